package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for the Google Mobile Ads SDK (play-services-ads-lite 19.0.1, UnifiedNativeAd era). The
 * served ads-lite loads its ad client from Google Play services on the device, which this machine and
 * Robolectric lack. Shows the media of a native ad: its plain colour.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        setBackgroundColor(content.getColor());
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        // the plain colour fills the view whatever the scale type
    }
}
