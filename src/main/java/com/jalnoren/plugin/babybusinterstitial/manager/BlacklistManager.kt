/*
 * Stores a per-app interstitial count as text in SpUtil under a fixed prefix plus the appKey. A
 * missing entry reads as "0", and resetCount removes the entry so the next read returns "0" again.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import com.jalnoren.utils.SpUtil

/**
 * 每个应用（appKey）的插屏展示次数，保存在 SpUtil
 */
class BlacklistManager private constructor() {

    companion object {
        private const val KEY_PREFIX = "jalnoren_interstitial_count_"

        @JvmStatic
        val instance: BlacklistManager by lazy { BlacklistManager() }
    }

    fun getCount(appKey: String): String {
        return SpUtil.getString(KEY_PREFIX + appKey, "0")
    }

    fun setCount(appKey: String, count: String) {
        SpUtil.putString(KEY_PREFIX + appKey, count)
    }

    fun resetCount(appKey: String) {
        SpUtil.remove(KEY_PREFIX + appKey)
    }
}
