/*
 * Immutable order data handed to the payment plugin. Every field is a string set once in the
 * constructor, and that includes the amount.
 */
package com.jalnoren.bean;

/**
 * 支付插件（PayPao）下单的数据：商品 id、金额、手机号、支付类型
 */
public class PurchaseDataBean {
    private String productId;
    /**
     * The amount is text, so any formatting such as decimal places is whatever the caller passed;
     * nothing here parses or checks it.
     */
    private String money;
    private String phone;
    private String type;

    public PurchaseDataBean(String productId, String money, String phone, String type) {
        this.productId = productId;
        this.money = money;
        this.phone = phone;
        this.type = type;
    }

    public String getProductId() {
        return productId;
    }

    public String getMoney() {
        return money;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }
}
