/*
 * Holds the Int codes for a goods item's pay or display state, running from DEFAULT at -1 to
 * DISCOUNT_SPE at 10. Every value is distinct, so the codes can be compared directly or used in a
 * when.
 */
package com.ralbetec.jalnoren.eshop

object PayState {
    /**
     * 普通用户，需要付费
     */
    const val DEFAULT: Int = -1
    /**
     * 数据为空
     */
    const val DATA_EMPTY: Int = 0

    /**
     * 限免中
     */
    const val LIMIT_FREE: Int = 1

    /**
     * VIP用户，免费
     */
    const val VIP_USER: Int = 2

    /**
     * 已经购买
     */
    const val PURCHASED: Int = 3

    /**
     * 没有购买
     */
    const val NOT_PURCHASED: Int = 4

    /**
     * 版本太旧
     */
    const val VERSION_OLD: Int = 5

    /**
     * 免费试听
     */
    const val FREE_TRY: Int = 6

    /**
     * 新品
     */
    const val NEW: Int = 7

    /**
     * 热播
     */
    const val HOT: Int = 8

    /**
     * 打折
     */
    const val DISCOUNT: Int = 9

    /**
     * This is the highest code in the set, so a new state needs a value that none of the constants
     * above already uses.
     */
    const val DISCOUNT_SPE: Int = 10


}
