/*
 * Implements IBBNetwork as a fluent facade: each setter forwards its value to one of three
 * collaborators and returns this for chaining. An HttpClient wrapper receives OkHttp settings such
 * as timeouts, cookies, SSL, proxy and interceptors, a RetrofitClient receives the base URL and
 * factories, and a CacheClient receives cache settings. The constructor chosen decides whether the
 * HTTP and Retrofit clients are the shared singletons or new instances, while every constructor
 * uses the singleton CacheClient. create() validates the service class, then asks retrofitClient
 * to build a Retrofit from httpClient and produce the service proxy.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.interceptor.CommonHeaderInterceptor;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.SSLUtils;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 对外的网络实现类
 */
@SuppressWarnings("all")
public class BBNetworkImpl implements IBBNetwork {

    /**
     * 加解密类型
     */
    private EncryptTypeEnum mEncrypt = EncryptTypeEnum.XXTEA;
    /**
     * Both validation helpers return without checking while this is false.
     */
    @SuppressWarnings("all")
    private boolean isShowLog = false;

    /**
     * The shared singleton for the default constructor and a new instance for each tagged one, so
     * OkHttp settings on a tagged instance stay with that instance.
     */
    private HttpClient httpClient;

    private RetrofitClient retrofitClient;

    /**
     * Every constructor takes the CacheClient singleton, so cache settings made through any
     * instance apply to all of them.
     */
    private CacheClient cacheClient;

    /**
     * 用于custom的header
     */
    private BaseHeader mCustomHeader;

    /**
     * Read only by toString in this class.
     */
    private String mTag;

    /**
     * Because the singletons are used here, settings made through the default instance change the
     * same client that BBNetwork.getGlobalHttpClient returns.
     */
    public BBNetworkImpl() {
        mTag = "default";
        httpClient = HttpClient.getInstance();
        retrofitClient = RetrofitClient.getInstance();
        cacheClient = CacheClient.getInstance();
    }

    public BBNetworkImpl(String tag) {
        this.mTag = tag;
        httpClient = HttpClient.getNewInstance();
        // The new RetrofitClient is seeded from the global RetrofitClient's builder and factory
        // list rather than starting empty.
        retrofitClient = RetrofitClient.getNewInstance(RetrofitClient.getInstance().getRetrofitBuilder().build(),RetrofitClient.getInstance().getRetrofitFactorys());
        cacheClient = CacheClient.getInstance();
    }

    public BBNetworkImpl(String tag, String url) {
        this.mTag = tag;
        httpClient = HttpClient.getNewInstance();
        // Unlike the tag-only constructor, this one is not seeded from the global RetrofitClient;
        // the given url becomes the base URL right away.
        retrofitClient = RetrofitClient.getNewInstance();
        retrofitClient.setBaseUrl(url);
        cacheClient = CacheClient.getInstance();
    }

    @Override
    public String toString() {
        return "BBNetworkImpl{" +
                "mEncrypt=" + mEncrypt +
                ", isShowLog=" + isShowLog +
                ", httpClient=" + httpClient +
                ", retrofitClient=" + retrofitClient +
                ", cacheClient=" + cacheClient +
                ", mTag='" + mTag + '\'' +
                '}';
    }

    private Retrofit getGlobalRetrofit() {
        return getGlobalRetrofit(null);
    }

    /**
     * Passes both the optional override client, which may be null, and this instance's httpClient
     * wrapper to retrofitClient, which builds the Retrofit.
     */
    private Retrofit getGlobalRetrofit(OkHttpClient client) {
        return retrofitClient.getRetrofit(client, httpClient);
    }

    /**
     * Returns this instance's client, which is the global one only for the default-tag instance.
     */
    public OkHttpClient getGlobalHttpClient() {
        return httpClient.getOkHttpClient();
    }

    @Override
    public IBBNetwork setBaseUrl(String baseUrl) {
        retrofitClient.setBaseUrl(baseUrl);
        return this;
    }

