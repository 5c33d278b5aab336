/*
 * Shows a goods group's area tabs as a horizontal tab strip with a colored, bottom-rounded
 * background and a matching shadow layer. setData reads the group's tabs and colors from
 * EshopConfigManager3, builds a NavigationTabAdapter and applies the colors. Tab taps from the
 * adapter go to the callback set through setCallback. clickPosition marks a tab from outside. Each
 * measure pass resizes the shadow layer to the background's size.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.page.shop.adapter.NavigationTabAdapter
import com.ralbetec.jalnoren.eshop.utils.ColorUtils
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import java.util.LinkedList

class GoodsNavigationTabView : BaseGoodsGroupView {
    /**
     * Lazy lookups resolve on first use, so they rely on the layout inflated in the three-argument
     * constructor.
     */
    private val tabRv by lazy { findViewById<RecyclerView>(R.id.tab_rv) }
    private val tabBgBar by lazy { findViewById<LinearLayout>(R.id.tab_bg_bar) }
    private val tabBgRl by lazy { findViewById<AutoRelativeLayout>(R.id.tab_bg_rl) }
    private val tabBgShadowRl by lazy { findViewById<AutoRelativeLayout>(R.id.tab_bg_shadow_rl) }
    private val container by lazy { findViewById<AutoRelativeLayout>(R.id.container) }
    private var adapter : NavigationTabAdapter?=null
    /**
     * Starts as a no-op, so taps before setCallback are dropped.
     */
    private var callback : (Int) -> Unit = {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.eshop_layout_goods_navigation_tab, this)
    }


    private fun setBgColor(color : Int){
        tabBgBar.setBackgroundColor(color)
        setRadiiBackground(tabBgRl, color)
        setRadiiBackground(tabBgShadowRl, ContextCompat.getColor(context,R.color.navigation_tab_shadow))
    }

    // Solid background with only the bottom corners rounded
    private fun setRadiiBackground(view: View, color: Int) {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        val radii = floatArrayOf(
            0f, 0f,
            0f, 0f,
            50f, 50f,
            50f, 50f
        )
        drawable.cornerRadii = radii
        view.background = drawable
    }

    private fun initTabRv(areaTabList : List<GoodsAreaTab>){
        val data = LinkedList(areaTabList)
        // The lambda reads callback at tap time, so setCallback still takes effect if it is called
        // after setData.
        adapter = NavigationTabAdapter(data){
            callback.invoke(it)
        }
        // Each setData call builds and attaches a new adapter, replacing the old one and its
        // clicked state.
        tabRv.adapter = adapter
        tabRv.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
    }

    private fun initView(data: GoodsGroupData){
        try {
            // If reading or parsing the color throws, the container keeps its previous background.
            container.setBackgroundColor(ColorUtils.getNaviBgColor(EshopConfigManager3.get().commonConfigBean.indexConfig?.bgColor))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        initTabRv(data.areaTab)
        val color = EshopConfigManager3.get().commonConfigBean.navigatorSpanColor
        try {
            // Any failure here falls back to opaque white, so the bar and rounded background
            // always get some color.
            setBgColor(ColorUtils.getNaviTagColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
            setBgColor(Color.parseColor("#FFFFFFFF"))
        }
    }

    override fun setData(data: GoodsGroupData) {
       initView(data)
    }

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    fun clickPosition(position: Int){
        // Does nothing until setData has created the adapter.
        adapter?.setClicked(position);
    }

    override fun isHorizontalScroll(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setShadow()
    }

    // Keeps the shadow layer the same size as the tab background
    private fun setShadow() {
        val originalParams = tabBgShadowRl.layoutParams
        // Copies the width and height from the background's last layout, so before the first
        // layout both are zero.
        originalParams.width = tabBgRl.width
        originalParams.height = tabBgRl.height
        tabBgShadowRl.layoutParams = originalParams
    }

}
