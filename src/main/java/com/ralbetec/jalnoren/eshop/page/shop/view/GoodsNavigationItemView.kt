/*
 * Renders one navigation goods tile with an image, a bottom price label and a top status badge,
 * and records analytics when the tile is shown or clicked. setData builds pay data for the goods
 * id, copies its prices onto the GoodsData and asks the UiCallback for an integer pay state. It
 * then builds the views and the click listener, and the state picks which top badge appears. While
 * the view is attached it listens on the "HOME_REFRESH_ACTION" bus, and matching refresh actions
 * re-run upDataPrice on the UI thread to rebuild pay data, state and labels. When the shop
 * callback's reloadPayInfo returns true, prices can also arrive through setPriceInfoFromCallback.
 * The callback must be set before setData, because checkPayState dereferences it with !!.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean
import com.ralbetec.jalnoren.eshop.bean.config.NavigationConfigBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.ImgUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

import rx.Observer
import rx.Subscription
import rx.schedulers.Schedulers

open class GoodsNavigationItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseGoodsItemView(context, attrs, defStyleAttr) {
    /**
     * left, right and center are the alignment values setBottomTagAlign recognises; left_2 and
     * right_2 expose the two private ones read-only.
     */
    private val left = "left"
    private val right = "right"
    val left_2: String
        get() = left
    val right_2: String
        get() = right
    val center = "center"


    private val logTag = "GoodsNavigationItemView"

    /**
     * A non-null value means the bus subscription is live, which stops initPayRx from subscribing
     * twice; it is cleared on detach.
     */
    private var paySub: Subscription? = null

    /**
     * Replaced in setData and upDataPrice; null when the factory returns nothing, which hides the
     * trial badge and makes bus refreshes be ignored.
     */
    private var payDataBean: EshopPayDataBean? = null
    private var productDetailBean: ProductDetailBean? = null
    /**
     * Pay state from the callback. It drives the top badge (0 and -1 hidden, 1, 2, 3, 6, 7 and 8
     * image badges, 9 discount text) and the click feedback action, where 5 is special-cased.
     */
    private var state: Int = 0
    /**
     * Lazy, so the callback is read on first use, and a later change to ShopManager.callback is
     * not seen by this view.
     */
    private val shopCallback: ShopCallback? by lazy {
        ShopManager.callback
    }
    /**
     * Navigation config is read once per view instance, so later config changes do not reach an
     * existing tile.
     */
    val navigationBean: NavigationConfigBean.ConfigBean by lazy {
        EshopConfigManager3.get().navigationConfig
    }

    val goodsImg: ImageView by lazy { findViewById<ImageView>(R.id.gift_item_goods_img) }
    val labelBottom: AutoRelativeLayout by lazy { findViewById<AutoRelativeLayout>(R.id.gift_item_label_bottom) }
    val labelBottomText: AutoTextView by lazy { findViewById<AutoTextView>(R.id.gift_item_label_text_bottom) }
    val topLabel: AutoRelativeLayout by lazy { findViewById<AutoRelativeLayout>(R.id.gift_item_top_label) }
    private val topLabelText: AutoTextView by lazy { findViewById<AutoTextView>(R.id.gift_item_label_text_top) }

    /**
     * Analytics style tag; stays empty if setData is called directly instead of setDataPub.
     */
    var style = ""

    /**
     * One-shot flag: the child module refresh in upDataPrice runs at most once per view instance.
     */
    private var needRefreshChildModule = true

    init {
        // The lazy findViewById properties resolve against this layout, so they work only after
        // this inflation has run.
        inflate(context, R.layout.eshop_layout_goods_navigation_item, this)
    }

    var callback: UiCallback? = null

    /**
     * The callback is assigned after the primary constructor has run, and init does no more than
     * inflate, so it is in place before any setData call.
     */
    constructor(context: Context, callback: UiCallback) : this(context) {
        this.callback = callback
    }

    /**
     * style is assigned after setData, but only the analytics methods read it, and the click
     * listener reads it at click time, so it is current by then.
     */
    open fun setDataPub(data: GoodsData, style: String) {
        setData(data)
        this.style = style
    }

    /**
     * The order matters. Pay data must exist before checkPayState, which reads its limit-free
     * flag. State must be set before initView, because initTopTag reads it. loadDataFromCallback
     * runs last, so prices it fetches can overwrite the local ones.
     */
    override fun setData(data: GoodsData) {
        super.setData(data)
        payDataBean = PayDataFactory.get().create().createData(data.goodsDetail.goodsID)
        payDataBean?.let {
            // When pay data exists, its prices override the ones already in the GoodsData.
            data.originPrice = it.originPrice
            data.price = it.price
        }
        state = checkPayState(data)
        EshopLogUtil.d(logTag, "checkPayState setData：goodsId is ${data.goodsId} state is $state")
        // Kept for loadDataFromCallback, which returns early when this is null.
        productDetailBean = EshopRemoteManager.INSTANCE.getProductDetail(data.moduleId, data.goodsId)
        initView(data)
        initListener(data)
        loadDataFromCallback()
    }

    open fun initListener(data: GoodsData) {
        //item 点击
        goodsImg.setOnClickListener { v ->
            recordNavigationClick(data, false)
            recordNavigationClickFeedback(data, false, false)
            callback?.onGoodsClick(state, data.moduleId, data, v)
        }
    }

    open fun initView(data: GoodsData) {
        val picUrl = data.picUrl
        EshopImageLoadManager.loadImage(goodsImg, picUrl)
        // Price text is set first, then the label's background, text colour and alignment.
        setBottomTag(data)
        intBottomTag()
        initTopTag(data)
    }

    open fun setBottomTag(data: GoodsData) {
        val price = data.goodsDetail.price
        // Only non-international apps show a local price here; otherwise this method leaves the
        // label untouched and the price can come from setPriceInfoFromCallback.
        if (price.isNotEmpty() && !ShopManager.isInternationalApp()) {
            val string = BBHelper.getAppContext().getString(R.string.eshop_price_unit)
            // An empty priceTag falls back to the eshop_price_unit string, so price "6" with no
            // tag shows "<unit> 6".
            val tagStr = if (TextUtils.isEmpty(data.goodsDetail.priceTag)) string
            else data.goodsDetail.priceTag
            val priceDisplay = String.format("%s %s", tagStr, price)
            initBottomTagPrice(priceDisplay)
        }
    }

    private fun initBottomTagPrice(priceDisplay: String?) {
        labelBottomText.text = priceDisplay
        labelBottom.visibility = View.VISIBLE
    }

    private fun intBottomTag() {
        val bottomTagImg = navigationBean.bottomTagImg

        // A configured image is loaded onto the label; otherwise the bundled drawable is used.
        if (!TextUtils.isEmpty(bottomTagImg)) {
            ImgUtil.initImage(context, labelBottom, bottomTagImg, true)
        } else {
            labelBottom.background =
                    ContextCompat.getDrawable(context, R.drawable.eshop_navigaiton_item_dottom_bg)
        }
        var bottomTagTxtColor = navigationBean.bottomTagTxtColor
        // An empty colour becomes white, and an unparseable one makes parseColor throw, which the
        // catch also turns into white.
        if (bottomTagTxtColor.isEmpty()) bottomTagTxtColor = "#FFFFFF"
        try {
            val color = Color.parseColor(bottomTagTxtColor)
            labelBottomText.setTextColor(color)
        } catch (e: Exception) {
            labelBottomText.setTextColor(Color.parseColor("#FFFFFF"))
        }
        var bottomTagAlgin = navigationBean.bottomTagAlgin
        // An empty alignment falls back to left, which leaves the layout's own rules in place.
        if (bottomTagAlgin.isEmpty()) bottomTagAlgin = left
        setBottomTagAlign(bottomTagAlgin)
    }

    open fun initTopTag(data: GoodsData) {
        val price = data.goodsDetail.price
        val originPrice = data.goodsDetail.originPrice
        initTopTag(price, originPrice)
    }

    /**
     * This overload is also called from setPriceInfoFromCallback and upDataPrice with fresher
     * prices than those in goodsDetail.
     */
    open fun initTopTag(price: String, originPrice: String) {

        // States 0 and -1 hide both the badge and its text and end here.
        if (state == -1 || state == 0) {
            topLabel.visibility = View.GONE
            topLabelText.visibility = View.GONE
            return
        }
        // In state 6 the badge shows only if FreeTryManager reports a type other than -1 for
        // rxGoodsId; missing pay data also hides it.
        if (state == 6) // 试用状态下没有可用的试用信息时隐藏标签
        {
            val payDataBean = this.payDataBean
            if (payDataBean != null) {
                val freeTryImp = FreeTryManager.get().getFreeTryImp(payDataBean.rxGoodsId)
                val freeTryType = freeTryImp.type
                if (freeTryType == -1) {
                    topLabel.visibility = View.GONE
                    return
                }
            } else {
                topLabel.visibility = View.GONE
                return
            }
        }

        //折扣标签
        if (state == 9) {
            // Discount badge: the text comes from setTopDiscount, the default drawable is set
            // first, and then ImgUtil.initImage is given the configured discount image.
            setTopDiscount(price, originPrice)
            topLabel.visibility = View.VISIBLE
            val discountTagImg = navigationBean.discountTagImg
            topLabel.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.eshop_navigation_discount_defult_icon
            )
            ImgUtil.initImage(context, topLabel, discountTagImg, true)
            return
        }
        // States without a mapping, such as 4 or 5, give an empty string, and the fallback below
        // has no branch for them, so the badge shows whatever background it already had.
        val tagImg = when (state) {
            1 -> {
                navigationBean.limitFreeTagImg
            }
            2, 3 -> {
                navigationBean.finishTagImg
            }
            6 -> {
                navigationBean.trialTagImg
            }
            7 -> navigationBean.newTagImg
            8 -> navigationBean.hotTagImg
            else -> ""
        }
        // Only the discount badge uses text, so it is hidden for the image-only badges.
        topLabelText.visibility = View.GONE
        topLabel.visibility = View.VISIBLE
        if (TextUtils.isEmpty(tagImg)) {
            when (state) {
                1 -> {
                    topLabel.background =
                            ContextCompat.getDrawable(context, R.drawable.eshop_navigation_free_defult_icon)
                }
                2, 3 -> {
                    topLabel.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.eshop_navigation_have_pay_defult_icon
                    )
                }
                6 -> {
                    topLabel.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.eshop_navigation_free_defult_icon
                    )
                }
                7 -> topLabel.background =
                        ContextCompat.getDrawable(context, R.drawable.eshop_navigation_new_defult_icon)
                8 -> topLabel.background =
                        ContextCompat.getDrawable(context, R.drawable.eshop_navigation_hot_defult_icon)
            }
        } else {
            ImgUtil.initImage(context, topLabel, tagImg, true)
        }
    }


    private fun setTopDiscount(price: String, originPrice: String) {
        if (state == 9) {
            // Original price goes first, then the current price.
            topLabelText.text = calculateDiscount(originPrice, price)
            val discountTagTextColor = navigationBean.discountTagTextColor
            try {
                // An empty or invalid configured colour makes parseColor throw; the catch then
                // uses the bundled colour resource.
                val discountTag = Color.parseColor(discountTagTextColor)
                topLabelText.setTextColor(discountTag)
            } catch (e: Exception) {
                val textColor = ContextCompat.getColor(context, R.color.navigaiton_gift_top_tag_discount)
                topLabelText.setTextColor(textColor)
            }
            topLabelText.visibility = View.VISIBLE
        }
    }

    /**
     * Limit-free defaults to false when there is no pay data; the pay data itself is passed
     * through even if it is null.
     */
    private fun checkPayState(data: GoodsData): Int {
        return callback!!.checkPayState(
                data.version,
                data.markTag,
                payDataBean?.isLimitFree ?: false,
                payDataBean)
    }

    fun setBottomTagAlign(align: String) {
        // The cast requires labelBottom's parent to be a RelativeLayout.
        val layoutParams = labelBottom.layoutParams as RelativeLayout.LayoutParams
        when (align) {
            // Left returns without touching the params, which keeps the alignment from the XML
            // layout.
            left -> {
                return
            }
            right -> {
                // -1 is RelativeLayout.TRUE. An unknown align value matches no branch and just
                // re-applies the unchanged params.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
            center -> {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        }
        labelBottom.layoutParams = layoutParams
        labelBottom.requestLayout()
    }

    /**
     * Delegates to the static helper on ProductDetailBean.
     */
    private fun calculateDiscount(originalPrice: String, price: String): String {
        return ProductDetailBean.calculateDiscount(originalPrice, price)
    }

    private fun loadDataFromCallback() {

        // Runs only when the shop callback exists and reloadPayInfo returns true. It then needs
        // product detail, pay data and a sku, and returns quietly if any is null.
        if (shopCallback == null || shopCallback?.reloadPayInfo() != true) {
            return
        }

        productDetailBean ?: return
        payDataBean ?: return
        payDataBean?.sku ?: return

        // Hands the product detail and the sku to the base class overload; the log that follows
        // records the pay data as JSON.
        loadDataFromCallback(productDetailBean!!, payDataBean!!.sku!!)
        EshopLogUtil.d(logTag, "请求谷歌或者华为后台商品信息：" + JsonUtil.toJson(payDataBean))
    }

    /**
     * After the base handling, this shows "<priceTag> <price>" in the bottom label whether or not
     * the app is international. It then re-evaluates the top badge with these prices, so a state 9
     * discount uses them.
     */
    override fun setPriceInfoFromCallback(
            price: String,
            originPrice: String,
            goodsName: String,
            showOriginPrice: Boolean,
            priceTag: String) {
        super.setPriceInfoFromCallback(price, originPrice, goodsName, showOriginPrice, priceTag)
        val priceDisplay = String.format("%s %s", priceTag, price)
        initBottomTagPrice(priceDisplay)
        initTopTag(price, originPrice)
    }

    /**
     * A purchased notification is logged as a show event with the detail-page button state.
     */
    override fun sendPurchased() {
        recordNavigationShow("跳转详情页")
    }

    /**
     * Built from the current getData(). selectType is left out for international apps without a
     * subscription, and sectionCode carries the same sourceDes value that is passed as the first
     * argument.
     */
    fun recordNavigationShow(btnState: String) {
        val sourceDes = EshopConfigManager3.get().configBean?.sharjahConfig?.sourceDes
        val sharjahParams = HashMap<String, String?>()
        sharjahParams["sectionCode"] = EshopConfigManager3.get().configBean?.sharjahConfig?.sourceDes
        sharjahParams["style"] = style
        sharjahParams["btnState"] = btnState
        if (ShopManager.isInternationalApp()) {
            val callback = ShopManager.callback
            if ((callback != null) && callback.haveSubscribe()) {
                sharjahParams["selectType"] = "订阅"
            }
        } else {
            sharjahParams["selectType"] = "会员"
        }
        sharjahParams["productId"] = getData()?.goodsId
        sharjahParams["productName"] = getData()?.goodsName
        SharjahEventManager.get().recordNavigationShow(sourceDes, sharjahParams)
    }

    /**
     * 记录导航点击反馈打点。
     *
     * @param isGift 是否为礼包入口
     * @param isResume 礼包入口下，为 true 时记录为已领取
     */
    fun recordNavigationClickFeedback(data: GoodsData, isGift: Boolean, isResume: Boolean) {
        // For gift entries the button state follows giftConfig.hasBeenRedeemed; all other entries
        // log the detail-page state.
        val btnState = if (isGift) {
            if (EshopConfigManager3.get().configBean?.giftConfig?.hasBeenRedeemed == true) {
                "已领取"
            } else {
                "未领取"
            }
        } else {
            "跳转详情页"
        }
        // Unlike the click and show events, this feedback event sends no sectionCode.
        val sourceDes = EshopConfigManager3.get().configBean?.sharjahConfig?.sourceDes
        val sharjahParams = HashMap<String, String?>()
        sharjahParams["style"] = style
        sharjahParams["btnState"] = btnState
        if (ShopManager.isInternationalApp()) {
            val callback = ShopManager.callback
            if ((callback != null) && callback.haveSubscribe()) {
                sharjahParams["selectType"] = "订阅"
            }
        } else {
            sharjahParams["selectType"] = "会员"
        }
        sharjahParams["selectStyle"] = "图片"
        sharjahParams["productId"] = data.goodsId
        sharjahParams["productName"] = data.goodsName

        if (isGift) {
            sharjahParams["selectAction"] = if (isResume) "已领取" else "跳转成功"
        } else {
            // For non-gift entries the action depends on the state at click time: state 5 logs a
            // version mismatch, and any other state logs entering details.
            sharjahParams["selectAction"] = if (state == 5) "商品版本不匹配" else "进入详情"
        }
        SharjahEventManager.get().recordNavigationClickFeedback(sourceDes, sharjahParams)
    }

    /**
     * 记录导航点击打点。
     *
     * @param isGift 是否为礼包入口
     */
    fun recordNavigationClick(data: GoodsData, isGift: Boolean) {
        // Same parameters as the feedback event, plus sectionCode and without selectAction.
        val btnState = if (isGift) {
            if (EshopConfigManager3.get().configBean?.giftConfig?.hasBeenRedeemed == true) {
                "已领取"
            } else {
                "未领取"
            }
        } else {
            "跳转详情页"
        }
        val sourceDes = EshopConfigManager3.get().configBean?.sharjahConfig?.sourceDes
        val sharjahParams = HashMap<String, String?>()
        sharjahParams["sectionCode"] = EshopConfigManager3.get().configBean?.sharjahConfig?.sourceDes
        sharjahParams["style"] = style
        sharjahParams["btnState"] = btnState
        if (ShopManager.isInternationalApp()) {
            val callback = ShopManager.callback
            if ((callback != null) && callback.haveSubscribe()) {
                sharjahParams["selectType"] = "订阅"
            }
        } else {
            sharjahParams["selectType"] = "会员"
        }
        sharjahParams["selectStyle"] = "图片"
        sharjahParams["productId"] = data.goodsId
        sharjahParams["productName"] = data.goodsName
        SharjahEventManager.get().recordNavigationClick(sourceDes, sharjahParams)
    }

    /**
     * Safe to call repeatedly because paySub guards it. Events are observed on the io scheduler,
     * so any view work is posted back with HandlerUtil.
     */
    private fun initPayRx() {
        if (paySub != null) return
        paySub =
                RxBus.get().autoUnRegister("HOME_REFRESH_ACTION", Action::class.java)
                        .observeOn(Schedulers.io())
                        .subscribe(
                                object : Observer<Action?> {
                                    override fun onCompleted() {}
                                    // Completion and errors are ignored, and exceptions inside
                                    // onNext are caught and logged below.
                                    override fun onError(e: Throwable) {}
                                    override fun onNext(action: Action?) {
                                        try {
                                            // The rxGoodsId comparison needs pay data, so a tile
                                            // with no pay data ignores every refresh.
                                            if (payDataBean == null) return
                                            if (action != null) {
                                                // An action matches when its goodsId is the
                                                // "TAG_REFRESH_ALL_ITEM" wildcard or equals this
                                                // tile's rxGoodsId.
                                                if ("KEY_REFRESH_ITEM" == action.key) {
                                                    val refe_goodId =
                                                            TextUtils.equals(action.goodsId, "TAG_REFRESH_ALL_ITEM")
                                                    val refe_gooidId =
                                                            TextUtils.equals(action.goodsId, payDataBean!!.rxGoodsId)
                                                    if (refe_goodId || refe_gooidId) {
                                                        if(getData()==null)return
                                                        EshopLogUtil.d(logTag, "checkPayState getRxJava onNext：goodsId is ${action.goodsId} state is $state")
                                                        EshopLogUtil.d(logTag, "checkPayState getRxJava onNext：purchaseList is ${AccountDataFactory.get().create().getPurchasedList()} ")

                                                        HandlerUtil.runOnUiThread { upDataPrice() }
                                                    }
                                                }
                                            }
                                        } catch (e: Exception) {
                                            EshopLogUtil.logException(e)
                                        }
                                    }
                                }
                        )
    }


    /**
     * Rebuilds pay data from the factory. A null result still replaces payDataBean with null and
     * logs an error, which leaves the labels as they were and makes later bus refreshes be
     * ignored.
     */
    private fun upDataPrice() {
        getData()?.let { data ->
            val dataBean = PayDataFactory.get().create().createData(data.goodsDetail.goodsID)
            payDataBean = dataBean
            if (dataBean != null) {
                val payDataBean = payDataBean!!
                data.originPrice = payDataBean.originPrice
                data.price = payDataBean.price
                state = checkPayState(data)

                val international = ShopManager.isInternationalApp()
                // For international apps in state 3 with originGoodsType 1, child modules from
                // moduleIdList are refreshed once, and the flag blocks repeats.
                if (international && state == 3 && payDataBean.originGoodsType == 1 && needRefreshChildModule) {
                    EshopLogUtil.d(logTag, "checkPayState needRefreshChildModule：goodsId is ${data.goodsId} state is $state ")
                    needRefreshChildModule = false
                    refreshChildModuleItem(payDataBean.moduleIdList)
                }

                EshopLogUtil.d(logTag, "checkPayState upDataPrice：goodsId is ${data.goodsId} state is $state")

                // Uses the same gate as loadDataFromCallback. Without reload, the labels are
                // rebuilt from local pay data; with reload, prices come from the callback path.
                if (shopCallback == null || shopCallback?.reloadPayInfo() != true) {
                    setBottomTag(data)
                    val price = dataBean.price
                    val originPrice = dataBean.originPrice
                    initTopTag(price, originPrice)
                } else {
                    loadDataFromCallback()
                }
            } else {
                EshopLogUtil.e("数据异常！")
            }
        }
    }

    /**
     * Unsubscribing on detach pairs with the subscription made on attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterPayRx()
    }

    /**
     * Subscribes on attach and, if data is already set, refreshes prices, since pay state may have
     * changed while the view was detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initPayRx()
        if (getData() == null) return
        HandlerUtil.runOnUiThread { upDataPrice() }
    }

    /**
     * Nulling the field lets the next attach subscribe again.
     */
    private fun unregisterPayRx() {
        paySub?.unsubscribe()
        paySub = null
    }
}
