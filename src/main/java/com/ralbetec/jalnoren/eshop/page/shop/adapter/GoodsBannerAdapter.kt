/*
 * Serves banner goods to a ViewPager, building one GoodsBannerItemView per page whose click goes
 * to onBannerClick. With more than one item the page count is inflated so swiping can go on, and
 * positions wrap onto the real items by modulo.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerItemView

class GoodsBannerAdapter(
    private val data: GoodsGroupData,
    private val action: UiCallback?
) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Example: 3 items give 3,000,000 pages, and position 1,000,004 maps to item 2; an empty
        // list gives a count of zero, so this line is never reached.
        var pos = position % data.goodsData.size
        val item = data.goodsData[pos]
        item.setGroupId(data.areaID)
        item.setGroupName(data.areaName)
        item.isBanner = true
        val view = GoodsBannerItemView(container.context, item)
        view.setOnClickListener {
            action?.onBannerClick(item)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(o as View)
    }

    override fun getCount(): Int {
        return if (data.goodsData.size > 1) {
            data.goodsData.size * 10000 * 100
        } else {
            data.goodsData.size
        }
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    fun getRealCount():Int{
        return data.goodsData.size
    }
}
