/*
 * A Scroller that ignores any requested duration and always animates over 800 ms, giving uniform,
 * slower page turns.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.content.Context
import android.widget.Scroller

/**
 * Banner 翻页用的 Scroller：固定较慢的翻页时长
 */
class GoodsScroller(context: Context) : Scroller(context) {
    private val duration = 800

    /**
     * Both overloads discard the caller's duration and pass the fixed field instead.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }
}
