package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.view.NativeBannerBView
import com.jalnoren.utils.BBLogUtil

/**
 * banner 管理的入口：裂变 banner（B1/B2 原生广告）由 bannermanager 生成。国际版 banner 不在本程序中，不生成 view，放量数据只记录日志
 */
object BannerManagerPao {

    fun createBannerView(listener: BBAdListener): View? {
        return null
    }

    fun createBannerView(b1List: List<AdConfigItemBean>?, b2List: List<AdConfigItemBean>?, callback: IBannerCallback): View? {
        return NativeBannerBView(App.get(), ArrayList(b1List ?: emptyList()), ArrayList(b2List ?: emptyList()), callback)
    }

    fun initAd(list: List<AdConfigItemBean>?) {
        BBLogUtil.ad("BannerManager initAd size:" + (list?.size ?: 0))
    }
}
