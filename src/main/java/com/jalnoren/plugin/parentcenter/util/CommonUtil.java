package com.jalnoren.plugin.parentcenter.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

import java.util.regex.Pattern;

/**
 * 家长中心常用工具：网络、手机号、应用信息
 */
public class CommonUtil {

    private static final String WECHAT = "com.tencent.mm";
    private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetWorkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 当前是否用移动数据上网
     */
    public static boolean is3gConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isCellPhone(String phone) {
        return phone != null && CELL_PHONE.matcher(phone).matches();
    }

    /**
     * 本应用的名称
     */
    public static String getApplicationName() {
        ApplicationInfo info = App.get().getApplicationInfo();
        return String.valueOf(App.get().getPackageManager().getApplicationLabel(info));
    }

    /**
     * 应用的版本名，未安装时为 ""
     */
    public static String getAppVersion(String packageName) {
        try {
            return App.get().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 应用的图标，未安装时为 null
     */
    public static Drawable getAppIcon(String packageName) {
        try {
            return App.get().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 复制文字到剪贴板
     */
    public static void CopyManager(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 打开微信
     */
    public static void turnWechat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return App.get().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeigh() {
        return App.get().getResources().getDisplayMetrics().heightPixels;
    }
}
