/*
 * Reads the pay-to-remove-ads switch; only a stored "1" turns it on, and a missing key counts as
 * off.
 */
package com.jalnoren.utils

/**
 * 付费相关的后台开关
 */
object PayUtil {
    /**
     * 付费去广告开关（AdSwitchHelper 保存的 pay4ad_state2）
     */
    fun isPayOpen(): Boolean {
        return "1" == SpUtil.getString("pay4ad_state2", "0")
    }
}
