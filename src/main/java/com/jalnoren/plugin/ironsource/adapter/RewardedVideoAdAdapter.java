/*
 * Drives one IronSource demand-only rewarded video unit and turns its SDK events into the base
 * adapter's load, show, click and close reports. Each close is reported together with whether a
 * reward event arrived. Because the reward can come after the close, the close report may be
 * delayed on the main thread to give it time to arrive. init loads the unit, show displays it only
 * when the SDK says it is available, and the plugin's shared router delivers events through
 * getRewardedVideoListener.
 */
package com.jalnoren.plugin.ironsource.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.BBLogUtil;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

/**
 * Describe:IronSource 激励视频广告适配类
 */
public class RewardedVideoAdAdapter extends BaseAdvertisingAdapter {
    private static final String TAG = "IronSource";
    /** How long a close waits for a reward event that the SDK sends after it. */
    private static final long REWARD_WAIT_MS = 1000;
    /**
     * Bound to the main looper, so the delayed close report runs on the main thread whichever
     * thread delivered the close.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    
    private ISDemandOnlyRewardedVideoListener rewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
        // Whether a reward has been seen since the last open; it is cleared on open and after each
        // close report, so a reward does not carry over into the next showing.
        private boolean rewarded = false;
        // One shared runnable that reads the flag when it runs, not when it is posted. Example: a
        // close with no reward is posted with a 1000 ms wait; a reward at 300 ms sets the flag, so
        // sendCloseRv(true) runs at 1000 ms. A reward at 1200 ms comes too late: false is sent,
        // and the flag stays true until the next open clears it.
        private final Runnable sendClose = new Runnable() {
            @Override
            public void run() {
                sendCloseRv(rewarded);
                rewarded = false;
            }
        };

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            BBLogUtil.d(TAG, "RewardedVideoListener onRewardedVideoAdLoadFailed " + instanceId + " " + ironSourceError.toString());
            loadFailure( ironSourceError.toString());
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            BBLogUtil.d(TAG, "RewardedVideoListener onRewardedVideoAdOpened " + instanceId);
            rewarded = false;
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            BBLogUtil.d(TAG, "RewardedVideoListener onRewardedVideoAdClosed " + instanceId);
            // The SDK may send the reward event after the close, so a close without it is reported
            // a moment later, with true only if the reward event has fired by then.
            handler.postDelayed(sendClose, rewarded ? 0 : REWARD_WAIT_MS);
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            BBLogUtil.d(TAG, "RewardedVideoListener onRewardedVideoAdRewarded " + instanceId);
            rewarded = true;
        }

        // A show failure reports a close without reward at once, with no delay and no load
        // failure.
        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            BBLogUtil.d(TAG, "RewardedVideoListener onRewardedVideoAdShowFailed " + instanceId + " " + ironSourceError.toString());
            sendCloseRv(false);
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            BBLogUtil.d(TAG, "RewardedVideoListener onRewardedVideoAdClicked " + instanceId);
            sendClickRv();
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            BBLogUtil.d(TAG, "RewardedVideoListener onRewardedVideoAdLoadSuccess " + instanceId);
            loadSuccess();
        }
    };

    private Activity getActivity() {
        return App.get().mainActivity;
    }

    /**
     * The SDK is started for the rewarded video unit type with the app id, then the ad unit id is
     * loaded as the instance.
     */
    @Override
    public void init() {
        IronSource.initISDemandOnly(getActivity(), mData.getAdAppId(), IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.loadISDemandOnlyRewardedVideo(mData.getAdUnitId());
    }

    @Override
    public boolean isLoaded() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(mData.getAdUnitId());
    }

    /**
     * The callback is handed to the base before the availability check; sendShowRv comes before
     * the SDK show, and false means the SDK had nothing available.
     */
    @Override
    public boolean show(IAdvertising.Callback callback) {
        super.show(callback);
        if (isLoaded()) {
            sendShowRv();
            IronSource.showISDemandOnlyRewardedVideo(mData.getAdUnitId());
            return true;
        }
        return false;
    }

    public ISDemandOnlyRewardedVideoListener getRewardedVideoListener(){
        return rewardedVideoListener;
    }
}
