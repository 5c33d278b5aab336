/*
 * Wraps an update-check library for the Unity side and keeps the app's package name, version name
 * and version code in static fields that the three getters return. onCreate stores the plugin's
 * activity in a static field, and both update methods dereference it, so onCreate must run before
 * either is called. selfUpdate refreshes those fields from the PackageManager before checking.
 * getUpdateInfo overwrites packageName and versionCode with the caller's values, so the getters
 * report whichever ran last. Each check is started on the UI thread and reports back through a
 * callback.
 */
package com.ralbetec.jalnoren.plugins;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ToastUtil;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;
import com.ralbetec.jalnoren.listeners.AppUpdateListener;

/**
 * 应用更新相关
 */
public class PluginAppUpdate extends BBPlugin {

    private static final String TAG = "PluginAppUpdate";
    private static Activity currentActivity;
    private static ProgressDialog progressDialog;
    /**
     * The getters return these defaults until selfUpdate or getUpdateInfo has run.
     */
    private static String packageName = "";
    private static String versionName = "1.0";
    private static int versionCode = 1;

    @Override
    public void onCreate() {
        currentActivity = mActivity;
    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * 获取应用的packageName
     */
    public static String getPackageName() {
        return packageName;
    }

    /**
     * 获取应用的versionName
     */
    public static String getVersionName() {
        return versionName;
    }

    /**
     * 获取应用的versionCode
     */
    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * 360更新本应用
     * @param platform 平台（暂未用到）
     * @param needProgressDialog 是否需要显示等待框
     */
    public static void selfUpdate(int platform, final boolean needProgressDialog) {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 获取应用包名
                try {
                    // packageName is assigned before the lookup that can throw, so on
                    // NameNotFoundException it is updated while versionName and versionCode keep
                    // their previous values and the check still runs.
                    packageName = currentActivity.getPackageName();
                    PackageInfo packageInfo = currentActivity.getPackageManager().getPackageInfo(packageName, 0);
                    versionName = packageInfo.versionName; // 获取应用版本名
                    versionCode = packageInfo.versionCode; // 获取应用版本号
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // 等待框
                if (progressDialog == null || progressDialog.getOwnerActivity() != currentActivity) {
                    progressDialog = new ProgressDialog(currentActivity);
                    progressDialog.setOwnerActivity(currentActivity);
                    progressDialog.setIndeterminate(true);
                }
                if (needProgressDialog) {
                    progressDialog.show();
                }
                UpdateManager.checkUpdate(currentActivity, false, true, packageName, new UpdateManager.CheckUpdateListener() {
                    @Override
                    public void onResult(boolean come_from_service, Bundle bundle) {
                        // Dismisses and toasts only when this call showed the dialog, whatever the
                        // check result in the bundle.
                        if (needProgressDialog) {
                            progressDialog.dismiss();
                            ToastUtil.toastLong("检查更新完成");
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取应用更新的下载地址
     * @param packageName 应用的包名
     * @param versionCode 应用的版本号
     * @param appkey 应用key（暂未用到）
     * @param channel 渠道（暂未用到）
     * @param platform 应用平台（暂未用到）
     * @param appUpdateListener 应用更新的操作回调
     */
    public static void getUpdateInfo(final String packageName, final int versionCode, final String appkey, final String channel, int platform, final AppUpdateListener appUpdateListener) {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginAppUpdate.packageName = packageName;
                PluginAppUpdate.versionCode = versionCode;
                UpdateManager.checkUpdate(currentActivity, false, false, packageName, new UpdateManager.CheckUpdateListener() {
                    @Override
                    public void onResult(boolean come_from_service, Bundle bundle) {
                        // The result bundle's "UpdateInfo" entry is cast to AppInfo; when it is
                        // absent the listener receives null instead of a download URL.
                        Parcelable p = bundle.getParcelable("UpdateInfo");
                        AppInfo app = (AppInfo) p;
                        appUpdateListener.onCheckComplete(app != null ? app.downloadUrl : null);
                    }
                });
            }
        });
    }
}
