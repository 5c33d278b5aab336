/*
 * Drives one IronSource demand-only interstitial unit and turns its SDK events into the base
 * adapter's load, show, click and close reports. init starts the SDK with the app id and loads the
 * unit, isLoaded asks the SDK on every call, and show displays the ad only when it is ready. SDK
 * events reach interstitialListener through the plugin's shared router, which fetches it with
 * getInterstitialListener.
 */
package com.jalnoren.plugin.ironsource.adapter;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.BBLogUtil;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

/**
 * Describe:IronSource 插屏广告适配类
 */
public class InterstitialAdAdapter extends BaseAdvertisingAdapter {

    private static final String TAG = "IronSource";

    /**
     * A load failure reports the error text, or a fixed message when the SDK passes no error
     * object.
     */
    private ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            BBLogUtil.d(TAG, "InterstitialListener onInterstitialAdLoadFailed " + instanceId + " " + ironSourceError);
            loadFailure(ironSourceError==null?"广告加载失败":ironSourceError.toString());
        }

        // Opening is only logged; the show report is sent by show() before the SDK call.
        @Override
        public void onInterstitialAdOpened(String instanceId) {
            BBLogUtil.d(TAG, "InterstitialListener onInterstitialAdOpened " + instanceId);
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            BBLogUtil.d(TAG, "InterstitialListener onInterstitialAdClosed " + instanceId);
            sendCloseIn();
        }

        // A show failure goes through the same loadFailure report as a failed load.
        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            BBLogUtil.d(TAG, "InterstitialListener onInterstitialAdShowFailed " + instanceId + " " + ironSourceError.toString());
            loadFailure(ironSourceError.toString());
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            BBLogUtil.d(TAG, "InterstitialListener onInterstitialAdClicked " + instanceId);
            sendClickIn();
        }

        @Override
        public void onInterstitialAdReady(String instanceId) {
            BBLogUtil.d(TAG,  "InterstitialListener onInterstitialAdReady");
            loadSuccess();
        }
    };

    private Activity getActivity() {
        return App.get().mainActivity;
    }

    /**
     * Both calls use the bean held by the base adapter: its app id for the SDK init and its ad
     * unit id as the instance to load.
     */
    @Override
    public void init() {
        IronSource.initISDemandOnly(getActivity(), mData.getAdAppId(), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadISDemandOnlyInterstitial(mData.getAdUnitId());
    }

    @Override
    public boolean isLoaded() {
        return IronSource.isISDemandOnlyInterstitialReady(mData.getAdUnitId());
    }

    /**
     * The callback goes to the base show before the ready check, on both outcomes; sendShowIn
     * comes before the SDK show, and false means nothing was shown.
     */
    @Override
    public boolean show(IAdvertising.Callback callback) {
        super.show(callback);
        if (isLoaded()) {
            sendShowIn();
            IronSource.showISDemandOnlyInterstitial(mData.getAdUnitId());
            return true;
        }
        return false;
    }

    public ISDemandOnlyInterstitialListener getInterstitialListener(){
        return interstitialListener;
    }
}
