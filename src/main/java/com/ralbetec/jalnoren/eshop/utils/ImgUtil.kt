/*
 * Fetches a bitmap for a url through ImageLoaderManager and shows it on a view, reporting each
 * outcome to EshopAioManager.recordImageLoad. A null or empty url returns at once with no report.
 * On success the bitmap becomes an ImageView's drawable or a ViewGroup's background. Loader errors
 * and synchronously thrown exceptions are both recorded as failures carrying the url.
 */
package com.ralbetec.jalnoren.eshop.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager

object ImgUtil {
    fun initImage(context: Context, view: View, url: String?, useCache: Boolean = true) {
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            ImageLoaderManager.getInstance().loadBitmap(context, url, object : BitmapLoaderListener{
                override fun onSuccess(bitmap: Bitmap?) {
                    // A null bitmap yields a null drawable, which clears the image or background
                    // below, yet the load is still recorded as a success.
                    val drawable: BitmapDrawable? =
                        bitmap?.let {
                            BitmapDrawable(context.resources, bitmap)
                        }
                    EshopAioManager.recordImageLoad(true, "${url}_加载成功")

                    // Views that are neither ImageView nor ViewGroup are left unchanged.
                    if (view is ImageView) {
                        view.setImageDrawable(drawable)
                    } else if (view is ViewGroup){
                        view.background = drawable
                    }
                }

                override fun onError() {
                    EshopAioManager.recordImageLoad(false, url.toString())
                }

            })
        } catch (e: Exception) {
            // Only exceptions thrown while starting the load land here, and the report joins the
            // url and the exception message with an underscore.
            e.printStackTrace()
            EshopAioManager.recordImageLoad(false, "${url}_${e.message}")
        }
    }
}
