/*
 * Finds plugins by name through manifest meta-data and caches one instance per name. getPlugin
 * applies the BasePlugin check on every call, while getPluginWithoutCheck resolves the class name,
 * prefers the instance BBPluginManager already holds, and otherwise creates one by reflection.
 */
package com.jalnoren.utils

import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.managers.BBPluginManager

/**
 * 按名字查找插件：清单 meta-data "plugin_<名字>" 给出插件类名，没有声明的插件返回 null
 */
object PluginUtil {

    /**
     * Cached instances keyed by plugin name; only the synchronized lookup reads or writes it.
     */
    private val plugins = HashMap<String, Any>()

    /**
     * 查找插件，BasePlugin 的 check() 不通过时返回 null
     */
    fun <T> getPlugin(name: String): T? {
        val plugin = getPluginWithoutCheck<Any>(name)
        // The check runs on each call, so a cached plugin can be returned one time and hidden the
        // next; objects that are not BasePlugin are returned unchecked.
        if (plugin is BasePlugin && !plugin.check()) return null
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return plugin as T?
    }

    @Synchronized
    fun <T> getPluginWithoutCheck(name: String): T? {
        var plugin = plugins[name]
        if (plugin == null) {
            // A name with no meta-data entry returns null at once and caches nothing.
            val className = App.get().METADATA.getString("plugin_$name") ?: return null
            // Reflection needs a public no-argument constructor; a failure is printed and returns
            // null without caching, so the next call tries again.
            plugin = try {
                // 清单中的插件由 BBPluginManager 创建并跟随生命周期，这里用同一个实例
                BBPluginManager.get().getPlugin(className) ?: Class.forName(className).newInstance()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return null
            // Only successful lookups are cached, so later calls skip the meta-data read and
            // reflection.
            plugins[name] = plugin
        }
        @Suppress("UNCHECKED_CAST")
        return plugin as T?
    }
}
