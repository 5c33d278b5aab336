/*
 * Keeps one adapter for each rollout entry whose advertiserType is "8" and adFormat is "5", starts
 * each loading, and hands out the first ready one in list order. Every method is synchronized on
 * the object, so a rebuild in initAd never overlaps a refresh or a take.
 */
package com.jalnoren.plugin.bannermanager.common

import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.advertiser.AdmobNativeAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter

/**
 * 国际版 banner 的广告池：放量配置每条一个适配器（本程序只有 AdMob 原生广告），都预加载；
 * 容器按放量顺序取第一个加载好的
 */
object BannerHelper {

    private val adapters = ArrayList<BaseAdvertiserAdapter>()

    @Synchronized
    fun initAd(list: List<AdConfigItemBean>?) {
        // Drops the previous adapters; a null or unmatched list leaves the pool empty.
        adapters.clear()
        list?.forEach { config ->
            if ("8" == config.advertiserType && "5" == config.adFormat) {
                adapters.add(AdmobNativeAdapter(config))
            }
        }
        refresh()
    }

    /**
     * 没有待展示广告的适配器再加载
     */
    @Synchronized
    fun refresh() {
        adapters.forEach { it.load() }
    }

    @Synchronized
    fun takeReadyAdapter(): BaseAdvertiserAdapter? {
        // Returns null when no adapter is ready.
        return adapters.firstOrNull { it.isReady() }
    }
}
