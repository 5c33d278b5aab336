/*
 * Drives the Vungle SDK for one placement. init starts the SDK with the config's app id and, only
 * after the SDK reports success, loads the placement named by the ad unit id, turning the outcome
 * into loadSuccess or loadFailure. show plays the placement when the SDK says it can, and maps the
 * SDK's start, end and error events onto show and close events for format "2" (In) or "4" (Rv).
 * Every method reads mData, so it must be set before init, isLoaded or show runs.
 */
package com.jalnoren.plugin.vungle.adapter;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.BBLogUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdapter extends BaseAdvertisingAdapter {

    private static final String TAG = "Vungle";
    public VungleAdapter() {
    }

    @Override
    public void init() {
        // App.get() supplies the context the SDK is started with.
        Vungle.init(mData.getAdAppId(), App.get(), new InitCallback() {
            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                BBLogUtil.d(TAG, "init onAutoCacheAdAvailable " + placementId);
            }

            @Override
            public void onError(VungleException exception) {
                BBLogUtil.d(TAG, "init onError " + exception.toString());
                // An init failure is reported as a load failure, so the caller sees one failure
                // path whether init or load broke.
                loadFailure(exception.toString());
            }

            @Override
            public void onSuccess() {
                BBLogUtil.d(TAG, "init onSuccess");
                // Loading is nested in onSuccess so that a placement is only requested after the
                // SDK has started.
                Vungle.loadAd(mData.getAdUnitId(), new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        BBLogUtil.d(TAG, "load onAdLoad " + placementId);
                        loadSuccess();
                    }

                    @Override
                    public void onError(String placementId, VungleException exception) {
                        String str = "load onError " + placementId + " " + exception.toString();
                        BBLogUtil.d(TAG, str);
                        loadFailure(str);
                    }
                });
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Asks the SDK on every call instead of keeping a flag, so the answer follows the SDK's
        // own cache state.
        return Vungle.canPlayAd(mData.getAdUnitId());
    }

    @Override
    public boolean show(IAdvertising.Callback callback) {
        // Runs before the playability check, so it happens even when nothing can be played and
        // false is returned.
        super.show(callback);
        if (isLoaded()) {
            // No ad config is passed to the play call.
            Vungle.playAd(mData.getAdUnitId(), null, new PlayAdCallback() {
                @Override
                public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                    BBLogUtil.d(TAG, "playAd onAdEnd " +
                            "placementReferenceId:" + placementReferenceId
                            + " completed:" + wasSuccessfulView
                            + " isCTAClicked:" + wasCallToActionClicked);
                    // The rewarded close forwards wasSuccessfulView, so a view that ended early
                    // closes with false; any format other than "2" or "4" sends no close at all.
                    if (TextUtils.equals(mData.getAdFormat(), "2")) {
                        //In
                        sendCloseIn();
                    } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                        //Rv
                        sendCloseRv(wasSuccessfulView);
                    }
                }

                @Override
                public void onAdStart(String placementReferenceId) {
                    BBLogUtil.d(TAG, "playAd onAdStart " + placementReferenceId);
                    // Same format split as onAdEnd; other formats send no show event.
                    if (TextUtils.equals(mData.getAdFormat(), "2")) {
                        //In
                        sendShowIn();
                    } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                        //Rv
                        sendShowRv();
                    }
                }

                @Override
                public void onError(String placementReferenceId, VungleException exception) {
                    // A playback error is logged and ends the show with a close event for the
                    // format, a rewarded close counting as not successful.
                    BBLogUtil.d(TAG, "playAd onError " + placementReferenceId + " " + exception.toString());
                    if (TextUtils.equals(mData.getAdFormat(), "2")) {
                        sendCloseIn();
                    } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                        sendCloseRv(false);
                    }
                }
            });
            // True only means playback was requested; start, end and error arrive later through
            // the callback above.
            return true;
        }
        return false;
    }
}
