/*
 * Declares the hooks a shop page passes its UI events to and the questions it asks before drawing:
 * the footer actions (restore, transaction record, privacy, feedback, terms) and closing, whether
 * restore, contact and detail parts show, a numeric pay state worked out from version, tags, a
 * limited-free flag and pay data, and clicks on banners, pay buttons and goods.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData

/**
 * None of the thirteen members has a default body, so every implementer must supply all of them.
 */
interface UiCallback {
    /**
     * 恢复购买按钮
     */
    fun onRestorePurchases()

    /**
     * 交易记录
     */
    fun onTransactionRecord()

    /**
     * 隐私协议
     */
    fun onPrivacyPolicy()

    /**
     * 联系我们
     */
    fun onUserFeedback()


    /**
     * 服务条款
     */
    fun onTermsOfService()

    /**
     * ui关闭
     */
    fun onClose()

    /**
     * 是否显示恢复购买
     */
    fun isShowRestore(): Boolean

    /**
     * 是否显示联系我们
     */
    fun isShowContactUs():Boolean

    /**
     * 是否显示详情
     */
    fun isShowDetailPage(): Boolean

    /**
     * 判断支付状态
     */
    fun checkPayState(
        version: String,
        markTags: String,
        isLimitFree: Boolean,
        payDataBean: EshopPayDataBean?
    ): Int

    /**
     * banner点击
     */
    fun onBannerClick(goods: GoodsData)

    /**
     * 按钮点击
     */
    fun onGoodsPayButtonClick(
        view: View,
        state: Int,
        payDataBean: EshopPayDataBean?,
        moduleId: String,
        goods: GoodsData,
        btnState: String,
        goodsState: String
    )

    /**
     * goods点击
     */
    fun onGoodsClick(state: Int, moduleId: String, goods: GoodsData, view: View)
}
