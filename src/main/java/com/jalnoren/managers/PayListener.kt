/*
 * Turns a boolean purchase result into a pay callback. True reports success with the configured
 * purchase type; false, null or an error reports failure.
 */
package com.jalnoren.managers

import rx.Observer

/**
 * 支付的结果：买到时以配置的购买类型回调游戏支付成功，否则回调支付失败
 */
class PayListener : Observer<Boolean> {
    override fun onNext(t: Boolean?) {
        if (t == true) {
            JalnorenPayManager.callbackPaySucceed(JalnorenPayManager.getPurchaseType())
        } else {
            JalnorenPayManager.callbackPayFail()
        }
    }

    override fun onError(e: Throwable?) {
        JalnorenPayManager.callbackPayFail()
    }

    override fun onCompleted() {
    }
}
