package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.utils.BBLogUtil

/**
 * banner 管理插件（"BannerManager"）的入口。本程序中没有该插件：不生成 banner view，放量数据只记录日志
 */
object BannerManagerPao {

    fun createBannerView(listener: BBAdListener): View? {
        return null
    }

    fun createBannerView(b1List: List<AdConfigItemBean>?, b2List: List<AdConfigItemBean>?, callback: IBannerCallback): View? {
        return null
    }

    fun initAd(list: List<AdConfigItemBean>?) {
        BBLogUtil.ad("BannerManager initAd size:" + (list?.size ?: 0))
    }
}
