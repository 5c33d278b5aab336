package com.jalnoren.plugin.googleupdate.dl

import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Describe: 更新服务接口类
 */
interface BBUpdateService {

    /**
     * 检查更新
     */
    @FormUrlEncoded
    @POST
    fun checkUpdate(@Url url: String,
                    @Field("platform") platform: String,
                    @Field("app_key") appKey: String,
                    @Field("version") version: String,
                    @Field("channel") channel: String): Observable<Response<BaseNetBean<UpdateDataBean>>>
}
