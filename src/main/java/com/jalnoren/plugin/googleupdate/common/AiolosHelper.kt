/*
 * Records update-flow milestones as info log lines under the PluginGoogleUpdate tag, including the
 * download status name.
 */
package com.jalnoren.plugin.googleupdate.common

import com.jalnoren.utils.BBLogUtil

/**
 * 更新流程的打点
 */
object AiolosHelper {

    fun onUpdateStart() {
        BBLogUtil.i("PluginGoogleUpdate", "update start")
    }

    fun onUpdateDownloadStatus(status: UpdateDownloadStatus) {
        BBLogUtil.i("PluginGoogleUpdate", "download status $status")
    }
}
