/*
 * Static helpers that send ad and network events to the Umeng and Aiolos analytics managers, each
 * under a fixed event id held in a field or a literal. Most methods send the same id and value to
 * both managers. reportAdDetailEvent, and reportAdLoadEvent through it, reach only the Aiolos
 * manager. Detail events combine a name and a result as name_(result).
 */
package com.jalnoren.plugin.admanager.util;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 描述:广告事件统计
 */
public class UmAdUtil {

    private static String adSuccessEventId = "46c09d3456634dc7b271e13888773c74";
    //网络状态统计
    private static String netStateEventId = "32cf5b5adad94b928704063a82542c53";
    //开屏广告详细统计
    private static String adDetailEventId = "56a1c41a-c30f-497a-98bc-08223ec23a09";
    private static String adFailureEventId = "b5068b780f3e41eb8f2b506fded040d5";
    private static String adCloseEventId = "806af54829494ebcaaef781f811ede3f";

    /**
     * 开屏广告详细统计
     */
    public static void reportAdLoadEvent(AdConfigItemBean mSplashBean, String adResult) {
        // mSplashBean and its advertiser type must be non-null, because switching on a null String
        // throws NullPointerException.
        String sdkName = mSplashBean.getAdvertiserType();
        String adType = mSplashBean.getAdFormat();
        // An unmapped advertiser type or format yields an empty name, so a result of "fail" is
        // sent as "_(fail)".
        String adName = resolveSplashAdName(sdkName, adType);
        reportAdDetailEvent(adName, adResult);
    }


    public static void reportAdShowEvent(String adResult) {
        UmengAnalytics.get().sendEvent("CB72F632D2445301029580B0543C4D22", adResult);
        AiolosAnalysisManager.getInstance().calculateEvent("CB72F632D2445301029580B0543C4D22", adResult);
    }

    /**
     * 广告异常事件
     */
    public static void reportAdErrorEvent(String adResult) {
        UmengAnalytics.get().sendEvent("B2FE2671CAA3F0AD1329214F358234AE", adResult);
        AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", adResult);
    }

    public static void reportAdClickEvent(String adResult) {
        UmengAnalytics.get().sendEvent(adSuccessEventId, adResult);
        AiolosAnalysisManager.getInstance().calculateEvent(adSuccessEventId, adResult);
    }

    public static void reportAdCloseEvent(String adResult) {
        UmengAnalytics.get().sendEvent(adFailureEventId, adResult);
        AiolosAnalysisManager.getInstance().calculateEvent(adFailureEventId, adResult);
    }

    private static String resolveSplashAdName(String sdkName, String adType) {
        String adName = "";
        // Only advertiser types "2" and "13" are mapped, and type "2" further depends on the ad
        // format.
        switch (sdkName) {
            case "2":
                adName = resolveBaiduSplashName(adType);
                break;
            case "13":
                adName = "GDT_Splash_Native";
                break;
        }
        return adName;
    }

    public static void reportAdDetailEvent(String adName, String eventResult) {
        // Example: name "X" and result "ok" are sent as "X_(ok)".
        eventResult = adName + "_(" + eventResult + ")";
        AiolosAnalysisManager.getInstance().calculateEvent(adDetailEventId, eventResult);
    }


    /**
     * 统计当前网络状态
     */
    public static void reportNetworkStateEvent() {
        // getNetworkType is evaluated separately for each manager.
        UmengAnalytics.get().sendEvent(netStateEventId, getNetworkType());
        AiolosAnalysisManager.getInstance().calculateEvent(netStateEventId, getNetworkType());
    }


    private static String resolveBaiduSplashName(String adType) {
        String adName = "";
        switch (adType) {
            case "1":
                adName = "Baidu_Splash_Basis";
                break;
            case "5":
                adName = "Baidu_Splash_Native";
                break;
        }
        return adName;
    }

    /**
     * Builds the same name_(result) string as reportAdDetailEvent, but sends it to both managers
     * under the id in adCloseEventId.
     */
    public static void reportAdDetailEventWithUmeng(String adName, String eventResult) {
        eventResult = adName + "_(" + eventResult + ")";
        UmengAnalytics.get().sendEvent(adCloseEventId, eventResult);
        AiolosAnalysisManager.getInstance().calculateEvent(adCloseEventId, eventResult);
    }

    /**
     * 获取网络状态
     */
    public static String getNetworkType() {
        String netStateString;
        // WiFi is checked first, so it is reported even when mobile data is also in use. When
        // neither is active, the state counts as no network.
        if (NetUtil.isWiFiActive()) { //判断是否为WIFI连接
            netStateString = "WIFI";
        } else if (NetUtil.isUseTraffic()) { //判断是否在使用流量网络
            netStateString = "MobNet";
        } else { //无网络状态
            netStateString = "NoNet";
        }
        return netStateString;
    }


}
