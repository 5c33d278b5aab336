/*
 * Builds server endpoint URLs: each group (manager, pay, ad, resource) has a test and a live base
 * picked by App.get().debug at every call, a non-empty host replaces every base, and each getter
 * appends a fixed path.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 各服务器接口地址：App.debug 时用测试服务器；host 设置后所有地址都指向它（如本机测试服务器）
 */
public class UrlUtil {

    /** 设置后代替下面的服务器，须以 "/" 结尾 */
    public static String host;

    private static String base(String debugUrl, String releaseUrl) {
        // host replaces the whole base, including the "V2/" segment of the pay base, so
        // getPayStatus becomes host + "pay/get_pay_status".
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        // debug is read on each call, so changing it at runtime switches all later URLs.
        return App.get().debug ? debugUrl : releaseUrl;
    }

    /**
     * 管理后台，以 "/" 结尾
     */
    public static String getURL4JalnorenManager() {
        return base("https://beta.api.vendor-test.example/", "https://app-zh.vendor.example/");
    }

    private static String pay() {
        return base("https://beta.pay.vendor-test.example/V2/", "https://pay.vendor.example/V2/");
    }

    private static String ad() {
        return base("https://beta.ad.vendor-test.example/", "https://ad.vendor.example/");
    }

    // ---------- 支付 ----------

    public static String getPayStatus() {
        // No leading '/' because every base ends with one; a host without a trailing '/' would run
        // into the path.
        return pay() + "pay/get_pay_status";
    }

    public static String getAliOrderInfo() {
        return pay() + "alipay/get_order_info";
    }

    public static String getWeChatOrderInfo() {
        return pay() + "wechat/get_order_info";
    }

    public static String getWeChatPayQuery() {
        return pay() + "wechat/pay_query";
    }

    public static String getWeChatPayH5() {
        return pay() + "wechat/pay_h5";
    }

    // ---------- 广告 ----------

    public static String getAdConfigUrl() {
        return ad() + "api/ad_config";
    }

    public static String getAdSwitchUrl() {
        return ad() + "api/ad_switch";
    }

    public static String getUrl4Json() {
        return ad() + "api/ad_list";
    }

    /**
     * 自有广告的广告位列表
     */
    public static String getUrl4SelfAdList() {
        return ad() + "api/self_ad_list";
    }

    public static String getAlgorithmData() {
        return ad() + "api/algorithm_data";
    }

    public static String getBIAPData() {
        return ad() + "api/biap_data";
    }

    /**
     * 第三方广告地址，后接 "_t=...&" 形式的参数
     */
    public static String getThirtyPartyUrl() {
        // Ends in '?' so callers append the query string directly.
        return ad() + "api/third_party?";
    }

    // ---------- 家长中心 ----------

    /**
     * 资源地址前缀，后接相对路径
     */
    public static String getUrl4ResourceUrl() {
        return base("https://beta.res.vendor-test.example/", "https://res.vendor.example/");
    }

    public static String getApkDlUrl() {
        return getURL4JalnorenManager() + "api.php/v4/get_apk_dl_url";
    }
}
