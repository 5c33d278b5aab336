package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK 6.x: result of Vungle.init.
 */
public interface InitCallback {

    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
