/*
 * Feeds a RecyclerView of goods groups, one row per group in a copied list plus a trailing footer
 * row. Each row's view is chosen from the group's viewTypeCode. At construction the copy is
 * reshaped: the first banner group is dropped when a navigation group has three or more tabs, and
 * an empty placeholder group is put at index 0 when the list leads with neither navigation nor
 * banner.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView
import com.ralbetec.jalnoren.eshop.page.shop.view.CommonGoodsView
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNoBannerView
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil

/**
 * 商品
 */
@Deprecated("弃用，kt代码不好排查问题")
class GoodsAdapter(private val list: List<GoodsGroupData>,
                   private val action: UiCallback) : RecyclerView.Adapter<GoodsAdapter.ViewHolder>() {
    /**
     * One pool handed to every CommonGoodsView, so their inner lists share recycled item views;
     * getDefaultPool returns this same instance.
     */
    private var sharePool = RecyclerView.RecycledViewPool()

    fun getDefaultPool(): RecyclerView.RecycledViewPool {
        return sharePool
    }

    private var showBanner = true
    var isNoBanner = false

    /**
     * 列表数据copy一份
     */
    private var mList = ArrayList<GoodsGroupData>(list)

    /**
     * Must stay below the mList initializer, since initializers and init blocks run in declaration
     * order. Example: [navigation with 3 tabs, banner, goods] loses the banner and gets no
     * placeholder, giving types 0, 2, then footer 3.
     */
    init {
        showBanner = isShowBanner()
        if (!showBanner) {
            removeBanner()
        }
        showNoBanner()
    }

    /**
     * 为空界面
     */
    private fun showNoBanner() {
        if (mList.isNotEmpty()) {
            // The first test reads mList but the second reads the untouched list, so a leading
            // banner removed earlier still suppresses the placeholder. Example: [goods] alone gets
            // the placeholder, giving types 4, 2, 3.
            val group = mList.first()
            // 0: 导航, 1: Banner
            if (group.viewTypeCode == 0
                || list.first().viewTypeCode == 1
            ) {
                return
            }
        }
        mList.add(0, GoodsGroupData())
        isNoBanner = true
    }

    /**
     * 处理是否需要Banner
     */
    private fun isShowBanner(): Boolean {
        var res = true
        for (index in mList) {
            // 导航
            if (index.viewTypeCode == 0) {
                if (index.areaTab.size >= 3) {
                    res = false
                    break
                }
            }
        }
        return res
    }

    /**
     * 移除Banner
     */
    private fun removeBanner() {
        for (group in mList) {
            // Banner
            if (group.viewTypeCode == 1) {
                // Breaking right after the removal keeps the for-each from continuing over a
                // changed list, which would throw ConcurrentModificationException; only the first
                // banner group goes.
                mList.remove(group)
                break
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        EshopLogUtil.test("onCreateViewHolder${viewType}")
        val view = when (viewType) {
            // 导航
            0 -> {
                // Navigation is drawn only when showBanner is false; otherwise this type becomes
                // an empty View that bind ignores.
                if (!showBanner) {
                    GoodsNavigationView(parent.context, action)
                } else {
                    View(parent.context)
                }
            }
            // Banner
            1 -> {
                if (showBanner) {
                    GoodsBannerView(parent.context, action)
                } else {
                    View(parent.context)
                }
            }
            // 普通商品
            2 -> {
                CommonGoodsView(parent.context, action).apply {
                    this.setRecycledViewPool(sharePool)
                }
            }
            // 底部
            3 -> {
                FootView(parent.context, action)
            }
            // 无Banner
            4 -> {
                GoodsNoBannerView(parent.context, action)
            }
            else -> {
                View(parent.context)
            }
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The footer position equals mList.size and carries no data, so it is skipped.
        if (position < mList.size) {
            holder.bind(mList[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && isNoBanner) {
            4
        } else if (position == mList.size) {
            3
        } else mList[position].viewTypeCode
    }

    override fun getItemCount(): Int {
        // mList is never empty after init, since an empty input gets the placeholder, so the count
        // is at least two.
        return mList.size + 1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: GoodsGroupData) {
            if (itemView is BaseGoodsGroupView) {
                (itemView as BaseGoodsGroupView).setData(data)
            }
        }
    }
}
