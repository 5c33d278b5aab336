/*
 * Chooses test or production server roots once, by the app debug flag at first access, and builds
 * request URLs on them.
 */
package com.jalnoren.plugin.parentcenter.util

import com.jalnoren.app.App

/**
 * Description:获取各个服务器地址的工具类
 *
 */
object UrlUtil {

    /**
     * For example, getUrl("order/%d", 5) yields baseUrl followed by "order/5".
     */
    fun getUrl(format: String, vararg args: Any): String = baseUrl + String.format(format, *args)

    /**
     * 获取更新信息的服务器
     */
    val baseUpdateUrl: String by lazy { if (App.get().debug) "https://beta.api.vendor-test.example/api.php/v4/" else "https://app-zh.vendor.example/api.php/v4/" }

    val baseUrl: String by lazy { if (App.get().debug) "https://beta.pay.vendor-test.example/V2/" else "https://pay.vendor.example/V2/" }

}
