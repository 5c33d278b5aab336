/*
 * Receives BannerItem.requestAd results: onError gets "timeout" after a request, and onSuccess
 * gets the fallback bean after a show period.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * BannerItem.requestAd 的结果
 */
public interface IAdLoadListener {
    void onRequest(String requestPage, AdConfigItemBean nexusBean);

    void onError(String errorMsg, String requestPage);

    void onSuccess(AdConfigItemBean nexusBean, String requestPage);
}
