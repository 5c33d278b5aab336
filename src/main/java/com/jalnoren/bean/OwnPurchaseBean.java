/*
 * Immutable wrapper around one owned product's SKU string, set once in the constructor.
 */
package com.jalnoren.bean;

/**
 * 用户拥有（已购买）的商品
 */
public class OwnPurchaseBean {
    private String sku;

    public OwnPurchaseBean(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
