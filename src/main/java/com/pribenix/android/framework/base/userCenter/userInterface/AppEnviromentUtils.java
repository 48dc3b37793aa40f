/*
 * Keeps the user ID, client ID, tokens and a device ID in the SharedPreferences file named by
 * CFG_NAME, and mirrors most of them into APPEnvironment's in-memory fields. Setters write storage
 * and then memory. init copies stored values back into memory and skips empty ones. clean resets
 * both storage and memory to empty strings. UserInfoUtil calls init before it reads
 * APPEnvironment.
 */
package com.pribenix.android.framework.base.userCenter.userInterface;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.utils.SharedPreferencesUtil;

import java.util.UUID;

/**
 * 功 能: 统一缓存策略，清除等操作
 */
public class AppEnviromentUtils {

    /**
     * Name of the preferences file that holds every key below.
     */
    private static final String CFG_NAME = "yt_user";

    // sp key cfg
    private static final String USER_ID_KEY = "user_id"; // 用户ID
    private static final String USER_TOKEN_KEY = "user_token"; // 用户token
    private static final String CLIENT_ID_KEY = "client_id"; // 设备ID
    private static final String DEVICE_ID_KEY = "device_id"; // unique ID
    private static final String REFRESH_TOKEN_KEY = "refresh_token"; // refresh token
    /**
     * Written by setModiyToken and cleared by clean, but init never reloads it.
     */
    private static final String MODIY_TOKEN_KEY = "modiy_token"; // 修改密码 临时token

    // load cached user info into APPEnvironment
    public static void init(@NonNull Context context) {
        // Each read defaults to an empty string. An empty result is skipped, so it cannot erase a
        // value already set in memory.
        String clientId = (String) SharedPreferencesUtil.getParam(context, CFG_NAME, CLIENT_ID_KEY, "");
        if (!TextUtils.isEmpty(clientId)) APPEnvironment.setClientId(clientId);

        String userId = (String) SharedPreferencesUtil.getParam(context, CFG_NAME, USER_ID_KEY, "");
        if (!TextUtils.isEmpty(userId)) APPEnvironment.setUserId(userId);

        String userToken = (String) SharedPreferencesUtil.getParam(context, CFG_NAME, USER_TOKEN_KEY, "");
        if (!TextUtils.isEmpty(userToken)) APPEnvironment.setUserToken(userToken);

        // Goes through getRefreshToken, which reads the same key with the same empty default.
        String refreshToken = getRefreshToken(context);
        if (!TextUtils.isEmpty(refreshToken)) APPEnvironment.setRefreshToken(refreshToken);
    }

    /**
     * Writes storage before memory; afterwards both hold userToken.
     */
    public static void setUserToken(@NonNull Context context, @NonNull String userToken) {
        SharedPreferencesUtil.setParam(context, CFG_NAME, USER_TOKEN_KEY, userToken);
        APPEnvironment.setUserToken(userToken);
    }

    public static void setModiyToken(@NonNull Context context, @NonNull String modiyToken) {
        SharedPreferencesUtil.setParam(context, CFG_NAME, MODIY_TOKEN_KEY, modiyToken);
        APPEnvironment.setModifyPassToken(modiyToken);
    }

    public static void setClientId(@NonNull Context context, @NonNull String onlyId) {
        SharedPreferencesUtil.setParam(context, CFG_NAME, CLIENT_ID_KEY, onlyId);
        APPEnvironment.setClientId(onlyId);
    }

    /**
     * Reads storage only, not APPEnvironment. It returns an empty string when nothing was saved,
     * even if memory holds a value.
     */
    public static String getClientId(@NonNull Context context) {
        return (String) SharedPreferencesUtil.getParam(context, CFG_NAME, CLIENT_ID_KEY, "");
    }

    public static void setUserId(@NonNull Context context, @NonNull String userId) {
        SharedPreferencesUtil.setParam(context, CFG_NAME, USER_ID_KEY, userId);
        APPEnvironment.setUserId(userId);
    }

    public static String getUserId(@NonNull Context context) {
        return (String) SharedPreferencesUtil.getParam(context, CFG_NAME, USER_ID_KEY, "");
    }

    public static void setRefreshToken(@NonNull Context context, @NonNull String refreshToken) {
        SharedPreferencesUtil.setParam(context, CFG_NAME, REFRESH_TOKEN_KEY, refreshToken);
        APPEnvironment.setRefreshToken(refreshToken);
    }

    public static String getRefreshToken(@NonNull Context context) {
        return (String) SharedPreferencesUtil.getParam(context, CFG_NAME, REFRESH_TOKEN_KEY, "");
    }

    /**
     * 没有缓存的设备ID时生成匿名设备ID并保存，之后循环使用
     */
    public static String getDeviceId(@NonNull Context context) {
        String uniqueId = (String) SharedPreferencesUtil.getParam(context, CFG_NAME, DEVICE_ID_KEY, "");
        // On the first call nothing is stored, so a random UUID is generated, saved, and returned.
        // Later calls return that same saved value until the preferences are cleared.
        if (TextUtils.isEmpty(uniqueId)) {
            // Dashes become underscores, so the five hex groups of the UUID end up joined by
            // underscores.
            uniqueId = UUID.randomUUID().toString().replaceAll("-", "_");
            SharedPreferencesUtil.setParam(context, CFG_NAME, DEVICE_ID_KEY, uniqueId);
        }
        return uniqueId;
    }

    public static void clean(@NonNull Context context) {
        // Each value is cleared in memory and in storage together. The device ID is left in
        // place.
        APPEnvironment.setClientId("");
        SharedPreferencesUtil.setParam(context, CFG_NAME, CLIENT_ID_KEY, "");

        APPEnvironment.setUserId("");
        SharedPreferencesUtil.setParam(context, CFG_NAME, USER_ID_KEY, "");

        APPEnvironment.setUserToken("");
        SharedPreferencesUtil.setParam(context, CFG_NAME, USER_TOKEN_KEY, "");

        // The password-change token is cleared here too, even though init never loads it.
        APPEnvironment.setModifyPassToken("");
        SharedPreferencesUtil.setParam(context, CFG_NAME, MODIY_TOKEN_KEY, "");

        APPEnvironment.setRefreshToken("");
        SharedPreferencesUtil.setParam(context, CFG_NAME, REFRESH_TOKEN_KEY, "");
    }
}
