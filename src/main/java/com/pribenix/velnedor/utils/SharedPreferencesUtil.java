/*
 * Reads and writes single values in one private SharedPreferences file. The typed getter or putter
 * is picked from the runtime class of the value or default passed in. Both methods lock on the
 * class, so a read and a write from different threads don't interleave. Writes use commit, which
 * finishes the disk write before returning. Supported types are String, Integer, Boolean, Float
 * and Long.
 */
package com.pribenix.velnedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "trailerconfig";
    public static final String ACCOUNTID = "accountId";
    public static final String ACCOUNTTYPE = "accountType";

    /**
     * object must be non-null, since its class picks the putter; any other type still commits, but
     * changes nothing.
     */
    public static void setParam(Context context, String key, Object object) {
        synchronized (SharedPreferencesUtil.class) {
            String type = object.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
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
            }
            editor.commit();
        }
    }

    public static Object getParam(Context context, String key,
                                  Object defaultObject) {
        synchronized (SharedPreferencesUtil.class) {
            // The default both picks the getter and is returned when the key is missing, e.g.
            // getParam(ctx, ACCOUNTTYPE, 0) returns an Integer, 0 if absent; it must be non-null.
            String type = defaultObject.getClass().getSimpleName();

            if (context == null) {
                return null;
            }

            SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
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
            }

            // A default of any other type gets an empty string back instead of a stored value.
            return "";
        }
    }
}
