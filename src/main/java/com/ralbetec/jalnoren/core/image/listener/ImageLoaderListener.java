/*
 * Callback for view loads; neither method carries the image or the error.
 */
package com.ralbetec.jalnoren.core.image.listener;

/**
 * 图片加载结果
 */
public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}
