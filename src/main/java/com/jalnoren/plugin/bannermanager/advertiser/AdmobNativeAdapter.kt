/*
 * Preloads one AdMob unified native ad for a single rollout config entry and turns it into a
 * banner view. The base class's load calls loadAd. The AdLoader callback stores the ad and calls
 * onLoaded, and a failed load logs the error code and calls onLoadFail, so the base class's
 * loading and loaded flags follow the request. createBanner returns null until an ad has arrived.
 */
package com.jalnoren.plugin.bannermanager.advertiser

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.advertiser.view.AdmobUnifiedNativeBanner
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.jalnoren.utils.BBLogUtil

/**
 * AdMob 原生广告（广告商 8，格式 5）的适配器：用 AdLoader 预加载一条 UnifiedNativeAd
 */
class AdmobNativeAdapter(private val config: AdConfigItemBean) : BaseAdvertiserAdapter(config) {

    /**
     * Holds the last ad delivered by the loader; a later successful load replaces it.
     */
    private var nativeAd: UnifiedNativeAd? = null

    override fun loadAd() {
        AdLoader.Builder(App.get(), config.adUnitId)
            .forUnifiedNativeAd { ad ->
                nativeAd = ad
                // Called only after the ad is stored, so isReady never turns true before
                // createBanner can build a banner.
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    BBLogUtil.ad("admob banner load fail:" + errorCode)
                    onLoadFail()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun createBanner(): BaseAdvertiserBanner? {
        // No ad has been delivered yet, so there is nothing to wrap.
        val ad = nativeAd ?: return null
        return AdmobUnifiedNativeBanner(App.get(), ad, config.adUnitId)
    }
}
