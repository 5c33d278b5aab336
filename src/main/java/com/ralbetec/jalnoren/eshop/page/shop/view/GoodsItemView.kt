/*
 * Renders one shop goods card and keeps its pay button in step with the item's pay state. The
 * GoodsData constructor stores the data and builds a pay bean from PayDataFactory. It then loads
 * the image behind a placeholder, wires clicks and calls setData. setData may first fetch product
 * info through ShopManager.callback before initContentView runs refreshData. refreshData asks the
 * UiCallback for a state, keeps it in mState and redraws through refreshButton, refreshBtnUi and
 * refreshTag. While attached to a window the view listens for "HOME_REFRESH_ACTION" RxBus events
 * and refreshes its price; it stops listening when detached.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 商品列表项：按钮和整体itemView的点击都回调给UiCallback处理
 */
class GoodsItemView : BaseGoodsItemView {
    /**
     * Log tag taken from the runtime class's simple name, so subclasses log under their own name.
     */
    private val TAG = this.javaClass.simpleName

    /**
     * Set only in the state 6 branch of refreshButton; goodsState reads its type to pick a label.
     */
    var freeTry: IEshopFreeTry? = null
    /**
     * Starts true and gates the one-time refreshModuleList call in refreshData; refreshData and
     * refreshPrice both set it to false.
     */
    var refreshPruchased = true
    var isLongImage = false//是否是超长图
    /**
     * Stays -1 until refreshData first gets a state from the UiCallback; click callbacks pass the
     * current value.
     */
    private var mState = -1
    private var mData: GoodsData? = null
    private var payDataBean: EshopPayDataBean? = null

    private var action: UiCallback? = null
    private var isAutoScaleHeight = false
    /**
     * Set on the UI thread after a successful image load; from then on initImageView returns at
     * once, so a network-change event retries only cards whose image has not loaded.
     */
    internal var isImageLoaded = false
    /**
     * Non-null while subscribed to the RxBus; registerListener uses it to avoid subscribing twice.
     */
    private var refreshListener: Subscription? = null

    private val goodsBox: AutoFrameLayout
    internal val goodsShadowImage: ImageView
    internal val goodsImage: GoodsImageView
    private val goodsPlaceholder: ImageView
    internal val goodsPlaceholderBox: View
    private val goodsTitle: AutoStrokeTextView
    private val goodsButton: View
    private val goodsButtonBackground: ImageView
    private val goodsButtonContent: View
    private val goodsButtonLoading: View
    private val goodsPrice: AutoStrokeTextView
    private val goodsOldPrice: AutoStrokeTextView
    private val goodsTag: ImageView
    private val goodsShareIcon: ImageView
    private val goodsPurchasedIcon: ImageView


    private val rewardContainer:View//收益栏

