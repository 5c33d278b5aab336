/*
 * Queues tasks on the main thread's looper after a delay, even when the caller already runs on the
 * main thread.
 */
package com.ralbetec.jalnoren.verify.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时任务
 */
public class ThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postTaskDelay(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
