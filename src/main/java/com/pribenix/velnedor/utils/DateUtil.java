package com.pribenix.velnedor.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * Reads the leading "yyyy-MM-dd" of a date text; any time part after it is ignored. Returns null
     * when the text does not start with such a date.
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.parse(strDate, new ParsePosition(0));
    }
}
