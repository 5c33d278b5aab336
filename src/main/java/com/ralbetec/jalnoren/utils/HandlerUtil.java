/*
 * Routes work to the main thread: runOnUiThread runs the task inline when the caller is already on
 * the main looper and posts it otherwise, while postTaskDelay always queues it after the delay.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class HandlerUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
