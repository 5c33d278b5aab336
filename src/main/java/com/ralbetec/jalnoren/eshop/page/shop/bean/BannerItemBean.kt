/*
 * Holds a banner picture URL with its pixel size and height-to-width ratio. fromUrl reads the size
 * from the first "w=digits&h=digits" pair in the URL and uses 0 for both when there is no pair;
 * too many digits throw NumberFormatException.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import java.util.regex.Pattern

data class BannerItemBean(
    val picUrl: String = "",
    var picHeight: Int = 0,
    var picWidth: Int = 0,

    ) {
    /**
     * Set once at construction: w=750, h=300 gives 0.4. Later changes to picWidth or picHeight
     * leave it unchanged, and a zero width yields Infinity or NaN instead of throwing.
     */
    var aspectRatio: Double = calculateAspectRatio(picWidth,picHeight)
    fun calculateAspectRatio(
        width: Int,
        height: Int
    ) = height.toDouble() / width

    companion object {
        private val pattern = Pattern.compile("w=(\\d+)&h=(\\d+)")

        fun fromUrl(url: String): BannerItemBean {
            val matcher = pattern.matcher(url)
            val width: Int
            val height: Int
            if (matcher.find()) {
                width = matcher.group(1)?.toInt() ?: 0
                height = matcher.group(2)?.toInt() ?: 0
            } else {
                width = 0
                height = 0
            }
            return BannerItemBean(url, height, width)
        }
    }
}
