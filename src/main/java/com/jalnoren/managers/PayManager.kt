/*
 * Routes a purchase: pay checks login first, then thirdPay picks a channel payment plugin and
 * falls back to PayPao when no plugin is found. Results return to the game through
 * PayGameCallback.callPay with a status string and the product id. The status is "0" for success,
 * "1" for failure and "2" for pending from the plugin callback, and "3" when the user is not
 * logged in. The PayPao path reports nothing from here.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.bean.PurchaseDataBean
import com.jalnoren.bo.ParentCenterBo
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.game.callback.PayGameCallback
import com.jalnoren.plugins.interfaces.IGamePay
import com.jalnoren.plugins.pao.PayPao
import com.jalnoren.plugins.pao.VivoUnionPao
import com.jalnoren.utils.PluginUtil

/**
 * 支付管理器：第三方支付派发
 * 1. 华为 - HuaweiPay
 * 2. OPPO - OppoPay
 * 3. vivo - VivoUnionPao 对应插件
 * 4. 小米 - XiaomiUnion
 * 5. 其他 - PayPao
 */
object PayManager {

    private fun thirdPay(productId: String, money: String?) {
        // The checks run in order, so a channel that matches several groups uses the first plugin
        // listed. A null from getPlugin is handled the same as an unmatched channel.
        val pay: IGamePay? = when {
            ChannelUtil.isHuaweiGroup() -> PluginUtil.getPlugin("HuaweiPay")
            ChannelUtil.isOppo() -> PluginUtil.getPlugin("OppoPay")
            ChannelUtil.isVivo() -> PluginUtil.getPlugin(VivoUnionPao.pluginName)
            ChannelUtil.isXiaomi() -> PluginUtil.getPlugin("XiaomiUnion")
            else -> null
        }
        if (pay == null) {
            // 没有对应渠道的支付插件，走 PayPao 支付
            val purchaseDataBean = PurchaseDataBean(productId, money, "", "1")
            PayPao.toPay(App.get().curActivity, purchaseDataBean)
        } else {
            // Only the product id reaches the plugin; money is used only on the PayPao path.
            pay.pay(productId, object : GamePayCallback {
                override fun onSuccess(info: String) {
                    // 支付成功的回调
                    PayGameCallback.callPay("0", info, productId)
                }

                override fun onFailure(info: String) {
                    // 支付失败的回调
                    PayGameCallback.callPay("1", info, productId)
                }

                override fun onPending(info: String) {
                    // 支付处理中的回调
                    PayGameCallback.callPay("2", info, productId)
                }
            })
        }
    }


    /**
     * 购买产品
     *
     * @param productId 产品id
     * @param money     商品金额
     */
    fun pay(productId: String, money: String?) {
        //检查用户是否登录，已经登录走购买流程，没有登录回调登录异常
        if (ParentCenterBo.isLogin()) {
            thirdPay(productId, money)
        } else {
            PayGameCallback.callPay(
                "3", "登录异常", productId
            )
        }
    }

}
