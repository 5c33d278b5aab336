/*
 * Queries and shows the WelcomeInsert plugin by reflective no-argument calls on the object
 * PluginUtil returns; without the plugin, isReady is false and showing does nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.utils.PluginUtil

/**
 * 进入插屏插件（WelcomeInsert）的门面：插件展示完后发送进入插屏结束消息
 */
class WelcomeInsertPao {

    companion object {

        private const val PLUGIN_NAME = "WelcomeInsert"

        fun isReady(): Boolean {
            val plugin = PluginUtil.getPlugin<Any>(PLUGIN_NAME) ?: return false
            // Only a Boolean true result counts as ready; null or any other return value gives
            // false.
            return plugin.javaClass.getMethod("isReady").invoke(plugin) == true
        }

        fun showWelcomeInsert() {
            val plugin = PluginUtil.getPlugin<Any>(PLUGIN_NAME) ?: return
            plugin.javaClass.getMethod("showWelcomeInsert").invoke(plugin)
        }
    }
}
