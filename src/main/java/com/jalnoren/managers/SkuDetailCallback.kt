package com.jalnoren.managers

/**
 * 商城给出的商品详细信息，skuList 为要查询的商品 id
 */
class SkuDetailCallback(val skuList: MutableList<String>?) : SkuDetailsObserver()
