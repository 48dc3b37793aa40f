/*
 * Collects environment-dependent domains, request and result codes, status numbers and storage
 * keys, plus three methods that rebuild the shared WebViewFragment.userCity. Both saveStoreInfo
 * overloads build it from a store, choose the city names from values saved in SharedPreferences,
 * and persist it as JSON under UCITY_KEY. CheckCity later reads that JSON back, replaces only the
 * local and card city names, and saves it again. CheckCity therefore has an effect only after
 * something has been saved under that key.
 */
package com.pribenix.velnedor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.common.web.WebViewFragment;
import com.pribenix.velnedor.entities.Index.UserCity;
import com.pribenix.velnedor.entities.Location.CityStoreEntity;
import com.pribenix.velnedor.entities.Location.StoreListEntity;

/**
 * 常量工具类(固定的值)
 *
 */

public class ConstantsUtil {

    /**
     * 是否是正式环境 包括 多用途APi，ec，h5的成分
     */
    public static String imgUrlDomain = AppConfig.PRODUCTION ? "http://img.carshop.example/"
            : AppConfig.DEBUG_IMG_URL_SERVER;
    /**
     * Each domain is chosen once from AppConfig.PRODUCTION when the class loads; because these
     * fields are not final, they can still be reassigned at run time.
     */
    public static String h5UrlDomain = AppConfig.PRODUCTION ? "http://m.carshop.example/#/" : AppConfig.DEBUG_URL;
    /**
     * Unlike the other domains, the non-production value here is written into this class instead
     * of being taken from AppConfig.
     */
    public static String NativeDomain = AppConfig.PRODUCTION ? "http://ecmob.carshop.example/" : "http://ecmobile.test.carshop.example/";
    /**
     * 支付URL域名
     */
    public static String payDomain = AppConfig.PRODUCTION ? "http://pay.carshop.example" : AppConfig.DEBUG_PAY_URL;
    /**
     * ucDomain 三合一域名
     */
    public static String ucDomain = AppConfig.PRODUCTION ? "http://api.carshop.example/uc/cgi/" : AppConfig.DEBUG_USER_CENTER_API;

    /**
     * 活动状态
     */
    public static final int ACTIVITY_TYPE_NOT_START = 0;
    public static final int ACTIVITY_TYPE_SIGN_UP = 1;
    public static final int ACTIVITY_TYPE_SOON_START = 2;
    /**
     * HomeCountDownTimerUtils skips its finish callback when its activity type equals this value,
     * 3.
     */
    public static final int ACTIVITY_TYPE_BUYING = 3;
    public static final int ACTIVITY_TYPE_END = 4;

    /**
     * 贷款资料状态
     */
    public static final int LOAN_INFO_NOT_SIGN = -1;
    /**
     * Loan statuses form the consecutive range -1 to 5, so each value maps to exactly one state.
     */
    public static final int LOAN_INFO_NOT_COMMIT = 0;
    public static final int LOAN_INFO_COMMIT = 1;
    public static final int LOAN_INFO_PUSH = 2;
    public static final int LOAN_INFO_ROBOT_AUDIT = 3;
    public static final int LOAN_INFO_AUDIT_SUCCESS = 4;
    public static final int LOAN_INFO_AUDIT_FAILED = 5;

    public static final String LOGIN_SUCCESS = "login_success";
    /**
     * Key of a boolean in SharedPreferences that both saveStoreInfo overloads read with default
     * false; when it is true, a saved card city name overrides the store's area name.
     */
    public static final String HASSTORE = "hasstore";

