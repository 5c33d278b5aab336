/*
 * Fetches ad configuration and ad algorithm data from the backend and passes the results to
 * platform-specific handlers. Each public request method first returns if the network is inactive.
 * It then subscribes to an AdManagerManager request on the IO scheduler and parses the JSON reply
 * with Gson. The reply status decides whether the data goes to GoogleAdPao or BBAdSystemPao, or
 * whether the code falls back to locally stored data. ApkUtil.isInternationalApp() chooses between
 * the Aiolos and Umeng analytics paths and between the two local-data handlers. The class keeps no
 * mutable state of its own and is a lazily created singleton.
 */
package com.jalnoren.plugin.admanager.helper;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.AlgorithmDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugin.admanager.bean.RequestGoogleJsonBean;
import com.jalnoren.plugin.admanager.bean.RequestJsonBean;
import com.jalnoren.plugin.admanager.dl.AdManagerManager;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * Describe：广告配置
 */
public class MediaHelper {

    private MediaHelper() {
    }

    /**
     * describe：单例模式创建
     *
     * @return MediaHelper
     */
    public static MediaHelper getInstance() {
        // Holder is initialised by the JVM on first access, so the single instance is created
        // lazily and exactly once.
        return MediaHelper.Holder.instance;
    }

    /**
     * describe：记录广告发送请求事件
     */
    private void recordAdEvent(String eventParam) {
        // International builds record a fixed Aiolos event and ignore eventParam. Domestic builds
        // send eventParam to Umeng and skip the event when it is null or empty.
        if (ApkUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent("638B09EBED74EC990B04258AB7E0DA8F");
        } else {
            // requestGoogleAdList passes null, so on a domestic build its request records no event
            // here.
            if (TextUtils.isEmpty(eventParam)) return;
            UmengAnalytics.get().sendEvent("56a1b8e20fd5430d99f1963ce0111b4f", eventParam);
        }
    }

