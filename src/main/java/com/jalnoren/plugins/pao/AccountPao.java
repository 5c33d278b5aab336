/*
 * Asks the pay plugin class for paid status by calling its static no-argument isPaid by
 * reflection.
 */
package com.jalnoren.plugins.pao;

/**
 * 账户：是否已付费（付费用户不出广告）。付费状态由支付插件（PayBusiness）给出，按类名调用，没有支付插件时为未付费
 */
public class AccountPao {

    private static final String PAY_BUSINESS = "com.jalnoren.plugin.pay.PayBusiness";

    public static boolean isPaid() {
        try {
            return (Boolean) Class.forName(PAY_BUSINESS).getMethod("isPaid").invoke(null);
        } catch (ClassNotFoundException e) {
            // A missing class means the plugin is absent, so false is returned without logging;
            // any other failure, including a null result that fails when unboxed, is printed and
            // also gives false.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
