/*
 * Keeps the difference between the last server Date header and the device clock, and adds it to
 * the current device time on each read.
 */
package com.ralbetec.jalnoren.bbnetwork.manager;

import java.util.Date;

import okhttp3.internal.http.HttpDate;

/**
 * 服务器时间：按最近一次响应的Date头校正本地时间
 */
public class ServiceTimeManager {

    /**
     * Zero until the first valid sync, so until then getServiceTime equals device time.
     */
    private static volatile long offset;

    public static long getServiceTime() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * @param date 响应头Date的值，无法解析时忽略
     */
    public static void syncServiceTime(String date) {
        Date serverDate = date == null ? null : HttpDate.parse(date);
        if (serverDate != null) {
            // For example, a server Date of 10:00:05 read at device time 10:00:00 stores +5000 ms,
            // so getServiceTime then runs 5 s ahead of the device clock.
            offset = serverDate.getTime() - System.currentTimeMillis();
        }
    }
}
