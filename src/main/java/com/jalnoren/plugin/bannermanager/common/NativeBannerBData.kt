/*
 * Holds one native banner ad's configuration, its placement key, a numeric load state, the
 * platform response and the material summary built from that response. The key is fixed at
 * construction, while state changes only through the mark methods and onAdResponse. Storing a
 * response sets state 3 and rebuilds materialInfo in that order. isReady is true only while state
 * is 3, so a later markExposed, markLoaded, markRequested or markFailed makes it false again.
 */
package com.jalnoren.plugin.bannermanager.common

import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil

/**
 * Package：com.jalnoren.plugin.bannermanager.common.NativeBannerBData
 * Des：广告相关数据
 */
class NativeBannerBData(val adConfig: AdConfigItemBean,
                        positionStr: String) {

    /**
     * For example, advertiserType "13" with positionStr "BannerB1" gives "GDT_BannerB1". A type
     * missing from getAdTypeName gives "Other_BannerB1".
     */
    private val key: String = "${getAdTypeName(adConfig.advertiserType)}_$positionStr"
    var state = 0
    var adResponse: NativeAdResponse? = null
    var materialInfo: MaterialInfoBean? = null

    val adTag: String
        get() = key

    /**
     * 广告平台返回的素材，设置时记为已返回
     */
    var nativeAdResponse: NativeAdResponse?
        get() = adResponse
        set(value) {
            // Assigning null is ignored, so the previous response, state and materialInfo stay as
            // they were.
            value?.let { onAdResponse(it) }
        }

    /**
     * False while no response has been stored.
     */
    val isRenderedByAd: Boolean
        get() = adResponse?.isRenderByAd ?: false

    /**
     * 素材已返回、可以展示
     */
    val isReady: Boolean
        get() = isAdResponded()

    /**
     * 请求失败，回到初始状态
     */
    fun markFailed() {
        this.state = 0
    }

    fun markExposed() {
        // Exposure and drawing share state 4, so an exposed ad no longer counts as responded.
        markDrawn()
    }

    /**
     * key 获取用于定位当前广告位的 key 名称
     */
    fun getKey(): String {
        return this.key
    }

    /**
     * 设置当前广告状态，标识广告已加载
     */
    fun markLoaded() {
        this.state = 1
    }

    /**
     * 设置当前广告状态，标识广告已请求
     */
    fun markRequested() {
        this.state = 2
    }

    /**
     * 设置当前广告已曝光
     */
    fun markDrawn() {
        this.state = 4
    }

    /**
     * @return 判断当前广告是否已加载
     */
    fun isLoaded(): Boolean {
        return this.state == 1
    }

    /**
     * @return 判断三方平台的数据是否已返回
     */
    fun isAdResponded(): Boolean {
        return this.state == 3
    }

    /**
     * @param adResponse 广告数据
     */
    fun onAdResponse(adResponse: NativeAdResponse) {
        this.adResponse = adResponse
        // State 3 is the only value that isAdResponded and isReady accept. Any later mark call
        // moves the ad out of the ready state, but the stored response remains.
        this.state = 3
        this.materialInfo = initMaterialInfo(adResponse)
    }

    /**
     * getAdTypeName 获取渠道名称
     */
    private fun getAdTypeName(adType: String): String {
        return when (adType) {
            "2" -> "Baidu"
            "13" -> "GDT"
            "15" -> "TT"
            "24" -> "Topon"
            "32" -> "KS"
            else -> "Other"
        }

    }

    /**
     * initMaterialInfo 初始化 MaterialInfoBean
     */
    private fun initMaterialInfo(nativeAdResponse: NativeAdResponse?): MaterialInfoBean {
        BBLogUtil.d("initMaterialInfo")
        return MaterialInfoBean(nativeAdResponse?.title,
            nativeAdResponse?.desc,
            nativeAdResponse?.iconUrl,
            nativeAdResponse?.imageUrl,
            BusinessAdUtil.getCnStrWithAdvertiser(nativeAdResponse?.adType),
            nativeAdResponse?.appId,
            nativeAdResponse?.unitId,
            "17")
    }

    companion object {
        private const val type_init = 0
        private const val type_loaded = 1
        private const val type_requested = 2
        private const val type_adRepliedRes = 3
        private const val type_drawn = 4
    }
}
