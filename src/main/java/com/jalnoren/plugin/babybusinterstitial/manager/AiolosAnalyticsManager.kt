/*
 * Forwards analytics events to AiolosAnalytics.get(). recordFirstEvent and recordSecondEvent send
 * fixed event ids under one shared category. recordEvent2 and recordEventWithExtra pass the
 * caller's key, label and extra through unchanged.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import com.jalnoren.analytics.AiolosAnalytics

object AiolosAnalyticsManager {
    private const val category = "jalnoren"
    private const val firstEventId = "967bff41-66ea-4dba-957e-eb9c901b0326"
    private const val secondEventId = "3e4e4525-d76e-493e-a166-6ac02f0ad65c"
    const val analyticsAppIdFirst = "JE5033AA0_CBD6_F936_1F01_6D47907E6AD7"
    const val analyticsAppIdSecond = "F7F474BC9_E887_81AB_B147_73A53410B886"
    const val analyticsAppIdThird = "LBE7F7D12_9A87_FB3A_B10D_3D721A53E3FA"
    /**
     * Returns the object itself, so calls through instance and direct calls on the object reach
     * the same singleton.
     */
    val instance: AiolosAnalyticsManager
        get() = this

    fun recordFirstEvent() {
        AiolosAnalytics.get().recordEvent(firstEventId, category)
    }

    fun recordSecondEvent() {
        AiolosAnalytics.get().recordEvent(secondEventId, category)
    }

    fun recordEvent2(key: String, label: String) {
        AiolosAnalytics.get()
            .recordEvent(key, label)
    }

    fun recordEventWithExtra(key: String, label: String, extra: String) {
        AiolosAnalytics.get().recordEvent(key, label, extra)
    }
}
