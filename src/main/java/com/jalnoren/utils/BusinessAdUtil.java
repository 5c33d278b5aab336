/*
 * Ad-business checks: whether the current network allows third-party ad requests, whether a type
 * string is a direct ad (delegating to ADUtil), and Chinese display names for advertiser codes.
 */
package com.jalnoren.utils;

/**
 * 商业广告的判断
 */
public class BusinessAdUtil {

    /**
     * 第三方广告是否可在当前网络下请求：后台开关 thirdad_network_state 为 "1" 时只在 WiFi 下请求
     */
    public static boolean isRightNet4ThirdAd() {
        if (!NetUtil.isNetActive()) return false;
        // Without a connection the answer is false; otherwise the stored switch decides: "1"
        // requires WiFi, and any other value, or a missing key that defaults to "0", allows any
        // connected network.
        return !"1".equals(SpUtil.getString("thirdad_network_state", "0")) || NetUtil.isWiFiActive();
    }

    public static boolean isRightNet4ThirdAd(String advertiserType) {
        // The advertiser type is ignored, so every advertiser gets the same network rule.
        return isRightNet4ThirdAd();
    }

    public static boolean isAd(String adType) {
        return ADUtil.isAd(adType);
    }

    /**
     * 广告商的中文名
     */
    public static String getCnStrWithAdvertiser(String advertiserType) {
        if (advertiserType == null) return "";
        switch (advertiserType) {
            case "2":
                return "百度";
            case "13":
                return "广点通";
            case "15":
                return "穿山甲";
            case "24":
                return "TopOn";
            case "32":
                return "快手";
            default:
                // Unknown codes come back unchanged, e.g. "99" returns "99".
                return advertiserType;
        }
    }
}
