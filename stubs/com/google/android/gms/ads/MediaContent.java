package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (play-services-ads-lite 19.0.1, UnifiedNativeAd era). The
 * served ads-lite loads its ad client from Google Play services on the device, which this machine and
 * Robolectric lack. The media (main image) of a native ad: here a plain colour.
 */
public class MediaContent {

    private final int color;

    public MediaContent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
