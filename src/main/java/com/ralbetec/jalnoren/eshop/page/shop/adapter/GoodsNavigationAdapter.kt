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
     * This list grows on every instantiateItem and destroyItem never empties it, so
     * getItemView(position) matches a page only while each page is created once and in order.
     */
    private val viewList = ArrayList<GoodsNavigationListView>()
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // There is one page per area tab, so position must be below areaTab.size.
        val tab = data.areaTab[position]
        val view = GoodsNavigationListView(
            container.context,
            tab,
            action,
            navigationCallback
        )
        viewList.add(view)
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
    }

    override fun getCount(): Int {
        return data.areaTab.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    fun getItemView(position: Int): GoodsNavigationListView {
        return viewList[position]
    }
}
