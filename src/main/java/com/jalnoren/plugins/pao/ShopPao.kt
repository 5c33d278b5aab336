/*
 * Exposes the shop callback set on ShopManager and turns its product data into SkuDetailBean
 * lists.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.SkuDetailCallback
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean

/**
 * 商城的入口：宿主向 ShopManager.callback 交了 ShopCallback 时才有商城
 */
object ShopPao {
    fun hasShop(): Boolean {
        return ShopManager.callback != null
    }

    /**
     * 商品的详细信息由商城的宿主给出：reload 时向商店重新查询（getComProductInfo），否则用宿主已有的价格（getPrice）
     */
    fun getSkuDetail(reload: Boolean, callback: SkuDetailCallback) {
        // Without a shop callback or a sku list the method returns without calling the callback at
        // all.
        val shop = ShopManager.callback ?: return
        val skus = callback.skuList ?: return
        if (reload) {
            shop.getComProductInfo(skus) { info ->
                callback.onNext(skus.filter { !info[it].isNullOrEmpty() }.map {
                    SkuDetailBean(it, JsonUtil.fromJson(info[it], EshopComInfoBean::class.java).price)
                }.toMutableList())
            }
        } else {
            // Every sku is kept here, with the price getPrice returns for it.
            callback.onNext(skus.map { SkuDetailBean(it, shop.getPrice(it)) }.toMutableList())
        }
    }
}
