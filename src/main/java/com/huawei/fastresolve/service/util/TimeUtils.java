/*
 * Formats millisecond values for display in three ways. A duration becomes localized
 * day/hour/minute/second text. An epoch timestamp becomes a local date-time string, marked when it
 * falls in daylight saving time. A timestamp can also be rounded down to its 15-minute slot. All
 * work uses the JVM default time zone and locale and keeps no state.
 */
package com.huawei.fastresolve.service.util;

import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * FastResolve相关时间转换工具类
 */

public final class TimeUtils {
    /**
     * 十五分钟
     */
    private static final int MINUTE_FIFTEEN = 15;
    /**
     * 零
     */
    private static final int ZERO = 0;
    /**
     * 一千
     */
    private static final int ONE_THOUSAND = 1000;


    /**
     * 构造方法
     */
    private TimeUtils() {

    }

    /**
     * 返回方法运行时间字符串
     *
     * @param time 毫秒时长
     * @return String
     */
    public static String getExsitTimeFromLong(long time) {
        long daylong = 24 * 3600 * 1000;
        long hourlong = 3600 * 1000;
        long minlong = 60 * 1000;
        // Example: 90061000 ms splits as 86400000 + 3600000 + 60000 + 1000, giving day 1, hour 1,
        // min 1, sec 1; milliseconds below a full second are dropped.
        long day = time / daylong;
        long hour = (time % daylong) / hourlong;
        long min = (time % daylong % hourlong) / minlong;
        long sec = (time % daylong % hourlong % minlong) / ONE_THOUSAND;
        // Leading zero units are omitted: under an hour only minutes and seconds are shown, and
        // under a day the day part is left out. Zero inner units, such as 0 hours in a multi-day
        // value, are still printed.
        if (day == ZERO && hour == ZERO) {
            return min + ResourceUtil.getMessage("fastresolve.app.min") + sec
                    + ResourceUtil.getMessage("fastresolve.app.sec");
        }
        if (day == ZERO) {
            return hour + ResourceUtil.getMessage("fastresolve.app.hour") + min
                    + ResourceUtil.getMessage("fastresolve.app.min") + sec + ResourceUtil.getMessage(
                    "fastresolve.app.sec");
        }
        return day + ResourceUtil.getMessage("fastresolve.app.day") + hour
                + ResourceUtil.getMessage("fastresolve.app.hour") + min
                + ResourceUtil.getMessage("fastresolve.app.min") + sec
                + ResourceUtil.getMessage("fastresolve.app.sec");
    }


    /**
     * TimeStamp转换为Date
     * @param milliSeconds 待转换TimeStamp
     * @return 时间字符串
     */
    public static String timeStamp2Date(long milliSeconds) {
        // Zero is treated as no timestamp and shown as a placeholder instead of the 1970 epoch
        // date.
        if (milliSeconds == 0L) {
            return "--";
        }
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        TimeZone timeZone = TimeZone.getTimeZone(TimeZone.getDefault().getID());
        sdf.setTimeZone(timeZone);
        String datetime = sdf.format(new Date(milliSeconds));
        // Daylight time is judged for the same instant and default zone used for formatting, so an
        // instant inside the zone's daylight period reads like 2024-07-01 10:00:00(DST).
        if (isDaylight(TimeZone.getTimeZone(TimeZone.getDefault().getID()), new Date(milliSeconds))) {
            return datetime + "(DST)";
        }
        return datetime;

    }

    /**
     *  是否是夏令时
     * @param zone 指定时区
     * @param date 时间点
     * @return 布尔
     */
    private static boolean isDaylight(TimeZone zone, Date date) {
        // Zones that never observe daylight saving return false without checking the date.
        return zone.useDaylightTime() && zone.inDaylightTime(date);
    }

    /**
     * getAggEndTime
     * @param time 时间戳
     * @return　long
     */
    public static long getLastAggEndTime(long time) {
        // Truncates to the start of the 15-minute slot in the default zone, e.g. 10:37:42.500
        // becomes 10:30:00.000; the hour and date are left unchanged.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        int endMin = findEndMin(cal.get(Calendar.MINUTE));
        cal.set(Calendar.MINUTE, endMin - endMin % MINUTE_FIFTEEN);
        return cal.getTimeInMillis();
    }

    /**
     * Rounds a minute down to a multiple of 15, e.g. 37 gives 30 and 45 stays 45.
     */
    private static int findEndMin(int minute) {
        return minute - minute % MINUTE_FIFTEEN;
    }
}
