/*
 * Carries the product id of one payment. The id is set once in the constructor and has no setter.
 */
package com.jalnoren.managers.paymethod;

/**
 * 一次支付的数据：要购买的商品 id
 */
public class PayMethodData {
    private String productId;

    public PayMethodData(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
