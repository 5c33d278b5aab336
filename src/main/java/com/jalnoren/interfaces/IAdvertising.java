/*
 * Contract for interstitial and rewarded-video ad plugins keyed by AdConfigItemBean. A plugin can
 * check, init, query and show one config, and it reports load, show, click and close events
 * through Callback.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * 插屏/激励视频广告插件接口：按广告配置初始化、查询、展示，结果经 Callback 回传
 */
public interface IAdvertising {

    boolean checkAd(AdConfigItemBean data);

    boolean initAd(AdConfigItemBean data, Callback callback);

    boolean isLoaded(AdConfigItemBean data);

    /**
     * Takes the config together with the callback so that one plugin serving several configs can
     * detach just that pairing.
     */
    void removeCallback(AdConfigItemBean data, Callback callback);

    boolean show(AdConfigItemBean data, Callback callback);

    /**
     * 广告事件回调（In 为插屏，Rv 为激励视频）
     */
    interface Callback {

        void loadSuccess(AdConfigItemBean data);

        void loadFailure(AdConfigItemBean data, String error);

        /**
         * Kept apart from the show, click and close events; it carries a free-form message for the
         * given config.
         */
        void sendUmAdKey(AdConfigItemBean data, String msg);

        void sendShowIn(AdConfigItemBean data);

        void sendClickIn(AdConfigItemBean data);

        void sendCloseIn(AdConfigItemBean data);

        void sendShowRv(AdConfigItemBean data);

        void sendClickRv(AdConfigItemBean data);

        /**
         * @param isRewarded 是否看完，可以发放奖励
         */
        void sendCloseRv(AdConfigItemBean data, boolean isRewarded);
    }
}
