package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (play-services-ads-lite 19.0.1, UnifiedNativeAd era). The
 * served ads-lite loads its ad client from Google Play services on the device, which this machine and
 * Robolectric lack. Ad events of an AdLoader.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
