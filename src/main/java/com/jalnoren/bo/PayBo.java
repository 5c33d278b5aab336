/*
 * Opens the remove-banner explanation screen by class name, so the host needs no compile-time link
 * to the pay view plugin.
 */
package com.jalnoren.bo;

import android.content.Intent;

import com.jalnoren.app.App;

/**
 * 支付相关页面的入口
 */
public class PayBo {

    /** 付费去广告说明页（payview 插件） */
    private static final String REMOVE_BANNER_ACTIVITY = "com.jalnoren.plugin.payview.activity.RemoveBannerTipActivity";

    /**
     * 打开付费去广告说明页
     */
    public static void showRemoveBanner() {
        Intent intent = new Intent();
        intent.setClassName(App.get(), REMOVE_BANNER_ACTIVITY);
        // NEW_TASK is needed because the application context, not an activity, starts the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
