/*
 * Lets an ad plugin say whether it handles a config item for B banners and request a native ad
 * whose result goes to the listener.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.ad.NativeAdListener;
import com.jalnoren.bean.AdConfigItemBean;

/**
 * 提供原生广告（裂变 banner B1/B2）的广告插件
 */
public interface IBannerV2 {
    boolean checkBannerB(AdConfigItemBean bean);

    void makeNativeAdRequest(AdConfigItemBean bean, NativeAdListener listener);
}
