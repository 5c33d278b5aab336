/*
 * Maps advertiser type codes and ad format codes to names. getPluginName returns exactly what
 * getAdvertiserName returns.
 */
package com.jalnoren.plugin.admanager.helper;

/**
 * 广告商、插件和广告形式的名字
 */
public class AdHelper {

    /**
     * 广告商名字，也是提供该广告商广告的插件名；未知的广告商返回空串
     */
    public static String getAdvertiserName(String advertiserType) {
        // Codes are compared as exact strings, so "02" does not match "2" and yields "". Null also
        // yields "", so callers can test the result with isEmpty.
        if (advertiserType == null) return "";
        switch (advertiserType) {
            case "2":
                return "BdAd";
            case "8":
                return "Admob";
            case "11":
                return "OppoNativeBanner";
            case "13":
                return "Gdt";
            case "14":
                return "VivoAd";
            case "15":
                return "ToutiaoAd";
            case "24":
                return "TopOn";
            case "32":
                return "KuaiShouAd";
            case "99":
                return "CustomBanner";
            default:
                return "";
        }
    }

    /**
     * 提供该广告商开屏等广告的插件名
     */
    public static String getPluginName(String advertiserType) {
        return getAdvertiserName(advertiserType);
    }

    public static String getAdFormatName(String adFormat) {
        if (adFormat == null) return "";
        switch (adFormat) {
            case "5":
                return "原生";
            case "7":
                return "Banner";
            default:
                // Unlike getAdvertiserName, an unknown format comes back unchanged, so "9" gives
                // "9"; only null becomes "".
                return adFormat;
        }
    }
}
