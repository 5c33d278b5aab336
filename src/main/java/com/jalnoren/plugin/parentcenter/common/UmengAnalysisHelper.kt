/*
 * Turns parent-center settings and usage into analytics events, and tags most events with the
 * baby's age label. The public flags and `time` are shared state: a flag set to true marks a
 * setting as changed, and `exitPC` reports each true flag, clears it, and reads the setting's
 * current value from `PC_KeyChainUtils` at that moment. The age label comes from `getAgeStr`,
 * which reads login and baby info through `LoginInfoHelper` and counts whole years with `getAge`.
 * `exitPC` ends by sorting `time`, taken as milliseconds, into minute ranges for one event.
 */
package com.jalnoren.plugin.parentcenter.common

import com.jalnoren.bean.BabyInfoBean
import com.jalnoren.umeng.BBUmengAnalytics
import com.jalnoren.utils.PC_KeyChainUtils
import java.util.Calendar
import java.util.Date

/**
 * Desc: 友盟数据统计工具类
 */
object UmengAnalysisHelper {

    /**
     * Stay length in milliseconds, read by `exitPC`. A value of zero or less sends no duration
     * event, and `exitPC` does not reset it.
     */
    var time = 0L
    /**
     * Change markers that `exitPC` reads and clears. It only reads `sitting` and `babyAlarm` while
     * the user is logged in, so after a logged-out exit those two stay true.
     */
    var sitting = false
    var babyAlarm = false
    var nightRest = false
    var wakeTime = false
    var sleepTime = false
    var everydayUsetime = false
    var weekdayUsetime = false
    var weekendUsetime = false
    var everdayResttime = false
    var weekdayResttime = false
    var weekendResttime = false

    /**
     * 获取宝宝年龄
     * @return 宝宝年龄
     */
    fun getBabyAge(): Int {
        // Returns -1 both when logged out and when logged in without baby info, so the result
        // cannot tell those two cases apart.
        return if (LoginInfoHelper.isLogin()) {
            val babyInfoBean = LoginInfoHelper.getBabyInfoBean()
            if (babyInfoBean != null) {
                // `birthday` is multiplied by 1000 before it becomes a `Date`, so it is taken as
                // seconds and turned into milliseconds.
                var age = getAge(babyInfoBean.birthday * 1000)
                // Ages above 6 are capped, so a known baby always gets a value from 0 to 6; a
                // computed 9 becomes 6.
                if (age > 6) {
                    age = 6
                }
                age
            } else {
                -1
            }
        } else {
            -1
        }
    }

    /**
     * 获取宝宝年龄
     * @return 宝宝年龄
     */
    fun getAgeStr(): String {
        // Starts with the logged-out label, which is returned unchanged when `isLogin` is false.
        var ageStr = "未登录"
        if (LoginInfoHelper.isLogin()) {
            val babyInfoBean = LoginInfoHelper.getBabyInfoBean()
            if (babyInfoBean != null) {
                val age = getAge(babyInfoBean.birthday * 1000)
                // Every age above 6 shares one 6+ label, in line with the cap in `getBabyAge`.
                // Otherwise the whole-year number goes between the prefix and the suffix, so age 3
                // gives 登录_3岁.
                val ageT = if (age > 6) {
                    "登录_6+岁"
                } else {
                    "登录_" + age + "岁"
                }
                ageStr = ageT
            } else {
                // Logged in without baby info gives its own label instead of an age.
                ageStr = "登录未填"
            }
        }
        return ageStr
    }


