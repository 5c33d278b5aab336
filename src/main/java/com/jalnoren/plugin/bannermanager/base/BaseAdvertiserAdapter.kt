/*
 * Tracks one adapter's ad with three flags. load starts a request through the subclass's loadAd,
 * and the subclass reports back through onLoaded or onLoadFail. markShown retires the ad, so
 * isReady turns false and the next load may start.
 */
package com.jalnoren.plugin.bannermanager.base

import com.jalnoren.bean.AdConfigItemBean

/**
 * 一条放量配置的广告适配器：load 预加载一条广告，加载好且还没展示时 isReady；
 * createBanner 用加载好的广告生成 banner，展示后 markShown，之后可再 load
 */
abstract class BaseAdvertiserAdapter(config: AdConfigItemBean) {

    /**
     * 广告数据：key 为广告商类型，adResponse 为放量配置
     */
    class BannerData(private val key: String, private val adResponse: AdConfigItemBean) {
        fun getKey(): String = key

        fun getAdResponse(): AdConfigItemBean = adResponse
    }

    /**
     * A null advertiserType becomes an empty key.
     */
    private val bannerData = BannerData(config.advertiserType ?: "", config)
    protected var loaded = false
    var loading = false
        protected set
    private var shown = false

    fun getBannerData(): BannerData = bannerData

    fun isReady(): Boolean = loaded && !shown

    fun markShown() {
        shown = true
    }

    /**
     * 没在加载、也没有待展示的广告时加载一条
     */
    fun load() {
        // Ignored while a request runs or an unshown ad waits, so repeated refreshes never start a
        // second request.
        if (loading || isReady()) return
        loading = true
        loaded = false
        // Clears the shown flag so the new ad counts as unshown.
        shown = false
        loadAd()
    }

    protected fun onLoaded() {
        loading = false
        loaded = true
    }

    protected fun onLoadFail() {
        loading = false
    }

    protected abstract fun loadAd()

    abstract fun createBanner(): BaseAdvertiserBanner?
}
