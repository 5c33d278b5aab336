/*
 * Tracks how long the app is in use, forces rest periods and raises timed reminders. startTime
 * loads the schedule settings from PC_KeyChainUtils, adds back usage saved by the last stopTime,
 * and starts a Handler that ticks once a second. On each tick it either shows a clock-time
 * reminder or, while TimerManager reports active use, counts a second and chooses between an
 * ongoing rest, a new rest and a sitting reminder. stopTime writes both counters to storage and
 * zeroes them, so totals carry over between start/stop cycles. The rest start is stored as epoch
 * seconds under REST_START, so a rest survives restarts.
 */
package com.jalnoren.plugin.bbtimer.manager;

import android.os.Handler;

import com.jalnoren.app.App;
import com.jalnoren.bo.BBAlarmBo;
import com.jalnoren.bo.RestBo;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.SpUtil;

/**
 * 时间管理类 用于作息时间及提示相关
 */
public class BBTimerManager {

    /**
     * Threshold in seconds, compared against curUseTime; e.g. a setting of "20" minutes gives
     * 1200, or 40 when debugMultiple is 30.
     */
    private int useTime;//使用时间（保存成功使用时间时会转化成秒）
    private int restTime;//休息时间（保存成功休息时间时会转化成秒）
    private String useTimeStr;//包含分钟
    private String restTimeStr;//包含分钟
    /**
     * Seconds of counted use since the last rest; only AppTimer.run increments it, and timeToRest
     * resets it to 0.
     */
    private int curUseTime;
    /**
     * Seconds counted toward the sitting reminder; it is incremented only inside
     * isTimeToSittingTip, and only when that feature is on.
     */
    private int curSittingUseTime;
    /**
     * Divides the use-time threshold and the sitting threshold but not restTime, so in debug both
     * triggers fire 30 times sooner while a rest still lasts its full configured length.
     */
    private int debugMultiple = 1;//只有是debug状态下，作息时间可×30
    /**
     * Created lazily by startTime and nulled by stopTime, so a non-null value means the tick loop
     * is scheduled.
     */
    private AppTimer mTimer;

    private String babyAlarmStr;//是否使用宝宝闹钟
    private String brushTipStr;//刷牙提示时间
    private String eatTipStr;//晚饭提示时间
    private String noonTipStr;//午觉提示时间
    private String sittingTipStr;//久坐提示
    /**
     * Set by getTimeTip and isTimeToSittingTip and then passed to BBAlarmBo.showHint, so it must
     * be set in the same tick before showHint reads it.
     */
    private String tipType;//0:关闭 1：刷牙提示 2：晚饭提示 3：午睡提示 4：久坐提示

    /**
     * 一级静态内部类实现方法调用
     *
     * @return
     */
    public static BBTimerManager get() {
        return BBTimeManagerHolder.INSTANCE;
    }

    /**
     * 静态内部类初始化单例类
     */
    private static class BBTimeManagerHolder {
        private static final BBTimerManager INSTANCE = new BBTimerManager();
    }

    /**
     * 开启时间记录
     */
    public void startUp() {
        //小米国际版不需要“作息时间”
        if (!ApkUtil.isXiaomiInternationalApp()) {
            // Set before updateData so the first computed useTime already uses the multiplier.
            if (App.get().debug) {
                //测试阶段，一分钟顶半个小时
                debugMultiple = 30;
            }
            updateData();
        }

    }

    /**
     * 开启时间统计
     */
    public void startTime() {
        // Settings are reloaded first so a schedule changed while stopped takes effect on this
        // start.
        updateData();
        updateCurTime();
        // An existing timer can be reused because AppTimer.startTime clears its pending callbacks
        // before posting again, so repeated starts never produce two tick loops.
        if (mTimer == null) {
            mTimer = new AppTimer();
        }
        mTimer.startTime();
    }

    /**
     * 停止时间统计
     */
    public void stopTime() {
        //国际版不需要“作息时间”
        if (!ApkUtil.isInternationalApp() || mTimer != null) {
            LogUtil.e("BBTimerManager stopTime");
            if (mTimer != null) {
                mTimer.stopTime();
                mTimer = null;

                saveUseTime(curUseTime + "");
                curUseTime = 0;

                saveSittingUseTime(curSittingUseTime + "");
                curSittingUseTime = 0;
            }
        }
    }

