/*
 * Holds the app's server endpoints and loads a JSON config of page URLs, page titles and routes
 * from the APK assets. Release endpoints are constants, while the DEBUG_* statics start with
 * defaults that setDebugEnv or setH5DebugEnv overwrite when another environment is picked.
 * getAppConfig parses the asset once and keeps the resulting ConfigEntity in a static field. The
 * HrefUrls getters pass each stored URL through realString, which reads PRODUCTION and the current
 * DEBUG_* hosts at call time. So a later environment switch changes what those getters return
 * without reloading the config.
 */
package com.pribenix.velnedor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.utils.ObjectUtils;
import com.pribenix.velnedor.event.DebugEnvEntity;

import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Map;

public class AppConfig implements Serializable {

    /**
     * Asset path read by getAppConfigFromInsideApk; if the file is absent from the APK's assets,
     * getAppConfig yields null.
     */
    private static final String CONFIG_RELEASE_JSON = "config.json";

    /**
     * 线上环境配置
     */
    public static final String RELEASE_URL = "http://m.carshop.example/#/"; // H5页面请求地址
    public static final String RELEASE_API_URL = "http://mainapi.carshop.example/";// API接口请求地址
    public static final String RELEASE_PAY_URL = "http://pay.carshop.example";// 支付接口地址
    public static final String RELEASE_OFFLINE_URL = "http://api.gateway.carshop.example/esp/";
    public static final String RELEASE_USER_CENTER_API = "http://api.carshop.example/uc/cgi/"; // 用户中心api
    public static final String RELEASE_NATIVE_API_URL = "http://ecmob.carshop.example/";//原生原有接口
    public static final String RELEASE_IMG_URL_SERVER = "http://img.carshop.example/";// 图片地址
    private static final String RELEASE_BUGLY_ID = "YOUR_RELEASE_BUGLY_APP_ID";
    private static final String DEBUG_BUGLY_ID = "YOUR_DEBUG_BUGLY_APP_ID";
    
    /**
     * 开发环境配置
     */
    
    public static final String DEBUG_NATIVE_API_URL = "http://ecmobile.gqc.platform.carshop-test.example/";//原生原有接口
    
    
    /**
     * True only when the build's application id equals the release package name, ignoring case.
     * Static initializers run in text order, so the block below must stay above BUGLY_ID, which
     * reads this flag.
     */
    public static boolean PRODUCTION = false;
    static {
        PRODUCTION = BuildConfig.APPLICATION_ID
                .equalsIgnoreCase("com.pribenix.velnedor");
    }


    /**
     * The DEBUG_* values are defaults used until an environment switch replaces them; they are
     * non-final so every reader sees the latest switch.
     */
    public static String DEBUG_URL = "http://msite.gqc.platform.carshop-test.example/#/";
    public static String DEBUG_API_URL = "http://mainapi.private.carshop-dev.example:8080/main/";
    /**
     * Host only, with no scheme, because realString puts it in place of the release H5 host and
     * keeps the scheme and path around it.
     */
    public static String DEBUG_DOMIN = "msite.gqc.platform.carshop-test.example";//需要切换正式H5域名的时候用
    public static String DEBUG_ENVNAME = "gqc环境";//当前的环境
    /**
     * Host only, substituted by realString for the release hybrid host when not in production.
     */
    public static String DEBUG_H5Hybrid="h5.private.carshop-dev.example:8080";//H5hybrid接口环境
    public static String DEBUG_OFFLINE_URL = "http://esp.private.carshop-dev.example:8080/esp/";
    public static String DEBUG_PAY_URL = "http://pay.shgqc.carshop.example";//支付地址
    public static String DEBUG_IMG_URL_SERVER ="http://img.gqc.platform.carshop-test.example/";//图片地址
    public static String DEBUG_USER_CENTER_API ="http://uc.private.carshop.example:7070/uc/cgi/";//用户中心api
    public static String DEBUG_UC_URL ="http://uc.private.carshop.example:8080/uc/";//用户中心

    /**
     * Chosen once at class load from PRODUCTION; a later change to PRODUCTION does not update it.
     */
    public static String BUGLY_ID = PRODUCTION? RELEASE_BUGLY_ID : DEBUG_BUGLY_ID;
    /**
     * Environment type copied from the last DebugEnvEntity applied; stays 0 until a switch.
     */
    public static int DEBUG_TYPE=0;
    public static final String DEBUG_ENVIRONMENT="debugEnv";
	

