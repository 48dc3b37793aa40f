/*
 * Lists help topics. Each of the five row click handlers reads one page address from the app
 * configuration, appends an appfrom query carrying the configured home route, and opens the result
 * in WebViewActivity under the linkUrl extra. getConfigEntity loads the configuration on first use
 * and reuses it for every later click.
 */
package com.pribenix.velnedor.common.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;

/**
 * 帮助中心
 */
@PageEvent(pageId = "helpIndex", pageName = "帮助中心")
public class HelpActivity extends YMCBaseActivity {


    /**
     * Cached configuration; null until the first getConfigEntity call.
     */
    private AppConfig.ConfigEntity mConfigEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addReturnAction();
        setTitle("帮助中心");
        setContentView(R.layout.help_view);
        // Binding attaches the @OnClick handlers below to the five rows.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_questionnaire)
    public void questionnClick() {
        // Help-centre row; the other handlers differ only in which hrefUrls address they open.
        String helpCenter = getConfigEntity().getHrefUrls().getHelpCenter();
        Intent helpCenterIntent = new Intent(this, WebViewActivity.class);
        helpCenterIntent.putExtra("linkUrl",
                addSourceQuery(helpCenter, getConfigEntity().getRouters().getHome()));
        startActivity(helpCenterIntent);
    }

    @OnClick(R.id.rl_buyCar)
    public void buyCarClick() {
        String helpCenter = getConfigEntity().getHrefUrls().getCarProcessUrl();
        Intent helpCenterIntent = new Intent(this, WebViewActivity.class);
        helpCenterIntent.putExtra("linkUrl",
                addSourceQuery(helpCenter, getConfigEntity().getRouters().getHome()));
        startActivity(helpCenterIntent);
    }

    @OnClick(R.id.rl_pay)
    public void payClick() {
        String helpCenter = getConfigEntity().getHrefUrls().getAboutPayUrl();
        Intent helpCenterIntent = new Intent(this, WebViewActivity.class);
        helpCenterIntent.putExtra("linkUrl",
                addSourceQuery(helpCenter, getConfigEntity().getRouters().getHome()));
        startActivity(helpCenterIntent);
    }

    @OnClick(R.id.rl_handover)
    public void centerClick() {
        String helpCenter = getConfigEntity().getHrefUrls().getHandOverUrl();
        Intent helpCenterIntent = new Intent(this, WebViewActivity.class);
        helpCenterIntent.putExtra("linkUrl",
                addSourceQuery(helpCenter, getConfigEntity().getRouters().getHome()));
        startActivity(helpCenterIntent);
    }

    @OnClick(R.id.rl_aftermarket)
    public void endClick() {
        String helpCenter = getConfigEntity().getHrefUrls().getSaleServiceUrl();
        Intent helpCenterIntent = new Intent(this, WebViewActivity.class);
        helpCenterIntent.putExtra("linkUrl",
                addSourceQuery(helpCenter, getConfigEntity().getRouters().getHome()));
        startActivity(helpCenterIntent);
    }

    private AppConfig.ConfigEntity getConfigEntity() {
        // Loaded on first use and kept for all later clicks on this screen.
        if (mConfigEntity == null) {
            mConfigEntity = AppConfig.getAppConfig(this);
        }

        return mConfigEntity;
    }

    private String addSourceQuery(String url, String sourceValue) {
        // Works on the part from the last '#'. If there is no '#' or appfrom is already present,
        // the URL is returned unchanged, and an empty or null URL comes back as given.
        if (!TextUtils.isEmpty(url)) {
            int splitLocation = url.lastIndexOf("#");
            if (splitLocation != -1) {
                String fragmentSubStr = url.substring(splitLocation, url.length());
                if (!TextUtils.isEmpty(fragmentSubStr)) {
                    // Picks '&' when the fragment already has a query: "page#/help" with home "h"
                    // gives "page#/help?appfrom=h", while "page#/a?x=1" gives
                    // "page#/a?x=1&appfrom=h".
                    String midStr = fragmentSubStr.indexOf('?') != -1 ? "&" : "?";
                    if (!fragmentSubStr.contains("appfrom")) {
                        url = url + midStr + "appfrom=" + sourceValue;
                    }
                }
            }
        }
        return url;
    }

}
