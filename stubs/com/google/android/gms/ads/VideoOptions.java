package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (play-services-ads-lite 19.0.1, UnifiedNativeAd era). The
 * served ads-lite loads its ad client from Google Play services on the device, which this machine and
 * Robolectric lack. Video settings of native ads; the placeholder ads have no video.
 */
public class VideoOptions {

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
