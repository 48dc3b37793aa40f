/*
 * Lazily created singleton that checks whether a string is an http or https URL. For push links it
 * opens the full URL in WebViewActivity, first starting MainActivity when YMCApplication's
 * isHomeExist() is false. The WebView variant applies the same checks but returns NOT_CONSUME on
 * every path.
 */
package com.pribenix.velnedor.handle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.web.WebViewActivity;

public class HttpUrlHandle {

    private static HttpUrlHandle mInstance = null;
    private static String HTTP_MATCH = "(http://.*)|(https://.*)";

    private HttpUrlHandle() { }

    public static HttpUrlHandle getInstance(){
        if (mInstance == null){
            mInstance = new HttpUrlHandle();
        }
        return mInstance;
    }

    public HandleResult handleWebViewUrl(WebView webView, String httpUrl, String extra) {
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        Context context = webView.getContext();
        if (context == null || TextUtils.isEmpty(httpUrl) || !httpUrl.matches(HTTP_MATCH)) {
            return handleResult;
        }

        Uri uri = Uri.parse(httpUrl);
        String url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();

        return handleResult;
    }

    public HandleResult handlePushUrl(Context context, String httpUrl, String extra) {
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        if (context == null || TextUtils.isEmpty(httpUrl) || !httpUrl.matches(HTTP_MATCH)) {
            return handleResult;
        }

        // Set to CONSUMED as soon as the URL passes the check, before either activity is started.
        handleResult = HandleResult.CONSUMED;

        Uri uri = Uri.parse(httpUrl);
        String url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();

        // MainActivity is started with NEW_TASK and CLEAR_TOP before WebViewActivity, so the web
        // page opens after it.
        if (!YMCApplication.getAppCtx().isHomeExist()){
            context.startActivity(new Intent(context, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Passes the full original URL, query included, as linkUrl, and extra as titleStr.
        context.startActivity(new Intent(context, WebViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("linkUrl",httpUrl)
                        .putExtra("titleStr",extra));
        return handleResult;
    }
}
