package com.pribenix.velnedor.utils;

import java.text.DecimalFormat;

/**
 * 数字格式化工具
 */
public class NumberUtils {

    /**
     * Amount text with two decimals, e.g. "12.5" gives "12.50".
     */
    public static String keepTwoDot(String number) {
        return new DecimalFormat("0.00").format(Double.parseDouble(number));
    }

    /**
     * At least two digits, e.g. 5 gives "05", for countdown fields.
     */
    public static String keepTwoBit(long number) {
        return new DecimalFormat("00").format(number);
    }

    /**
     * Price in units of ten thousand with two decimals, e.g. 123456 gives "12.35".
     */
    public static String getDecimalFormatString(double price) {
        return new DecimalFormat("###0.00").format(price / 10000);
    }
}
