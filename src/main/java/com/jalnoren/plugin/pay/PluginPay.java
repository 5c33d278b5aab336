/*
 * Plugin whose only active lifecycle step is onCreate, which calls PayBusiness.initPaid; every
 * other hook is empty. paySuccess is the static entry for a confirmed payment: it zeroes
 * PayBusiness.count and then asks the server for the pay status.
 */
package com.jalnoren.plugin.pay;

import android.content.Intent;

import com.jalnoren.plugins.BBPlugin;

/**
 * 支付插件：启动时查询支付状态
 */
public class PluginPay extends BBPlugin {

    @Override
    public void onCreate() {
        PayBusiness.initPaid();
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * 第三方确认支付成功后，向服务器取到期时间并保存支付状态
     */
    public static void paySuccess() {
        PayBusiness.count = 0;
        PayBusiness.getPayStatusFromNet();
    }
}
