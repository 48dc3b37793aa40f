/*
 * Shows the user's orders in a web view tab and answers the page's requests from the native side.
 * A URL comes from app config only when the user is logged in; otherwise the "my" tab is selected
 * and an empty URL is returned. Each later showing reloads the page, or, when logged out, opens
 * login with a request to come back to the order tab. Intercepted URLs carry a Base64 JSON "param"
 * that is decoded, given the user's auth and answered through done or fail JavaScript callbacks.
 */
package com.pribenix.velnedor.common.home;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.H5PageEntity;

/**
 * Description:我的订单
 */
public class OrderFragment extends WebViewFragment {
    /**
     * Becomes true on the first onWebViewLoadUrl call and stays true; onFragmentShowed does
     * nothing until then.
     */
    private boolean mPageLoaded = false;

    @Override
    protected String onWebViewLoadUrl() {
        mPageLoaded = true;
        String orderUrl = "";
        if (!LoginHelper.isLogin()) {
            // 转向我的tab
            MainActivity mActivity = (MainActivity) getActivity();
            mActivity.checkTabGroup(R.id.tab_my);
        } else {
            orderUrl = AppConfig.getAppConfig(getActivity()).getHrefUrls().getMyOrder();
        }
        return orderUrl;
    }

    protected void onFragmentShowed() {
        // 如果Web页面都没显示，就不再重新加载页面
        if (mPageLoaded) {
            if (!LoginHelper.isLogin()) {
                // 跳转到登录页面，并且登录成功后，再次跳到订单页面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // The continueGoPage extra asks LoginActivity to go on to the order tab after a
                // successful login; the tab switch below still runs at once.
                intent.putExtra("continueGoPage", "mainPageOrderTab");
                startActivity(intent);
                // 转向我的tab
                MainActivity mActivity = (MainActivity) getActivity();
                mActivity.checkTabGroup(R.id.tab_my);
            } else {
                // Logged in: the URL is rebuilt through onWebViewLoadUrl and reloaded on every
                // showing.
                mWebView.loadUrl(onWebViewLoadUrl());
            }
        }
    }

    @Override
    protected void shouldOverrideUrl(WebView view, @NonNull String url) {
        Uri uri = Uri.parse(url);
        String base64Param = uri.getQueryParameter("param");
        if (!TextUtils.isEmpty(base64Param)) {
            // getQueryParameter decodes '+' as a space, which would corrupt the Base64 text.
            // Turning spaces back into '+' restores it before decoding.
            base64Param = base64Param.replace(" ", "+");
            final String realParam = Base64Utils.decode(base64Param);
            if (!LoginHelper.isLogin()) {
                // Logged out: the decoded param is echoed back unchanged through the done
                // callback.
                WebViewHandler.executeDoneJS(mWebView, realParam);
            } else {
                H5PageEntity h5Entity = GsonUtils.fromJson(realParam, H5PageEntity.class);
                if (h5Entity != null && h5Entity.getData() != null) {
                    h5Entity.getData().setUserAuth((ReponseTokenBean) LoginHelper.getUserAuth().getOrigin());
                    // A target route equal to the order page's own route is answered with fail,
                    // with hideBack set, and is not passed on. Any other route gets done, also
                    // with hideBack, and is handed to MainActivity.shouldOverrideUrl.
                    if (h5Entity.getData().getToRouter().equals(AppConfig.getAppConfig(getActivity()).getRouters().getMyOrder())) {
                        h5Entity.getData().setHideBack(true);
                        WebViewHandler.executeFailJS(mWebView,GsonUtils.toJson(h5Entity));
                    } else {
                        h5Entity.getData().setHideBack(true);
                        WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(h5Entity));
                        MainActivity activity = (MainActivity) getActivity();
                        activity.shouldOverrideUrl(h5Entity);
                    }
                } else {
                    // If the JSON yields no entity or no data block, fail gets the raw decoded
                    // text; with no param at all, fail gets null.
                    WebViewHandler.executeFailJS(mWebView, realParam);
                }
            }
        } else {
            WebViewHandler.executeFailJS(mWebView, null);

        }
    }

    @Override
    protected boolean onWebPageUrlLoading(WebView view, String url) {
        return ((MainActivity) getActivity()).onWebPageUrlLoading(view,url);
    }

    @Override
    protected boolean onStopRemoveWebView() {
        return false;
    }

}
