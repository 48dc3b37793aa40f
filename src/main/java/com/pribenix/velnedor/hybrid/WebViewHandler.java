/*
 * Routes every link that a web page in a WebView tries to open. Plain web links are reloaded in
 * the same WebView when their origin is one of the known sites, and otherwise open in a new
 * WebViewActivity. tel: links open the dialer, and links in the app's own scheme go to handlers
 * chosen by host and path: app info and dialing, toasts, new pages, location, sharing and payment.
 * Those handlers read a "param" query value holding Base64-encoded JSON and parse it into a
 * HybridModel. For asynchronous work they answer the page by Base64-encoding the model back to
 * JSON and calling a Prius JavaScript function through executJS. Each static handleUri builds a
 * fresh instance, so the share debounce time, the progress dialog, viewParam and the pending
 * WeChat pay model last only while a caller keeps the same instance.
 */
package com.pribenix.velnedor.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velnedor.amap.LocationManager;
import com.velnedor.umeng.ShareDialog;
import com.pribenix.velnedor.common.MainActivity;
import com.pribenix.velnedor.models.HybridModel;
import com.pribenix.velnedor.entities.pay.PayResult;
import com.pribenix.velnedor.models.ShareInfo;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.views.dialog.ProgressDialog;
import com.pribenix.velnedor.wxapi.ShareHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * 显示在webview中的 h5页面中的url做统一处理
 */
public class WebViewHandler {

    /**
     * 定义处理的结果
     */
    public enum HandleResult {
        /**
         * 不处理
         */
        NotConsume,
        /**
         * 已经处理完
         */
        Consumed,
        /**
         * 处理中，可能有异步的动作
         */
        Consuming
    }


    /**
     * handleAliPay casts this to Activity and runOnUiThread is called on it, so the Alipay path
     * needs an Activity context.
     */
    protected Context mContext;
    /**
     * Null when built through handleUri(Context, Uri). executJS checks for that and logs instead
     * of running script.
     */
    protected WebView mWebView;
    /**
     * Set by the constructor and replaced by each handleUrl call. The no-argument handleUri reads
     * it.
     */
    protected Uri mUri;

    /**
     * One codec serves both directions: decoding every incoming param value and encoding every
     * callback payload.
     */
    protected Base64 mBase64;
    protected Gson mGson;
    /**
     * Created on the first WeChat payment and reused after that. wechatPayFinish dismisses it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Created lazily inside the share pre-draw callback and kept for later shares on this
     * instance. The dialog's click handler reads it.
     */
    private ShareHelper mShareHelper;

    public WebViewHandler(final Context context, final WebView webView, final String url) {
        // Parsing is delegated to Uri.parse. Unlike the static overloads, nothing here rejects a
        // null or empty url.
        this(context, webView, Uri.parse(url));
    }

    public WebViewHandler(Context context, WebView webView, Uri uri) {
        mContext = context;
        mWebView = webView;
        mUri = uri;
        // The no-argument codec is used both to decode incoming params and to encode replies.
        mBase64 = new Base64();
        mGson = new Gson();
    }

    /**
     * 定义统一的url处理逻辑，返回的值定义了处理的结果。
     *
     * @param context 上下文
     * @param webView 显示url的webView
     * @param url     需要处理的url
     * @return 处理的结果
     */
    public static HandleResult handleUri(Context context, WebView webView, String url) {
        // Only null is rejected here; an empty string still goes through parsing. The instance
        // handleUri turns any thrown exception into NotConsume.
        return url == null ? HandleResult.NotConsume : new WebViewHandler(context, webView,
                Uri.parse(url)).handleUri();
    }

    /**
     * 定义统一的url处理逻辑，返回的值定义了处理的结果。
     *
     * @param context 上下文
     * @param url     需要处理的url
     * @return 处理的结果
     */
    public static HandleResult handleUri(Context context, String url) {
        // Rejects both null and empty strings. It then passes through the Uri overload with no
        // WebView.
        return TextUtils.isEmpty(url) ? HandleResult.NotConsume : handleUri(context, Uri.parse(url));
    }

