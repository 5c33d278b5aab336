/*
 * Wraps one Unity Ads placement. init starts a load and an 8-second timer, and the SDK callbacks
 * forwarded by the plugin report success, failure or close through the base adapter. The timedOut
 * flag stops a ready or error callback that arrives after the timer fired from reporting a second
 * result.
 */
package com.jalnoren.plugin.unityads.adapter;

import android.os.Handler;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * UnityAd广告适配器
 */
public class UnityAdsAdAdapter extends BaseAdvertisingAdapter {

    /**
     * @see #scheduleTimeout
     */
    private static final int TIMEOUT_SECONDS = 8;

    /**
     * 加载是否超时
     */
    private boolean timedOut = false;

    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the adapter.
     */
    private Handler handler = new Handler();
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Set before reporting, so any later ready or error callback is ignored. The readiness
            // check lets a load that finished without a ready callback still count as a success.
            timedOut = true;
            if (isLoaded()) {
                loadSuccess();
            } else {
                loadFailure("加载超时");
            }
        }
    };

    @Override
    public void init() {
        // Cleared so a fresh load can report again after an earlier timeout.
        timedOut = false;
        UnityAds.load(mData.getAdUnitId());
        scheduleTimeout();
    }

    @Override
    public boolean isLoaded() {
        // Readiness is asked from the SDK on each call, not cached.
        return UnityAds.isReady(mData.getAdUnitId());
    }

    @Override
    public boolean show(IAdvertising.Callback callback) {
        super.show(callback);
        // A placement that is not ready returns false and shows nothing. Otherwise the show event
        // is reported before the SDK show call.
        if (isLoaded()) {
            sendShowIn();
            UnityAds.show(App.get().mainActivity, mData.getAdUnitId());
            return true;
        }
        return false;
    }

    /**
     * 启动超时检测定时器
     */
    private void scheduleTimeout() {
        // Any pending timer is cancelled first, so repeated init calls leave a single timer: 8 *
        // 1000 = 8000 ms after the latest call.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT_SECONDS * 1000);
    }

    private IUnityAdsListener adsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsReady(String s) {
            handler.removeCallbacks(timeoutTask);
            if (!timedOut) {
                loadSuccess();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            handler.removeCallbacks(timeoutTask);
            if (!timedOut) {
                loadFailure(unityAdsError.toString());
            }
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            handler.removeCallbacks(timeoutTask);
            // For format "4", completion is true only for FinishState.COMPLETED, so a skipped or
            // failed view reports false. Other formats report no close event.
            if (TextUtils.equals(mData.getAdFormat(), "2")) {
                sendCloseIn();
            } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                boolean isComplete = finishState == UnityAds.FinishState.COMPLETED;
                sendCloseRv(isComplete);
            }
        }
    };

    public IUnityAdsListener getAdsListener() {
        return adsListener;
    }

}
