/*
 * Debounces taps with one static timestamp shared by every caller in the process.
 */
package com.ralbetec.jalnoren.eshop.utils;

import android.os.SystemClock;

/**
 * 通用判断
 */
public class CommonUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 两次点击间隔小于 500ms 视为重复点击
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap does not update lastClickTime, so taps at t, t+300 and t+600 ms return
        // false, true, false.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
