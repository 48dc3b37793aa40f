package com.pribenix.velnedor.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public class LogUtil {

    /**
     * The installed version name, e.g. "3.3.1"; "" when the package cannot be read.
     */
    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
