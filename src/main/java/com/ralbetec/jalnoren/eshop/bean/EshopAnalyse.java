/*
 * Carries one purchase flow's analytics context: the starting page, the pay and click-feedback
 * events, and a key. The event accessors return new SharjahEvent copies with the action or failure
 * message filled in, leaving the stored events unchanged.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 一次购买流程的埋点数据：支付事件、点击反馈事件与 Aiolos 标识
 */
public class EshopAnalyse {
    private final boolean isHomePage;
    private final SharjahEvent payEvent;
    private final SharjahEvent clickFeedback;
    private final String aioKey;
    private String fromView;

    public EshopAnalyse(boolean isHomePage, SharjahEvent payEvent, SharjahEvent clickFeedback, String aioKey) {
        this.isHomePage = isHomePage;
        this.payEvent = payEvent;
        this.clickFeedback = clickFeedback;
        this.aioKey = aioKey;
    }

    public void setFromView(String fromView) {
        this.fromView = fromView;
    }

    public String getFromView() {
        // Falls back to the page label, so a flow with no view set reports its page rather than
        // null.
        return fromView == null ? getFromPage() : fromView;
    }

    public String getFromPage() {
        return isHomePage ? "商城首页" : "商城详情页";
    }

    public boolean isHomePage() {
        return isHomePage;
    }

    public SharjahEvent getActionEvent(String action) {
        // Returns null when no click-feedback event was given, so callers must check before
        // recording.
        return clickFeedback == null ? null : clickFeedback.withAction(action);
    }

    public String getAioKey() {
        return aioKey;
    }

    public SharjahEvent getPayEventWithFailMsg(String msg) {
        return payEvent.withFailMsg(msg);
    }
}
