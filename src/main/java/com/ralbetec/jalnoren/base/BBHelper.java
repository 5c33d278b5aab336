/*
 * Static helpers that read app-wide state from the App singleton. They give the application
 * context, the current activity (BBActivityLifecycleManager takes priority), the debug field, the
 * debuggable bit of the installed package, and whether this package's process is in the
 * foreground.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.BBActivityLifecycleManager;

import java.util.List;

/**
 * 应用级信息：上下文、当前页面、调试状态、前后台
 */
public class BBHelper {

    public static Context getAppContext() {
        return App.get();
    }

    /**
     * 最上层的页面（BBActivityLifecycleManager 记录），没有时取 App 记录的页面
     */
    public static Activity getCurActivity() {
        Activity top = BBActivityLifecycleManager.getInstance().getTopActivity();
        // App's current activity is used only when the lifecycle manager has no top activity.
        return top != null ? top : App.get().getCurrentAct();
    }

    /**
     * 调试模式（App.debug）
     */
    public static boolean isDebug() {
        // Reads the debug field of App, which is separate from the package's debuggable flag that
        // isDebugApp checks.
        return App.get().debug;
    }

    /**
     * 安装包是否是可调试的版本
     */
    public static boolean isDebugApp() {
        return (App.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package is checked, and only IMPORTANCE_FOREGROUND
            // counts. A visible importance, for example, returns false.
            if (process.processName.equals(App.get().getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
