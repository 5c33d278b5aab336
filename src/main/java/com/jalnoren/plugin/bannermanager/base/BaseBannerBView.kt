/*
 * Runs through a queue of ad configs one at a time, requesting each through BannerPresenter under
 * a ten-second timer until one returns a response. loadAds appends configs and stores the two
 * listeners, then requestNextAd takes the head of the queue and skips blacklisted entries. On
 * failure, timeout or an empty response, it moves on to the next entry, and once the queue is
 * empty the outer listener gets onAdLoadFail. A loaded response waits in pendingData until
 * drawPendingAd renders it and moves it into currentData, the ad on screen. Subclasses supply the
 * position string, the activity name and the view built for a response.
 */
package com.jalnoren.plugin.bannermanager.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.ad.NativeAdListener
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.common.NativeBannerBData
import com.jalnoren.plugin.bannermanager.common.UmUtil
import com.jalnoren.plugin.bannermanager.presenter.BannerPresenter
import com.jalnoren.utils.BBLogUtil
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 广告的基类View
 */
abstract class BaseBannerBView : RelativeLayout {

    /**
     * Set only in loadAds; reading either field before that throws.
     */
    lateinit var mNativeAdListener: NativeAdListener
    lateinit var mBannerCallback: IBannerCallback

    /**
     * At most one timer is active; each new request cancels the previous one.
     */
    private var timeoutSubscription: Subscription? = null

    companion object {
        private const val TAG = "BaseBannerBView"
        private const val TIMEOUT_SECONDS = 10L //十秒超时时间
    }

    //广告配置信息列表
    private val adConfigList = arrayListOf<AdConfigItemBean>()

    //当前渲染的广告数据
    private var currentData: NativeBannerBData? = null
    //预加载的广告数据
    private var pendingData: NativeBannerBData? = null

    /**
     * Empty string when nothing has been drawn yet.
     */
    val adTag: String
        get() = currentData?.adTag ?: ""

    val curAdConfig: AdConfigItemBean?
        get() = currentData?.adConfig

    val tempAdConfig: AdConfigItemBean?
        get() = pendingData?.adConfig

    /**
     * Both pending flags read false when no request is pending.
     */
    val isPendingRenderedByAd: Boolean
        get() = pendingData?.isRenderedByAd ?: false

    val isPendingReady: Boolean
        get() = pendingData?.isReady ?: false


    constructor(context: Context) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    /**
     * 加载广告入口
     */
    fun loadAds(adConfigList: ArrayList<AdConfigItemBean>, bannerCallback: IBannerCallback, nativeAdListener: NativeAdListener) {
        // Appends rather than replaces, so a second loadAds call adds to whatever is still queued.
        this.adConfigList.addAll(adConfigList)
        this.mNativeAdListener = nativeAdListener
        this.mBannerCallback = bannerCallback

        requestNextAd()
    }


    /**
     * 依次请求下一个配置列表里的广告
     */
    private fun requestNextAd() {
        // The queue is exhausted, and no retry is scheduled.
        if (adConfigList.isEmpty()) {
            //配置列表为空时停止刷新广告
            mNativeAdListener.onAdLoadFail("out of range")
            return
        }
        //将广告从配置列表中移除
        val config = adConfigList.removeAt(0)

        val adData = NativeBannerBData(config, getPositionStr())
        //判断黑名单，只要在黑名单中就跳过这次请求
        if (config.localIsInBlack) {
            BBLogUtil.baAd(TAG, " 广告在黑名单中：: ${adData.adTag}")

            // Recurses once per blacklisted entry until a usable config or the empty case is
            // reached.
            requestNextAd()
            return
        }
        adData.markRequested() //请求一次

        mBannerCallback.onRequest(adData.adTag, config)
        BBLogUtil.baAd(TAG, " request: ${adData.adTag}")
        UmUtil.trackRequest(adData.adTag)

        // Local to this request and captured by its callbacks, so a response that arrives after
        // this request's timeout is ignored.
        var isTakeTooLong = false// 是否超过时间（超时）
        //移除上一次Timer
        timeoutSubscription?.unsubscribe()
        //请求超时限制的Timer,超时函数直接回调onAdLoadFail
        timeoutSubscription = Observable.timer(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Fires on the main thread after ten seconds; marks the request stale and
                    // fails over to the next config.
                    isTakeTooLong = true
                    onAdLoadFailed("TimeOut")
                }) { t ->
                    isTakeTooLong = true
                    t.printStackTrace()
                    onAdLoadFailed("TimeOut")
                }

