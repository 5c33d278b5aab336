/*
 * Static front door to the pooled INetwork channels. init first pushes key, channel, product and
 * project settings into ProjectHelper and stores the init callback. It then fetches the default
 * channel, whose construction applies the default NetworkImpl setup, and adds the RxJava 1, RxJava
 * 2 and Gson factories to it. create and getInstance look channels up by name in NetWorkTaskPool,
 * building and pooling a NetworkImpl on first use, and getBaseUrl scans every pooled channel for
 * the one that created a given service. init has to run before the first channel is built, because
 * NetworkImpl's setup reads the stored callback.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.android.security.Core;
import com.ralbetec.jalnoren.bbnetwork.factory.GlobalGsonConverterFactory;
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkUtil;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Description：网络管理器，负责网络框架基础数据设置
 */
public class NetworkManager {

    //配置平台网络请求参数
    public static final String NETWORK_TASK_COMMON_RX_JSON = "platform";

    /**
     * Must run before the first getInstance or create call: the callback stored here is read when
     * the first NetworkImpl is built, and the keys and identifiers go into ProjectHelper before
     * any channel exists.
     */
    public static void init(String platformName, InitCallback initCallback){
        //设置加解密key参数
        ProjectHelper.setBusinessSecretKey(Core.Companion.stringForMd5());
        ProjectHelper.setBusinessXxteaKey(ProjectUtil.getSecuredServerKey());
        ProjectHelper.setChCode(ProjectUtil.getChannel());
        ProjectUtil.setPlatForm(platformName);
        ProjectHelper.setBusinessProductID(ProjectUtil.getProductId());
        ProjectHelper.setProjectID(ProjectUtil.getProjectId());

        // Stored before the getInstance call below, because constructing the first NetworkImpl
        // reads this callback for its certificates.
        NetworkUtil.setInitCallback(initCallback);

        // Both RxJava call adapters are registered, so services may return RxJava 1 or RxJava 2
        // types; useDefaultConfig has no effect here.
        getInstance(NETWORK_TASK_COMMON_RX_JSON)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GlobalGsonConverterFactory.create())
                .useDefaultConfig();
    }

    /**
     * 创建网络请求，使用平台网络请求参数通道
     * @param service 请求服务
     * @param <T>
     * @return
     */
    public static <T> T create(Class<T> service) {
        // Goes through the default channel, and builds it on first use if init has not run yet.
        return getInstance(NETWORK_TASK_COMMON_RX_JSON).create(service);
    }

    /**
     * 创建返回体为String的网络请求，使用平台网络请求参数通道（GlobalGsonConverterFactory直接返回文本）
     */
    public static <T> T createString(Class<T> service) {
        // Identical to create: string bodies are handled by the same converter that is set on the
        // default channel.
        return create(service);
    }

    /**
     * 创建网络请求，使用平台网络请求参数通道
     * @return
     */
    public static INetwork getInstance() {
        // Returns the same pooled instance that init configured and that create uses.
        return getInstance(NETWORK_TASK_COMMON_RX_JSON);
    }

    /**
     * 特殊需求创建网络请求通道
     * 注意：此方法创建网络请求通道，需要自行初始化设置网络请求的各项参数，辨别请求来源
     * @param name 请求通道标识，连接区分不同的服务请求
     * @return
     */
    public static INetwork getInstance(String name) {
        // An existing instance is returned unchanged, so settings applied to it earlier stay in
        // effect.
        INetwork mNetwork = NetWorkTaskPool.getInstance().get(name);
        if(mNetwork != null){
            return mNetwork;
        }
        // A new channel for any other name meets NetworkImpl's static init guard, so it gets none
        // of the default setup and needs its own configuration.
        mNetwork = new NetworkImpl(name);
        NetWorkTaskPool.getInstance().add(name , mNetwork);
        return mNetwork;
    }

    /**
     * 已废弃，返回不做任何处理的空实现
     * @return
     */
    @Deprecated
    public static INetwork getStringInstance() {
        // Every method is a no-op: setters return this, create returns null, and queries return
        // null, 0 or false, so services cannot be built through this instance.
        return new INetwork() {
            @Override
            public INetwork setDebug(boolean debug) {
                return this;
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public <T> T create(Class<T> service) {
                return null;
            }

            @Override
            public <T> T create(Class<T> service, OkHttpClient client) {
                return null;
            }

            @Override
            public INetwork setBaseUrl(String baseUrl) {
                return this;
            }

            @Override
            public HttpUrl getBaseUrl() {
                return null;
            }

            @Override
            public INetwork addCallAdapterFactory(CallAdapter.Factory factory) {
                return this;
            }

            @Override
            public INetwork addConverterFactory(Converter.Factory converterFactory) {
                return this;
            }

            @Override
            public INetwork setLog(boolean isLog) {
                return this;
            }

            @Override
            public INetwork setCookie(boolean cookie) {
                return this;
            }

            @Override
            public INetwork setCookie(boolean enable, SharedPreferences preferences) {
                return this;
            }

            @Override
            public INetwork setReadTimeout(long readTimeout) {
                return this;
            }

            @Override
            public INetwork setWriteTimeout(long writeTimeout) {
                return this;
            }

            @Override
            public INetwork setConnectTimeout(long connectTimeout) {
                return this;
            }

            @Override
            public INetwork addInterceptor(Interceptor interceptor) {
                return this;
            }

            @Override
            public INetwork addNetworkInterceptor(Interceptor interceptor) {
                return this;
            }

            @Override
            public INetwork setCacheTime(long cacheTime) {
                return this;
            }

            @Override
            public long getCacheTime() {
                return 0;
            }

            @Override
            public INetwork setCacheMaxSize(long maxSize) {
                return this;
            }

            @Override
            public long getCacheMaxSize() {
                return 0;
            }

            @Override
            public INetwork setCacheVersion(int cacheVersion) {
                return this;
            }

            @Override
            public INetwork setCacheDirectory(File directory) {
                return this;
            }

            @Override
            public File getCacheDirectory() {
                return null;
            }

            @Override
            public INetwork setSslSocketFactory() {
                return this;
            }

            @Override
            public INetwork setSslSocketFactory(InputStream... certificates) {
                return this;
            }

            @Override
            public INetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
                return this;
            }

            @Override
            public INetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
                return this;
            }

            @Override
            public INetwork hostnameVerifier() {
                return this;
            }

            @Override
            public ILoggingController getLoggingController() {
                return null;
            }

            @Override
            public INetwork setHeaders(Map<String, String> headers) {
                return this;
            }

            @Override
            public INetwork shieldedInformationAcquisition(boolean shieldedInformationAcquisition) {
                return this;
            }

            @Override
            public Map<String, String> getHeadInfo() {
                return null;
            }

            @Override
            public Map<String, String> getBaseHeadInfo(String[] params) {
                return null;
            }

            @Override
            public void initWebData(WebData webData) {

            }

            @Override
            public long currentTimeMillis() {
                return 0;
            }

            @Override
            public boolean containsService(String serviceName) {
                return false;
            }

            @Override
            public INetwork useCommonHeader() {
                return this;
            }

            @Override
            public INetwork useCache() {
                return this;
            }

            @Override
            public INetwork useUrlValidation() {
                return this;
            }

            @Override
            public INetwork useDefaultConfig() {
                return this;
            }
        };
    }

    /**
     * 根据服务类名查找其所属网络请求通道的BaseUrl
     * @param serviceName
     * @return
     */
    public static HttpUrl getBaseUrl(String serviceName) {
        // Returns the base URL of the first pooled channel found that created a service with this
        // class name, or null when none did or when that channel never had setBaseUrl called.
        HttpUrl httpUrl = null;
        Collection<INetwork> instances = NetWorkTaskPool.getInstance().getAllTask().values();
        for (INetwork network : instances) {
            if(network == null){
                continue;
            }
            // containsService needs the fully qualified name that create recorded, that is, the
            // value of Class.getName().
            if(network.containsService(serviceName)){
                httpUrl = network.getBaseUrl();
                break;
            }
        }
        return httpUrl;
    }

    /**
     * 网络库版本号，非宝宝体版本号
     */
    public static int getVersion() {
        // A library version constant, independent of the version values reported by
        // BaseServiceConfig.
        return 400000;
    }
}
