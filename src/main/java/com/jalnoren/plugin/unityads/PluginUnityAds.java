/*
 * Plugs the Unity Ads SDK into the app's advertising interface, keeping one UnityAdsAdAdapter per
 * ad unit ID. initAd validates the config, initializes the SDK with one shared listener and starts
 * the adapter loading. isLoaded, show and removeCallback then look the adapter up by the same ID.
 * The SDK reports every placement to the shared listener, which forwards each event to the adapter
 * stored under that placement ID. So an adapter gets events only when the placement ID equals the
 * ad unit ID used as its key.
 */
package com.jalnoren.plugin.unityads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.unityads.adapter.UnityAdsAdAdapter;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CountryUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.HashMap;
import java.util.Map;

/**
 * UnityAd广告SDK
 */
public class PluginUnityAds extends BasePlugin implements IAdvertising {

    private final static String logTag = "UnityAds";

    /**
     * Keyed by ad unit ID. Entries are added by initAd and are never removed in this class.
     */
    private Map<String, UnityAdsAdAdapter> adapters = new HashMap<>();

    @Override
    public boolean checkAd(AdConfigItemBean data) {
        // Only formats "2" and "4" are accepted, and the adapter reports closing differently for
        // each of them.
        return TextUtils.equals(data.getAdFormat(), "2")
                || TextUtils.equals(data.getAdFormat(), "4");
    }

    @Override
    public boolean initAd(AdConfigItemBean data, Callback callback) {
        if (!checkAd(data)) {
            callback.loadFailure(data, "无对应广告类型:" + data.getAdFormat());
            return false;
        }
        // Both IDs are needed: the app ID initializes the SDK, and the unit ID keys the adapter
        // and names the placement to load.
        if (TextUtils.isEmpty(data.getAdAppId()) || TextUtils.isEmpty(data.getAdUnitId())) {
            callback.loadFailure(data, "ID is empty");
            callback.sendUmAdKey(data, "key为空");
            return false;
        }
        callback.sendUmAdKey(data, "正常");
        // Calling initAd again for the same unit reuses its adapter, so the shared listener keeps
        // reaching the same object and its load starts again.
        BaseAdvertisingAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter == null) {
            adapter = new UnityAdsAdAdapter();
        }
        // The SDK is initialized on every initAd call, before the adapter starts loading.
        initUnityAds(data.getAdAppId());
        adapter.init(data, callback);
        adapters.put(data.getAdUnitId(), (UnityAdsAdAdapter) adapter);
        return true;
    }

    @Override
    public boolean isLoaded(AdConfigItemBean data) {
        // A unit never passed to initAd reports not loaded; show likewise returns false for it.
        UnityAdsAdAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) {
            return adapter.isLoaded();
        }
        return false;
    }

    @Override
    public void removeCallback(AdConfigItemBean data, Callback callback) {
        BaseAdvertisingAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) {
            adapter.removeCallback(data, callback);
        }
    }

    @Override
    public boolean show(AdConfigItemBean data, Callback callback) {
        UnityAdsAdAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) {
            return adapter.show(callback);
        }
        return false;
    }

    private void initUnityAds(String gameId) {
        //欧美地区设置GDPR同意
        if (CountryUtil.isEuropeOrUS()) {
            // The consent metadata is committed before initialize, so the SDK starts with it
            // already set.
            MetaData gdprMetaData = new MetaData(App.get());
            gdprMetaData.set("gdpr.consent", true);
            gdprMetaData.commit();
        }
        // Uses the app's main activity rather than the current one; the fourth argument turns test
        // mode off.
        UnityAds.initialize(App.get().mainActivity, gameId, adListener, false, true);
    }

    /**
     * 监听器，按广告位转发给对应的适配器
     */
    private IUnityAdsListener adListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsStart(String s) {
            BBLogUtil.d(logTag, "onUnityAdsStart " + s);
            // Each callback repeats the same lookup. An unknown placement, or an adapter without a
            // listener, means the event is only logged.
            UnityAdsAdAdapter adapter = adapters.get(s);
            if (adapter != null && adapter.getAdsListener() != null) {
                adapter.getAdsListener().onUnityAdsStart(s);
            }
        }

        @Override
        public void onUnityAdsReady(String s) {
            BBLogUtil.d(logTag, "onUnityAdsReady " + s);
            UnityAdsAdAdapter adapter = adapters.get(s);
            if (adapter != null && adapter.getAdsListener() != null) {
                adapter.getAdsListener().onUnityAdsReady(s);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            BBLogUtil.d(logTag, "onUnityAdsError " + s);
            UnityAdsAdAdapter adapter = adapters.get(s);
            if (adapter != null && adapter.getAdsListener() != null) {
                adapter.getAdsListener().onUnityAdsError(unityAdsError, s);
            }
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            BBLogUtil.d(logTag, "onUnityAdsFinish " + s);
            UnityAdsAdAdapter adapter = adapters.get(s);
            if (adapter != null && adapter.getAdsListener() != null) {
                adapter.getAdsListener().onUnityAdsFinish(s, finishState);
            }
        }
    };

}
