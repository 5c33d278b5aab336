package com.jalnoren.plugin.videool.listener;

/**
 * MV 页面广告与播放页之间的回调
 */
public interface MvAdListener {

    /** 没有片头广告，直接播放 */
    void onNoPreAdView();

    /** 片头广告开始 */
    void onPreAdViewStart();

    /** 片头广告倒计时结束 */
    void onPreAdViewEnd();

    /** 视频是否处于暂停 */
    boolean getVideoIsPause();
}
