package com.pribenix.android.framework.utils;

import android.os.Build;

/**
 * Device maker checks (which push service to use).
 */
public class DeviceUtils {

    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
