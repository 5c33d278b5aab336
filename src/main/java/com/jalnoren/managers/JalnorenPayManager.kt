/*
 * Sends purchase operations to the module registered as "GamePay" when it implements IPay, and
 * otherwise falls back to GooglePlayPurchasesPao for purchase queries and payments.
 * queryPurchasesAsync runs at most once every 30 seconds; its observer keeps only the subscription
 * SKUs among owned purchases and asks for their product details. SKU detail lookups go through the
 * shop when ShopPao has one, and otherwise through the IPay module. Purchase type and unlock time
 * come from the remote config "matrix_Overseas_Reward_Config", and game callbacks report payment
 * success or failure.
 */
package com.jalnoren.managers

import android.text.TextUtils
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.ShopPao
import com.jalnoren.utils.BBCommonHelp
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.ModuleManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import org.json.JSONObject
import rx.Observer

/**
 * 用户支付相关的管理
 */
object JalnorenPayManager {
    /**
     * 当前的订阅的Sku商品
     */
    internal var subscribePurchases: MutableList<SkuDetailBean>? = null

    /**
     * 支付接口的插件
     */
    fun getPlugin(): Any? {
        // The module is looked up on each call rather than being cached here.
        return ModuleManager.getModule("GamePay")
    }

    /**
     * 用户是否拥有该商品,是否已经买过
     */
    fun queryPurchases(): MutableList<OwnPurchaseBean>? {
        //没有支付插件时默认使用 googlePlay
        val plugin = getPlugin()
        // A null or non-IPay module falls back to Google Play.
        return if (plugin is IPay) {
            plugin.queryPurchases()
        } else {
            GooglePlayPurchasesPao.queryPurchases()
        }
    }

    /**
     * 最后更新查询的时间，用于控制更新时间间隔，不要太频繁的查询
     */
    private var lastUpdateTime: Long = -1

    /**
     * 获取订阅商品的详细信息
     * @param list List<String> 商品id
     */
    internal fun setSkuFromGp(list: List<String>?) {
        (getPlugin() as? IPay)?.getSkuDetails(list, SkuDetailsObserver())
    }

    /**
     * 获取支付的信息
     */
    fun createPayMethodData(id: String): PayMethodData? {
        // Returns null when no IPay module is registered; unlike querying and paying, this has no
        // Google Play fallback.
        return (getPlugin() as? IPay)?.createPayMethodData(id)
    }

    /**
     * 异步的查询用户拥有的商品
     */
    fun queryPurchasesAsync() {
        // The starting value of -1 lets the first call through; e.g. a call 20 seconds after the
        // last accepted one returns without querying. The timestamp is set before the query, so a
        // failed query also counts.
        if (System.currentTimeMillis() - lastUpdateTime < 30 * 1000) {
            //距离最后更新的时间小于30秒的时候，不再更新, 防止过于频繁
            return
        }
        lastUpdateTime = System.currentTimeMillis()

        val observer: Observer<MutableList<OwnPurchaseBean>> =
            object : Observer<MutableList<OwnPurchaseBean>> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onNext(t: MutableList<OwnPurchaseBean>?) {
                    // Each result is logged as JSON before it is filtered.
                    BBLogUtil.e(Gson().toJson(t))

                    // Maps owned purchases to SKU strings and keeps those that
                    // BBCommonHelp.isSubScribeSku accepts; a null result gives a null list, so
                    // nothing is queried.
                    val subList: List<String>? = t?.map { own: OwnPurchaseBean ->
                        own.sku
                    }?.filter { sku: String ->
                        BBCommonHelp.isSubScribeSku(sku)
                    }

                    //开始订阅商品的查询
                    val purchaseSubs = mutableListOf<PurchaseBean>()
                    subList?.forEach { it ->
                        purchaseSubs.add(PurchaseBean.createSubs(it))
                    }
                    // When no subscription is owned, no product-details request is made.
                    if (purchaseSubs.isEmpty()) {
                        return
                    }

                    // Product details always come from GooglePlayPurchasesPao here, even when the
                    // owned list came from the plugin.
                    GooglePlayPurchasesPao.getProductDetails(
                        purchaseSubs,
                        ProductDetailsObserver()
                    )
                }
            }

