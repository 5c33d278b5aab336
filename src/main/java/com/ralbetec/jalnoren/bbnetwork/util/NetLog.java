/*
 * Writes info messages to Logcat under the fixed tag "BBNetwork", turning a null message into
 * "null".
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.util.Log;

/**
 * 网络库日志
 */
public class NetLog {

    public static void i(String msg) {
        Log.i("BBNetwork", String.valueOf(msg));
    }
}
