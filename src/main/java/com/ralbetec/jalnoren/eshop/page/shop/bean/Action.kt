/*
 * Pairs a key with a goods id in an immutable holder. The companion keeps string constants for
 * event tags and action keys, and two of those keys are marked deprecated.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

class Action {
    val key: String
    val goodsId: String
    constructor(key: String, goodsId: String ){
        this.key = key
        this.goodsId = goodsId
    }
    companion object{
        const val TAG_REFRESH_ALL_ITEM = "TAG_REFRESH_ALL_ITEM"
        const val TAG = "HOME_REFRESH_ACTION"
        const val TAG_KEY_REWARD_RESULT = "TAG_KEY_REWARD_RESULT"
        const val KEY_REFRESH_ITEM: String = "KEY_REFRESH_ITEM"
        const val KEY_REFRESH_ITEM_PRICE = "KEY_REFRESH_ITEM_PRICE"

        @Deprecated(message = "不用了")
        const val KEY_REFRESH_ITEM_STATE_AND_PRICE = "KEY_REFRESH_ITEM_STATE_AND_PRICE"

        /**废弃，以后也不用了*/
        @Deprecated(message = "废弃，以后也不用了")
        const val KEY_REFRESH_ITEM_WHEN_NET_CHANGE = "KEY_REFRESH_ITEM_WHEN_NET_CHANGE"

    }
}
