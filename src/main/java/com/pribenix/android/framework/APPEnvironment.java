/*
 * Holds process-wide app, device and user-session values in static fields, so any code can read
 * them without passing a context around. init runs at startup and fills the version, channel,
 * package, screen and manifest meta-data values. Later setters replace session values such as
 * tokens, user id, push info and GPS data as they arrive. Several getters fill their field on
 * first call, from the system or a default, and reuse it afterwards. Nothing is synchronized, and
 * getters read before init return null or their fallback values.
 */
package com.pribenix.android.framework;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pribenix.android.framework.base.BaseApplication;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.base.userCenter.userInterface.AppEnviromentUtils;
import com.pribenix.android.framework.model.PushConfig;
import com.pribenix.android.framework.utils.AppUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.utils.NetWorkUtils;

/**
 * Description:APP 环境
 */
public class APPEnvironment {
    /**
     * Chooses between the release and non-release endpoints in getUBTApiUrl; it stays false until
     * init sets it.
     */
    private static boolean mReleaseEnv;
    //是否是生产环境
    private static String mAppVersion;
    //APP版本名
    private static String mAppVersionCode;
    //APP版本号
    private static String mAppChannel;
    //渠道名称
    private static String mPackageName;
    //应用包名
    private static String mScreenDPI;
    //像素密度
    private static String mResolution;
    //分辨率
    private static String mDeviceImei;
    //设备唯一码
    private static String mDevicePhone;
    //设备手机号码
    private static String mBuildTime;
    //构建时间
    private static String mCookidId;
    //cookieId
    private static String mAppName;
    //当前app名称
    private static String buglyAppId;
    private static PushConfig pushConfig;

    //用于token校验的唯一
    private static String clientId;

    //友盟各渠道的分享appid
    private static String mWeChatAPPID;
    //微信分享appid
    private static String mWeiboAPPKey;
    //微博分享appid
    private static Bitmap mIconBitmap;
    /**
     * When true, getUserToken puts "Bearer " in front of the stored token.
     */
    private static boolean mIsBearerApi;

    private static String mUserKey;
    //用户凭证
    private static String mUserToken;
    //用户验证码
    private static String mUserId;
    //用户ID
    private static String mUserAgent;
    //用户代理
    private static String refreshToken;
    /**
     * Filled from the BUILD_NO meta-data in init, where Bundle.getInt yields 0 if the entry is
     * absent.
     */
    private static int buildNo;

    private static String mPushType; //混合push的类型
    private static String mPushToken;//混合push的token
    private static String mUBTApiUrl;//埋点请求地址
    private static String mProductid;
    private static String gpsCityId;
    //gps所在城市id
    private static String gpsCoordinate;
    //gps经纬度
    // 营销平台益码车--用户名（电话号码）和用户客户号
    private static String mUserAccount;
    // 营销平台益码车--用户名
    private static String mVendorSysId;
    // 营销平台益码车--用户客户号

    private static String gpsApiType;
    // 位置接口类型
    private static String modifyPassToken;

    private static String mBeforeLoginUserKey;
    //登录前用户统计标志Key

    private static String mHttpUserAgent;
    //http


