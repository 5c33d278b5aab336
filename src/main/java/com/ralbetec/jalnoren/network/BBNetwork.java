/*
 * Hands out IBBNetwork instances cached per tag in a static concurrent map, creating each one on
 * first request under a class-level lock. The reserved default tag maps to an instance built on
 * the shared singleton clients, and the tagged lookups refuse that value, so only the no-argument
 * getInstance reaches it. Any other tag gets an implementation with its own HTTP and Retrofit
 * clients, optionally bound to a base URL when it is created. release() empties the map so later
 * lookups build new instances.
 */
package com.ralbetec.jalnoren.network;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * BBNetwork的管理类
 * 按tag缓存BBNetworkImpl，首次获取时使用双重检查加锁创建。
 */
public class BBNetwork {

    /**
     * 默认的Tag
     */
    private static final String TAG_DEFAULT = "default_tag_none";

    /**
     * 存储BBnetworkImpl的集合
     */
    @SuppressWarnings("all")
    private static ConcurrentHashMap<String, BBNetworkImpl> mNetworkImplMap = new ConcurrentHashMap<>();

    private BBNetwork() {
    }

    /**
     * 获取全局的OkHttpClient
     */
    public static OkHttpClient getGlobalHttpClient(){
        return HttpClient.getInstance().getOkHttpClient();
    }

    public static IBBNetwork getInstance() {
        return checkOrCreateNetworkImpl(TAG_DEFAULT,null);
    }

    /**
     * Returns null for the reserved default tag; a null tag passes the check and then fails in
     * ConcurrentHashMap.get with a NullPointerException.
     */
    public static IBBNetwork getInstance(String tag) {
        if (isIlLegalTag(tag)){
            return null;
        }else {
            return checkOrCreateNetworkImpl(tag,null);
        }
    }

    /**
     * The url is used only when the tag's instance is first created; if the tag is already cached,
     * the cached instance is returned and url is ignored.
     */
    public static IBBNetwork getInstance(String tag, String url) {
        if (isIlLegalTag(tag)){
            return null;
        }else {
            return checkOrCreateNetworkImpl(tag,url);
        }
    }

    private static boolean isIlLegalTag(String tag){
        return TAG_DEFAULT.equals(tag);
    }

    /**
     * The first lookup is lock-free for the common cached case; the second lookup inside the lock
     * stops two threads racing on the same new tag from each creating and storing an instance.
     */
    private static IBBNetwork checkOrCreateNetworkImpl(String tag, String url) {
        BBNetworkImpl network = mNetworkImplMap.get(tag);
        if(network == null){
            synchronized (BBNetwork.class){
                network = mNetworkImplMap.get(tag);
                if(network == null){
                    if (TAG_DEFAULT.equals(tag)){
                        network = new BBNetworkImpl();
                    }else {
                        // A null url picks the constructor that starts from the global Retrofit
                        // settings instead of a given base URL.
                        if (url == null){
                            network = new BBNetworkImpl(tag);
                        }else {
                            network = new BBNetworkImpl(tag,url);
                        }
                    }
                    mNetworkImplMap.put(tag,network);
                }
            }
        }
        return network;
    }

    /**
     * 初始化
     * @param tag tag
     * @return IBBNetwork
     */
    public static IBBNetwork build(String tag) {
        return getInstance(tag);
    }

    /**
     * 初始化
     * @param tag tag
     * @param url url
     * @return IBBNetwork
     */
    public static IBBNetwork build(String tag, String url) {
        return getInstance(tag,url);
    }

    private static void release(String tag){
        mNetworkImplMap.remove(tag);
    }

    /**
     * 清除所有缓存的BBNetworkImpl
     */
    public static void release(){
        // Instances already returned to callers keep working; only the cache is emptied, so the
        // next lookup for any tag creates a new instance.
        mNetworkImplMap.clear();
    }
}
