/*
 * Both flags are nullable and stay null until assigned.
 */
package com.jalnoren.plugin.googleupdate.bean

/**
 * 服务器的更新配置：是否有更新、是否强制更新
 */
class UpdateDataBean {
    var isUpdate: Boolean? = null
    var isForce: Boolean? = null
}
