/*
 * Loads plugins from the app's metadata on first use, then passes each host lifecycle and result
 * callback to every loaded plugin. Every public method goes through getPlugins, so whichever is
 * called first triggers loading, and the same map is reused after that.
 */
package com.jalnoren.managers;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 描述：插件管理
 */
public class BBPluginManager {

    /**
     * Keyed by the fully qualified class name read from metadata. Stays null until getPlugins
     * runs.
     */
    public Map<String, BBPlugin> plugins;

    private BBPluginManager() {
    }

    private Map<String, BBPlugin> getPlugins() {
        if (plugins == null) {
            plugins = new HashMap<>();
            // Only metadata keys beginning with plugin_ are used. Their values are class names to
            // instantiate, and all other keys are ignored.
            Set<String> keySet = App.get().METADATA.keySet();
            for (String key : keySet) {
                if (key.startsWith("plugin_")) {
                    try {
                        String pluginName = App.get().METADATA.getString(key);
                        // The plugin is stored under its class name, so two keys naming the same
                        // class leave one instance.
                        BBPlugin plugin = (BBPlugin) ReflectUtil.newInstance(pluginName);
                        get().register(pluginName, plugin);
                    } catch (Exception e) {
                        // A class that fails to load, construct or cast to BBPlugin is printed and
                        // skipped, so the remaining plugins still load.
                        e.printStackTrace();
                    }
                }
            }
        }
        return plugins;
    }

    public static BBPluginManager get() {
        return BBPluginManagerHolder.INSTANCE;
    }

    private static class BBPluginManagerHolder {
        private static final BBPluginManager INSTANCE = new BBPluginManager();
    }

    /**
     * The map must already exist. getPlugins assigns it before registering anything, and a second
     * registration under the same name replaces the first.
     */
    public void register(String pluginName, BBPlugin plugin) {
        plugins.put(pluginName, plugin);
    }

    public void onCreate() {
        // HashMap iteration has no guaranteed order, so plugins cannot rely on being called before
        // one another.
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onCreate();
        }
    }

    public void onResume() {
        for (BBPlugin plugin : getPlugins().values()) {
            // Forwards to onExResume rather than onResume. onPause likewise maps to onExPause.
            plugin.onExResume();
        }
    }

    public void onWelcomeScene() {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onWelcomeScene();
        }
    }

    public void onGameplayScene() {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onGameplayScene();
        }
    }

    public void onKeyChainInit() {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onKeyChainInit();
        }
    }

    public void onPause() {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onExPause();
        }
    }

    public void onStop() {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onStop();
        }
    }

    public void onDestory() {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onDestory();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 权限申请结果回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 结束引用
     */
    public void onFinish() {
        for (BBPlugin plugin : getPlugins().values()) {
            plugin.onFinish();
        }
    }

    public boolean checkPluginIsExist(String pluginName) {
        return getPlugins().containsKey(pluginName);
    }

    public BBPlugin getPlugin(String pluginName) {
        return getPlugins().get(pluginName);
    }

}
