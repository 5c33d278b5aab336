/*
 * Wraps Google Play in-app billing for the plugin: it looks up product prices, restores owned
 * products, runs purchases and tracks whether "remove_ads" is owned. Each operation calls
 * BillingHelper with an rx Observer. Results go to the caller's observer, or, when none is given,
 * to PurchaseHelper as a status string: "1" for success, "0" for failure, or the error message.
 * purchasedSkus is in-memory state that only restorePurchases fills and isPurchased reads, so
 * isPurchased answers false until a restore has delivered. The ad-removal flag is saved and sent
 * on after a restore and after purchaseNoAd.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jalnoren.app.App
import com.jalnoren.managers.BBPluginManager
import com.jalnoren.plugin.googleplaypurchases.R
import com.jalnoren.plugin.googleplaypurchases.bean.ProductDetailBean
import com.jalnoren.plugin.googleplaypurchases.common.BillingHelper
import com.jalnoren.plugin.googleplaypurchases.common.PurchaseHelper
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.LoadingDialog
import com.google.gson.Gson
import rx.Observer

object BillingManager {

    private var initialized = false
    private var purchasedSkus: ArrayList<String> = ArrayList()

    /**
     * Asks for INAPP details for the given ids and sends them on as a JSON array of
     * ProductDetailBean; on error an empty string is sent, so receivers must read "" as a failed
     * query.
     */
    fun querySkuDetails(skuList: List<String>) {
        BillingHelper.querySkuDetails(skuList, SkuType.INAPP, object : Observer<List<SkuDetails>> {
            override fun onNext(skuDetailsList: List<SkuDetails>) {
                val list = convertToProductDetails(skuDetailsList)
                val json = Gson().toJson(list)
                PurchaseHelper.sendSkuDetails(json)
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                PurchaseHelper.sendSkuDetails("")
            }

        })
    }

    /**
     * Scans the list cached by the last restorePurchases, so it returns false for every id before
     * a restore succeeds.
     */
    fun isPurchased(productId: String): Boolean {
        purchasedSkus.forEach {
            if (it == productId) {
                return true
            }
        }
        return false
    }

    fun restorePurchases(observer: Observer<ArrayList<String>>?) {
        BillingHelper.queryPurchases(SkuType.INAPP, object : Observer<List<Purchase>> {
            override fun onNext(t: List<Purchase>) {
                // Clearing first drops products that are no longer owned, so the list mirrors only
                // the latest query.
                purchasedSkus.clear()
                var isNoAdPurchased: Purchase? = null
                t.forEach {
                    if (it.sku == "remove_ads") {
                        isNoAdPurchased = it
                    }
                    recordPurchase(it.sku)
                }
                // The elvis branch runs only when observer is null, because a non-null observer
                // makes the safe call yield Unit; e.g. owned ["coins", "remove_ads"] reports both
                // ids, then saves true.
                observer?.onNext(purchasedSkus) ?: PurchaseHelper.sendRestoreResult("1", "", purchasedSkus)
                saveNoAdPurchased(isNoAdPurchased != null)
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                // On failure the error message takes the place of the status code, with the
                // cause's message as detail and no list.
                observer?.onError(e) ?: PurchaseHelper.sendRestoreResult(e.message!!, e.cause?.message, null)
            }

        })
    }

    /**
     * Serializes callers on the BillingManager object while launchPurchaseFlow is being entered.
     */
    @Synchronized
    fun purchase(productId: String, observer: Observer<Boolean>?) {
        BillingHelper.launchPurchaseFlow(productId, SkuType.INAPP, object : Observer<List<Purchase>> {
            override fun onNext(list: List<Purchase>?) {
                if (list == null) {
                    observer?.onNext(true) ?: PurchaseHelper.sendPurchaseResult("1", "", productId)
                } else {
                    // The return leaves onNext itself, because forEach is inline, so the "0"
                    // report below is skipped once a match is reported.
                    list.forEach { purchase ->
                        if (purchase.sku == productId) {
                            observer?.onNext(true) ?: PurchaseHelper.sendPurchaseResult("1", "", purchase.sku)
                            return
                        }
                    }
                }
                // Reached whenever no early return happened, e.g. a list holding only "c" when
                // buying "b" reports "0" for "b".
                observer?.onNext(false) ?: PurchaseHelper.sendPurchaseResult("0", "", productId)
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                observer?.onError(e) ?: PurchaseHelper.sendPurchaseResult(e.message!!, e.cause?.message, productId)
            }

        })
    }

    /**
     * Shows a loading dialog, buys "remove_ads", and then dismisses the dialog on every outcome;
     * with no main activity the dialog is null and the show and dismiss calls do nothing.
     */
    fun purchaseNoAd() {
        val dialog =
            App.get().mainActivity?.let {
                LoadingDialog.Builder().create(it)
            }

        // 购买期间显示加载框
        UIUtil.postTaskSafely(object : Runnable {
            override fun run() {
                dialog?.show()
            }
        })

        purchase("remove_ads", object : Observer<Boolean> {
            override fun onCompleted() {

            }

            // An error leaves the saved flag untouched and only shows the failure toast.
            override fun onError(e: Throwable?) {
                UIUtil.postTaskSafely(object : Runnable {
                    override fun run() {
                        dialog?.dismiss()
                    }
                })
                e?.printStackTrace()
                ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_fail))
            }

            override fun onNext(t: Boolean?) {
                handlePurchaseResult(t!!)
            }

            // The flag is saved even on failure, so a false result overwrites an earlier true
            // value.
            private fun handlePurchaseResult(success: Boolean) {
                UIUtil.postTaskSafely(object : Runnable {
                    override fun run() {
                        dialog?.dismiss()
                    }
                })
                saveNoAdPurchased(success)
                if (success) {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_success))
                } else {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_fail))
                }
            }

        })
    }

    private fun recordPurchase(productId: String) {
        // Keeps ids unique, so a product that appears twice in the store list is recorded once.
        if (purchasedSkus.contains(productId)) {
            return
        }
        purchasedSkus.add(productId)
    }

    private fun saveNoAdPurchased(isPurchased: Boolean) {
        // Forwards the result as 1 or 0 together with a fixed code to the plugin manager's
        // onActivityResult.
        SpUtil.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", isPurchased)
        BBPluginManager.get().onActivityResult(9009, if (isPurchased) 1 else 0, null)
    }

    /**
     * Maps each SkuDetails to a bean holding its id and formatted price string, keeping the input
     * order.
     */
    private fun convertToProductDetails(skuDetailsList: List<SkuDetails>): List<ProductDetailBean> {
        val list = ArrayList<ProductDetailBean>()
        for (skuDetail in skuDetailsList) {
            val productDetailBean = skuDetail.sku.let { skuDetail.price.let { it1 -> ProductDetailBean(it, it1) } }
            list.add(productDetailBean)
        }
        return list
    }

}
