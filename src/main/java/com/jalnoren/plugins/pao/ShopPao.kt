package com.jalnoren.plugins.pao

import com.ralbetec.jalnoren.eshop.ShopManager

/**
 * 商城的入口：宿主向 ShopManager.callback 交了 ShopCallback 时才有商城
 */
object ShopPao {
    fun hasShop(): Boolean {
        return ShopManager.callback != null
    }
}