    /**
     * The location codes here and below run from 11 to 20 with no repeats, so results can be told
     * apart by value alone.
     */
    public static final int LOCATION_CITY_REQUEST_CODE = 13;
    public static final int LOCATION_CITY_RESULT_CODE = 14;
    public static final int LOCATION_CITY_CHOOSE_REQUEST_CODE = 15;
    public static final int LOCATION_CITY_CHOOSE_RESULT_CODE = 16;
    public static final int LOCATION_CHOOSE_TO_CITY_RESULT_CODE = 17;
    public static final int LOCATION_CITY_TO_HOMENATION_RESULT_CODE = 18;
    public static final int LOCATION_CITY_TO_WEBVIEW_RESULT_CODE = 19;
    public static final int LOCATION_STORE_TO_WEBVIEW_RESULT_CODE = 20;
    /**
     * Key of the saved city name that both saveStoreInfo overloads use for localCity and cardCity
     * when HASSTORE is true and the value is non-empty.
     */
    public static String LOCATION_SUCCESS_CITY = "location_success_city";
    /**
     * Key of a saved store city name; the second saveStoreInfo overload prefers it over the
     * store's area name for storeCity and cityIp.
     */
    public static String LOCATION_STORE_SUCCESS_CITY = "location_store_success_city";
    public static String HTONATIVE = "htonative";
    public static boolean H5NATIVE = true;
    public static String CITYADDRESS = "cityaddress";
    public static String TOWNADDERS = "townaddress";
    /**
     * 定位首页返回
     */
    public static final int LOCATION_REQUEST_CODE = 11;
    public static final int LOCATION_RESULT_CODE = 12;
    /**
     * 支持网格的城市 3-可以点门店的
     */
    public static final String LOCATION_TYPE_STORE_OR_HOME = "3";
    /**
     * 支持网格的城市 1-可以直接定位的
     */
    public static final String LOCATION_TYPE_DISTRICT = "1";
    /**
     * 支持网格的城市 0-只能手动选择的
     */
    public static final String LOCATION_TYPE_NO_MORE = "0";
    /**
     * 定位位置存储key
     */
    public static String LOCATION_CAN_BACK = "location_can_go_back";

    /**
     * Android 6.0 权限请求CODE
     */
    public static final int REQUEST_CODE_LOCATE = 1;
    /**
     * These permission request codes are 1, 2 and 3, kept distinct from one another; REQUEST_CODE
     * below is a separate value, 10.
     */
    public static final int REQUEST_CODE_CAMERA = 0X02;
    public static final int REQUEST_CODE_READ_PHONE_STATE = 0X03;

    public static final int REQUEST_CODE = 10;

    /**
     * 获取用户首次是否登录（本地化缓存存）
     */
    public static final String isFirst = "first";


    public static final String ISJUMP = "isjump";
    public static final String ISFLAG = "loginflag";
    public static final String ISFORMAPP = "ISFORMAPP";
    /**
     * ACacheUtils stores and reads InterfaceClientManager snapshots under these two keys, which
     * keep the current and previous snapshots apart.
     */
    public static String LOCALVERSION = "localVersion";
    public static String LASTVERSION = "lastVersion";
    public static String INDEX_RADIOS = "IndexRadiosEntity";
    public static String INDEXDATAENTITY = "IndexDataEntity";
    public static String INDEXBUYCARNORE = "IndexBuyCarNoteEntity";
    public static String INDEXENTITY = "indexEntity";
    public static String INDEXBUYCARENTITY = "IndexBuyCarEntity";
    //服务器首页城市
    public static String CITYID = "cityId";

    /**
     * 首次开启APP
     */
    public static final String isFirstOpen = "isFirstOpen";

    /**
     * Keys for car series extras; CAR_SERIES_SHOW_TYPE pairs with the values 1 for model and 2 for
     * color below.
     */
    public static final String CAR_SERIES_ID = "carSeriesId";
    public static final String CAR_SERIES_NAME = "carSeriesName";
    public static final String CAR_COLOR_NAME = "colorName";
    public static final String CAR_SERIES_SHOW_TYPE = "carSeriesType";
    public static final int CAR_SERIES_TYPE_MODEL = 1;
    public static final int CAR_SERIES_TYPE_COLOR = 2;
    public static final String CAR_IS_PROMOTION = "isPromotion";

    /**
     * 车系页面新相关数字
     */
    public static final String CAR_SELL_COUNT = "carSellCount";
    public static final String CAR_PROMOTION_DESC = "promotionDesc";


    /**
     * 向H5传计划书的路径
     */
    public static final String PLAN_PARAM_URL = "myBuyCarUrl";

    /**
     * h5传给native是否刷新store7和home8，
     */
    public static final String CHOOSE_STORE_FROM_H5 = "0";
    /**
     * These flags are strings rather than ints, so they must be compared as text: "0" for a choice
     * made in H5 and "1" for one made natively.
     */
    public static final String CHOOSE_STORE_FROM_NATIVE = "1";

