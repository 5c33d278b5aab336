/*
 * Acts as the shop module's entry point: it tracks whether the shop center is showing and holds an
 * optional callback. It also starts the shop, detail and transaction-record screens. Before the
 * shop or detail page starts, it clears EshopPayManager's cache and logs the config bean as JSON.
 * It then stores the bean's sharjahConfig in SharjahEventManager and the whole bean in
 * EshopConfigManager3, so both are set before the activity launches. The refresh methods post an
 * Action on the RxBus tag "HOME_REFRESH_ACTION" for subscribers to act on.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.utils.RxBus

object ShopManager {

    /**
     * The setter is private, so outside code changes this only through setShopCenterState.
     */
    var isInShopCenter: Boolean = false
        private set

    var callback: ShopCallback? = null


    fun setShopCenterState(isInShopCenter: Boolean) {
        this.isInShopCenter = isInShopCenter
    }

    fun clearData() {
        // Home page data is cleared only when a callback exists and reports no cache; with no
        // callback it is kept. EshopRemoteManager.clear() still runs in every case.
        if (callback != null && !callback!!.hasCache()) {
            EshopRemoteManager.INSTANCE.clearHomePageData()
        }
        EshopRemoteManager.INSTANCE.clear()
    }

    fun refreshData() {
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", "TAG_REFRESH_ALL_ITEM"))
    }

    fun refreshDataWithGoodsId(goodsId: String) {
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", goodsId))
    }

    // goodsId 暂时没用，始终刷新全部
    fun refreshData(goodsId: String) {
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", "TAG_REFRESH_ALL_ITEM"))
    }

    /**
     * Posts the same event as refreshDataWithGoodsId, with the goods id in place of the all-items
     * tag.
     */
    fun refreshSingleModule(goodsId: String) {
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", goodsId))
    }

    fun refreshDataWhenNetChange() {
        // The distinct key lets subscribers tell a network-change refresh apart from an ordinary
        // one.
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM_WHEN_NET_CHANGE", "TAG_REFRESH_ALL_ITEM"))
    }


    fun openShopActivity(activity: Activity, info: EshopConfigBean?) {

        EshopPayManager.get().clearCache()
        EshopLogUtil.test("ShopManager:进入首页的参数：" + JsonUtil.toJson(info))
        // 删除缓存
        EshopPayManager.get().clearCache()
        // 记录参数
        SharjahEventManager.get().sharjahBean = info?.sharjahConfig
        /**
         * 配置文件
         */
        EshopConfigManager3.get().setConfigBean(info)

        EshopActivity.toActivity(activity, info)

    }

    fun openShopDetailActivity(activity: Activity, info: EshopConfigBean?) {

        EshopPayManager.get().clearCache()
        EshopLogUtil.test("ShopManager:进入详情页的参数：" + JsonUtil.toJson(info))
        // 删除缓存
        EshopPayManager.get().clearCache()
        // 记录参数
        SharjahEventManager.get().sharjahBean = info?.sharjahConfig
        /**
         * 配置文件
         */
        EshopConfigManager3.get().setConfigBean(info)


        EshopDetailActivity.toActivity(activity, info, -1)

    }


    fun openShopRecordsActivity(activity: Activity, info: Map<String, List<String>>) {
        val intent = Intent(activity, TransactionRecordsActivity::class.java)
        // The map travels as a JSON string under the "json" extra, so the receiving activity has
        // to parse it back.
        intent.putExtra("json", Gson().toJson(info))
        activity.startActivity(intent)
    }

    /**
     * Kotlin resolves a two-argument call to the overload above, which needs no default, and that
     * overload adds no isFromPc extra. This one runs only when isFromPc is passed explicitly.
     */
    fun openShopRecordsActivity(activity: Activity, info: Map<String, List<String>>, isFromPc: Boolean = false) {
        val intent = Intent(activity, TransactionRecordsActivity::class.java)
        intent.putExtra("json", Gson().toJson(info))
        intent.putExtra("isFromPc", isFromPc)
        activity.startActivity(intent)
    }


    /**
     * Always returns true as written, so every caller that checks it gets true.
     */
    fun isInternationalApp(): Boolean {
        return true
    }

}
