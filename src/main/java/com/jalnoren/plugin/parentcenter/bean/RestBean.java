/*
 * Read-only rest settings. The durations, times and night switch arrive as strings, while
 * update_time is a long, so only update_time can be compared as a number without parsing.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 休息设置：使用时长、白天和夜间休息时间、夜间休息开关、更新时间
 */
public class RestBean {
    private String use_length;
    private String day_time;
    private String night_time;
    private String night_state;
    private long update_time;

    public String getUse_length() {
        return use_length;
    }

    public String getDay_time() {
        return day_time;
    }

    public String getNight_time() {
        return night_time;
    }

    public String getNight_state() {
        return night_state;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
