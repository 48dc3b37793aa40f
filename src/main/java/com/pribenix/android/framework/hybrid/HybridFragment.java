/*
 * Abstract base fragment that hosts a full-screen HybridWebView inside a FrameLayout and stacks a
 * loading view and a reload-on-failure view over it. onCreateView builds the view tree, applies
 * settings, installs the page and chrome clients and loads the subclass's URL; page events then
 * add or remove the overlays. Every navigation is first offered to a WebViewHandler, and only URLs
 * it does not consume reach the tel, override and subclass hooks. File-chooser requests from the
 * page wait in one of two callback fields until onActivityResult answers them, and onDestroy tears
 * the WebView down.
 */
package com.pribenix.android.framework.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.NetWorkUtils;
import com.pribenix.android.framework.utils.PageUtils;
import com.pribenix.android.framework.views.ContentLoadingView;
import com.pribenix.android.framework.views.LoadingFailLayout;

/**
 * Subclasses supply the start URL through onWebViewLoadUrl and may override the protected on*
 * hooks; the fragment itself is the reload listener of its fail layout.
 */
public abstract class HybridFragment extends BaseFragment implements LoadingFailLayout.OnReloadCallbackListener, HybridWebView.OnLoadUrlListener {

    final private static String TAG = HybridFragment.class.getSimpleName();

    /**
     * Created in onCreateView and null before that, which is why the public helpers below check
     * it.
     */
    protected HybridWebView mWebView;

    /**
     * 加載錯誤時的view
     */
    protected LoadingFailLayout mFailLayout;

    /**
     * Created lazily by addContentLoadingView and reused; it is shown by attaching it to mGroup
     * and hidden by detaching it.
     */
    protected ContentLoadingView mContentLoadingView;

    /**
     * Root view returned from onCreateView; the WebView is its first child and overlays are
     * appended above it.
     */
    protected FrameLayout mGroup;

    /**
     * 基礎版本使用
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;

    /**
     * 5.0+ 以上使用此callback傳遞參數
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    /**
     * web 的一些命令
     */
    protected WebViewHandler mWebViewHandler;

