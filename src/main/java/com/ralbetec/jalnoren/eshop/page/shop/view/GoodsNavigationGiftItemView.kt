/*
 * Shows a gift entry as a navigation item: the gift config is read once from EshopConfigManager3,
 * and its redeemed and entrance flags decide what the item shows. initView hides the item when the
 * entrance is off or there is no picture, loads the picture, then draws the bottom text tag and
 * the top redeemed badge. Tapping the picture either opens the gift or shows a claimed toast.
 * Opening needs a network connection, then asks ShopManager.callback to deliver the gift and
 * closes through callback. The price hooks are left empty.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.GameGiftConfigBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3
import com.ralbetec.jalnoren.eshop.manager.EshopImageLoadManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.ImgUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 *
 * @Desc: 礼物的view
 *
 **/
class GoodsNavigationGiftItemView : GoodsNavigationItemView {
    private val giftItemView: AutoRelativeLayout by lazy { findViewById<AutoRelativeLayout>(R.id.gift_item) }
    /**
     * Lazy, so it is read on first use and then kept for the view's lifetime; later changes to the
     * config's redeemed flag are not seen by this view. A null here is treated differently by each
     * check below.
     */
    private val gameGiftBean: GameGiftConfigBean? by lazy {
        EshopConfigManager3.get().configBean?.giftConfig
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated into this view, so the lazy findViewById lookups, such as
        // gift_item, search inside it.
        inflate(context, R.layout.eshop_layout_goods_navigation_item, this)
    }

    constructor(
        context: Context,
        action: UiCallback
    ) : this(context) {
        // Set only after the primary constructor has finished; openGift calls it null-safely, so a
        // view built without it never closes.
        callback = action
    }


    override fun setDataPub(data: GoodsData, style: String) {
        // Stored before setData runs, so anything setData triggers already sees the new style.
        this.style = style
        setData(data)
    }

    override fun initView(data: GoodsData) {
        EshopLogUtil.d("gift", "initView data = $data")
        // Only an explicit true counts as redeemed here, so a missing config records the
        // not-redeemed label.
        recordNavigationShow(if (gameGiftBean?.hasBeenRedeemed == true) "礼物-已领取" else "礼物-未领取")
        // Hidden unless showEntrance is explicitly true, so a null config hides the item too. This
        // method only ever sets GONE and never sets the item back to VISIBLE.
        if (gameGiftBean?.showEntrance != true) {
            giftItemView.visibility = View.GONE
        }

        val picUrl = data.picUrl
        // A null or empty picUrl hides the whole item rather than showing a blank image.
        if (!TextUtils.isEmpty(picUrl)) {
            EshopImageLoadManager.loadImage(goodsImg, picUrl)
        } else {
            giftItemView.visibility = View.GONE
        }

        intBottomTag()
        initTopTag(data)
    }

    /**
     * Left empty: the gift item draws its tags through intBottomTag and initTopTag(data).
     */
    override fun initTopTag(price: String, originalPrice: String) {}

    override fun setBottomTag(data: GoodsData) {}

    override fun setPriceInfoFromCallback(
        price: String,
        originPrice: String,
        goodsName: String,
        showOriginPrice: Boolean,
        priceTag: String
    ) {
    }

    override fun initListener(data: GoodsData) {
        goodsImg.setOnClickListener {
            // Opens only with a loaded config whose flag is explicitly false. A null config, or a
            // null or true flag, shows the claimed toast.
            if (gameGiftBean != null && gameGiftBean?.hasBeenRedeemed == false) {
                openGift()
            } else {
                ToastUtil.showToastInBottom(context.getText(R.string.eshop_gift_has_been_claimed).toString())
            }
        }
    }

    override fun sendPurchased() {
    }

    fun intBottomTag() {
        EshopLogUtil.d("gift", "intBottomTag")

        // Only an explicit false gives the gift text; a null config falls through to the claimed
        // text.
        if (gameGiftBean?.hasBeenRedeemed == false) {
            labelBottomText.text = context.getText(R.string.eshop_txt_gift)
        } else {
            labelBottomText.text = context.getText(R.string.eshop_txt_gift_claimed)
        }
        EshopLogUtil.d("gift", "intBottomTag text = ${labelBottomText.text}")

        labelBottom.visibility = View.VISIBLE
        val now = navigationBean.bottomTagImg
        if (!TextUtils.isEmpty(now)) {
            ImgUtil.initImage(context, labelBottom, now, true)
        } else
            labelBottom.background =
                ContextCompat.getDrawable(context, R.drawable.eshop_navigaiton_item_dottom_bg)
        var bottomTagTxtColor = navigationBean.bottomTagTxtColor
        // An empty color falls back to white. A value Color.parseColor cannot read, such as "#12",
        // throws and is caught below, which also gives white.
        bottomTagTxtColor = if (bottomTagTxtColor.isEmpty()) "#FFFFFF" else bottomTagTxtColor
        try {
            val colorBottom = Color.parseColor(bottomTagTxtColor)
            labelBottomText.setTextColor(colorBottom)
        } catch (e: Exception) {
            labelBottomText.setTextColor(Color.parseColor("#FFFFFF"))
        }
        var bottomTagAlgin = navigationBean.bottomTagAlgin
        // An empty alignment defaults to left_2.
        bottomTagAlgin = if (bottomTagAlgin.isEmpty()) left_2 else bottomTagAlgin
        setBottomTagAlign(bottomTagAlgin)

    }

    override fun initTopTag(data: GoodsData) {
        // The badge shows only when explicitly redeemed. A non-empty finishTagImg replaces the
        // default drawable.
        if (gameGiftBean?.hasBeenRedeemed == true) {
            topLabel.visibility = View.VISIBLE
            if (TextUtils.isEmpty(navigationBean.finishTagImg)) {
                topLabel.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.eshop_navigation_have_pay_defult_icon
                    )
            } else {
                ImgUtil.initImage(context, topLabel, navigationBean.finishTagImg, true)
            }
        } else {
            topLabel.visibility = View.GONE
        }
    }

    private fun openGift() {
        EshopLogUtil.d("gift", "openGift")
        // When offline it returns before any delivery request, and the view stays open.
        if (!NetUtil.isNetActive()) {
            EshopLogUtil.d("gift", "openGift !NetUtil.isNetActive()")
            ToastUtil.showToastInBottom(context.getText(R.string.eshop_net_error).toString())
            return
        }
        // The delivery request comes before closing; with no ShopManager.callback set, the view
        // only closes.
        ShopManager.callback?.giftDelivery()
        callback?.onClose()
    }

}
