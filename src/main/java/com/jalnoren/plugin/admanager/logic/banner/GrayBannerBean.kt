/*
 * Keeps per-ad counters that decide when a banner hits its request, failure or click limits. Debug
 * mode lowers every limit at construction and widens the time window to five minutes.
 * handleRequestTimes counts inside a window that restarts once it expires, and handleShow resets
 * only the failure and click counts.
 */
package com.jalnoren.plugin.admanager.logic.banner

import com.jalnoren.bean.AdConfigItemBean
import java.util.concurrent.TimeUnit

/**
 * @desc 封装灰度的相关特色结构组装
 */
class GrayBannerBean(var adConfigItemBean: AdConfigItemBean) {
    var REQUEST_TIME_LIMIT = 1L // 限制时间（分钟）
    var MAX_REQUEST_TIMES = 20 // 限制时间内最多请求次数
    var MAX_FAIL_REQUEST_TIMES = 10 // 请求失败时限制次数
    var MAX_CLICK_TIMES = 20 // 最多点击次数
    private var firstRequestTimes // 标记第一次请求时间的时间戳
            : Long
    private var requestTimes // 记录限制时间内的请求次数
            = 0
    private var failRequestTimes // 记录请求失败次数
            = 0
    private var clickTimes // 记录点击次数，
            = 0

    init {
        if (PreventBannerManger.getInstance().debugEnabled) {
            REQUEST_TIME_LIMIT = 5
            MAX_REQUEST_TIMES = 5
            MAX_FAIL_REQUEST_TIMES = 3
            MAX_CLICK_TIMES = 3
        }
        firstRequestTimes = System.currentTimeMillis()
    }

    /**
     * 判断是否到达总的点击频率限制
     *
     * @return 是否达到点击次数限制
     */
    fun handleClickTimes(): Boolean {
        // Returns true only on the call that makes the count equal the limit. With limit 20, the
        // 20th click gives true and the 21st gives false, because only handleShow resets the
        // count.
        clickTimes++
        if (clickTimes == MAX_CLICK_TIMES) {
            return true
        }
        return false
    }

    /**
     * 当广告请求失败时判断是否达成
     *
     * @return 是否达到请求失败次数限制
     */
    fun handleFailRequestTimes(): Boolean {
        failRequestTimes++
        if (failRequestTimes == MAX_FAIL_REQUEST_TIMES) {
            return true
        }
        return false
    }

    /**
     * 判断是否达到了请求频率限制
     *
     * @return 是否达到频率限制
     */
    fun handleRequestTimes(): Boolean {
        val currentTimes = System.currentTimeMillis()
        // With a one-minute limit, a call 61 seconds after the window start restarts the count at
        // 1 from now. A call at 59 seconds just increments the count.
        if ((currentTimes - firstRequestTimes) > TimeUnit.MINUTES.toMillis(REQUEST_TIME_LIMIT)) {
            // 距离第一次请求时间已经超过限制时间了,重新开始计数
            requestTimes = 1
            firstRequestTimes = currentTimes
        } else {
            requestTimes++
        }
        if (requestTimes == MAX_REQUEST_TIMES) {
            return true
        }
        return false
    }

    /**
     * 广告展示时计数清零
     */
    fun handleShow() {
        // requestTimes and its window are untouched, so a show does not lift the request limit.
        failRequestTimes = 0
        clickTimes = 0
    }
}
