/*
 * Abstract RelativeLayout base for views showing one GoodsAreaTab. setData stores the tab and
 * getData returns it, or null before then; subclasses report whether they scroll horizontally.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab

abstract class BaseGoodsTabView  @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private var data: GoodsAreaTab?=null
    /**
     * Overrides must call super, or getData keeps returning null.
     */
    open fun setData(data: GoodsAreaTab) {
        this.data = data
    }
    fun getData() : GoodsAreaTab? {
        return data
    }

    abstract fun isHorizontalScroll(): Boolean
}
