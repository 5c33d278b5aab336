/*
 * Reports whether the ad switch request succeeded; a failure carries only a reason string.
 */
package com.jalnoren.plugin.admanager.interfaces;

/**
 * 广告开关请求回调
 */
public interface ISwitchCallback {
    void onSuccess();

    void onFail(String reason);
}
