/*
 * Holds one interstitial ad entry parsed by Gson, plus fields that exist only locally, and tracks
 * how often the entry was shown through a per-appKey counter kept in BlacklistManager.
 * isUpperLimit compares that counter with showNum. showOnce raises the counter and tells
 * JalnorenInterstitialManager once the limit is reached, and reset clears it. cloneSaveData
 * carries the read flag and downloaded file paths from a stored copy onto a freshly fetched entry.
 */
package com.jalnoren.plugin.babybusinterstitial.bean

import android.text.TextUtils
import com.jalnoren.bean.GoogleAdImageBean
import com.jalnoren.plugin.babybusinterstitial.manager.JalnorenInterstitialManager
import com.jalnoren.plugin.babybusinterstitial.manager.BlacklistManager
import com.google.gson.annotations.SerializedName

class InterstitialDetailBean {

    /**
     * A value of 0 is turned into 1 only when isUpperLimit runs. Before that, showOnce compares
     * against 0 and reports the limit on every call.
     */
    @SerializedName("show_num")
    private var showNum: Int = 0        // 展示次数 如果为0，展示一次后直接加入黑名单
    var updatetime: String = ""     // 请求到本地的时间

    @SerializedName("app_key")
    var appKey = ""             // 商店标识
    @SerializedName("app_name")
    var appName = ""            // 应用名
    @SerializedName("app_image")
    var imageUrl = ""           // 大图
    var localImagePath = ""     // 大图本地路径

    @SerializedName("image")
    var iconUrl = ""            // 小图
    var localIconPath = ""      // 小图本地路径
    @SerializedName("is_push")
    var isPush = ""             // 是否需要push（ 0-否 1-是)

    @SerializedName("image_list")
    var imageList: List<GoogleAdImageBean>? = null

    @SerializedName("is_auto_close")
    var autoClose = "0"         // 是否自动关闭
    var isRead = false
    var ident: String = ""

    /**
     * 将已存储信息赋值到本地
     */
    fun cloneSaveData(data: InterstitialDetailBean) {
        // Only these three local fields are carried over, and every server field keeps its newly
        // parsed value.
        isRead = data.isRead
        localIconPath = data.localIconPath
        localImagePath = data.localImagePath
    }

    val isAutoClose: Boolean
        get() = TextUtils.equals("1", autoClose)

    /**
     * 是否到达上限
     */
    fun isUpperLimit(): Boolean {
        // Example: showNum 0 becomes 1, so a stored count of 1 already returns true.
        if (showNum == 0) {
            showNum = 1
        }
        val currCont = BlacklistManager.instance.getCount(appKey).toInt()
        return currCont >= showNum
    }

    fun reset() {
        BlacklistManager.instance.resetCount(appKey)
    }

    /**
     * 显示一次
     */
    fun showOnce() {
        // Example: a stored count of "2" with showNum 3 writes "3" and calls onLimitReached.
        var currCont = BlacklistManager.instance.getCount(appKey).toInt()
        currCont++
        BlacklistManager.instance.setCount(appKey, currCont.toString())
        if (currCont >= showNum) {
            JalnorenInterstitialManager.instance.onLimitReached()
        }
    }
}
