package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ironSource mediation SDK (demand-only API), which no registry here serves.
 * A load gives a plain placeholder ad for the instance once the ad unit was initialised; showing
 * it opens a plain dialog whose buttons click or close it. Listener events are posted on the main
 * thread, as the SDK delivers them.
 */
public class IronSource {

    public enum AD_UNIT {INTERSTITIAL, REWARDED_VIDEO}

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<AD_UNIT> initUnits = new HashSet<>();
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyVideos = new HashSet<>();
    private static Activity activity;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    public static void initISDemandOnly(Activity act, String appKey, AD_UNIT... adUnits) {
        activity = act;
        if (!TextUtils.isEmpty(appKey)) {
            for (AD_UNIT unit : adUnits) {
                initUnits.add(unit);
            }
        }
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) {
                    return;
                }
                if (!initUnits.contains(AD_UNIT.INTERSTITIAL)) {
                    interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(508, "init failed"));
                    return;
                }
                readyInterstitials.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        if (!readyInterstitials.remove(instanceId)) {
            interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "no ads to show"));
            return;
        }
        interstitialListener.onInterstitialAdOpened(instanceId);
        placeholder("IronSource interstitial " + instanceId, new Runnable() {
            @Override
            public void run() {
                interstitialListener.onInterstitialAdClicked(instanceId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener == null) {
                    return;
                }
                if (!initUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
                    rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(508, "init failed"));
                    return;
                }
                readyVideos.add(instanceId);
                rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        if (!readyVideos.remove(instanceId)) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "no ads to show"));
            return;
        }
        rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
        placeholder("IronSource rewarded video " + instanceId, new Runnable() {
            @Override
            public void run() {
                rewardedVideoListener.onRewardedVideoAdClicked(instanceId);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The placeholder video counts as watched to the end when it is closed.
                rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
                rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }

    /**
     * The body is empty in this stub, while the SDK uses this call to track the activity's
     * lifecycle.
     */
    public static void onPause(Activity act) {
    }

    public static void onResume(Activity act) {
        activity = act;
    }

    /**
     * The placeholder ad: a plain dialog; "Open" clicks the ad, "Close" closes it.
     */
    private static void placeholder(String title, final Runnable click, final Runnable close) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("Ad")
                .setCancelable(false)
                .setNeutralButton("Open", (d, w) -> {
                    click.run();
                    close.run();
                })
                .setPositiveButton("Close", (d, w) -> close.run())
                .show();
    }
}
