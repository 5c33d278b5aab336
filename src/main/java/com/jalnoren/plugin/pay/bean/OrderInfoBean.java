/*
 * Holds one field, sign, which is filled by Gson conversion because there is no setter.
 */
package com.jalnoren.plugin.pay.bean;

/**
 * 支付宝订单：服务器签好名的订单串
 */
public class OrderInfoBean {
    private String sign;

    public String getSign() {
        return sign;
    }
}