    public static void init(Context ctx, boolean releaseEnv, String version, String versionCode, String appchannel) {
        mAppVersion = version;
        mAppVersionCode = versionCode;
        mAppChannel = appchannel;
        mReleaseEnv = releaseEnv;
        mPackageName = ctx.getPackageName();
        DisplayMetrics disp = ctx.getResources().getDisplayMetrics();
        // The density is truncated to an int, so 2.75 becomes "2" and 0.75 becomes "0". A "0" is
        // not empty, so getScreenDPI's default does not replace it.
        mScreenDPI = String.valueOf((int) disp.density);
        // A 1080 by 1920 display gives "1080x1920".
        mResolution = disp.widthPixels + "x" + disp.heightPixels;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Assumes the manifest declares meta-data, since appInfo.metaData is null otherwise
            // and the NullPointerException is not caught by the handler below.
            mWeChatAPPID = appInfo.metaData.getString("WECHAT_APP_ID");
            mWeiboAPPKey = appInfo.metaData.getString("WEIBO_APP_KEY");
            // Only a value containing the "weibokey" marker is kept, with the marker removed, so
            // "weibokey123" becomes "123". A missing or unmarked value becomes "", so after init
            // getWBAPPKey returns "" rather than its placeholder.
            if (mWeiboAPPKey != null && mWeiboAPPKey.contains("weibokey")) {
                mWeiboAPPKey = mWeiboAPPKey.replace("weibokey", "");
            } else {
                mWeiboAPPKey = "";
            }
            mBuildTime = appInfo.metaData.getString("BUILD_TIME");
            mAppName = appInfo.metaData.getString("CUR_APP_NAME");
            // This overwrites the appchannel argument with the manifest channel when that entry
            // is present. Otherwise the argument is kept.
            mAppChannel = appInfo.metaData.getString("UMENG_CHANNEL", mAppChannel);
            buglyAppId = appInfo.metaData.getString("BUGLY_APPID");
            // Missing entry gives 0, the Bundle.getInt default.
            buildNo = appInfo.metaData.getInt("BUILD_NO");

            // Produces "name/versionName (Android:release)", for example "demo/1.2.0
            // (Android:10)". mAppName is read directly, so a missing CUR_APP_NAME formats as
            // "null" instead of getAppName's fallback. This string goes only to setHttpUserAgent;
            // getUserAgent keeps whatever setUserAgent stored.
            String mUserAgent = String.format("%s/%s (Android:%s)", mAppName, AppUtils.getAppInfo(ctx)
                    .getVersionName(), Build.VERSION.RELEASE);
            setHttpUserAgent(mUserAgent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 产品ID
     */
    public static String getProductid() {
        return mProductid;
    }

    /**
     * 产品ID
     */
    public static void setProductid(String productid) {
        APPEnvironment.mProductid = productid;
    }

    public static boolean isBearerApi() {
        return mIsBearerApi;
    }

    public static void setIsBearerApi(boolean isBearerApi) {
        mIsBearerApi = isBearerApi;
    }

    /**
     * @return 当前app名称
     */
    public static String getAppName() {
        // Falls back to a fixed name when init has not run or the manifest lacks CUR_APP_NAME.
        return mAppName == null ? "demoapp" : mAppName;

    }

    public static void setAppName(String appName) {
        mAppName = appName;
    }

    public static String getWeChatAPPID() {
        return mWeChatAPPID == null ? "YOUR_WECHAT_APP_ID" : mWeChatAPPID;
    }

    public static void setWeChatAPPID(String weChatAPPID) {
        APPEnvironment.mWeChatAPPID = weChatAPPID;
    }

    public static String getWBAPPKey() {
        return mWeiboAPPKey == null ? "YOUR_WEIBO_APP_KEY" : mWeiboAPPKey;
    }

    public static String getBuildTime() {
        // Without BUILD_TIME, each call returns the current time, so two calls can give different
        // values.
        return mBuildTime == null ? String.valueOf(System.currentTimeMillis()) : mBuildTime;
    }

    public static boolean isReleaseEnv() {
        return mReleaseEnv;
    }

    public static String getAppVersion() {
        return mAppVersion;
    }

    public static String getAppVersionCode() {
        return mAppVersionCode;
    }

    public static String getAppChannel() {
        return mAppChannel;
    }

    public static String getPackageName() {
        return mPackageName;
    }

    public static String getResolution() {
        return mResolution;
    }

    public static String getScreenDPI() {

        // Defaults to "3" when init never ran, and that default is then kept for later calls.
        if (TextUtils.isEmpty(mScreenDPI)) {
            mScreenDPI = "3";
        }

        return mScreenDPI;
    }

    public static String getDeviceNetType() {
        return NetWorkUtils.getNetworkTypeName(BaseApplication.getAppCtx());
    }

    /**
     * @return 电话号码
     */
    public static String getPhoneNumber() {
        // Queried only while the cached value is empty. getLine1Number may return null or "", and
        // a SecurityException stores "", so the next call queries again.
        if (TextUtils.isEmpty(mDevicePhone)) {
            try {
                TelephonyManager phoneMgr = (TelephonyManager) BaseApplication
                        .getAppCtx().getSystemService(Context.TELEPHONY_SERVICE);
                mDevicePhone = phoneMgr.getLine1Number();
            } catch (SecurityException e) {
                e.printStackTrace();
                mDevicePhone = "";
            }
        }
        return mDevicePhone;
    }

    /**
     * @return imei号码
     */
    public static String getDeviceImei() {
        // Tries the telephony id first and falls back to NetWorkUtils.getWifiInfo. The query is
        // repeated on every call while the result is empty.
        if (TextUtils.isEmpty(mDeviceImei)) {
            requestDeviceImei();
            if (TextUtils.isEmpty(mDeviceImei)) {
                mDeviceImei = NetWorkUtils.getWifiInfo();
            }
        }
        return mDeviceImei;
    }

    /**
     * 获取设备imei
     */
    public static String requestDeviceImei() {
        // Below API 23 the permission is not checked at runtime, so the query runs directly. A
        // SecurityException leaves the cached value unchanged.
        if (Build.VERSION.SDK_INT >= 23 && BaseApplication.getAppCtx().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有权限时直接返回已缓存的值
        } else {
            try {
                TelephonyManager phoneMgr = (TelephonyManager) BaseApplication
                        .getAppCtx().getSystemService(Context.TELEPHONY_SERVICE);
                mDeviceImei = phoneMgr.getDeviceId();
                // The id is written to the log on every successful query.
                LogUtils.i("tag", "imei:" + mDeviceImei);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return mDeviceImei;
    }

    /**
     * 混合push的类型
     */
    public static String getPushType() {
        return mPushType;
    }

    /**
     * 混合push的token
     */
    public static String getPushToken() {
        return mPushToken;
    }

    /**
     * 设置推送信息
     */
    public static void setPushInfo(String pushType, String pushToken) {
        mPushToken = pushToken;
        mPushType = pushType;
    }

    /**
     * @return user key（用户登录凭证）
     */
    public static String getUserKey() {
        return mUserKey;
    }

    public static String getCookidId() {
        return mCookidId;
    }

    /**
     * Does nothing for a null context; any exception from the cookie lookup is printed and
     * swallowed.
     */
    public static void setCookidId(Context ctx) {
        if (ctx != null) {
            try {
                CookieSyncManager.createInstance(ctx);
                String cookidIdStr = CookieManager.getInstance().getCookie(".app.example");
                if (!TextUtils.isEmpty(cookidIdStr)) {
                    // String.matches needs the whole cookie string to fit, so the cookie_id pair
                    // must come first. "cookie_id=abc; x=1" yields "abc", while "x=1;
                    // cookie_id=abc" fails and leaves mCookidId as it was.
                    String matchId = "cookie_id=([^;]*)(.*)";
                    if (cookidIdStr.matches(matchId)) {
                        mCookidId = cookidIdStr.replaceAll(matchId, "$1");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新用户凭证
     */
    public static void setUserKey(String userKey) {
        // Null or empty keys are ignored, so this setter cannot clear a stored key.
        if (!TextUtils.isEmpty(userKey)) {
            mUserKey = userKey;
        }
    }

    /**
     * @return token（用户验证码）
     */
    public static String getUserToken() {
        // The prefix is added at read time, not stored. A null token with bearer mode on gives
        // "Bearer null".
        return isBearerApi() ? "Bearer " + mUserToken : mUserToken;
    }

    /**
     * 更新用户验证码
     */
    public static void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    /**
     * @return 当前用户ID
     */
    public static String getUserId() {
        return mUserId;
    }

    /**
     * 更新当前用户ID
     */
    public static void setUserId(String userId) {
        // Every change of user id also hands the application context and the new id to
        // ClientUtil.init, including a null id.
        mUserId = userId;
        ClientUtil.init(BaseApplication.getAppCtx(), mUserId);
    }

    /**
     * @return http代理User-Agent
     */
    public static String getUserAgent() {
        return mUserAgent;
    }

    /**
     * 更新http代理User-Agent
     */
    public static void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public static void setModifyPassToken(String modifyPassToken) {
        APPEnvironment.modifyPassToken = modifyPassToken;
    }

    public static String getModifyPassToken() {
        return modifyPassToken;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        APPEnvironment.refreshToken = refreshToken;
    }

    /**
     * @return gps所在城市id
     */
    public static String getGpsCityId() {
        return gpsCityId;
    }

    /**
     * 设置gps所在城市id
     */

    public static void setGpsCityId(String gpsType, String cityId) {
        // City id and API type are always replaced together; getGpsApiType returns the type from
        // the last call.
        gpsCityId = cityId;
        gpsApiType = gpsType;
    }

    /**
     * 获取gps经纬度
     */
    public static String getGpsCoordinate() {
        return gpsCoordinate;
    }

    /**
     * 设置gps经纬度
     */
    public static void setGpsCoordinate(String coordinate) {
        gpsCoordinate = coordinate;
    }

    public static String getSystemCode() {
        // Fixed value returned on every call, independent of any state.
        return "30";
    }

    public static String getUBTApiUrl() {
        // Picked from isReleaseEnv on the first call and then cached, so this should be called
        // after init. Setting an empty or null URL makes the next call pick again.
        if (TextUtils.isEmpty(mUBTApiUrl)) {
            if (isReleaseEnv()) {
                mUBTApiUrl = "http://ubt.fx.app.example/acquire/report/terminal";
            } else {
                mUBTApiUrl = "http://ubt.private.app.example:8080/ubt/acquire/report/terminal";
            }
        }
        return mUBTApiUrl;
    }

    public static void setUBTApiUrl(String uBTApiUrl) {
        mUBTApiUrl = uBTApiUrl;
    }

    /**
     * @return app图标
     */
    public static Bitmap getIconBitmap() {
        return mIconBitmap;
    }

    /**
     * 更新app图标
     */
    public static void setIconBitmap(Bitmap iconBitmap) {
        mIconBitmap = iconBitmap;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceCpu() {
        return Build.CPU_ABI;
    }

    public static String getBeforeLoginUserKey() {
        return mBeforeLoginUserKey;
    }

    /**
     * 更新用户登录前统计标志Key
     */
    public static void setBeforeLoginUserKey(String beforeLoginUserKey) {
        mBeforeLoginUserKey = beforeLoginUserKey;
    }

    public static String getGpsApiType() {
        return gpsApiType;
    }

    /**
     * 设置营销平台用户名
     */
    public static void setmUserAccount(String userAccount) {
        mUserAccount = userAccount;
    }

    /**
     * 设置营销平台用户客户号
     */
    public static void setmVendorSysId(String vendorSysId) {
        mVendorSysId = vendorSysId;
    }

    /**
     * 获取营销平台用户名
     */
    public static String getmUserAccount() {
        return mUserAccount;
    }

    /**
     * 获取营销平台用户客户号
     */
    public static String getmVendorSysId() {
        return mVendorSysId;
    }

    public static void setHttpUserAgent(String httpUserAgent) {
        APPEnvironment.mHttpUserAgent = httpUserAgent;
    }

    public static String getHttpUserAgent() {
        return mHttpUserAgent;
    }

    public static void setPushConfig(PushConfig pushConfig) {
        APPEnvironment.pushConfig = pushConfig;
    }

    public static String getBuglyAppId() {
        return buglyAppId;
    }

    public static PushConfig getPushConfig() {
        return pushConfig;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String clientId) {
        APPEnvironment.clientId = clientId;
    }

    /**
     * 设备ID
     */
    public static String getDeviceId() {
        // Delegates on every call and is not cached here, unlike getDeviceImei.
        return AppEnviromentUtils.getDeviceId(BaseApplication.getAppCtx());

    }

    public static int getBuildNo() {
        return buildNo;
    }

    /**
     * Overrides the value init read from meta-data; a later init call replaces it again.
     */
    public static void setBuildNo(int buildNo) {
        APPEnvironment.buildNo = buildNo;
    }

}