    /**
     * 用户所在城市缓存
     */
    public static final String UCITY_KEY = "ucity";

    /**
     * 选择城市
     */
    public static final String LOCATION_KEY = "location_key";
    /**
     * 本地版 所在城市
     */
    public static String LOCALCITY = "localCity";
    public static String LOCATION_CITY_STORE = "location_city_store";
    public static int num = 4;
    public static int type = 2;

    /**
     * 本地保存store所在城市
     *
     * @param store
     */
    public static void saveStoreInfo(Context context, CityStoreEntity store) {
        // Returns without touching the shared userCity when either the entity or its nested store
        // is missing.
        if (store == null || store.getStore() == null) return;
        CityStoreEntity.StoreBean store1 = store.getStore();
        // Replaces the shared static userCity outright, so any earlier selection held there is
        // discarded; storeCity and cityIp both take the store's area name.
        WebViewFragment.userCity = new UserCity.Builder()
                .cardCityId(store1.getAreaId())
                .selectStore(false)
                .selectCity(false)
                .lat(store1.getLatitude())
                .lng(store1.getLongitude())
                .province(store1.getProvinceName())
                .storeSysid(store1.getSysId())
                .storeName(store1.getFullName())
                .cityId(store1.getAreaId())
                .storeAddress(store1.getAddress())
                .storeCity(store1.getAreaName())
                .cityIp(store1.getAreaName())
                .build();
        // With a saved card city "A" and HASSTORE true, local and card city both become "A"; if
        // the flag is false or the saved name is empty, both fall back to the store's area name.
        String cardName = (String) SharedPreferencesUtil.getParam(context, LOCATION_SUCCESS_CITY, "");
        boolean localflag = (boolean) SharedPreferencesUtil.getParam(context, ConstantsUtil.HASSTORE, false);
        if (localflag && !TextUtils.isEmpty(cardName)) {
            WebViewFragment.userCity.setLocalCity(cardName);
            WebViewFragment.userCity.setCardCity(cardName);
        } else {
            WebViewFragment.userCity.setLocalCity(store1.getAreaName());
            WebViewFragment.userCity.setCardCity(store1.getAreaName());
        }
        // After this method, saveStore and both select flags are false.
        WebViewFragment.userCity.setSaveStore(false);
        // Round-trips userCity through JSON and saves the result under UCITY_KEY only when parsing
        // gives a non-null object; otherwise the previously stored value stays in place.
        UserCity userCityEntity = com.pribenix.android.framework.utils.GsonUtils.fromJson(GsonUtils.objectToJson(WebViewFragment.userCity), UserCity.class);
        if (userCityEntity != null) {
            SharedPreferencesUtil.setParam(context, ConstantsUtil.UCITY_KEY, com.pribenix.android.framework.utils.GsonUtils.toJson(userCityEntity));
        }
    }

    /**
     * 本地保存store所在城市
     *
     * @param dataEntity
     */
    public static void saveStoreInfo(Context context, StoreListEntity.DataEntity.StoreEntity dataEntity) {
        // Follows the same flow as the CityStoreEntity overload, but this entity has no nested
        // store to check and its coordinates may be absent.
        if (dataEntity == null) return;
        WebViewFragment.userCity = new UserCity.Builder()
                .cardCityId(dataEntity.getAreaId())
                .selectStore(false)
                .selectCity(false)
                .province(dataEntity.getProvinceName())
                .storeSysid(dataEntity.getSysId())
                .storeName(dataEntity.getFullName())
                .cityId(dataEntity.getAreaId())
                .storeAddress(dataEntity.getAddress())
                .build();
        // Coordinates are set only when present, so the builder's defaults remain when the entity
        // has none.
        if (dataEntity.getLatitude() != null)
            WebViewFragment.userCity.setLat(dataEntity.getLatitude());
        if (dataEntity.getLongitude() != null)
            WebViewFragment.userCity.setLng(dataEntity.getLongitude());
        // A non-empty saved store city wins over the entity's area name for both storeCity and
        // cityIp; an empty one falls back to the area name.
        String storeCity = (String) SharedPreferencesUtil.getParam(context, LOCATION_STORE_SUCCESS_CITY, "");
        if (!TextUtils.isEmpty(storeCity)) {
            WebViewFragment.userCity.setStoreCity(storeCity);
            WebViewFragment.userCity.setCityIp(storeCity);
        } else {
            WebViewFragment.userCity.setStoreCity(dataEntity.getAreaName());
            WebViewFragment.userCity.setCityIp(dataEntity.getAreaName());
        }
        // Card and local city follow the same HASSTORE rule as in the other overload.
        String cardName = (String) SharedPreferencesUtil.getParam(context, LOCATION_SUCCESS_CITY, "");
        boolean localflag = (boolean) SharedPreferencesUtil.getParam(context, ConstantsUtil.HASSTORE, false);
        if (localflag && !TextUtils.isEmpty(cardName)) {
            WebViewFragment.userCity.setLocalCity(cardName);
            WebViewFragment.userCity.setCardCity(cardName);
        } else {
            WebViewFragment.userCity.setLocalCity(dataEntity.getAreaName());
            WebViewFragment.userCity.setCardCity(dataEntity.getAreaName());
        }
        WebViewFragment.userCity.setSaveStore(false);
        UserCity userCityEntity = com.pribenix.android.framework.utils.GsonUtils.fromJson(GsonUtils.objectToJson(WebViewFragment.userCity), UserCity.class);
        if (userCityEntity != null) {
            SharedPreferencesUtil.setParam(context, ConstantsUtil.UCITY_KEY, com.pribenix.android.framework.utils.GsonUtils.toJson(userCityEntity));
        }
    }

