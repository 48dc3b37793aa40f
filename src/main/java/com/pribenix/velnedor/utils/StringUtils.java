package com.pribenix.velnedor.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 字符串工具：H5地址、图片地址和颜色值
 */
public class StringUtils {

    /**
     * A relative H5 path such as "hotcar" becomes the H5 domain plus the path.
     */
    public static String getH5Url(String path) {
        return ConstantsUtil.h5UrlDomain + path;
    }

    /**
     * Relative image paths get the image domain; full URLs and empty values are returned as they
     * are.
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return ConstantsUtil.imgUrlDomain + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * "#rrggbb" or "#aarrggbb" to a color int.
     */
    public static int ConvertColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * True for "#rgb", "#rrggbb" and "#aarrggbb" hex values; false for null.
     */
    public static boolean isRgbValue(String color) {
        return color != null && color.matches("#([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
    }
}
