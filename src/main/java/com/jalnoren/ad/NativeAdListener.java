/*
 * Callback for one native ad request: results, a failure message, a click and a view supplier.
 */
package com.jalnoren.ad;

import android.view.View;

import java.util.List;

/**
 * 原生广告请求回调
 */
public interface NativeAdListener {
    void onAdLoad(List<? extends NativeAdResponse> responseList);

    View getAdView();

    void onAdClick();

    void onAdLoadFail(String errorMsg);
}
