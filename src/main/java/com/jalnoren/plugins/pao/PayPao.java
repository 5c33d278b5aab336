package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;

/**
 * 支付插件的入口
 */
public class PayPao {

    private static final String PAY_PLUGIN = "com.jalnoren.plugin.pay.PluginPay";

    /**
     * 清单中是否声明了支付插件
     */
    public static boolean hasPayPlugin() {
        for (String key : App.get().METADATA.keySet()) {
            if (key.startsWith("plugin_") && PAY_PLUGIN.equals(App.get().METADATA.getString(key))) {
                return true;
            }
        }
        return false;
    }
}
