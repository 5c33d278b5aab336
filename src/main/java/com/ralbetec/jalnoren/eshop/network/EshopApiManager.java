/*
 * Supplies the two relative request paths, one for the shop home page data and one for goods
 * detail.
 */
package com.ralbetec.jalnoren.eshop.network;

/**
 * 商城接口地址。地址是相对路径，由 BBNetwork 设置的 baseUrl 补全（Retrofit @Url）
 */
public class EshopApiManager {

    public static String getShopPageUrl() {
        return "InAppShop/GetPageData";
    }

    public static String getGoodsDetailUrl() {
        return "InAppShop/GetGoodsDetail";
    }
}
