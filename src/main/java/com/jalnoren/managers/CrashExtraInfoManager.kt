/*
 * Keeps a thread-safe string map of context values (network type, battery percent, low-memory
 * flag, background flag, app state and game state) and pushes the whole map to every registered
 * ExtraAnalysisListener on each change. The object's init registers it for network and
 * foreground-state callbacks and seeds the first values, so the first access to the object starts
 * this tracking. setExtraInfo is the single write path: it stores the pair, then onListener
 * notifies listeners and logs the map. Battery is refreshed once a minute by an Rx timer that
 * onAppForeground starts and onAppBackground stops. reportAppState with a map merges the current
 * values into an analytics event that is recorded off the calling thread.
 */
package com.jalnoren.managers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.interfaces.ExtraAnalysisListener
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.analysis.proxy.FirebaseAnalysisManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager
import com.ralbetec.jalnoren.base.manager.NetChangeManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.utils.NetUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * 异常附带信息的管理类
 */
object CrashExtraInfoManager : NetChangeManager.NetWorkChangeListener,
    ForegroundStateManager.ForegroundStateChangeListener {

    private const val TAG = "CrashExtraInfoManager"

    //附带信息的key值
    const val KEY_LPD_STATE = "LPD"
    const val KEY_GAME_STATE = "gameState"
    const val KEY_ACTIVITY = "activity"
    const val KEY_APP_STATE = "appState"
    const val KEY_BACKGROUND_STATE = "bgState"
    const val KEY_BATTERY = "battery"
    private const val KEY_NETWORK = "network"
    private const val DEFAULT_BATTERY = -1

    private var extraInfoMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    private val listeners: CopyOnWriteArrayList<ExtraAnalysisListener> = CopyOnWriteArrayList()
    /**
     * Holds the last computed percentage; getBatteryLevel returns it unchanged when the battery
     * broadcast cannot be read, so it stays 0 until the first successful read.
     */
    var battery = 0

    /**
     * Listeners are registered before the values are seeded; any exception is printed and
     * swallowed, so keys after the failing step stay unset.
     */
    init {
        try {
            NetChangeManager.getInstance().addListener(this)
            ForegroundStateManager.getInstance().addForegroundStateChangeListener(this)
            setExtraInfo(KEY_NETWORK, NetUtil.getNetworkType())
            setExtraInfo(KEY_BATTERY, "${getBatteryLevel()}")

            // The low-memory flag is derived here only once, from UIUtil.needLimitMemoryUsage().
            if (UIUtil.needLimitMemoryUsage()) {
                setExtraInfo(KEY_LPD_STATE, "true")
            } else {
                setExtraInfo(KEY_LPD_STATE, "false")
            }

            if (BBHelper.isAppOnForeground()) {
                setExtraInfo(KEY_BACKGROUND_STATE, "false")
            } else {
                setExtraInfo(KEY_BACKGROUND_STATE, "true")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置异常附加信息
     * key CrashExtraInfoManager中的静态常量，如：CrashExtraInfoManager.KEY_LPD_STATE
     * value 需要附加的值
     */
    fun setExtraInfo(key: String, value: String) {
        // Empty keys or values are dropped silently and listeners are not notified, so passing an
        // empty string cannot clear an entry.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return
        }
        extraInfoMap[key] = value
        onListener()
    }

    /**
     * 获取异常附加信息
     */
    fun getExtraInfo(): Map<String, String> = extraInfoMap

    /**
     * 上报独立状态
     */
    fun reportAppState(state: String) {
        setExtraInfo(KEY_APP_STATE, state)
    }


    /**
     * 附带异常信息后上报应用状态事件
     */
    fun reportAppState(extras: HashMap<String, String>) {
        // Empty maps are not reported. putAll writes into the caller's own HashMap, and tracked
        // keys overwrite matching caller keys, e.g. a "network" entry is replaced by the tracked
        // network type.
        if (extras.isEmpty()) return
        extras.putAll(extraInfoMap)
        // The event is recorded through ThreadManager rather than on the caller's thread; in debug
        // builds the merged map is also logged.
        ThreadManager.run {
            FirebaseAnalysisManager.getInstance()
                .recordEvent("bbAppState", extras)
            if (BBHelper.isDebug()) {
                LogUtil.i("bbAppState", extras)
            }
        }
    }

    /**
     * 按位置和状态上报应用状态
     */
    fun reportAppState(place: String, state: String) {
        // The map always holds two entries, so this overload never hits the empty-map early
        // return.
        val map = HashMap<String, String>(2)
        map["place"] = place
        map["state"] = state
        reportAppState(map)
    }

    /**
     * 设置游戏状态
     */
    fun setGameState(state: String) {
        setExtraInfo(KEY_GAME_STATE, state)
    }

    /**
     * 注册监听
     * @param listener:监听器
     */
    @Synchronized
    fun addListener(listener: ExtraAnalysisListener) {
        //避免重复添加监听器
        if (listeners.contains(listener)) {
            return
        }
        // A new listener gets the current map right away, so it does not wait for the next change.
        listener.onRefresh(getExtraInfo())
        listeners.add(listener)
    }

    /**
     * 移除监听器
     * @param listener:监听器
     */
    @Synchronized
    fun removeListener(listener: ExtraAnalysisListener) {
        //避免重复移除监听器
        if (!listeners.contains(listener)) {
            return
        }
        listeners.remove(listener)
    }

    /**
     * 网络变化回调
     */
    override fun onNetChange(context: Context?, intent: Intent?, netChangeType: Int) {
        // The network type is re-read on each callback; the intent and netChangeType are not
        // inspected.
        setExtraInfo(KEY_NETWORK, NetUtil.getNetworkType())
    }

    fun onAppForeground() {
        registerBatteryRefreshTimer()
    }

    fun onAppBackground() {
        unregisterBatteryRefreshTimer()
    }

    /**
     * 应用前后台状态变化回调
     */
    override fun onAppForegroundStateChange(isForeground: Boolean) {
        // The background flag is the inverse of isForeground: "false" while in the foreground.
        if (isForeground) {
            setExtraInfo(CrashExtraInfoManager.KEY_BACKGROUND_STATE, "false")
        } else {
            setExtraInfo(CrashExtraInfoManager.KEY_BACKGROUND_STATE, "true")
        }
    }

    /**
     * 进程前后台状态变化回调
     */
    override fun onProcessForegroundStateChange(isForeground: Boolean) {

    }

    /**
     * 当异常拓展信息发生变化，回调到监听器中
     */
    @Synchronized
    private fun onListener() {
        // Runs under the object's lock, the same lock addListener and removeListener take, and
        // gives each listener the live map; every change also logs the full map at error level.
        for (listener in listeners) {
            listener.onRefresh(getExtraInfo())
        }
        LogUtil.e(TAG, "应用异常附带信息: ${getExtraInfo()}")
    }

    private fun getBatteryLevel(): Int {
        try {
            // Passing a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent
            // without registering anything.
            val batteryBroadcast = App.get().registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            batteryBroadcast?.apply {
                // The percentage is level divided by scale times 100 in floating point, then
                // truncated; e.g. level 45 with scale 50 gives 90.
                battery = (getIntExtra(BatteryManager.EXTRA_LEVEL, -1).toDouble() /
                        getIntExtra(BatteryManager.EXTRA_SCALE, -1) * 100).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return battery
    }

    private var batteryObserver: Subscription? = null

    private fun registerBatteryRefreshTimer() {
        // The null check keeps a single timer, so repeated foreground calls do not start a second
        // one.
        if (batteryObserver == null) {
            // Ticks once a minute on a new thread, with the first tick one minute after start;
            // ticks that cannot be delivered are dropped and errors are ignored.
            batteryObserver = Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .subscribe(object : Observer<Long> {

                    override fun onCompleted() {}

                    override fun onError(tr: Throwable?) {}

                    override fun onNext(times: Long?) {
                        onBatteryLevelRefresh("${getBatteryLevel()}")
                    }

                })
        }
    }

    private fun unregisterBatteryRefreshTimer() {
        // Unsubscribing and clearing the field lets the next onAppForeground start a fresh timer.
        batteryObserver?.apply {
            unsubscribe()
            batteryObserver = null
        }
    }

    private fun onBatteryLevelRefresh(batteryLevel: String) {
        setExtraInfo(KEY_BATTERY, batteryLevel)
    }

}
