/*
 * Pages a navigation group's tabs in a ViewPager, one GoodsNavigationListView per areaTab entry,
 * sharing the UI and navigation callbacks. Pages are tracked by position while they are
 * instantiated, so callers can fetch a page through getItemView.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationListView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView

class GoodsNavigationAdapter(
    private val data: GoodsGroupData,
    private val action: UiCallback?,
    private val navigationCallback: GoodsNavigationView.NavigationCallback?
) : PagerAdapter() {
    /**
     * This map holds the pages that are currently instantiated, by position; destroyItem
     * removes them.
     */
    private val viewByPosition = HashMap<Int, GoodsNavigationListView>()
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tab = data.areaTab[position]
        val view = GoodsNavigationListView(
            container.context,
            tab,
            action,
            navigationCallback
        )
        viewByPosition[position] = view
        // 设置空点击监听，消费点击事件
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(o as View)
        // Removes the entry only if it is this same page, so a newer page already stored at that
        // position is kept.
        if (viewByPosition[position] === o) {
            viewByPosition.remove(position)
        }
    }

    override fun getCount(): Int {
        return data.areaTab.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    fun getItemView(position: Int): GoodsNavigationListView {
        // getValue throws NoSuchElementException when no page at this position is currently
        // instantiated.
        return viewByPosition.getValue(position)
    }
}
