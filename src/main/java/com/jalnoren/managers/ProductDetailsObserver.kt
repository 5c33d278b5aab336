package com.jalnoren.managers

/**
 * 已购订阅商品的详细信息（Google Play 查询的结果）
 */
class ProductDetailsObserver : SkuDetailsObserver()
