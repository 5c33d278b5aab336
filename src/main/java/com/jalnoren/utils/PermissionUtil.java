/*
 * Checks runtime permissions against the application context and requests one permission at a time
 * from the current activity.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;

/**
 * 描述：运行时权限
 */
public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(App.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 在当前页面申请权限，结果回到该页面的 onRequestPermissionsResult
     */
    public static void requestPermission(String permission, int requestCode) {
        Activity activity = App.get().getCurrentAct();
        // With no current activity the request is skipped and no result callback will arrive.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
