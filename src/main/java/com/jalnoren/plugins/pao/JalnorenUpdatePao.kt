/*
 * Detects and starts the update plugin named JalnorenUpdate through PluginUtil; whether the plugin
 * object exists is all that isUpdate checks.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.utils.PluginUtil

/**
 * 更新包插件（JalnorenUpdate）的门面：清单声明了该插件即为更新包
 */
object JalnorenUpdatePao {

    private const val PLUGIN_NAME = "JalnorenUpdate"

    fun isUpdate(): Boolean {
        return PluginUtil.getPlugin<Any>(PLUGIN_NAME) != null
    }

    /**
     * 启动更新，由更新插件接管之后的流程
     */
    fun launchJalnorenUpdate() {
        val plugin = PluginUtil.getPlugin<Any>(PLUGIN_NAME) ?: return
        // Calls a public no-argument launchJalnorenUpdate by reflection, and nothing here catches
        // a reflection failure.
        plugin.javaClass.getMethod("launchJalnorenUpdate").invoke(plugin)
    }
}
