/*
 * Hosts a hybrid web page in a fragment. It turns some of the page's navigation requests into
 * native screens and sends native results back to the page's JavaScript. Requests arrive two ways.
 * shouldOverrideUrl decodes a base64 JSON "param" query value into an H5PageEntity and dispatches
 * on its router name. onWebPageUrlLoading compares a URL's scheme, authority and path with
 * configured hrefs. Login and registration screens are started for a result, and onActivityResult
 * then reloads the page, finishes the activity or answers a pending JS call. EventBus events,
 * registered in onResume, drive payment callbacks, the loading dialog and the loading overlay.
 */
package com.pribenix.velnedor.common.web;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.ActionBarActivity;
import com.pribenix.android.framework.base.userCenter.userBean.ReponseTokenBean;
import com.pribenix.android.framework.hybrid.HybridFragment;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.hybrid.HybridUtil;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.statistic.EventRecorder;
import com.pribenix.android.framework.update.UpgradeResHelper;
import com.pribenix.android.framework.utils.Base64Utils;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.common.buycar.BrandListActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.login.RegistryActivity;
import com.pribenix.velnedor.common.pay.PayCenterActivity;
import com.pribenix.velnedor.common.personal.PersonalDetailActivity;
import com.pribenix.velnedor.entities.H5PageEntity;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.event.GetCarSeriesEvent;
import com.pribenix.velnedor.event.LoadingDialogEvent;
import com.pribenix.velnedor.event.ShowLoadingEvent;
import com.pribenix.velnedor.event.WechatPayEvent;
import com.pribenix.velnedor.handle.PageActionHandle;
import com.pribenix.velnedor.utils.PageUtils;
import com.pribenix.velnedor.views.loadingview.YmcContentLoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebViewFragment extends HybridFragment {

    private final String TAG = "WebViewFragment";
    /**
     * Static, so every instance shares it. updateLocalStore writes only when this is true and
     * userCity is non-null, then resets it to false so the city is written once.
     */
    public static boolean isRefresh = false;
    /**
     * Built in onCreateView, shown or hidden by LoadingDialogEvent, and dismissed in
     * onDestroyView.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set in onStop after removeWebView so the next onResume knows to call addWebView.
     */
    private boolean isWebViewRemoved;
    /**
     * Created lazily by addContentLoadingView and reused afterwards. Its parent is checked against
     * mGroup before it is added or removed.
     */
    private YmcContentLoadingView mLoadingView;
    /**
     * False until the first onResume after onCreate. That resume only sets it, and every later
     * resume fires a pageReload event into the page.
     */
    private boolean mPageReloadFlag = false;
    /**
     * Bound to the looper of the thread that constructs the fragment. The JavascriptInterface
     * methods post through it to reach that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * BACK_FROM_LOGIN and BACK_FROM_REGIST are passed to startActivityForResult here and checked
     * in onActivityResult. COME_FROM_TAB_PLAN is compared with the result code, not the request
     * code.
     */
    public static final int BACK_FROM_LOGIN = 2;
    public static final int BACK_FROM_REGIST = 3;
    public static final int BACK_FROM_CITY = 4;
    public static final int BACK_FROM_LIST_STORE = 5;
    public static final int COME_FROM_TAB_PLAN = 6;

    /**
     * Serialized with Gson and stored under the localStorage key userCity by updateLocalStore.
     */
    public static UserCity userCity = null;

    public static String IS_UPDATE_CITY = "is_update_city";

    /**
     * Last entity decoded by shouldOverrideUrl. It is replaced each time a request carries a param
     * value.
     */
    H5PageEntity entity;
    /**
     * Copied from the "from" argument and forwarded to LoginActivity for the login and SMS-login
     * routers. It stays null when there are no arguments.
     */
    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting here means a recreated fragment's first onResume only sets the flag and does
        // not fire pageReload.
        mPageReloadFlag = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the view. It must run before initWebSetting, which returns early
        // while mWebView is null.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Neither outside touches nor back can cancel the dialog, so it stays up until a
        // LoadingDialogEvent hides it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);

        if(getArguments()!=null){
            from = getArguments().getString("from");
        }
        isWebViewRemoved = false;
        initWebSetting();
        return view;
    }


    @Override
    public String onLoadUrl(String url) {
        // Null or empty URLs pass through unchanged. Any other URL goes to
        // UpgradeResHelper.insteadOnlineToLocalUrl, and its result is what gets loaded.
        if (!TextUtils.isEmpty(url)) {
            return UpgradeResHelper.getInstance().insteadOnlineToLocalUrl(url);
        } else {
            return url;
        }
    }

    @Override
    protected void shouldOverrideUrl(WebView view, @NonNull String originUrl) {

        LogUtils.e("shouldOverrideUrl", originUrl);
        // getQueryParameter decodes the value and turns '+' into a space, so the spaces are put
        // back before base64 decoding.
        String paramStr = Uri.parse(originUrl).getQueryParameter("param");

        if (!TextUtils.isEmpty(paramStr)) {

            /*
            实际有哈希值时base64的结果需要把哈希值的空格替换成+
             */

            String base64Decode = Base64Utils.decode(paramStr.replace(" ","+"));
            // If the decoded text does not parse, or carries no data block, the raw decoded text
            // goes back through the fail callback and routing stops.
            entity = GsonUtils.fromJson(base64Decode,H5PageEntity.class);

            if(entity==null || entity.getData() == null){

                WebViewHandler.executeFailJS(mWebView, base64Decode);
                return;
            }
            // Attaches the current token so entities echoed to the page carry the login state.
            // This is skipped when there is no user auth.
            if (LoginHelper.getUserAuth() != null)
                entity.getData().setUserAuth((ReponseTokenBean) LoginHelper.getUserAuth().getOrigin());

            // toRouter is compared with the configured routers in a fixed order and the first
            // match wins. A null router, or no match at all, answers the page with a fail
            // callback.
            if(entity.getData().getToRouter() == null){

                WebViewHandler.executeFailJS(mWebView, base64Decode);
            }
            else if(entity.getData().getToRouter().equals(AppConfig.getAppConfig(getActivity()).getRouters().getHome())){
                // 跳至首页
                WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(entity));
                // MainActivity reads the extra keyed by the RadioGroup class name to pick which
                // tab to select, here the home tab.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra(RadioGroup.class.getName(), R.id.tab_home);
                startActivity(intent);

            }else if(entity.getData().getToRouter().equals(AppConfig.getAppConfig(getActivity()).getRouters().getMyOrder())){
                // When logged in, the page gets a fail callback and nothing opens. Otherwise the
                // login screen is started for result and the page gets done.
                if(LoginHelper.isLogin()){
                    WebViewHandler.executeFailJS(mWebView, GsonUtils.toJson(entity));
                }else {

                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), BACK_FROM_LOGIN);
                    WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(entity));

                }
            }else if(entity.getData().getToRouter().equals(AppConfig.getAppConfig(getActivity()).getRouters().getLogin()) ||
                    entity.getData().getToRouter().equals(AppConfig.getAppConfig(getActivity()).getRouters().getSmsLogin())){
                //登录页
                Intent intent=new Intent(getActivity(),LoginActivity.class);
                // Passes the fragment's own "from" argument on, so the login screen sees the same
                // origin this page was opened with.
                intent.putExtra("from",from);
                startActivityForResult(intent, BACK_FROM_LOGIN);
                WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(entity));
            }else if(entity.getData().getToRouter().equals(AppConfig.getAppConfig(getActivity()).getRouters().getRegist())){
                //注册页
                startActivityForResult(new Intent(getActivity(), RegistryActivity.class), BACK_FROM_REGIST);
                WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(entity));
            }else if(entity.getData().getToRouter().equals(AppConfig.getAppConfig(getContext()).getRouters().getMyBuyCar())){
                // Opens the plan tab with a refresh flag and hands over the entity's toUrl as
                // myBuyCarUrl.
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.putExtra(RadioGroup.class.getName(), R.id.tab_plan);
                i.putExtra("refresh",true);
                i.putExtra("myBuyCarUrl",entity.getData().getToUrl());
                this.startActivity(i);
                WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(entity));
            }else if(entity.getData().getToRouter().equals(AppConfig.getAppConfig(getContext()).getRouters().getBrandList())){
                // The brand list router opens the native BrandListActivity and the page is told
                // done.
                Intent i = new Intent(getActivity(), BrandListActivity.class);
                startActivity(i);
                WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(entity));
            }else if(entity.getData().getToRouter().equals(AppConfig.getAppConfig(getContext()).getRouters().getUserInfo())){
                // The user info router opens MainActivity on the "my" tab.
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.putExtra(RadioGroup.class.getName(), R.id.tab_my);
                startActivity(i);
                WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(entity));
            }
            else{
                WebViewHandler.executeFailJS(mWebView, GsonUtils.toJson(entity));
            }
        }
        else{
            // A request without a param value is answered with a fail callback and a null payload.
            WebViewHandler.executeFailJS(mWebView, null);
        }
    }

    /**
     * 移除 contentView
     */
    @Override
    public void removeContentLoadingView() {
        // Acts only while the overlay is attached to mGroup. It then also clears any child views
        // inside the WebView, and prints and ignores exceptions from that call.
        if (mLoadingView != null && mLoadingView.getParent() == mGroup) {
            mGroup.removeView(mLoadingView);
            if (mGroup != null && mWebView != null && mGroup.getChildCount() >= 0) {
                try{
                    mWebView.removeAllViews();
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        }
        // 切换城市，更新本地地址
        updateLocalStore();
    }

    /**
     * 添加 contentView
     */
    @Override
    public YmcContentLoadingView addContentLoadingView() {
        // The overlay is created once and kept for later calls.
        if (mLoadingView == null) {
            mLoadingView = new YmcContentLoadingView(getContext());
        }


        if (mLoadingView.getParent() != mGroup) {
            // The index argument is MATCH_PARENT, which is -1, and an index of -1 appends the view
            // last. That places the overlay above the WebView.
            mGroup.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Switched to the loading state on every call, even when the overlay was already attached.
        mLoadingView.setContentViewLoading();
        return mLoadingView;
    }


    @Override
    protected boolean onWebPageUrlLoading(WebView view, String url) {
        LogUtils.e("onWebPageUrlLoading", url);
        if (TextUtils.isEmpty(url))
            return false;
        // Returning true tells the caller the URL was handled natively and must not load in the
        // WebView.
        boolean toNative = false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getAuthority();
        String path = uri.getPath();


        String resultUrl = String.format("%s://%s%s", scheme, host, path);
        AppConfig.ConfigEntity entity = AppConfig.getAppConfig(getActivity());

        // Only the first matching href in the chain below is acted on.
        String payCenterUrl = entity.getHrefUrls().getPayCenterUrl();
        if (resultUrl.equals(entity.getHrefUrls().getLoginUrl())) {
            // 登录
            toNative = true;
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), BACK_FROM_LOGIN);
        } else if (resultUrl.equals(entity.getHrefUrls().getRegistUrl())) {
            // 注册
            toNative = true;
            startActivityForResult(new Intent(getActivity(), RegistryActivity.class), BACK_FROM_REGIST);
        } else if (resultUrl.equals(entity.getHrefUrls().getUserInfoUrl())) {
            // 个人信息
            toNative = true;
            // Personal details need a session, so a logged-out user is sent to login for result
            // instead.
            if (!LoginHelper.isLogin())
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), BACK_FROM_LOGIN);
            else
                startActivity(new Intent(getActivity(), PersonalDetailActivity.class));

        } else if (resultUrl.equals(entity.getHrefUrls().getHelpIndexUrl())) {
            // 帮助
            toNative = true;
            // The help href maps to the "my" tab of MainActivity.
            Intent i = new Intent(getActivity(), MainActivity.class);
            i.putExtra(RadioGroup.class.getName(), R.id.tab_my);
            startActivity(i);
        } else if (resultUrl.equals(payCenterUrl)) {
            // 收银台
            String urlcomplete = uri.toString();
            // The pay center is handled natively unless the full URL contains useH5Pay=1. In that
            // case toNative stays false and the page loads in the WebView.
            if (!TextUtils.isEmpty(urlcomplete) && !urlcomplete.contains("useH5Pay=1")) {
                toNative = true;
                // 输入订单信息
                String orderNumber = uri.getQueryParameter("outOrderNo");

                APPEnvironment.setProductid(orderNumber);
                EventRecorder.onEvent(getActivity(), "PayCenter", orderNumber);

                Intent intent = new Intent(getActivity(), PayCenterActivity.class);
                intent.putExtra("OrderNumber", orderNumber);
                startActivity(intent);
            }
        }
        // 品牌列表改由原生页面显示
        String fullurl = uri.toString();
        // Checked apart from the chain above, so it matches any URL ending in the #/brandList
        // fragment, even one that already matched an href.
        if (!TextUtils.isEmpty(fullurl) && fullurl.endsWith("#/brandList")) {
            toNative = true;
            //js 跳转native brandList 页面
            Intent intent = new Intent(getActivity(), BrandListActivity.class);
            startActivity(intent);
        }
        return toNative;
    }


    @Override
    protected String onWebViewLoadUrl() {
        // The start URL is read from the arguments under the key String.class.getName(). Arguments
        // must be present here.
        String url = (String) getArguments().getSerializable(String.class.getName());

        // 地址已由原生页面处理时，稍后关闭当前页面
        if (onWebPageUrlLoading(mWebView, url)) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 200);

            return "";
        }
        return url;

    }

    public void onEvent(WechatPayEvent wechatPayEvent) {
        if (mWebView == null || wechatPayEvent == null)
            return;
        // A missing model is replaced by an empty one with an empty call id, so the JS callback
        // below still has a payload.
        HybridModel hybridModel = wechatPayEvent.getHybridModel();

        if (hybridModel == null) {
            hybridModel = new HybridModel();
            hybridModel.setData(new HashMap<String, Object>());
            hybridModel.setCallId("");
        }
        // Only tradeNo is kept. All other data is cleared before the model is echoed back, and a
        // null or empty tradeNo leaves the data empty.
        String tradeNo = (String) hybridModel.getData().get("tradeNo");
        hybridModel.getData().clear();

        if(!TextUtils.isEmpty(tradeNo)){
            hybridModel.getData().put("tradeNo",tradeNo);
        }


        // The payment outcome picks the done or fail callback for the same payload.
        if (wechatPayEvent.isPaySuccess()) {
            WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(hybridModel));
        } else {
            WebViewHandler.executeFailJS(mWebView, GsonUtils.toJson(hybridModel));
        }
    }

    public void onEvent(GetCarSeriesEvent event) {
        if (mWebView == null || event == null)
            return;

        // The whole event is sent as JSON to the page as a global "getCarSeriesInfo" event.
        WebViewHandler.executeJS(mWebView, "nativeFireGlobalEvent", "getCarSeriesInfo", GsonUtils.toJson(event));
    }

    /**
     * 数据加载loading
     *
     * @param loadingDialogEvent
     */
    public void onEvent(LoadingDialogEvent loadingDialogEvent) {

        LogUtils.i(TAG, "LoadingDialogEvent:" + (loadingDialogEvent == null ? "" : loadingDialogEvent.isShowLoading()));
        // Ignored while the fragment is not visible, so a background page never shows the dialog.
        if (loadingDialogEvent == null || !isVisible())
            return;

        if (mProgressDialog == null) {
            return;
        }
        if (loadingDialogEvent.isShowLoading()) {
            // An empty content string keeps the previous message, which is the loading string at
            // first.
            if (TextUtils.isEmpty(loadingDialogEvent.getLoadingContent())) {

            } else {
                mProgressDialog.setMessage(loadingDialogEvent.getLoadingContent());
            }
            mProgressDialog.show();
        } else {
            // hide rather than dismiss, so the same dialog can be shown again by a later event.
            mProgressDialog.hide();
        }
    }

    /**
     * 进行页面数据加载
     *
     * @param showLoadingEvent
     */
    public void onEvent(ShowLoadingEvent showLoadingEvent) {
        // Only events whose URL equals the WebView's current URL apply. If mWebView is null, the
        // URL check is skipped.
        if (showLoadingEvent == null || (mWebView != null && !TextUtils.equals(mWebView.getUrl(), showLoadingEvent.getUrl())))
            return;
        if (getActivity() instanceof ActionBarActivity) {
            if (showLoadingEvent.isShowLoading()) {
                if (!TextUtils.isEmpty(showLoadingEvent.getLoadingContent())) {
                }
                // The overlay is added only while visible, but removal below happens either way.
                if (isVisible()) {
                    addContentLoadingView();
                }
            } else {
                removeContentLoadingView();
            }
        }
    }

    protected boolean onStopRemoveWebView() {
        // Returning true makes every onStop detach the WebView. A subclass can return false to
        // keep it attached.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs many times, so the check prevents double registration. onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (isWebViewRemoved) {
            addWebView();
        }
        if (mPageReloadFlag) {
            if (mWebView != null) {
                // Every resume after the first tells the page to refresh itself through a
                // pageReload global event.
                WebViewHandler.executeJS(mWebView, "nativeFireGlobalEvent", "pageReload");
            }
        } else {
            mPageReloadFlag = true;
        }
    }

    @Override
    public void initWebChromeClient() {
        super.initWebChromeClient();
        if (mWebView != null) {
            // Exposes InitCityInterface to page scripts as window.initCity. getLocalStorageUserKey
            // calls back into it.
            mWebView.addJavascriptInterface(new InitCityInterface(getActivity()), "initCity");
            LogUtils.e(TAG, "initWebChromeClient");
        }
    }

    private void initWebSetting() {
        if (mWebView == null)
            return;
        /* Web Storage */
        // 支持的Web存储特性
        // 启用或禁用DOM Storage API。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging is turned on only for debuggable builds on KitKat or newer.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored in the app's cache
        // directory.
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String diskCacheDir = YMCApplication.getAppCtx().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(diskCacheDir);
        /* 支持文件访问*/
        mWebView.getSettings().setAllowFileAccess(true);
        // 启用或禁用应用缓存api
        mWebView.getSettings().setAppCacheEnabled(true);
        // 支持JavaScript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 激活数据存储api。
        mWebView.getSettings().setDatabaseEnabled(true);
        // 保存表单数据
        mWebView.getSettings().setSaveFormData(true);
        // 设置WebView加载页面时是否缩小内容以适应屏幕宽度
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //是否允许webview访问content url
        mWebView.getSettings().setAllowContentAccess(true);
        // The database path is set only on releases before KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 设置数据存储api的路径
            mWebView.getSettings().setDatabasePath("/data/data/" + mWebView.getContext().getPackageName() + "/databases/");
        }

    }


    private void updateLocalStore() {
        // Runs only when a city update is pending. It writes routeList and userCity into the
        // page's localStorage.
        if (mWebView != null && isRefresh && userCity != null) {
            final String js_userCity = GsonUtils.toJson(userCity);
            LogUtils.e("更新门店 json", "写入localStorage [{name:home}] and " + js_userCity);
            // KitKat and newer run the script with evaluateJavascript. Older releases load it as a
            // javascript: URL and then reload the page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String js = "window.localStorage.setItem('routeList','[{name:home}]');" +
                        "window.localStorage.setItem('userCity','" + js_userCity + "');";
                mWebView.evaluateJavascript(js, null);
                // After the write, the stored __UserKey is read back through the initCity bridge.
                getLocalStorageUserKey();
            } else {
                String new_schemeUrl = "javascript:(function(){var localStorage = window.localStorage;localStorage.setItem('routeList','[{name:home}]');" +
                        "var localStorage = window.localStorage;localStorage.setItem('userCity','" + js_userCity + "');})()";
                mWebView.loadUrl(new_schemeUrl);
                getLocalStorageUserKey();
                // The reload comes after both script loads.
                mWebView.reload();
            }
            // Cleared after one write, so later overlay removals do not write the city again.
            isRefresh = false;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // When the WebView is detached, the flag lets onResume put it back.
        if (onStopRemoveWebView()) {
            removeWebView();
            isWebViewRemoved = true;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any page load in progress while the fragment is paused.
        mWebView.stopLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed so it is not left attached after the view is gone.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void clearWebView() {
        // After destroy the field is nulled, so the null checks in the event handlers and helpers
        // turn them into no-ops.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void getLocalStorageUserKey() {
        if (mWebView != null) {
            // The result arrives asynchronously in InitCityInterface.getUserKey, not as a return
            // value.
            String script = "javascript:(function(){var localStorage = window.localStorage; window.initCity.getUserKey(localStorage.getItem('__UserKey'))})()";
            mWebView.loadUrl(script);
        }
    }

    public void setLocalStorageUserKey(String userKey) {
        if (mWebView != null) {
            // Stores the given key under __UserKey in the page's localStorage.
            String script = "javascript:(function(){var localStorage = window.localStorage; localStorage.setItem('__UserKey','" + userKey + "');})()";
            mWebView.loadUrl(script);
        }
    }

    /**
     * activity result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login and registration share one path. After a successful return, the current URL
        // decides what happens next.
        if (requestCode == BACK_FROM_LOGIN || requestCode == BACK_FROM_REGIST) {
            if (mWebView != null && resultCode == Activity.RESULT_OK) {
                String url = mWebView.getUrl();
                // The router names become fragments such as "#/" plus the login router, matched
                // with contains against the current URL.
                String login = "#/" + AppConfig.getAppConfig(getActivity()).getRouters().getLogin();
                String checkout = "#/" + AppConfig.getAppConfig(getActivity()).getRouters().getCheckout();
                // An empty URL, or a URL still on the login page, finishes the activity. A
                // logged-out user on checkout also finishes. Any other case reloads the current
                // URL with loadUrl.
                if (TextUtils.isEmpty(url)) {
                    getActivity().finish();
                } else if (url.contains(login)) {
                    getActivity().finish();
                } else if (!LoginHelper.isLogin()) {
                    if (url.contains(checkout)) {
                        getActivity().finish();
                    } else {
                        mWebView.loadUrl(url);
                    }
                } else {
                    mWebView.loadUrl(url);
                }

            }else{
                // A non-OK result equal to COME_FROM_TAB_PLAN (6) opens the plan tab and finishes
                // this activity.
                if(resultCode == COME_FROM_TAB_PLAN){
                    Intent i = new Intent(getActivity(), MainActivity.class);
                    i.putExtra(RadioGroup.class.getName(), R.id.tab_plan);
                    startActivity(i);

                    if(mWebView!=null){
                        mWebView.removeAllViews();
                    }
                    getActivity().finish();
                }
            }
        }
        else if (requestCode == 10) {
            // For request code 10, RESULT_CANCELED counts as the user cancelling, and any other
            // result counts as completion.
            h5LoginCallbackDone(resultCode == Activity.RESULT_CANCELED);
        } else if (requestCode == 11) {
            // Request code 11 reports the registration outcome. Its result code is not read.
            h5RegistCallbackDone();
        }
    }

    private void h5LoginCallbackDone(boolean cancel) {
        // The call id "page/login" ties this reply to the page's pending login call.
        HybridModel hybridModel = new HybridModel();
        hybridModel.setCallId("page/login");

        // Cancelling answers with done, not fail, so the page sees a finished call rather than an
        // error.
        if (cancel) {
            // 点击取消返回
            WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(hybridModel));
        } else {
            if (LoginHelper.isLogin()) {
                // 已经是登陆状态
                PageActionHandle.alreadyLoginSuccess(mWebView, hybridModel);
            } else {
                // 登陆失败
                WebViewHandler.executeFailJS(mWebView, GsonUtils.toJson(hybridModel));
            }
        }
        // The page is reloaded after every reply, whatever the outcome.
        mWebView.reload();
    }

    private void h5RegistCallbackDone() {
        HybridModel hybridModel = new HybridModel();
        // The call id "page/regist" ties this reply to the page's pending registration call.
        // Success is judged only by the current login state.
        hybridModel.setCallId("page/regist");
        // 注册完成返回
        if (LoginHelper.isLogin()) {
            // 已经是登陆状态
            PageActionHandle.alreadyLoginSuccess(mWebView, hybridModel);
        } else {
            // 登陆失败
            WebViewHandler.executeFailJS(mWebView, GsonUtils.toJson(hybridModel));
        }
        // The page is reloaded after the reply, as in the login callback.
        mWebView.reload();
    }

    @Override
    protected void onWebChromeReceivedTitle(WebView view, String title) {
        super.onWebChromeReceivedTitle(view, title);
        // The title is applied only inside WebViewActivity, and never for URLs that HybridUtil
        // treats as single-page ones.
        if (!TextUtils.isEmpty(title) && getActivity() instanceof WebViewActivity) {
            if (!HybridUtil.isSinglePageUrl(view.getUrl())) {
                ((WebViewActivity) getActivity()).setWebTitle(title);
            }
        }
    }

    /**
     * Bridge object whose JavascriptInterface methods the page calls through window.initCity.
     */
    public class InitCityInterface {

        Context mContext;

        InitCityInterface(Context context) {
            mContext = context;
        }

        //js调用getUserKey()方法会在异步线程进行
        @JavascriptInterface
        public void getUserKey(String userKey) {
            // Only an empty page key is replaced, and only when APPEnvironment has a user id.
            LogUtils.e(TAG, "读取 __UserKey : " + userKey);
            if (TextUtils.isEmpty(userKey) && !TextUtils.isEmpty(APPEnvironment.getUserId())) {
                userKey = APPEnvironment.getUserId();
                final String key = userKey;
                // The write is posted through mHandler because WebView methods must be called on
                // the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLocalStorageUserKey(key);
                    }
                });
                LogUtils.e(TAG, "H5 __UserKey 为空，使用设备号为 userKey,同时写入 localStorage : " + userKey);
            }
        }


        //js调用CloseWindow()方法不在主线程，切回主线程后跳转首页
        @JavascriptInterface
        public void CloseWindow() {
            // Posted through mHandler. It opens MainActivity on the home tab, finishes the host
            // activity, then clears the WebView's child views.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebViewFragment.this.getActivity(), MainActivity.class);
                    intent.putExtra(RadioGroup.class.getName(), R.id.tab_home);
                    startActivity(intent);

                    getActivity().finish();
                    if (mWebView != null) {
                        mWebView.removeAllViews();
                    }
                }
            });
        }


    }


    /**
     * 获取所有访问过的网址
     *
     * @return
     */
    public List<String> getUrlHistory() {
        // Works on a snapshot of the history. Index 0 is the oldest entry.
        WebBackForwardList copyBackForwardList = mWebView.copyBackForwardList();

        List<String> his = new ArrayList<String>();

        //历史记录下标从0开始
        for (int i = 0; i < copyBackForwardList.getSize(); i++) {
            // Original URLs are collected oldest first, one per history entry.
            String url = copyBackForwardList.getItemAtIndex(i).getOriginalUrl();
            his.add(url);
        }

        return his;
    }


    public void intoUrlInHistory(String url_in) {

        WebBackForwardList copyBackForwardList = mWebView.copyBackForwardList();

        // An empty history does nothing, not even a reload.
        if(copyBackForwardList.getSize() > 0){

            int count = 0 ;

            //历史记录下标从0开始
            for (int i = copyBackForwardList.getSize()-1; i >= 0; i--) {
                // count is the number of entries walked from the newest. With 5 entries and a
                // match at index 2, count reaches 3, so the step is 1 - 3 = -2. With no match,
                // count equals the size.
                count++;
                String url = copyBackForwardList.getItemAtIndex(i).getOriginalUrl();
                if(PageUtils.uriMatch(url,url_in)){

                    break;
                }

            }

            // The move is made only if the WebView allows it.
            if (mWebView.canGoBackOrForward(1 - count)) {
                mWebView.goBackOrForward(1 - count);
            }
            // The page is reloaded whether or not the move was made.
            mWebView.reload();
        }

    }

}
