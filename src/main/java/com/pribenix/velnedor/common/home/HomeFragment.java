/*
 * Shows the home web page and turns links the page intercepts into app actions. A link's "param"
 * query value is Base64-decoded into an H5PageEntity, the user's auth is attached, and a
 * JavaScript result goes back to the page. Links that target some other router are also handed to
 * MainActivity.
 */
package com.pribenix.velnedor.common.home;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.H5PageEntity;

public class HomeFragment extends WebViewFragment {
	
	@Override
	protected String onWebViewLoadUrl() {
        // Uses the production home host, or AppConfig.DEBUG_URL in other builds.
        return AppConfig.PRODUCTION?"http://m.carmall.example/#/":AppConfig.DEBUG_URL;
	}

	public void updateWebPage() {
		if (mWebView != null) {
			// Does nothing if the web view has not been created yet.
			mWebView.loadUrl(onWebViewLoadUrl());
		}
	}
	
	@Override
	protected void shouldOverrideUrl(WebView view, @NonNull String url){
		Uri uri = Uri.parse(url);
        String params = uri.getQueryParameter("param");
        if(!TextUtils.isEmpty(params)){
            // Decoding a query value turns '+' into a space, so the spaces are put back as '+'
            // before Base64 decoding.
            params = params.replace(" ", "+");
        	String jsonString = Base64Utils.decode(params);
        	H5PageEntity pageEntity = GsonUtils.fromJson(jsonString, H5PageEntity.class);
        	if(pageEntity!=null&&pageEntity.getData()!=null){
        		pageEntity.getData().setUserAuth((ReponseTokenBean) LoginHelper.getUserAuth().getOrigin());
        		// A link to the home router itself gets a fail callback with hideBack set; any
        		// other router gets a done callback, without setting hideBack, and is routed by
        		// MainActivity.
        		if(pageEntity.getData().getToRouter().equals(AppConfig.getAppConfig(getActivity()).getRouters().getHome())){
        			pageEntity.getData().setHideBack(true);
            		WebViewHandler.executeFailJS(mWebView, GsonUtils.toJson(pageEntity));
        		}else{
            		WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(pageEntity));
            		((MainActivity)getActivity()).shouldOverrideUrl(pageEntity);
            	}
        	}else{
        		// Sends the decoded text back with the fail callback when it could not be read or
        		// has no data.
        		WebViewHandler.executeFailJS(mWebView, jsonString);
        	}
        }else{
        	// A link with no "param" value gets a fail callback with a null payload.
        	WebViewHandler.executeFailJS(mWebView, null);
        }
    }

	@Override
	protected boolean onWebPageUrlLoading(WebView view, String url) {
		// Leaves the decision on URL loading to MainActivity, so the activity must be a
		// MainActivity.
		return ((MainActivity)getActivity()).onWebPageUrlLoading(view,url);
	}

	@Override
	protected boolean onStopRemoveWebView() {
		return false;
	}
}