	/**
	 * 设置当前开发环境
	 * 
	 * @param debugEnv
	 */
    public static void setDebugEnv(DebugEnvEntity debugEnv) {
        // A null entity is ignored and every current value is kept, but a non-null entity
        // overwrites each field below, copying null getter results as they are.
        if (debugEnv != null) {
            DEBUG_URL = debugEnv.getEnvH5Url();//设置H5环境
            DEBUG_API_URL = debugEnv.getEnvAPIUrl();//设置API环境
            DEBUG_DOMIN = debugEnv.getEnvDomain();// 设置域名
            DEBUG_TYPE=debugEnv.getEnvType();//设置环境类型
            DEBUG_ENVNAME=debugEnv.getEnvName();//设置环境名称
            DEBUG_H5Hybrid=debugEnv.getEnvH5Hybrid();//设置H5hybrid地址
            DEBUG_OFFLINE_URL=debugEnv.getEnvOfflineUrl();
            DEBUG_PAY_URL=debugEnv.getEnvPayUrl();//支付接口地址
            DEBUG_IMG_URL_SERVER =debugEnv.getEnvImageUrl();//图片地址
            // The UBT address is kept in APPEnvironment rather than in this class, so this call
            // also changes framework state.
            APPEnvironment.setUBTApiUrl(debugEnv.getEnvUBTApiUrl()); //设置UBT地址
            DEBUG_UC_URL = debugEnv.getEnvUserCenterUrl();//用户中心
        }
    }

	/**
	 * 设置h5开发环境
	 * 
	 * @param debugEnv
	 */
	public static void setH5DebugEnv(DebugEnvEntity debugEnv) {
		// Only the H5 side changes here: page URL, domain, type and hybrid host. The API, pay,
		// image, offline and user-centre endpoints keep their current values.
		if (debugEnv != null) {
			DEBUG_URL = debugEnv.getEnvH5Url();
			DEBUG_DOMIN = debugEnv.getEnvDomain();// 设置域名
			DEBUG_TYPE = debugEnv.getEnvType();
			DEBUG_H5Hybrid = debugEnv.getEnvH5Hybrid();//设置H5hybrid地址
		}
	}

    /**
     * 获取配置，首次调用时从assets读取并缓存
     * @param context
     */
    private static ConfigEntity mConfigEntity;
    /**
     * Returns the cached config, or parses the asset on first use. A failed read returns null and
     * leaves the cache empty, so the next call tries the file again.
     */
    public static ConfigEntity getAppConfig(Context context) {
        if (mConfigEntity != null) {
            return mConfigEntity;
        }
        else {
            mConfigEntity = getAppConfigFromInsideApk(context);
            return mConfigEntity;
        }
    }