    /**
     * 定义统一的uri处理逻辑，返回的值定义了处理的结果。
     *
     * @param context 上下文
     * @param uri     需要处理的uri
     * @return 处理的结果
     */
    public static HandleResult handleUri(Context context, Uri uri) {
        // Passes a null WebView, so script callbacks made by this handler are only logged. An http
        // link on a known origin makes handleHttpUrl throw when it calls loadUrl; handleUri(Uri)
        // catches that and still reports Consumed.
        return uri == null ? HandleResult.NotConsume : handleUri(context, null, uri);
    }

    /**
     * 定义统一的uri处理逻辑，返回的值定义了处理的结果。
     *
     * @param context 上下文
     * @param webView 显示url的webView
     * @param uri     需要处理的uri
     * @return 处理的结果
     */
    public static HandleResult handleUri(Context context, WebView webView, Uri uri) {
        return uri == null ? HandleResult.NotConsume : new WebViewHandler(context, webView, uri).handleUri();
    }

    /********************************************************************************************
     * 协议相关数据定义
     ********************************************************************************************/
    public static class SchemeDefine {
        /**
         * Compared ignoring case in handleUri(Uri). Host names below are also matched ignoring
         * case against Uri.getHost().
         */
        public static final String SCHEME = "ymcar";

        public static final String HOST_APP = "app";
        public static final String HOST_SHOW = "show";
        public static final String HOST_LOCATION = "location";
        public static final String HOST_SHARE = "share";
        public static final String HOST_PAY = "pay";
        public static final String HOST_OPEN = "open";


        /**
         * Path constants keep the leading slash because Uri.getPath() returns it. They are
         * compared ignoring case.
         */
        public static final String Path_APP_Telephone = "/telephone";
        public static final String Path_APP_Version = "/version";

        public static final String Path_Open_Newpage = "/newpage";

        public static final String Path_Show_Toast = "/toast";

        public static final String Path_Location_City = "/city";
        public static final String Path_Location_Address = "/address";

        public static final String Path_Share_Info = "/info";

        public static final String Path_Pay_Alipay = "/alipay";
        public static final String Path_Pay_Weixin = "/weixin";
    }

    /********************************************************************************************
     * 自己的url处理逻辑
     ********************************************************************************************/
    private String misMatchURl = "http://m.velnedor.com/finance/";
    /**
     * A link starting with this prefix has part of its query replaced with a view parameter taken
     * from viewParam. startsWith is case-sensitive, and this prefix differs in case from
     * misMatchURl, so one link never matches both.
     */
    private String modifyUrl = "http://m.velnedor.com/Finance/CitySel";
    /**
     * Filled from the tail of an earlier misMatchURl link handled by this same instance. Until
     * that happens it is null, and the rewrite then inserts the text "null".
     */
    private String viewParam;

    /**
     * hasOrigin checks these by scheme and host only, so any path or query on a link is ignored in
     * that check.
     */
    private String BASE_URL="http://m.velnedor.com";
    private String CARMASTER_URL="http://carmaster.velnedor.com";
    /**
     * isAlipayServiceUrl splits this at its first slash into a host suffix and a path prefix.
     */
    private String ALIPAY_URL=".alipay.com/service";
    /**
     * Only its scheme and host take part in hasOrigin, so the trailing slash makes no difference.
     */
    private String TEST_URL="http://msite.shgqc.ymc.com/";

    /**
     * Stores the parsed link in mUri before dispatching, so a later no-argument handleUri call
     * works on this link. Any exception, including one from a null url, gives NotConsume.
     */
    public HandleResult handleUrl(String url) {
        HandleResult result;
        try {
            mUri = Uri.parse(url);
            result = handleUri(mUri);
        } catch (Exception e) {
            e.printStackTrace();
            result = HandleResult.NotConsume;
        }
        return result;
    }

    /**
     * Works on the uri given to the constructor or, after handleUrl, on the last url it parsed.
     */
    public HandleResult handleUri() {
        HandleResult result;
        try {
            result = handleUri(mUri);
        } catch (Exception e) {
            e.printStackTrace();
            result = HandleResult.NotConsume;
        }
        return result;
    }

