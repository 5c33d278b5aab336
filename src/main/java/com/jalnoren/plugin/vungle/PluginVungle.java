/*
 * Routes ad requests for the two accepted formats ("2" and "4") to one VungleAdapter per ad unit
 * id. The adapters are kept in a map that all four entry points share. initAd must run first for a
 * unit id: it validates the config, reports the key status through the callback, then creates or
 * reuses the adapter and stores it. isLoaded, show and removeCallback look the adapter up by the
 * same id and return false or do nothing when none exists.
 */
package com.jalnoren.plugin.vungle;

import android.text.TextUtils;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.vungle.adapter.VungleAdapter;

import java.util.HashMap;
import java.util.Map;

public class PluginVungle extends BasePlugin implements IAdvertising {

    /**
     * Keyed by ad unit id, so two configs with the same unit id share one adapter.
     */
    private Map<String, VungleAdapter> adapters;

    public PluginVungle() {
        adapters = new HashMap<>();
    }

    /**
     * 校验adFormat是否合法，用于插屏和激励视频的初始化
     */
    @Override
    public boolean checkAd(AdConfigItemBean data) {
        return TextUtils.equals(data.getAdFormat(), "2") ||
                TextUtils.equals(data.getAdFormat(), "4");
    }

    @Override
    public boolean initAd(AdConfigItemBean data, IAdvertising.Callback callback) {
        if (checkAd(data)) {
            // Both ids are required, so an empty or null id fails before any adapter is created or
            // stored.
            if (TextUtils.isEmpty(data.getAdAppId()) || TextUtils.isEmpty(data.getAdUnitId())) {
                callback.loadFailure(data, "ID is empty");
                callback.sendUmAdKey(data, "key为空");
                return false;
            } else {
                callback.sendUmAdKey(data, "正常");
            }
        } else {
            callback.loadFailure(data, "无对应广告类型:" + data.getAdFormat());
            return false;
        }

        // A repeated initAd for the same unit id reuses the stored adapter and runs init on it
        // again rather than creating a second one.
        VungleAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter == null) {
            adapter = new VungleAdapter();
        }
        adapter.init(data, callback);
        adapters.put(data.getAdUnitId(), adapter);
        return false;
    }

    @Override
    public boolean isLoaded(AdConfigItemBean data) {
        VungleAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) {
            return adapter.isLoaded();
        }
        return false;
    }

    @Override
    public void removeCallback(AdConfigItemBean data, IAdvertising.Callback callback) {
        VungleAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) {
            adapter.removeCallback(data, callback);
        }
    }

    @Override
    public boolean show(AdConfigItemBean data, IAdvertising.Callback callback) {
        VungleAdapter adapter = adapters.get(data.getAdUnitId());
        if (adapter != null) {
            return adapter.show(callback);
        }
        return false;
    }
}
