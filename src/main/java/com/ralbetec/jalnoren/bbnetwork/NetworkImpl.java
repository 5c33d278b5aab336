/*
 * Implements INetwork by forwarding almost every setting to the IBBNetwork from
 * BBNetwork.getInstance() and returning this, so calls can be chained. Construction runs init,
 * which applies the default setup once per process: AES encryption, the common-header, cache and
 * URL-validation interceptors, cookies, cache directory and size, timeouts, base URL and SSL
 * certificates from the init callback. Alongside the forwarded settings, it keeps the class names
 * passed to create and its own parsed base URL, which NetworkManager.getBaseUrl combines to find
 * the URL for a service. Header and time queries are answered by BusinessXXTeaHeader and
 * ServiceTimeManager.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.interceptor.CacheInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.GlobalInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.UrlValidationInterceptor;
import com.ralbetec.jalnoren.bbnetwork.logging.ILoggingController;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLoggingInterceptor;
import com.ralbetec.jalnoren.bbnetwork.manager.ServiceTimeManager;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

class NetworkImpl implements INetwork {

    /**
     * Because this flag is static, init runs only for the first instance constructed in the
     * process; instances made later for other channel names skip the default setup.
     */
    private static boolean hasInit = false;
    private final IBBNetwork mNetwork;
    /**
     * Fully qualified names of the services passed to create, read by containsService; the same
     * name is added again on each create.
     */
    private final CopyOnWriteArrayList<String> serviceClassList = new CopyOnWriteArrayList<>();
    /**
     * Set only by setBaseUrl; the URL that init gives mNetwork is not stored here, so getBaseUrl
     * returns null until setBaseUrl is called.
     */
    private HttpUrl baseHttpUrl;

    /**
     * Kept so that useCommonHeader adds the global header interceptor at most once per instance.
     */
    private GlobalInterceptor mGlobalInterceptor;

    /**
     * init reads NetworkUtil's init callback, so that callback has to be set before the first
     * instance is constructed.
     */
    public NetworkImpl(String platform){
        mNetwork = BBNetwork.getInstance();
        init();
    }


    @Override
    public INetwork setDebug(boolean debug) {
        mNetwork.setDebug(debug);
        return this;
    }

    @Override
    public boolean isDebug() {
        return mNetwork.isDebug();
    }

    @Override
    public <T> T create(Class<T> service) {
        // In debug builds the logging interceptor is added before the service is built.
        if(BBHelper.isDebug()){
            addInterceptor(NetLoggingInterceptor.getInstance());
        }
        serviceClassList.add(service.getName());
        return mNetwork.create(service);
    }

    @Override
    public <T> T create(Class<T> service, OkHttpClient client) {
        if(BBHelper.isDebug()){
            addInterceptor(NetLoggingInterceptor.getInstance());
        }
        serviceClassList.add(service.getName());
        return mNetwork.create(service, client);
    }

    @Override
    public INetwork setBaseUrl(String baseUrl) {
        // HttpUrl.parse yields null for a malformed URL, and getBaseUrl then returns that null;
        // the value is not forwarded to mNetwork.
        this.baseHttpUrl = HttpUrl.parse(baseUrl);
        return this;
    }

    @Override
    public HttpUrl getBaseUrl() {
        return baseHttpUrl;
    }

    @Override
    public INetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        mNetwork.addCallAdapterFactory(factory);
        return this;
    }

    @Override
    public INetwork addConverterFactory(Converter.Factory converterFactory) {
        mNetwork.addConverterFactory(converterFactory);
        return this;
    }

    @Override
    public INetwork setLog(boolean isLog) {
        mNetwork.setLog(isLog);
        return this;
    }

    @Override
    public INetwork setCookie(boolean cookie) {
        mNetwork.setCookie(cookie);
        return this;
    }

    @Override
    public INetwork setCookie(boolean enable, SharedPreferences preferences) {
        mNetwork.setCookie(enable,preferences);
        return this;
    }

    @Override
    public INetwork setReadTimeout(long readTimeout) {
        mNetwork.setReadTimeout(readTimeout);
        return this;
    }

    @Override
    public INetwork setWriteTimeout(long writeTimeout) {
        mNetwork.setWriteTimeout(writeTimeout);
        return this;
    }

    @Override
    public INetwork setConnectTimeout(long connectTimeout) {
        mNetwork.setConnectTimeout(connectTimeout);
        return this;
    }

    @Override
    public INetwork addInterceptor(Interceptor interceptor) {
        mNetwork.addInterceptor(interceptor);
        return this;
    }

    @Override
    public INetwork addNetworkInterceptor(Interceptor interceptor) {
        mNetwork.addNetworkInterceptor(interceptor);
        return this;
    }

    @Override
    public INetwork setCacheTime(long cacheTime) {
        mNetwork.setCacheTime(cacheTime);
        return this;
    }

    @Override
    public long getCacheTime() {
        return mNetwork.getCacheTime();
    }

    @Override
    public INetwork setCacheMaxSize(long maxSize) {
        mNetwork.setCacheMaxSize(maxSize);
        return this;
    }

    @Override
    public long getCacheMaxSize() {
        return mNetwork.getCacheMaxSize();
    }

    @Override
    public INetwork setCacheVersion(int cacheVersion) {
        mNetwork.setCacheVersion(cacheVersion);
        return this;
    }

    @Override
    public INetwork setCacheDirectory(File directory) {
        mNetwork.setCacheDirectory(directory);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return mNetwork.getCacheDirectory();
    }

    @Override
    public INetwork setSslSocketFactory() {
        mNetwork.setSslSocketFactory();
        return this;
    }

    @Override
    public INetwork setSslSocketFactory(InputStream... certificates) {
        mNetwork.setSslSocketFactory(certificates);
        return this;
    }

    @Override
    public INetwork setSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        mNetwork.setSslSocketFactory(bksFile, password, certificates);
        return this;
    }

    @Override
    public INetwork hostnameVerifier(HostnameVerifier hostnameVerifier) {
        mNetwork.hostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public INetwork hostnameVerifier() {
        // Uses the platform's default HTTPS hostname verifier.
        hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return this;
    }

    @Override
    public ILoggingController getLoggingController() {
        // The shared singleton interceptor, the same one added in debug builds.
        return NetLoggingInterceptor.getInstance();
    }

    @Override
    public INetwork setHeaders(Map<String, String> headers) {
        mNetwork.setHeaders(headers);
        return this;
    }

    @Override
    public INetwork shieldedInformationAcquisition(boolean shieldedInformationAcquisition) {
        mNetwork.shieldedInformationAcquisition(shieldedInformationAcquisition);
        return this;
    }

    @Override
    public Map<String, String> getHeadInfo() {
        return new BusinessXXTeaHeader().getWebHeaderMap();
    }

    @Override
    public Map<String, String> getBaseHeadInfo(String[] params) {
        // Copies only the requested keys whose values are non-null and non-empty as text; for
        // example, params [k1, k2, k3] with k1→"v", k2 mapped to null and k3 absent give {k1=v}.
        Map<String, String> headMap = new BusinessXXTeaHeader().getWebMergeHeaderMap();
        Map<String,String> result = new HashMap<>(8);
        for (String key: params) {
            Object value = headMap.get(key);
            if(value != null){
                // String.valueOf turns a non-string value into its text form before the empty
                // check.
                String valueStr = String.valueOf(value);
                if(!TextUtils.isEmpty(valueStr)){
                    result.put(key, valueStr);
                }
            }
        }
        return result;
    }

    @Override
    public void initWebData(WebData webData) {
        new BusinessXXTeaHeader().initWebData(webData);
    }

    @Override
    public long currentTimeMillis() {
        // Answered by ServiceTimeManager, not System.currentTimeMillis.
        return ServiceTimeManager.getServiceTime();
    }

    @Override
    public boolean containsService(String className) {
        // Null or empty names answer false; any other name needs an exact match with a name
        // recorded by create.
        if(TextUtils.isEmpty(className)){
            return false;
        }
        return serviceClassList.contains(className);
    }


    @Override
    public INetwork useCache() {
        // Each call adds another CacheInterceptor, unlike useCommonHeader, which guards against
        // repeats.
        addInterceptor(new CacheInterceptor());
        return this;
    }

    @Override
    public INetwork useCommonHeader() {
        // Repeated calls return early, so init and any later caller share one GlobalInterceptor.
        if(mGlobalInterceptor != null){
            return this;
        }
        mGlobalInterceptor = new GlobalInterceptor();
        addInterceptor(mGlobalInterceptor);
        return this;
    }

    @Override
    public INetwork useUrlValidation() {
        addInterceptor(new UrlValidationInterceptor());
        return this;
    }

    private void init() {
        if(hasInit){
            return;
        }
        hasInit = true;
        mNetwork.setEncryptType(EncryptTypeEnum.AES);
        // Chained in order through this instance's own methods; the cache size is 100 * 1024 *
        // 1024 = 104,857,600 bytes (100 MiB), and the timeouts are passed as 30 for read and 8 for
        // connect, in whatever unit IBBNetwork uses.
        useCommonHeader().useCache().useUrlValidation()
                .hostnameVerifier()
                .setCookie(true)
                .setCacheDirectory(new File(BBModuleManager.getContext().getCacheDir(), "HttpCache"))
                .setCacheMaxSize(100 * 1024 * 1024)
                .setReadTimeout(30)
                .setConnectTimeout(8);

        mNetwork.setBaseUrl("https://api-host.example");

        // Certificates come from the callback registered through NetworkManager.init; a null array
        // falls back to the no-argument SSL setup.
        InputStream[] certificates = NetworkUtil.getInitCallback().getTrustManager();
        if(certificates == null){
            setSslSocketFactory();
        }else {
            setSslSocketFactory(certificates);
        }

        // Debug builds get the logging interceptor from the start, before any service is created.
        if(BBHelper.isDebug()){
            addInterceptor(NetLoggingInterceptor.getInstance());
        }
    }

    @Deprecated
    @Override
    public INetwork useDefaultConfig() {
        // Has no effect; the defaults are already applied when the constructor runs init.
        return this;
    }
}
