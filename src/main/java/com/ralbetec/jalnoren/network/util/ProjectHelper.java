/*
 * Static fields that are written only through plain setters, with no synchronization. loadMetaData
 * reads one value from the application's manifest meta-data.
 */
package com.ralbetec.jalnoren.network.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 网络库使用的项目参数
 */
public class ProjectHelper {

    private static String businessSecretKey;
    private static String businessXxteaKey;
    private static String chCode;
    private static int businessProductID;
    private static int projectID;

    public static void setBusinessSecretKey(String secretKey) {
        businessSecretKey = secretKey;
    }

    public static void setBusinessXxteaKey(String xxteaKey) {
        businessXxteaKey = xxteaKey;
    }

    public static void setChCode(String code) {
        chCode = code;
    }

    public static void setBusinessProductID(int productID) {
        businessProductID = productID;
    }

    public static void setProjectID(int id) {
        projectID = id;
    }

    /**
     * 读取清单application节点的meta-data，没有时返回null
     */
    public static Object loadMetaData(Context context, String name) {
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled in; without that
            // flag metaData is null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns the raw Bundle value, so callers must cast; a numeric manifest value comes
            // back as Integer, not String. A missing name also gives null.
            return info.metaData == null ? null : info.metaData.get(name);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException and a missing name both give null, so callers cannot tell them
            // apart.
            return null;
        }
    }
}
