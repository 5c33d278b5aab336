package com.unity3d.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK 3.x, which no registry here serves. After initialize with a game
 * id, a load makes a plain placeholder ad ready for the placement; show opens a plain dialog that
 * finishes the ad as COMPLETED ("Close") or SKIPPED ("Skip"). Events are posted on the main thread.
 */
public class UnityAds {

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR}

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    /**
     * testMode and enablePerPlacementLoad are ignored here. Placements become ready only through
     * load, while Unity Ads with per-placement load off fills them itself after initialize.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener,
                                  boolean testMode, boolean enablePerPlacementLoad) {
        listener = adsListener;
        initialized = !TextUtils.isEmpty(gameId);
        if (!initialized) {
            post(() -> listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "game id is empty"));
        }
    }

    public static void load(final String placementId) {
        post(() -> {
            if (!initialized) {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, placementId);
                return;
            }
            ready.add(placementId);
            listener.onUnityAdsReady(placementId);
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!ready.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        listener.onUnityAdsStart(placementId);
        new AlertDialog.Builder(activity)
                .setTitle("Unity Ads " + placementId)
                .setMessage("Ad")
                .setCancelable(false)
                .setNegativeButton("Skip", (d, w) -> listener.onUnityAdsFinish(placementId, FinishState.SKIPPED))
                .setPositiveButton("Close", (d, w) -> listener.onUnityAdsFinish(placementId, FinishState.COMPLETED))
                .show();
    }

    private static void post(Runnable runnable) {
        if (listener != null) {
            handler.post(runnable);
        }
    }
}
