/*
 * Keeps the logged-in user, device list and ucenter record in memory and mirrors them as JSON
 * under the keychain keys "PC_User", "PC_DeviceList" and "PC_Ucenter". saveOrUpdateLoginInfo takes
 * a server login result, updates memory and also spreads the user's time and reminder settings
 * into separate keychain keys. updateUserInfo goes the other way: it reads those keys back into
 * userinfo, sends it to the server and passes the reply back through saveOrUpdateLoginInfo.
 * loginOut clears memory and keys and resets some settings. Login state is just "userinfo is not
 * null", and changes to it are posted on both RxBus ("LOGIN") and EventBus (LoginEvent). Every
 * network call subscribes on Schedulers.io and delivers its result on the Android main thread.
 */
package com.jalnoren.plugin.parentcenter.common

import android.content.Context
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.bean.DeviceInfoBean
import com.jalnoren.bean.LoginInfoBean
import com.jalnoren.bean.UcenterBean
import com.jalnoren.bean.UserInfoBean
import com.jalnoren.bo.BannerBo
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.dialog.LoginDialog
import com.jalnoren.plugin.parentcenter.dialog.LoginVerticalDialog
import com.jalnoren.plugin.parentcenter.event.LoginEvent
import com.jalnoren.plugin.parentcenter.util.JsonHelper
import com.jalnoren.utils.PC_KeyChainUtils
import com.jalnoren.utils.RxBus
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
import com.google.gson.reflect.TypeToken
import de.greenrobot.event.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object LoginInfoHelper {

    /**
     * A null value means logged out; all three isLogin overloads test only this field.
     */
    private var userinfo: UserInfoBean? = null
    /**
     * Null when nothing is stored, or after loginOut; saveOrUpdateLoginInfo replaces it with the
     * response list as is.
     */
    private var devicelist: List<DeviceInfoBean>? = null
    private var ucenter: UcenterBean? = null
    /**
     * Parses only the "yyyy-MM-dd" input of updateLocalBabyBirthday; the stored "PCData_Birthday"
     * value uses the separate pattern "yyyyMMdd".
     */
    private val sf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Runs on the first access to the object, so the getters return stored values without an
     * explicit initData call.
     */
    init {
        initData()
    }

    /** 初始化数据 */
    fun initData() {
        // Each key is read on its own; an empty or missing value sets the field to null instead of
        // keeping the old one, which is why loginOut stores "" under these keys.
        val json_userInfo = PC_KeyChainUtils.getValues("PC_User")
        if (!TextUtils.isEmpty(json_userInfo)) {
            userinfo = JsonHelper.fromJson(json_userInfo, object : TypeToken<UserInfoBean>() {}.type) as UserInfoBean?
        } else {
            userinfo = null
        }
        val json_deviceList = PC_KeyChainUtils.getValues("PC_DeviceList")
        if (!TextUtils.isEmpty(json_deviceList)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DeviceInfoBean elements and not plain maps.
            devicelist = JsonHelper.fromJson(json_deviceList, object : TypeToken<List<DeviceInfoBean>>() {}.type) as List<DeviceInfoBean>?
        } else {
            devicelist = null
        }
        val json_ucenter = PC_KeyChainUtils.getValues("PC_Ucenter")
        if (!TextUtils.isEmpty(json_ucenter)) {
            ucenter = JsonHelper.fromJson(json_ucenter, object : TypeToken<UcenterBean>() {}.type) as UcenterBean?
        } else {
            ucenter = null
        }
    }

    /** 获取用户信息 */
    fun getUserInfoBean(): UserInfoBean? {
        return userinfo
    }

    /** 获取Baby信息 */
    fun getBabyInfoBean(): BabyInfoBean? {
        // Only the first baby is used; this returns null when there is no user, user_baby is null,
        // or the list is empty.
        if (null != userinfo && null != userinfo!!.user_baby && !userinfo!!.user_baby!!.isEmpty()) {
            return userinfo!!.user_baby!!.get(0)
        }
        return null
    }

    /** 获取设备列表 */
    fun getDevicelist(): List<DeviceInfoBean>? {
        return devicelist;
    }

    /** 获取Ucenter信息 */
    fun getUcenter(): UcenterBean? {
        return ucenter
    }

    /** 判断是否登录 */
    fun isLogin(): Boolean {
        return userinfo != null
    }

    /** 判断是否登录 */
    fun isLogin(context: Context): Boolean {
        // Same as isLogin(context, true): when logged out it shows a toast and the LoginDialog,
        // then returns false.
        if (userinfo != null) {
            return true
        } else {
            ToastUtil.showToastShort("请先登录")
            LoginDialog(context).show()
            return false
        }
    }

    /** 判断是否登录 */
    fun isLogin(context: Context, showDialog: Boolean): Boolean {
        if (userinfo != null) {
            return true
        } else {
            if (showDialog) {
                ToastUtil.showToastShort("请先登录")
                LoginDialog(context).show()
            }
            return false
        }
    }

    /**
     * Shows the dialog whatever the current login state is, and passes "from" through unchanged.
     */
    fun toLogin(context: Context, from: String?) {
        LoginVerticalDialog(context, from).show()
    }

    /** 退出账号 */
    fun loginOut() {
        // The phone is read before the fields are cleared below; with no phone, the server logout
        // is skipped but local logout still happens.
        val phone = getUserInfoBean()?.phone
        if (!TextUtils.isEmpty(phone)) {
            // The request is not awaited, and its result and errors are ignored; local state is
            // cleared at once, whatever the server answers.
            PCManage.get().postLogout(phone!!, DeviceUtil.getDeviceId(App.get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseRespBean<*>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(response: BaseRespBean<*>?) {
                    }
                })
        }

        userinfo = null
        devicelist = null
        ucenter = null
        PC_KeyChainUtils.setKeyData("PC_User", "")
        PC_KeyChainUtils.setKeyData("PC_DeviceList", "")
        // Writing "" makes initData load null for all three fields.
        PC_KeyChainUtils.setKeyData("PC_Ucenter", "")

        //存储当前时间设置
        PC_KeyChainUtils.setKeyData("PC_TimeSetting", "0")

        //存储家长区其他数据
        PC_KeyChainUtils.setKeyData("PC_BabyAlarm", "0")
        // Only the alarm and sitting status flags are reset here; the other reminder keys, such as
        // "PC_NightRest" or "PC_BrushTip", keep their values.
        PC_KeyChainUtils.setKeyData("PC_SittingTip", "0")

        //家长区设置是否有变化
        PC_KeyChainUtils.setKeyData("PC_Updateinfo", "0")

        // Both buses get false, so listeners on either one see the logout.
        RxBus.get().post("LOGIN", false)
        EventBus.getDefault().post(LoginEvent(false))
    }

    /** 保存登录和查询接口信息 */
    fun saveOrUpdateLoginInfo(loginInfo: LoginInfoBean) {
        // With an empty userinfo list, the previous user stays in memory.
        if (!loginInfo.userinfo.isEmpty()) {
            userinfo = loginInfo.userinfo!![0]
        }
        devicelist = loginInfo.devicelist
        // The ucenter is saved to memory and keychain whether or not the phone check below passes.
        if (!loginInfo.ucenter.isEmpty()) {
            saveUcenter(loginInfo.ucenter[0])
        }
        // Persisting the settings and "PC_User" and posting the login events happen only when the
        // first user has a non-empty phone. Otherwise memory is updated but "PC_User" keeps its
        // old JSON.
        if (!loginInfo.userinfo.isEmpty() && !TextUtils.isEmpty(loginInfo.userinfo!!.get(0).phone)) {
            //存储当前时间设置
            PC_KeyChainUtils.setKeyData("PC_TimeSetting", loginInfo.userinfo!![0].setting_type!!)

            //存储使用时间
            PC_KeyChainUtils.setKeyData("PC_Daily_UseTime", loginInfo.userinfo!![0].time_setting!!.everyday!!.use_time)
            // Every !! here needs time_setting with everyday, workday and weekend, and
            // rest_reminder with night, alarm and sitting, all present; a missing one throws
            // before "PC_User" is written or any event is posted.
            PC_KeyChainUtils.setKeyData("PC_Daily_RestTime", loginInfo.userinfo!![0].time_setting!!.everyday!!.rest_time)

            // Workday values go to the "PC_PR_Weekday_" keys and weekend values to
            // "PC_PR_Weekend_"; updateUserInfo reads the same keys back.
            PC_KeyChainUtils.setKeyData("PC_PR_Weekday_UseTime", loginInfo.userinfo!![0].time_setting!!.workday!!.use_time)
            PC_KeyChainUtils.setKeyData("PC_PR_Weekday_RestTime", loginInfo.userinfo!![0].time_setting!!.workday!!.rest_time)
            PC_KeyChainUtils.setKeyData("PC_PR_Weekend_UseTime", loginInfo.userinfo!![0].time_setting!!.weekend!!.use_time)
            PC_KeyChainUtils.setKeyData("PC_PR_Weekend_RestTime", loginInfo.userinfo!![0].time_setting!!.weekend!!.rest_time)

            //存储就寝时间
            PC_KeyChainUtils.setKeyData("PC_NightRest", loginInfo.userinfo!![0].rest_reminder!!.night!!.status!!)
            // The "PC_NightRest" status plus wake and sleep times make up the night reminder that
            // updateUserInfo copies back to rest_reminder.night.
            PC_KeyChainUtils.setKeyData("PC_WakeTime", loginInfo.userinfo!![0].rest_reminder!!.night!!.getup_time!!)
            PC_KeyChainUtils.setKeyData("PC_SleepTime", loginInfo.userinfo!![0].rest_reminder!!.night!!.sleep_time!!)

            //存储家长区其他数据
            PC_KeyChainUtils.setKeyData("PC_BabyAlarm", loginInfo.userinfo!![0].rest_reminder!!.alarm!!.status!!)

            // The three tip times come from the alarm block; only its status was stored under
            // "PC_BabyAlarm" above.
            PC_KeyChainUtils.setKeyData("PC_BrushTip", loginInfo.userinfo!![0].rest_reminder!!.alarm!!.brush_time!!)
            PC_KeyChainUtils.setKeyData("PC_EatTip", loginInfo.userinfo!![0].rest_reminder!!.alarm!!.eat_time!!)
            PC_KeyChainUtils.setKeyData("PC_NoonTip", loginInfo.userinfo!![0].rest_reminder!!.alarm!!.lunch_time!!)

            PC_KeyChainUtils.setKeyData("PC_SittingTip", loginInfo.userinfo!![0].rest_reminder!!.sitting!!.status!!)

            // This is the same object that was put in userinfo, so memory and keychain match after
            // this line.
            PC_KeyChainUtils.setKeyData("PC_User", JsonHelper.toJson(loginInfo.userinfo!![0]))

            // userinfo is the response's first user set above, so this reads the new baby list.
            if (null != userinfo!!.user_baby && !userinfo!!.user_baby!!.isEmpty()) {
                // birthday holds seconds; multiplying by 1000 gives milliseconds for Date, which
                // is formatted as "yyyyMMdd" in the default time zone.
                val date = SimpleDateFormat("yyyyMMdd").format(Date(userinfo!!.user_baby!![0].birthday!! * 1000))
                PC_KeyChainUtils.setKeyData("PCData_Birthday", date)
            }
            // An empty list leaves the old "PC_DeviceList" JSON in place, even though devicelist
            // in memory is now empty.
            if (!loginInfo.devicelist.isEmpty()) {
                PC_KeyChainUtils.setKeyData("PC_DeviceList", JsonHelper.toJson(loginInfo.devicelist))
            }
            // Login events are posted only on this branch, after the settings and "PC_User" have
            // been stored.
            RxBus.get().post("LOGIN", true)
            EventBus.getDefault().post(LoginEvent(true))
            // is_pay is compared as the string "1"; any other value leaves the ads alone.
            if (userinfo!!.is_pay == "1") {
                BannerBo.removeAd()
            }
        }
    }

    /** 保存Ucenter信息 */
    fun saveUcenter(ucenter: UcenterBean) {
        // Memory and keychain are set together so initData reloads the same record.
        this.ucenter = ucenter
        PC_KeyChainUtils.setKeyData("PC_Ucenter", JsonHelper.toJson(ucenter))
    }

    /** 更新宝宝性别 */
    fun updateLocalBabySex(sex: String) {
        // Needs a non-null userinfo with a non-null user_baby, or the !! throws. An empty list
        // gets a new BabyInfoBean so that index 0 exists.
        if (userinfo?.user_baby!!.isEmpty()) {
            userinfo?.user_baby!!.add(BabyInfoBean())
        }
        userinfo?.user_baby!!.get(0).sex = sex
        PC_KeyChainUtils.setKeyData("PC_User", JsonHelper.toJson(userinfo!!))
        PC_KeyChainUtils.setUpdateValues()
    }

    /** 更新宝宝昵称 */
    fun updateLocalBabyName(name: String) {
        // An empty name does nothing at all: no change, no write, no setUpdateValues call.
        if (!TextUtils.isEmpty(name)) {
            if (userinfo?.user_baby!!.isEmpty()) {
                userinfo?.user_baby!!.add(BabyInfoBean())
            }
            userinfo?.user_baby!!.get(0).name = name
            PC_KeyChainUtils.setKeyData("PC_User", JsonHelper.toJson(userinfo!!))
            PC_KeyChainUtils.setUpdateValues()
        }
    }

    /** 更新宝宝生日 */
    fun updateLocalBabyBirthday(birthday: String) {
        // A string that does not match "yyyy-MM-dd" throws before anything changes. The result is
        // in milliseconds, for example 1,000,999 ms.
        var time = sf.parse(birthday).time
        if (userinfo?.user_baby!!.isEmpty()) {
            userinfo?.user_baby!!.add(BabyInfoBean())
        }
        // Integer division keeps whole seconds, so 1,000,999 ms becomes 1000, which matches the
        // *1000 in saveOrUpdateLoginInfo.
        userinfo?.user_baby!!.get(0).birthday = (time / 1000)
        PC_KeyChainUtils.setKeyData("PC_User", JsonHelper.toJson(userinfo!!))
        PC_KeyChainUtils.setUpdateValues()
        // Removing the dashes from a well-formed input gives the same eight digits that the
        // "yyyyMMdd" format produces in saveOrUpdateLoginInfo.
        PC_KeyChainUtils.setKeyData("PCData_Birthday", birthday.replace("-", ""))
    }

    /** 检测用户信息 */
    fun checkUser() {
        // Does nothing when logged out, so the server is asked only about a known user.
        if (null != userinfo) {
            var phone = userinfo!!.phone
            var idr = DeviceUtil.getDeviceId(App.get())
            PCManage.get().checkUser(phone, idr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseRespBean<List<LoginInfoBean>>?> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(t: BaseRespBean<List<LoginInfoBean>>?) {
                        if (null != t && t.isSuccess && null != t.data) {
                            // Only the first element is used, and data must hold at least one.
                            // Code "0" logs out, "1" refreshes the stored login, and any other
                            // code or a failed response is ignored.
                            when (t.data!![0].code) {
                                "0" -> loginOut()
                                "1" -> saveOrUpdateLoginInfo(t.data!![0])
                            }
                        }
                    }
                })
        }
    }

    /** 更新用户信息 */
    fun updateUserInfo() {
        // The keychain values, which the settings screens may have changed, are copied into
        // userinfo before upload. The same nested objects must be non-null as in
        // saveOrUpdateLoginInfo.
        if (null != userinfo) {
            userinfo?.setting_type = PC_KeyChainUtils.getValues("PC_TimeSetting")
            userinfo?.time_setting!!.everyday!!.use_time = (PC_KeyChainUtils.getValues("PC_Daily_UseTime"))
            userinfo?.time_setting!!.everyday!!.rest_time = (PC_KeyChainUtils.getValues("PC_Daily_RestTime"))
            userinfo?.time_setting!!.workday!!.use_time = (PC_KeyChainUtils.getValues("PC_PR_Weekday_UseTime"))
            userinfo?.time_setting!!.workday!!.rest_time = (PC_KeyChainUtils.getValues("PC_PR_Weekday_RestTime"))
            userinfo?.time_setting!!.weekend!!.use_time = (PC_KeyChainUtils.getValues("PC_PR_Weekend_UseTime"))
            userinfo?.time_setting!!.weekend!!.rest_time = (PC_KeyChainUtils.getValues("PC_PR_Weekend_RestTime"))
            userinfo?.rest_reminder!!.night!!.status = (PC_KeyChainUtils.getValues("PC_NightRest"))
            userinfo?.rest_reminder!!.night!!.getup_time = (PC_KeyChainUtils.getValues("PC_WakeTime"))
            userinfo?.rest_reminder!!.night!!.sleep_time = (PC_KeyChainUtils.getValues("PC_SleepTime"))
            userinfo?.rest_reminder!!.alarm!!.status = (PC_KeyChainUtils.getValues("PC_BabyAlarm"))
            userinfo?.rest_reminder!!.alarm!!.brush_time = (PC_KeyChainUtils.getValues("PC_BrushTip"))
            userinfo?.rest_reminder!!.alarm!!.eat_time = (PC_KeyChainUtils.getValues("PC_EatTip"))
            userinfo?.rest_reminder!!.alarm!!.lunch_time = (PC_KeyChainUtils.getValues("PC_NoonTip"))
            userinfo?.rest_reminder!!.sitting!!.status = (PC_KeyChainUtils.getValues("PC_SittingTip"))
            // The user is wrapped in an array, so the request body is a JSON array holding one
            // user.
            val userjson = JsonHelper.toJson(arrayOf(userinfo!!))
            PCManage.get().updateUser(userjson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseRespBean<List<LoginInfoBean>>?> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(t: BaseRespBean<List<LoginInfoBean>>?) {
                        if (null != t && t.isSuccess && null != t.data) {
                            // On success the reply passes back through saveOrUpdateLoginInfo, and
                            // "PC_Updateinfo" is then reset to "0"; after a failure it stays as it
                            // was.
                            saveOrUpdateLoginInfo(t.data!![0])
                            PC_KeyChainUtils.setKeyData("PC_Updateinfo", "0")
                        }
                    }
                })
        }
    }

    /** 更新用户信息 */
    fun updateUserInfo(ob: Observer<BaseRespBean<List<LoginInfoBean>>?>) {
        // Same upload as above, but the caller's observer gets the reply, and
        // saveOrUpdateLoginInfo and the "PC_Updateinfo" reset are not done here. When logged out,
        // ob is never subscribed and gets no callback.
        if (null != userinfo) {
            userinfo?.setting_type = PC_KeyChainUtils.getValues("PC_TimeSetting")
            userinfo?.time_setting!!.everyday!!.use_time = (PC_KeyChainUtils.getValues("PC_Daily_UseTime"))
            userinfo?.time_setting!!.everyday!!.rest_time = (PC_KeyChainUtils.getValues("PC_Daily_RestTime"))
            userinfo?.time_setting!!.workday!!.use_time = (PC_KeyChainUtils.getValues("PC_PR_Weekday_UseTime"))
            userinfo?.time_setting!!.workday!!.rest_time = (PC_KeyChainUtils.getValues("PC_PR_Weekday_RestTime"))
            userinfo?.time_setting!!.weekend!!.use_time = (PC_KeyChainUtils.getValues("PC_PR_Weekend_UseTime"))
            userinfo?.time_setting!!.weekend!!.rest_time = (PC_KeyChainUtils.getValues("PC_PR_Weekend_RestTime"))
            userinfo?.rest_reminder!!.night!!.status = (PC_KeyChainUtils.getValues("PC_NightRest"))
            userinfo?.rest_reminder!!.night!!.getup_time = (PC_KeyChainUtils.getValues("PC_WakeTime"))
            userinfo?.rest_reminder!!.night!!.sleep_time = (PC_KeyChainUtils.getValues("PC_SleepTime"))
            userinfo?.rest_reminder!!.alarm!!.status = (PC_KeyChainUtils.getValues("PC_BabyAlarm"))
            userinfo?.rest_reminder!!.alarm!!.brush_time = (PC_KeyChainUtils.getValues("PC_BrushTip"))
            userinfo?.rest_reminder!!.alarm!!.eat_time = (PC_KeyChainUtils.getValues("PC_EatTip"))
            userinfo?.rest_reminder!!.alarm!!.lunch_time = (PC_KeyChainUtils.getValues("PC_NoonTip"))
            userinfo?.rest_reminder!!.sitting!!.status = (PC_KeyChainUtils.getValues("PC_SittingTip"))
            val userjson = JsonHelper.toJson(arrayOf(userinfo!!))
            PCManage.get().updateUser(userjson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ob)
        }
    }
}