        // Set before loadNativeAd so that a callback arriving at once already finds the data it
        // belongs to.
        pendingData = adData
        BannerPresenter.loadNativeAd(config, object : NativeAdListener {
            override fun onAdLoad(responseList: List<NativeAdResponse>) {
                if (isTakeTooLong) {
                    // 请求时间太长,抛弃
                    return
                }
                //请求结束时停止计时
                timeoutSubscription?.unsubscribe()

                // An empty list counts as a failure ("NoAd") and advances the queue.
                if (responseList.isEmpty()) {
                    onAdLoadFailed("NoAd")
                } else {
                    pendingData?.let {
                        BBLogUtil.baAd(TAG, " onAdLoad: ${adData.adTag}")
                        // Only the first response is kept for drawing; it stays pending until
                        // drawPendingAd is called, while the outer listener gets the whole list.
                        it.nativeAdResponse = responseList[0]
                    }
                    mNativeAdListener.onAdLoad(responseList)
                }
            }

            override fun getAdView(): View? {
                return this@BaseBannerBView.mNativeAdListener.getAdView()
            }

            override fun onAdClick() {
                this@BaseBannerBView.mNativeAdListener.onAdClick()
                // Tracked with the tag of the request this listener belongs to.
                UmUtil.trackClick(adData.adTag, activityName)
                //点击的是正在展示的广告
                currentData?.let {
                    it.materialInfo?.sendClick()
                }
            }

            override fun onAdLoadFail(errorMsg: String) {
                if (isTakeTooLong) {
                    // 请求时间太长,抛弃
                    return
                }
                //请求结束时停止计时
                timeoutSubscription?.unsubscribe()

                onAdLoadFailed(errorMsg)
            }
        })
    }

    /**
     * 请求失败的处理
     */
    private fun onAdLoadFailed(errorMsg: String) {
        // With nothing pending, the queue still advances.
        pendingData?.let {
            it.markFailed()
            BBLogUtil.baAd(TAG, " onAdLoadFail: ${it.adTag}_$errorMsg")
            UmUtil.trackFail(it.adTag, errorMsg)
            mBannerCallback.onError(it.adTag, it.adConfig)
        }
        // Each failure moves to the next config, so configs are tried in order until one loads or
        // the list is empty.
        requestNextAd()
    }

    /**
     * 真正去渲染广告
     */
    fun drawPendingAd() {
        // Does nothing unless a pending request has stored a response.
        val adResponse = pendingData?.nativeAdResponse
        adResponse ?: return

        // The previously shown response is destroyed before its view is removed.
        currentData?.nativeAdResponse?.destroy()

        removeAllViews()

        //放置广告view
        addView(createAdView(adResponse, pendingData!!.adConfig), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        //设置没有被接管点击事件的广告的点击监听
        if (!adResponse.isRenderByAd && !adResponse.isHandleClickByAd) {
            // Clicks are forwarded only when the ad SDK neither renders the ad nor handles its
            // clicks itself.
            setOnClickListener { adResponse.onClick(this) }
        }

        //注册广告将被展现的view
        val list = arrayListOf<View>()
        list.add(this)
        // The whole container is registered as the exposed view.
        adResponse.onExplore(this, list)

        pendingData?.let {
            BBLogUtil.baAd(TAG, " exposure: ${it.adTag}")
            it.markExposed()
            it.materialInfo?.sendExposure()
            UmUtil.trackExposure(it.adTag, activityName)
        }

        // After the swap, pendingData is null, so isPendingReady is false until another response
        // arrives.
        currentData = pendingData
        pendingData = null
    }

    abstract var activityName: String

    abstract fun getPositionStr(): String

    abstract fun createAdView(adResponse: NativeAdResponse, adConfigItemBean: AdConfigItemBean): ViewGroup

}
