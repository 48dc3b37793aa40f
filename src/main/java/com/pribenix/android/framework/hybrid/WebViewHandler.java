/*
 * Turns a navigated URL into a command for HybridFactory and sends results back to the page.
 * handleUrl parses the string; handleUri builds the command key from scheme, authority and path,
 * decodes the Base64 JSON param into a HybridModel and attaches both to a HybridEvent, and
 * HybridFactory.execute decides the HandleResult. The static execute*JS methods go the other way,
 * Base64-encoding strings and calling a named callback on the page's global bridge object through
 * a javascript: URL.
 */
package com.pribenix.android.framework.hybrid;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;

public class WebViewHandler {
    private static final String TAG = "WebViewHandler";

    protected WebView mWebView;

    private HybridFactory mHybridFactory;

    /**
     * 构造方法
     *
     * @param webView
     */
    public WebViewHandler(WebView webView) {
        this.mWebView = webView;
        this.mHybridFactory = HybridFactory.getInstance();
    }

    /**
     * 处理url
     *
     * @param url
     * @return
     */
    public HandleResult handleUrl(String url) {
        // Empty input, or any exception thrown while parsing or handling, such as a param that
        // fails to decode, yields NOT_CONSUME.
        if (!TextUtils.isEmpty(url)) {
            try {
                return handleUri(Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 处理 uri
     *
     * @param uri
     * @return
     */
    public HandleResult handleUri(Uri uri) {
        // Stays NOT_CONSUME when uri is null or has neither scheme nor authority; otherwise the
        // factory's answer is returned.
        HandleResult result = HandleResult.NOT_CONSUME;
        if (uri != null) {
            String schema = uri.getScheme();
            String host = uri.getAuthority();
            String path = uri.getPath();
            if (!TextUtils.isEmpty(schema) || !TextUtils.isEmpty(host)) {
                // 获取数据
                String param = uri.getQueryParameter("param");
                String cmdUri = String.format("%s://%s%s", schema, host, path);
                HybridEvent event = new HybridEvent();
                event.setEventContext(mWebView.getContext());
                event.setEventSource(mWebView);
                // The full original URI string is the event's only extra.
                event.setEventExtras(new Object[]{uri.toString()});
                LogUtils.d(TAG, "uri: " + cmdUri);
                if (!TextUtils.isEmpty(param)) {
                    // 还原被解析成空格的+
                    param = Base64Utils.decode(param.replace(" ", "+"));
                    LogUtils.d(TAG, "param: " + param);
                    HybridModel mode = GsonUtils.fromJson(param, HybridModel.class);
                    event.setHybridModel(mode);
                }
                // 交给 HybridFactory 执行
                result = mHybridFactory.execute(cmdUri, event);
            }
        }
        return result;
    }

    /**
     * 执行js 回调函数
     *
     * @param webView
     * @param data
     */
    public static boolean executeDoneJS(WebView webView, String data) {
        return executeJS(webView, "onCallbackDone", data);
    }

    /**
     * 执行js 回调函数
     *
     * @param webView
     * @param data
     * @return
     */
    public static boolean executeFailJS(WebView webView, String data) {
        return executeJS(webView, "onCallbackFail", data);
    }

    /**
     * 执行js 回调函数
     *
     * @param webView
     * @param data
     */
    public static boolean executeCancelJS(WebView webView, String data) {
        return executeJS(webView, "onCallbackCancel", data);
    }

    /**
     * @param webView
     * @param method
     * @param datas   可变参数
     * @return
     */
    public static boolean executeJS(WebView webView, String method, String... datas) {
        // Each data string is Base64-encoded, single-quoted and joined with ', ', so
        // onCallbackDone with two strings runs 'javascript:<bridge>.onCallbackDone('<enc1>',
        // '<enc2>')' and no data gives an empty argument list; only the first string is logged,
        // and the result is false only when webView is null.
        if (webView != null) {
            StringBuilder builder = new StringBuilder("");
            if (datas != null && datas.length > 0) {
                LogUtils.i(TAG, String.format("executeJS, method:%s, datas:%s", method, datas[0]));
                for (int i = 0; i < datas.length; i++) {
                    if (i > 0) {
                        builder.append(", ");
                    }
                    builder.append("'").append(Base64Utils.encode(datas[i])).append("'");
                }
            }
            webView.loadUrl(String.format("javascript:Prius.%s(%s)", method, builder.toString()));
            return true;
        } else {
            LogUtils.e(TAG, "mWebView is null! Can't execute js!");
            return false;
        }
    }
}
