/*
 * Process-wide holder that maps a channel name to its INetwork instance, created lazily through
 * the static holder idiom; NetworkManager both reads and fills it.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description： 网络请求通道实例池
 */
class NetWorkTaskPool {

    /**
     * A ConcurrentHashMap, so add and get may run from several threads; put replaces any instance
     * already held under the same key.
     */
    private Map<String, INetwork> networkTaskMap = new ConcurrentHashMap<>();

    private static class SingletonHolder {
        private static final NetWorkTaskPool instance = new NetWorkTaskPool();
    }

    private NetWorkTaskPool() {
    }

    public static NetWorkTaskPool getInstance() {
        return SingletonHolder.instance;
    }


    public void add(String key, INetwork network){
        if(networkTaskMap == null){
            networkTaskMap = new ConcurrentHashMap<>();
        }
        networkTaskMap.put(key, network);
    }

    public INetwork get(String key){
        if(networkTaskMap == null || networkTaskMap.isEmpty()){
            return null;
        }
        return networkTaskMap.get(key);
    }

    public Map<String, INetwork> getAllTask(){
        // Returns the live map, not a copy, so callers see later additions.
        return networkTaskMap;
    }
}
