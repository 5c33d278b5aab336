/*
 * Drives Google Play in-app updates by combining Play's AppUpdateInfo with an update policy
 * fetched from the server. registerUpdateListeners must run first: it sets the lateinit
 * appUpdateManager, fetches the update info and then the server policy, and registers a listener
 * for install progress. startUpdateFlow then picks IMMEDIATE, FLEXIBLE or nothing and launches the
 * Play flow. checkUpdateOnForeground and checkUpdateOnResume query the state again for the
 * flexible and immediate cases, offer the install snackbar or resume an interrupted flow. These
 * methods share their state through the object's fields. When registration stops early while
 * offline, currentUpdateType stays -1 and appUpdateInfo stays null, so the later methods return
 * before touching the uninitialized manager.
 */
package com.jalnoren.plugin.googleupdate.common

import android.content.IntentSender
import android.graphics.Color
import com.jalnoren.app.App
import com.jalnoren.bean.BaseNetBean
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.plugin.googleupdate.dl.BBUpdateManager
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.UrlUtil
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

object UpdateManager {

    /**
     * Preference key that stores the day number of the last flexible prompt.
     */
    private const val SHOW_TIME_KEY = "plugin_google_update_show_time"

    /**
     * First entry of the server's data list; while it is null, startUpdateFlow can only choose
     * FLEXIBLE.
     */
    private var updateData: UpdateDataBean? = null

    private var appUpdateInfo: AppUpdateInfo? = null

    private const val NO_UPDATE_TYPE = -1

    /**
     * Set only by startUpdateFlow, and decides which of the two check methods acts.
     */
    var currentUpdateType = NO_UPDATE_TYPE

    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var installStateListener: InstallStateUpdatedListener

    /**
     * A failed install shows a toast only when this differs from Constant.DEFAULT_UPDATE_FLAG.
     */
    var updateFlag = 0

    /**
     * 0 at first, 1 once a download is seen, 2 when the foreground check sees a failure; the
     * install snackbar needs 1.
     */
    private var updateStatus = 0

