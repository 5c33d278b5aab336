/*
 * Adapts the billing helpers to the app's purchase types. Owned one-time and subscription
 * purchases are merged into OwnPurchaseBean lists, product details are queried per product type
 * and mapped to SkuDetailBean, and purchases go to BillingManager by product id. The no-ads flag
 * comes from SpUtil, not from the billing service.
 */
package com.jalnoren.plugins.pao

import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.PayListener
import com.jalnoren.managers.ProductDetailsObserver
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.googleplaypurchases.common.BillingHelper
import com.jalnoren.plugin.googleplaypurchases.manager.BillingManager
import com.jalnoren.utils.SpUtil
import rx.Observer

/**
 * Google Play 购买插件的入口
 */
object GooglePlayPurchasesPao {
    /**
     * 是否已购买去广告（购买插件保存的状态）
     */
    fun isAllow(): Boolean {
        return SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false)
    }

    /**
     * 用户拥有的商品；结算服务已连接时同步得到，否则为 null
     */
    fun queryPurchases(): MutableList<OwnPurchaseBean>? {
        // The result is only what the observer received before queryPurchasesAsync returned; if
        // the answer comes later or an error is reported, null is returned.
        var result: MutableList<OwnPurchaseBean>? = null
        queryPurchasesAsync(object : Observer<MutableList<OwnPurchaseBean>> {
            override fun onNext(t: MutableList<OwnPurchaseBean>?) {
                result = t
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
            }
        })
        return result
    }

    /**
     * 用户拥有的商品：一次性商品和订阅商品
     */
    fun queryPurchasesAsync(observer: Observer<MutableList<OwnPurchaseBean>>) {
        BillingHelper.queryPurchases(SkuType.INAPP, object : Observer<List<Purchase>> {
            override fun onNext(inapp: List<Purchase>) {
                // The subscription query starts only after the one-time query delivers, so when
                // the first query fails the observer gets that error and the second query never
                // runs.
                BillingHelper.queryPurchases(SkuType.SUBS, object : Observer<List<Purchase>> {
                    override fun onNext(subs: List<Purchase>) {
                        // Skus are deduplicated in order: one-time [a, b] and subscriptions [b, c]
                        // give a, b, c.
                        observer.onNext((inapp + subs).map { it.sku }.distinct().map { OwnPurchaseBean(it) }.toMutableList())
                    }

                    override fun onCompleted() {
                        observer.onCompleted()
                    }

                    override fun onError(e: Throwable?) {
                        observer.onError(e)
                    }
                })
            }

            // Completion of the first query is not passed on; the observer's onCompleted comes
            // only from the subscription query.
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                observer.onError(e)
            }
        })
    }

    /**
     * 商品的详细信息，按商品类型分别查询
     */
    fun getProductDetails(list: MutableList<PurchaseBean>, observer: ProductDetailsObserver) {
        // Products are grouped by type with one detail query per group, so [p1 inapp, p2 subs, p3
        // inapp] sends [p1, p3] and [p2]. The observer gets a separate onNext for each group and
        // never onCompleted, and an empty list sends no query.
        list.groupBy { it.productType }.forEach { (type, beans) ->
            BillingHelper.querySkuDetails(beans.map { it.productId }, type, object : Observer<List<SkuDetails>> {
                override fun onNext(t: List<SkuDetails>) {
                    observer.onNext(t.map { SkuDetailBean(it.sku, it.price) }.toMutableList())
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    observer.onError(e)
                }
            })
        }
    }

    /**
     * 购买商品，结果交给 listener
     */
    fun pay(data: PayMethodData, listener: PayListener) {
        BillingManager.purchase(data.productId, listener)
    }
}
