/*
 * Callback for an ad config request, with one success method per slot and a single onFail shared
 * by all slots. A failure therefore carries only a reason string and does not say which slot
 * failed.
 */
package com.jalnoren.plugin.admanager.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 广告配置请求回调，每种广告位一个方法
 */
public interface IAdConfigCallback {
    void onFail(String reason);

    /** banner（"17"） */
    void onBannerSuccess(List<AdConfigItemBean> bAdList);

    /** 裂变 banner B1（"30"）和 B2（"31"） */
    void onBannerBSuccess(List<AdConfigItemBean> bAdList, List<AdConfigItemBean> bAdListB);

    /** 视频贴片（"21"） */
    void onVideoPatchSuccess(List<AdConfigItemBean> srVideoAdList);

    /** 开屏（"1"） */
    void onStartUpSuccess(List<AdConfigItemBean> startUpList);

    /** 插屏（"2"） */
    void onInterstitialSuccess(List<AdConfigItemBean> srVideoAdList);

    /** 关机（"27"） */
    void onShutdownSuccess(List<AdConfigItemBean> srVideoAdList);
}
