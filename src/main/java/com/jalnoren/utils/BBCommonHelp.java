/*
 * Treats a product id as a subscription when it contains "sub" in any case, so "Gold_SUB_1"
 * matches and null does not.
 */
package com.jalnoren.utils;

import java.util.Locale;

/**
 * 描述：通用判断
 */
public class BBCommonHelp {

    /**
     * 是否为订阅商品：订阅商品的 id 中含有 "sub"
     */
    public static boolean isSubScribeSku(String sku) {
        return sku != null && sku.toLowerCase(Locale.ROOT).contains("sub");
    }
}
