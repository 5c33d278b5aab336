/*
 * Debug logging for ad and other modules, gated on App.debug. The e, d and i overloads write to
 * Logcat under a default or given tag. ad also appends the message to the in-app LogFragment ad
 * list, and baAd prefixes a sub-tag before delegating to ad.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.ui.fragment.LogFragment;

/**
 * 广告等模块的调试日志：只在 App.debug 时输出
 */
public class BBLogUtil {

    private static final String TAG = "BBLogUtil";
    private static final String AD_TAG = "BBAd";

    /**
     * Returns false before App exists, so logging during early startup is dropped instead of
     * throwing.
     */
    private static boolean isDebug() {
        return App.get() != null && App.get().debug;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * 广告日志
     */
    public static void ad(String msg) {
        d(AD_TAG, msg);
        if (isDebug()) {
            // The debug check is repeated because d gated only its own Logcat write.
            LogFragment.add(LogFragment.AD, msg);
        }
    }

    /**
     * 带子标签的广告日志
     */
    public static void baAd(String tag, String msg) {
        // e.g. tag "Splash" and msg "loaded" log "Splash: loaded".
        ad(tag + ": " + msg);
    }
}
