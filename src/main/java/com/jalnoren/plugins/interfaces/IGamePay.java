/*
 * Starts payment for one product id and reports the outcome to the callback.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.managers.GamePayCallback;

/**
 * 渠道支付插件（华为、OPPO、vivo、小米）
 */
public interface IGamePay {
    void pay(String productId, GamePayCallback callback);
}
