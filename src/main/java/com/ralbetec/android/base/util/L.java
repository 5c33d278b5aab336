/*
 * Error logging through Android Log. The one-argument form uses the tag "BBLog".
 */
package com.ralbetec.android.base.util;

import android.util.Log;

/**
 * 日志
 */
public class L {

    private static final String TAG = "BBLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
