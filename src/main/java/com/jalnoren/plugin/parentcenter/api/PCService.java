package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.LoginInfoBean;
import com.jalnoren.bean.ThirdPartyADBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdActivity;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.ApkDlUrlBean;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.BaseResponseBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.VersionBean;
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 描述：家长中新接口
 */
public interface PCService {
    /**
     * 1.1	登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/login/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> postLogin(@Field("phone") String phone,
                                                            @Field("ident") String ident,
                                                            @Field("platform") String platform,
                                                            @Field("device_name") String device_name,
                                                            @Field("password") String password);

    /**
     * 1.2	更新用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/updateUser/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> updateUser(@Field("userinfo") String param);

    /**
     * 1.3	注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/register/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> postRegister(@Field("phone") String phone,
                                                               @Field("ident") String ident,
                                                               @Field("platform") String platform,
                                                               @Field("device_name") String device_name,
                                                               @Field("password") String password,
                                                               @Field("code") String code);

    /**
     * 1.4	退出登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/logout/flag/1")
    Observable<BaseRespBean> postLogout(@Field("phone") String phone,
                                        @Field("ident") String ident);

    /**
     * 1.5	注销用户
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/offDevice/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> postOffDevice(@Field("phone") String phone,
                                                                @Field("ident") String ident,
                                                                @Field("platform") String platform,
                                                                @Field("device_name") String device_name,
                                                                @Field("off_ident") String off_ident,
                                                                @Field("code") String code);

    /**
     * 1.6	检查用户
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/checkUser/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> checkUser(@Field("phone") String phone,
                                                            @Field("ident") String ident);

    /**
     * 1.7	更新密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/updatePassword/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> updatePassword(@Field("phone") String phone,
                                                                 @Field("password") String password,
                                                                 @Field("new_password") String new_password);

    /**
     * 1.8	发送验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("User/sendCode/flag/1")
    Observable<BaseRespBean> postVerificationCode(@Field("phone") String phone);

    /**
     * 1.9	忘记密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/resetPassword/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> resetPassword(@Field("phone") String phone,
                                                                @Field("code") String code,
                                                                @Field("new_password") String new_password);

    /**
     * 1.10 第三方支付合并
     *
     * @return
     */
    @FormUrlEncoded
    @POST("Orders/mergePayment/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> mergePayment(@Field("phone") String phone,
                                                               @Field("ident") String ident,
                                                               @Field("dsn") String dsn);

    /**
     * 1.11 获取在线设备
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/getOnlineDevice/flag/1")
    Observable<BaseRespBean<List<LoginInfoBean>>> getOnlineDevice(@Field("phone") String phone);


    /**
     * 2.1	获取activity广告信息接口
     *
     * @return
     */
    @GET("Activity/getInfo/flag/1")
    Observable<BaseRespBean<List<AdActivity>>> getInfo();


    /**
     * 3.1	获取开机广告
     *
     * @param pos_name
     * @param app_key
     * @return
     */
    @FormUrlEncoded
    @POST("Activity/get_ad")
    Call<BaseRespBean<List<AdBean>>> getAd(@Field("pos_name") String pos_name,
                                           @Field("app_key") String app_key);

    /**
     * 获取第三方广告
     *
     * @param url
     * @return
     */
    @GET
    Call<ThirdPartyADBean> requestThirtyPartyAd(@Url String url);

    /**
     * 3.2	检查更新
     *
     * @param app_key
     * @param platform
     * @param lang_code
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<BaseRespBean<List<VersionBean>>> getVersion(@Url String url,
                                                           @Field("platform") String platform,
                                                           @Field("app_key") String app_key,
                                                           @Field("lang") String lang_code);

    /**
     * 3.3	统计广告接口
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("Activity/get_ad_count")
    Call<BaseRespBean> getAdCount(@Field("string") String data);

    /**
     * 3.4	获取视频播放地址
     *
     * @return
     */
    @GET("Feedback/get_zip_address")
    Observable<BaseRespBean<List<VideoZipBean>>> getZipAddress();

