/*
 * Debug-only logging: every method first checks App.get().debug, then writes to Logcat and mirrors
 * a "tag: message" line into LogFragment's APP list. Printer can add a "[tags]" prefix or wrap the
 * text in a border. printBorder and addTags each build a Printer with only one of the two options
 * set.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.ui.fragment.LogFragment;

import java.util.Arrays;

/**
 * 调试日志：只在 App.debug 时输出
 */
public class LogUtil {

    /**
     * The null check keeps logging silent, instead of throwing, before App is available.
     */
    private static boolean isDebug() {
        return App.get() != null && App.get().debug;
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            Log.e(tag, String.valueOf(msg));
            LogFragment.add(LogFragment.APP, tag + ": " + msg);
        }
    }

    public static void i(String tag, Object msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
            LogFragment.add(LogFragment.APP, tag + ": " + msg);
        }
    }

    public static void d(String tag, Object msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
            LogFragment.add(LogFragment.APP, tag + ": " + msg);
        }
    }

    /**
     * 输出时上下加边框
     */
    public static Printer printBorder() {
        return new Printer(null, true);
    }

    /**
     * 输出时在内容前加标签
     */
    public static Printer addTags(String tags) {
        return new Printer(tags, false);
    }

    public static class Printer {
        private static final String BORDER = "════════════════════════════════";
        private final String tags;
        private final boolean border;

        Printer(String tags, boolean border) {
            this.tags = tags;
            this.border = border;
        }

        public void d(String tag, Object... msg) {
            log(tag, msg);
        }

        public void log(String tag, Object... msg) {
            if (!isDebug()) {
                return;
            }
            // A single argument is printed as is, so d(tag, "x") logs x rather than [x]. Zero or
            // several arguments go through Arrays.toString, so ("a", 1) logs [a, 1].
            String text = msg.length == 1 ? String.valueOf(msg[0]) : Arrays.toString(msg);
            if (tags != null) {
                text = "[" + tags + "] " + text;
            }
            if (border) {
                // The border is applied after the tag prefix, so it wraps the whole line; through
                // the two factories a Printer has only one of them.
                text = BORDER + "\n" + text + "\n" + BORDER;
            }
            Log.d(tag, text);
            LogFragment.add(LogFragment.APP, tag + ": " + text);
        }
    }
}
