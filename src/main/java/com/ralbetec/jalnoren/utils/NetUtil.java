/*
 * Reads the active network through ConnectivityManager from the app context and reports whether it
 * is connected, plus a coarse type label. getNetworkType first rejects a missing or unconnected
 * network, then checks for Wi‑Fi, then maps the mobile subtype.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 网络状态
 */
public class NetUtil {

    private static NetworkInfo activeInfo() {
        ConnectivityManager manager = (ConnectivityManager) BBHelper.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and the absence of an active network both yield null, which both callers
        // treat as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return "WIFI"、"2G"、"3G"、"4G"，无网络时为 ""
     */
    public static String getNetworkType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Any connected, non-Wi‑Fi network whose subtype is not listed above, including an
            // unknown subtype, is reported as "3G".
            default:
                return "3G";
        }
    }
}
