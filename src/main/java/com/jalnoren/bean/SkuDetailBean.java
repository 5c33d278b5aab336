/*
 * Immutable pair of SKU and price. The price is a display string as given, not a number, so no
 * currency arithmetic happens here.
 */
package com.jalnoren.bean;

/**
 * 商品的详细信息：商品 id 和价格
 */
public class SkuDetailBean {
    private String sku;
    private String price;

    public SkuDetailBean(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
