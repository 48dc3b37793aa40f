/*
 * Thin gate over android.util.Log. Every method checks the static sEnable flag, which setEnable
 * flips for the whole process.
 */
package com.pribenix.android.framework.utils;

import android.util.Log;

/**
 * android.util.Log behind a switch (off in release builds). d formats its message with the extra
 * arguments when there are any.
 */
public class LogUtils {
    private static boolean sEnable = true;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void d(String tag, String msg, Object... args) {
        if (sEnable) {
            // Formatting happens only when args are given, so a message holding a literal % is
            // logged as it is when no args are passed. String.valueOf turns a null message into
            // "null".
            Log.d(tag, args.length > 0 ? String.format(msg, args) : String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sEnable) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sEnable) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sEnable) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
