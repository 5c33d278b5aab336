/*
 * Shows one area tab's gifts as a horizontally scrolling RecyclerView over a background image
 * taken from the navigation config. setData builds a GoodsGiftViewAdapter with action, a
 * horizontal LinearLayoutManager and a scroll listener that reports the item count to
 * navigationCallback. The four-argument constructor assigns action and navigationCallback before
 * it calls setData. nextPage and lastPage move the list by a page of positions, based on which
 * items are visible, and stop at the ends that isFirstPage and isLastPage detect.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsGiftViewAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView.NavigationCallback

/**
 * 大区中商品导航列表
 */
class GoodsNavigationListView : BaseGoodsTabView {
    private val goodsList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.gift_rv) }
    private val backgroundView: ImageView by lazy { findViewById<ImageView>(R.id.gift_list_bg) }

    var action: UiCallback? = null
    /**
     * Set only by the four-argument constructor; when it is null, scroll events are not reported.
     */
    private var navigationCallback: NavigationCallback? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.eshop_layout_goods_navigation_list, this)

        // This constructor does not call setData, so the list stays empty until setData is called.
        initView()
    }

    constructor(
        context: Context,
        data: GoodsAreaTab,
        action: UiCallback?,
        navigationCallback: NavigationCallback?
    ) : super(
        context
    ) {
        inflate(context, R.layout.eshop_layout_goods_navigation_list, this)

        initView()

        // Assigned before setData, because initGiftList reads action at once.
        this.action = action
        this.navigationCallback = navigationCallback
        setData(data)
    }

    private fun initView() {
        val bgImg = EshopConfigManager3.get().navigationConfig.getBgImg()
        EshopImageLoadManager.loadImage(backgroundView, bgImg)
    }

    override fun setData(data: GoodsAreaTab) {
        initGiftList(data)
    }

    private fun initGiftList(data: GoodsAreaTab) {
        // action must be set before this runs. The primary constructor leaves it unset, so a view
        // built that way needs action set before setData, or this throws.
        val adapter = GoodsGiftViewAdapter(data, action!!)
        goodsList.adapter = adapter
        goodsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // addOnScrollListener keeps earlier listeners, so each setData call adds one more
        // listener, and each one reports on every scroll.
        goodsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reports the total item count, not a position, on every scroll event.
                navigationCallback?.onNavigationListScroll(adapter.getItemCount())
            }
        })
    }

    override fun isHorizontalScroll(): Boolean {
        return false
    }

    fun nextPage(pageSize: Int): Boolean {
        // Requires setData to have run, because the cast needs the LinearLayoutManager set there.
        val layoutManager = goodsList.layoutManager as LinearLayoutManager
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        val adapter: RecyclerView.Adapter<*>? = goodsList.adapter
        adapter?.let {
            if (isLastPage()) {
                return false
            }
            val expectItem = lastPosition + pageSize
            val scrollPosition =
                if (expectItem >= adapter.itemCount || expectItem < 0) adapter.itemCount - 1 else expectItem
            goodsList.smoothScrollToPosition(scrollPosition)
        }

        // Returns false only when the last page is already reached; otherwise it returns true,
        // including when no adapter is set.
        return true
    }

    fun lastPage(pageSize: Int): Boolean {
        val layoutManager = goodsList.layoutManager as LinearLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val adapter: RecyclerView.Adapter<*>? = goodsList.adapter
        adapter?.let {
            if (isFirstPage()) {
                return false
            }
            val expectItem = firstPosition - pageSize
            // Example: first visible 3 and pageSize 5 give -2, so the list scrolls to 0.
            val scrollPosition = if (expectItem >= adapter.itemCount || expectItem < 0) 0 else expectItem
            goodsList.smoothScrollToPosition(scrollPosition)
        }

        return true
    }

    fun isFirstPage(): Boolean {
        val adapter: RecyclerView.Adapter<*>? = goodsList.adapter
        adapter?.let {
            val layoutManager = goodsList.layoutManager as LinearLayoutManager
            // A first position of 0, or -1 when nothing is laid out, counts as the first page.
            return layoutManager.findFirstVisibleItemPosition() <= 0
        }

        // With no adapter, neither isFirstPage nor isLastPage reports an end.
        return false
    }

    fun isLastPage(): Boolean {
        val adapter: RecyclerView.Adapter<*>? = goodsList.adapter
        adapter?.let {
            val layoutManager = goodsList.layoutManager as LinearLayoutManager
            // With an empty adapter, -1 >= -1 holds, so an empty list counts as the last page.
            return layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
        }

        return false
    }

}
