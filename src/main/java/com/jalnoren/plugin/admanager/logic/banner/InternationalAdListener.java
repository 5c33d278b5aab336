/*
 * Shows or hides one BannerItem's container in response to ad events and logs each event. Close
 * uses INVISIBLE rather than GONE, so the container keeps its layout space, and exposure makes it
 * VISIBLE again. A null container is skipped.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.view.View;

import com.jalnoren.listeners.BBAdListener;
import com.jalnoren.utils.BBLogUtil;

/**
 * 国际版 banner 的广告事件：曝光时显示容器，广告关闭时隐藏容器
 */
public class InternationalAdListener implements BBAdListener {

    private final BannerItem bannerItem;

    public InternationalAdListener(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    @Override
    public void onAdClose(String key, String unitId) {
        BBLogUtil.ad("international banner close:" + key + " " + unitId);
        if (bannerItem.bannerContainer != null) {
            bannerItem.bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdExplore(String key, String unitId, String format) {
        BBLogUtil.ad("international banner explore:" + key + " " + unitId + " " + format);
        if (bannerItem.bannerContainer != null) {
            bannerItem.bannerContainer.setVisibility(View.VISIBLE);
        }
    }
}
