/*
 * Reaches the alarm plugin only by class name and reflection, so the host does not depend on it at
 * compile time. A missing plugin is skipped, and a failed call only prints a stack trace.
 */
package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 宝宝闹钟插件的调用入口
 */
public class BBAlarmBo {

    private static final String PLUGIN_NAME = "com.jalnoren.plugin.bbalarm.PluginBBAlarm";

    /**
     * 显示提示（1 刷牙 2 晚饭 3 午睡 4 久坐），没有闹钟插件时不处理
     */
    public static void showHint(String tipType) {
        BBPlugin plugin = BBPluginManager.get().getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            try {
                // The hint code is passed as one String in a one-element array, so the plugin's
                // showHint must accept a single String.
                ReflectUtil.invokeMethod(plugin, "showHint", new Object[]{tipType});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
