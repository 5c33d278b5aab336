/*
 * A shop navigation tab inflates a layout that holds a selected and an unselected sub-layout, and
 * fills both with the same title but separate icons and colors from a GoodsAreaTab. setData passes
 * the tab to the base implementation and then styles the children. setClicked and setUnclicked
 * switch which sub-layout is visible, and setClicked also records a navigation-show event. The
 * child views are found lazily, so they resolve only after a constructor has inflated the layout.
 * Selected colors are chosen in order: the tab's fieldData, then the navigation config, then a
 * hard-coded default.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager
import com.ralbetec.jalnoren.eshop.utils.ColorUtils
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class GoodsNavigationTabItemView : BaseGoodsTabView {

    /**
     * Delegates to the attrs constructor, so the layout is inflated but no data is set.
     */
    constructor(context: Context) : this(context, null)

    private val unClickedIcon: ImageView by lazy {
        findViewById(R.id.tab_item_unclicked_icon)
    }

    private val unClickedText: AutoTextView by lazy {
        findViewById(R.id.tab_item_unclicked_text)
    }

    private val clickedIcon: ImageView by lazy {
        findViewById(R.id.tab_item_clicked_icon)
    }

    private val clickedText: AutoTextView by lazy {
        findViewById(R.id.tab_item_clicked_text)
    }

    private val clickedLayout: AutoRelativeLayout by lazy {
        findViewById(R.id.tab_item_clicked)
    }

    private val unClickLayout: AutoRelativeLayout by lazy {
        findViewById(R.id.tab_item_unclicked)
    }

    /**
     * One drawable instance is kept, and only its color changes between calls.
     */
    private val clickedBackgroundDrawable: GradientDrawable = GradientDrawable()


    /**
     * The eight values are x/y radius pairs, so only the two bottom corners get a radius of 50.
     */
    private fun setClickedBackgroundDrawable() {
        // 设置圆角半径（左上、右上、右下、左下）
        clickedBackgroundDrawable.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 50f, 50f, 50f, 50f)
        // Reassigning the background applies the drawable after its color has changed.
        clickedLayout.background = clickedBackgroundDrawable
    }

    private fun setClickedBackgroundColor(color: Int) {
        EshopLogUtil.test("setClickedBackgroundColor ")
        clickedBackgroundDrawable.setColor(color)
        EshopLogUtil.test("setClickedBackgroundDrawable ")
        setClickedBackgroundDrawable()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(getContext(), R.layout.eshop_layout_goods_navigation_tab_item, this)
    }

    constructor(context: Context, data: GoodsAreaTab) : super(context) {
        inflate(getContext(), R.layout.eshop_layout_goods_navigation_tab_item, this)
        setData(data)
    }

    override fun isHorizontalScroll() = false

    override fun setData(data: GoodsAreaTab) {
        super.setData(data)
        initView(data)
    }

    /**
     * 选中背景色、选中文本色优先取 fieldData，为空时取导航配置，再为空用默认色
     * */
    private fun initView(data: GoodsAreaTab) {
        val headerTitle = data.style.headerTitle
        setText(headerTitle)
        initImageView(data)
        // For example, a missing or empty "selectedBgColor" falls back to the config value, and to
        // "#FF82A8" if that is empty too.
        var selectedBgColor = data.style.fieldData["selectedBgColor"]
        if (selectedBgColor.isNullOrEmpty()) {
            selectedBgColor = EshopConfigManager3.get().navigationConfig.selectedBgColor.takeIf { it.isNotEmpty() }
                ?.toString() ?: "#FF82A8"
        }

        val intColor = ColorUtils.getIntColor(selectedBgColor, "#FF82A8")
        EshopLogUtil.test("selectedBgColor is $selectedBgColor intColor is $intColor")
        // A failure here is only logged, so the text colors below are still applied.
        try {
            setClickedBackgroundColor(intColor)
        } catch (e: Exception) {
            EshopLogUtil.test("setClickedBackgroundColor error Exception is $e")
        }

        var selectedTxtColor =
            data.style.fieldData["selectedTxtColor"]
        if (selectedTxtColor.isNullOrEmpty()) {
            selectedTxtColor = EshopConfigManager3.get().navigationConfig.selectedTxtColor.takeIf { it.isNotEmpty() }
                ?.toString() ?: "#FFFFFFFF"
        }
        clickedText.setTextColor(ColorUtils.getIntColor(selectedTxtColor, "#FFFFFFFF"))

        // The unselected text color ignores fieldData and comes only from the config, with
        // "#FF677976" as the default.
        var unSelectTxtColor = EshopConfigManager3.get().navigationConfig.unselectTextColor.toString().takeIf { it.isNotEmpty() }?: "#FF677976"
        unClickedText.setTextColor(ColorUtils.getIntColor(unSelectTxtColor,"#FF677976"))
    }

    fun setClicked() {
        clickedLayout.visibility = View.VISIBLE
        unClickLayout.visibility = View.GONE

        // If no data has been set, getData() is null and a null title is recorded.
        recordNavigationShow(getData()?.style?.headerTitle)
    }

    fun setUnclicked() {
        clickedLayout.visibility = View.GONE
        unClickLayout.visibility = View.VISIBLE
    }

    /**
     * 未选中图标取 headerIco，选中图标取 fieldData 中的 selectedIcon
     * */
    private fun initImageView(data: GoodsAreaTab) {
        val headerIco = data.style.headerIco
        // A missing "selectedIcon" becomes an empty string before it is passed to the loader.
        val selectIcon =
            data.style.fieldData["selectedIcon"]
                ?: ""

        EshopImageLoadManager.loadImage(unClickedIcon, headerIco)
        EshopImageLoadManager.loadImage(clickedIcon, selectIcon)
    }


    private fun setText(text: String) {
        clickedText.text = text
        unClickedText.text = text
    }


    /**
     * The style argument receives the tab's header title. selectType is "订阅" in the international
     * app only when the callback reports a subscription, and it is always "会员" otherwise.
     */
    private fun recordNavigationShow(style: String?) {
        // The same sourceDes is sent both as the event argument and as the map's sectionCode.
        val sourceDes = EshopConfigManager3.get().configBean?.sharjahConfig?.sourceDes
        val map = HashMap<String, String?>()
        map["sectionCode"] = EshopConfigManager3.get()?.configBean?.sharjahConfig?.sourceDes
        map["style"] = style
        if (ShopManager.isInternationalApp()) {
            if (ShopManager.callback?.haveSubscribe() == true) {
                map["selectType"] = "订阅"
            }
        } else {
            map["selectType"] = "会员"
        }
        SharjahEventManager.get().recordNavigationShow(sourceDes, map)
    }


}