    /**
     * Recomputes the thresholds and reminder settings from storage; when PC_TimeSetting is "1" the
     * weekday/weekend pair is used, otherwise the single daily pair.
     */
    public void updateData() {
        String timeSetting = PC_KeyChainUtils.INSTANCE.getValues("PC_TimeSetting", "0");
        if ("1".equals(timeSetting)) {
            handleDifferentData();
        } else {
            handleNormalData();
        }
        // Minutes to seconds, with 20 passed to str2Int as the fallback; e.g. "15" gives 900
        // seconds, or 30 with debugMultiple 30.
        useTime = IntegerUtil.str2Int(useTimeStr, 20) * 60 / debugMultiple;
        // Not divided by debugMultiple, so "3" always yields 180 seconds.
        restTime = IntegerUtil.str2Int(restTimeStr, 3) * 60;


        babyAlarmStr = PC_KeyChainUtils.INSTANCE.getValues("PC_BabyAlarm", "0");//是否使用宝宝闹钟
        // The stored values are HH:mm, so ":00" is appended to compare them with getCurHHmmss;
        // "07:30" becomes "07:30:00" and matches only during that one second.
        brushTipStr = PC_KeyChainUtils.INSTANCE.getValues("PC_BrushTip", "07:30") + ":00";//刷牙提示时间
        eatTipStr = PC_KeyChainUtils.INSTANCE.getValues("PC_EatTip", "18:00") + ":00";//晚饭提示时间
        noonTipStr = PC_KeyChainUtils.INSTANCE.getValues("PC_NoonTip", "13:00") + ":00";//午觉提示时间
        sittingTipStr = PC_KeyChainUtils.INSTANCE.getValues("PC_SittingTip", "1");//'1'：持续一段时间后弹窗，并停止计时：'2'播放静态动画，并停止计时；0：关闭该功能
    }

    /**
     * 更新当前使用时间（包括已使用时间）
     */
    private void updateCurTime() {

        // "0" means nothing is pending; after merging, the stored value is reset to "0" so the
        // same seconds are not added again on a later start.
        String lastUseTimeStr = PC_KeyChainUtils.INSTANCE.getValues("USE_TIME", "0");
        if (!"0".equals(lastUseTimeStr)) {
            int lastUseTime = IntegerUtil.str2Int(lastUseTimeStr);
            curUseTime += lastUseTime;
            saveUseTime("0");
        }

        String lastSittingUseTimeStr = PC_KeyChainUtils.INSTANCE.getValues("Sitting_UseTime", "0");
        if (!"0".equals(lastSittingUseTimeStr)) {
            int lastUseTime = IntegerUtil.str2Int(lastSittingUseTimeStr);
            curSittingUseTime += lastUseTime;
            saveSittingUseTime("0");
        }
    }

    /**
     * 判断当前是否要休息
     */
    private boolean isTimeToRest() {
        // Rest is due during sleep time or once curUseTime reaches the threshold; e.g. with
        // useTime 1200, the tick that makes it 1200 triggers it.
        return TimerManager.get().isSleepTime() || curUseTime - useTime >= 0;
    }

    /**
     * 获取提示的类型（刷牙 晚饭 午睡）
     *
     * @return
     */
    public String getTimeTip() {
        tipType = "0";
        if ("1".equals(babyAlarmStr)) {//1:开 其他：关
            String curTimeStr = DateUtil.getCurHHmmss();
            if (brushTipStr.equals(curTimeStr)) {
                //刷牙提示
                tipType = "1";
            } else if (eatTipStr.equals(curTimeStr)) {
                //晚饭提示
                tipType = "2";
            } else if (noonTipStr.equals(curTimeStr)) {
                //午睡提示
                tipType = "3";
            }
        }
        return tipType;
    }

    /**
     * 是否到久坐提示时间
     *
     * @return
     */
    private boolean isTimeToSittingTip() {
        // Reads the setting from SpUtil on every tick, replacing the value updateData loaded.
        sittingTipStr = SpUtil.getString("PC_SittingTip", "1");
        if ("1".equals(sittingTipStr)
                && BBPluginManager.get().checkPluginIsExist("com.jalnoren.plugin.bbalarm.PluginBBAlarm")) {//1:开 其他：关
            //有宝宝闹钟插件的情况下，才有“久坐时长”功能
            curSittingUseTime++;
            // 1020 seconds is 17 minutes; with debugMultiple 30 the threshold becomes 34 ticks.
            if (1020 / debugMultiple <= curSittingUseTime) {
                //坐着17分钟后提示用户起来走动走动
                tipType = "4";
                return true;
            }
        }
        return false;
    }

    /**
     * 是否到提示时间
     *
     * @return
     */
    public boolean isTimeToHint() {
        // Calling getTimeTip also updates tipType, which run then passes to showHint.
        return !"0".equals(getTimeTip());
    }

    /**
     * 处理普通日子
     */
    private void handleNormalData() {
        useTimeStr = PC_KeyChainUtils.INSTANCE.getValues("PC_Daily_UseTime", "20");
        restTimeStr = PC_KeyChainUtils.INSTANCE.getValues("PC_Daily_RestTime", "3");
    }

