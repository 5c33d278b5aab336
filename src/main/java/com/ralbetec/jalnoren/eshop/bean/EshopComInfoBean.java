/*
 * Read-only holder for combined product details from the store: name, description, displayed and
 * original price strings, a price tag, and the price as a long amount in micros.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 商店返回的组合商品信息（getComProductInfo 结果中的 json 值）
 */
public class EshopComInfoBean {
    private String name;
    private String des;
    private String price;
    private String priceTag;
    private String originPrice;
    /**
     * In micros one currency unit is 1,000,000, so a price of 1.99 is held as 1990000.
     */
    private long priceAmountMicros;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
