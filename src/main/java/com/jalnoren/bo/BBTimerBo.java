/*
 * Starts and stops the plugin timer through one shared reflective helper; when the plugin is not
 * registered, both calls do nothing.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 描述：防沉迷计时插件的调用入口
 */
public class BBTimerBo {

    private static final String PLUGIN_NAME = "com.jalnoren.plugin.bbtimer.PluginBBTimer";

    public static void startTime() {
        invoke("startTime");
    }

    public static void stopTime() {
        invoke("stopTime");
    }

    private static void invoke(String method) {
        BBPlugin plugin = BBPluginManager.get().getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            try {
                // A null argument array is passed, so the target methods must take no parameters;
                // any reflection failure only prints a stack trace.
                ReflectUtil.invokeMethod(plugin, method, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