    /**
     * describe：从后台请求国外广告数据
     */
    public void requestGoogleAdList(final String adPosition) {
        // With no active network, nothing is requested and no local fallback runs either.
        if (!NetUtil.isNetActive()) {
            return;
        }
        recordAdEvent(null);
        // The request runs on an IO thread. No observeOn follows, so this chain does not move the
        // callbacks below to the main thread.
        AdManagerManager.getInstance().requestGoogleAdList(UrlUtil.getUrl4Json(), adPosition)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            BBLogUtil.e("requestGoogleAdList = " + result);
                            RequestGoogleJsonBean bean = new Gson().fromJson(result, RequestGoogleJsonBean.class);
                            BBLogUtil.e("requestGoogleAdList bean.getStatus() = " + bean.getStatus());
                            // Prefixing an empty string makes the switch work on the status text:
                            // 1 becomes "1", and a null status becomes "null" and falls to
                            // default. For example, status 3 is reported as "-996_3".
                            switch ("" + bean.getStatus()) {
                                case "1"://广告列表获取成功
                                    BBLogUtil.d("requestGoogleAdList SUCCESS");
                                    onHandleGoogleData(bean.getData(), adPosition);
                                    break;
                                case "0"://广告列表获取失败
                                    BBLogUtil.d("requestGoogleAdList FAIL");
                                    reportAdError(null, "-994");
                                    handleLocalAdData(adPosition);
                                    break;
                                default:
                                    reportAdError(null, "-996_" + bean.getStatus());
                                    handleLocalAdData(adPosition);
                                    break;
                            }
                        } catch (Exception e) {
                            // This catches parse failures, including a null bean from an empty
                            // body, which throws on getStatus(). In each case the code reports
                            // "-995" and uses local data.
                            reportAdError(null, "-995");
                            handleLocalAdData(adPosition);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable t) {
                        super.onFail(response, t);
                        // Local data is loaded before the error is reported.
                        handleLocalAdData(adPosition);
                        String error = t.getMessage();
                        BBLogUtil.e("onFail === " + error);
                        // The reported code is the message text before its first underscore, so
                        // "-1001_timeout" becomes "-1001". The position is null here, so on a
                        // domestic build reportAdError sends nothing.
                        reportAdError(null, error.substring(0, error.indexOf("_")));
                    }
                });
    }

    /**
     * describe：从后台请求国内广告数据
     */
    public void requestDomesticAdList(final String adPosition) {
        if (!NetUtil.isNetActive()) {
            return;
        }
        // Stores the user's age for this position under adPosition + "_ad_age" (for example
        // "home_ad_age") before the request is sent.
        AppGlobal.setString(adPosition + "_ad_age", UserUtil.getAge4SelfAd());
        // Passing adPosition lets domestic builds tag the Umeng request event with the position.
        recordAdEvent(adPosition);
        AdManagerManager.getInstance().requestDomesticAdList(UrlUtil.getUrl4Json(), adPosition)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            BBLogUtil.ad("requestDomicAdList = " + adPosition);
                            BBLogUtil.ad("requestDomicAdList = " + result);
                            RequestJsonBean bean = new Gson().fromJson(result, RequestJsonBean.class);
                            BBLogUtil.e("requestDomicAdList bean.getStatus() = " + bean.getStatus());
                            switch ("" + bean.getStatus()) {
                                case "1"://广告列表获取成功
                                    BBLogUtil.d("requestDomicAdList SUCCESS");
                                    onHandleDomesticData(bean.getData(), adPosition);
                                    break;
                                case "0"://广告列表获取失败
                                    BBLogUtil.d("requestDomicAdList FAIL");
                                    // Unlike the Google path, the position is passed here, so
                                    // domestic builds do report these errors to Umeng.
                                    reportAdError(adPosition, "-994");
                                    handleLocalAdData(adPosition);
                                    break;
                                default:
                                    reportAdError(adPosition, "-996_" + bean.getStatus());
                                    handleLocalAdData(adPosition);
                                    break;
                            }
                        } catch (Exception e) {
                            reportAdError(adPosition, "-995");
                            handleLocalAdData(adPosition);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable t) {
                        super.onFail(response, t);
                        String error = t.getMessage();
                        handleLocalAdData(adPosition);
                        BBLogUtil.e("onFail === " + error);
                        // The code is extracted the same way as in the Google path: the message
                        // text up to the first underscore.
                        reportAdError(adPosition, error.substring(0, error.indexOf("_")));
                    }
                });
    }

    /**
     * describe：本地广告数据数据处理
     */
    private void handleLocalAdData(String adPosition) {
        // The handler is chosen by build type, not by which request failed. A domestic request in
        // an international build therefore falls back to GoogleAdPao.
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.handleLocalData(adPosition);
        } else {
            BBAdSystemPao.handleLocalData(adPosition);
        }
    }

    /**
     * describe：请求算法数据
     */
    public void requestAlgorithmData() {
        // This path sends no analytics and no error codes. Every result other than status "1"
        // falls back to local algorithm data.
        if (!NetUtil.isNetActive()) {
            return;
        }
        BBLogUtil.e("requestAlgorithmData = start");
        AdManagerManager.getInstance().requestAlgorithmData(UrlUtil.getAlgorithmData())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            BBLogUtil.e("requestAlgorithmData = " + result);
                            AlgorithmDataBean bean = new Gson().fromJson(result, AlgorithmDataBean.class);
                            BBLogUtil.e("requestAlgorithmData bean.getStatus() = " + bean.getStatus());
                            // "0", any other status and parse exceptions are all handled the same
                            // way, by loading local algorithm data.
                            switch ("" + bean.getStatus()) {
                                case "1"://广告算法列表获取成功
                                    BBLogUtil.d("requestAlgorithmData SUCCESS");
                                    onHandleAlgorithmData(bean.getData());
                                    break;
                                case "0"://广告算法列表获取失败
                                    BBLogUtil.d("requestGoogleAdList FAIL");
                                    handleLocalAlgorithmData();
                                    break;
                                default:
                                    handleLocalAlgorithmData();
                                    break;
                            }
                        } catch (Exception e) {
                            handleLocalAlgorithmData();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable t) {
                        super.onFail(response, t);
                        handleLocalAlgorithmData();
                        BBLogUtil.e("onFail === " + t.getMessage());
                    }
                });
        // subscribe() returns as soon as the work is scheduled on IO, so "end" marks the request
        // being dispatched, not completed.
        BBLogUtil.e("requestAlgorithmData = end");
    }

    /**
     * describe：国内广告数据处理
     */
    private void onHandleDomesticData(DomesticDataBean bean, String adPosition) {
        // An empty position drops the server data without any local fallback.
        if (TextUtils.isEmpty(adPosition)) return;
        BBAdSystemPao.onHandleData(bean, adPosition);
        // This Umeng success event is sent without checking the build type.
        UmengAnalytics.get().sendEvent("6beab1ac83544f1e8bd71f1ca3f656eb", adPosition);
    }

    /**
     * describe：处理本地广告算法数据
     */
    private void handleLocalAlgorithmData() {
        BBAdSystemPao.handleLocalAlgorithmData();
    }

    /**
     * describe：国外广告数据处理
     */
    private void onHandleGoogleData(GoogleDataBean bean, String adPosition) {
        // An empty position drops the data, and neither the handler nor the success event runs.
        if (TextUtils.isEmpty(adPosition)) return;
        GoogleAdPao.onHandleGoogleData(bean, adPosition);
        AiolosAnalytics.get().recordEvent("1412D5C906AC3C4A0B8F0C8DE2CB92E8");
    }

    /**
     * describe：上报广告错误
     */
    private void reportAdError(String adPosition, String errorCode) {
        // International builds report only the error code. Domestic builds send the position with
        // the code and skip the report when the position is null or empty.
        if (ApkUtil.isInternationalApp()) {
            AiolosAnalytics.get().recordEvent("343EA1D44C7481F635EF26419EE3FEB9", errorCode);
        } else {
            if (TextUtils.isEmpty(adPosition)) return;
            UmengAnalytics.get().sendEventWithMap("14ea418caa1941b6aafbd34f3d966dee", adPosition, errorCode);
        }
    }

    /**
     * describe：处理广告算法数据
     */
    private void onHandleAlgorithmData(List<AdDetailBean> data) {
        // The algorithm list is passed straight to BBAdSystemPao. Only the status "1" path reaches
        // this method.
        BBAdSystemPao.onHandleAlgorithmData(data);
    }

    /**
     * describe：内部类实现单例
     */
    private static class Holder {
        private static final MediaHelper instance = new MediaHelper();
    }
}