    /**
     * 更新缓存的用户城市中的localCity
     *
     * @param city
     */
    public static void CheckCity(Context context, String city) {
        // When no user city JSON has been saved under UCITY_KEY yet, nothing happens and userCity
        // keeps its current value.
        String ucity = (String) SharedPreferencesUtil.getParam(context, ConstantsUtil.UCITY_KEY, "");
        if (!TextUtils.isEmpty(ucity)) {
            UserCity cityEntity = com.pribenix.android.framework.utils.GsonUtils.fromJson(ucity, UserCity.class);
            // Builds a fresh UserCity and copies the cached fields one by one instead of reusing
            // the parsed object, which forces saveStore and both select flags to false.
            WebViewFragment.userCity = new UserCity();
            WebViewFragment.userCity.setCardCityId(cityEntity.getCardCityId());
            WebViewFragment.userCity.setSelectStore(false);
            WebViewFragment.userCity.setSelectCity(false);
            WebViewFragment.userCity.setLat(cityEntity.getLat());
            WebViewFragment.userCity.setLng(cityEntity.getLng());
            WebViewFragment.userCity.setProvince(cityEntity.getProvince());
            WebViewFragment.userCity.setStoreSysid(cityEntity.getStoreSysid());
            WebViewFragment.userCity.setStoreName(cityEntity.getStoreName());
            WebViewFragment.userCity.setCityId(cityEntity.getCityId());
            WebViewFragment.userCity.setStoreAddress(cityEntity.getStoreAddress());
            WebViewFragment.userCity.setStoreCity(cityEntity.getStoreCity());
            WebViewFragment.userCity.setCityIp(cityEntity.getCityIp());
            WebViewFragment.userCity.setSaveStore(false);
            // A non-empty city replaces both localCity and cardCity. An empty or null one keeps
            // the cached pair, so the call then only resets the three flags before saving.
            if (!TextUtils.isEmpty(city)) {
                WebViewFragment.userCity.setLocalCity(city);
                WebViewFragment.userCity.setCardCity(city);
            } else {
                WebViewFragment.userCity.setLocalCity(cityEntity.getLocalCity());
                WebViewFragment.userCity.setCardCity(cityEntity.getCardCity());
            }
            // The result is saved back under the same key it was read from, so later reads match
            // the shared userCity.
            UserCity userCityEntityNew = com.pribenix.android.framework.utils.GsonUtils.fromJson(GsonUtils.objectToJson(WebViewFragment.userCity), UserCity.class);
            if (userCityEntityNew != null) {
                SharedPreferencesUtil.setParam(context, ConstantsUtil.UCITY_KEY, com.pribenix.android.framework.utils.GsonUtils.toJson(userCityEntityNew));
            }
        }
    }

    /**
     * 最大显示的个数,首页多少个有显示...
     */
    public static int MAX = 50;
}
