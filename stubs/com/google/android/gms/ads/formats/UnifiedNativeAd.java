package com.google.android.gms.ads.formats;

import android.graphics.Color;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for the Google Mobile Ads SDK (play-services-ads-lite 19.0.1, UnifiedNativeAd era). The
 * served ads-lite loads its ad client from Google Play services on the device, which this machine and
 * Robolectric lack. A loaded native ad: headline, advertiser, call to action and a plain
 * grey media.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String headline;
    private final String advertiser;
    private final String callToAction;

    public UnifiedNativeAd(String headline, String advertiser, String callToAction) {
        this.headline = headline;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return new MediaContent(Color.LTGRAY);
    }

    /**
     * Does nothing here; the real ad releases its resources.
     */
    public void destroy() {
    }
}
