/*
 * Builds the shop page's top bar from an inflated layout that holds a close button and a VIP
 * button. At construction it inflates the layout, applies the current notch size as margins, and
 * styles both buttons from EshopConfigManager3 settings. While the view is attached, a
 * BBNotchChangeManager listener re-runs the same margin logic. Clicks work only after setAction is
 * called: close goes to the given UiCallback and VIP goes to ShopManager's callback.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.baseservice.BBNotchChangeManager
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AutoRelativeLayout(context, attrs, defStyleAttr) {

    private val closeButton: ImageView by lazy { findViewById<ImageView>(R.id.button_close) }
    private val vipButton: ImageView by lazy { findViewById<ImageView>(R.id.button_vip) }

    private val vipConfig: EshopConfigManager3 by lazy { EshopConfigManager3.get() }

    private var mAction: UiCallback? = null
    /**
     * Kotlin lazy reads ShopManager.callback once, on the first VIP click, and keeps that value
     * even if ShopManager.callback changes later.
     */
    private val shopCallback: ShopCallback? by lazy { ShopManager.callback }

    // The listener re-applies margins whenever the notch insets change, so the header tracks
    // rotation or cutout updates while it is attached.
    private val notchListener = BBNotchChangeManager.NotchChangeListener { left, right, _, _ ->
        adapterNotch(left, right)
    }

    init {
        // Inflation must come before initView, because the lazy button lookups only find their
        // children once they exist.
        inflate(context, R.layout.eshop_layout_head_view, this)
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BBNotchChangeManager.getInstance().addListener(notchListener)
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before the parent call, so the manager stops calling back into a
        // view that is no longer attached.
        BBNotchChangeManager.getInstance().removeListener(notchListener)
        super.onDetachedFromWindow()
    }

    fun setAction(action: UiCallback?) {
        mAction = action
        // mAction is read at click time, so a later setAction call with null silences the close
        // button.
        closeButton.setOnClickListener { mAction?.onClose() }
        vipButton.setOnClickListener { shopCallback?.openVipCenter() }
    }

    private fun initView() {
        val notchSize = NotchScreenUtil.getNotchSize(context)
        adapterNotch(notchSize, 0)
        val config = EshopConfigManager3.get()
        val imgPath = config.commonConfigBean.returnBtnImg
        if (!imgPath.isNullOrEmpty()) {
            EshopImageLoadManager.loadImage(closeButton, imgPath)
        }
        if (vipConfig.topVipConfig.isShow) {
            //如果是海外版，则判断是否是vip
            if (ShopManager.isInternationalApp()) {
                // A missing callback counts as not subscribed, so the VIP button is hidden.
                if (!(ShopManager.callback?.haveSubscribe() ?: false)) {
                    vipButton.visibility = View.GONE
                    return
                }
            }
            val vipImg = vipConfig.topVipConfig.img
            vipButton.visibility = View.VISIBLE
            // With no configured image, the button stays visible and shows the layout's own
            // drawable.
            if (vipImg.isNullOrEmpty()) {
                return
            }
            EshopImageLoadManager.loadImage(vipButton, vipImg)
        } else {
            vipButton.visibility = View.GONE
        }
    }

    /**
     * Example: left=10 and right=40 give close margins (28,0,40,0) and VIP margins (10,0,40,0).
     * The close button's left margin and the VIP button's right margin never drop below 28.
     */
    private fun adapterNotch(left: Int, right: Int) {
        val l = if (left > 28) left else 28
        var lp = closeButton.layoutParams
        if (lp != null) {
            val params = lp as RelativeLayout.LayoutParams
            params.setMargins(l, 0, right, 0)
            closeButton.layoutParams = params
        }

        var r = 28
        if(right > 28){
            r = right
        }
        lp = vipButton.layoutParams
        if (lp != null) {
            val params = lp as RelativeLayout.LayoutParams
            params.setMargins(left, 0, r, 0)
            vipButton.layoutParams = params
        }
    }

}