    /**
     * Reads a string from the application's manifest meta-data. Returns null when the context is
     * null, the key is empty, the package or its meta-data is missing, or the key is absent.
     */
    public static String getAppMetaData(Context ctx, String key) {
        String resultData = null;

        if (ctx == null || TextUtils.isEmpty(key)) {
            return resultData;
        }

        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(ctx.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString also returns null when the stored value is not a
                        // String, for example meta-data that Android parsed as a number.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }
    
    /**
     * 获取正式版本号，中间的0替换为点
     */
    public static String SubStringVersion(String Version){
    	// Keeps the first and last characters and turns every '0' between them into a dot, e.g.
    	// "30301" becomes "3" + ".3." + "1" = "3.3.1". The input must have at least two
    	// characters, or the middle substring call throws.
    	String VersionS=Version.substring(0, 1);
    	String VersionE=Version.substring(Version.length()-1,Version.length());
    	String value = Version.substring(1, Version.length()-1).replace("0", ".");
    	
    	return VersionS+value+VersionE;
    }


    /**
     * 从assets中的配置文件读取ConfigEntity
     * @param context
     */
    private static ConfigEntity getAppConfigFromInsideApk(Context context) {
        // Stays null when the asset cannot be opened or parsed, since every exception is caught
        // below.
        ConfigEntity ret = null;
        // Try-with-resources closes the reader, and with it the asset stream, even when parsing
        // throws.
        try (InputStreamReader reader = new InputStreamReader(
                            context.getAssets().open(CONFIG_RELEASE_JSON))) {
            // Gson fills fields by matching JSON keys to field names (version, urlList, titleList,
            // routeList). Keys that are not present leave the matching fields null or 0.
            ret = new Gson().fromJson(reader, ConfigEntity.class);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    private static ConfigEntity mergeConfig(ConfigEntity cfg1, ConfigEntity cfg2) {
        ConfigEntity ret = cfg1;
        if (cfg2 != null) {
            if (cfg1 == null) {
                ret = cfg2;
            }
            else {
                try {
                    if (cfg1.getVersion() > cfg2.getVersion()) {
                        return cfg1;
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                Map<String, Object> cfm1 = ObjectUtils.toMap(cfg1);
                Map<String, Object> cfm2 = ObjectUtils.toMap(cfg2);
                ObjectUtils.mergeMap(cfm1, cfm2);
                ret = ObjectUtils.fromMap(cfm1, ConfigEntity.class);
            }
        }
        return ret;
    }

    /**
     * Parsed form of the config asset: a version number plus three sections of URLs, titles and
     * routes.
     */
    public static class ConfigEntity implements Serializable {

        private int version;

        private HrefUrls urlList;

        private ShowTitles titleList;

        private Routers routeList;

        public int getVersion() {
            return version;
        }

        /**
         * Lazily creates an empty section, so callers always get an object. Each field of a fresh
         * section is null, so its getters return null instead of throwing.
         */
        public HrefUrls getHrefUrls() {
            if (urlList == null) {
                urlList = new HrefUrls();
            }
            return urlList;
        }

        public ShowTitles getShowTitles() {
            if (titleList == null) {
                titleList = new ShowTitles();
            }
            return titleList;
        }

        public Routers getRouters() {
            if (routeList == null) {
                routeList = new Routers();
            }
            return routeList;
        }

        /**
         * Route values are returned as stored; unlike HrefUrls, they are not rewritten for the
         * debug environment.
         */
        public class Routers implements Serializable {
            private String home;
            private String store;
            private String login;
            private String regist;
            private String findPwd;
            private String resetPwd;
            private String smsLogin;
            private String helpCenter;
            private String aboutUs;
            private String contactUs;
            private String myBuyCar;
            private String brandList;
            private String myOrder;
            private String checkout;
            private String listStore;
            private String userInfo;
            private String city;

            public String getListStore() {
                return listStore;
            }

            public String getCity() {
                return city;
            }

            public void setListStore(String listStore) {
                this.listStore = listStore;
            }

            private String localError;

            public String getLocalError() {
                return localError;
            }

            public String getStore() {
                return this.store;
            }

            public String getMyBuyCar() {
                return myBuyCar;
            }

            public String getMyOrder() {
                return myOrder;
            }

            public String getBrandList() {
                return brandList;
            }

            public String getHome() {
                return home;
            }

            public String getLogin() {
                return login;
            }

            public String getRegist() {
                return regist;
            }

            public String getFindPwd() {
                return findPwd;
            }

            public String getResetPwd() {
                return resetPwd;
            }

            public String getSmsLogin() {
                return smsLogin;
            }

            public String getHelpCenter() {
            	return helpCenter;
            }

            public String getAboutUs() {
                return aboutUs;
            }

            public String getContactUs() {
                return contactUs;
            }

            public String getCheckout() {
                return checkout;
            }

            public String getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(String userInfo) {
                this.userInfo = userInfo;
            }
        }

        /**
         * Page titles read straight from the config, with no environment rewriting.
         */
        public class ShowTitles implements Serializable {

            private String groupPurchase;

            private String carProcess;

            private String aboutPay;

            private String deliveryCenter;

            private String saleService;

            private String coupon;

            private String oilCard;

            private String hotline;

            private String aboutUs;

            private String contactUs;
            
            private String question;

            private String serviceProtocol;

            private String handOver;
            
            private String ymcUserProtocol;

            public String getGroupPurchase() {
                return groupPurchase;
            }

            public String getCarProcess() {
                return carProcess;
            }

            public String getAboutPay() {
                return aboutPay;
            }

            public String getDeliveryCenter() {
                return deliveryCenter;
            }

            public String getSaleService() {
                return saleService;
            }

            public String getCoupon() {
                return coupon;
            }

            public String getOilCard() {
                return oilCard;
            }

            public String getHotline() {
                return hotline;
            }

            public String getAboutUs() {
                return aboutUs;
            }

            public String getContactUs() {
                return contactUs;
            }

            public String getQuestion() {
                return question;
            }

            public String getServiceProtocol() {
                return serviceProtocol;
            }

            public String getHandOver() {
                return handOver;
            }

            public String getYmcUserProtocol() {
            	return ymcUserProtocol;
            }

        }

        /**
         * Page URLs whose getters all pass through realString, so they follow the current
         * environment at read time.
         */
        public class HrefUrls implements Serializable {

            private String payCenterUrl;

            private String home1Url;

            private String groupPurchaseUrl;

            private String myCouponUrl;

            private String myOilcardUrl;

            private String myIntentionUrl;

            private String myRushCarUrl;

            private String helpIndexUrl;

            private String myOrder;

            private String myBuyCar;

            private String addressUrl;

            private String saleServiceUrl;

            private String deliveryCenterUrl;

            private String aboutPayUrl;

            private String carProcessUrl;

            private String loginUrl;

            private String registUrl;

            // 我的资料
            private String userInfoUrl;

            // 关于我们
            private String aboutUsUrl;

            private String contactUsUrl;

            // 帮助中心
            private String helpCenter;

            // 常见问题
            private String questionUrl;

            private String serviceProtocolUrl;

            private String handOverUrl;

            private String brandList;
            
            private String ymcUserProtocolUrl;

            private String loadBeginUrl;

            private String loadEndUrl;

            private String loadGuideUrl;

            private String promisemoreUrl;

            public String getPromisemoreUrl() {
                return promisemoreUrl;
            }

            public void setPromisemoreUrl(String promisemoreUrl) {
                this.promisemoreUrl = promisemoreUrl;
            }


            // 非正式环境下把正式域名替换为当前开发环境的域名
            public String realString(String origin){
                // In non-production builds, swaps a release host prefix for the current debug host
                // and keeps the rest. For example, a URL on the release H5 host with path "#/home"
                // becomes the same scheme and path on DEBUG_DOMIN. replace changes every
                // occurrence in the string, not only the prefix. DEBUG_DOMIN and DEBUG_H5Hybrid
                // must be non-null when a URL matches, because String.replace rejects a null
                // replacement.
                if(!PRODUCTION &&!TextUtils.isEmpty(origin)&&origin.startsWith("http://m.carshop.example")){
                    origin = origin.replace("m.carshop.example",DEBUG_DOMIN);
                }
                if(!PRODUCTION &&!TextUtils.isEmpty(origin)&&origin.startsWith("http://h5.carshop.example")){
                    origin = origin.replace("h5.carshop.example",DEBUG_H5Hybrid);
                }
                // The pay check needs the prefix with a trailing slash and a non-empty
                // DEBUG_PAY_URL. It then replaces the scheme and host together with the whole
                // DEBUG_PAY_URL value.
                if(!PRODUCTION &&!TextUtils.isEmpty(origin)&&origin.startsWith("http://pay.carshop.example/")&&!TextUtils.isEmpty(DEBUG_PAY_URL)){
                	origin = origin.replace("http://pay.carshop.example",DEBUG_PAY_URL);
                }
                return origin;
            }


            /**
             * Returns null when the config had no entry for this field; realString passes null
             * through unchanged.
             */
            public String getPayCenterUrl() {
                return realString(payCenterUrl);
            }

            public String getHome1Url() {
                return realString(home1Url);
            }

            public String getGroupPurchaseUrl() {
                return realString(groupPurchaseUrl);
            }

            public String getAddressUrl() {
                return realString(addressUrl);
            }

            public String getSaleServiceUrl() {
                return realString(saleServiceUrl);
            }

            public String getDeliveryCenterUrl() {
                return realString(deliveryCenterUrl);
            }

            public String getAboutPayUrl() {
                return realString(aboutPayUrl);
            }

            public String getCarProcessUrl() {
                return realString(carProcessUrl);
            }

            public String getMyCouponUrl() {
                return realString(myCouponUrl);
            }

            public String getMyOilcardUrl() {
                return realString(myOilcardUrl);

            }

            public String getMyIntentionUrl() {
                return realString(myIntentionUrl);

            }

            public String getMyRushCarUrl() {
                return realString(myRushCarUrl);
            }

            public String getHelpIndexUrl() {
                return realString(helpIndexUrl);
            }

            public String getLoginUrl() {
                return realString(loginUrl);
            }

            public String getRegistUrl() {
                return realString(registUrl);
            }

            public String getUserInfoUrl() {
                return realString(userInfoUrl);
            }

            public String getAboutUsUrl() {
                return realString(aboutUsUrl);
            }

            public String getContactUsUrl() {
                return realString(contactUsUrl);
            }

            public String getQuestionUrl() {
                return realString(questionUrl);
            }

            public String getServiceProtocolUrl() {
                return realString(serviceProtocolUrl);
            }

            public String getHandOverUrl() {
                return realString(handOverUrl);
            }

            public String getYmcUserProtocolUrl() {
            	return realString(ymcUserProtocolUrl);
            }

            public String getMyOrder() {
                return realString(myOrder);
            }

            public String getMyBuyCar() {
                return realString(myBuyCar);
            }

            public String getHelpCenter() {
                return realString(helpCenter);
            }

            public String getBrandList() {
                return realString(brandList);
            }

            public String getLoadBeginUrl() {
                return realString(loadBeginUrl);
            }

            public String getLoadEndUrl() {
                return realString(loadEndUrl);
            }

            public String getLoadGuideUrl() {
                return realString(loadGuideUrl);
            }
        }
    }
}
