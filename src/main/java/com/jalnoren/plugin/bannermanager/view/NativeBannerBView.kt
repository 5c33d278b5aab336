/*
 * Combines two native banner slots under one position: slot B2 loads first, and slot B1 is
 * requested only after B2 succeeds. When B1 finishes, whether it loads or fails, a posted task
 * draws every slot that has a pending ad and reports creation and exposure for both. If B2 fails,
 * B1 is never requested and the whole position reports an error. Request, error, create and
 * exposure callbacks use the "bannerB" key, while clicks use the clicked child's adTag.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.view.View

import com.jalnoren.ad.NativeAdListener
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.base.BaseBanner
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.utils.UIUtil

class NativeBannerBView(context: Context, private val bannerB1ConfigList: ArrayList<AdConfigItemBean>, private val bannerB2ConfigList: ArrayList<AdConfigItemBean>, private val bannerCallback: IBannerCallback) : BaseBanner(context) {

    private lateinit var bannerB1View: NativeBannerB1View
    private lateinit var bannerB2View: NativeBannerB2View

    /**
     * The current activityName is copied into both children, and both lateinit children are
     * assigned before startLogic runs.
     */
    init {
        inflate(context, R.layout.plugin_banner_manager_layout_native_b, this)
        bannerB1View = findViewById(R.id.rl_banner1)
        bannerB1View.activityName = activityName
        bannerB2View = findViewById(R.id.rl_banner2)
        bannerB2View.activityName = activityName
        startLogic()
    }

    companion object {
        const val positionKey = "bannerB"
    }

    override fun loadAd() {
        super.loadAd()
        // One request is reported for the whole position before either slot starts loading.
        bannerCallback.onRequest(positionKey, null)
        bannerB2View.loadAds(bannerB2ConfigList, bannerCallback, object : NativeAdListener {
            override fun getAdView(): View {
                return View.inflate(context, R.layout.plugin_banner_manager_layout_native_b2, null)
            }

            override fun onAdClick() {
                // The config is read when the click happens, so it is whatever B2 is showing then;
                // with no current config, no click is reported.
                val clickAdConfig: AdConfigItemBean? = bannerB2View.curAdConfig
                clickAdConfig?.let {
                    bannerCallback.onClick(bannerB2View.adTag, it)
                }
            }

            override fun onAdLoad(responseList: MutableList<out NativeAdResponse>) {
                // B1 loading is chained here, so B1 never starts until B2 has reported a
                // successful load.
                loadBannerB1Ads()
            }

            override fun onAdLoadFail(errorMsg: String) {
                // A B2 failure fails the entire position and skips B1.
                loadAdFail(errorMsg)
            }
        })
    }

    /**
     * Runs the base failure handling first, then tells the callback under the position key.
     */
    override fun loadAdFail(msg: String?) {
        super.loadAdFail(msg)
        bannerCallback.onError(positionKey, msg)
    }

    private fun loadBannerB1Ads() {
        bannerB1View.loadAds(bannerB1ConfigList, bannerCallback, object : NativeAdListener {
            override fun getAdView(): View {
                return View.inflate(context, R.layout.plugin_banner_manager_layout_native_b1, null)
            }

            override fun onAdClick() {
                val clickAdConfig: AdConfigItemBean? = bannerB1View.curAdConfig
                clickAdConfig?.let {
                    bannerCallback.onClick(bannerB1View.adTag, it)
                }
            }

            override fun onAdLoad(responseList: MutableList<out NativeAdResponse>) {
                // Success and failure of B1 both lead to exposure, so a failed B1 never blocks
                // showing B2.
                exposeBanners()
            }

            override fun onAdLoadFail(errorMsg: String) {
                exposeBanners()
            }
        })
    }

    private fun exposeBanners() {
        // Drawing and visibility changes are posted through UIUtil.postTaskSafely instead of
        // running directly inside the listener callback.
        UIUtil.postTaskSafely(object : Runnable {
            override fun run() {
                // Index 0 holds B1's config and index 1 holds B2's; a slot that is not ready stays
                // null, e.g. a failed B1 with a ready B2 gives [null, b2Config].
                val configItemBeanArr: Array<AdConfigItemBean?> = arrayOfNulls(2)
                if (bannerB1View.isPendingReady) {
                    // Only B1's visibility is set here; B2's visibility is never changed by this
                    // class.
                    bannerB1View.visibility = View.VISIBLE;
                    bannerB1View.drawPendingAd()
                    configItemBeanArr[0] = bannerB1View.curAdConfig
                }
                if (bannerB2View.isPendingReady) {
                    bannerB2View.drawPendingAd()
                    configItemBeanArr[1] = bannerB2View.curAdConfig
                }
                // Success, create and exposure are reported whichever readiness flags are set,
                // even when neither slot drew anything.
                loadAdSuccess()
                bannerCallback.onCreate(positionKey)
                bannerCallback.onExposure(positionKey, configItemBeanArr)
            }
        })
    }

}
