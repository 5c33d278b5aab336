/*
 * Declares a Retrofit call that form-encodes ad_type and POSTs it to a URL given by the caller.
 * The raw string body comes back wrapped in Response through an RxJava Observable.
 */
package com.jalnoren.plugin.babybusinterstitial.dl

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 启动插屏接口
 */
interface BBInterstitialService {

    @FormUrlEncoded
    @POST
    fun postAdType(
        @Url url: String,
        @Field("ad_type") code: String
    ): Observable<Response<String>>
}
