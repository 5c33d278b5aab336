/*
 * Keeps the list of own interstitial ads, refreshes it from the server, downloads each entry's
 * image and icon, and reports load, show, click and close events to every registered callback. The
 * response replaces the saved list in SpUtil. Once every download has finished or failed, onLoaded
 * reports success if some entry is usable. hasAd puts that entry in currentDetail, showAd opens
 * JalnorenInterstitialActivity, and a CloseWatcher reports the close when that activity is
 * destroyed.
 */
package com.jalnoren.plugin.babybusinterstitial.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.app.App
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity
import com.jalnoren.plugin.babybusinterstitial.bean.InterstitialDetailBean
import com.jalnoren.plugin.babybusinterstitial.dl.BBInterstitialApiManager
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.utils.downloadutils.DownloadInfo
import com.jalnoren.utils.downloadutils.DownloadManager
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.io.File

/**
 * 宝宝巴士自有插屏：请求插屏列表（接口 ad_type 3），把大图和图标下载到 GoogleAdPao.getSeqPath(appKey)，
 * 有未到展示上限且图片已下载的应用时可以展示；事件回调给所有登记的 IInterstitialCallback
 */
class JalnorenInterstitialManager private constructor() {

    companion object {
        private const val TAG = "JalnorenInterstitial"
        private const val AD_NAME = "JalnorenInterstitial"
        const val AD_TYPE = "3"
        private const val SP_KEY = "jalnoren_interstitial_list"

        @JvmStatic
        val instance: JalnorenInterstitialManager by lazy { JalnorenInterstitialManager() }
    }

    private val callbacks = ArrayList<IInterstitialCallback>()
    /**
     * Loaded from SpUtil when the instance is created, so entries saved in an earlier run can show
     * before any request returns.
     */
    private var details: List<InterstitialDetailBean> = readSaved()
    /**
     * Blocks overlapping requests; it is cleared only in onLoaded and onFail.
     */
    private var requesting = false

    /** 当前（将要）展示的插屏 */
    var currentDetail: InterstitialDetailBean? = null

    fun addCallback(callback: IInterstitialCallback) {
        // Every call appends, so a callback added twice receives each event twice, and every call
        // also asks requestAd to run.
        callbacks.add(callback)
        requestAd()
    }

    fun hasAd(): Boolean {
        // Picks the first entry in list order that is not at its limit and whose image file is on
        // disk; it also overwrites currentDetail, setting it to null when no entry qualifies.
        currentDetail = details.firstOrNull { !it.isUpperLimit() && File(imagePath(it)).exists() }
        return currentDetail != null
    }

