/*
 * Gates a usage timer and decides whether night-rest hours are in force. Timer start and stop
 * reach BBTimerBo only for non-international builds that have the bbtimer plugin loaded.
 * isSleepTime combines a stored on/off setting, stored wake and sleep clock times converted to
 * seconds of the day, and a one-way opt-out flag. The remaining checks identify the current or
 * last activity by exact class name.
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.bo.BBTimerBo;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PC_KeyChainUtils;
import com.jalnoren.utils.TimeUtil;

/**
 * 描述：计时管理
 */
public class TimerManager {

    public static TimerManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private final static TimerManager INSTANCE = new TimerManager();
    }

    public void startTime() {
        if (!isTimerAct()) {
            BBTimerBo.startTime();
        }
    }

    public void stopTime() {
        if (!isTimerAct()) {
            BBTimerBo.stopTime();
        }
    }

    /**
     * 判断计时器是否不可用
     */
    private boolean isTimerAct() {
        // True means the timer must not run: an international build, or no bbtimer plugin
        // registered. The check also triggers plugin loading.
        return ApkUtil.isInternationalApp() || !BBPluginManager.get().checkPluginIsExist("com.jalnoren.plugin.bbtimer.PluginBBTimer");
    }

    /**
     * 把 00:00 这种时间转换为总秒数
     */
    private long getSecond(String time) {
        String[] timeList = time.split(":");

        if (timeList.length >= 2) {
            // Midnight written as 00:00 becomes 24:00, or 86400 seconds, so a sleep time of 00:00
            // is compared as the end of the day rather than its start.
            if (timeList[0].equals("00") && timeList[1].equals("00")) {
                timeList[0] = "24";
            }
        }

        // At least two fields are needed. For example, "23:30:15" gives 23*3600 + 30*60 + 15 =
        // 84615.
        long h = IntegerUtil.str2Int(timeList[0]);
        long m = IntegerUtil.str2Int(timeList[1]);
        long second = h * 60 * 60 + 60 * m;
        if (timeList.length == 3) {
            second = second + IntegerUtil.str2Int(timeList[2]);
        }
        return second;
    }

    /**
     * Set only by setOutSleepRest and never cleared here, so once set, isSleepTime stays false for
     * the life of the singleton.
     */
    private boolean isOutSleepRest;

    /**
     * 是否在休息时间内
     */
    public boolean isSleepTime() {
        // Night rest counts as on when nothing is stored, because the default is "1".
        String isOpen = PC_KeyChainUtils.INSTANCE.getValues("PC_NightRest", "1");
        //如果为打开，判断当前时间是否在休眠时间范围内
        return !isOutSleepRest && "1".equals(isOpen) && timeToSleep();
    }

    /**
     * 当前时间的 总秒数
     */
    private long getCurrentSecond() {
        String curTime = TimeUtil.getCurrentTime();
        // Drops the first 11 characters, so the time part of the returned string must start at
        // index 11.
        String time = curTime.substring(11, curTime.length());
        return getSecond(time);
    }

    private boolean timeToSleep() {
        long wakeSecond = getSecondWithWake();
        long sleepSecond = getSecondWithSleep();
        long curSecond = getCurrentSecond();
        // The rest window wraps past midnight, and both bounds count as rest. With the defaults
        // 07:00 (25200) and 23:00 (82800), 23:30 gives 84600 and 06:00 gives 21600, and both fall
        // inside.
        if (curSecond <= wakeSecond || curSecond >= sleepSecond) {
            return true;
        }
        return false;
    }

    /**
     * 起床时间 的 总秒数
     */
    private long getSecondWithWake() {
        String wakeTime = PC_KeyChainUtils.INSTANCE.getValues("PC_WakeTime", "07:00");
        return getSecond(wakeTime);
    }

    /**
     * 休眠起始时间 的 总秒数
     */
    private long getSecondWithSleep() {
        String sleepTime = PC_KeyChainUtils.INSTANCE.getValues("PC_SleepTime", "23:00");
        return getSecond(sleepTime);
    }

    /**
     * 判断是否是要计算时间的activity
     */
    public boolean isUseTimeAct() {
        return isMainAct(App.get().curActivity)
                || isVideoAct(App.get().curActivity);
    }

    /**
     * 是否是提示界面
     */
    public boolean isHintAct() {
        boolean result = false;
        try {
            // Any failure while reading the last activity gives false instead of propagating.
            if (App.get().getLastAct() != null) {
                if (isMainAct(App.get().getLastAct())
                        || isVideoAct(App.get().getLastAct())
                        || isRestAct(App.get().getLastAct())
                        ) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否进入rest界面
     */
    public boolean isEnterRest() {
        // Unlike the checks below, there is no catch here, so curActivity must be set.
        String name = App.get().curActivity.getClass().getName();
        return "com.jalnoren.plugin.rest.activity.RestActivity".equals(name);
    }

    /**
     * 主页面
     */
    public boolean isMainAct(Activity activity) {
        boolean isMain;
        try {
            // A null activity throws here and is caught, giving false. Only the exact class name
            // matches, not subclasses.
            String name = activity.getClass().getName();
            isMain = "com.ralbetec.jalnoren.Main".equals(name);
        } catch (Exception e) {
            e.printStackTrace();
            isMain = false;
        }
        return isMain;
    }

    /**
     * 视频播放页面
     */
    private boolean isVideoAct(Activity activity) {
        boolean isVideo;
        try {
            String name = activity.getClass().getName();
            isVideo = "com.jalnoren.plugin.videool.activity.IqiyiVideoActivity".equals(name);
        } catch (Exception e) {
            e.printStackTrace();
            isVideo = false;
        }
        return isVideo;
    }

    /**
     * 休息页面
     */
    private boolean isRestAct(Activity activity) {
        boolean isRest;
        try {
            String name = activity.getClass().getName();
            isRest = "com.jalnoren.plugin.rest.activity.RestActivity".equals(name);
        } catch (Exception e) {
            e.printStackTrace();
            isRest = false;
        }
        return isRest;
    }

    public void setOutSleepRest() {
        this.isOutSleepRest = true;
    }
}
