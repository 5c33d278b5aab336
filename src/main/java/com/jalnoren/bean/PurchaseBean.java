/*
 * Immutable pair of product id and product type used when querying product details.
 */
package com.jalnoren.bean;

/**
 * 要查询的商品：商品 id 和商品类型（Google Play 的 inapp/subs）
 */
public class PurchaseBean {
    private String productId;
    private String productType;

    public PurchaseBean(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    /**
     * 订阅商品
     */
    public static PurchaseBean createSubs(String productId) {
        // The type is fixed to "subs"; other types go through the constructor, for example new
        // PurchaseBean(id, "inapp").
        return new PurchaseBean(productId, "subs");
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
