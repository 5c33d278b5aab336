/*
 * Checks the manifest metadata for the pay plugin and runs an Alipay purchase through
 * AliPayPresenter. The presenter first requests an order, its success callback then starts payment
 * with that order info, and a successful payment is reported to PluginPay. Order failures show a
 * short toast, and payment errors are only logged.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.bean.PurchaseDataBean;
import com.jalnoren.plugin.pay.PluginPay;
import com.jalnoren.plugin.payview.presenter.AliPayPresenter;
import com.jalnoren.plugin.payview.view.IAliPay;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ToastUtil;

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
            // Example: a metadata entry plugin_pay whose value is
            // com.jalnoren.plugin.pay.PluginPay returns true; the same value under a key without
            // the plugin_ prefix does not count.
            if (key.startsWith("plugin_") && PAY_PLUGIN.equals(App.get().METADATA.getString(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 支付宝支付：向服务器下单，再由支付宝付款；付款成功后由支付插件向服务器取支付状态
     */
    public static void toPay(final Activity activity, PurchaseDataBean bean) {
        // A one-element array lets the anonymous callback reach the presenter, which does not
        // exist yet when the callback object is created.
        final AliPayPresenter[] presenter = new AliPayPresenter[1];
        presenter[0] = new AliPayPresenter(new IAliPay() {
            @Override
            public void loadOrderSuccess(String orderInfo) {
                presenter[0].payV2(activity, orderInfo);
            }

            @Override
            public void loadOrderFailure(String error) {
                ToastUtil.toastShort(error);
            }

            @Override
            public void paySuccess() {
                PluginPay.paySuccess();
            }

            @Override
            public void payError(String error) {
                LogUtil.e("PayPao", "pay error " + error);
            }
        });
        // purchase runs only after presenter[0] is set, so loadOrderSuccess can use it.
        presenter[0].purchase(bean.getProductId(), bean.getPhone(), bean.getType());
    }
}
