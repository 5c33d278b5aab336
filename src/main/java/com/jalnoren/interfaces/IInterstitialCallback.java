/*
 * Events for the in-house interstitial, keyed by ad name: first load results, then show, click and
 * close, each with extra text.
 */
package com.jalnoren.interfaces;

/**
 * 宝宝巴士自有插屏的事件回调
 */
public interface IInterstitialCallback {

    void loadSuccess(String adName, String msg);

    void loadFailure(String adName, String errorMsg);

    void sendShowCb(String adName, String extra);

    void sendClickCb(String adName, String extra);

    void sendCloseCb(String adName, String extra);

    void sendUmAdKey(String adName, String msg);
}
