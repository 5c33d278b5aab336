/*
 * Gates a one-shot exposure callback on state that the host view forwards from its own lifecycle
 * hooks.
 */
package com.ralbetec.jalnoren.eshop.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 曝光判断：控件挂在窗口上、窗口有焦点、自身可见且在屏幕上露出时调用一次 block；refreshData 后可再次上报
 */
class ExposureHandler(private val view: View, private val block: () -> Unit) {
    private var attached = false
    /**
     * focused and visible start true, so a view that never forwards those callbacks can still be
     * recorded once attached.
     */
    private var focused = true
    private var visible = true
    private var recorded = false
    // A view is attached before it is laid out or scrolled on screen, so each draw checks again.
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener { check(); true }

    fun refreshData() {
        recorded = false
        check()
    }

    fun onAttachedToWindow() {
        attached = true
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        check()
    }

    fun onDetachedFromWindow() {
        attached = false
        // Detaching removes the draw listener but keeps recorded, so reattaching with the same
        // data does not report again.
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        focused = hasFocus
        check()
    }

    fun onVisibilityAggregated(isVisible: Boolean) {
        visible = isVisible
        check()
    }

    private fun check() {
        if (recorded || !attached || !focused || !visible) return
        // getGlobalVisibleRect is false when no part of the view is on screen; the width check
        // skips views not yet laid out.
        if (!view.getGlobalVisibleRect(Rect()) || view.width <= 0) return
        recorded = true
        block()
    }
}
