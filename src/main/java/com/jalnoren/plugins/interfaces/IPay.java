/*
 * Describes the payment module: owned purchases come back either directly as a list or through an
 * Rx observer, sku details arrive through an observer, and a payment runs from PayMethodData built
 * for a product id, with its outcome sent to the listener.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.managers.PayListener;
import com.jalnoren.managers.SkuDetailsObserver;
import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

import rx.Observer;

/**
 * 支付模块（"GamePay"）：查询已购商品、商品详情，发起支付
 */
public interface IPay {
    List<OwnPurchaseBean> queryPurchases();

    void queryPurchasesAsync(Observer<List<OwnPurchaseBean>> observer);

    void getSkuDetails(List<String> list, SkuDetailsObserver observer);

    PayMethodData createPayMethodData(String id);

    void pay(PayMethodData data, PayListener listener);
}
