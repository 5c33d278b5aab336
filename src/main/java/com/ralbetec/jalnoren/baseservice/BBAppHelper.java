/*
 * Static holder for app settings written by the setters. Channel and the international flag can be
 * read back, while the three SDK init flags have no getter in this class. The version code is read
 * lazily from PackageManager and cached.
 */
package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 基础服务的应用信息：渠道、是否海外版、版本号与 SDK 初始化选项（由 BaseServiceConfig 设置）
 */
public class BBAppHelper {
    private static String channel;
    private static boolean isInternationalApp;
    private static boolean callbackOnUIThread;
    private static boolean initSDKAsync;
    private static boolean autoInitSDK;
    /**
     * -1 marks "not read yet"; getVersionCode treats any non-negative value as cached.
     */
    private static int versionCode = -1;

    public static void init() {
        getVersionCode();
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setIsInternationalApp(boolean b) {
        isInternationalApp = b;
    }

    public static boolean isInternationalApp() {
        return isInternationalApp;
    }

    public static void setCallbackOnUIThread(boolean b) {
        callbackOnUIThread = b;
    }

    public static void setInitSDKAsync(boolean b) {
        initSDKAsync = b;
    }

    public static void setAutoInitSDK(boolean b) {
        autoInitSDK = b;
    }

    /**
     * On failure, for example before the app context exists, this returns 0 without caching it, so
     * the next call tries again.
     */
    public static int getVersionCode() {
        if (versionCode < 0) {
            try {
                Context context = BBHelper.getAppContext();
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (Exception e) {
                return 0;
            }
        }
        return versionCode;
    }
}
