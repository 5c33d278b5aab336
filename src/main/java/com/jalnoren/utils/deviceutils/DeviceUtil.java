/*
 * Returns a device identifier, preferring the telephony device id and falling back to the Android
 * ID.
 */
package com.jalnoren.utils.deviceutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备标识：有电话权限时取设备号，否则取 ANDROID_ID（可能为 null）
 */
public class DeviceUtil {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager or a missing permission throws here, and an empty id also
            // falls through to the Android ID.
            String id = tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception e) {
            // 没有权限或没有电话模块
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
