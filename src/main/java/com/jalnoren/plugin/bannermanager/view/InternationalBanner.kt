/*
 * A retrying banner container that shows one advertiser banner at a time, created from a
 * BaseAdvertiserAdapter. Binding an adapter closes and replaces whatever was shown before, reports
 * the new exposure and marks the container loaded. Repeated loading stays on only while the bound
 * ad's format is "5". Each repeat takes a ready adapter from BannerHelper and rebinds it in a task
 * posted through UIUtil.postTaskSafely. Pause, resume and detach are forwarded to the current
 * advertiser banner.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserAdapter
import com.jalnoren.plugin.bannermanager.base.BaseAdvertiserBanner
import com.jalnoren.plugin.bannermanager.common.BannerHelper
import com.jalnoren.utils.UIUtil

/**
 * Package：com.jalnoren.plugin.bannermanager.view.InternationalBanner
 * Des：广告容器，将广告提供者创建的 View 添加到自身
 */
class InternationalBanner constructor(context: Context,
                                      adapter: BaseAdvertiserAdapter?,
                                      adListener: BBAdListener?) : BaseRetryBanner(context) {

    private var adapter: BaseAdvertiserAdapter? = null
    private var advertiserBanner: BaseAdvertiserBanner? = null
    private val adListener: BBAdListener?

    init {
        this.adListener = adListener
        setPadding(UIUtil.dip2Px(2), 0, UIUtil.dip2Px(2), UIUtil.dip2Px(2))
        // Without an adapter, the container starts its repeat loop empty and fills itself through
        // loadAd.
        if (adapter == null) {
            setRepeat(true)
            startLogic(true)
        } else {
            bindAdapter(adapter)
            //广告格式为 5 时开启 Repeat
            if ("5" == adapter.getBannerData().getAdResponse().getAdFormat()) {
                setRepeat(true)
                startLogic(true)
            } else {
                clearLoader()
            }
        }
    }

    /**
     * @param bannerAdapter 广告适配器
     */
    fun bindAdapter(bannerAdapter: BaseAdvertiserAdapter) {
        // The background color is chosen from the format of the adapter being replaced, so the
        // first binding leaves the background unchanged.
        if (null != adapter) {
            //根据广告格式更改背景色
            if ("5" != adapter!!.getBannerData().getAdResponse().getAdFormat()) {
                setBackgroundColor(Color.parseColor("#66FFFFFF"))
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
            // The previous ad is reported closed before its views are removed and its banner is
            // destroyed.
            adListener?.onAdClose(adapter!!.getBannerData().getKey(),
                adapter!!.getBannerData().getAdResponse().getAdUnitId())
            removeAllViews()
        }
        advertiserBanner?.onDestroy()
        advertiserBanner = bannerAdapter.createBanner()
        if (advertiserBanner != null) {
            addView(advertiserBanner!!.getAdView())
        }
        bannerAdapter.markShown()
        adListener?.onAdExplore(bannerAdapter.getBannerData().getKey(),
            bannerAdapter.getBannerData().getAdResponse().getAdUnitId(),
            bannerAdapter.getBannerData().getAdResponse().getAdFormat())
        setAdIsLoaded()
        // This is assigned only after the block above has finished reading the old adapter.
        adapter = bannerAdapter
        BannerHelper.refresh()
        // When the ad is shown, the grandparent is set to VISIBLE if it is a ViewGroup.
        if (getAdIsShow()) {
            val parent: ViewParent? = this@InternationalBanner.getParent()
            if (parent != null && parent.parent is ViewGroup) {
                (parent.parent as ViewGroup).setVisibility(View.VISIBLE)
            }
        }
    }

    override fun loadAd() {
        super.loadAd()
        //广告格式不为 5 时不再重复加载
        if (adapter != null && "5" != adapter!!.getBannerData().getAdResponse().getAdFormat()) {
            clearLoader()
            return
        }
        val preBanner: BaseAdvertiserAdapter? = BannerHelper.takeReadyAdapter()
        if (preBanner != null) {
            // loadAdSuccess and bindAdapter run together as one posted task. With no ready
            // adapter, the cycle is reported as failed instead.
            UIUtil.postTaskSafely(object : Runnable {
                override fun run() {
                    loadAdSuccess()
                    bindAdapter(preBanner)
                }
            })
        } else {
            loadAdFail("View is Empty")
        }
    }

    override fun onDetachedFromWindow() {
        // This close report needs adapter to still be set. The advertiser banner is destroyed
        // before the base class handles detaching.
        if (null != adapter) {
            adListener?.onAdClose(adapter!!.getBannerData().getKey(),
                adapter!!.getBannerData().getAdResponse().getAdUnitId())
        }
        advertiserBanner?.onDestroy()
        super.onDetachedFromWindow()
    }

    public override fun onPause() {
        super.onPause()
        advertiserBanner?.onPause()
    }

    public override fun onResume() {
        super.onResume()
        advertiserBanner?.onResume()
    }
}
