/*
 * Fluent configuration of a Retrofit-based network channel: most setters return the INetwork
 * itself so calls can be chained. create builds service proxies, optionally on a caller-supplied
 * OkHttpClient. It also covers timeouts, the cache size, time and directory, SSL certificates and
 * hostname checks, cookies, interceptors, headers and logging.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * 网络请求通道
 */
public interface INetwork {

    /**
     * Setters returning INetwork are meant to be chained, for example
     * setBaseUrl(...).setLog(true).useDefaultConfig().
     */
    INetwork setDebug(boolean debug);

    boolean isDebug();

    <T> T create(Class<T> service);

    <T> T create(Class<T> service, OkHttpClient client);

    INetwork setBaseUrl(String baseUrl);

    HttpUrl getBaseUrl();

    INetwork addCallAdapterFactory(CallAdapter.Factory factory);

    INetwork addConverterFactory(Converter.Factory converterFactory);

    INetwork setLog(boolean isLog);

    INetwork setCookie(boolean cookie);

    INetwork setCookie(boolean enable, SharedPreferences preferences);

    INetwork setReadTimeout(long readTimeout);

    INetwork setWriteTimeout(long writeTimeout);

    INetwork setConnectTimeout(long connectTimeout);

    INetwork addInterceptor(Interceptor interceptor);

    INetwork addNetworkInterceptor(Interceptor interceptor);

    INetwork setCacheTime(long cacheTime);

    long getCacheTime();

    INetwork setCacheMaxSize(long maxSize);

    long getCacheMaxSize();

    INetwork setCacheVersion(int cacheVersion);

    INetwork setCacheDirectory(File directory);

    File getCacheDirectory();

    /**
     * There are three SSL overloads: no arguments, trusted certificate streams only, or a BKS key
     * store with its password plus certificate streams.
     */
    INetwork setSslSocketFactory();

    INetwork setSslSocketFactory(InputStream... certificates);

    INetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    INetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    INetwork hostnameVerifier();

    ILoggingController getLoggingController();

    /**
     * getHeadInfo and getBaseHeadInfo read headers back; the latter takes an array of parameter
     * names.
     */
    INetwork setHeaders(Map<String, String> headers);

    INetwork shieldedInformationAcquisition(boolean shieldedInformationAcquisition);

    Map<String, String> getHeadInfo();

    Map<String, String> getBaseHeadInfo(String[] params);

    void initWebData(WebData webData);

    long currentTimeMillis();

    boolean containsService(String serviceName);

    INetwork useCommonHeader();

    INetwork useCache();

    INetwork useUrlValidation();

    INetwork useDefaultConfig();
}
