/*
 * Public contract of the network library. Configuration calls return the same IBBNetwork so they
 * can be chained, and they cover Retrofit, OkHttp, encryption, headers, cookies, TLS and cache
 * settings. create returns an implementation of a service interface, either with the library's own
 * client or with a caller-supplied OkHttpClient.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * 网络库对外接口，所有设置方法返回自身以便链式调用
 */
public interface IBBNetwork {

    IBBNetwork setBaseUrl(String baseUrl);

    IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory);

    IBBNetwork addConverterFactory(Converter.Factory factory);

    IBBNetwork setEncryptType(EncryptTypeEnum encryptTypeEnum);

    EncryptTypeEnum getEncryptTypeEnum();

    IBBNetwork setHeaders(Map<String, String> headers);

    IBBNetwork setCookie(boolean enable);

    IBBNetwork setCookie(boolean enable, SharedPreferences userSharedPreferences);

    IBBNetwork setReadTimeout(long timeout);

    IBBNetwork setWriteTimeout(long timeout);

    IBBNetwork setConnectTimeout(long timeout);

    /**
     * The three setSslSocketFactory overloads take the same arguments as the
     * SSLUtils.getSslSocketFactory overloads. With no arguments the system's trusted certificates
     * apply. With server certificate streams only those are trusted. The last overload adds a BKS
     * client keystore and its password for mutual TLS.
     */
    IBBNetwork setSslSocketFactory();

    IBBNetwork setSslSocketFactory(InputStream... certificates);

    IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates);

    IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier);

    IBBNetwork followRedirects(boolean enable);

    IBBNetwork followSslRedirects(boolean enable);

    /**
     * Shares its name with the volatile flag in Header, whose comment says it blocks device
     * information collection.
     */
    IBBNetwork shieldedInformationAcquisition(boolean enable);

    IBBNetwork setProxy(Proxy proxy);

    IBBNetwork setDns(Dns dns);

    IBBNetwork setEventListenerFactory(EventListener.Factory factory);

    IBBNetwork addInterceptor(Interceptor interceptor);

    IBBNetwork addNetworkInterceptor(Interceptor interceptor);

    IBBNetwork setLog(boolean isShowLog);

    IBBNetwork setDebug(boolean isDebug);

    boolean isDebug();

    <T> T create(Class<T> service);

    <T> T create(Class<T> service, OkHttpClient client);

    IBBNetwork setCacheMode(CacheMode cacheMode);

    IBBNetwork setCacheTime(long cacheTime);

    long getCacheTime();

    /**
     * Cache size, directory, mode and time correspond to the settings kept by CacheClient, which
     * rebuilds its disk Cache when the size or directory changes.
     */
    IBBNetwork setCacheMaxSize(long maxSize);

    long getCacheMaxSize();

    IBBNetwork setCacheVersion(int cacheVersion);

    IBBNetwork setCacheDirectory(File directory);

    File getCacheDirectory();

    IBBNetwork setCacheDiskConverter(IDiskConverter converter);

    IBBNetwork setCacheFileSystemImpl(FileSystem fileSystem);

    /**
     * BaseHeader builds the encrypted dynamic request header; getCustomHeader returns the header
     * object registered here.
     */
    IBBNetwork addCustomHeader(BaseHeader baseHeader);

    BaseHeader getCustomHeader();
}
