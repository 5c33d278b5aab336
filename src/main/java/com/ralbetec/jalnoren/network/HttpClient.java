/*
 * Wraps one OkHttpClient.Builder and a lazily built OkHttpClient. Each setter applies its option
 * to the builder and then calls changed(), which clears the built client. The next getOkHttpClient
 * call therefore builds a fresh client with every option set so far, plus the cache currently held
 * by CacheClient. getInstance shares one configuration, while getNewInstance gives an independent
 * builder with its own options.
 */
package com.ralbetec.jalnoren.network;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttpClient的配置类，设置改变后下次获取时重新构建OkHttpClient
 */
public class HttpClient {

    /**
     * The builder outlives each rebuild, so options accumulate. Setting the same option again
     * overwrites its earlier value, while interceptors are appended.
     */
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient okHttpClient;

    private static class SingletonHolder {
        private static final HttpClient instance = new HttpClient();
    }

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return SingletonHolder.instance;
    }

    public static HttpClient getNewInstance() {
        return new HttpClient();
    }

    /**
     * The built client is reused until some setter resets it. The cache is fetched only here, so a
     * later CacheClient change is picked up only after another setter triggers a rebuild.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // 缓存目录、大小由全局的CacheClient决定
            builder.cache(CacheClient.getInstance().getCache());
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Returning this lets every setter end with return changed() for chaining.
     */
    private synchronized HttpClient changed() {
        okHttpClient = null;
        return this;
    }

    public HttpClient cookie(CookieJar cookieJar) {
        builder.cookieJar(cookieJar);
        return changed();
    }

    public HttpClient readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return changed();
    }

    public HttpClient writeTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return changed();
    }

    public HttpClient connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return changed();
    }

    public HttpClient sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        return changed();
    }

    public HttpClient hostnameVerifier(HostnameVerifier hostnameVerifier) {
        builder.hostnameVerifier(hostnameVerifier);
        return changed();
    }

    public HttpClient followRedirects(boolean enable) {
        builder.followRedirects(enable);
        return changed();
    }

    public HttpClient followSslRedirects(boolean enable) {
        builder.followSslRedirects(enable);
        return changed();
    }

    public HttpClient proxy(Proxy proxy) {
        builder.proxy(proxy);
        return changed();
    }

    public HttpClient dns(Dns dns) {
        builder.dns(dns);
        return changed();
    }

    public HttpClient eventListenerFactory(EventListener.Factory factory) {
        builder.eventListenerFactory(factory);
        return changed();
    }

    /**
     * 同一个拦截器对象只添加一次
     */
    public HttpClient addInterceptor(Interceptor interceptor) {
        // contains uses equals, so with default identity equality the same interceptor object is
        // added once, while two distinct objects of one class are both added. changed() still
        // forces a rebuild even when nothing was added.
        if (!builder.interceptors().contains(interceptor)) {
            builder.addInterceptor(interceptor);
        }
        return changed();
    }

    public HttpClient addNetworkInterceptor(Interceptor interceptor) {
        // The same add-once rule applies to the network interceptor list.
        if (!builder.networkInterceptors().contains(interceptor)) {
            builder.addNetworkInterceptor(interceptor);
        }
        return changed();
    }
}
