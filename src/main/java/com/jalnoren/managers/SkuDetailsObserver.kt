/*
 * Stores each emitted product detail list in JalnorenPayManager.subscribePurchases, replacing the
 * previous one. A null emission clears it, and errors only print a stack trace.
 */
package com.jalnoren.managers

import com.jalnoren.bean.SkuDetailBean
import rx.Observer

/**
 * 商品详细信息的结果：保存为当前订阅商品的详细信息（[JalnorenPayManager.querySubscribePurchases]）
 */
open class SkuDetailsObserver : Observer<MutableList<SkuDetailBean>> {
    override fun onNext(t: MutableList<SkuDetailBean>?) {
        JalnorenPayManager.subscribePurchases = t
    }

    override fun onError(e: Throwable?) {
        e?.printStackTrace()
    }

    override fun onCompleted() {
    }
}
