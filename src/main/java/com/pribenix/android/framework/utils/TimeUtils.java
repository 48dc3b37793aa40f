package com.pribenix.android.framework.utils;

public class TimeUtils {
    private static long sLastCallTime;

    /**
     * True (and the time is noted) when at least divMillis passed since the last time this returned
     * true; the first call returns true.
     */
    public static synchronized boolean checkTimeDivCall(long divMillis) {
        long now = System.currentTimeMillis();
        if (sLastCallTime == 0 || now - sLastCallTime >= divMillis) {
            sLastCallTime = now;
            return true;
        }
        return false;
    }
}
