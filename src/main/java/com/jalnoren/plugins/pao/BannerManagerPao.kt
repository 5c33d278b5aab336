/*
 * Creates banner views from the bannermanager module and passes ad config to its BannerHelper. The
 * listener overload pairs a new InternationalBanner with the adapter BannerHelper.takeReadyAdapter
 * returns at that moment, and both views are built on the application object rather than an
 * Activity.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.common.BannerHelper
import com.jalnoren.plugin.bannermanager.view.InternationalBanner
import com.jalnoren.plugin.bannermanager.view.NativeBannerBView
import com.jalnoren.utils.BBLogUtil

/**
 * banner 管理的入口：裂变 banner（B1/B2 原生广告）和国际版 banner 容器由 bannermanager 生成；
 * 国际版放量数据交给 bannermanager 的广告池预加载
 */
object BannerManagerPao {

    fun createBannerView(listener: BBAdListener): View? {
        return InternationalBanner(App.get(), BannerHelper.takeReadyAdapter(), listener)
    }

    fun createBannerView(b1List: List<AdConfigItemBean>?, b2List: List<AdConfigItemBean>?, callback: IBannerCallback): View? {
        // Null lists become empty ones, and each list is copied into a new ArrayList, so later
        // changes to the caller's lists do not reach the view.
        return NativeBannerBView(App.get(), ArrayList(b1List ?: emptyList()), ArrayList(b2List ?: emptyList()), callback)
    }

    fun initAd(list: List<AdConfigItemBean>?) {
        // A null list is logged as size 0 but is still passed to BannerHelper.initAd as null.
        BBLogUtil.ad("BannerManager initAd size:" + (list?.size ?: 0))
        BannerHelper.initAd(list)
    }
}
