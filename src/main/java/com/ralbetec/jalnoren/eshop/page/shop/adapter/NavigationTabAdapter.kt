package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationTabItemView

/**
 * Tab strip that keeps one selected tab; callback receives the selected position after each tab
 * click.
 */
class NavigationTabAdapter(
    val data: List<GoodsAreaTab>,
    val callback: (Int) -> Unit
) : RecyclerView.Adapter<NavigationTabAdapter.NavigationTabViewHolder>() {

    /**
     * Every item view ever created, in creation order; setClicked clears them all.
     */
    private val viewList = ArrayList<GoodsNavigationTabItemView>()

    /**
     * -1 means no tab is selected yet, so the first bound item becomes the selected one.
     */
    private var nowClickIndex = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NavigationTabViewHolder {
        return NavigationTabViewHolder(GoodsNavigationTabItemView(parent.context).apply {
            viewList.add(this)
        })
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(
        vh: NavigationTabViewHolder,
        index: Int
    ) {
        vh.bind(data[index])
        // Only the first bind selects a tab. A recycled view may have shown another tab, so each
        // bind shows whether its own position is the selected one.
        if (nowClickIndex == -1) {
            nowClickIndex = vh.adapterPosition
        }
        if (index == nowClickIndex) vh.view.setClicked() else vh.view.setUnclicked()
        vh.view.setOnClickListener {
            // Reads the holder's position at click time, not the index captured when it was bound.
            setClicked(vh.adapterPosition)
            callback(nowClickIndex)
            recordNavigationClick(data[index])
        }
    }

    fun setClicked(index: Int) {
        // Out-of-range positions and clicks on the already selected tab are ignored.
        if (index < 0 || index >= data.size || nowClickIndex == index) return

        // Clears every tab first so only one view is shown as clicked; the view at index may be
        // any of them or none, so binding it again marks it.
        clearAllViewClicked()
        nowClickIndex = index
        notifyItemChanged(index)
    }

    private fun clearAllViewClicked() {
        viewList.forEach {
            it.setUnclicked()
        }
    }

    inner class NavigationTabViewHolder(val view: GoodsNavigationTabItemView) :
        RecyclerView.ViewHolder(view) {

        fun bind(data: GoodsAreaTab) {
            view.setData(data)
        }

    }

    /**
     * Sends the same parameters to both the click event and the click feedback event.
     */
    private fun recordNavigationClick(data: GoodsAreaTab) {
        val configBean = EshopConfigManager3.get().configBean
        //获取来源参数
        val sourceDes = configBean?.sharjahConfig?.sourceDes

        val paramsHashMap = HashMap<String, String>().apply {
            put("style", data.style.headerTitle)
            // International apps add selectType only when there is a subscription; other apps
            // always add it.
            if (ShopManager.isInternationalApp()) {
                if (ShopManager.callback?.haveSubscribe() == true)
                    put("selectType", "订阅")
            } else
                put("selectType", "会员")
            put("selectStyle", "导航栏分栏")
        }

        SharjahEventManager.get().recordNavigationClick(sourceDes,paramsHashMap)
        SharjahEventManager.get().recordNavigationClickFeedback(sourceDes,paramsHashMap)
    }


}
