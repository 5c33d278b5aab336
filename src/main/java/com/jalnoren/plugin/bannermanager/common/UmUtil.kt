/*
 * Reports ad analytics events to two backends at once, UmengAnalytics and the Aiolos analysis
 * manager, under fixed event ids that only this object can change. Requests go out as generic
 * events keyed by the ad tag, and failures go out as map events that carry the error text.
 * Exposures and clicks go out under their own ids. Inside an activity whose name contains
 * "WebViewActivity", they are also counted under separate banner ids when the message ends with
 * "BannerB1" or "BannerB2".
 */
package com.jalnoren.plugin.bannermanager.common

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * Package：com.jalnoren.plugin.bannermanager.common
 * Des：广告 UM 统计工具类
 */
object UmUtil {

    //通用事件 Id *
    var genericEventId = "c739207825eb4dc19463f5a2008a1fc5"
        private set

    //地图事件 Id *
    var mapEventId = "e8eb0cbddd834d24b56f55bcc3788273"
        private set

    /**
     * 广告曝光 Id
     */
    fun getExposureId(): String {
        return exposureEventId
    }

    private var exposureEventId = "02e47f8cce6f48cfb19ab98f1c46d538"

    //广告曝光 Id
    var bannerExposureEventId = "e3843365-62ca-44e5-a2f7-56c1efacabde"
        private set

    //广告点击 Id
    fun getClickId(): String {
        return clickEventId
    }

    private var clickEventId = "49186dd119ff44668fd9300988dd95db"

    //广告点击 Id
    var bannerClickEventId = "457820ae-0a37-4df5-ba2e-9449b5a60968"
        private set

    fun sendGenericEvent(eventKey: String) {
        UmengAnalytics.get().sendEvent(genericEventId, eventKey)
        AiolosAnalysisManager.getInstance().calculateEvent(genericEventId, eventKey)
    }

    /**
     * 发送地图事件
     */
    fun sendMapEvent(eventKey: String, eventValue: String?) {
        // A null or empty value returns before either backend is called, so nothing at all is
        // recorded for that key.
        if (TextUtils.isEmpty(eventValue)) {
            return
        }
        UmengAnalytics.get().sendEventWithMap(mapEventId, eventKey, eventValue)
        AiolosAnalysisManager.getInstance().calculateEvent(mapEventId, eventKey, eventValue)
    }

    fun trackExposure(message: String, activityName: String) {
        UmengAnalytics.get().sendEvent(exposureEventId, message)
        AiolosAnalysisManager.getInstance().calculateEvent(exposureEventId, message)
        //活动页面额外上报 Banner 曝光
        if (activityName.contains("WebViewActivity")) {
            BBLogUtil.e("===UmUtil====", "===活动页面广告曝光,传递参数为：$message")
            if (message.endsWith("BannerB1")) {
                // These extra reports go through AiolosAnalytics.recordEvent rather than
                // AiolosAnalysisManager.calculateEvent.
                UmengAnalytics.get().sendEvent(bannerExposureEventId, "Banner1")
                AiolosAnalytics.get().recordEvent(bannerExposureEventId, "Banner1")
            } else if (message.endsWith("BannerB2")) {
                UmengAnalytics.get().sendEvent(bannerExposureEventId, "Banner2")
                AiolosAnalytics.get().recordEvent(bannerExposureEventId, "Banner2")
            }

        }
    }

    fun trackClick(message: String, activityName: String) {
        UmengAnalytics.get().sendEvent(clickEventId, message)
        AiolosAnalysisManager.getInstance().calculateEvent(clickEventId, message)
        //活动页面额外上报 Banner 点击
        if (activityName.contains("WebViewActivity")) {
            BBLogUtil.e("===UmUtil====", "===活动页面广告点击,传递参数为：$message")
            if (message.endsWith("BannerB1")) {
                UmengAnalytics.get().sendEvent(bannerClickEventId, "Banner1")
                AiolosAnalytics.get().recordEvent(bannerClickEventId, "Banner1")
            } else if (message.endsWith("BannerB2")) {
                UmengAnalytics.get().sendEvent(bannerClickEventId, "Banner2")
                AiolosAnalytics.get().recordEvent(bannerClickEventId, "Banner2")
            }
        }
    }


    /**
     * 广告请求
     */
    fun trackRequest(adTag: String) {
        sendGenericEvent(adTag)
    }

    /**
     * 广告请求失败及原因
     */
    fun trackFail(adTag: String, errorMsg: String) {
        // Because sendMapEvent drops empty values, a failure with a null-free but empty errorMsg
        // is never reported.
        sendMapEvent(adTag, errorMsg)
    }
}
