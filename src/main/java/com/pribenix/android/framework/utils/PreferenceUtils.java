/*
 * Static access to the default SharedPreferences held in sPreferences. Until init runs, edit and
 * getString throw a NullPointerException.
 */
package com.pribenix.android.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences; init must run first (BaseApplication.onCreate).
 */
public class PreferenceUtils {
    private static SharedPreferences sPreferences;

    /**
     * Replaces any earlier instance; the context is used only to look the preferences up.
     */
    public static void init(Context context) {
        sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor edit() {
        return sPreferences.edit();
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }
}
