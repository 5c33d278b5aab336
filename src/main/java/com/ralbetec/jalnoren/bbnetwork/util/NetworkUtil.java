/*
 * Network helpers: a static holder for the InitCallback, logging of uncaught exceptions, the
 * default time zone ID, and filling a header map with client details. Those details come from the
 * app context, Build and LanguageUtil.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.InitCallback;
import com.ralbetec.jalnoren.network.util.Header;

import java.util.Map;
import java.util.TimeZone;

/**
 * 网络库工具
 */
public class NetworkUtil {

    private static InitCallback initCallback;

    public static void uncaughtException(String tag, Throwable throwable) {
        Log.e(tag, "uncaughtException", throwable);
    }

    public static void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    public static InitCallback getInitCallback() {
        return initCallback;
    }

    public static String getTimeZone() {
        // Returns a zone ID such as Europe/Paris, not an offset.
        return TimeZone.getDefault().getID();
    }

    /**
     * 补充客户端信息：应用版本、系统、机型、语言、时区；屏蔽信息采集时不带设备标识
     */
    public static void initClientHeaderInfo(Map<String, String> headers) {
        // Without an app context, the version entries and the device ID are skipped, but the
        // remaining entries are still written.
        Context context = BBHelper.getAppContext();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                headers.put("AppVersion", info.versionName);
                // A failed package lookup drops only the two version entries.
                headers.put("AppVersionCode", String.valueOf(info.versionCode));
            } catch (Exception ignored) {
            }
        }
        headers.put("OSVersion", Build.VERSION.RELEASE);
        headers.put("DeviceModel", Build.MODEL);
        headers.put("Language", LanguageUtil.getLanguage());
        headers.put("TimeZone", getTimeZone());
        // When Header.isShieldedInformationAcquisition returns true, the device ID is left out and
        // only non-identifying entries are added.
        if (!Header.isShieldedInformationAcquisition() && context != null) {
            headers.put("DeviceID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }
}
