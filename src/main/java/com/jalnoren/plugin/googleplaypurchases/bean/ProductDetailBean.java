/*
 * Holds one product's sku and price, set at construction, with no accessors.
 */
package com.jalnoren.plugin.googleplaypurchases.bean;

/**
 * 商品信息（发给游戏的 JSON）
 */
public class ProductDetailBean {
    private String sku;
    private String price;

    public ProductDetailBean(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }
}
