/*
 * Runs SimpleTask jobs on a shared pool and posts each successful result to the main thread. A
 * task's doInBackground runs on a pool thread. onSuccess then runs on the main looper with the
 * value doInBackground returned.
 */
package com.ralbetec.jalnoren.engine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程执行任务，结果回到主线程
 */
public class ThreadUtil {

    /**
     * Two core threads, so at most two tasks run at a time and any further tasks wait in the
     * queue.
     */
    private static final ScheduledExecutorService cachedPool = Executors.newScheduledThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract static class SimpleTask<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        @Override
        public void run() {
            try {
                final T result = doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(result);
                    }
                });
            } catch (Throwable e) {
                // On any throwable, the error is logged and onSuccess is never called, so the
                // caller gets no failure signal.
                Log.e("ThreadUtil", "task failed", e);
            }
        }
    }

    public static <T> void executeByCached(SimpleTask<T> task) {
        cachedPool.execute(task);
    }

    public static <T> void executeByCachedWithDelay(SimpleTask<T> task, long delay, TimeUnit unit) {
        // The task runs once after the delay; it is not repeated.
        cachedPool.schedule(task, delay, unit);
    }
}
