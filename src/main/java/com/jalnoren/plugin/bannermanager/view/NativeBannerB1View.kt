/*
 * Builds the view for the "BannerB1" native banner position. It uses the platform's own view when
 * the response is rendered by the ad, and the local b1 layout otherwise. The view is returned at
 * once, while the image arrives later through Glide. When the image arrives, the icon's width is
 * resized to keep the image's aspect ratio at a fixed height, and then the icon is shown. The
 * "BannerB1" suffix is the one UmUtil checks for its extra activity page reports.
 */
package com.jalnoren.plugin.bannermanager.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.ad.NativeAdResponse
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.plugin.bannermanager.base.BaseBannerBView
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

/**
 * Package：com.jalnoren.plugin.bannermanager.view.NativeBannerB1View
 */
class NativeBannerB1View : BaseBannerBView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context?,
                attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    constructor(context: Context?,
                attrs: AttributeSet?,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override var activityName: String = ""

    /**
     * 创建广告 View，由广告平台渲染或使用本地布局
     *
     * @param nativeAdResponse 广告数据
     * @param adConfig config
     * @return 返回广告 View
     */
    override fun createAdView(nativeAdResponse: NativeAdResponse,
                          adConfig: AdConfigItemBean): ViewGroup {
        val innerView = if (nativeAdResponse.isRenderByAd()) {
            nativeAdResponse.getAdView()
        } else {
            View.inflate(context,
                R.layout.plugin_banner_manager_layout_native_b1,
                null) as ViewGroup
        }
        //icon 按固定高度等比缩放
        val iconView = innerView!!.findViewById<ImageView>(R.id.iv_icon)
        Glide.with(App.get())
            .load(nativeAdResponse.getImageUrl())
            .asBitmap()
            .override(UIUtil.dip2Px(100), UIUtil.dip2Px(39))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap,
                                             glideAnimation: GlideAnimation<in Bitmap>) {
                    resizeIcon(iconView, bitmap)
                    iconView?.setImageBitmap(bitmap)
                    iconView?.setVisibility(View.VISIBLE)
                }
            })
        return innerView
    }

    /**
     * @param iconImageView 显示 icon 的 View
     * @param bitmap 改 icon 的 Bitmap
     */
    private fun resizeIcon(iconImageView: ImageView?, bitmap: Bitmap) {
        if (iconImageView != null) {
            // Example: a 300 by 100 pixel bitmap with a targetHeight of 120 gives a width of 300 /
            // 100 * 120 = 360. toInt truncates any fraction.
            val targetHeight = UIUtil.dip2Px(40)
            val result = bitmap.getWidth() * 1.0f / bitmap.getHeight() * targetHeight
            // Only the width is changed. The height stays whatever the layout already set.
            val lp = iconImageView.getLayoutParams()
            lp.width = result.toInt()
        }
    }

    override fun getPositionStr(): String {
        return "BannerB1"
    }
}
