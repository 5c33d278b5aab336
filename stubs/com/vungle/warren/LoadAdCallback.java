package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK 6.x: result of Vungle.loadAd.
 */
public interface LoadAdCallback {

    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
