/*
 * Works through a list of open-screen ad configurations, asking the matching ad plugin to preload
 * the current one and moving to the next when a plugin reports an error through this callback.
 * startWithConfigs stores the list and preloads the first entry. onError advances until the last
 * entry. isOpenScreenReady checks the current entry's plugin and records its index in readyIndex.
 * showOpenScreen displays the ad only while readyIndex still equals currentIndex, then resets both
 * indices, so isOpenScreenReady must be called before each show. filterAvailableOpenScreens is a
 * separate pass that keeps only the configs some plugin accepts.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告
 */
public class OpenScreenHelper implements IPreloadOpenScreenCallback {

    /**
     * 无效的Index
     */
    public static final int INVALID_INDEX = -1;

    /**
     * This holds the caller's list by reference; startWithConfigs assigns it without copying.
     */
    private List<AdConfigItemBean> adConfigList;
    /**
     * Starts at -1 so that the first tryNextOpenScreen increments it to 0.
     */
    private int currentIndex = INVALID_INDEX;
    /**
     * 最近一次检查就绪状态时的下标
     */
    private int readyIndex = INVALID_INDEX;

    public static OpenScreenHelper getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final OpenScreenHelper instance = new OpenScreenHelper();
    }

    private OpenScreenHelper() {
    }

    private void tryNextOpenScreen() {
        if (CollectionUtil.isEmpty(adConfigList)) return;
        // Wraps past the end: with 3 configs, index 2 becomes 3, which fails checkIndex and resets
        // to 0.
        currentIndex++;
        if (!CollectionUtil.checkIndex(adConfigList, currentIndex)) {
            currentIndex = 0;
        }
        AdConfigItemBean adConfig = adConfigList.get(currentIndex);
        // When a gate fails, the index has already advanced, but nothing is preloaded and no
        // further attempt follows. canShowOpenScreen has already reported the reason.
        if (!canShowOpenScreen(adConfig)) {
            return;
        }
        // The chosen config's advertiser, format, app id, unit id and logo type are persisted
        // under the SU_* keys before preloading.
        saveAdConfig(adConfig);
        //打点统计
        UmAdUtil.reportAdCloseEvent(adConfig.getAdvertiserType() + "_" + adConfig.getAdFormat());
        preloadOpenScreen(adConfig);
    }

    private void saveAdConfig(AdConfigItemBean adConfig) {
        SpUtil.putString("SU_AT", adConfig.getAdvertiserType());
        SpUtil.putString("SU_AF", adConfig.getAdFormat());
        SpUtil.putString("SU_AI", adConfig.getAdAppId());
        SpUtil.putString("SU_UI", adConfig.getAdUnitId());
        SpUtil.putString("SU_LT", adConfig.getLogoType());
    }


    /**
     * 开始尝试第一个OpenScreen
     *
     * @param adConfigs OpenScreen列表
     */
    public void startWithConfigs(List<AdConfigItemBean> adConfigs) {
        if (CollectionUtil.isEmpty(adConfigs)) return;
        // currentIndex is not reset here. After a show it is -1, so the new list starts at 0.
        // Otherwise it continues from the old position.
        adConfigList = adConfigs;
        tryNextOpenScreen();
    }

    @Override
    public void onError(String bbAdKey, String errorCode) {
        BBLogUtil.ad("openScreen onError:" + bbAdKey + "_" + errorCode);
        //打点统计
        UmAdUtil.reportAdDetailEvent(bbAdKey, errorCode);
        //尝试下一个OpenScreen
        if (CollectionUtil.isEmpty(adConfigList)) return;
        // Retries stop at the last entry. With 3 configs and currentIndex 2, 3 >= 3, so a failure
        // there ends the chain.
        if (currentIndex + 1 >= adConfigList.size()) return;
        tryNextOpenScreen();
    }

    @Override
    public void onRequest(String bbAdKey) {
        BBLogUtil.ad("openScreen onRequest:" + bbAdKey);
        //友盟打点
        UmAdUtil.reportAdClickEvent(bbAdKey);
    }

    /**
     * The parameter shadows the field, so the stored list is untouched. The method returns null
     * for null input; otherwise it returns a new list without null entries or configs no plugin
     * accepts.
     */
    public List<AdConfigItemBean> filterAvailableOpenScreens(List<AdConfigItemBean> adConfigList) {
        BBLogUtil.ad("检查OpenScreen列表开始");
        if (null == adConfigList) {
            BBLogUtil.ad("OpenScreen列表为空");
            return null;
        }
        BBLogUtil.ad("OpenScreen列表共" + adConfigList.size() + "个");
        List<AdConfigItemBean> availableAdConfigList = new ArrayList<>();
        for (AdConfigItemBean adConfig : adConfigList) {
            if (adConfig == null) {
                continue;
            }
            IOpenScreen openScreen = null;
            try {
                // A lookup exception is swallowed and treated like a missing plugin. Unlike
                // preload, this lookup has no SplashAdManager routing.
                openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(AdHelper.getPluginName(adConfig.getAdvertiserType()));
            } catch (Exception e) {
            }
            if (openScreen == null || !openScreen.checkOpenScreen(adConfig)) {
                BBLogUtil.ad("有个OpenScreen无对应广告：广告商：" + AdHelper.getPluginName(adConfig.getAdvertiserType()) + "   广告类型：" + AdHelper.getAdFormatName(adConfig.getAdFormat()));
                continue;
            }
            availableAdConfigList.add(adConfig);
        }
        BBLogUtil.ad("检查OpenScreen列表结束，可用OpenScreen有" + availableAdConfigList.size() + "个");
        return availableAdConfigList;
    }

    public boolean isOpenScreenReady() {
        // Returns false before startWithConfigs and after a show has reset the index.
        if (!CollectionUtil.checkIndex(adConfigList, currentIndex)) {
            return false;
        }
        AdConfigItemBean adConfig = adConfigList.get(currentIndex);
        if (!canShowOpenScreen(adConfig)) {
            return false;
        }
        // A splash-format config (format "5", advertiser "32") is served by the SplashAdManager
        // plugin; every other config goes to its advertiser's plugin.
        String advertiserType = isSplashAdBean(adConfig) ? "SplashAdManager" : AdHelper.getPluginName(adConfig.getAdvertiserType());
        IOpenScreen openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPlugin(advertiserType);
        boolean isReady = openScreen != null && openScreen.isOpenScreenReady();
        BBLogUtil.ad("isOpenScreenReady：状态：" + isReady + "  广告商：" + AdHelper.getPluginName(adConfig.getAdvertiserType()) + "   广告类型：" + AdHelper.getAdFormatName(adConfig.getAdFormat()));
        // The index is recorded even when isReady is false, but only after the canShowOpenScreen
        // gates have passed.
        this.readyIndex = this.currentIndex;
        return isReady;
    }

    public void preloadOpenScreen(final AdConfigItemBean adConfig) {
        if (adConfig == null) {
            return;
        }
        BBLogUtil.ad("open screen preload：广告商：" + AdHelper.getPluginName(adConfig.getAdvertiserType()) + "   广告类型：" + AdHelper.getAdFormatName(adConfig.getAdFormat()));
        String advertiserType = isSplashAdBean(adConfig) ? "SplashAdManager" : AdHelper.getPluginName(adConfig.getAdvertiserType());
        IOpenScreen openScreen = null;
        try {
            openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(advertiserType);
        } catch (Exception e) {
        }
        if (openScreen == null) {
            BBLogUtil.ad("openscreen preload error:" + advertiserType + " null");
            return;
        }
        final IOpenScreen preloadScreen = openScreen;
        // The preload is posted through UIUtil.postTaskSafely with this helper as callback, so the
        // plugin's onError and onRequest come back here.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                preloadScreen.preloadOpenScreen(adConfig, OpenScreenHelper.this);
            }
        });
    }

    public boolean canShowOpenScreen(AdConfigItemBean adConfig) {
        if (adConfig == null) return false;
        // Three gates run in order: a stored startup switch set to "0" (the default comes from
        // BaseServiceManager), no network, and an advertiser-specific network check. Each failure
        // logs its own reason label.
        if ("0".equals(SpUtil.getString("thirdad_startup_state", BaseServiceManager.get().mDefaultStartupState))) {
            UmAdUtil.reportAdLoadEvent(adConfig, "SwitchOff");
            return false;
        }
        if (!NetUtil.isNetActive()) {
            UmAdUtil.reportAdLoadEvent(adConfig, "NoNet");
            return false;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd(adConfig.getAdvertiserType())) {
            UmAdUtil.reportAdLoadEvent(adConfig, "NetNoMatch");
            return false;
        }
        return true;
    }

    private boolean isSplashAdBean(AdConfigItemBean adConfig) {
        if (adConfig == null) {
            return false;
        }
        // Only format "5" combined with advertiser "32" qualifies. For example, format "5" with
        // advertiser "7" returns false.
        if (!TextUtils.equals("5", adConfig.getAdFormat())) {
            return false;
        }
        String advertiserType = adConfig.getAdvertiserType();
        if (TextUtils.isEmpty(advertiserType)) {
            return false;
        }
        switch (advertiserType) {
            case "32":
                return true;
            default:
                return false;
        }
    }

    public void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
        if (CollectionUtil.isEmpty(adConfigList)) return;
        //不要show和isReady配置不一致的开屏广告
        if (readyIndex != currentIndex || readyIndex == INVALID_INDEX) return;
        AdConfigItemBean adConfig = adConfigList.get(readyIndex);
        String advertiserType = isSplashAdBean(adConfig) ? "SplashAdManager" : AdHelper.getPluginName(adConfig.getAdvertiserType());
        IOpenScreen openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPlugin(advertiserType);
        if (openScreen != null) {
            //展示后重置下标，避免重复展示
            openScreen.showOpenScreen(container, callback);
            // Both indices are reset only when the plugin was found. If the plugin is null, they
            // stay set and a later call can try again.
            readyIndex = INVALID_INDEX;
            currentIndex = INVALID_INDEX;
        }
    }

}
