/*
 * Slides a back-to-top box in and out horizontally by animating its translationX between a shown
 * offset and a hidden offset. The box starts at the hidden offset.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.eshop.R
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * @desc : 商城返回顶部按钮
 */
class ShopToTopButton : RelativeLayout {
    var animator: ObjectAnimator? = null
    private var showX = LayoutUtil.getUnitSize(110)
    private var hideX = LayoutUtil.getUnitSize(400)

    /**
     * Looked up on first access, which happens after inflate in the constructor.
     */
    private val box: AutoRoundShadowView by lazy {
        findViewById<AutoRoundShadowView>(R.id.box)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_to_top, this)
        box.translationX = hideX
    }

    fun showLayout() {
        moveAnimation(showX)
    }

    fun hideLayout() {
        moveAnimation(hideX)
    }

    private fun moveAnimation(moveX: Float) {
        // The box is already at the target, so no animator is created.
        if (box.translationX == moveX) {
            return
        }
        animator?.cancel()
        // Each call cancels any slide in progress, then starts from the current translationX, so a
        // reversal mid-slide continues smoothly over 300 ms.
        animator = ObjectAnimator.ofFloat(box, "translationX", box.translationX, moveX).apply {
            duration = 300L
            start()
        }
    }
}
