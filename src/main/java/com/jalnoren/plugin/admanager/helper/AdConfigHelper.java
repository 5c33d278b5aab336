/*
 * Fetches the ad configuration from the server and passes each ad slot's list to an
 * IAdConfigCallback. It also builds a fallback configuration from channel checks, and reads a
 * cached one from SpUtil. requestAdConfig stores its callback in the shared field, then builds the
 * request through AdManagerManager. The request runs on the io scheduler, and results are
 * delivered on the main thread. The observer reads the first map in the response data and calls
 * one callback method per key. The two private handlers read the shared field, which a later
 * requestAdConfig call overwrites. Every other callback call uses the parameter that the observer
 * captured.
 */
package com.jalnoren.plugin.admanager.helper;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugin.admanager.interfaces.IAdConfigCallback;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * 广告配置相关请务必移步到这里
 */
public class AdConfigHelper {

    /**
     * Set by each requestAdConfig call and read only by handleBannerConfigList and
     * handleWelcomeConfigList.
     */
    private IAdConfigCallback callback;

    /**
     * Class initialization creates the single instance the first time getInstance touches Holder,
     * so no locking is needed here.
     */
    private static class Holder {
        private static final AdConfigHelper INSTANCE = new AdConfigHelper();
    }

    private AdConfigHelper() {
    }

    public static AdConfigHelper getInstance() {
        return AdConfigHelper.Holder.INSTANCE;
    }

    /**
     * 获得默认的配置
     *
     * @return 默认的配置
     */
    public static AdConfigItemBean getDefaultAdConfigItem() {
        // The checks run in order and the first match wins. An app where both isLY and isOppo are
        // true gets ("2","5"). A Vivo app that is not combined transport also gets ("2","5"), the
        // same as the final else.
        AdConfigItemBean bean;
        if (ApkUtil.isLY()) {
            bean = new AdConfigItemBean("2", "5");
        } else if (ChannelUtil.isOppo()) {
            bean = new AdConfigItemBean("11", "5");
        } else if (ChannelUtil.isVivo()) {
            if (ApkUtil.isCombinedTransport()) {
                bean = new AdConfigItemBean("14", "5");
            } else {
                bean = new AdConfigItemBean("2", "5");
            }
        } else if (ChannelUtil.isHuawei4SDK()) {
            bean = new AdConfigItemBean("0", "7");
        } else if (ApkUtil.isInternationalApp()) {
            bean = new AdConfigItemBean("8", "7");
        } else {
            bean = new AdConfigItemBean("2", "5");
        }
        return bean;
    }

    public static AdConfigItemBean getCachedAdConfigItem() {
        // Each missing key falls back to the default given here. Unlike the default item, this one
        // is built with four arguments.
        String at = SpUtil.getString("SU_AT", "0");
        String af = SpUtil.getString("SU_AF", "5");
        String ai = SpUtil.getString("SU_AI", "");
        String ui = SpUtil.getString("SU_UI", "");
        return new AdConfigItemBean(at, af, ai, ui);
    }

    /**
     * 获取广告配置
     *
     * @param callback 回调
     */
    public void requestAdConfig(IAdConfigCallback callback) {
        // Stored before the request starts, so the handlers reach this callback when the response
        // arrives.
        this.callback = callback;
        String url = UrlUtil.getAdConfigUrl();
        BBLogUtil.ad("request ad config");
        // The fixed "2" and the stringified versionCode and language int are sent in this argument
        // order, which differs from the order that AdSwitchHelper passes to
        // requestAdSwitchObservable. Because observeOn is set to the main thread, every callback
        // below runs on the main thread.
        AdManagerManager.getInstance().requestAdConfigObservable(url, "2", App.get().packName, App.get().versionCode + "", App.get().channel, UIUtil.getLanguageInt() + "", UIUtil.getDeviceManufacturer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<AdConfigBean>() {
                               @Override
                               public void onSuccess(AdConfigBean response) {
                                   // Runs the base observer's handling before this class's own
                                   // checks.
                                   super.onSuccess(response);
                                   BBLogUtil.d("requestAdConfig onSuccess");
                                   // Only status "1" counts as success; any other status,
                                   // including null, ends in onFail("response code error").
                                   if ("1".equals(response.getStatus())) {
                                       // Logs the whole response as JSON before any key is read.
                                       BBLogUtil.ad(new Gson().toJson(response, AdConfigBean.class));
                                       // Only the first element of the data list is read, and any
                                       // further elements are ignored.
                                       if (response.getData() != null && !response.getData().isEmpty()) {
                                           // Key "17" holds the banner list, the only list here
                                           // checked for null and empty before it is passed on.
                                           List<AdConfigItemBean> bannerConfigList = response.getData().get(0).get("17");
                                           if (bannerConfigList != null && !bannerConfigList.isEmpty()) {
                                               handleBannerConfigList(bannerConfigList);
                                           } else {
                                               // An empty banner list calls onFail but does not
                                               // stop processing, so the welcome, B1/B2, 21, 27 and
                                               // 2 callbacks still fire after the error.
                                               callback.onFail("response banner data empty");
                                           }
                                           // Key "1" is forwarded without a null check, so
                                           // onStartUpSuccess can receive null when the key is
                                           // absent.
                                           List<AdConfigItemBean> itemWelcome = response.getData().get(0).get("1");
                                           handleWelcomeConfigList(itemWelcome);
                                           //banner b1 b2 config
                                           List<AdConfigItemBean> bannerB1Configs = response.getData().get(0).get("30");
                                           List<AdConfigItemBean> bannerB2Configs = response.getData().get(0).get("31");
                                           callback.onBannerBSuccess(bannerB1Configs, bannerB2Configs);
                                           // Like the lists for "27" and "2" below, this one is
                                           // passed on even when null.
                                           List<AdConfigItemBean> config21List = response.getData().get(0).get("21");
                                           callback.onVideoPatchSuccess(config21List);
                                           List<AdConfigItemBean> config27List = response.getData().get(0).get("27");
                                           callback.onShutdownSuccess(config27List);

                                           List<AdConfigItemBean> interstitialList = response.getData().get(0).get("2");
                                           callback.onInterstitialSuccess(interstitialList);
                                       } else {
                                           // Covers both null data and an empty data list; after
                                           // this, none of the slot callbacks are called.
                                           callback.onFail("response data empty");
                                       }
                                   } else {
                                       callback.onFail("response code error");
                                   }
                               }

                               @Override
                               public void onFail(Response<AdConfigBean> response, Throwable throwable) {
                                   super.onFail(response, throwable);
                                   // Only a generic message reaches the callback, so the response
                                   // and the throwable are not passed on.
                                   BBLogUtil.d("requestAdConfig onFail = " + throwable.getMessage());
                                   callback.onFail("request ad fail");
                               }
                           }
                );
    }

    /**
     * Uses the callback field rather than a captured parameter, so it reaches whichever callback
     * was stored most recently.
     */
    private void handleWelcomeConfigList(List<AdConfigItemBean> welcomeConfigList) {
        callback.onStartUpSuccess(welcomeConfigList);
    }

    /**
     * Like the welcome handler, this goes through the shared field.
     */
    private void handleBannerConfigList(List<AdConfigItemBean> bannerConfigList) {
        callback.onBannerSuccess(bannerConfigList);
    }


}