    /**
     * Receives image size changes from GoodsImageView; whether it is set decides the return value
     * of onSizeChange.
     */
    private var sizeListener: ((width: Int, height: Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?, defStyles: Int) :
            super(context, attrs, defStyles) {
        // Inflates the item layout into this view before any findViewById below; the fields would
        // not resolve otherwise.
        inflate(getContext(), R.layout.eshop_layout_goods_item, this)
        // Lets children draw outside their bounds, which the shadow image needs once it is shifted
        // down 10 units.
        clipChildren = false
        clipToPadding = false

        goodsBox = findViewById(R.id.goods_box)
        goodsShareIcon = findViewById(R.id.share_icon)
        goodsImage = findViewById(R.id.goods_image)
        goodsShadowImage = findViewById(R.id.goods_shadow_image)
        goodsPlaceholder = findViewById(R.id.goods_placeholder)
        goodsPlaceholderBox = findViewById(R.id.goods_placeholder_box)
        goodsTitle = findViewById(R.id.goods_title)
        goodsButton = findViewById(R.id.goods_button)
        goodsButtonBackground = findViewById(R.id.goods_button_background)
        goodsButtonContent = findViewById(R.id.goods_button_content)
        goodsButtonLoading = findViewById(R.id.goods_button_loading)
        goodsPurchasedIcon = findViewById(R.id.icon_purchased)
        goodsPrice = findViewById(R.id.goods_price)
        goodsOldPrice = findViewById(R.id.goods_old_price)
        goodsTag = findViewById(R.id.goods_tag)

        rewardContainer = findViewById(R.id.rlRewardTips)

        goodsShadowImage.translationY = AutoLayout.getUnitSize() * 10

        // For these language codes the title is limited to one line, and initContentView then
        // skips its font-shrinking step.
        if (LanguageUtil.getLanguage() == "zh" || LanguageUtil.getLanguage() == "zht" || LanguageUtil.getLanguage() == "ja" || LanguageUtil.getLanguage() == "ko") {
            goodsTitle.maxLines = 1
        }
    }

    constructor(context: Context) :
            this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    /**
     * Main entry point. mData and payDataBean are assigned before initImageView, initListener and
     * setData run, because those methods read them.
     */
    constructor(
        context: Context,
        data: GoodsData,
        action: UiCallback?,
        isAutoScaleHeight: Boolean = false,
        sizeListener: ((width: Int, height: Int) -> Unit)? = null
    ) : this(context) {
        mData = data
        payDataBean = PayDataFactory.get().create().createData(data.getGoodsId())
        this.action = action
        this.isAutoScaleHeight = isAutoScaleHeight
        this.sizeListener = sizeListener
        initImageView(data)
        initListener(data)
        setData(data)
    }

    private fun getVersion(): String {
        // Falls back to "0" when there is no data; the value goes to checkPayState.
        return mData?.getVersion() ?: "0"
    }

    private fun getModuleId(): String {
        return mData?.getModuleId() ?: ""
    }

    private fun getProductId(): String {
        // Module-side SKU, used as the second id in the product info lookup in setData.
        return mData?.getSku() ?: ""
    }

    /**
     * Copies the pay bean's prices into the data. If the callback asks for pay info to be
     * reloaded, it shows a loading button and fetches product info asynchronously before drawing
     * the content. Otherwise it draws the content at once with an empty name, so the GoodsData
     * name is used.
     */
    override fun setData(data: GoodsData) {
        super.setData(data)
        //设置原价和售价
        try {
            // Any exception from copying the prices is caught and printed, so the rest of setData
            // still runs.
            payDataBean?.run {
                mData?.originPrice = originPrice
                mData?.price = price
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val callback = ShopManager.callback
        if (callback?.reloadPayInfo() == true) {
            goodsButtonContent.visibility = GONE
            goodsButtonLoading.visibility = VISIBLE

            // Fixes the short 373-unit width and the same bottom margin (43 or 23 units) that
            // refreshBtnUi uses, so the loading button keeps its final size.
            val goodsButtonWidth = (373 * AutoLayout.getUnitSize()).toInt()
            val marginBottom =
                ((if (isAutoScaleHeight) 43 else 23) * AutoLayout.getUnitSize()).toInt()
            (goodsButton.layoutParams as RelativeLayout.LayoutParams).setMargins(
                0,
                0,
                0,
                marginBottom
            )
            UIUtils.setViewWidth(goodsButton, goodsButtonWidth)
            UIUtils.setViewWidth(goodsButtonBackground, goodsButtonWidth)
            goodsButtonBackground.setImageResource(R.drawable.eshop_goods_item_button_short)

            //拉取商品信息，优先使用返回的价格和名称
            val skuId = payDataBean?.getSku()
            val moduleSkuId = getProductId()
            // Builds a list of distinct, non-empty ids: sku "a" and module sku "b" give ["a","b"],
            // equal ids give ["a"], and an empty or null sku gives just the module sku.
            val itemList = mutableListOf<String>().apply {
                if (!TextUtils.isEmpty(skuId)) add(skuId!!)
                if (!TextUtils.equals(skuId, moduleSkuId) && !TextUtils.isEmpty(moduleSkuId)) add(moduleSkuId)
            }

            EshopLogUtil.d(TAG, JsonUtil.toJson(itemList))
            callback?.getComProductInfo(itemList) {
                // The reply maps ids to JSON strings; the pay bean's SKU entry decides success,
                // while the module SKU entry only supplies a name.
                val goodsInfo = it?.get(skuId)
                val goodsInfo2 = it?.get(moduleSkuId)
                if (!TextUtils.isEmpty(goodsInfo)) {
                    val goods = JsonUtil.fromJson(goodsInfo, EshopComInfoBean::class.java)
                    val goods2 = if (!TextUtils.isEmpty(goodsInfo2)) JsonUtil.fromJson(
                        goodsInfo2,
                        EshopComInfoBean::class.java
                    ) else null
                    //币种、金额设置
                    data.priceTag(goods.priceTag.takeIf { tag -> tag.isNotBlank() } ?: if (ShopManager.isInternationalApp()) data.parsePriceTag(goods.price) else BBHelper.getAppContext().getString(R.string.eshop_price_unit))
                    // International builds take the original price from the micros amount and the
                    // display price as returned; other builds take both price fields directly.
                    if (ShopManager.isInternationalApp()) {
                        data.setFormatOriginPrice(goods.priceAmountMicros)
                        data.price = goods.price
                    } else {
                        data.originPrice = goods.originPrice
                        data.price = goods.price
                    }
                    goodsButtonContent.visibility = VISIBLE
                    goodsButtonLoading.visibility = GONE
                    // Picks the name. In international builds a non-blank pay bean name wins.
                    // Otherwise the module SKU's name is used if not empty, then the pay SKU's
                    // name, then "". An empty result makes initContentView fall back to the
                    // GoodsData name.
                    val name = payDataBean?.getGoodsName().takeIf { goodsName ->
                        !goodsName?.trim().isNullOrEmpty() && ShopManager.isInternationalApp()
                    } ?: if (TextUtils.isEmpty(goods2?.name)) if (!TextUtils.isEmpty(goods.name)) goods.name else "" else goods2?.name
                    initContentView(data, name)
                } else {
                    // When no info comes back, only non-international builds swap the loading
                    // indicator back to the button content.
                    if (!ShopManager.isInternationalApp()) {
                        goodsButtonContent.visibility = VISIBLE
                        goodsButtonLoading.visibility = GONE
                    }
                    initContentView(data, "")
                }
            }
        } else {
            initContentView(data, "")
        }
    }

    private fun initImageView(data: GoodsData) {
        if (isImageLoaded) return
        // Placeholder drawable depends on whether the app is the international build.
        val placeHolder = if (ShopManager.isInternationalApp()) R.drawable.eshop_overseas_placeholder else R.drawable.eshop_inland_placeholder
        val url = data.getGoodsDetail().getGoodsImg()

        goodsPlaceholder.setImageResource(placeHolder)
        goodsPlaceholderBox.visibility = View.VISIBLE

        goodsShadowImage.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the image's layout space while the placeholder shows.
        goodsImage.visibility = View.INVISIBLE
        goodsImage.loadImageUseCacheFirst(
            context,
            url,
            isAutoScaleHeight,
            object : GoodsImageView.ImageLoaderListener {
                override fun onSuccess(bitmap: Bitmap?, isCache: Boolean) {
                    // Only loads that did not come from cache are recorded.
                    if (isCache.not()) EshopAioManager.recordImageLoad(true, "${url}_加载成功")
                    // View changes are run through HandlerUtil.runOnUiThread, so they happen on
                    // the UI thread whichever thread reports the result.
                    HandlerUtil.runOnUiThread {
                        isImageLoaded = true
                        goodsPlaceholderBox.visibility = View.GONE
                        goodsImage.visibility = View.VISIBLE
                        goodsShadowImage.visibility = View.VISIBLE
                        // The shadow is generated only for non-blank URLs that do not end in "gif"
                        // and only when a bitmap was returned.
                        if (url.isNotBlank() && !url.endsWith("gif"))
                            bitmap?.also {
                                UIUtils.setImageShadow(it, goodsShadowImage)
                            }
                    }
                }

                override fun onError(msg: String, isCache: Boolean) {
                    if (isCache.not()) EshopAioManager.recordImageLoad(false, "${url}_${msg}")
                }

                override fun onNetworkRequest() {
                    EshopAioManager.recordHomeImageRequest()
                }

                override fun onSizeChange(width: Int, height: Int): Boolean {
                    sizeListener?.invoke(width, height)
                    // Returns whether a size listener is registered.
                    return sizeListener != null
                }
            })
    }

    private fun initListener(data: GoodsData) {
        // Gives the share icon the transition name "shareIcon"; the icon is passed along with both
        // click callbacks.
        ViewCompat.setTransitionName(goodsShareIcon, "shareIcon")

        // The lambda reads mState and payDataBean when it is clicked, so it reports the latest
        // refresh. data is the object captured when the listener was set up.
        goodsButton.setOnClickListener {
            action?.onGoodsPayButtonClick(
                goodsShareIcon,
                mState,
                payDataBean,
                getModuleId(),
                data,
                btnState(),
                goodsState()
            )
        }

        UIUtils.setButtonAni(goodsBox)
        goodsBox.setOnClickListener {
            action?.onGoodsClick(mState, "", data, goodsShareIcon)
        }
    }

    private fun initContentView(data: GoodsData, name: String?) {
        // An empty or null name falls back to the name inside GoodsData.
        val goodsName = if (TextUtils.isEmpty(name)) data.getGoodsName() else name!!
        // Posted so the title's measuredWidth is known. If the text is wider than the title at 36
        // units, the size drops to 28 units; single-line titles skip this check.
        goodsTitle.post {
            if (goodsTitle.maxLines != 1) {
                //缩小
                val textSize = LayoutUtil.getUnitSize(36)
                if (UIUtils.calculateTextWidth(goodsName, textSize).toInt() > goodsTitle.measuredWidth)
                    goodsTitle.setTextUnitSize(28)
            }
            goodsTitle.setStrokeText(goodsName)
        }
        // Passes false so the button is redrawn even when the pay state matches mState.
        refreshData(false)
    }

    /**
     * Draws the button text and price and sizes the button. Button text comes from uiBean, or the
     * detail price when that is empty.
     */
    private fun refreshBtnUi(
        data: GoodsData,
        uiBean: EshopStateUiBean,
        showOrigin: Boolean = true
    ) {
        val btnText = if (TextUtils.isEmpty(uiBean.getBtnText())) {
            data.getGoodsDetail().getPrice()
        } else {
            uiBean.getBtnText()
        }
        goodsPrice.setStrokeText(btnText)
        goodsPrice.setStrokeColor(Color.parseColor(uiBean.getHomeTextStroke()))

        // In state 1 the secondary price field shows the detail price; in every other state it
        // shows the original price.
        if (mState == 1) {
            goodsOldPrice.setStrokeText(data.getGoodsDetail().getPrice())
        } else {
            goodsOldPrice.setStrokeText(data.getGoodsDetail().getOriginPrice())
        }
        goodsOldPrice.setStrokeColor(Color.parseColor(uiBean.getHomeTextStroke()))

        //设置统一的margin
        val marginBottom =
            ((if (isAutoScaleHeight) 43 else 23) * AutoLayout.getUnitSize()).toInt()
        (goodsButton.layoutParams as RelativeLayout.LayoutParams).setMargins(
            0,
            0,
            0,
            marginBottom
        )
        goodsOldPrice.visibility = View.GONE
        // Width budget is 80 units plus the fitted price width, plus the fitted old price and 11
        // units when the original price is shown. For example, with unit size 1 and fitted widths
        // of 150 and 90, it comes to 80+150+90+11 = 331, which fits under 373.
        var textWidth = 80 * AutoLayout.getUnitSize() + fitTextView(goodsPrice)
        if (data.isShowOriginPrice() && showOrigin) {
            goodsOldPrice.visibility = View.VISIBLE
            textWidth += fitTextView(goodsOldPrice) + (11 * AutoLayout.getUnitSize()).toInt()
        } else {
            goodsOldPrice.visibility = View.GONE
        }

        val SHORT_BTN_WIDTH = (373 * AutoLayout.getUnitSize()).toInt()
        val LONG_BTN_WIDTH = (710 * AutoLayout.getUnitSize()).toInt()

        // When the budget exceeds the short width, the old price is hidden and the short button is
        // kept.
        var isUseLongBtn = SHORT_BTN_WIDTH < textWidth
        if (isUseLongBtn){
            goodsOldPrice.visibility = View.GONE
            isUseLongBtn = false;
        }

        val customBg = if(isUseLongBtn)uiBean.getHomeLongImg() else uiBean.getHomeBtnImg()
        val defaultBg = if (isUseLongBtn) {
            UIUtils.setViewWidth(goodsButton, LONG_BTN_WIDTH)
            UIUtils.setViewWidth(goodsButtonBackground, LONG_BTN_WIDTH)
            LayoutUtil.adapterView4RL(rewardContainer, 730f, 0f)
            uiBean.getDefaultHomeLongBtn()
        } else {
            UIUtils.setViewWidth(goodsButton, SHORT_BTN_WIDTH)
            UIUtils.setViewWidth(goodsButtonBackground, SHORT_BTN_WIDTH)
            LayoutUtil.adapterView4RL(rewardContainer, 373f, 0f)
            uiBean.getDefaultHomeBtn()
        }

        // A non-blank custom image is loaded with the default drawable passed twice to loadImage;
        // a failed load call is caught and printed.
        if (!customBg.isNullOrBlank()) {
            try{
                EshopImageLoadManager.loadImage(goodsButtonBackground,customBg, defaultBg, defaultBg)
            }catch (e: Exception){
                e.printStackTrace()
            }
        } else {
            goodsButtonBackground.setImageResource(defaultBg)
        }
    }

    /**
     * Re-entrancy guard: a refreshData call made while a redraw is in progress does nothing.
     */
    private var isRefreshing: Boolean = false

    /**
     * Gets the state from the UiCallback and does nothing if there is no callback. With
     * checkEquals true it redraws only when the state differs from mState.
     */
    private fun refreshData(checkEquals: Boolean = true) {
        val action = action ?: return
        val state = action.checkPayState(
            getVersion(), "",
            payDataBean?.isLimitFree() ?: false,
            payDataBean
        )

        if ((!checkEquals || state != mState) && !isRefreshing) {
            try {
                // Errors while redrawing, for example from Color.parseColor on a bad color string,
                // are caught, and finally always clears the guard.
                isRefreshing = true
                mState = state
                refreshButton(state)
                refreshTag(mState, getData())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isRefreshing = false
            }
        }
        if (ShopManager.isInternationalApp()) {
            // International builds only: in state 3 with originGoodsType 1, it refreshes related
            // module items once, then clears refreshPruchased.
            if (mState == 3 && payDataBean?.originGoodsType == 1 && refreshPruchased) {
                EshopLogUtil.e(
                    "谷歌商品-发送解锁全部的事件",
                    JsonUtil.toJson(payDataBean)
                )
                EshopLogUtil.e(
                    "谷歌商品-发送解锁全部的事件", *arrayOf<Any?>(JsonUtil.toJson(
                        payDataBean?.moduleIdList
                    ))
                )
                refreshModuleList()
                refreshPruchased = false
            }
        }


    }

    //刷新模块列表小模块或者单个商品的方法
    private fun refreshModuleList() {
        if (payDataBean == null || mData == null) {
            EshopLogUtil.e(
                "支付成功回调",
                "refreshModuleList",
                "数据异常"
            )
            return
        }
        // goodsType 0 uses only the first module id. It posts a price refresh for every goods item
        // in that group.
        if (mData?.goodsDetail?.getGoodsType() == 0) {
            EshopLogUtil.e(
                "支付成功回调",
                "refreshModuleList",
                "刷新单品数据"
            )
            payDataBean?.moduleIdList?.let { moduleIdList ->
                EshopRemoteManager.INSTANCE.getGroupDetail(moduleIdList[0]).forEach {
                    RxBus.get().post(
                        "HOME_REFRESH_ACTION",
                        Action("KEY_REFRESH_ITEM_PRICE", it.goodsID.toString())
                    )
                }
            }
        }else{
            // Otherwise it walks every module, skips this card's own goods id, and refreshes the
            // other items. goodsType 0 items go through ShopManager.refreshData; the rest get a
            // state-and-price event.
            payDataBean?.moduleIdList!!.forEach { moduleId ->
                EshopRemoteManager.INSTANCE.getDetailByModuleId(moduleId)
                    .forEach { response ->
                        if (TextUtils.equals(
                                response?.goodsID.toString(),
                                mData?.getGoodsId()
                            ).not()
                        ) {
                            if (response?.goodsType == 0) {
                                EshopLogUtil.e(
                                    "refreshModuleList",
                                    "刷新含有子模块的单品：数据是:" + JsonUtil.toJson(response)
                                )
                                ShopManager.refreshData(response.goodsID.toString())
                            } else {
                                EshopLogUtil.e(
                                    "refreshModuleList",
                                    "刷新含有子模块的组合商品：数据是:" + JsonUtil.toJson(response)
                                )
                                RxBus.get().post(
                                    "HOME_REFRESH_ACTION",
                                    Action(
                                        "KEY_REFRESH_ITEM_STATE_AND_PRICE",
                                        response?.goodsID.toString()
                                    )
                                )
                            }
                        }
                    }
            }

        }
    }

    private fun refreshButton(state: Int) {
        EshopLogUtil.e("refreshButton", state)
        val uiBean = EshopStateUiBean()
        // Clears any grey filter from an earlier state before the new state is drawn.
        goodsButtonBackground.colorFilter = null
        when (state) {
            1 -> {
                goodsButton.visibility = View.VISIBLE
                goodsPurchasedIcon.visibility = View.GONE
                rewardContainer.visibility = View.GONE

                refreshBtnUi(mData!!, uiBean)
                refreshRewardTips()
            }
            2, 3 -> {
                goodsButton.visibility = View.VISIBLE
                goodsPurchasedIcon.visibility = View.GONE
                rewardContainer.visibility = View.GONE

                // States 2 and 3 never show the original price.
                refreshBtnUi(mData!!, uiBean, showOrigin = false)
            }
            4 -> {
                goodsButton.visibility = View.VISIBLE
                goodsPurchasedIcon.visibility = View.GONE
                rewardContainer.visibility = View.GONE

                refreshBtnUi(mData!!, uiBean)
            }
            6 -> {
                goodsButton.visibility = View.VISIBLE
                goodsPurchasedIcon.visibility = View.GONE
                rewardContainer.visibility = View.GONE

                // The free-try implementation is looked up on every redraw. If it is null, the
                // button is not redrawn for this state.
                freeTry = FreeTryManager.get().getFreeTryImp(payDataBean?.getGoodId())

                freeTry?.also {
                    refreshBtnUi(mData!!, EshopStateUiBean(), showOrigin = false)

                    // When the reward is not enabled, the background is fully desaturated and the
                    // price strokes are set to grey.
                    if (!it.isRewardEnable()) {
                        val cm = ColorMatrix()
                        cm.setSaturation(0f)
                        goodsButtonBackground.colorFilter = ColorMatrixColorFilter(cm)
                        goodsPrice.setStrokeColor(Color.parseColor("#818181"))
                        goodsOldPrice.setStrokeColor(Color.parseColor("#818181"))
                    }
                }
            }
            else -> {
                goodsButton.visibility = View.VISIBLE
                goodsPurchasedIcon.visibility = View.GONE

                refreshBtnUi(mData!!, uiBean)
                // Every state not matched above clears the button animation and gets the same grey
                // treatment.
                UIUtils.setButtonAniClear(goodsButton)

                //置灰
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                goodsButtonBackground.colorFilter = ColorMatrixColorFilter(cm)
                goodsPrice.setStrokeColor(Color.parseColor("#818181"))
                goodsOldPrice.setStrokeColor(Color.parseColor("#818181"))
            }
        }
    }

    private fun refreshTag(state: Int, data: GoodsData?) {
        // Does nothing without data. It hides the tag and sets the title's right margin to 29
        // units in state 1 and 160 units otherwise.
        data ?: return
        ShopManager.isInternationalApp()
        goodsTag.visibility = View.GONE

        //调整标题
        val marginRight = if (state == 1) 29f else 160f
        (goodsTitle.layoutParams as RelativeLayout.LayoutParams).setMargins(
            LayoutUtil.unit2Px(29f),
            LayoutUtil.unit2Px(23f),
            LayoutUtil.unit2Px(marginRight),
            0
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes first, which also runs refreshData, and then reloads the price from a fresh
        // pay bean.
        registerListener()
        refreshPrice()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterListener()
    }

    private fun registerListener() {
        // Runs refreshData once before subscribing. Work happens on the IO scheduler and results
        // are delivered on the main thread.
        if (refreshListener != null) return
        refreshData()
        refreshListener = RxBus.get()
            .autoUnRegister("HOME_REFRESH_ACTION", Action::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Subscriber<Action>() {
                override fun onNext(t: Action) {
                    // An event is handled only when its goodsId is "TAG_REFRESH_ALL_ITEM" or
                    // equals this card's goods id.
                    if (TextUtils.equals(t.goodsId, "TAG_REFRESH_ALL_ITEM")
                            .not()
                    ) {
                        if (TextUtils.equals(
                                t.goodsId, mData?.getGoodsId()
                            ).not()
                        )
                            return
                    }
                    EshopLogUtil.e("RX-刷新数据的事件", JsonUtil.toJson(t))
                    resetRecord()

                    // International builds rebuild the pay bean before the event is handled, so
                    // the work below uses fresh pay data.
                    if (ShopManager.isInternationalApp()) payDataBean = PayDataFactory.get().create().createData(mData?.getGoodsId())
                    when (t.key) {
                        "KEY_REFRESH_ITEM" -> {
                            // After the state refresh, a targeted event also refreshes related
                            // modules, while the broadcast id reloads the price.
                            post {
                                refreshData()

                                if (TextUtils.equals(t.goodsId, mData?.getGoodsId())) refreshModuleList()
                                if (TextUtils.equals(t.goodsId, "TAG_REFRESH_ALL_ITEM")) refreshPrice()
                            }
                        }
                        "KEY_REFRESH_ITEM_WHEN_NET_CHANGE" ->{
                            post {
                               // Reloads the image; initImageView skips cards whose image has
                               // already loaded.
                               mData?.run(::initImageView)
                            }
                        }
                        "KEY_REFRESH_ITEM_PRICE" -> { //这里刷新价格
                            post { refreshPrice() }
                        }
                        "KEY_REFRESH_ITEM_STATE_AND_PRICE" -> { //这里刷新状态和价格
                            post { refreshPrice() }
                        }
                    }
                }

                override fun onCompleted() {}

                override fun onError(e: Throwable) {

                }
            })
    }

    /**
     * Rebuilds the pay bean and re-runs setData only when originGoodsType is 1. It also clears
     * refreshPruchased, so refreshData will not refresh modules again. Any exception, including
     * one from mData!!, is caught.
     */
    private fun refreshPrice() {
        try {
            payDataBean = PayDataFactory.get().create().createData(mData?.getGoodsId())
            payDataBean?.let {
                if (it.originGoodsType == 1) {
                    refreshPruchased = false
                    setData(mData!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterListener() {
        // Unsubscribes and clears the field, so a later attach subscribes again.
        refreshListener?.run {
            refreshListener?.unsubscribe()
            refreshListener = null
        }
    }

    private fun refreshRewardTips() {

    }

    /**
     * 根据文本自适应TextView宽度
     */
    private fun fitTextView(text: TextView): Int {
        val textPadding = (12 * AutoLayout.getUnitSize()).toInt()
        val textWidth = UIUtils.calculateTextWidth(text.text.toString(), text.textSize + 1).toInt()
        UIUtils.setViewWidth(text, textPadding + textWidth)
        return textPadding + textWidth
    }

    /**
     * Label for the current mState; unmatched states give "". It is passed with pay-button clicks.
     */
    override fun btnState(): String {
        return when (mState) {
            1 -> {
                "限时免费"
            }
            2,
            3 -> {
                "立即前往"
            }
            4 -> {
                "购买按钮"
            }
            6 -> {
                "免费解锁"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Label for the current mState. State 6 depends on the free-try type, and a null freeTry or
     * unknown type gives "".
     */
    override fun goodsState(): String {
        return when (mState) {
            1 -> {
                "限免"
            }
            2 -> {
                "VIP购买"
            }
            3 -> {
                "内购购买"
            }
            6 -> {
                when (freeTry?.getType()) {
                    1 -> {
                        "直接试玩"
                    }
                    2 -> {
                        "激励广告"
                    }
                    3 -> {
                        "道具试玩"
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Runs only when originGoodsType is 1 and a purchased list exists. It records one event per
     * purchased item, pairing this product's id and name with the purchased item's id and name.
     */
    override fun sendPurchased() {
        if(payDataBean?.originGoodsType == 1 && payDataBean?.getPurchasedDataList() != null){
            payDataBean?.getPurchasedDataList()?.forEach {
                SharjahEventManager.get().recordPurchasedShow(mutableMapOf("productId" to payDataBean?.rxGoodsId
                    , "productName" to payDataBean?.goodsName
                    , "purchaseProductId" to it.goodsID.toString()
                    , "purchaseProductName" to it.goodsName))
            }
        }
    }
}