    /**
     * 3.5	获取apk下载地址
     *
     * @param app_key
     * @param platform
     * @param lang_code
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<BaseNetBean<ApkDlUrlBean>> postApkDlUrl(@Url String url,
                                                 @Field("lang") String lang_code,
                                                 @Field("app_key") String app_key,
                                                 @Field("platform") String platform);

    /**
     * 3.6	通用问题反馈
     *
     * @return
     */
    @FormUrlEncoded
    @POST("Feedback/add")
    Observable<BaseRespBean> postFeedback(@Field("equip_id") String serial_num,
                                          @Field("tel") String phone,
                                          @Field("equip_name") String model_num,
                                          @Field("contact") String address,
                                          @Field("wrong_type") String wrong_msg,
                                          @Field("suggest_discrib") String feedback_msg);

    /**
     * 3.7	获取签名接口
     */
    @POST
    Call<BaseRespBean<SignBean>> getSign(@Url String url);

    /**
     * 6.1	设置游戏保护接口
     *
     * @param data
     * @param night_state
     * @param day_time
     * @param night_time
     * @param use_length
     * @return
     */
    @FormUrlEncoded
    @POST("Rest/set_info")
    Call<BaseRespBean<RestBean>> postSettingInfo(@Field("data") String data,
                                                 @Field("night_state") String night_state,
                                                 @Field("day_time") String day_time,
                                                 @Field("night_time") String night_time,
                                                 @Field("use_length") String use_length);

    /**
     * 6.2	游戏保护
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("Rest/get_info")
    Call<BaseRespBean<RestBean>> getSettingInfo(@Field("data") String data);

    /**
     * 7.1	获取app信息
     *
     * @param app_key
     * @return
     */
    @FormUrlEncoded
    @POST("User/get_apps_info")
    Call<BaseRespBean<AppInfoBean>> postAppInfo(@Field("app_key") String app_key);

    /**
     * 7.2	获取用户信息
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("User/userinfo")
    Call<BaseRespBean<UserInfoBean>> postUserInfo(@Field("data") String user_id);

    /**
     * 7.3	用户是否登录
     *
     * @param user_id
     * @return
     */
    @FormUrlEncoded
    @POST("User/islogin")
    Call<BaseRespBean> postisLogin(@Field("data") String user_id);

    /**
     * 7.4	登录后校验
     *
     * @param user_id
     * @param dsn
     * @return
     */
    @FormUrlEncoded
    @POST("User/login_auth")
    Call<BaseRespBean<TokenKey>> postLoginAuth(@Field("data") String user_id,
                                               @Field("dsn") String dsn);

    /**
     * 7.5	添加宝宝信息
     *
     * @param uid
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("User/add_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> addBabyinfo(@Field("data") String uid,
                                                 @Field("info") String data);

    /**
     * 7.6	更新宝宝信息
     *
     * @param uid
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("User/update_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> updateBabyinfo(@Field("data") String uid,
                                                    @Field("info") String data);

    /**
     * 7.7	检查手机号是否存在
     *
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("User/exist_phone")
    Call<BaseRespBean> postExistphone(@Field("phone") String name);

    /**
     * 8.1	获取招财猫活动链接
     *
     * @return
     */
    @GET
    Observable<BaseResponseBean<List<ActivityBoonBean>>> postActivityBoon(@Url String url);

    /**
     * 8.2	获取招财猫第三方链接接口
     *
     * @return
     */
    @GET
    Observable<ThirdPartyADBean> getBoon(@Url String url);

    /**
     * 0.6	帖子详情
     *
     * @param postid
     * @return
     */
    @FormUrlEncoded
    @POST("User/post_detail")
    Call<BaseRespBean<PostContentBean>> postDetail(@Field("postid") String postid, @FieldMap Map<String, String> data);

    /**
     * 0.7	帖子详情的回复列表
     *
     * @param postid
     * @param pno
     * @return
     */
    @FormUrlEncoded
    @POST("User/post_detail_replylist")
    Call<PostRespBean<List<ReplyBean>>> postDetailReplylist(@Field("postid") String postid, @Field("pno") String pno, @FieldMap Map<String, String> data);

    /**
     * 8.3	招财猫点赞接口
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("User/my_thumpup")
    Call<BaseRespBean> postMyThumpup(@Field("data") String data);

    /**
     * 8.4	招财猫点赞未登录接口
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("User/thumpup_guest")
    Call<BaseRespBean> postThumpupGuest(@Field("dsn") String dsn, @Field("type") String type, @Field("id") String id);
}
