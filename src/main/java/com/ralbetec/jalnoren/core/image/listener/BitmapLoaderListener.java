/*
 * Callback for loadBitmap: receives the decoded Bitmap, or a failure with no details.
 */
package com.ralbetec.jalnoren.core.image.listener;

import android.graphics.Bitmap;

/**
 * 位图加载结果
 */
public interface BitmapLoaderListener {
    void onSuccess(Bitmap bitmap);

    void onError();
}
