/*
 * Reports a splash preload request, or its error code, for each key.
 */
package com.jalnoren.interfaces;

/**
 * 开屏广告预加载回调
 */
public interface IPreloadOpenScreenCallback {
    void onRequest(String bbAdKey);

    void onError(String bbAdKey, String errorCode);
}
