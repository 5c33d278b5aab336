/*
 * Joins a fixed prefix with the Android ID and passes the result to the MD5 helper to form the
 * tag.
 */
package com.jalnoren.plugin.pay.util;

import com.jalnoren.utils.MD5;

/**
 * 已支付标记：由设备的 AndroidId 算出，换设备后不再相等
 */
public class PayUserUtil {

    public static String getHasPayTag(String androidId) {
        return MD5.md5For32BitLowercase("PAID_BANNER_" + androidId);
    }
}
