/*
 * Static helpers around the application context App.get(): main-thread execution through one
 * Handler on the main Looper, pixel conversion, resource lookup by id or name, the app's language
 * code and number, and device details. Most device lookups return "" instead of null or throwing.
 */
package com.jalnoren.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.jalnoren.app.App;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 界面、资源、语言和设备信息工具
 */
public class UIUtil {

    /** 语言编号的顺序（从 1 开始），与 getLanguage() 的取值对应 */
    private static final List<String> LANGUAGES = Arrays.asList(
            "zh", "zht", "en", "ja", "ko", "fr", "de", "es", "pt", "ru", "ar", "it", "th", "vi", "id");

    /**
     * Created at class load on the main Looper, so both thread helpers work from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    // ---------- 线程 ----------

    /**
     * 投递到主线程执行
     */
    public static void postTaskSafely(Runnable task) {
        // Always posts, even from the main thread, so the task runs after the current message
        // finishes.
        HANDLER.post(task);
    }

    /**
     * 在主线程执行：已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable task) {
        // Comparing loopers tells whether the caller is on the main thread; there the task runs
        // synchronously before this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    // ---------- 尺寸 ----------

    public static int dip2Px(int dip) {
        // Adding 0.5 before truncating rounds to nearest for non-negative values: 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设计稿单位（1920 x 1080）转像素
     */
    public static int unit2Px(int unit) {
        // Same rounding, with App.get().appUnit as the scale factor.
        return (int) (unit * App.get().appUnit + 0.5f);
    }

    public static boolean isTablet() {
        // Masks out the size bits of screenLayout; LARGE and XLARGE both count as tablet.
        return (App.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHight() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    // ---------- 资源 ----------

    public static void drawBackgroundWithId(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    /**
     * 按资源名取字符串，没有时返回 ""
     */
    public static String getString(String resName) {
        int id = getId("string", resName);
        // getIdentifier returns 0 for an unknown name, and getString would throw on it, hence the
        // check.
        return id == 0 ? "" : App.get().getString(id);
    }

    public static int getColor(int resId) {
        return App.get().getResources().getColor(resId);
    }

    public static int getId(String type, String name) {
        return App.get().getResources().getIdentifier(name, type, App.get().getPackageName());
    }

    // ---------- 语言 ----------

    /**
     * 语言代码，繁体中文为 "zht"
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Only Chinese is split: script Hant or region TW, HK or MO gives "zht"; zh-CN stays "zh";
        // other languages pass through unchanged.
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("Hant".equals(locale.getScript()) || "TW".equals(country)
                    || "HK".equals(country) || "MO".equals(country)) {
                return "zht";
            }
        }
        return language;
    }

    /**
     * 语言编号，不在列表中的语言按英语
     */
    public static int getLanguageInt() {
        int index = LANGUAGES.indexOf(getLanguage());
        // Numbers are list positions plus one: "fr" at index 5 gives 6; an unlisted language such
        // as "sv" falls back to "en" at index 2, giving 3.
        return (index < 0 ? LANGUAGES.indexOf("en") : index) + 1;
    }

    /**
     * 大写的语言代码，如 "FR"
     */
    public static String getUpForeignLanguage() {
        // Uses the raw locale language, so Traditional Chinese gives "ZH", not "ZHT"; Locale.US
        // keeps upper-casing free of locale-specific rules.
        return Locale.getDefault().getLanguage().toUpperCase(Locale.US);
    }

    // ---------- 设备 ----------

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceOperationVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 没有权限或取不到时返回 ""
     */
    public static String getIMEI() {
        // Any failure, such as a SecurityException without the phone permission, yields "".
        try {
            TelephonyManager tm = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 with a hardware address counts; the first such
                // one is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits, negatives as their unsigned
                    // value, joined by ':', e.g. bytes 0x0A and 0xFF give "0A:FF".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Exceptions are logged and, like finding no wlan0, end in "".
            LogUtil.e("UIUtil", "mac: " + e);
        }
        return "";
    }

    public static String getCarrier(Context context) {
        // Uses the passed context, not App.get(); a missing service or name gives "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * 低内存设备需要限制内存使用
     */
    public static boolean needLimitMemoryUsage() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
