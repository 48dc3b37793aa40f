package com.pribenix.velnedor.utils;

import java.text.DecimalFormat;

public class PriceFormatUtils {

    // Formats the value in units of ten thousand with two decimal places.
    public static String getDecimalFormatString(double orgin){
        // Always two decimals, no grouping; for example 123456 gives "12.35".
        DecimalFormat df = new DecimalFormat( "###0.00");
        return df.format(orgin/10000);
    }
}
