/*
 * Wraps the list of product details for in-app goods; the list stays null when it was never set.
 */
package com.ralbetec.jalnoren.eshop.bean;

import java.util.List;

/**
 * 内购商品数据（商品详情列表）
 */
public class InAppProductBean {
    private List<ProductDetailBean> inAppGoodsInfoList;

    public List<ProductDetailBean> getInAppGoodsInfoList() {
        return inAppGoodsInfoList;
    }
}