    /**
     * 获取年龄
     * @param time 出生日期
     * @return 年龄
     */
    fun getAge(time: Long): Int {
        val birthDay = Date(time)
        val cal = Calendar.getInstance()
        // A birth moment later than now returns 0 rather than a negative age.
        if (cal.time.before(birthDay)) {
            return 0
        }
        val yearNow = cal.get(Calendar.YEAR)
        val monthNow = cal.get(Calendar.MONTH)
        val dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH)
        // One `Calendar` is reused: the current fields are read first and the calendar is then
        // moved to the birth date, so this order must stay.
        cal.time = birthDay
        val yearBirth = cal.get(Calendar.YEAR)
        val monthBirth = cal.get(Calendar.MONTH)
        val dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH)
        // Subtracts one while this year's birthday is still ahead. With a year difference of 4,
        // birth month index 2 day 15 and current month index 2 day 10, the result is 4 - 1 = 3. An
        // earlier current month also subtracts one, and a later month keeps 4.
        var age = yearNow - yearBirth
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--
                }
            } else {
                age--
            }
        }
        return age
    }

    /**
     * 记录PC的属性
     */
    fun exitPC() {
        // Worked out once, so every map event below carries the same age label.
        val ageStr = getAgeStr()
        // Each block clears its flag before it sends, so one change is reported once. The stored
        // value is read now, not when the flag was set.
        if (wakeTime) {
            wakeTime = false
            BBUmengAnalytics.get().sendEvent("D1D0AC0B479B902DC36F3F163AFFEFBD", PC_KeyChainUtils.getValues("PC_WakeTime"))
        }
        if (sleepTime) {
            sleepTime = false
            BBUmengAnalytics.get().sendEvent("ECC333E9AA1686C48C4F914D481CD879", PC_KeyChainUtils.getValues("PC_SleepTime"))
        }
        if (everydayUsetime) {
            everydayUsetime = false
            BBUmengAnalytics.get()
                .sendEventWithMap("271F1FE406FAE395438FF826DF6F05E8", PC_KeyChainUtils.getValues("PC_Daily_UseTime"),ageStr)
        }
        if (weekdayUsetime) {
            weekdayUsetime = false
            BBUmengAnalytics.get()
                .sendEventWithMap("F2082C1458889E12BCAD66C246EAEC2B", PC_KeyChainUtils.getValues("PC_PR_Weekday_UseTime"),ageStr)
        }
        if (weekendUsetime) {
            weekendUsetime = false
            BBUmengAnalytics.get()
                .sendEventWithMap("509E752F4FEE1D045075E8AB23C8D7B2", PC_KeyChainUtils.getValues("PC_PR_Weekend_UseTime"),ageStr)
        }
        if (everdayResttime) {
            everdayResttime = false
            BBUmengAnalytics.get()
                .sendEventWithMap("73E748D24B9725861F4D8E3B72833A54", PC_KeyChainUtils.getValues("PC_Daily_RestTime"),ageStr)
        }
        if (weekdayResttime) {
            weekdayResttime = false
            BBUmengAnalytics.get()
                .sendEventWithMap("907C344A987AB3F6B79E879B2D3B20C0", PC_KeyChainUtils.getValues("PC_PR_Weekday_RestTime"),ageStr)
        }
        if (weekendResttime) {
            weekendResttime = false
            BBUmengAnalytics.get()
                .sendEventWithMap("9EE4E4FDC006CF06A0E2AED544B938A5", PC_KeyChainUtils.getValues("PC_PR_Weekend_RestTime"),ageStr)
        }
        // Only these two toggles need login; `nightRest` below is reported either way.
        if (LoginInfoHelper.isLogin()) {
            if (sitting) {
                sitting = false
                val sittingTip = PC_KeyChainUtils.getValues("PC_SittingTip")
                // A stored "1" is sent as on (开启); any other value, a missing one included, is
                // sent as off (关闭).
                if (("1" == sittingTip)) {
                    BBUmengAnalytics.get().sendEventWithMap("B821D303A1B47A742DDB5EB39D404031", "开启",ageStr)
                } else {
                    BBUmengAnalytics.get().sendEventWithMap("B821D303A1B47A742DDB5EB39D404031", "关闭",ageStr)
                }
            }
            if (babyAlarm) {
                babyAlarm = false
                val babyAlarm = PC_KeyChainUtils.getValues("PC_BabyAlarm")
                if (("1" == babyAlarm)) {
                    BBUmengAnalytics.get().sendEventWithMap("CA54842B29E409D67571200927230606", "开启",ageStr)
                } else {
                    BBUmengAnalytics.get().sendEventWithMap("CA54842B29E409D67571200927230606", "关闭",ageStr)
                }
            }
        }
        if (nightRest) {
            nightRest = false
            val nightRest = PC_KeyChainUtils.getValues("PC_NightRest")
            if (("1" == nightRest)) {
                BBUmengAnalytics.get().sendEventWithMap("4A002E13083C407161268C086C168AB2", "开启",ageStr)
            } else {
                BBUmengAnalytics.get().sendEventWithMap("4A002E13083C407161268C086C168AB2", "关闭",ageStr)
            }
        }
        //按停留时长分段统计
        if (time > 0) {
            // Buckets are one minute wide up to 15 minutes, then five minutes wide up to 25, and
            // everything from 25 minutes up falls in one bucket. Upper bounds are exclusive:
            // 130000 fails `< 120000` and passes `< 180000`, so 2-3分钟 is sent, and exactly 60000
            // lands in 1-2分钟.
            if (time < 60000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "1分钟")

            } else if (time < 120000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "1-2分钟")

            } else if (time < 180000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "2-3分钟")

            } else if (time < 240000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "3-4分钟")

            } else if (time < 300000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "4-5分钟")

            } else if (time < 360000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "5-6分钟")

            } else if (time < 420000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "6-7分钟")

            } else if (time < 480000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "7-8分钟")

            } else if (time < 540000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "8-9分钟")

            } else if (time < 600000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "9-10分钟")

            } else if (time < 660000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "10-11分钟")

            } else if (time < 720000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "11-12分钟")

            } else if (time < 780000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "12-13分钟")

            } else if (time < 840000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "13-14分钟")

            } else if (time < 900000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "14-15分钟")

            } else if (time < 1200000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "15-20分钟")

            } else if (time < 1500000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "20-25分钟")

            } else if (time >= 1500000) {
                BBUmengAnalytics.get()
                    .sendEvent("BBA44FE764547F5E09D0121FF12E8338", "25分钟以上")

            }
        }
    }
}
