/*
 * Adapts the shared JalnorenInterstitialManager to the IAdvertising plugin interface for
 * full-screen ads whose adFormat is "2". initAd stores the config and callback, then registers one
 * forwarding listener with the manager. Manager events reach whatever callback the plugin holds at
 * that moment, always paired with the stored adData. show replaces the callback and asks the
 * manager to display an ad when it reports having one. removeCallback clears the callback, so
 * later events are dropped.
 */
package com.jalnoren.plugin.babybusinterstitial

import android.text.TextUtils
import com.jalnoren.base.BasePlugin
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IAdvertising
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialManager

/**
 * @desc 宝宝巴士全屏插件实现
 */
class PluginJalnorenInterstitial : BasePlugin(), IAdvertising {


    private var callback: IAdvertising.Callback? = null
    private var adData: AdConfigItemBean? = null
    /**
     * Set on the first initAd that passes checkAd and never cleared, so the manager holds a single
     * listener for this instance.
     */
    private var managerCallbackAdded = false

    override fun check(): Boolean {
        return true
    }

    override fun checkAd(data: AdConfigItemBean): Boolean {
        return TextUtils.equals(data.adFormat, "2")
    }

    /**
     * Every path returns false; load results arrive only through the callback.
     */
    override fun initAd(data: AdConfigItemBean, callback: IAdvertising.Callback): Boolean {
        this.adData = data
        this.callback = callback
        if (!checkAd(data)) {
            this.callback?.loadFailure(data, "无对应广告类型:" + data.adFormat)
            return false
        }
        this.callback?.sendUmAdKey(data, "正常")
        // The first successful init adds one listener to the shared manager, and it forwards
        // to this plugin's current callback and adData; a later init only requests again.
        if (managerCallbackAdded) {
            JalnorenInterstitialManager.instance.requestAd()
            return false
        }
        managerCallbackAdded = true
        JalnorenInterstitialManager.instance.addCallback(object : IInterstitialCallback {
            override fun loadFailure(adName: String?, errorMsg: String?) {
                this@PluginJalnorenInterstitial.callback?.loadFailure(adData, errorMsg)
            }

            override fun loadSuccess(adName: String?, msg: String?) {
                this@PluginJalnorenInterstitial.callback?.loadSuccess(adData)
            }

            override fun sendClickCb(adName: String?, extra: String?) {
                this@PluginJalnorenInterstitial.callback?.sendClickIn(adData)
            }

            override fun sendCloseCb(adName: String?, extra: String?) {
                this@PluginJalnorenInterstitial.callback?.sendCloseIn(adData)
            }

            override fun sendShowCb(adName: String?, extra: String?) {
                this@PluginJalnorenInterstitial.callback?.sendShowIn(adData)
            }

            override fun sendUmAdKey(adName: String?, msg: String?) {
                this@PluginJalnorenInterstitial.callback?.sendUmAdKey(adData, msg)
            }
        })
        return false
    }

    /**
     * The data argument is ignored; readiness is whatever the shared manager currently holds.
     */
    override fun isLoaded(data: AdConfigItemBean): Boolean {
        return JalnorenInterstitialManager.instance.hasAd()
    }


    /**
     * Clears the callback whatever arguments are given. The manager listener stays registered but
     * then forwards to null.
     */
    override fun removeCallback(data: AdConfigItemBean, callback: IAdvertising.Callback) {
        this.callback = null
    }

    override fun show(data: AdConfigItemBean, callback: IAdvertising.Callback): Boolean {
        this.callback = callback
        if (JalnorenInterstitialManager.instance.hasAd()) {
            JalnorenInterstitialManager.instance.showAd()
            return true
        }
        return false
    }


}
