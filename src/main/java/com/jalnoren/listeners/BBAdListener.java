/*
 * Banner close and exposure events, each naming the key and unit id.
 */
package com.jalnoren.listeners;

/**
 * 国际版 banner 广告事件
 */
public interface BBAdListener {
    void onAdClose(String key, String unitId);

    void onAdExplore(String key, String unitId, String format);
}
