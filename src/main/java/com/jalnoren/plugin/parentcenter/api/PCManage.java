/*
 * Caches one Retrofit PCService built with OkHttp, Gson and the RxJava call adapter. get builds it
 * on first use from the address set by setBaseUrl, or from UrlUtil's base URL if none is set.
 * setBaseUrl stores the address and drops the cached service, so the next get rebuilds it. Both
 * methods are synchronized on the class.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.plugin.parentcenter.util.UrlUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 家长中心接口的入口：PCService 建在 UrlUtil.baseUrl（或 setBaseUrl 给定的地址）上
 */
public class PCManage {

    private static String baseUrl;
    private static PCService service;

    public static synchronized PCService get() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl != null ? baseUrl : UrlUtil.INSTANCE.getBaseUrl())
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(PCService.class);
        }
        return service;
    }

    /**
     * 指定服务器地址（以 "/" 结尾），下次 get() 时生效
     */
    public static synchronized void setBaseUrl(String url) {
        // Passing null brings back UrlUtil's default address.
        baseUrl = url;
        service = null;
    }
}
