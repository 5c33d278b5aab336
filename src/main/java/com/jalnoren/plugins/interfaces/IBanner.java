/*
 * Lets an ad plugin say whether it handles a config item and build a banner view for it that
 * reports through the callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * 提供 banner 的广告插件
 */
public interface IBanner {
    boolean checkBanner(AdConfigItemBean bean);

    View createBannerView(AdConfigItemBean bean, IBannerCallback callback);
}
