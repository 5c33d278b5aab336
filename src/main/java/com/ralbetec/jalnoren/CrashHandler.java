/*
 * Puts a process-wide uncaught-exception handler in front of the one already installed. It logs
 * the crashing throwable's message and stack trace, passes both as one string to the given
 * listener, then lets the earlier handler run.
 */
package com.ralbetec.jalnoren;

import android.util.Log;

import org.apache.commons.lang.exception.ExceptionUtils;

public class CrashHandler {
    private static final String TAG = "CrashHandler";

    public static void registerCrashHandler(final UncaughtExceptionListener uncaughtExceptionListener) {
        // Captured before it is replaced, so the new handler can forward to it.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (uncaughtExceptionListener != null) {
                    String message = e.getMessage();
                    String stackTrace = ExceptionUtils.getStackTrace(e);
                    Log.e(TAG, "uncaughtException message " + message);
                    Log.e(TAG, "uncaughtException stackTrace " + stackTrace);
                    uncaughtExceptionListener.onUncaughtException(message + "\n"+stackTrace);
                }
                // Forwarding runs even with no listener, so the earlier crash behaviour still
                // happens.
                defaultUncaughtExceptionHandler.uncaughtException(t, e);
            }
        });
    }

    public interface UncaughtExceptionListener {
        public void onUncaughtException(String crashMessage);
    }
}
