/*
 * Hosts a WebViewFragment. The title-bar return action and the hardware back key step back through
 * web history and finish only when there is none left. onCreate reads the title, link and origin
 * from the Intent and hands them to a newly created fragment as arguments. It also adds a share
 * button for links that HybridUtil does not treat as internal. finish opens MainActivity first
 * when no home screen exists, and activity results and destruction are passed on to the fragment.
 */
package com.pribenix.velnedor.common.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.pribenix.android.framework.hybrid.HybridUtil;
import com.pribenix.android.framework.share.ShareDialog;
import com.pribenix.android.framework.share.ShareHelper;
import com.pribenix.android.framework.views.actionbar.ImageAction;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.YMCBaseActivity;

public class WebViewActivity extends YMCBaseActivity {

    public static final String SHOW_TITLE = "showTitle";
    public static final String FROM_WHERE = "from";
    public static final String LINK_URL = "linkUrl";
    public static final String TITLE = "titleStr";
    public static final String UPDATE_CITY = "update_city";

    private WebViewFragment mWebFragment;
    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // The result code 10 is set before anything else, so a caller that started this screen for
        // a result gets 10 however the screen ends.
        setResult(10);
        mTitle = getIntent().getStringExtra(TITLE);
        final String linkUrl = getIntent().getStringExtra(LINK_URL);
        final String from = getIntent().getStringExtra(FROM_WHERE);

        addReturnAction(v -> {
            if (canGoBack()) {
                webViewGoBack();
                getActionTitleBar().resetView();
            } else {
                finish();
            }
        });
        boolean isUpdateCity = getIntent().getBooleanExtra(UPDATE_CITY, false);
        // The title is cleared first. Without a TITLE extra, setWebTitle can fill it in later;
        // with one, that title stays, because setWebTitle ignores calls while mTitle is non-empty.
        setTitle("");
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        Bundle bundle = new Bundle();
        // The link is stored under String's class name as its key. The origin is only added
        // together with a non-empty link, so an empty link leaves the fragment with neither
        // argument.
        if (!TextUtils.isEmpty(linkUrl)) {
            bundle.putString(String.class.getName(), linkUrl);
            bundle.putString(FROM_WHERE, from);
        }
        if(isUpdateCity){
            bundle.putBoolean(WebViewFragment.IS_UPDATE_CITY, true);
        }
        // After recreation the fragment manager restores the existing fragment, so a new fragment
        // with fresh arguments is created only when none is found. commitAllowingStateLoss avoids
        // an exception if state has already been saved.
        mWebFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (mWebFragment == null) {
            mWebFragment = new WebViewFragment();
            mWebFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mWebFragment).commitAllowingStateLoss();
        }

        if (!HybridUtil.isInternalUrl(linkUrl)) {
            // All right-hand actions are removed, so the share button is the only one.
            getActionTitleBar().removeAllRightAction();
            ImageAction shareAction = new ImageAction(this, R.mipmap.icon_share);
            shareAction.setHorizontalRule(1);
            shareAction.getView().setOnClickListener(v -> {
                final ShareHelper helper = new ShareHelper(this);
                // The title is read when the button is tapped, so it reflects any later
                // setWebTitle update.
                String title = getActionTitleBar().getTitleTxtView().getText().toString();
                helper.setShareInfo(title, null, null, linkUrl);
                new ShareDialog(this) {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions 0, 1 and 2 call handleShareWechat, handleShareFriend and
                        // handleShareSinaWeibo; any other position only dismisses the dialog.
                        if (position == 0) {
                            helper.handleShareWechat();
                        } else if (position == 1) {
                            helper.handleShareFriend();
                        } else if (position == 2) {
                            helper.handleShareSinaWeibo();
                        }
                        dismiss();
                    }
                }.show();
            });
            getActionTitleBar().addAction(shareAction);
        }
    }

    private boolean canGoBack() {
        return mWebFragment != null && mWebFragment.canGoBack();
    }

    private void webViewGoBack() {
        if (mWebFragment != null)
            mWebFragment.webPageGoBack();
    }

    @Override
    public void finish() {
        // Every exit path goes through here, including the back key and the return action, so
        // MainActivity is started whenever no home screen exists.
        if (!YMCApplication.getAppCtx().isHomeExist()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The back key is always consumed (ret stays true), whether it steps back in history or
        // finishes; other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                webViewGoBack();
                getActionTitleBar().resetView();
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebFragment != null)
            mWebFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebFragment != null)
            mWebFragment.clearWebView();
    }

    /**
     * This only takes effect when no TITLE extra was given, so pages cannot replace an explicit
     * title.
     */
    public void setWebTitle(String title) {
        if (TextUtils.isEmpty(mTitle)) {
            setTitle(title);
        }
    }

    public WebViewFragment getWebFragment() {
        return mWebFragment;
    }
}
