/*
 * Debug logging gated on App.debug: e and t write to Logcat and the in-app LogFragment app list,
 * and addLog appends timestamped lines to one text file per name. Nothing is written to Logcat,
 * the panel or disk when debug is off or App is not yet created.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.ui.fragment.LogFragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调试日志：只在 App.debug 时输出
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    private static boolean isDebug() {
        return App.get() != null && App.get().debug;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            Log.e(tag, String.valueOf(msg));
            // The panel gets "tag: msg", e.g. "Net: timeout".
            LogFragment.add(LogFragment.APP, tag + ": " + msg);
        }
    }

    /**
     * 临时调试信息
     */
    public static void t(String msg) {
        if (isDebug()) {
            Log.i("t", String.valueOf(msg));
            LogFragment.add(LogFragment.APP, "t: " + msg);
        }
    }

    /**
     * 追加一行到 <外部文件目录>/log/<file>.txt
     */
    public static void addLog(String file, String msg) {
        if (!isDebug()) {
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so the log folder
        // falls back to internal storage.
        File dir = App.get().getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(App.get().getFilesDir(), "log");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Locale.US keeps the timestamp digits ASCII whatever the device language.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // true opens the file for appending, so e.g. addLog("net", "ok") adds one line to
        // log/net.txt.
        try (FileWriter writer = new FileWriter(new File(dir, file + ".txt"), true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "addLog", e);
        }
    }
}
