/*
 * Shows a goods group without a banner: a header plus a background image. The background is loaded
 * once at construction from the first style in the navigation config, and setData only passes the
 * UiCallback to the header and ignores the group data.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.config.NavigationConfigBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.utils.ImgUtil

/**
 * description：无横幅的商品组视图
 */
class GoodsNoBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGoodsGroupView(context, attrs, defStyleAttr) {
    private val headerView by lazy { findViewById<HeaderView>(R.id.header_view) }
    private val bgImg by lazy { findViewById<ImageView>(R.id.no_banner_bg) }
    private var action: UiCallback? = null

    init {
        inflate(context, R.layout.eshop_layout_no_banner, this)
        // Runs during construction, before the secondary constructor stores action, so it touches
        // only the background.
        initView()
    }

    constructor(context: Context, action: UiCallback) : this(context) {
        this.action = action
    }


    private fun initView() {
        val styleBeanList = NavigationConfigBean.getNavigationConfigBean().styleList
        // With a null or empty style list no image is loaded and the layout's background stays.
        if (styleBeanList != null && styleBeanList.isNotEmpty()) {
            val picUrl = styleBeanList[0].bgImg
            ImgUtil.initImage(context, bgImg, picUrl, true)
        }
    }

    override fun setData(data: GoodsGroupData) {
        // By now the secondary constructor has assigned action; views built with the other
        // constructors pass null.
        headerView.setAction(action)
    }

    override fun isHorizontalScroll() = false

}
