/*
 * Banner lifecycle events tied to a request key. onError has two forms: one names the failed
 * config and the other carries only an error text.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * banner 广告各阶段回调，key 为本次请求的标记
 */
public interface IBannerCallback {
    void onRequest(String key, AdConfigItemBean bean);

    void onError(String key, AdConfigItemBean bean);

    void onError(String key, String error);

    void onClick(String key, AdConfigItemBean bean);

    void onCreate(String key);

    void onExposure(String key, AdConfigItemBean[] beans);
}
