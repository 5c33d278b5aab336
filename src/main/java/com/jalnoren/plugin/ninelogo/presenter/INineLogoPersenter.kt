/*
 * Declares the nine-logo presenter's operations: loading ads, preloading one, refreshing the
 * blacklist, handling clicks and recording show time.
 */
package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context

import com.jalnoren.plugin.ninelogo.model.NineLogoBean

interface INineLogoPersenter {

    fun loadAds()

    fun preloadAd(bean: NineLogoBean)

    fun updateLocalBlackList()

    fun onAdClick(ac: Context, bean: NineLogoBean, index: Int)

    fun recordShowTime(bean: NineLogoBean)
}
