/*
 * Routes a native banner request to the plugin registered for the ad's advertiser type and hands
 * the listener straight to that plugin. Each failure path calls onAdLoadFail once and returns
 * without making a request.
 */
package com.jalnoren.plugin.bannermanager.presenter

import android.text.TextUtils
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugins.interfaces.IBannerV2
import com.jalnoren.utils.PluginUtil

/**
 * Package：com.jalnoren.plugin.bannermanager.presenter.BannerPresenter
 * Des：Banner 广告请求，按广告渠道分发给对应插件
 */
object BannerPresenter {

    /**
     * 加载广告
     *
     * @param adModel 广告实体类
     * @param listener 基本的广告监听
     */
    fun loadNativeAd(adModel: AdConfigItemBean, listener: NativeAdListener) {
        // 这里需要根据不同广告类型做分发
        val pluginName = getPluginName(adModel.advertiserType)
        if (TextUtils.isEmpty(pluginName)) {
            listener.onAdLoadFail("adType is`t supported")
            return
        }
        val plugin: IBannerV2? = try {
            // Any exception from the lookup is printed and treated as a missing plugin, so it
            // reaches the listener as "plugin is empty" and does not propagate.
            PluginUtil.getPluginWithoutCheck<IBannerV2>(pluginName)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (plugin == null) {
            listener.onAdLoadFail("plugin is empty")
            return
        }
        plugin.makeNativeAdRequest(adModel,listener)
    }

    /**
     * 根据广告渠道获取对应的插件名称
     */
    private fun getPluginName(advertiserType: String): String {
        // Unlisted types map to the empty string, which loadNativeAd reports as unsupported. Types
        // "99", "11" and "14" have plugins here, although NativeBannerBData.getAdTypeName names
        // them "Other".
        return when (advertiserType) {
            "13" -> "Gdt"  //GDT
            "2" -> "BdAd" //百度
            "15" -> "ToutiaoAd" //字节跳动广告
            "24" -> "TopOn"
            "32" -> "KuaiShouAd" //快手广告
            "99" -> "CustomBanner" //自定义广告
            "11" -> "OppoNativeBanner" //oppo信息流广告
            "14" -> "VivoAd" //vivo广告
            else -> ""
        }
    }
}
