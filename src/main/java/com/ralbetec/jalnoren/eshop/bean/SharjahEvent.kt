/*
 * Immutable set of optional parameters for one shop analytics event. The CREATE factories fill
 * only the fields each event type uses and leave the rest null. withAction and withFailMsg copy
 * every field and replace one. toMap turns the non-null fields into a string map for recording, so
 * unset fields never appear as keys.
 */
package com.ralbetec.jalnoren.eshop.bean

import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent

/**
 * 一条商城埋点的参数，toMap 只放入非空的值；CREATE 按事件类型创建
 */
class SharjahEvent(
    val sectionCode: String?,
    val productId: String?,
    val productName: String?,
    val style: String?,
    val selectAction: String?,
    val selectStyle: String?,
    val goodState: String?,
    val btnState: String?,
    val tag: String?,
    val btnName: String?,
    val failMsg: String?,
    val previewExposure: String?,
    val gratiaPayExposure: String?
) {

    fun toMap(): MutableMap<String, String> {
        // A fresh HashMap on each call, so callers may add entries without touching the event.
        val map = HashMap<String, String>()
        sectionCode?.let { map[ISharjahEvent.SECTION_CODE] = it }
        productId?.let { map[ISharjahEvent.PRODUCT_ID] = it }
        productName?.let { map[ISharjahEvent.PRODUCT_NAME] = it }
        style?.let { map[ISharjahEvent.STYLE] = it }
        selectAction?.let { map[ISharjahEvent.SELECT_ACTION] = it }
        // selectStyle, btnState, tag and btnName are keyed by literal strings rather than
        // ISharjahEvent constants.
        selectStyle?.let { map["selectStyle"] = it }
        goodState?.let { map[ISharjahEvent.GOOD_STATE] = it }
        btnState?.let { map["btnState"] = it }
        tag?.let { map["tag"] = it }
        btnName?.let { map["btnName"] = it }
        failMsg?.let { map[ISharjahEvent.FAIL_MSG] = it }
        previewExposure?.let { map[ISharjahEvent.PREVIEW_EXPOSURE] = it }
        gratiaPayExposure?.let { map[ISharjahEvent.GRATIA_PAY_EXPOSURE] = it }
        return map
    }

    /**
     * Returns a new event with selectAction replaced. Passing null drops that key from toMap.
     */
    fun withAction(action: String?) = SharjahEvent(sectionCode, productId, productName, style, action, selectStyle,
        goodState, btnState, tag, btnName, failMsg, previewExposure, gratiaPayExposure)

    /**
     * Same as withAction, but for failMsg; EshopAnalyse uses it to build the pay failure event.
     */
    fun withFailMsg(msg: String?) = SharjahEvent(sectionCode, productId, productName, style, selectAction, selectStyle,
        goodState, btnState, tag, btnName, msg, previewExposure, gratiaPayExposure)

    companion object CREATE {
        @JvmStatic
        fun show(id: String?, name: String?, style: String?) =
            SharjahEvent(null, id, name, style, null, null, null, null, null, null, null, null, null)

        // place fills sectionCode, the first field. goodState is passed before btnState to the
        // constructor, though btnState comes first in this parameter list.
        @JvmStatic
        fun showV2(place: String?, id: String?, name: String?, style: String?, btnState: String?, goodState: String?) =
            SharjahEvent(place, id, name, style, null, null, goodState, btnState, null, null, null, null, null)

        @JvmStatic
        fun click(place: String?, id: String?, name: String?, style: String?, action: String?) =
            SharjahEvent(place, id, name, style, action, null, null, null, null, null, null, null, null)

        // place is the last parameter here but fills sectionCode, the first constructor field.
        @JvmStatic
        fun clickV2(id: String?, name: String?, style: String?, selectStyle: String?, goodState: String?, btnState: String?, place: String?) =
            SharjahEvent(place, id, name, style, null, selectStyle, goodState, btnState, null, null, null, null, null)

        @JvmStatic
        fun clickFeedback(id: String?, name: String?, action: String?) =
            SharjahEvent(null, id, name, null, action, null, null, null, null, null, null, null, null)

        // pay matches click with a null place. clickFeedback and detailClickFeedback build
        // identical events.
        @JvmStatic
        fun pay(id: String?, name: String?, style: String?, action: String?) =
            SharjahEvent(null, id, name, style, action, null, null, null, null, null, null, null, null)

        @JvmStatic
        fun detailShow(id: String?, name: String?, tag: String?, btn: String?) =
            SharjahEvent(null, id, name, null, null, null, null, null, tag, btn, null, null, null)

        @JvmStatic
        fun detailClickFeedback(id: String?, name: String?, action: String?) =
            SharjahEvent(null, id, name, null, action, null, null, null, null, null, null, null, null)
    }
}
