/*
 * Shows a goods group as a tab strip over a ViewPager of pages, with left and right buttons that
 * step through each page's inner list before moving to a neighbouring page. setData builds the
 * adapter and the page-change and tab listeners, wires the buttons, then records the style type on
 * EshopConfigManager3 and loads the button images from that style's navigation config. Tab taps,
 * page swipes and inner-list scrolls all reach setButtonShow, which dims a button when nothing
 * lies further in its direction. currentPosition mirrors the selected page and is changed only by
 * onPageSelected.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.config.NavigationConfigBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsNavigationAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.utils.BBSoundUtil

/**
 * description：引导页组件
 */
class GoodsNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGoodsGroupView(context, attrs, defStyleAttr) {
    /**
     * Index of the selected ViewPager page; starts at 0 until the first page-selected event.
     */
    private var currentPosition: Int = 0
    val tabView by lazy { findViewById<GoodsNavigationTabView>(R.id.tabview) }
    private val giftView by lazy { findViewById<ViewPager>(R.id.gift_list_vp) }
    private val leftButton by lazy { findViewById<ImageView>(R.id.gift_list_to_left) }
    private val rightButton by lazy { findViewById<ImageView>(R.id.gift_list_to_right) }
    private val headerView by lazy { findViewById<HeaderView>(R.id.header_view) }
    var action: UiCallback? = null

    private var giftViewAdapter: GoodsNavigationAdapter? = null

    init {
        // Inflation must run before any lazy view field is first read, since each resolves through
        // findViewById on this layout.
        inflate(context, R.layout.eshop_layout_goods_navigation, this)
    }

    constructor(context: Context, action: UiCallback) : this(context) {
        this.action = action
    }

    override fun setData(data: GoodsGroupData) {
        initAdapter(data)
        initClickListener()
        // A missing "styleModule" entry falls back to style 0; a value that is not an integer
        // string makes toInt throw.
        val styleType = data.style.fieldData["styleModule"]?.toInt() ?: 0
        EshopConfigManager3.get().NavigationConfigType = styleType
        initView(styleType)
    }

    private fun initView(styleType: Int) {
        val navigationConfig =
            EshopConfigManager3.get().getNavigationConfig(styleType)
        // An empty or null URL leaves the button with its layout image.
        if (!TextUtils.isEmpty(navigationConfig.leftPageBtn)) {
            EshopImageLoadManager.loadImage(leftButton, navigationConfig.leftPageBtn)
        }
        if (!TextUtils.isEmpty(navigationConfig.rightPageBtn)) {
            EshopImageLoadManager.loadImage(rightButton, navigationConfig.rightPageBtn)
        }
    }

    private val navigationCallback = object : NavigationCallback {
        // The position argument is ignored; button state is recomputed from the ViewPager and the
        // current page view.
        override fun onNavigationListScroll(position: Int) {
            setButtonShow()
        }
    }

    private fun initAdapter(data: GoodsGroupData) {
        giftViewAdapter = GoodsNavigationAdapter(data, action, navigationCallback)
        // Keeps up to five pages on each side of the current one alive, so their item views stay
        // reachable through getItemView.
        giftView.offscreenPageLimit = 5
        giftView.adapter = giftViewAdapter
        giftView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Syncs the tab highlight and the button state with swipes as well as programmatic
                // page changes.
                tabView.clickPosition(position)
                currentPosition = position
                setButtonShow()
                BBSoundUtil.get().playSound(R.raw.eshop_audio_click)
            }
        })
        tabView.setData(data)
        // A tab tap jumps straight to the page without animation; the page listener above then
        // updates tabs and buttons.
        tabView.setCallback { index ->
            giftView.setCurrentItem(index, false)
        }
    }

    private fun initClickListener() {
        rightButton.setOnClickListener {
            nextPage()
        }
        leftButton.setOnClickListener {
            lastPage()
        }
        headerView.setAction(action)
    }

    /**
     * The current page's inner list is asked to advance by 3 first; only when it reports false
     * does the pager move on. With count 4 and currentItem 3 the method returns without moving.
     */
    private fun nextPage() {
        val currentItem = giftView.currentItem
        if (giftViewAdapter != null) {
            val itemView = giftViewAdapter!!.getItemView(currentItem)
            if (!itemView.nextPage(3)) {
                if (giftView.currentItem >= giftViewAdapter!!.count - 1) return
                giftView.setCurrentItem(giftView.currentItem + 1, false)
            }
        }
    }

    /**
     * Mirror of nextPage: the inner list steps back by 3 first, and the pager goes back only when
     * that fails and the page index is above 0.
     */
    private fun lastPage() {
        val currentItem = giftView.currentItem
        if (giftViewAdapter != null) {
            val itemView = giftViewAdapter?.getItemView(currentItem)
            if (!itemView!!.lastPage(3)) {
                if (giftView.currentItem <= 0) return
                giftView.setCurrentItem(giftView.currentItem - 1, false)
            }
        }
    }

    /**
     * True only on page 0 with its inner list at its start, so the left button stays active while
     * earlier items exist on the first page.
     */
    private fun isFirstPage(): Boolean {
        if (currentPosition != 0) return false
        val currentItem = giftView.currentItem
        if (giftViewAdapter != null) {
            val itemView = giftViewAdapter?.getItemView(currentItem)
            return itemView!!.isFirstPage()
        }
        return false
    }

    private fun isLastPage(): Boolean {
        // With no adapter the target index is 0, but the method still returns false below, so the
        // right button stays enabled.
        if (currentPosition != (giftViewAdapter?.let { it.count - 1 } ?: 0)) return false
        val currentItem = giftView.currentItem
        if (giftViewAdapter != null) {
            val itemView = giftViewAdapter?.getItemView(currentItem)
            return itemView!!.isLastPage()
        }
        return false
    }

    /**
     * A disabled button is shown at half opacity and made non-clickable; otherwise it is reset to
     * full opacity and clickable.
     */
    fun setButtonShow() {
        if (isFirstPage()) {
            leftButton.alpha = 0.5f
            leftButton.isClickable = false
        } else {
            leftButton.alpha = 1.0f
            leftButton.isClickable = true
        }
        if (isLastPage()) {
            rightButton.alpha = 0.5f
            rightButton.isClickable = false
        } else {
            rightButton.alpha = 1.0f
            rightButton.isClickable = true
        }
    }

    interface NavigationCallback {
        fun onNavigationListScroll(position: Int)
    }

    override fun isHorizontalScroll() = false

}
