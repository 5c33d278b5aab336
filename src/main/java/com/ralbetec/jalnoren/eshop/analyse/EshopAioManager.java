/*
 * Records shop analytics events by pairing a fixed event name with positional string labels and
 * passing both to SharjahEventManager.recordAio. Each public method names one event and fixes how
 * many labels it sends and in which order. Changing a method's argument order therefore changes
 * what the analytics side receives. Because the event names are constants, every caller of one
 * method reports under the same name.
 */
package com.ralbetec.jalnoren.eshop.analyse;

/**
 * 商城的 Aiolos 埋点：事件名加标签，交给 SharjahEventManager 注册的埋点实现
 */
public class EshopAioManager {
    private static final String EVENT_BTN_CLICK = "内购详情页按钮点击";
    private static final String EVENT_DETAIL_SHOW = "内购详情页曝光";
    private static final String EVENT_REQUEST = "内购首页数据请求";
    private static final String EVENT_HOME_ITEM_CLICK = "内购首页商品点击";
    private static final String EVENT_HOME_ITEM_CLICK_FEEDBACK = "内购首页商品点击反馈";
    private static final String EVENT_PAY_FAIL = "内购支付失败";
    private static final String EVENT_IMAGE_LOAD = "内购图片加载";
    private static final String EVENT_HOME_PAGE_EXPO = "内购首页商品曝光";
    private static final String EVENT_HOME_IMAGE_REQUEST = "内购首页图片请求";
    private static final String EVENT_BOTTOM_BANNER_SHOW = "内购底部banner曝光";
    private static final String EVENT_BOTTOM_BANNER_CLICK = "内购底部banner点击";

    /**
     * Labels are a varargs array. recordHomeImageRequest passes none, so that event arrives with
     * an empty label array.
     */
    private static void record(String event, String... labels) {
        SharjahEventManager.get().recordAio(event, labels);
    }

    /**
     * Goods comes first, then type; recordHomeItemClick uses the same order.
     */
    public static void recordBtnClick(String goods, String type) {
        record(EVENT_BTN_CLICK, goods, type);
    }

    public static void recordDetailShow(String goods) {
        record(EVENT_DETAIL_SHOW, goods);
    }

    public static void recordRequest(String result, String msg) {
        record(EVENT_REQUEST, result, msg);
    }

    public static void recordHomeItemClick(String goods, String type) {
        record(EVENT_HOME_ITEM_CLICK, goods, type);
    }

    public static void recordHomeItemClickFeedback(String goods, String action) {
        record(EVENT_HOME_ITEM_CLICK_FEEDBACK, goods, action);
    }

    public static void recordPayFail(String msg) {
        record(EVENT_PAY_FAIL, msg);
    }

    public static void recordImageLoad(boolean success, String msg) {
        // The boolean becomes one of two fixed label strings and is placed before the message.
        record(EVENT_IMAGE_LOAD, success ? "成功" : "失败", msg);
    }

    public static void recordHomePageExpo(String goods) {
        record(EVENT_HOME_PAGE_EXPO, goods);
    }

    public static void recordHomeImageRequest() {
        record(EVENT_HOME_IMAGE_REQUEST);
    }

    public static void recordBottomBannerShow(String from, String type) {
        record(EVENT_BOTTOM_BANNER_SHOW, from, type);
    }

    public static void recordBottomBannerClick(String from, String type) {
        record(EVENT_BOTTOM_BANNER_CLICK, from, type);
    }
}