    /**
     * 区分日子
     */
    private void handleDifferentData() {
        //使用时间
        if (DateUtil.todayIsWeekend()) {
            //周末
            useTimeStr = PC_KeyChainUtils.INSTANCE.getValues("PC_PR_Weekend_UseTime", "45");
            restTimeStr = PC_KeyChainUtils.INSTANCE.getValues("PC_PR_Weekend_RestTime", "30");
        } else {
            //平时
            useTimeStr = PC_KeyChainUtils.INSTANCE.getValues("PC_PR_Weekday_UseTime", "15");
            restTimeStr = PC_KeyChainUtils.INSTANCE.getValues("PC_PR_Weekday_RestTime", "10");
        }
    }

    /**
     * sp 保存当前使用时间
     */
    private void saveUseTime(String time) {
        PC_KeyChainUtils.INSTANCE.setKeyData("USE_TIME", time);
    }

    /**
     * sp 保存久坐使用时间
     */
    private void saveSittingUseTime(String time) {
        PC_KeyChainUtils.INSTANCE.setKeyData("Sitting_UseTime", time);
    }

    /**
     * 获取是否正在休息时间内
     *
     * @return
     */
    private boolean isRestting() {
        // getRestTime returns -1 outside a rest and at least 1 inside one, so this is true only
        // while a stored rest window is still open.
        return getRestTime() >= 0;
    }

    /**
     * 确定休息
     */
    private void timeToRest() {
        // During a rest every counted tick reaches this method, so curUseTime stays at 0 and
        // showRest is called again each second.
        curUseTime = 0;
        RestBo.showRest();
    }

    /**
     * 确定久坐
     */
    private void timeToSitting() {
        curSittingUseTime = 0;
        BBAlarmBo.showHint(tipType);
    }

    /**
     * 休息倒计时
     */
    private class AppTimer extends Handler implements Runnable {

        /**
         * 开启倒计时
         */
        void startTime() {
            // Clearing first keeps a single pending callback even if startTime is called while
            // already running.
            stopTime();
            post(this);
        }

        /**
         * 停止倒计时
         */
        void stopTime() {
            // A null token removes every callback and message queued on this Handler, including
            // the pending run.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Rescheduled before the checks, so the one-second loop continues whichever branch
            // runs below.
            postDelayed(this, 1000);//1s一次回调
            // A clock-time reminder takes the whole tick, and no use time is counted in that
            // second.
            if (isTimeToHint()) {
                BBAlarmBo.showHint(tipType);
            } else if (TimerManager.get().isUseTimeAct()) {
                // Counted only while TimerManager reports active use; idle seconds add nothing.
                curUseTime++;
                // An open rest window is checked before the threshold, so the rest start is saved
                // only once, when a new rest begins.
                if (isRestting()) {
                    timeToRest();
                } else if (isTimeToRest()) {
                    saveRestStartTime();
                    timeToRest();
                } else if (isTimeToSittingTip()) {
                    timeToSitting();
                }
            }
        }
    }

    /**
     * 获取休息剩余时间
     *
     * @return
     */
    private int getRestTime() {
        String startTimeStr = PC_KeyChainUtils.INSTANCE.getValues("REST_START", "0");
        if (!"0".equals(startTimeStr)) {
            long startTime = Long.parseLong(startTimeStr);
            long curTime = System.currentTimeMillis() / 1000;
            //休息终止时间
            long endTime = startTime + restTime;
            // Example: start 1000, restTime 180, now 1100 gives 80 seconds left; now 1180, or a
            // start later than now, gives -1.
            if (curTime >= startTime && curTime < endTime) {
                //剩余休息时间
                return (int) (endTime - curTime);
            }
        }
        return -1;
    }

    /**
     * 获取剩余休息时间
     *
     * @return
     */
    public int getResidualRestTime() {
        // Refreshes restTime from settings before computing, since this can be called while the
        // timer is stopped.
        updateData();
        int time = getRestTime();
        if (time < 0) {
            time = -1;
        }
        return time;
    }

    /**
     * 进入休息时间
     */
    public void intoRest() {
        // Makes the next counted tick cross the threshold: with useTime 1200, curUseTime becomes
        // 1200, the tick raises it to 1201, and isTimeToRest starts a rest.
        curUseTime = useTime;
    }

    /**
     * 保存休息开始时间
     */
    private void saveRestStartTime() {
        long restStart = System.currentTimeMillis() / 1000;
        PC_KeyChainUtils.INSTANCE.setKeyData("REST_START", restStart + "");
    }
}
