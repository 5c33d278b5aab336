/*
 * Abstract base view for one goods item that records exposure and fills in store prices. The
 * window callbacks are forwarded to an ExposureHandler, which runs onViewShow. onViewShow records
 * show events from the data stored by setData and from the btnState, goodsState and sendPurchased
 * hooks. loadDataFromCallback asks ShopManager's callback for store product info and passes the
 * chosen price, name and tag to setPriceInfoFromCallback for subclasses to display.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.ExposureHandler
import com.superdo.magina.autolayout.widget.AutoFrameLayout

abstract class BaseGoodsItemView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : AutoFrameLayout(context, attrs, defStyleAttr) {
    private val tag = "BaseGoodsItemView"

    /**
     * Refreshes only the goods with goodsType 0 in each module. An exception from one refresh is
     * logged and the loop moves on to the next item, and a null list does nothing.
     */
    fun refreshChildModuleItem(moduleList: List<String>?) {
        moduleList?.forEach {
            var detailBeans = EshopRemoteManager.INSTANCE.getDetailByModuleId(it)
            detailBeans.forEach { itemT ->
                if (itemT.goodsType == 0) {//只请求单品的
                    EshopLogUtil.test("refreshModuleList", "刷新含有子模块的单品：数据是:" + JsonUtil.toJson(it))
                    try {
                        ShopManager.refreshSingleModule(itemT.goodsID.toString())
                    } catch (e: Exception) {
                        EshopLogUtil.test("refreshModuleList", "刷新含有子模块的单品：数据是:" + JsonUtil.toJson(it) + "失败了")
                    }
                }
            }
        }
    }

    /**
     * Run by the exposure handler. It records nothing when no data is set or no product detail
     * exists for the goods id. Otherwise it logs the show event and the EshopAioManager exposure,
     * then calls sendPurchased.
     */
    fun onViewShow() {
        val data = getData() ?: return
        EshopRemoteManager.INSTANCE.getProductDetailByGoodsId(data.goodsId) ?: return
        val event = SharjahEvent.CREATE.showV2(data.localProductPlace, data.goodsId, data.goodsName, data.style, btnState(), goodsState())
        SharjahEventManager.get().recordHomePageShow(event)
        EshopAioManager.recordHomePageExpo(data.aioInfo)
        sendPurchased()
    }

    /**
     * Created on first use, which also happens through resetRecord; it is given this view and
     * onViewShow as its block.
     */
    private val control by lazy {
        ExposureHandler(this, block = this@BaseGoodsItemView::onViewShow)
    }

    protected fun resetRecord() {
        EshopLogUtil.d("刷新", "resetRecord")
        control.refreshData()
    }

    private var data: GoodsData? = null
    protected fun getData(): GoodsData? {
        return data
    }

    /**
     * Only stores the item, so overrides must call super or getData stays null and onViewShow
     * records nothing.
     */
    open fun setData(data: GoodsData) {
        this.data = data
    }

    abstract fun sendPurchased()

    /**
     * No-op by default; loadDataFromCallback calls it with the resolved price, origin price, name,
     * origin-price flag and price tag.
     */
    open fun setPriceInfoFromCallback(
        price: String,
        originPrice: String,
        goodsName: String,
        showOriginPrice: Boolean, priceTag: String
    ) {}

    /**
     * Does nothing without a SKU and detail, or unless ShopManager.callback exists and
     * reloadPayInfo() is true. The SKU list also holds inAppProductID when that is non-empty and
     * different: "a" and "b" give [a, b], while "a" and "a" give [a].
     */
    fun loadDataFromCallback(detail: ProductDetailBean?, currentSku: String?) {
        if (currentSku.isNullOrEmpty() || detail == null) {
            return
        }
        val callback = ShopManager.callback
        if (callback != null && callback.reloadPayInfo()) {
            val inappId = detail.inAppProductID
            val skuList = mutableListOf<String?>().apply {
                add(currentSku)
                if (!TextUtils.equals(inappId, currentSku) && !TextUtils.isEmpty(inappId)) {
                    add(inappId)
                }
            }
            EshopLogUtil.d(tag, "请求谷歌或者华为后台商品信息：sku列表是" + JsonUtil.toJson(skuList))
            // If the result has no entry for currentSku, nothing is updated, and any parse
            // exception is logged instead of thrown.
            callback.getComProductInfo(skuList) { skuComProduct ->
                try {
                    val localSkuComProduct = skuComProduct[currentSku]
                    if (!TextUtils.isEmpty(localSkuComProduct)) {
                        val localProductInfo = JsonUtil.fromJson(localSkuComProduct, EshopComInfoBean::class.java)
                        val remoteSkuComProduct = skuComProduct[inappId]
                        var remoteProductInfo: EshopComInfoBean? = null
                        if (!TextUtils.isEmpty(remoteSkuComProduct)) {
                            remoteProductInfo = JsonUtil.fromJson(remoteSkuComProduct, EshopComInfoBean::class.java)
                        }
                        // The inAppProductID name wins when the SKUs differ and its info exists. A
                        // detail.goodsName that is not blank after trimming overrides both.
                        var goodsNameBean = localProductInfo.name
                        if (!TextUtils.equals(currentSku, inappId)) {
                            if (remoteProductInfo != null) {
                                goodsNameBean = remoteProductInfo.name
                            }
                        }
                        val finalGoodsName = if (TextUtils.isEmpty(detail.goodsName.trim { it <= ' ' }))
                            goodsNameBean
                        else detail.goodsName
                        // The string resource is kept only outside the international app; there,
                        // an empty tag is used when the store sends none.
                        var priceTag =
                            BBHelper.getAppContext().getString(R.string.eshop_price_unit)
                        if (!TextUtils.isEmpty(localProductInfo.priceTag)) {
                            priceTag = localProductInfo.priceTag
                        } else {
                            if (ShopManager.isInternationalApp()) {
                                priceTag = ""
                            }
                        }
                        val finalPrice = localProductInfo.price

                        // International builds format the origin price from priceAmountMicros;
                        // others take the store's originPrice as is.
                        val finalOriginPrice = if (ShopManager.isInternationalApp()) {
                            detail.getFormatOriginPrice(localProductInfo.priceAmountMicros)
                        } else {
                            localProductInfo.originPrice
                        }
                        val isShowOriginPrice = detail.showOriginPrice()
                        setPriceInfoFromCallback(
                            finalPrice,
                            finalOriginPrice,
                            finalGoodsName,
                            isShowOriginPrice,
                            priceTag
                        )
                    }
                } catch (e: Exception) {
                    EshopLogUtil.logException(e)
                }
            }
        }
    }

    /**
     * Subclass hook written into the show event; empty by default, as is btnState.
     */
    open fun goodsState(): String {
        return ""
    }

    /**
     * These four overrides call super first, then forward the event to the exposure handler.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        control.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        control.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        control.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        control.onVisibilityAggregated(isVisible)
    }


    open fun btnState(): String {
        return ""
    }
}
