/*
 * Defines the Retrofit interfaces for payment calls and builds them on demand. Every call posts
 * form fields to an endpoint passed through @Url, which Retrofit resolves against the base URL
 * from UrlUtil; an absolute URL replaces the base. PayService decodes JSON with Gson, and
 * StringService uses the scalars converter so the raw body string comes back unchanged.
 */
package com.jalnoren.plugin.pay.dl;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.pay.bean.OrderInfoBean;
import com.jalnoren.plugin.pay.bean.PayStatusBean;
import com.jalnoren.plugin.pay.bean.WeChatOrderInfoBean;
import com.jalnoren.utils.UrlUtil;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 支付相关接口
 */
public class PayManager {

    /**
     * Three form POSTs: the pay status, and order creation in two forms whose fields match but
     * whose responses differ.
     */
    public interface PayService {
        @FormUrlEncoded
        @POST
        Call<BaseNetBean<PayStatusBean>> postPayStatus(@Url String url,
                                                       @Field("deviceid") String deviceId,
                                                       @Field("platform") String platform,
                                                       @Field("type") String type);

        /**
         * The body is parsed as BaseNetBean wrapping an OrderInfoBean.
         */
        @FormUrlEncoded
        @POST
        Call<BaseNetBean<OrderInfoBean>> postOrderInfo(@Url String url,
                                                       @Field("androidid") String androidId,
                                                       @Field("platform") String platform,
                                                       @Field("packname") String packName,
                                                       @Field("appname") String appName,
                                                       @Field("time") String time,
                                                       @Field("deviceid") String deviceId,
                                                       @Field("model") String model,
                                                       @Field("goodsid") String goodsId,
                                                       @Field("phone") String phone,
                                                       @Field("type") String type);

        /**
         * Takes the same ten form fields as postOrderInfo, but the body is parsed directly as
         * WeChatOrderInfoBean with its own status and data.
         */
        @FormUrlEncoded
        @POST
        Call<WeChatOrderInfoBean> postWeChatOrderInfo(@Url String url,
                                                      @Field("androidid") String androidId,
                                                      @Field("platform") String platform,
                                                      @Field("packname") String packName,
                                                      @Field("appname") String appName,
                                                      @Field("time") String time,
                                                      @Field("deviceid") String deviceId,
                                                      @Field("model") String model,
                                                      @Field("goodsid") String goodsId,
                                                      @Field("phone") String phone,
                                                      @Field("type") String type);
    }

    /**
     * Call<String> depends on the scalars converter installed by getStringInstance; the Gson
     * builder in get() would try to parse the body as JSON.
     */
    public interface StringService {
        /**
         * 第三方支付接口，请求体为 sendData=加密数据，返回同样格式的字符串
         */
        @FormUrlEncoded
        @POST
        Call<String> postWeChatWithThirdParty(@Url String url, @Field("sendData") String data);
    }

    /**
     * Builds a new Retrofit and service proxy on every call, so nothing is cached and the base URL
     * is read again each time.
     */
    public static PayService get() {
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getURL4JalnorenManager())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PayService.class);
    }

    /**
     * Same builder as get(), but with ScalarsConverterFactory, so the response body maps to a
     * String.
     */
    public static StringService getStringInstance() {
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getURL4JalnorenManager())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(StringService.class);
    }
}
