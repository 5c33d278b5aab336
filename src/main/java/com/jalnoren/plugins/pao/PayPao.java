package com.jalnoren.plugins.pao;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.pay.PluginPay;

/**
 * 支付插件的入口
 */
public class PayPao {

    /**
     * 清单中是否声明了支付插件
     */
    public static boolean hasPayPlugin() {
        return BBPluginManager.get().checkPluginIsExist(PluginPay.class.getName());
    }
}
