/*
 * Builds one Retrofit client and exposes its five POST endpoints as RxJava 2 Observables of
 * Response, so callers see both the HTTP status and the body. The base URL is only the root of
 * UrlUtil.getAdConfigUrl(). Each call passes its own url through @Url: an absolute url overrides
 * the base, and a relative one resolves against that root. Every endpoint except
 * requestAlgorithmData sends url-encoded form fields. No request runs until its Observable is
 * subscribed.
 */
package com.jalnoren.plugin.admanager.dl;

import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.utils.UrlUtil;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 广告管理的网络请求；每个请求的地址由 UrlUtil 给出
 */
public class AdManagerManager {

    private static AdManagerManager instance;
    private final Service service;

    private AdManagerManager() {
        // resolve("/") keeps only the scheme, host and port, because Retrofit requires a base url
        // ending in "/". HttpUrl.get throws IllegalArgumentException for an unparseable url, which
        // makes getInstance throw. The Scalars converter is registered first so Response<String>
        // bodies stay raw text, and other types fall through to Gson.
        service = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(UrlUtil.getAdConfigUrl()).resolve("/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Service.class);
    }

    /**
     * Synchronized lazy creation gives one shared client. Its base url is fixed at the first call.
     */
    public static synchronized AdManagerManager getInstance() {
        if (instance == null) {
            instance = new AdManagerManager();
        }
        return instance;
    }

    public Observable<Response<AdConfigBean>> requestAdConfigObservable(String url, String platform, String packName, String verCode, String channel, String lang, String manufacturer) {
        return service.requestAdConfig(url, platform, packName, verCode, channel, lang, manufacturer);
    }

    public Observable<Response<OpenTypeBean>> requestAdSwitchObservable(String url, String platform, String channel, String packName, String lang, String manufacturer, String verCode) {
        return service.requestAdSwitch(url, platform, channel, packName, lang, manufacturer, verCode);
    }

    /**
     * Uses the same endpoint method as requestDomesticAdList; the two differ only in the url the
     * caller passes.
     */
    public Observable<Response<String>> requestGoogleAdList(String url, String position) {
        return service.requestAdList(url, position);
    }

    public Observable<Response<String>> requestDomesticAdList(String url, String position) {
        return service.requestAdList(url, position);
    }

    public Observable<Response<String>> requestAlgorithmData(String url) {
        return service.requestAlgorithmData(url);
    }

    /**
     * ageTime is sent as the age form field in decimal text.
     */
    public Observable<Response<AdConfigBean>> getBiapData(String url, String packName, String country, String verCode, String platform, long ageTime) {
        return service.getBiapData(url, packName, country, verCode, platform, ageTime);
    }

    /**
     * Parameter order differs between requestAdConfig and requestAdSwitch, so each wrapper must
     * keep its arguments in the order of its Service signature.
     */
    interface Service {
        @FormUrlEncoded
        @POST
        Observable<Response<AdConfigBean>> requestAdConfig(@Url String url, @Field("platform") String platform, @Field("app_key") String packName,
                                                           @Field("app_version") String verCode, @Field("channel") String channel,
                                                           @Field("lang") String lang, @Field("manufacturer") String manufacturer);

        @FormUrlEncoded
        @POST
        Observable<Response<OpenTypeBean>> requestAdSwitch(@Url String url, @Field("platform") String platform, @Field("channel") String channel,
                                                           @Field("app_key") String packName, @Field("lang") String lang,
                                                           @Field("manufacturer") String manufacturer, @Field("app_version") String verCode);

        @FormUrlEncoded
        @POST
        Observable<Response<String>> requestAdList(@Url String url, @Field("position") String position);

        @POST
        Observable<Response<String>> requestAlgorithmData(@Url String url);

        @FormUrlEncoded
        @POST
        Observable<Response<AdConfigBean>> getBiapData(@Url String url, @Field("app_key") String packName, @Field("country") String country,
                                                       @Field("app_version") String verCode, @Field("platform") String platform,
                                                       @Field("age") long ageTime);
    }
}
