/*
 * Default values for the timer plugin's reminders and usage limits, mostly stored as strings; the
 * reminder times use the "HH:mm" form.
 */
package com.jalnoren.plugin.bbtimer;

/**
 * Description : 防沉迷
 */
public class BBTimerConst {
    // 主动提示时间
    public static final String DEF_NOONTIP = "13:00";
    public static final String DEF_EATTIP = "18:00";
    public static final String DEF_SITTINGTIP = "1";
    public static final String DEF_BRUSHTIP = "07:30";
    public static final String DEF_BABYALARM = "0";

    public static final String DEF_TIMESETTING = "0";
    public static final int SITTING_USE_TIME = 1020;
    // 使用时间
    public static final String DEF_WEEKDAY_USETIME = "15";
    /**
     * The weekend default allows more use than the weekday one, 45 against 15.
     */
    public static final String DEF_WEEKEND_USETIME = "45";
    public static final String DEF_DAILY_USETIME = "20";
    // 休息时间
    public static final String DEF_WEEKDAY_RESTTIME = "10";
    /**
     * The weekend rest default is likewise larger, 30 against 10.
     */
    public static final String DEF_WEEKEND_RESTTIME = "30";

    public static final String DEF_DAILY_RESTTIME = "3";

}
