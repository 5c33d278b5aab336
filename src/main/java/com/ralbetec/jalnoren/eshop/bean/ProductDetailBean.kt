/*
 * Holds one product's details as parsed from JSON with Gson, where two annotations map differently
 * named keys, and derives the text a shop screen shows from them. Discount labels come either from
 * the price pair through calculateDiscount or from the ampersand-separated key=value pairs in
 * idValue, which three methods scan independently. ShopManager.isInternationalApp() picks between
 * the 折 style and a percent style. getFormatOriginPrice scales a store price by the same
 * price-to-original ratio.
 */
package com.ralbetec.jalnoren.eshop.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.home.GoodsFreeConfigBean
import java.util.Locale
import kotlin.math.roundToInt

data class ProductDetailBean(
    val goodsID: Int,
    // 商品名称
    var goodsName: String = "",
    // 商品描述
    val description: String,
    // 角标
    val cornerMark: String?,
    // 商品类型
    val goodsType: Int = 0,
    // 商品id对应包列表
    val moduleIDList: List<String>?,
    // 是否推荐：0-关闭，1-打开
    val isRecommend: Int = 0,
    // 是否默认：0-关闭，1-打开
    val isDefault: Int = 0,
    // 售卖价
    val price: String = "",
    // 原价
    @SerializedName("original_Price")
    val originalPrice: String = "",
    // 商品的支付id
    val inAppProductID: String = "",
    // 商品权益的支付id列表
    val equityInAppProductIDList: List<String>?,
    // 排序（优先级）默认为0
    val sortIndex: Int = 0,
    // 适用范围：0-全部用户，1-普通用户，2-会员用户
    val userTag: Int = 0,
    // 商品icon
    val goodsIcon: String? = null,
    // 介绍封面的Url
    val introduceCoverUrl: String?,
    // 介绍页的Url
    val introduceUrl: String?,
    // 商品介绍图片列表
    val introducePicList: String?,
    @SerializedName("goodsPriceInfos")
    val priceList: List<EshopGoodsPriceInfo>?,
    // 免费试用配置
    val goodsFreeConfig: GoodsFreeConfigBean? = null,
    // 跳转参数，以&分隔
    val idValue: String = ""
) {

    companion object {
        const val STATUS_CLOSE = 0
        const val STATUS_OPEN = 1

        const val USER_TAG_ALL = 0
        const val USER_TAG_NORMAL = 1
        const val USER_TAG_VIP = 2

        /**
         * Returns "" when either string is not a number. Domestic: price 56 over original 80 gives
         * 70 and "7折", while 68 gives 85 and "8.5折". International shows the amount off instead,
         * so the first pair gives "30%". Both styles truncate toward zero.
         */
        fun calculateDiscount(originalPrice: String, price: String): String {
            val originalPriceDouble = originalPrice.toDoubleOrNull()
            val priceDouble = price.toDoubleOrNull()
            if (originalPriceDouble == null || priceDouble == null) return ""
            return if (!ShopManager.isInternationalApp()) {
                var discount = (priceDouble * 100 / originalPriceDouble).toInt()
                // 非零价格至少显示最小折扣
                if (priceDouble != 0.0 && discount <= 0) {
                    // Keeps a tiny nonzero price from reading as free: 0.5 over 100 gives 0, which
                    // becomes 1 and "0.1折".
                    discount = 1
                }
                val discountText = if (discount % 10 == 0) (discount / 10).toString() else (discount / 10.0).toString()
                "${discountText}折"
            } else {
                val discount = ((originalPriceDouble - priceDouble) * 100 / originalPriceDouble).toInt()
                "${discount}%"
            }
        }
    }

    // 优惠类型，解析idValue中的redirectType，无则返回-1
    fun getDiscountType(): Int {
        if (TextUtils.isEmpty(idValue)) {
            return -1
        }
        var type = -1
        try {
            val discountT = idValue.split("&")
            // Tokens must equal the text exactly, and the loop does not stop at a match, so the
            // last redirectType token decides.
            for (tmpS in discountT) {
                if (TextUtils.equals("redirectType=2", tmpS)) {
                    type = 2
                    continue
                }
                if (TextUtils.equals("redirectType=1", tmpS)) {
                    type = 1
                    continue
                }
            }
        } catch (e: Exception) {
        }
        return type
    }

    // 折扣情况下要显示的折扣文字
    fun getDiscountTxt(): String {
        if (TextUtils.isEmpty(idValue)) {
            return ""
        }
        try {
            var discountND = ""
            val discountT = idValue.split("&")
            for (tmpS in discountT) {
                // This is a substring match, so the last matching token wins, and only the text
                // between the first and second "=" is kept.
                if (tmpS.contains("discount=")) {
                    val discountAL = tmpS.split("=")
                    if (discountAL.size > 1) {
                        discountND = discountAL[1]
                    }
                }
            }

            // An absent key leaves "" here, which throws and is caught, returning "". The value
            // uses a tenths scale, so 85 gives "8.5折" domestically but "85%" internationally.
            val discount = Integer.parseInt(discountND)
            if (discount == 0) {
                return ""
            }
            return if (!ShopManager.isInternationalApp()) {
                "${if (discount % 10 == 0) (discount / 10).toString() else (discount / 10.0).toString()}折"
            } else {
                "${discount}%"
            }
        } catch (e: Exception) {
            return ""
        }
    }

    // 折扣情况下的商品id
    fun getDiscountGoodsId(): String {
        if (TextUtils.isEmpty(idValue)) {
            return ""
        }
        var discountND = ""
        try {
            val discountT = idValue.split("&")
            for (tmpS in discountT) {
                // Same scan as getDiscountTxt; the result stays "" when no goodsID token is found.
                if (tmpS.contains("goodsID=")) {
                    val discountAL = tmpS.split("=")
                    if (discountAL.size > 1) {
                        discountND = discountAL[1]
                    }
                }
            }
        } catch (e: Exception) {
        }
        return discountND
    }

    // 返回当前包对应的用户级别：1 普通用户、2 => 会员
    fun getUserType(): Int {
        // Reads the free-trial config's tag, not this bean's own userTag, and gives 0 without a
        // config.
        return goodsFreeConfig?.userTag ?: 0
    }

    fun showOriginPrice(): Boolean {
        // Compares the text, so "9.9" and "9.90" count as different and the original price is
        // shown.
        return !TextUtils.equals(price, originalPrice)
    }

    fun getFormatOriginPrice(price: Long): String {
        return try {
            // Divides a micro-unit amount by the local price ratio. With 6,000,000, price "5" and
            // originalPrice "12", the ratio is 0.4167 and the result 14.4, formatted "14.40"; with
            // price "6" it is 12 and "12".
            val originPrice = price / (java.lang.Float.parseFloat(this.price) / java.lang.Float.parseFloat(originalPrice)) / 1000000f
            // A zero price gives no ratio to scale by, so the local original price is kept.
            if (originPrice.isInfinite()) return originalPrice
            // Whole results drop their decimals; Locale.CHINESE keeps a dot as the separator.
            if (originPrice.roundToInt() - originPrice == 0f) {
                String.format(Locale.CHINESE, "%.0f", originPrice)
            } else {
                String.format(Locale.CHINESE, "%.2f", originPrice)
            }
        } catch (e: Exception) {
            // Unparseable price strings end here and yield "0".
            e.printStackTrace()
            "0"
        }
    }
}
