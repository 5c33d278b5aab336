/*
 * Builds relative time labels in Chinese. getTimeState gives seconds, minutes or hours ago for
 * recent times. Older times get today, yesterday or the day before plus the clock time, then
 * month-day, then the full date. The string overload first normalises its input to 13 digits
 * through formatTimestamp. isYesterday and isBeforeYesterday find local midnight by formatting the
 * current date and parsing it back.
 */
package com.jalnoren.plugin.parentcenter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    public static final long MILLIS_IN_DAY = 86400000L;
    public static final int SECONDS_IN_DAY = 86400;

    /**
     * 比较两个时间戳是否为同一天
     */
    public static boolean isSameDayOfMillis(final long tm1, final long tm2) {
        // The range check rejects pairs a day or more apart; closer pairs must also share a local
        // day number. For example, 23:30 and 00:10 the next day are 40 minutes apart yet fall on
        // different days.
        final long delta = tm1 - tm2;
        return delta < MILLIS_IN_DAY && delta > -MILLIS_IN_DAY
                && toDay(tm1) == toDay(tm2);
    }

    private static long toDay(long millis) {
        // Adds the default zone's offset at that instant, including daylight saving, before
        // dividing, which gives a local day count.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
    }

    /**
     * 格式化时间戳
     */
    public static String formatTimestamp(String timeStamp) {
        if (null == timeStamp || "".equals(timeStamp)) {
            return "";
        }
        // Pads with zeros and keeps 13 characters, so "1600000000" (seconds) becomes
        // "1600000000000" (milliseconds). A 13-digit value stays unchanged, and a longer one is
        // cut to 13.
        String tempTimeStamp = timeStamp + "00000000000000";
        tempTimeStamp = new StringBuffer(tempTimeStamp).substring(0, 13);
        return tempTimeStamp;
    }

    /**
     * 是否为昨天
     */
    public static boolean isYesterday(long time) {
        boolean isYesterday = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting now as yyyy-MM-dd and parsing it back yields today's local midnight.
            Date this_day = sdf.parse(sdf.format(new Date()));//当天日期
            Date yesterday = null;
            yesterday = new Date(this_day.getTime() - 24 * 60 * 60 * 1000);

            // Both bounds are strict, so a time exactly at either midnight is not counted as
            // yesterday.
            if (time < this_day.getTime() && time > yesterday.getTime()) {
                isYesterday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isYesterday;
    }

    /**
     * 是否为前天
     */
    public static boolean isBeforeYesterday(long time) {
        boolean isBeforeYesterday = false;
        Date beforeYesterday = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date this_day = sdf.parse(sdf.format(new Date()));//当天日期
            beforeYesterday = new Date(this_day.getTime() - 48 * 60 * 60 * 1000);

            // This window also covers all of yesterday, so isYesterday must be tested first, as
            // getTimeState does.
            if (time < this_day.getTime() && time > beforeYesterday.getTime()) {
                isBeforeYesterday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBeforeYesterday;
    }

    /**
     * 两个时间的时间差
     */
    public static String getTimeState(String timestamp) {
        // A non-numeric value that passes this check fails in parseLong; the exception is caught
        // and the result is "".
        if (null == timestamp || "".equals(timestamp) || timestamp.startsWith("0000-00-00")) {
            return "";
        }
        String result = "";
        try {
            long _timestamp = Long.parseLong(formatTimestamp(timestamp));
            long _nowtimestamp = System.currentTimeMillis();
            long timeoff = _nowtimestamp - _timestamp;

            // A time in the future falls in this branch, giving zero or a negative number of
            // seconds. Worked values: 90 s gives 1 minute, 45 minutes gives "half an hour ago",
            // 3.5 hours gives 3 hours; from 5 hours on, the calendar date decides.
            if (timeoff < 1000 * 60) {//小于60秒
                result = (timeoff / 1000) + "秒前";
            } else if (timeoff < 1000 * 30 * 60) {//小于30分钟
                result = (timeoff / 1000 / 60) + "分钟前";
            } else if (timeoff < 1000 * 60 * 60) {//小于1小时
                result = "半小时前";
            } else if (timeoff < 1000 * 5 * 3600) {
                result = (timeoff / 1000 / 3600) + "小时前";
            } else {
                Calendar now = Calendar.getInstance();
                Calendar target = Calendar.getInstance();
                target.setTimeInMillis(_timestamp);
                if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR) && target.get(Calendar.MONTH) == now.get(Calendar.MONTH) && target.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("今天 HH:mm");
                    result = sdf.format(target.getTime());
                } else if (isYesterday(_timestamp)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("昨天 HH:mm");
                    result = sdf.format(target.getTime());
                } else if (isBeforeYesterday(_timestamp)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("前天 HH:mm");
                    result = sdf.format(target.getTime());
                } else if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    result = sdf.format(target.getTime());
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    result = sdf.format(target.getTime());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Takes milliseconds directly, without the empty, zero-date or padding steps, so a value in
     * seconds is read as milliseconds.
     */
    public static String getTimeState(long timestamp) {
        String result = "";
        try {
            long _nowtimestamp = System.currentTimeMillis();
            long timeoff = _nowtimestamp - timestamp;

            if (timeoff < 1000 * 60) {//小于60秒
                result = (timeoff / 1000) + "秒前";
            } else if (timeoff < 1000 * 30 * 60) {//小于30分钟
                result = (timeoff / 1000 / 60) + "分钟前";
            } else if (timeoff < 1000 * 60 * 60) {//小于1小时
                result = "半小时前";
            } else if (timeoff < 1000 * 5 * 3600) {
                result = (timeoff / 1000 / 3600) + "小时前";
            } else {
                Calendar now = Calendar.getInstance();
                Calendar target = Calendar.getInstance();
                target.setTimeInMillis(timestamp);
                if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR) && target.get(Calendar.MONTH) == now.get(Calendar.MONTH) && target.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("今天 HH:mm");
                    result = sdf.format(target.getTime());
                } else if (isYesterday(timestamp)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("昨天 HH:mm");
                    result = sdf.format(target.getTime());
                } else if (isBeforeYesterday(timestamp)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("前天 HH:mm");
                    result = sdf.format(target.getTime());
                } else if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    result = sdf.format(target.getTime());
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    result = sdf.format(target.getTime());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
