/*
 * Describes an open-screen ad plugin: it checks whether a config item suits it, preloads an ad for
 * that item with one callback, reports whether an ad is ready, and shows the ad inside a given
 * container, reporting through a second callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * 提供开屏广告的广告插件
 */
public interface IOpenScreen {
    boolean checkOpenScreen(AdConfigItemBean bean);

    boolean isOpenScreenReady();

    void preloadOpenScreen(AdConfigItemBean bean, IPreloadOpenScreenCallback callback);

    void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback);
}
