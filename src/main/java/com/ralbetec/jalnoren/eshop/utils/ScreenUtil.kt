package com.ralbetec.jalnoren.eshop.utils

import com.superdo.magina.autolayout.AutoLayout

/**
 * 屏幕尺寸（设计单位）
 */
object ScreenUtil {
    /**
     * 屏幕宽度换算成的设计单位
     */
    @JvmStatic
    val SCREEN_WIDTH_AUTO: Float
        get() = AutoLayout.getPhoneWidth() / AutoLayout.getUnitSize()
}