        val plugin = getPlugin()
        if (plugin is IPay) {
            plugin.queryPurchasesAsync(observer)
        } else {
            GooglePlayPurchasesPao.queryPurchasesAsync(observer)
        }

    }

    /**
     * 支付的行为
     */
    fun pay(data: PayMethodData) {
        // Each payment gets a new PayListener.
        val listener = PayListener()
        val plugin = getPlugin()
        if (plugin is IPay) {
            plugin.pay(data, listener)
        } else {
            GooglePlayPurchasesPao.pay(data, listener)
        }
    }


    /**
     *  批量的获取支付的详细[SkuDetailBean]
     */
    fun getSkuDetails(list: MutableList<String>?) {
        // With a shop present, details come from ShopPao and the list is handed to
        // SkuDetailCallback; otherwise setSkuFromGp asks the IPay module, and nothing happens if
        // there is none.
        if (ShopPao.hasShop()) {
            ShopPao.getSkuDetail(
                false,
                SkuDetailCallback(list)
            )
        } else {
            setSkuFromGp(list)
        }
    }

    /**
     * type:none无广告,forever永久购买,once单次购买,timeLimit限时免费,oneDay一天；默认为oneDay
     */
    fun getPurchaseType(): String {
        // Falls back to oneDay when the config has no rewardType; the result is cast straight to
        // String.
        return ConfigManager.getInstance().getConfig(
            "matrix_Overseas_Reward_Config",
            "rewardType", PURCHASE_TYPE_ONE_DAY, String::class.java
        ) as String
    }

    const val PURCHASE_RESULT_OK = "1"
    const val PURCHASE_RESULT_OWN = "2"
    const val PURCHASE_RESULT_VIP = "3"
    const val PURCHASE_RESULT_LIMIT_FREE = "4"
    const val PURCHASE_RESULT_TRY = "5"

    const val PURCHASE_TYPE_NONE = "none"
    const val PURCHASE_TYPE_FOREVER = "forever"
    const val PURCHASE_TYPE_ONCE = "once"
    const val PURCHASE_TYPE_TIME_LIMIT = "timeLimit"
    const val PURCHASE_TYPE_TIME_UNLOCK = "timeUnlock"
    const val PURCHASE_TYPE_ONE_DAY = "oneDay"

    fun getPurchaseTypeName(purchaseType: String): String {
        // Unknown types, including timeUnlock, are returned unchanged as their own name.
        return when (purchaseType) {
            PURCHASE_TYPE_NONE -> "无广告"
            PURCHASE_TYPE_FOREVER -> "永久"
            PURCHASE_TYPE_ONCE -> "单次"
            PURCHASE_TYPE_TIME_LIMIT -> "限时免费"
            PURCHASE_TYPE_ONE_DAY -> "一天"
            else -> purchaseType
        }
    }

    /**
     * 解锁时间，配置为空时默认为10
     */
    fun getUnlockTime(): Long {
        // The default is passed to the config as the string "10"; a null or empty result also
        // gives 10, and any other value is parsed as a Long.
        var timeStr: String? = ConfigManager.getInstance().getConfig(
            "matrix_Overseas_Reward_Config", "unlockTime", 10L.toString(), String::class.java
        ) as String?
        return if (TextUtils.isEmpty(timeStr)) {
            10
        } else {
            timeStr!!.toLong()
        }
    }

    fun callbackPaySucceed(purchaseType: String) {
        val json = JSONObject()
        // The game receives a JSON object such as {"paySType":"forever"} with the
        // CAMERA_CALLBACK_PAY_SUCCEED callback.
        json.put("paySType", purchaseType)
        GameCallbackManager.gameCallback(
            "CAMERA_CALLBACK_PAY_SUCCEED",
            "RESULT",
            json.toString()
        )
    }

    fun callbackPayFail() {
        // A failure sends an empty string as the result.
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_PAY_FAIL", "RESULT", "")
    }

    /**
     * 获取缓存的订阅商品详细信息
     */
    fun querySubscribePurchases(): MutableList<SkuDetailBean>? {
        // Returns the held list itself, or null if it has not been set.
        return subscribePurchases
    }

}
