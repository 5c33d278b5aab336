/*
 * Builds Retrofit services for ad endpoints. One is backed by Gson and returns ThirdPartyADBean;
 * the other uses the scalars converter and returns raw strings. Both share the same base URL and
 * deliver callbacks through UIUtil.postTaskSafely.
 */
package com.jalnoren.dl;

import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 公共接口；回调在主线程
 */
public class BaseManager {

    public interface BaseService {
        /** 第三方广告素材，地址由广告数据给出 */
        @GET
        Call<ThirdPartyADBean> requestThirtyPartyAd(@Url String url);
    }

    /**
     * 返回文本的请求（第三方广告的曝光、点击监测地址）
     */
    public interface StringService {
        /**
         * The scalars converter hands back the response body as a plain String without parsing it.
         */
        @GET
        Call<String> getMiaozhenAnalytics(@Url String url);
    }

    /**
     * A new Retrofit instance and service are built on every call and nothing is cached; keep the
     * returned service when making several requests.
     */
    public static BaseService get() {
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getURL4JalnorenManager())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(UIUtil::postTaskSafely)
                .build()
                .create(BaseService.class);
    }

    public static StringService getStringInstance() {
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getURL4JalnorenManager())
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(UIUtil::postTaskSafely)
                .build()
                .create(StringService.class);
    }
}