    @Override
    public IBBNetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        retrofitClient.addCallAdapterFactory(factory);
        return this;
    }

    @Override
    public IBBNetwork addConverterFactory(Converter.Factory factory) {
        retrofitClient.addConverterFactory(factory);
        return this;
    }

    @Override
    public IBBNetwork setEncryptType(EncryptTypeEnum encryptTypeEnum){
        mEncrypt = encryptTypeEnum;
        return this;
    }

    @Override
    public EncryptTypeEnum getEncryptTypeEnum(){
        return mEncrypt;
    }

    @Override
    public IBBNetwork setHeaders(Map<String, String> headers) {
        // Each call builds a new CommonHeaderInterceptor from the given map and hands it to
        // addInterceptor.
        addInterceptor(new CommonHeaderInterceptor.Builder().addHeaderMapParams(headers).build());
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean enable) {
        // Passing false does nothing; a cookie jar installed earlier is not removed.
        if (enable){
            // Cookies are held in an in-memory SetCookieCache and persisted through
            // SharedPreferences obtained from the application context.
            httpClient.cookie(new PersistentCookieJar(
                    BBModuleManager.getContext(),
                    new SetCookieCache(),
                    new SharedPrefsCookiePersistor(BBModuleManager.getContext())));
        }
        return this;
    }

    @Override
    public IBBNetwork setCookie(boolean enable, SharedPreferences userSharedPreferences) {
        if (enable){
            // Same as the one-argument form except that persistence goes to the caller's
            // SharedPreferences instead of those derived from the application context.
            httpClient.cookie(new PersistentCookieJar(
                    BBModuleManager.getContext(),
                    new SetCookieCache(),
                    new SharedPrefsCookiePersistor(userSharedPreferences)));
        }
        return this;
    }

    @Override
    public IBBNetwork setReadTimeout(long timeout) {
        // The value is taken in seconds, so setReadTimeout(30) sets a 30-second read timeout; the
        // write and connect setters below work the same way.
        httpClient.readTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setWriteTimeout(long timeout) {
        httpClient.writeTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setConnectTimeout(long timeout) {
        httpClient.connectTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory() {
        // The three overloads differ only in the key material passed to SSLUtils; each installs
        // the resulting socket factory and trust manager together.
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory();
        httpClient.sslSocketFactory(sslParams.sslSocketFactory,sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream... certificates) {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory(certificates);
        httpClient.sslSocketFactory(sslParams.sslSocketFactory,sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory(bksFile,password,certificates);
        httpClient.sslSocketFactory(sslParams.sslSocketFactory,sslParams.trustManager);
        return this;
    }

    @Override
    public IBBNetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        httpClient.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public IBBNetwork followRedirects(boolean enable) {
        httpClient.followRedirects(enable);
        return this;
    }

    @Override
    public IBBNetwork followSslRedirects(boolean enable) {
        httpClient.followSslRedirects(enable);
        return this;
    }

    @Override
    public IBBNetwork shieldedInformationAcquisition(boolean enable) {
        // Sets a static flag on Header, so the setting applies across instances rather than to
        // this one.
        Header.setShieldedInformationAcquisition(enable);
        return this;
    }

    @Override
    public IBBNetwork setProxy(Proxy proxy) {
        httpClient.proxy(proxy);
        return this;
    }

    @Override
    public IBBNetwork setDns(Dns dns) {
        httpClient.dns(dns);
        return this;
    }

    @Override
    public IBBNetwork setEventListenerFactory(EventListener.Factory factory) {
        httpClient.eventListenerFactory(factory);
        return this;
    }

    @Override
    public IBBNetwork addInterceptor(Interceptor interceptor) {
        // Null is ignored.
        if (interceptor != null) {
            httpClient.addInterceptor(interceptor);
        }
        return this;
    }

    @Override
    public IBBNetwork addNetworkInterceptor(Interceptor interceptor) {
        // Unlike addInterceptor, this passes the value through without a null check.
        httpClient.addNetworkInterceptor(interceptor);
        return this;
    }

    @Override
    public IBBNetwork setLog(boolean isShowLog) {
        return this;
    }

    @Override
    public IBBNetwork setDebug(boolean isDebug) {
        // Stored as 1 or 0 under the key "isDebug" in the "uid" preferences, which every instance
        // reads, so the flag is not per tag.
        SpUtil.getInstance("uid").set("isDebug", isDebug ? 1 : 0);
        return this;
    }

    @Override
    public boolean isDebug() {
        // A missing key reads as 0 and so as false; any nonzero value counts as true.
        return SpUtil.getInstance("uid").get("isDebug", 0) != 0;
    }

    @Override
    public <T> T create(Class<T> service) {
        return create(service, null);
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        // Validation runs before any Retrofit is built, so for example an interface that extends
        // another interface fails here with IllegalArgumentException.
        validateServiceInterface(service);
        return getGlobalRetrofit(client).create(service);
    }

    /**
     * 校验是否添加了CommonHeaderInterceptor拦截器，仅在isShowLog时校验
     */
    private void validateInterceptor() {
        if (isShowLog) {
            boolean hasCustomInterceptor = false;
            for (Interceptor i : httpClient.getOkHttpClient().interceptors()) {
                // Comparing canonical names means only CommonHeaderInterceptor itself matches; a
                // subclass has a different name and is not counted.
                if (CommonHeaderInterceptor.class.getCanonicalName().equals(i.getClass().getCanonicalName())) {
                    hasCustomInterceptor = true;
                    break;
                }
            }
            if (!hasCustomInterceptor) {
                L.e("bbnetwork", "必须添加CommonHeaderInterceptor拦截器");
            }
        }
    }

    /**
     * 校验converter
     */
    private void validateConverter(Retrofit retrofit) {
        if (retrofit == null || !isShowLog) {
            return;
        }
        List<Converter.Factory> converterFactories = retrofit.converterFactories();
        List<String> converterNames = new ArrayList<>();
        for (Converter.Factory factory : converterFactories) {
            String className = factory.getClass().getName();
            // The loop breaks at the first repeated class name, so converterNames then holds only
            // the names up to that point and the check below looks at the last of those.
            if (converterNames.contains(className)) {
                L.e("bbnetwork", "converter【" + className + "】已存在");
                break;
            } else {
                converterNames.add(className);
            }
        }

        // Retrofit asks converter factories in list order and the Gson factory accepts any type,
        // so any factory added after it would never be reached.
        if (!"retrofit2.converter.gson.GsonConverterFactory".equals(converterNames.get(converterNames.size() - 1))) {
            L.e("bbnetwork", "兜底converter【retrofit2.converter.gson.GsonConverterFactory】必须最后加！！！");
        }
    }

    /**
     * 校验serviceInterface
     */
    private <T> void validateServiceInterface(Class<T> service) {
        if (service == null) {
            throw new IllegalArgumentException("API class can not be null.");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // An interface whose getInterfaces() is non-empty is rejected, even if the parent declares
        // no methods.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    @Override
    public IBBNetwork setCacheMode(CacheMode cacheMode) {
        // Goes to the shared CacheClient, so the mode changes for every BBNetworkImpl, not just
        // this one.
        cacheClient.setCacheMode(cacheMode);
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheClient.getCacheMode();
    }

    @Override
    public IBBNetwork setCacheTime(long cacheTime) {
        cacheClient.setCacheTime(cacheTime);
        return this;
    }

    @Override
    public long getCacheTime() {
        return cacheClient.getCacheTime();
    }

    @Override
    public IBBNetwork setCacheMaxSize(long maxSize) {
        cacheClient.setCacheMaxSize(maxSize);
        return this;
    }

    @Override
    public long getCacheMaxSize() {
        return cacheClient.getCacheMaxSize();
    }

    @Override
    public IBBNetwork setCacheVersion(int cacheVersion) {
        cacheClient.setCacheVersion(cacheVersion);
        return this;
    }

    @Override
    public IBBNetwork setCacheDirectory(File directory) {
        cacheClient.setCacheDirectory(directory);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return cacheClient.getCacheDirectory();
    }

    @Override
    public IBBNetwork setCacheDiskConverter(IDiskConverter converter) {
        cacheClient.setCacheDiskConverter(converter);
        return this;
    }

    @Override
    public IBBNetwork setCacheFileSystemImpl(FileSystem fileSystem) {
        cacheClient.setCacheFileSystemImpl(fileSystem);
        return this;
    }

    @Override
    public IBBNetwork addCustomHeader(BaseHeader baseHeader) {
        // Replaces any header set before; calling it twice keeps only the second BaseHeader.
        mCustomHeader = baseHeader;
        return this;
    }

    @Override
    public BaseHeader getCustomHeader() {
        return mCustomHeader;
    }
}
