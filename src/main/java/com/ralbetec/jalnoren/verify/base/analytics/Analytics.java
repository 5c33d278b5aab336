/*
 * Reports verification-dialog events through sendEvent. Six events (show, success, right click,
 * wrong click, lock and cancel) go through send, which attaches the verify type, request code and
 * title kind. The traffic-success and page-view events are sent without those three values.
 */
package com.ralbetec.jalnoren.verify.base.analytics;

import com.jalnoren.umeng.BBUmengAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证框统计：事件带验证类型、请求码和标题类型
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics get() {
        return INSTANCE;
    }

    public void onVerifyShow(int verifyType, int requestCode, int titleKind) {
        send("verify_show", verifyType, requestCode, titleKind);
    }

    public void onVerifySuccess(int verifyType, int requestCode, int titleKind) {
        send("verify_success", verifyType, requestCode, titleKind);
    }

    public void onClickRight(int verifyType, int requestCode, int titleKind) {
        send("verify_click_right", verifyType, requestCode, titleKind);
    }

    public void onClickError(int verifyType, int requestCode, int titleKind) {
        send("verify_click_error", verifyType, requestCode, titleKind);
    }

    public void onLock(int verifyType, int requestCode, int titleKind) {
        send("verify_lock", verifyType, requestCode, titleKind);
    }

    public void cancel(int verifyType, int requestCode, int titleKind) {
        send("verify_cancel", verifyType, requestCode, titleKind);
    }

    /**
     * 流量下载的验证通过
     */
    public void trafficVerifySuccess() {
        BBUmengAnalytics.get().sendEvent("verify_traffic_success");
    }

    /**
     * 页面展示
     */
    public void viewActivating(String page) {
        // The page name is passed straight through as the second argument, with no parameter map.
        BBUmengAnalytics.get().sendEvent("view_activating", page);
    }

    private void send(String event, int verifyType, int requestCode, int titleKind) {
        // All three ints are sent as decimal strings under fixed keys; for example, verifyType 2,
        // requestCode 100 and titleKind 0 become verify_type "2", request_code "100" and
        // title_kind "0".
        Map<String, String> map = new HashMap<>();
        map.put("verify_type", String.valueOf(verifyType));
        map.put("request_code", String.valueOf(requestCode));
        map.put("title_kind", String.valueOf(titleKind));
        BBUmengAnalytics.get().sendEvent(event, map);
    }
}