    /**
     * Does nothing offline. The request runs on the io scheduler, and only a successful, non-empty
     * reply replaces updateData; failures are only logged, so any earlier value stays.
     */
    private fun requestUpdateType() {
        if (!NetUtil.isNetActive()) {
            return
        }
        val hostUrl = UrlUtil.getURL4JalnorenManager() + "v4/get_force_update"
        val service = BBUpdateManager.getUpdateService()
        service?.checkUpdate(hostUrl, "3", App.get().packageName, App.get().versionCode.toString(), App.get().channel)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : BBResponseObserver<BaseNetBean<UpdateDataBean>>() {
                override fun onSuccess(baseNetBean: BaseNetBean<UpdateDataBean>) {
                    super.onSuccess(baseNetBean)
                    if (!baseNetBean.isSuccess() || baseNetBean.data.isNullOrEmpty()) {
                        return
                    }
                    BBLogUtil.i("PluginGoogleUpdate", "request data success")
                    updateData = baseNetBean.data[0]
                }

                override fun onFail(response: Response<BaseNetBean<UpdateDataBean>>?, throwable: Throwable) {
                    super.onFail(response, throwable)
                    BBLogUtil.i("PluginGoogleUpdate", throwable.message)
                }
            })
    }

    /**
     * A stored default of 0 only matches on the epoch day, so the first call normally allows a
     * prompt.
     */
    private fun shouldShowUpdateToday(): Boolean {
        val updateTime = SpUtil.getLong(SHOW_TIME_KEY, 0)
        return currentDay() != updateTime
    }

    private fun saveShowTime() {
        SpUtil.putLong(SHOW_TIME_KEY, currentDay())
    }

    private fun currentDay(): Long {
        // Whole days since the epoch in UTC, e.g. 172,800,000 ms gives 2, so the once-a-day limit
        // resets at UTC midnight.
        return (System.currentTimeMillis() / 1000 / 60 / 60 / 24)
    }

    /**
     * Needs appUpdateInfo but tolerates a null updateData. A forced update uses IMMEDIATE when
     * Play allows it. Every other case uses FLEXIBLE at most once per day, and the day is saved
     * only when FLEXIBLE is actually chosen. E.g. not forced, FLEXIBLE allowed, but already shown
     * today gives -1, and nothing is launched.
     */
    @Throws(IntentSender.SendIntentException::class)
    fun startUpdateFlow() {
        if (appUpdateInfo == null) {
            BBLogUtil.i("PluginGoogleUpdate", "data is empty" + (updateData == null) + " " + (appUpdateInfo == null))
            return
        }
        currentUpdateType = if (updateData?.isUpdate == true) {
            // 是否强制更新
            if (updateData?.isForce == true) {
                if (appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    AppUpdateType.IMMEDIATE
                } else if (shouldShowUpdateToday() && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    saveShowTime()
                    AppUpdateType.FLEXIBLE
                } else {
                    NO_UPDATE_TYPE
                }
            } else {
                if (shouldShowUpdateToday() && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    saveShowTime()
                    AppUpdateType.FLEXIBLE
                } else {
                    NO_UPDATE_TYPE
                }
            }
        } else {
            if (shouldShowUpdateToday() && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                saveShowTime()
                AppUpdateType.FLEXIBLE
            } else {
                NO_UPDATE_TYPE
            }
        }
        BBLogUtil.i("PluginGoogleUpdate", "current update type is $currentUpdateType")
        // Reports the update start before launching the Play flow, which shows on the main
        // activity.
        if (currentUpdateType != NO_UPDATE_TYPE) {
            AiolosHelper.onUpdateStart()
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo!!,
                currentUpdateType,
                App.get().mainActivity,
                // Include a request code to later monitor this update request.
                9008
            )
        }
    }

    /**
     * @param manager Play 的更新服务；为空时用 AppUpdateManagerFactory 创建（测试可传入 FakeAppUpdateManager）
     */
    fun registerUpdateListeners(manager: AppUpdateManager? = null) {
        if (!NetUtil.isNetActive()) {
            return
        }
        appUpdateManager = manager ?: AppUpdateManagerFactory.create(App.get())
        // The server request is chained after Play's info arrives, while the install listener
        // below is registered at once, without waiting.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            appUpdateInfo = info
            requestUpdateType()
        }
        // Maps install states to download reports; a finished download under FLEXIBLE shows a
        // snackbar that stays up until its action calls completeUpdate.
        installStateListener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADING -> {
                    AiolosHelper.onUpdateDownloadStatus(UpdateDownloadStatus.DownloadStatus_Begin_Downing)
                }
                InstallStatus.DOWNLOADED -> {
                    AiolosHelper.onUpdateDownloadStatus(UpdateDownloadStatus.DownloadStatus_Downing_End)
                    updateStatus = 1
                    if (currentUpdateType == AppUpdateType.FLEXIBLE) {
                        // After the update is downloaded, show a notification
                        // and request user confirmation to restart the app.
                        if (updateStatus == 1) {
                            Snackbar.make(App.get().mainActivity!!.findViewById(android.R.id.content), "您的游戏更新包已下载。" + "更新新版本可获得更棒的游戏体验！", Snackbar.LENGTH_INDEFINITE)
                                .setAction("安装") { appUpdateManager.completeUpdate() }
                                .setActionTextColor(Color.RED)
                                .show()
                        }
                    }
                }
                InstallStatus.FAILED -> {
                    if (updateFlag != Constant.DEFAULT_UPDATE_FLAG) {
                        ToastUtil.showToastShort("游戏更新失败，请稍后再试")
                    }
                }
            }
        }
        appUpdateManager.registerListener(installStateListener)
    }

    /**
     * Acts only for FLEXIBLE and queries the state again, since the download can finish while the
     * app is in the background; the snackbar is posted to the UI thread.
     */
    fun checkUpdateOnForeground() {
        if (currentUpdateType != AppUpdateType.FLEXIBLE) {
            return
        }
        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            BBLogUtil.i("PluginGoogleUpdate", "status is ${it.installStatus()}")
            if (it.installStatus() == InstallStatus.DOWNLOADED) {
                updateStatus = 1
            } else if (it.installStatus() == InstallStatus.FAILED) {
                updateStatus = 2
            }
            UIUtil.postTaskSafely {
                if (it.installStatus() == InstallStatus.DOWNLOADED && updateStatus == 1) {
                    Snackbar.make(App.get().mainActivity!!.findViewById(android.R.id.content), "您的游戏更新包已下载。" + "更新新版本可获得更棒的游戏体验！", Snackbar.LENGTH_INDEFINITE)
                        .setAction("安装") { appUpdateManager.completeUpdate() }
                        .setActionTextColor(Color.RED)
                        .show()
                }
            }
        }
    }

    /**
     * Acts only for IMMEDIATE. It restarts a flow Play reports as interrupted, and shows the
     * snackbar only when updateStatus has already reached 1.
     */
    fun checkUpdateOnResume() {
        if (currentUpdateType != AppUpdateType.IMMEDIATE) {
            return
        }
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener {
                // If an immediate update was interrupted, resume it.
                if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, App.get().mainActivity, 9008)
                }
                // If the update is downloaded but not installed,
                // notify the user to complete the update.
                if (it.installStatus() == InstallStatus.DOWNLOADED && updateStatus == 1) {
                    Snackbar.make(App.get().mainActivity!!.findViewById(android.R.id.content), "您的游戏更新包已下载。" + "更新新版本可获得更棒的游戏体验！", Snackbar.LENGTH_INDEFINITE)
                        .setAction("安装") { appUpdateManager.completeUpdate() }
                        .setActionTextColor(Color.RED)
                        .show()
                }
            }
    }

}
