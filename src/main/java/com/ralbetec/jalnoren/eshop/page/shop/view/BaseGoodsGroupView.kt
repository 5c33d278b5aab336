/*
 * Abstract RelativeLayout base for views that show a GoodsGroupData; subclasses bind it in setData
 * and report whether they scroll horizontally.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData

abstract class BaseGoodsGroupView  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    abstract fun setData(data: GoodsGroupData)
    abstract fun isHorizontalScroll(): Boolean
}
