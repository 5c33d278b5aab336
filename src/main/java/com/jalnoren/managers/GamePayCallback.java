/*
 * Receives one of three payment outcomes, each with an info string.
 */
package com.jalnoren.managers;

/**
 * 渠道支付的结果
 */
public interface GamePayCallback {
    void onSuccess(String info);

    void onFailure(String info);

    void onPending(String info);
}
