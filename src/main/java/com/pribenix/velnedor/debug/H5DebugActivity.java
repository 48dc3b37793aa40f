/*
 * A debug screen that opens web pages in WebViewActivity. On creation it sets the title, adds a
 * back action and at once launches the fixed default address. The button bound to goToUrl launches
 * again with the typed address. Both paths pass through loadUrl, which swaps an empty address for
 * the default and sends the address in the "linkUrl" extra.
 */
package com.pribenix.velnedor.debug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;

public class H5DebugActivity extends YMCBaseActivity {

    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.fl_web_view)
    FrameLayout mFlWebView;
    private final String DEFAULT_URL = "http://file://storage/sdcard1/Android/data/com.pribenix.wireless.velnedor/cache/offlineRes/msite/index.html/#/rush?cateId=8a35425f-1cea-4ed2-956c-a64900dbbaa0&appfrom=home";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_debug);
        // Binding must follow setContentView so that the annotated views exist, and initView runs
        // after binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getActionTitleBar().setTitle("H5 测试专用");
        addReturnAction();
        loadUrl(DEFAULT_URL);
    }

    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_URL;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("linkUrl", url);
        startActivity(intent);
    }

    @OnClick(R.id.btn_go)
    public void goToUrl() {
        String url = mEtAddress.getText().toString();

        if (!TextUtils.isEmpty(url) && !url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }

        loadUrl(url);
    }

    /**
     * Appends appfrom=sourceId only when the url has a '#' and the part after the last '#' lacks
     * "appfrom". It adds '&' if that part already has a '?', otherwise '?'. For example, "x/#/p"
     * becomes "x/#/p?appfrom=home", and "x/#/p?a=1" becomes "x/#/p?a=1&appfrom=home". An empty
     * url, or one with no '#', comes back unchanged.
     */
    private String addSourceQuery(String url, String sourceId) {
        if (!TextUtils.isEmpty(url)) {

            int lastIndex = url.lastIndexOf("#");
            if (lastIndex != -1) {
                String appendUrl = url.substring(lastIndex, url.length());
                //已经有了 来源ID 不再添加
                if (!TextUtils.isEmpty(appendUrl) && !appendUrl.contains("appfrom")) {
                    //是否需要带问号，或者不带问号
                    boolean hasQuestionMark = appendUrl.indexOf('?') != -1;
                    url += hasQuestionMark ? "&" : "?";
                    url += "appfrom=" + sourceId;
                }
            }

        }
        return url;
    }
}
