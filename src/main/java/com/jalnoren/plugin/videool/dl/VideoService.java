/*
 * Declares one form-encoded POST to a URL given per call, sending app_key and lang fields and
 * parsing the body as VideoListBean.
 */
package com.jalnoren.plugin.videool.dl;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 在线视频接口
 */
public interface VideoService {

    @FormUrlEncoded
    @POST
    Call<VideoListBean> getVideoList(@Url String url, @Field("app_key") String appKey, @Field("lang") String lang);
}
