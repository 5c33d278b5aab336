/*
 * Runs the self-ad HTTP calls through one lazily created Retrofit service. The ad list is posted
 * as form fields and comes back as raw text, and the third-party ad is fetched with GET and parsed
 * by Gson. Both calls take a full address per request, so the base URL only supplies a default
 * host.
 */
package com.jalnoren.plugin.babybusad.dl;

import com.jalnoren.plugin.babybusad.bean.ThirdPartyADBean;
import com.jalnoren.utils.UrlUtil;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 自有广告的网络请求：广告列表（返回加密的文本）和第三方广告
 */
public class BBADManager {

    private static BBADManager instance;
    private final Service service;

    private BBADManager() {
        // Scalars is registered before Gson, so Call<String> receives the raw body. The base is
        // the root of the resource host, and HttpUrl.get throws if that address is malformed.
        service = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(UrlUtil.getUrl4ResourceUrl()).resolve("/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Service.class);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized BBADManager get() {
        if (instance == null) {
            instance = new BBADManager();
        }
        return instance;
    }

    /**
     * 返回文本的请求
     */
    public static BBADManager getStringInstance() {
        return get();
    }

    /**
     * 广告位列表：data 为加密的请求参数，token 和 aesKey 为本次启动的令牌和密钥
     */
    public Call<String> postADList(String url, String data, String enToken, String enAesKey) {
        return service.postADList(url, data, enToken, enAesKey);
    }

    public Call<ThirdPartyADBean> requestThirtyPartyAd(String url) {
        return service.requestThirtyPartyAd(url);
    }

    interface Service {
        @FormUrlEncoded
        @POST
        Call<String> postADList(@Url String url, @Field("data") String data, @Field("token") String token,
                                @Field("key") String aesKey);

        @GET
        Call<ThirdPartyADBean> requestThirtyPartyAd(@Url String url);
    }
}
