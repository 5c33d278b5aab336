/*
 * Binds one navigation tab's goods into a RecyclerView, choosing a gift view for items whose id
 * contains the gift route and a plain navigation item view otherwise. Each bind tags the item with
 * the tab's id and name, sizes the cell in AutoLayout units with a 214-unit margin before the
 * first and after the last cell, and passes the tab's header title. Gift cells are collapsed
 * whenever the shared gift configuration does not enable the entrance, and this is rechecked on
 * every bind.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.jalnoren.eshop.bean.config.EshopGiftConfigBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationGiftItemView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationItemView
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil

class GoodsGiftViewAdapter(private val tabData: GoodsAreaTab, private val action: UiCallback) :
    RecyclerView.Adapter<GoodsGiftViewAdapter.NavigationGiftViewHolder>() {
    private val goods = 1
    private val gift = 2

    override fun getItemCount(): Int {
        return tabData.data.size
    }

    private fun getItem(position: Int): GoodsData {
        return tabData.data[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): NavigationGiftViewHolder {
        EshopLogUtil.d("gift", "onCreateViewHolder type = ${if (type == gift) "gift" else "goods"}")
        val view: GoodsNavigationItemView
        return if (type == gift) {
            // The gift view is held as GoodsNavigationItemView, so one holder class serves both
            // types.
            view = GoodsNavigationGiftItemView(parent.context, action)
            NavigationGiftViewHolder(view)
        } else {
            view = GoodsNavigationItemView(parent.context, action)
            NavigationGiftViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        EshopLogUtil.d(
            "gift",
            "position is $position ${getItem(position).goodsId} type is gift ${isGift(getItem(position))} id os ${getItem(
                position
            ).id}"
        )
        return if (isGift(getItem(position))) {
            gift
        } else {
            goods
        }
    }

    override fun onBindViewHolder(vh: NavigationGiftViewHolder, index: Int) {
        val item = getItem(index)
        item.setGroupId(tabData.areaTabID)
        item.setGroupName(tabData.areaTabName)
        item.isBanner = false
        item.localProductPlace = ""
        // Example: with 5 cells, position 0 gets a left margin of 214 units and position 4 a right
        // margin of 214 units; a single cell gets only the left margin.
        if (vh.layoutPosition == 0) {
            adapterView4RV(vh.view, 673f, 561f, 214f, 0f, 0f, 0f)
        } else if (vh.layoutPosition == itemCount - 1) {
            adapterView4RV(vh.view, 673f, 561f, 0f, 0f, 214f, 0f)
        } else {
            (vh.view.layoutParams as? RecyclerView.LayoutParams)?.let {
                it.setMargins(0, 0, 0, 0)
                vh.view.layoutParams = it
            }
        }

        val view:View = vh.view
        // Runs after the sizing above and replaces it: the hidden gift cell keeps its edge margin
        // but shrinks to a width of 0.1 units.
        if (!isShowGift() && view is GoodsNavigationGiftItemView) {
            view.visibility = View.GONE
            val left = if (vh.layoutPosition ==0) 214f else 0f
            val r = if (vh.layoutPosition == itemCount - 1)  214f else 0f
            adapterView4RV(view, 0.1F, 561f, left, 0f, r, 0f)
        }
        val headerTitle = tabData.style.headerTitle
        vh.bind(item, headerTitle)
    }

    private fun isGift(data: GoodsData): Boolean {
        return data.id.contains(EshopGiftConfigBean.route)
    }

    /**
     * Reads the shared config on each call; returns true only when the config bean and its gift
     * config both exist and showEntrance is true.
     */
    private fun isShowGift(): Boolean {
        if (EshopConfigManager3.get().configBean==null) {
            EshopLogUtil.d("gift", "isShowGift = false configBean is null")
            return false
        }
        if (EshopConfigManager3.get().configBean?.giftConfig == null) {
            EshopLogUtil.d("gift", "isShowGift = false configBean.getGiftConfig() is null")
            return false
        }

        EshopLogUtil.d("gift", "showEntrance is  ${EshopConfigManager3.get().configBean?.giftConfig?.showEntrance}")
        EshopLogUtil.d("gift", "isShowGift = ${EshopConfigManager3.get().configBean?.giftConfig?.showEntrance == true}")
        return  EshopConfigManager3.get().configBean?.giftConfig?.showEntrance == true
    }

    private fun adapterView4RV(
        v: View, w: Float, h: Float,
        ml: Float, mt: Float, mr: Float, mb: Float
    ) {
        var params: RecyclerView.LayoutParams? =
            v.layoutParams as RecyclerView.LayoutParams?
        if (null == params) {
            params = RecyclerView.LayoutParams(0, 0)
        }
        // Every size and margin argument is multiplied by this unit size and then converted to
        // Int.
        val unit = AutoLayout.getUnitSize(null)
        // A width or height of 0 leaves the current value, but all four margins are always
        // written, so passing zeros resets them.
        if (w != 0f) params.width = LayoutUtil.float2Int(w * unit)
        if (h != 0f) params.height = LayoutUtil.float2Int(h * unit)
        params.setMargins(
            LayoutUtil.float2Int(ml * unit),
            LayoutUtil.float2Int(mt * unit),
            LayoutUtil.float2Int(mr * unit),
            LayoutUtil.float2Int(mb * unit)
        )
        v.layoutParams = params
    }

    inner class NavigationGiftViewHolder(val view: GoodsNavigationItemView) :
        RecyclerView.ViewHolder(view) {
        fun bind(data: GoodsData, style: String) {
            view.setDataPub(data, style)
        }
    }
}
