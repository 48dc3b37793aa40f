/*
 * Replaces ApiConfig's IM, user-center and resource base URLs at runtime. A null or empty argument
 * is ignored and leaves the current URL in place.
 */
package com.pribenix.android.framework.utils;

import android.text.TextUtils;

public class ApiUtil {

    public static void setImApi(String imurl) {
        if (!TextUtils.isEmpty(imurl)) {
            ApiConfig.API_IM = imurl;
        }
    }

    public static void setUserCenterApi(String ucurl) {
        if (!TextUtils.isEmpty(ucurl)) {
            ApiConfig.API_UC = ucurl;
        }
    }

    public static void setUpdateApi(String resource) {
        if (!TextUtils.isEmpty(resource)) {
            ApiConfig.RESOURCE_API = resource;
        }
    }
}
