/*
 * Formats the current time or a given millisecond timestamp with fixed patterns and checks whether
 * today is Saturday or Sunday, all in the device's default time zone.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 当前时间 HH:mm:ss
     */
    public static String getCurHHmmss() {
        return format("HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * 今天是否是周末
     */
    public static boolean todayIsWeekend() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is read from a Calendar in the default time zone, so the answer follows the
        // device's local day.
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurDate() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * 时间戳（毫秒）转日期 yyyy.MM.dd
     */
    public static String getDateByTimeStamp(long time) {
        return format("yyyy.MM.dd", time);
    }
}
