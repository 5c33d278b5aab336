package com.jalnoren.plugins.pao

import com.jalnoren.utils.SpUtil

/**
 * Google Play 购买插件的入口
 */
object GooglePlayPurchasesPao {
    /**
     * 是否已购买去广告（购买插件保存的状态）
     */
    fun isAllow(): Boolean {
        return SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false)
    }
}
