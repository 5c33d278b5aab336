/*
 * Builds a Retrofit client for the notification endpoint, with Gson decoding the responses.
 * postNotify sends platform, channel, lang and age as form fields in a POST to the URL given on
 * each call. A full URL passed there replaces the base URL.
 */
package com.jalnoren.plugin.notification.dl;

import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.utils.UrlUtil;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 推送通知接口
 */
public class NotifyManager {

    public interface NotifyService {
        @FormUrlEncoded
        @POST
        Call<NotifyBean> postNotify(@Url String url,
                                    @Field("platform") String platform,
                                    @Field("channel") String channel,
                                    @Field("lang") String lang,
                                    @Field("age") String age);
    }

    /**
     * Builds a new Retrofit instance on every call; nothing is cached.
     */
    public static NotifyService get() {
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getURL4JalnorenManager())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NotifyService.class);
    }
}
