/*
 * Stand-in for the alarm library's time helpers (outside code): 15-minute collection periods.
 */
package com.huawei.utraffic.cbb.alarm.util;

public final class TimeUtil {
    private static final long FIFTEEN_MINUTES_MILLIS = 15L * 60L * 1000L;

    private TimeUtil() {
    }

    /**
     * Start of the 15-minute period (aligned to the epoch) that holds the given time.
     *
     * @param time epoch milliseconds
     * @return epoch milliseconds of the period start
     */
    public static long getLastFifteenStartTime(long time) {
        return time - Math.floorMod(time, FIFTEEN_MINUTES_MILLIS);
    }
}
