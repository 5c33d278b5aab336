/*
 * An ImageView that loads a bitmap by URL through ImageLoaderManager and reports to an
 * ImageLoaderListener. It calls onNetworkRequest first, then onSizeChange (when autoScale is set)
 * and onSuccess, or calls onError with the URL.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener

/**
 * 商品图片：加载位图后显示；autoScale 时按图片宽高比交给监听者调整尺寸
 */
class GoodsImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    fun loadImageUseCacheFirst(context: Context, url: String, autoScale: Boolean, listener: ImageLoaderListener) {
        listener.onNetworkRequest()
        ImageLoaderManager.getInstance().loadBitmap(context, url, object : BitmapLoaderListener {
            override fun onSuccess(bitmap: Bitmap?) {
                // The size is reported before the bitmap is set, so the listener can resize the
                // view first; its Boolean return is ignored.
                if (autoScale && bitmap != null) listener.onSizeChange(bitmap.width, bitmap.height)
                setImageBitmap(bitmap)
                // isCache is passed as false on both the success path and the error path.
                listener.onSuccess(bitmap, false)
            }

            override fun onError() {
                listener.onError(url, false)
            }
        })
    }

    interface ImageLoaderListener {
        fun onSuccess(bitmap: Bitmap?, isCache: Boolean)
        fun onError(msg: String, isCache: Boolean)
        fun onNetworkRequest()
        fun onSizeChange(width: Int, height: Int): Boolean
    }
}
