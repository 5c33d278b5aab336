/*
 * Reads the device ID from TelephonyManager and turns a null ID or a denied permission into an
 * empty string.
 */
package com.jalnoren.plugin.parentcenter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 电话模块信息
 */
public class TelephoneUtil {

    /**
     * 设备 IMEI，没有权限或电话模块时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Only SecurityException is caught; the lint suppressions above silence the permission and
        // hardware-ID warnings and grant no access.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
