/*
 * Works out the sizes for a row of four items from the screen size, each a fixed fraction of one
 * usable width. The init does all the work once, and the getters only read its results. If either
 * screen dimension is zero the init is skipped, so each size keeps the value passed in, which
 * defaults to 0.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import com.superdo.magina.autolayout.AutoLayout

@Deprecated("过期的类")
data class UiConfig(
    val screenWidth: Int,
    val screenHeight: Int,
    private var itemWidth: Int = 0,
    private var itemHeight: Int = 0,
    private var itemSpace: Int = 0,
    private var bannerHeight: Int = 0,
    private var groupWidth: Int = 0,
    private var isWidescreen: Boolean = false
) {

    init {
        if (screenHeight != 0 && screenWidth != 0) {
            //根据屏幕宽高比确认是否是全面屏
            isWidescreen = screenWidth.toFloat() / screenHeight > 1.962963F
            // A wide screen loses 100 AutoLayout units of width before scaling.
            var width = if (isWidescreen) {
                (screenWidth - 100 * AutoLayout.getUnitSize()).toInt()
            } else {
                screenWidth
            }
            groupWidth = width
            // For 1920×1080 the ratio is below the threshold, so the width stays 1920: item
            // 425×391, space 40, banner 360 and group width 1820.
            itemWidth = (width * 0.22135417F).toInt()
            itemHeight = (width * 0.20364584F).toInt()
            itemSpace = (width * 0.020833334F).toInt()
            bannerHeight = (width * 0.1875F).toInt()
        }
    }

    fun getItemWidth(): Int = itemWidth

    fun getItemHeight(): Int = itemHeight

    fun getBannerHeight(): Int = bannerHeight

    fun getItemSpace(): Int = itemSpace

    // 4 items with 3 gaps between them
    fun getGroupWidthWithoutMargin(): Int =
        itemWidth * 4 + itemSpace * 3

    fun isWidescreen(): Boolean = isWidescreen
}
