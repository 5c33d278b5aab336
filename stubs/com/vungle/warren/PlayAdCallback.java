package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK 6.x: events of Vungle.playAd.
 */
public interface PlayAdCallback {

    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, VungleException exception);
}
