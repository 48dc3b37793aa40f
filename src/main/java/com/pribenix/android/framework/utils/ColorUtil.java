/*
 * Turns "#RGB", or any other string that Color.parseColor accepts, into a packed ARGB int. It
 * returns 0 when the input is null, empty or cannot be parsed.
 */
package com.pribenix.android.framework.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class ColorUtil {

    /**
     * 将十六色 转换成 Android基本类型
     *
     * @param color 可以为 #FFF 以及 #FFFFFF
     * @return 解析失败时返回 0
     */
    public static int getColor(String color) {
        int nColor = 0;
        String regHex = "^#([0-9a-fA-f]{3})$";
        if (!TextUtils.isEmpty(color)) {
            try {
                Pattern pattern = Pattern.compile(regHex);
                if (pattern.matcher(color).matches()) {
                    // 短格式每位十六进制数展开为两位，如 F -> FF
                    int r = Integer.parseInt(color.substring(1, 2), 16) * 17;
                    int g = Integer.parseInt(color.substring(2, 3), 16) * 17;
                    int b = Integer.parseInt(color.substring(3), 16) * 17;
                    nColor = Color.rgb(r, g, b);
                } else {
                    nColor = Color.parseColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nColor;
    }

}
