/*
 * Only writes an ad log entry when data is requested; no request is made.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.utils.BBLogUtil

/**
 * 自定义关机广告插件的入口。本程序中没有该插件，只记录日志
 */
object CustomShutdownPao {
    fun requestData() {
        BBLogUtil.ad("CustomShutdown requestData")
    }
}
