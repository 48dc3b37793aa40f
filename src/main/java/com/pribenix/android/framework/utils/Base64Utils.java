package com.pribenix.android.framework.utils;

import android.util.Base64;

/**
 * Base64 of UTF-8 text and of bytes; encoded output has no line breaks.
 */
public class Base64Utils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(RestUtils.UTF8), Base64.NO_WRAP);
    }

    public static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), RestUtils.UTF8);
    }

    public static byte[] encodeToByte(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decodeByte(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
