/*
 * Decides whether a pay-to-remove-ads button goes beside a banner. It needs both a pay plugin and
 * the pay switch, and both are checked anew on every call.
 */
package com.jalnoren.managers;

import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.utils.PayUtil;

/**
 * banner 的显示规则
 */
public class BannerManager {

    private static final BannerManager INSTANCE = new BannerManager();

    public static BannerManager get() {
        return INSTANCE;
    }

    /**
     * banner 旁是否放付费去广告按钮：有支付插件且后台打开了付费去广告
     */
    public boolean bannerShowPayBtn() {
        return PayPao.hasPayPlugin() && PayUtil.INSTANCE.isPayOpen();
    }
}
