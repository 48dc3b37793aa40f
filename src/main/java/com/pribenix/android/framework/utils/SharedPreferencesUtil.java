/*
 * Reads and writes single values in a SharedPreferences file, either a fixed default file or one
 * the caller names through the FILE_NAME parameter. The stored type is chosen from the value's
 * simple class name. String, Integer, Boolean, Float and Long map to the matching typed entry, and
 * any other object is written as JSON via GsonUtils, to be read back with getObject. Every method
 * holds the class lock while it works.
 */
package com.pribenix.android.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesUtil {

    private final static String FILE_NAME = "yutun_config";

    public static void setParam(Context context, String key, Object object) {
        setParam(context, FILE_NAME, key, object);
    }

    public static String setParam(Context context, String FILE_NAME, String key, Object object) {
        synchronized (SharedPreferencesUtil.class) {
            // A null object throws NullPointerException here, before anything is written.
            String type = object.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            if ("String".equals(type)) {
                editor.putString(key, (String) object);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) object);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) object);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) object);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, GsonUtils.toJson(object));
            }

            // commit writes synchronously, so the value is persisted before this method returns
            // the file name it used.
            editor.commit();
        }

        return FILE_NAME;
    }

    public static Object getParam(Context context, String key, Object object) {
        return getParam(context, FILE_NAME, key, object);
    }

    public static Object getParam(Context context, String FILE_NAME, String key,
                                  Object defaultObject) {
        synchronized (SharedPreferencesUtil.class) {
            // The default's class decides which getter runs, so it must match the type stored
            // under the key. For any other type "" is returned, not the stored JSON.
            String type = defaultObject.getClass().getSimpleName();
            if (context == null)
                return null;
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

            if ("String".equals(type)) {
                return sp.getString(key, (String) defaultObject);
            } else if ("Integer".equals(type)) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if ("Boolean".equals(type)) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if ("Float".equals(type)) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if ("Long".equals(type)) {
                return sp.getLong(key, (Long) defaultObject);
            } else {
                return "";
            }
        }
    }

    public static Object getObject(Context context, String tag, Class clazz) {
        return getObject(context, FILE_NAME, tag, clazz);
    }

    public static Object getObject(Context context, String FILE_NAME, String tag, Class clazz) {
        synchronized (SharedPreferencesUtil.class) {

            if (context == null)
                return null;
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // A missing key reads as "", which, like an empty stored string, returns null without
            // calling Gson.
            String jsonString = sp.getString(tag, "");
            if (!TextUtils.isEmpty(jsonString)) {
                return GsonUtils.fromJson(jsonString, clazz);
            } else {
                return null;
            }
        }
    }
}