    /**
     * Tags the chooser started in openFileInput so that onActivityResult handles only that result.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mGroup = new FrameLayout(getActivity());
        // -1 is MATCH_PARENT for both dimensions.
        mGroup.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mWebView = new HybridWebView(getActivity());
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mWebView.setLoadUrlListener(this);
        // The handler keeps this WebView to build events, so it must be created after the WebView.
        mWebViewHandler = new WebViewHandler(mWebView);
        // Adding the WebView while mGroup is still empty makes it the bottom child; addWebView
        // adds nothing once any child exists.
        addWebView();
        // Settings and clients are installed before the first load, so the custom user agent and
        // the URL interception already apply to it.
        initWebViewSetting();
        initWebClient();
        initWebChromeClient();
        loadUrlToWebView(null);
        // The loading view is appended after the WebView so it covers the page until
        // onPageFinished or onReceivedError removes it.
        addContentLoadingView();
        return mGroup;
    }

    /**
     * Loads oUrl, or the subclass's onWebViewLoadUrl result when oUrl is null or empty; if both
     * are empty nothing is loaded and only a debug line is logged.
     */
    private void loadUrlToWebView(String oUrl) {
        String curUrl = oUrl;
        if (TextUtils.isEmpty(curUrl)) {
            curUrl = onWebViewLoadUrl();
        }
        if (!TextUtils.isEmpty(curUrl)) {
            mWebView.loadUrl(curUrl);
        } else {
            LogUtils.d("Page", "onWebViewLoadUrl is empty page not found!");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();
        // Remote debugging of web contents is switched on only outside the release environment and
        // on KitKat or later, where the API exists.
        if (!APPEnvironment.isReleaseEnv() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // These two file-URL access settings exist only from Jelly Bean on, so older devices skip
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        //自定义UA跟在系统的UA后面
        String originAgent = webSettings.getUserAgentString();
        String appname = APPEnvironment.getAppName();
        String version = APPEnvironment.getAppVersion();
        String nettype = APPEnvironment.getDeviceNetType();
        String deviceid = APPEnvironment.getDeviceImei();
        String pushtoken = APPEnvironment.getPushToken();
        // Each empty part is replaced by '#' so no slot of the format is blank; for example an
        // empty device id yields 'DeviceID/#', while the system agent always stays at the front.
        String userAgent = String.format("%s PRIBENIXBrowser-%s/%sNetType/%sDeviceID/%sPushToken/%sPRIBENIXAndroid",
                TextUtils.isEmpty(originAgent) ? "#" : originAgent,
                TextUtils.isEmpty(appname) ? "#" : appname,
                TextUtils.isEmpty(version) ? "#" : version,
                TextUtils.isEmpty(nettype) ? "#" : nettype,
                TextUtils.isEmpty(deviceid) ? "#" : deviceid,
                TextUtils.isEmpty(pushtoken) ? "#" : pushtoken);
        LogUtils.d("userAgent", userAgent);
        webSettings.setUserAgentString(userAgent);
        // The composed agent is also stored in APPEnvironment so other code can read the same
        // string.
        APPEnvironment.setUserAgent(userAgent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0+ 禁止https页面加载http内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Creates the legacy cookie sync singleton and enables cookies, including those for file:
        // URLs.
        CookieSyncManager.createInstance(getContext());
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * 设置WebViewClient
     */
    public void initWebClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.d("WebView: ", "onPageStarted, url:\n" + url);
                onWebPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d("WebView: ", "onPageFinished, url:\n" + url);
                // Any finished load hides the loading overlay.
                removeContentLoadingView();
                // An http(s) page that finishes while the network is down gets the fail layout,
                // which keeps the URL so its reload button retries that page; file: pages never
                // trigger it.
                if (HybridUtil.isHttpUrl(url) && !NetWorkUtils.isNetworkAvailable(getActivity())) {
                    addLoadingFailLayout();
                    // addLoadingFailLayout returns null when the activity is gone or finishing.
                    if (mFailLayout != null) {
                        mFailLayout.setCurPageUrl(url);
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defaults to true, so a URL claimed by any branch below is not loaded by the
                // WebView; only the branches that call super may leave it to the WebView.
                boolean isConsume = true;
                if (TextUtils.isEmpty(url)) {
                    isConsume = super.shouldOverrideUrlLoading(view, url);
                } else {
                    LogUtils.d("WebView: ", "loadUrl, url:" + url);
                    // WebViewHandler gets the first look; CONSUMED or CONSUMING ends processing
                    // here.
                    HandleResult result = mWebViewHandler.handleUrl(url);
                    if (result == HandleResult.CONSUMED || result == HandleResult.CONSUMING) {
                        return isConsume;
                    }
                    /**
                     * 是否为tel
                     */
                    if (url.startsWith("tel")) {
                        // A tel URL opens the dialer and is consumed; if no activity handles the
                        // dial intent, the URL continues to the checks below.
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            getActivity().startActivity(intent);
                            return isConsume;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // A ymcar URL containing page/urloverride is consumed after its param is sent
                    // back to the page by shouldOverrideUrl; an http(s) URL is consumed only when
                    // onWebPageUrlLoading returns true, and every other URL gets the default
                    // WebViewClient decision.
                    if (url.startsWith("ymcar") && url.contains("page/urloverride")) {
                        shouldOverrideUrl(view, url);
                    } else if (!(HybridUtil.isHttpUrl(url) && onWebPageUrlLoading(view, url))) {
                        isConsume = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return isConsume;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the request, so a page with a certificate error is not
                // loaded.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, final int err, String des, final String url) {
                super.onReceivedError(view, err, des, url);
                LogUtils.d("WebViewErr:", "receivedError, errCode: \n%d \ndes:\n%s \nurl:%s", err, des, url);
                // Codes -1 to -15 are WebViewClient's ERROR_* constants; each is given a Chinese
                // description, and any other code keeps the system text.
                switch (err) {
                    case -1:
                        des = "未知错误";
                        break;
                    case -2:
                        des = "域名解析失败";
                        break;
                    case -3:
                        des = "Scheme验证失败";
                        break;
                    case -4:
                        des = "验证失败";
                        break;
                    case -5:
                        des = "代理验证失败";
                        break;
                    case -6:
                        des = "网络连接失败";
                        break;
                    case -7:
                        des = "IO错误";
                        break;
                    case -8:
                        des = "请求超时";
                        break;
                    case -9:
                        des = "错误：重复重定向";
                        break;
                    case -10:
                        des = "不支持的Scheme";
                        break;
                    case -11:
                        des = "SSL handshake错误";
                        break;
                    case -12:
                        des = "错误的地址";
                        break;
                    case -13:
                        des = "写入失败";
                        break;
                    case -14:
                        des = "文件不存在";
                        break;
                    case -15:
                        des = "错误：请求已到上限";
                        break;
                    default:
                        break;
                }
                // The page body is blanked before the loading view is removed; the fail layout is
                // not shown here, the error is only passed on to onWebViewError.
                onLoadErrorView(view);
                LogUtils.d("WebView: ", "Html Receive Error url: " + url);
                LogUtils.d("WebView: ", "Html Receive Error des: " + des);
                removeContentLoadingView();
                onWebViewError(err, des, url);
            }
        });

        // Downloads are not handled in the WebView; the URL is handed to PageUtils.intoWebBrowser.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtils.d(TAG, "onDownloadStart:" + url);
                PageUtils.intoWebBrowser(getContext(), url);
            }
        });
    }

    public void initWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileInput(null, filePathCallback);
                return true;
            }

            // These openFileChooser overloads are not overrides; older WebViews look them up by
            // signature, and all of them end in openFileInput with the single-Uri callback,
            // ignoring acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileInput(uploadMsg, null);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.d("WebView: ", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onWebChromeReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The hook only observes; super then decides how the alert is shown, and its
                // return value is passed through.
                onWebChromeJsAlert(view, url, message, result);
                return super.onJsAlert(view, url, message, result);
            }

        });
    }

    /**
     * Listener method registered on the WebView at creation; this default returns srcUrl
     * unchanged, and subclasses can override it to rewrite the URL.
     */
    @Override
    public String onLoadUrl(String srcUrl) {
        return srcUrl;
    }

    /**
     * 手机按下后退键时，WebView可以进行返回跳转
     *
     * @return WebView是否跳转到上一个web页
     */
    public boolean canGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Goes back one entry only when canGoBack reports history, so it does nothing with no history
     * or before onCreateView.
     */
    public void webPageGoBack() {
        if (canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * 用于网络状态刷新的loadingview
     *
     * @return
     */
    public ContentLoadingView setContentLoadingView() {
        // Alias of addContentLoadingView.
        return addContentLoadingView();
    }

    /**
     * Creates the view once, appends it above all other children only if it is not already in
     * mGroup, so repeated calls never add it twice, and restarts its loading state on every call.
     */
    public ContentLoadingView addContentLoadingView() {
        if (mContentLoadingView == null) {
            mContentLoadingView = new ContentLoadingView(getActivity());
        }
        if (mContentLoadingView.getParent() != mGroup) {
            mGroup.addView(mContentLoadingView, -1, new FrameLayout.LayoutParams(-1, -1));
        }
        mContentLoadingView.setContentViewLoading();

        return mContentLoadingView;
    }

    public void removeContentLoadingView() {
        // Does nothing unless the loading view is attached to mGroup; after detaching it, the
        // WebView's own child views are also cleared, with any exception printed.
        if (mContentLoadingView != null && mContentLoadingView.getParent() == mGroup) {
            mGroup.removeView(mContentLoadingView);
            if (mGroup != null && mWebView != null) {
                if (mGroup.getChildCount() < 0) {
                    return;
                }
                try {
                    mWebView.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the fail layout once, wiring its reload button to reloadCallback, and attaches it on
     * top of mGroup if not already there; returns null without creating it when the activity is
     * missing or finishing, but an existing layout is returned in any case.
     */
    public LoadingFailLayout addLoadingFailLayout() {
        if (mFailLayout == null) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return null;
            }
            mFailLayout = new LoadingFailLayout(getActivity());
            mFailLayout.setListener(this);
        }
        if (mFailLayout.getParent() != mGroup) {
            mGroup.addView(mFailLayout, -1, new FrameLayout.LayoutParams(-1, -1));
        }
        return mFailLayout;
    }

    public void removeLoadingFailLayout() {
        if (mFailLayout != null && mFailLayout.getParent() == mGroup) {
            mGroup.removeView(mFailLayout);
        }
    }

    @Override
    public void reloadCallback(String curPageUrl) {
        // Nothing happens before the WebView exists; otherwise the fail layout is swapped for the
        // loading view and curPageUrl is reloaded, falling back to onWebViewLoadUrl when it is
        // empty.
        if (null == mWebView) {
            return;
        }
        removeLoadingFailLayout();
        addContentLoadingView();
        loadUrlToWebView(curPageUrl);
    }

    /**
     * 处理page/urloverride链接，把param解码后通过失败回调传回H5
     *
     * @param view
     * @param url
     */
    protected void shouldOverrideUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter("param");
        // Spaces are turned back into '+' before Base64 decoding, because query parsing reads '+'
        // as a space; a missing or empty param sends nothing to the page.
        if (!TextUtils.isEmpty(param)) {
            WebViewHandler.executeFailJS(mWebView, Base64Utils.decode(param.replace(" ", "+")));
        }
    }

    public void removeWebView() {
        // Detaches the WebView and clears its child views, catching any exception; the WebView
        // object is kept and can be put back with addWebView.
        if (mGroup == null || mWebView == null) {
            return;
        }
        if (mGroup.getChildCount() < 0) {
            return;
        }
        try {
            mGroup.removeView(mWebView);
            mWebView.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addWebView() {
        // Adds the WebView only when mGroup has no children; while an overlay is attached the call
        // does nothing, so overlays must be removed first to re-add it.
        if (mGroup == null || mWebView == null) {
            return;
        }
        if (mGroup.getChildCount() > 0) {
            return;
        }
        try {
            mGroup.addView(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true consumes an http(s) navigation; the default false leaves it to the WebView.
     */
    protected boolean onWebPageUrlLoading(WebView view, String url) {
        return false;
    }

    protected void onWebChromeReceivedTitle(WebView view, String title) {
        LogUtils.d("WebView: ", "Page title: " + title);
    }

    protected void onWebChromeJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtils.d("WebView: ", "onJsAlert: " + message + " url:" + url);
    }

    /**
     * Empty hook called after onReceivedError has mapped the description, blanked the page and
     * hidden the loading view.
     */
    protected void onWebViewError(int err, String des, final String url) {
    }

    /**
     * Supplies the start URL, and the URL for a reload that has none; an empty result means
     * nothing is loaded.
     */
    protected abstract String onWebViewLoadUrl();

    protected void onLoadErrorView(WebView view) {
        // Runs a javascript: URL that empties document.body of the current page.
        view.loadUrl("javascript:document.body.innerHTML='';");
    }

    protected void onWebPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * 打开图片选择器，之前未完成的回调先返回null
     */
    @SuppressLint("NewApi")
    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        // A request still waiting is answered with null before the new callbacks replace it, so at
        // most one callback is pending; both callers pass exactly one non-null argument.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The chooser is started on the activity, so its result reaches the activity's
        // onActivityResult first; with no activity no chooser opens and the new callback stays
        // pending.
        if (getActivity() != null)
            getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser!"), REQUEST_CODE_FILE_PICKER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the picker request is handled, and each callback that is answered is cleared so
        // openFileInput will not answer it again.
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result without an intent answers neither callback; they stay pending until
                // the next openFileInput.
                if (intent != null) {
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        // If parsing the data string throws, the array callback receives null
                        // instead of a one-element array.
                        Uri[] dataUris = null;
                        try {
                            dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                        } catch (Exception ignored) {

                        }
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            } else {
                // Any result other than RESULT_OK answers the pending callback with null.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops loading, clears child views and destroys the WebView before super.onDestroy; any
        // exception during teardown is printed and ignored.
        if (mWebView != null) {
            try {
                mWebView.stopLoading();
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();

    }
}
