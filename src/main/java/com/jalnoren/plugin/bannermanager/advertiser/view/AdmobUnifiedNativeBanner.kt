/*
 * Shows an AdMob unified native ad that was already loaded when the banner is built, and replaces
 * it with freshly requested ones on later loads. The constructor inflates one native ad view,
 * fills it from the given ad and then hands control to the base class via setAdIsLoaded and
 * startLogic. Each later loadAd runs the base logic, then requestNativeAd, whose callback destroys
 * the old ad, stores the new one, refills the same view and reports success. Failures go back
 * through loadAdFail. The unifiedNativeAd and adView fields are shared by construction, reloads
 * and onDestroy.
 */
package com.jalnoren.plugin.bannermanager.advertiser.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class AdmobUnifiedNativeBanner(context: Context, unifiedNativeAd: UnifiedNativeAd, adUnitId: String) : BaseRetryBanner(context), BaseAdvertiserBanner {

    var unifiedNativeAd: UnifiedNativeAd = unifiedNativeAd
    var adUnitId: String = adUnitId
    /**
     * Inflated once and reused for every ad; reloads only refill its assets.
     */
    var adView: UnifiedNativeAdView
    init {
        // Inflated with no parent, so it joins the hierarchy only through addView below.
        adView = LayoutInflater.from(context).inflate(R.layout.plugin_banner_manager_layout_native_admob,null) as UnifiedNativeAdView
        addView(adView)
        // The view is filled before setAdIsLoaded and startLogic run, so the first ad is already
        // bound when the base logic starts.
        populateAdView(unifiedNativeAd,adView)
        setAdIsLoaded()
        startLogic(true)
    }

    override fun loadAd() {
        super.loadAd()
        requestNativeAd()
    }

    override fun onDestroy() {
        // Releases whichever ad is held now, which after reloads is the latest one, then the
        // native ad view.
        unifiedNativeAd?.destroy()
        adView.destroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returns the banner container itself, which wraps adView, rather than adView.
     */
    override fun getAdView(): View {
        return this
    }

    /**
     * Assigns the layout's child views to the ad view's asset slots, then fills them from the ad;
     * setNativeAd comes last so every asset view is registered before the ad is attached.
     */
    private fun populateAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {

        // Set the media view.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // INVISIBLE rather than GONE, so a missing advertiser or call to action keeps its space
        // and the layout does not shift between ads.
        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        adView.setNativeAd(nativeAd)
    }

    private fun requestNativeAd() {
        try {
            // The UnifiedNativeAd will be returned to onUnifiedNativeAdLoaded.
            val builder = AdLoader.Builder(App.get(), adUnitId)
            // Runs for each newly loaded ad, so the old ad is destroyed only once its replacement
            // exists.
            builder.forUnifiedNativeAd { unifiedNativeAd ->
                // Destroy the previous ad before replacing it
                if (this.unifiedNativeAd != null) {
                    this.unifiedNativeAd.destroy()
                }
                this.unifiedNativeAd = unifiedNativeAd
                populateAdView(unifiedNativeAd, adView)
                // Success is reported only after the shared view shows the new ad.
                loadAdSuccess()
            }

            // Set ad options and build the ad loader.
            val videoOptions = com.google.android.gms.ads.VideoOptions.Builder().build()
            val adOptions = NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(2)
                    .setMediaAspectRatio(3)
                    .build()

            builder.withNativeAdOptions(adOptions)

            val adLoader = builder.withAdListener(object : com.google.android.gms.ads.AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    // The numeric error code is passed on as its decimal string, e.g. 3 becomes
                    // "3".
                    loadAdFail("" + errorCode)
                }
            }).build()

            // Load the Native Ad
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while building or starting the request is reported as a failure with a
            // fixed message, so the caller still gets a result.
            loadAdFail("errorMsg")
        }

    }
}
