/*
 * Wi-Fi values come through one shared WifiManager helper, while ANDROID_ID is read from secure
 * settings.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * 设备标识：MAC、所连 Wi-Fi 的 BSSID、ANDROID_ID；取不到时为 ""（MAC 为 null）
 */
public class DeviceUtils {

    public static String getMacAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        // Unlike the other getters, a missing WifiInfo gives null here; otherwise getMacAddress is
        // returned as it is.
        return info == null ? null : info.getMacAddress();
    }

    public static String getBSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static WifiInfo wifiInfo(Context context) {
        // The Wi-Fi service is taken from the application Context; a null manager yields null info
        // for both callers.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
