/*
 * Routes IronSource demand-only interstitial and rewarded video ads between the app's ad
 * configuration and one adapter per ad unit. initAd picks the adapter map by ad format, where "2"
 * means interstitial and "4" rewarded video. It then creates or reuses the adapter for the unit
 * id, installs the shared SDK listener and starts the adapter's init. isLoaded, show and
 * removeCallback look the adapter up by the same format and unit id, and return false or do
 * nothing until initAd has stored one. The SDK reports events through one global listener per ad
 * type, which this class fans out to adapters by instance id; the adapters load and show with
 * their unit id as instance id, so the keys match.
 */
package com.jalnoren.plugin.ironsource;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.plugin.ironsource.adapter.InterstitialAdAdapter;
import com.jalnoren.plugin.ironsource.adapter.RewardedVideoAdAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:IronSource广告展示类
 */
public class PluginIronSource extends BasePlugin implements IAdvertising {

    /**
     * Interstitial adapters keyed by ad unit id, at most one per unit, because initAd reuses an
     * existing entry and put then stores the same object under the same key.
     */
    private Map<String, InterstitialAdAdapter> interstitialAdapters = new HashMap<>();
    /**
     * Rewarded video adapters, keyed and reused the same way; the two maps are separate, so one
     * unit id may appear in both without clashing.
     */
    private Map<String, RewardedVideoAdAdapter> rewardedVideoAdapters = new HashMap<>();

    @Override
    public boolean checkAd(AdConfigItemBean adConfigItemBean) {
        // Only formats "2" and "4" pass; a null format fails as well, since TextUtils.equals
        // returns false when exactly one side is null.
        return TextUtils.equals(adConfigItemBean.getAdFormat(), "2") ||
                TextUtils.equals(adConfigItemBean.getAdFormat(), "4");
    }