    /**
     * True when scheme and host match, ignoring case. A uri with a null scheme or host yields
     * false because equalsIgnoreCase(null) is false. For example, the https form of a known http
     * origin does not match.
     */
    private boolean hasOrigin(Uri uri, String base) {
        Uri baseUri = Uri.parse(base);
        return baseUri.getScheme().equalsIgnoreCase(uri.getScheme())
                && baseUri.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * Takes the text before the first slash of ALIPAY_URL as a suffix that the lower-cased host
     * must end with, and the text from that slash onward as a prefix the path must start with.
     * Because the suffix begins with a dot, only subdomains match, never the bare domain. The
     * scheme is not checked here.
     */
    private boolean isAlipayServiceUrl(Uri uri) {
        int slash = ALIPAY_URL.indexOf('/');
        String host = uri.getHost();
        String path = uri.getPath();
        return host != null && path != null
                && host.toLowerCase(Locale.ENGLISH).endsWith(ALIPAY_URL.substring(0, slash))
                && path.startsWith(ALIPAY_URL.substring(slash));
    }

    /**
     * Links on a known origin load in this WebView; any other link opens a new WebViewActivity
     * with the link in its "linkUrl" extra. Every branch returns Consumed.
     */
    public HandleResult handleHttpUrl(String url) {
        Uri target = Uri.parse(url);
        if ((hasOrigin(target, BASE_URL)
                || hasOrigin(target, CARMASTER_URL)
                || isAlipayServiceUrl(target)
                || hasOrigin(target, TEST_URL))) {
            // The text after the prefix is kept in viewParam for a later city-selection link
            // handled by this instance.
            if (url.startsWith(misMatchURl)) {
                viewParam = url.substring(misMatchURl.length());
            } else if (url.startsWith("https://mclient.alipay.com")) {
                mWebView.loadUrl(url);
                return HandleResult.Consumed;
            }
            if (url.startsWith(modifyUrl)) {
                // Example: with a query of "?proName=a&cityId=1&view=x&k=2", two points at proName
                // and three at view. end is the & before "k", so del becomes "&cityId=1&view=x",
                // and it is replaced by "&view=" plus viewParam.
                int two = url.indexOf("proName");//找到proName 第一次出现的位置
                int three = url.indexOf("view");//找到 view 第一次出现的位置
                // If nothing follows the view value, end is -1 and del runs to the end of the url.
                int end = url.indexOf("&", three);
                // If no & follows proName, substring receives -1 and throws. handleUri(Uri)
                // catches that, so nothing loads and the result is still Consumed.
                String del = url.substring(url.indexOf("&", two), end < 0 ? url.length() : end);//删除连接中的参数
                String s = "&view=" + viewParam;
                // String.replace swaps every occurrence of del, not just the first one.
                url = url.replace(del, s);
                mWebView.loadUrl(url);
                return HandleResult.Consumed;
            } else {
                mWebView.loadUrl(url);
                return HandleResult.Consumed;
            }
        } else {
            // Links off the known origins are never loaded in the current WebView; a new page is
            // opened for them.
            Intent newPageIntent = new Intent(mContext, WebViewActivity.class)
                    .putExtra("linkUrl", url);
            mContext.startActivity(newPageIntent);
        }
        return HandleResult.Consumed;
    }

    /**
     * result starts as Consumed. Unknown app-scheme hosts, other schemes such as mailto, and
     * exceptions caught below therefore all report Consumed. Only the wrappers ever return
     * NotConsume.
     */
    public HandleResult handleUri(Uri uri) {
        HandleResult result = HandleResult.Consumed;
        try {
            LogUtils.i(TAG, uri.toString());
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme) || scheme.startsWith("http") || scheme.startsWith("https")) {
                //http协议
                String url = uri.toString();

                if (TextUtils.isEmpty(scheme)) {
                    url = "http://" + url;
                }
                return handleHttpUrl(url);
            } else if (scheme.startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                mContext.startActivity(intent);
            } else if (scheme.equalsIgnoreCase(SchemeDefine.SCHEME)) {
                String host = uri.getHost();
                // An app-scheme link with no host restarts MainActivity with CLEAR_TOP. No host
                // branch below matches, so the result stays Consumed.
                if (TextUtils.isEmpty(host)) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    //结束之前页面，重启首页
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }

                //ymcar 协议解析
                if (SchemeDefine.HOST_APP.equalsIgnoreCase(host)) {
                    //app
                    result = handleAPPAction(uri);
                } else if (SchemeDefine.HOST_SHOW.equalsIgnoreCase(host)) {
                    //显示
                    result = handleShowAction(uri);
                } else if (SchemeDefine.HOST_LOCATION.equalsIgnoreCase(host)) {
                    //定位
                    result = handleGetLocation(uri);
                } else if (SchemeDefine.HOST_SHARE.equalsIgnoreCase(host)) {
                    // handleShare declares UnsupportedEncodingException; the catch below absorbs
                    // it with the rest.
                    result = handleShare(uri);
                } else if (SchemeDefine.HOST_PAY.equalsIgnoreCase(host)) {
                    result = handlePay(uri);
                } else if (SchemeDefine.HOST_OPEN.equalsIgnoreCase(host)) {
                    result = handleOpenAction(uri);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The version path only logs. The telephone path decodes param, parses it and dials the "tel"
     * value from data. An empty param or a missing tel does nothing, and the result is always
     * Consumed.
     */
    public HandleResult handleAPPAction(Uri uri) {
        String path = uri.getPath();
        String param = uri.getQueryParameter("param");
        if (SchemeDefine.Path_APP_Version.equalsIgnoreCase(path)) {
            //版本信息
            LogUtils.i(TAG, "print app version!");
        } else if (SchemeDefine.Path_APP_Telephone.equalsIgnoreCase(path)) {
            //拨打电话
            if (!TextUtils.isEmpty(param)) {
                // getQueryParameter decodes '+' to a space, so spaces are turned back into '+' to
                // restore the Base64 text before decoding. The same step is repeated in every
                // handler below.
                param = param.replace(" ", "+");
                // The decoded bytes are turned into text with the platform default charset.
                String tempParams = new String(mBase64.decode(param.getBytes()));
                // Parsing against the raw HybridModel class leaves Gson to choose its default map
                // type for the data object.
                HybridModel<Map<String, String>> callbackModel = mGson.fromJson(tempParams, HybridModel.class);
                if (callbackModel != null && callbackModel.getData() != null &&
                        !TextUtils.isEmpty(callbackModel.getData().get("tel"))) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + callbackModel.getData().get("tel")));
                    mContext.startActivity(intent);
                }
            }
        }
        return HandleResult.Consumed;
    }

    /**
     * 打开一个新窗口
     */
    public HandleResult handleOpenAction(Uri uri) {
        // Only /newpage is handled. It needs a non-empty "link" in data; "title" is optional and
        // goes into the "titleStr" extra.
        String path = uri.getPath();
        if (SchemeDefine.Path_Open_Newpage.equalsIgnoreCase(path)) {
            String param = uri.getQueryParameter("param");
            if (!TextUtils.isEmpty(param)) {
                param = param.replace(" ", "+");
                String tempParams = new String(mBase64.decode(param.getBytes()));
                HybridModel<Map<String, String>> callbackModel = mGson.fromJson(tempParams, HybridModel.class);
                if (callbackModel != null && callbackModel.getData() != null &&
                        !TextUtils.isEmpty(callbackModel.getData().get("link"))) {
                    Intent newPageIntent = new Intent(mContext, WebViewActivity.class)
                            .putExtra("titleStr",
                                    callbackModel.getData().get("title"))
                            .putExtra("linkUrl",
                                    callbackModel.getData().get("link"));
                    mContext.startActivity(newPageIntent);
                }
            }
        }
        return HandleResult.Consumed;
    }

    /**
     * 处理显示信息
     */
    public HandleResult handleShowAction(Uri uri) {
        // Only /toast is handled. An empty param is logged; otherwise data's "content" value is
        // shown as a short toast.
        String path = uri.getPath();
        if (SchemeDefine.Path_Show_Toast.equalsIgnoreCase(path)) {
            //显示toast
            String param = uri.getQueryParameter("param");
            if (TextUtils.isEmpty(param)) {
                LogUtils.e(TAG, "Show toast params is empty!");
            } else {
                param = param.replace(" ", "+");
                String tempParams = new String(mBase64.decode(param.getBytes()));
                HybridModel<Map<String, String>> callbackModel = mGson.fromJson(tempParams, HybridModel.class);
                if (callbackModel != null && callbackModel.getData() != null) {
                    Toast.makeText(mContext, callbackModel.getData().get("content"), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return HandleResult.Consumed;
    }

    /**
     * 处理定位
     */
    public HandleResult handleGetLocation(Uri uri) {
        // The param is Base64-decoded here, and onLocationCallback parses the JSON. Paths other
        // than /address and /city are ignored after decoding.
        String tempParams = uri.getQueryParameter("param");
        if (TextUtils.isEmpty(tempParams)) {
            LogUtils.e(TAG, "无法获取位置信息，因为获取到的参数为Empty！");
        } else {
            tempParams = tempParams.replace(" ", "+");
            String params = new String(mBase64.decode(tempParams.getBytes()));
            String path = uri.getPath();
            if (SchemeDefine.Path_Location_Address.equalsIgnoreCase(path)) {
                onLocationCallback(params, false);
            } else if (SchemeDefine.Path_Location_City.equalsIgnoreCase(path)) {
                onLocationCallback(params, true);
            }
        }
        return HandleResult.Consumed;
    }


    /**
     * Answers from LocationManager's cached value when there is one; otherwise it requests a fresh
     * fix and answers asynchronously. Each reply reuses the page's parsed model, so fields such as
     * callId go back unchanged while data is emptied and refilled.
     */
    private void onLocationCallback(final String params, final boolean isCity) {
        final HybridModel<Map<String, String>> callbackModel = mGson.fromJson(params, HybridModel.class);
        String address;
        if (isCity) {
            // Only the city name is checked for the city case; the cached branch below also reads
            // the cached city id.
            address = LocationManager.getInstance().getLocationCityName();
        } else {
            address = LocationManager.getInstance().getLocationAddress();
        }
        if (TextUtils.isEmpty(address)) {
            // The listener runs after this method has returned, so the page receives its answer
            // later through onCallbackDone or onCallbackFail.
            LocationManager.getInstance().requestLocation(mContext, new LocationManager.LocationListener() {
                @Override
                public void onFindLocation(AMapLocation aMapLocation) {
                    // data is reset on every reply, so none of the request's own data values reach
                    // the page.
                    if (callbackModel.getData() == null) {
                        callbackModel.setData(new HashMap<String, String>());
                    } else {
                        callbackModel.getData().clear();
                    }

                    if (isCity) {
                        callbackModel.getData().put("cityId", aMapLocation.getCityCode());
                        callbackModel.getData().put("cityName", aMapLocation.getCity());
                    } else {
                        callbackModel.getData().put("address", aMapLocation.getAddress());
                    }

                    // The model is serialised to JSON, then Base64-encoded, so the string passed
                    // to executJS holds only Base64 characters.
                    String result = new String(mBase64.encode(mGson.toJson(callbackModel).getBytes()));
                    executJS("onCallbackDone", result);
                }

                @Override
                public void onFindLocationFail(int err) {
                    if (callbackModel.getData() == null) {
                        callbackModel.setData(new HashMap<String, String>());
                    } else {
                        callbackModel.getData().clear();
                    }

                    // The page gets the error code inside the "msg" text rather than as a separate
                    // field.
                    callbackModel.getData().put("msg", "定位失败，err=" + err);

                    String result = new String(mBase64.encode(mGson.toJson(callbackModel).getBytes()));
                    executJS("onCallbackFail", result);
                }
            });
        } else {
            // Cached path: the reply is sent at once, in the same shape as the asynchronous
            // success reply.
            if (callbackModel.getData() == null) {
                callbackModel.setData(new HashMap<String, String>());
            } else {
                callbackModel.getData().clear();
            }

            if (isCity) {
                callbackModel.getData().put("cityId", LocationManager.getInstance().getLocationCityId());
                callbackModel.getData().put("cityName", LocationManager.getInstance().getLocationCityName());
            } else {
                callbackModel.getData().put("address", LocationManager.getInstance().getLocationAddress());
            }

            String result = new String(mBase64.encode(mGson.toJson(callbackModel).getBytes()));
            executJS("onCallbackDone", result);
        }
    }

    // 记录处理时间
    private long mCurtimemills = 0L;

    /**
     * 处理分享信息
     */
    public HandleResult handleShare(Uri uri) throws UnsupportedEncodingException {
        // Only /info with a non-empty param is handled. Every other case falls through to the
        // "parameter error" toast. The result is always Consumed.
        String path = uri.getPath();
        String param = uri.getQueryParameter("param");
        if (!TextUtils.isEmpty(param)) {
            if (SchemeDefine.Path_Share_Info.equalsIgnoreCase(path)) {
                // 分享信息
                final long time = System.currentTimeMillis();
                // Debounce: a request within 1000 ms of the last accepted one on this instance is
                // dropped. Example: accepted at t=5000, a request at 5800 gives 800 <= 1000 and is
                // dropped, while one at 6001 is accepted. Dropped requests leave the stored time
                // unchanged.
                if (time - mCurtimemills <= 1000) {
                    return HandleResult.Consumed;
                }
                mCurtimemills = time;
                param = param.replace(" ", "+");
                // 分享信息
                final String decodePrams = new String(mBase64.decode(param.getBytes()));
                LogUtils.i(TAG, decodePrams);
                final ShareInfo shareInfo = mGson.fromJson(decodePrams, ShareInfo.class);
                if (shareInfo != null && shareInfo.getData() != null) {
                    // Turning on the drawing cache and requesting layout lead to another pre-draw
                    // pass. The listener below does the sharing work in that pass.
                    mWebView.setDrawingCacheEnabled(true);
                    mWebView.requestLayout();
                    ViewTreeObserver vto = mWebView.getViewTreeObserver();
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        public boolean onPreDraw() {
                            // Removed first so the work runs for a single pre-draw pass.
                            mWebView.getViewTreeObserver().removeOnPreDrawListener(this);

                            if (mShareHelper == null) {
                                mShareHelper = new ShareHelper(mContext);
                            }
                            mShareHelper.setShareInfo(shareInfo.getData().getTitle(),
                                    shareInfo.getData().getImgLink(), shareInfo.getData().getContent(),
                                    shareInfo.getData().getLink());

                            // The page's drawing cache is built before the dialog is created and
                            // shown.
                            mWebView.buildDrawingCache(true);
                            new ShareDialog(mContext) {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (mShareHelper != null) {
                                        // List positions 0, 1 and 2 choose the three ShareHelper
                                        // actions; any other position only closes the dialog.
                                        if (position == 0) {
                                            mShareHelper.handleShareWechat();
                                        } else if (position == 1) {
                                            mShareHelper.handleShareFriend();
                                        } else if (position == 2) {
                                            mShareHelper.handleShareSinaWeibo();
                                        }
                                    }
                                    dismiss();
                                }
                            }.show();
                            // Returning false cancels this drawing pass, and drawing resumes on a
                            // later pass.
                            return false;
                        }
                    });
                    // Consumed is returned before the dialog appears, since the dialog is shown
                    // only in the later pre-draw callback.
                    return HandleResult.Consumed;
                }
            }
        }
        // Reached when param is empty, the path is not /info, or the parsed info has no data.
        Toast.makeText(mContext, "参数错误，分享失败！", Toast.LENGTH_SHORT).show();
        return HandleResult.Consumed;
    }

    public HandleResult handlePay(Uri uri) {
        String path = uri.getPath();
        // Any path other than /alipay, including an unknown one, is labelled as a WeChat payment
        // in error texts.
        String payTypeStr = SchemeDefine.Path_Pay_Alipay.equalsIgnoreCase(uri.getPath()) ? "支付宝支付" : "微信支付";
        String param = uri.getQueryParameter("param");
        if (!TextUtils.isEmpty(param)) {
            param = param.replace(" ", "+");
            String tempParams = new String(mBase64.decode(param.getBytes()));
            HybridModel<Map<String, String>> callbackModel = mGson.fromJson(tempParams, HybridModel.class);
            // With data present, the path picks the payment handler. With no data but a callId,
            // the page gets onCallbackFail, and the error toast below is still shown.
            if (callbackModel != null && callbackModel.getData() != null) {
                if (SchemeDefine.Path_Pay_Alipay.equalsIgnoreCase(path)) {
                    return handleAliPay(callbackModel);
                } else if (SchemeDefine.Path_Pay_Weixin.equalsIgnoreCase(path)) {
                    return handleWechatPay(callbackModel);
                }
            } else if (callbackModel != null && !TextUtils.isEmpty(callbackModel.getCallId())) {
                callbackModel.setData(new HashMap<String, String>());
                callbackModel.getData().put("msg", "参数错误, " + payTypeStr + "失败");
                String result = new String(mBase64.encode(mGson.toJson(callbackModel).getBytes()));
                executJS("onCallbackFail", result);
            }
        }
        Toast.makeText(mContext, "参数错误, " + payTypeStr + "失败！", Toast.LENGTH_SHORT).show();
        return HandleResult.Consumed;
    }

    /**
     * 处理支付宝支付逻辑
     */
    private HandleResult handleAliPay(final HybridModel<Map<String, String>> callbackModel) {
        // PayTask.pay blocks until the payment flow ends, so it runs on its own thread. The result
        // is posted back to the UI thread because executJS touches the WebView.
        Thread payThread = new Thread() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                final String result = alipay.pay(callbackModel.getData().get("orderInfo"));
                // The payment result is handed to the UI thread only when mContext is non-null.
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page receives onCallbackDone on success and onCallbackFail both
                            // on a failed payment and on an empty result.
                            if (!TextUtils.isEmpty(result)) {
                                // PayResult parses the raw result string; isPaySuc decides between
                                // the done and fail callbacks.
                                PayResult payResult = new PayResult(result);
                                // tradeNo is read before data is cleared so it can be put back
                                // into the reply.
                                String tradeNo = callbackModel.getData().get("tradeNo");

                                callbackModel.getData().clear();
                                callbackModel.getData().put("tradeNo", tradeNo);
                                if (payResult.isPaySuc()) {
                                    LogUtils.e(TAG, "支付宝支付成功!");
                                    callbackModel.getData().put("msg", "支付宝支付成功！");
                                    String result = new String(mBase64.encode(mGson.toJson(callbackModel)
                                            .getBytes()));
                                    executJS("onCallbackDone", result);
                                } else {
                                    LogUtils.e(TAG, "支付宝支付失败!");
                                    // The failure text includes the result status reported by
                                    // PayTask.
                                    callbackModel.getData().put("msg", "支付宝支付失败，" +
                                            payResult.getResultStatus());
                                    String result = new String(mBase64.encode(mGson.toJson(callbackModel)
                                            .getBytes()));
                                    executJS("onCallbackFail", result);
                                }
                            } else {
                                LogUtils.e(TAG, "");
                                // On an empty result the reply carries only msg, without tradeNo.
                                callbackModel.getData().clear();
                                callbackModel.getData().put("msg", "支付宝支付失败，返回参数错误!");
                                String result = new String(mBase64.encode(mGson.toJson(callbackModel)
                                        .getBytes()));
                                executJS("onCallbackFail", result);
                            }
                        }
                    });
                }
            }
        };
        payThread.start();
        return HandleResult.Consumed;
    }

    /**
     * 处理微信支付逻辑
     */
    private HandleResult handleWechatPay(final HybridModel<Map<String, String>> callbackModel) {
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException leaves packageInfo null, which means the app is not
            // installed.
            packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }

        if (packageInfo == null) {
            Toast.makeText(mContext, "微信支付失败，请先安装微信!", Toast.LENGTH_SHORT).show();
            // When the app is missing the page gets onCallbackCancel rather than onCallbackFail,
            // along with a toast.
            callbackModel.getData().clear();
            callbackModel.getData().put("msg", "微信支付失败，没有安装微信!");
            String result  = new String(mBase64.encode(mGson.toJson(callbackModel).getBytes()));
            executJS("onCallbackCancel", result);
            return HandleResult.Consumed;
        } else {
            // Saved so that a later wechatPayFinish call on this same instance can return the
            // page's callId and tradeNo.
            mWechatPayModel = callbackModel;
            IWXAPI mWechatAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            mWechatAPI.registerApp("YOUR_WECHAT_APP_ID");
            LogUtils.i(TAG, mGson.toJson(callbackModel));
            // Each request field except appId and packageValue comes from the page's data map. A
            // key missing from the map gives a null field.
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = callbackModel.getData().get("partnerId");
            request.prepayId = callbackModel.getData().get("prepayId");
            request.nonceStr = callbackModel.getData().get("nonceStr");
            request.timeStamp = callbackModel.getData().get("timeStamp");
            request.packageValue = "Sign=WXPay";
            request.sign = callbackModel.getData().get("paySign");
            mWechatAPI.sendReq(request);

            // The dialog stays on screen after sendReq until wechatPayFinish dismisses it.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            } else if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog.show();
        }
        return HandleResult.Consumed;
    }

    /**
     * Written only by handleWechatPay and read by wechatPayFinish. It is never reset, so a later
     * finish call reuses the last model.
     */
    private HybridModel<Map<String, String>> mWechatPayModel;

    /**
     * Called from outside once the WeChat payment ends. It dismisses the dialog and then answers
     * the page with onCallbackDone or onCallbackFail.
     */
    public void wechatPayFinish(boolean payStatus, int payCode) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        HybridModel<Map<String, String>> callbackModel;
        if (mWechatPayModel != null) {
            callbackModel = mWechatPayModel;
        } else {
            callbackModel = new HybridModel<Map<String, String>>();
            callbackModel.setData(new HashMap<String, String>());
            // With no stored model, the callId becomes "pay" plus "/weixin", that is "pay/weixin".
            callbackModel.setCallId(String.format("%s%s", SchemeDefine.HOST_PAY,
                    SchemeDefine.Path_Pay_Weixin));
        }

        // tradeNo is read before data is cleared and added back only when non-empty.
        String tradeNo = callbackModel.getData().get("tradeNo");
        callbackModel.getData().clear();
        if (payStatus) {
            LogUtils.e(TAG, "微信支付成功!");
            if (!TextUtils.isEmpty(tradeNo)) {
                callbackModel.getData().put("tradeNo", tradeNo);
            }
            callbackModel.getData().put("msg", "微信支付成功!");
            String result = new String(mBase64.encode(mGson.toJson(callbackModel).getBytes()));
            executJS("onCallbackDone", result);
        } else {
            LogUtils.e(TAG, "微信支付失败!");
            callbackModel.getData().clear();
            if (!TextUtils.isEmpty(tradeNo)) {
                callbackModel.getData().put("tradeNo", tradeNo);
            }
            callbackModel.getData().put("msg", "微信支付失败!");
            String result = new String(mBase64.encode(mGson.toJson(callbackModel).getBytes()));
            executJS("onCallbackFail", result);
        }
    }

    /**
     * Builds a javascript: URL calling Prius.<jsMethod>('<params>'). Every caller passes Base64
     * text, which contains no quote, so the argument stays one single-quoted string literal.
     */
    private void executJS(String jsMethod, String params) {
        if (mWebView != null) {
            mWebView.loadUrl(String.format("javascript:Prius.%s('%s')", jsMethod, params));
        } else {
            LogUtils.e(TAG, "mWebView is null! Can't execute js!");
        }
    }

    /**
     * The log tag shared by every LogUtils call in this class.
     */
    private static final String TAG = "WebViewHandler: ";
}
