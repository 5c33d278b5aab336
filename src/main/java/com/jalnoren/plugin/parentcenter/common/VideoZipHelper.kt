/*
 * Finds the unpacked instructional videos on local storage and decides when their zip has to be
 * downloaded. The zip description is loaded from the `zip_address` key the first time the object
 * is used and kept in memory; `saveVideoZip` replaces the in-memory copy and the stored one
 * together. Each path getter joins the download folder with one relative name from that
 * description and returns an empty string unless the file exists. `isNeedDownLoad` and
 * `needDownLoadZip` combine those checks with login and reminder settings, and `downloadZip`
 * starts the download through dialogs.
 */
package com.jalnoren.plugin.parentcenter.common

import android.content.Context
import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.bean.VideoZipBean
import com.jalnoren.plugin.parentcenter.dialog.DownloadDialog
import com.jalnoren.plugin.parentcenter.dialog.PCNetTipDialog
import com.jalnoren.plugin.parentcenter.interfaces.DownloadInterface
import com.jalnoren.plugin.parentcenter.interfaces.NetTipInterface
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.plugin.parentcenter.util.FileUtils
import com.jalnoren.plugin.parentcenter.util.JsonHelper
import com.jalnoren.utils.PC_KeyChainUtils
import com.jalnoren.utils.ToastUtil
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * Describe: 视频压缩包下载辅助类
 */
object VideoZipHelper {

    /**
     * Null until non-empty stored JSON is parsed or `saveVideoZip` is called; while it is null,
     * every path getter returns an empty string.
     */
    private var videoZip: VideoZipBean? = null

    init {
        val json = PC_KeyChainUtils.getValues("zip_address")
        if (!TextUtils.isEmpty(json)){
            videoZip = JsonHelper.fromJson<VideoZipBean>(json, object: TypeToken<VideoZipBean>(){}.type)
        }
    }

    /**
     * 下载zip包
     */
    fun downloadZip(context: Context, downloadInterface: DownloadInterface?) {
        // With no network the user sees a toast, and `downloadInterface` gets no callback at all.
        if (!CommonUtil.isNetWorkAvailable(context)) {
            ToastUtil.showToastShort("当前网络不可用")
            return
        }

        // On a 3G connection the user has to confirm first. Cancelling reports `fail` to the
        // listener, while confirming opens the same download dialog as the other branch.
        if (CommonUtil.is3gConnected()) {
            PCNetTipDialog(context, object: NetTipInterface {
                override fun confirm() {
                    DownloadDialog(context, downloadInterface).show()
                }

                override fun cancel() {
                    downloadInterface?.fail()
                }
            }).show()
        } else {
            DownloadDialog(context, downloadInterface).show()
        }

    }

    /**
     * Updates the in-memory copy and the stored JSON together, so `init` reads the same
     * description after a restart.
     */
    fun saveVideoZip(videoZip: VideoZipBean) {
        this.videoZip = videoZip
        PC_KeyChainUtils.setKeyData("zip_address", JsonHelper.toJson(videoZip))
    }

    /**
     * 获取刷牙视频
     * @return 刷牙视频
     */
    fun getBrushPath(): String {
        if (videoZip != null && !TextUtils.isEmpty(videoZip!!.brush_url)) {
            // The relative name is appended straight onto `getDownloadPath`, so any separator must
            // already be part of one of the two strings.
            val file = File(FileUtils.getDownloadPath() + videoZip!!.brush_url)
            if (file.exists()) {
                return file.absolutePath
            }
        }
        return ""
    }

    /**
     * 获取吃饭的视频
     * @return 吃饭的视频
     */
    fun getEatPath(): String {
        if (videoZip != null && !TextUtils.isEmpty(videoZip!!.eat_url)) {
            val file = File(FileUtils.getDownloadPath() + videoZip!!.eat_url)
            if (file.exists()) {
                return file.absolutePath
            }
        }
        return ""
    }

    /**
     * 获取午睡的视频
     * @return 午睡的视频
     */
    fun getSiestaPath(): String {
        if (videoZip != null && !TextUtils.isEmpty(videoZip!!.siesta_url)) {
            val file = File(FileUtils.getDownloadPath() + videoZip!!.siesta_url)
            if (file.exists()) {
                return file.absolutePath
            }
        }
        return ""
    }

    /**
     * 获取坐姿不良的视频
     * @return 坐姿不良的视频
     */
    fun getSittingPath(): String {
        if (videoZip != null && !TextUtils.isEmpty(videoZip!!.sitting_url)) {
            val file = File(FileUtils.getDownloadPath() + videoZip!!.sitting_url)
            if (file.exists()) {
                return file.absolutePath
            }
        }
        return ""
    }

    /**
     * 判断本地是否缺少视频
     * @return 是否需要下载压缩包
     */
    fun isNeedDownLoad(): Boolean {
        // True when any one of the four videos is missing, because each getter returns an empty
        // string for an unknown name or an absent file.
        return TextUtils.isEmpty(getBrushPath())
            || TextUtils.isEmpty(getEatPath())
            || TextUtils.isEmpty(getSiestaPath())
            || TextUtils.isEmpty(getSittingPath())
    }

    /**
     * 已登录且开启了宝宝闹钟或坐姿提醒时，判断是否需要下载压缩包
     */
    fun needDownLoadZip(): Boolean {
        // Toggles that were never stored default to "0", so no download is asked for until the
        // user is logged in and a reminder is switched on.
        return (isLogin() && (openBabyAlarm() || openSittingTip())) && isNeedDownLoad()
    }

    fun isLogin(): Boolean {
        return LoginInfoHelper.isLogin()
    }

    fun openBabyAlarm(): Boolean {
        return PC_KeyChainUtils.getValues("PC_BabyAlarm", "0") == "1"
    }

    fun openSittingTip(): Boolean {
        return PC_KeyChainUtils.getValues("PC_SittingTip", "0") == "1"
    }

}