    /**
     * 初始化广告
     */
    @Override
    public boolean initAd(AdConfigItemBean adConfigItemBean, Callback callback) {
        // The format check runs first, so an unsupported format is reported as such even if its
        // ids are also empty, and no key status is sent on this branch.
        if (!checkAd(adConfigItemBean)) {
            callback.loadFailure(adConfigItemBean, "无对应广告类型:" + adConfigItemBean.getAdFormat());
            return false;
        }

        // Both ids must be non-empty, null or "" failing alike: the adapters pass the app id to
        // the SDK init and use the unit id as both the map key and the SDK instance id.
        if (TextUtils.isEmpty(adConfigItemBean.getAdAppId()) || TextUtils.isEmpty(adConfigItemBean.getAdUnitId())) {
            callback.loadFailure(adConfigItemBean, "ID is empty");
            callback.sendUmAdKey(adConfigItemBean, "key为空");
            return false;
        }

        // The key status is reported as valid only after both checks pass, and before any load
        // starts.
        callback.sendUmAdKey(adConfigItemBean, "正常");

        // Example: a bean with format "2" and unit "A" reuses interstitialAdapters["A"] if
        // present, otherwise builds a new adapter, then re-runs its init and stores it under "A"
        // again.
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (interstitialAdapter == null) {
                interstitialAdapter = new InterstitialAdAdapter();
            }
            // The SDK holds a single interstitial listener, so each init sets the same router
            // object again; it is set before the adapter's init so that load events from that call
            // reach the router.
            IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
            // Starts the SDK init and load for this unit; the outcome arrives later through the
            // listener, not as a return value.
            interstitialAdapter.init(adConfigItemBean, callback);
            interstitialAdapters.put(adConfigItemBean.getAdUnitId(), interstitialAdapter);
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(adConfigItemBean.getAdUnitId());
            if (rewardedVideoAdapter == null) {
                rewardedVideoAdapter = new RewardedVideoAdAdapter();
            }
            // Same single-listener pattern for rewarded video, with the router installed before
            // the load starts.
            IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoListener);
            rewardedVideoAdapter.init(adConfigItemBean, callback);
            rewardedVideoAdapters.put(adConfigItemBean.getAdUnitId(), rewardedVideoAdapter);
        }
        // Returns false on every path, success included, so the return value does not tell whether
        // a load began.
        return false;
    }

    /**
     * Readiness comes from the adapter, which asks the SDK; the result is false for an unknown
     * format or for a unit that initAd never stored.
     */
    @Override
    public boolean isLoaded(AdConfigItemBean adConfigItemBean) {
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (interstitialAdapter != null) {
                return interstitialAdapter.isLoaded();
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(adConfigItemBean.getAdUnitId());
            if (rewardedVideoAdapter != null) {
                return rewardedVideoAdapter.isLoaded();
            }
        }
        return false;
    }

    /**
     * 展示广告
     */
    @Override
    public boolean show(AdConfigItemBean adConfigItemBean, Callback callback) {
        // Delegates to the adapter, which shows only when the SDK reports the unit ready and
        // returns whether it did; an unknown format or unit yields false without touching the
        // callback.
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (interstitialAdapter != null) {
                return interstitialAdapter.show(callback);
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(adConfigItemBean.getAdUnitId());
            if (rewardedVideoAdapter != null) {
                return rewardedVideoAdapter.show(callback);
            }
        }
        return false;
    }

    /**
     * Passes the removal to the adapter stored for this format and unit; if there is none, nothing
     * happens.
     */
    @Override
    public void removeCallback(AdConfigItemBean adConfigItemBean, Callback callback) {
        if (TextUtils.equals(adConfigItemBean.getAdFormat(), "2")) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(adConfigItemBean.getAdUnitId());
            if (interstitialAdapter != null) {
                interstitialAdapter.removeCallback(adConfigItemBean, callback);
            }
        } else if (TextUtils.equals(adConfigItemBean.getAdFormat(), "4")) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(adConfigItemBean.getAdUnitId());
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.removeCallback(adConfigItemBean, callback);
            }
        }
    }


    /**
     * The base plugin's pause handling runs first, then the SDK is told, using the app's main
     * activity; onResume follows the same order.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(App.get().mainActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(App.get().mainActivity);
    }


    /**
     * One interstitial listener shared by all units: each event is looked up by instanceId and
     * forwarded to that adapter's own listener, so per-unit handling stays in the adapter. An
     * event for an id with no stored adapter is dropped.
     */
    private ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            // instanceId matches a map key because each adapter loads and shows with its ad unit
            // id as the instance.
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getInterstitialListener().onInterstitialAdLoadFailed(instanceId, ironSourceError);
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getInterstitialListener().onInterstitialAdOpened(instanceId);
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getInterstitialListener().onInterstitialAdClosed(instanceId);
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getInterstitialListener().onInterstitialAdShowFailed(instanceId, ironSourceError);
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getInterstitialListener().onInterstitialAdClicked(instanceId);
            }
        }

        @Override
        public void onInterstitialAdReady(String instanceId) {
            InterstitialAdAdapter interstitialAdapter = interstitialAdapters.get(instanceId);
            if (interstitialAdapter != null) {
                interstitialAdapter.getInterstitialListener().onInterstitialAdReady(instanceId);
            }
        }
    };

    /**
     * Rewarded video counterpart of the interstitial router, with the same lookup by instanceId
     * and the same silent drop for unknown ids.
     */
    private ISDemandOnlyRewardedVideoListener rewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(instanceId);
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.getRewardedVideoListener().onRewardedVideoAdLoadFailed(instanceId, ironSourceError);
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(instanceId);
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.getRewardedVideoListener().onRewardedVideoAdOpened(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(instanceId);
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.getRewardedVideoListener().onRewardedVideoAdClosed(instanceId);
            }
        }

        // Reward events are forwarded like all the others; the adapter decides how a reward
        // combines with the close that may come before or after it.
        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(instanceId);
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.getRewardedVideoListener().onRewardedVideoAdRewarded(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(instanceId);
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.getRewardedVideoListener().onRewardedVideoAdShowFailed(instanceId, ironSourceError);
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(instanceId);
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.getRewardedVideoListener().onRewardedVideoAdClicked(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            RewardedVideoAdAdapter rewardedVideoAdapter = rewardedVideoAdapters.get(instanceId);
            if (rewardedVideoAdapter != null) {
                rewardedVideoAdapter.getRewardedVideoListener().onRewardedVideoAdLoadSuccess(instanceId);
            }
        }
    };
}
