package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's SkuDetails: the product id and its formatted price.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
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
