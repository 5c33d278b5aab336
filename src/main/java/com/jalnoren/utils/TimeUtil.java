/*
 * Formats the current time in the default locale and time zone, with a new SimpleDateFormat per
 * call so no formatter is shared between threads.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：时间工具
 */
public class TimeUtil {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
