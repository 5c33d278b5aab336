/*
 * Groups view helpers: a press-scale touch effect, icon shadows and backgrounds, tablet detection,
 * text-width measuring, layout-size changes and a language lookup. The background helpers load a
 * given path through EshopImageLoadManager or Glide, and otherwise fall back to a parsed color.
 * They print exceptions instead of throwing them. The size helpers modify the view's existing
 * layout params, so the view must already have them.
 */
package com.ralbetec.jalnoren.eshop.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ralbetec.jalnoren.core.image.module.GlideApp
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager

object UIUtils {
    private val TAG = UIUtils::class.java.simpleName
    private var totalMem: Long = -1

    /**
     * 设置按钮按下缩放效果
     */
    fun setButtonAni(view: View) {
        // The listener passes each event to onTouchEvent before returning true, so clicks still
        // fire. Meanwhile the view scales to 0.95 on press and back to 1 on release or cancel.
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
            } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            v.onTouchEvent(event)
            true
        }
    }

    /**
     * 清除按钮点击效果
     */
    fun setButtonAniClear(view: View) {
        // Removing the listener ends the scale effect and restores the view's normal touch
        // handling.
        view.setOnTouchListener(null)
    }

    /**
     * 设置图标阴影
     */
    fun setImageShadow(
        bitmap: Bitmap,
        imageShadowView: ImageView
    ) {
        // extractAlpha keeps only the alpha channel, giving a silhouette of the icon that is then
        // shown in the shadow view.
        val offsetBmp = bitmap.extractAlpha()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.parseColor("#000000")
        val canvas = Canvas(offsetBmp)
        canvas.drawBitmap(offsetBmp, 0f, 0f, paint)
        imageShadowView.setImageBitmap(offsetBmp)
    }

    /**
     * 加载图标背景
     */
    fun setImageBackground(
        path: String?,
        color: String?,
        imageView: ImageView
    ) {
        try {
            // A non-empty path takes priority over color. Otherwise color and the fallback #EDF8FC
            // go through ColorUtils.getColor, and the result is parsed. Any parse failure is
            // printed and leaves the view unchanged.
            if (!TextUtils.isEmpty(path)) {
                EshopImageLoadManager.loadImage(imageView, path)
            } else {
                imageView.setBackgroundColor(
                    Color.parseColor(
                        ColorUtils.getColor(
                            color,
                            "#EDF8FC"
                        )
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载详情页图标背景
     */
    fun setDetailImageBackground(
        path: String?,
        color: String?,
        imageView: ImageView
    ) {
        try {
            // Same flow as setImageBackground, except the fallback handed to ColorUtils.getColor
            // is #FFFFFF.
            if (!TextUtils.isEmpty(path)) {
                EshopImageLoadManager.loadImage(imageView, path)
            } else {
                imageView.setBackgroundColor(
                    Color.parseColor(
                        ColorUtils.getColor(
                            color,
                            "#FFFFFF"
                        )
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 背景图
     */
    fun setImageBackground(
        path: String,
        imageView: ImageView
    ) {
        try {
            if (TextUtils.isEmpty(path)) {
                return
            }
            // Unlike the other overload, this loads the path with Glide into the ImageView's
            // content rather than its background, and it does nothing for an empty path.
            GlideApp.with(imageView)
                .load(path).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断是否为平板设备
     *
     * @param context
     * @return true:平板,false:手机
     */
    fun isTablet(context: Context): Boolean {
        // Masks the size bits of screenLayout, so large and xlarge screens count as tablets while
        // small and normal ones count as phones.
        return (context.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }


    /**
     * 根据字符串和字体的大小返回绘制文字的长度
     */
    fun calculateTextWidth(text: String, textSize: Float): Float {
        val textPaint = TextPaint()
        // Texts longer than 10 characters are measured 1 px larger. For example, an 11-character
        // string at 14f is measured at 15f.
        textPaint.textSize = if (text.length > 10) textSize + 1 else textSize
        return textPaint.measureText(text)
    }

    fun setViewWidth(view: View, width: Int) {
        setViewWidthAndHeight(view, width, 0)
    }

    fun setViewHeight(view: View, height: Int) {
        setViewWidthAndHeight(view, 0, height)
    }

    /**
     * A value of 0 means keep the current dimension, so neither size can be set to 0 here.
     * Reassigning layoutParams requests a new layout.
     */
    fun setViewWidthAndHeight(view: View, width: Int, height: Int) {
        val layoutParams = view.layoutParams
        if (height != 0) layoutParams.height = height
        if (width != 0) layoutParams.width = width
        view.layoutParams = layoutParams
    }

    fun getLanguage(): String{
        // Delegates to LanguageUtil in the shared utils package, not the internal one in this
        // package.
        return com.ralbetec.jalnoren.utils.LanguageUtil.getLanguage()
    }
}
