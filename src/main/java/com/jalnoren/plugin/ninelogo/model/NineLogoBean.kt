/*
 * Mutable holder for one recommended app; every field is a nullable string, counts and times such
 * as showNum and updateTime included.
 */
package com.jalnoren.plugin.ninelogo.model

/**
 * 九宫图标的一项推荐应用
 */
class NineLogoBean {
    var appName: String? = null
    var appKey: String? = null
    var localImagePath: String? = null
    var openUrl: String? = null
    var showNum: String? = null
    var updateTime: String? = null
    var adId: String? = null
    var mediaAge: String? = null
    var adType: String? = null
    var ident: String? = null
    var tag: String? = null
}