    fun showAd() {
        if (!hasAd()) {
            return
        }
        val context = App.get().getCurrentAct() ?: App.get()
        val intent = Intent(context, JalnorenInterstitialActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // A new watcher is registered for each show and removes itself when the interstitial
        // activity is destroyed.
        App.get().registerActivityLifecycleCallbacks(CloseWatcher())
        context.startActivity(intent)
    }

    /**
     * 上报展示
     */
    fun reportShow(bean: InterstitialDetailBean) {
        bean.isRead = true
        save()
        AiolosAnalyticsManager.recordFirstEvent()
        callbacks.forEach { it.sendShowCb(AD_NAME, bean.appKey) }
    }

    /**
     * 记录点击并去应用市场
     */
    fun recordClick(appKey: String, label: String, seqId: String) {
        AiolosAnalyticsManager.recordEventWithExtra(AiolosAnalyticsManager.analyticsAppIdFirst, appKey, label)
        BBLogUtil.d(TAG, "click $appKey $label $seqId")
        callbacks.forEach { it.sendClickCb(AD_NAME, appKey) }
        MarketUtil.openMarket(appKey)
    }

    /**
     * 记录跳过
     */
    fun recordJump(label: String) {
        AiolosAnalyticsManager.recordSecondEvent()
        BBLogUtil.d(TAG, "jump $label")
    }

    /**
     * 当前应用达到展示上限，之后换下一个
     */
    fun onLimitReached() {
        BBLogUtil.d(TAG, "limit reached " + currentDetail?.appKey)
    }

    fun requestAd() {
        if (requesting) {
            return
        }
        requesting = true
        // The response is handled on an io thread; any exception while parsing, including the one
        // a null body causes, goes to onFail.
        BBInterstitialApiManager.getService()
            .postAdType(UrlUtil.getURL4JalnorenManager() + "v4/get_interstitial_ad", AD_TYPE)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                try {
                    onData(response.body())
                } catch (e: Exception) {
                    onFail(e.toString())
                }
            }, { onFail(it.toString()) })
    }

    private fun onData(body: String?) {
        val json = JSONObject(body ?: "")
        // Only status "1" is accepted; anything else, including a missing status, goes to onFail.
        if (json.optString("status") != "1") {
            onFail("status " + json.optString("status"))
            return
        }
        val list: List<InterstitialDetailBean> = Gson().fromJson(json.optJSONArray("data")?.toString() ?: "[]",
            object : TypeToken<List<InterstitialDetailBean>>() {}.type)
        // Each new entry whose appKey was already saved receives that saved entry through
        // cloneSaveData before the old list is replaced.
        list.forEach { bean -> details.firstOrNull { it.appKey == bean.appKey }?.let { bean.cloneSaveData(it) } }
        details = list
        save()
        // Two downloads per entry: each completion lowers the count, and onLoaded runs when it
        // reaches zero, so 3 entries start at 6. An empty list reports "no ad" and starts no
        // downloads.
        var pending = list.size * 2
        if (pending == 0) {
            onFail("no ad")
        }
        for (bean in list) {
            val dir = GoogleAdPao.getSeqPath(bean.appKey)
            // The image is saved with the "3_" prefix that imagePath expects, while the icon keeps
            // its bare name.
            download(bean.imageUrl, dir, AD_TYPE + "_" + nameOf(bean.imageUrl)) { if (--pending == 0) onLoaded() }
            download(bean.iconUrl, dir, nameOf(bean.iconUrl)) { if (--pending == 0) onLoaded() }
        }
    }

    private fun download(url: String, dir: String, name: String, done: () -> Unit) {
        val file = File(dir, name)
        if (file.exists()) {
            // A file already on disk counts as done without downloading, but the completion is
            // still posted through UIUtil, as after a download.
            UIUtil.postTaskSafely { done() }
            return
        }
        val info = DownloadManager.get().getDownloadInfo(url, "", file.nameWithoutExtension, dir)
        DownloadManager.get().singleDownload(info) {
            // Success and failure both count as done, so the counter still reaches zero; other
            // states are ignored.
            if (it.state == DownloadInfo.STATE_SUCCESS || it.state == DownloadInfo.STATE_FAIL) {
                UIUtil.postTaskSafely { done() }
            }
        }
    }

    private fun onLoaded() {
        requesting = false
        if (hasAd()) {
            callbacks.forEach { it.loadSuccess(AD_NAME, currentDetail?.appKey) }
        } else {
            callbacks.forEach { it.loadFailure(AD_NAME, "no ad") }
        }
    }

    private fun onFail(msg: String) {
        BBLogUtil.e(TAG, msg)
        UIUtil.postTaskSafely {
            requesting = false
            // 请求失败时仍可展示之前保存的插屏
            if (hasAd()) {
                callbacks.forEach { it.loadSuccess(AD_NAME, currentDetail?.appKey) }
            } else {
                callbacks.forEach { it.loadFailure(AD_NAME, msg) }
            }
        }
    }

    private fun imagePath(bean: InterstitialDetailBean): String {
        // Must build the same name as the image download in onData, or hasAd would never find the
        // file.
        return GoogleAdPao.getSeqPath(bean.appKey) + File.separator + AD_TYPE + "_" + nameOf(bean.imageUrl)
    }

    private fun nameOf(url: String): String {
        // Keeps the text after the last '/' and before any '?', so an address ending in
        // /img/pic.png?v=2 gives pic.png, and the image is stored as 3_pic.png.
        return url.substring(url.lastIndexOf('/') + 1).substringBefore('?')
    }

    private fun readSaved(): List<InterstitialDetailBean> {
        return try {
            // A parse error or a null result gives an empty list, so a corrupt saved value does
            // not stop the manager from being created.
            Gson().fromJson<List<InterstitialDetailBean>>(SpUtil.getString(SP_KEY, "[]"),
                object : TypeToken<List<InterstitialDetailBean>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun save() {
        SpUtil.putString(SP_KEY, Gson().toJson(details))
    }

    /**
     * 插屏页关闭时回调关闭事件
     */
    private inner class CloseWatcher : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is JalnorenInterstitialActivity) {
                // Unregisters on the first interstitial destroy, so each registration reports one
                // close, using whatever currentDetail holds at that moment.
                App.get().unregisterActivityLifecycleCallbacks(this)
                callbacks.forEach { it.sendCloseCb(AD_NAME, currentDetail?.appKey) }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
