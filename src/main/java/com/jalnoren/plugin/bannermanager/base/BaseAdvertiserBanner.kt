/*
 * Exposes an ad's view plus destroy, pause and resume hooks for whatever hosts it.
 */
package com.jalnoren.plugin.bannermanager.base

import android.view.View

/**
 * 广告商提供的 banner：放进国际版广告容器的 view，跟随容器的生命周期
 */
interface BaseAdvertiserBanner {
    fun getAdView(): View

    fun onDestroy()

    fun onPause()

    fun onResume()
}
