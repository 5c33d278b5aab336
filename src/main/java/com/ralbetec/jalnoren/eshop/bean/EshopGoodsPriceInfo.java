/*
 * Pairs a price string with a store product id; it exposes no accessors.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 商品价格信息（goodsPriceInfos 的元素）
 */
public class EshopGoodsPriceInfo {
    private String price;
    private String inAppProductID;
}
