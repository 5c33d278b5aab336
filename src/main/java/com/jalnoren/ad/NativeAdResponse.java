/*
 * Contract for one native ad item: flags for rendering and click handling, hooks for click,
 * exposure and destroy, and getters for its text, images and ids.
 */
package com.jalnoren.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一条原生广告素材
 */
public interface NativeAdResponse {
    boolean isRenderByAd();

    boolean isHandleClickByAd();

    ViewGroup getAdView();

    void onClick(View view);

    void onExplore(View view, List<View> clickViews);

    void destroy();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getAdType();

    String getAppId();

    String getUnitId();
}
