/*
 * Turns the ad JSON that GoogleAdPao returns for "19" into NineLogoBean objects, keeps those whose
 * image exists, records an exposure event for each, and hands the list to the INineLogoView given
 * at construction. A click is logged through AiolosAnalytics, then launches the installed app,
 * opens it through MarketUtil when the network is up, or reacts to being offline according to the
 * device language. Other calls forward to GoogleAdPao, and the blacklist refresh runs on a
 * background thread after a delay. mediaPlayer is the only mutable field and is created on the
 * first offline click in Chinese.
 */
package com.jalnoren.plugin.ninelogo.presenter

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.plugin.ninelogo.NineLogoAiolosKey
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.model.NineLogoBean
import com.jalnoren.plugin.ninelogo.view.INineLogoView
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil

import java.io.File
import java.io.IOException

import org.json.JSONArray
import org.json.JSONObject

class NineLogoPersenterCompl(iNineLogoView: INineLogoView) : INineLogoPersenter {

    /**
     * Created on first need in onAdClick and kept, so later offline taps reuse the prepared player
     * instead of reloading the sound.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val view: INineLogoView = iNineLogoView
    /**
     * Path inside the assets folder, opened with openFd on the Context passed to onAdClick.
     */
    private val soundPath: String = "sound/nowifi_we_re.mp3"

    /**
     * 获取广告的seqId
     * @param bean 广告数据
     */
    private fun buildSeqId(bean: NineLogoBean): String {
        // The same seqId is sent with both the exposure event in loadAds and the click event in
        // onAdClick for one ad.
        return GoogleAdPao.getSeqId(bean.appKey, bean.localImagePath, "19")
    }

    /**
     * Always ends in showAdList, so the view gets an empty list when data is empty, cannot be
     * parsed, or has no usable image; an exception partway through keeps the beans added before
     * it.
     */
    override fun loadAds() {
        val localAdsArray = ArrayList<NineLogoBean>()
        var bean: NineLogoBean
        var jsonObject: JSONObject
        val data = GoogleAdPao.getADData("19")
        if (!TextUtils.isEmpty(data)) {
            try {
                val array = JSONArray(data)
                val size = array.length()
                for (i in 0 until size) {
                    jsonObject = array.getJSONObject(i)
                    bean = NineLogoBean()
                    bean.appName = jsonObject.optString("appName")
                    bean.appKey = jsonObject.optString("appKey")
                    bean.localImagePath = jsonObject.optString("localImagePath")
                    // The JSON keys appLink and adID fill openUrl and adId; missing keys do not
                    // throw, and only tag has its own default, "0".
                    bean.openUrl = jsonObject.optString("appLink")
                    bean.showNum = jsonObject.optString("showNum")
                    bean.updateTime = jsonObject.optString("updateTime")
                    bean.adId = jsonObject.optString("adID")
                    bean.mediaAge = jsonObject.optString("mediaAge")
                    bean.adType = jsonObject.optString("adType")
                    bean.ident = jsonObject.optString("ident")
                    bean.tag = jsonObject.optString("tag", "0")
                    if (!TextUtils.isEmpty(bean.localImagePath)) {
                        // Paths starting with res/img/ are checked as app assets by opening them;
                        // any other path is checked as a file on disk.
                        if (bean.localImagePath!!.startsWith("res/img/")) {
                            try {
                                // A missing asset throws IOException, caught below, so that bean
                                // is neither listed nor counted as exposed.
                                if (App.get().assets.open(bean.localImagePath!!) != null) {
                                    localAdsArray.add(bean)
                                    //Google有效曝光
                                    AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getKeyFive(), bean.appKey, buildSeqId(bean))
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        } else {
                            val file = File(bean.localImagePath!!)
                            // Beans whose file is absent are dropped with no exposure event.
                            if (file.exists()) {
                                localAdsArray.add(bean)
                                //Google有效曝光
                                AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getKeyFive(), bean.appKey, buildSeqId(bean))
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        view.showAdList(localAdsArray)
    }

    override fun preloadAd(bean: NineLogoBean) {
        // Only appKey is forwarded, together with "19".
        GoogleAdPao.preLoad("19", bean.appKey)
    }

    override fun updateLocalBlackList() {
        object : Thread() {
            override fun run() {
                try {
                    // Waits 10 * 1000 = 10000 ms on its own thread before the call, so the caller
                    // returns at once; any exception, interruption included, is only printed.
                    sleep(10 * 1000.toLong())
                    GoogleAdPao.updateAroundBtnBlackList()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }.start()
    }

    /**
     * All analytics are recorded before any navigation, so a click is counted even if launching or
     * opening fails afterwards.
     */
    override fun onAdClick(ac: Context, bean: NineLogoBean, index: Int) {
        //Google点击
        AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getKeySix(), bean.appKey, buildSeqId(bean))
        // The label depends on adType being exactly "default"; any other value, null included,
        // counts as online configuration.
        if ("default" == bean.adType) {
            AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getKeyTwo(), bean.appKey, "默认配置")
        } else {
            AiolosAnalytics.get().recordEvent(NineLogoAiolosKey.getKeyTwo(), bean.appKey, "在线配置")
        }

        val map = HashMap<String, String>()
        // Requires a non-null appKey; the !! throws otherwise, before anything is launched.
        map[bean.appKey!!] = "跳转渠道"
        AiolosAnalytics.get().startTrack(NineLogoAiolosKey.getTrackKey(), index.toString(), map)

        // Checks run in order installed, network, language, so an installed app opens even when
        // offline.
        if (ApkUtil.isInstalled(bean.appKey)) {
            ApkUtil.launchApp(bean.appKey, false)
        } else {
            if (NetUtil.isNetActive()) {
                val openUrlBean = OpenAppBean()
                openUrlBean.url = bean.openUrl
                openUrlBean.appKey = bean.appKey
                openUrlBean.appName = bean.appName
                openUrlBean.googleUTM = "首屏9图标"
                MarketUtil.openRecommendApp(openUrlBean)
            } else {
                // Offline devices using Chinese get a toast and the sound; all others are sent to
                // CommonUnNetworkActivity.
                if ("zh" == UIUtil.getLanguage()) {
                    try {
                        ToastUtil.showToastShort(App.get().applicationContext.getString(R.string.no_wifi))
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer()
                            val afd = ac.assets.openFd(soundPath)
                            // Offset and length are passed because the sound is read as a region
                            // of the asset descriptor.
                            mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                            mediaPlayer!!.prepare()
                        }
                        // Start only when idle, so a tap during playback does not call start
                        // again.
                        if (!mediaPlayer!!.isPlaying) {
                            mediaPlayer!!.start()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val intent = Intent()
                    intent.setClassName(ac, "com.jalnoren.plugin.magicview.common.CommonUnNetworkActivity")
                    // NEW_TASK is needed for startActivity when ac is not an Activity context.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ac.startActivity(intent)
                }
            }
        }
    }

    override fun recordShowTime(bean: NineLogoBean) {
        // The key joins adType, "_19_" and ident, so adType "default" with ident "a1" gives
        // "default_19_a1".
        GoogleAdPao.writeShowTime(bean.adType + "_19_" + bean.ident,
                bean.updateTime, bean.showNum)
    }

}
