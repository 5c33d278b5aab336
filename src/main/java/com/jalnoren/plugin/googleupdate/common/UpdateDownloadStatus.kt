/*
 * Two download states, started and finished, used as the argument type of AiolosHelper's status
 * logging.
 */
package com.jalnoren.plugin.googleupdate.common

/**
 * 更新包下载状态
 */
enum class UpdateDownloadStatus {
    DownloadStatus_Begin_Downing,
    DownloadStatus_Downing_End
}
