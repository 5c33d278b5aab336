/*
 * Stand-in for the 360 app store update SDK's UpdateManager (com.qihoo.appstore.updatelib). The 360
 * update service is not here, so no newer version is ever found: the listener gets, on the calling
 * thread, an AppInfo under "UpdateInfo" for the installed package with no download url.
 */
package com.qihoo.appstore.updatelib;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

public class UpdateManager {

    public interface CheckUpdateListener {
        void onResult(boolean comeFromService, Bundle bundle);
    }

    public static void checkUpdate(Activity activity, boolean silent, boolean showDialog, String packageName,
                                   CheckUpdateListener listener) {
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            info.versionCode = packageInfo.versionCode;
        } catch (Exception ignored) {
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("UpdateInfo", info);
        if (listener != null) {
            listener.onResult(false, bundle);
        }
    }
}
