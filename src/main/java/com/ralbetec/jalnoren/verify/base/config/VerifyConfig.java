/*
 * Stores verification timing and display settings. The lock start time and the last unlock time go
 * to a private SharedPreferences file written with commit, so each write finishes before the call
 * returns. The voice id and the title live only in this singleton's memory. isLocked and
 * avoidVerify each compare a stored time with the current clock against a 60-second window.
 */
package com.ralbetec.jalnoren.verify.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 验证设置：通过后的免验时间、错误上限、锁定时间、提示音和一次性标题
 */
public class VerifyConfig {

    /** 通过后这段时间内不再验证 */
    public static final long AVOID_TIME = 60 * 1000L;
    /** 错误次数达到上限后锁定这段时间 */
    public static final long LOCK_TIME = 60 * 1000L;
    public static final int MAX_ERROR_TIME = 3;

    private static final String SP_NAME = "verify_config";
    private static final String KEY_UNLOCK_TIME = "last_unlock_time";
    private static final String KEY_LOCK_TIME = "lock_time";

    private static final VerifyConfig INSTANCE = new VerifyConfig();

    private int imageVoiceId = -1;
    private String title;

    public static VerifyConfig get() {
        return INSTANCE;
    }

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 锁定验证（记在 SharedPreferences 中，各进程都能读到）
     */
    public static void ipcLock() {
        sp().edit().putLong(KEY_LOCK_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * 是否还在锁定时间内
     */
    public boolean isLocked() {
        long lockTime = sp().getLong(KEY_LOCK_TIME, 0);
        long now = System.currentTimeMillis();
        // A stored time later than now, such as after the clock was set back, counts as not
        // locked, and the default of 0 falls outside the window; locked at t, the check is still
        // locked at t+59999 ms and free at t+60000 ms.
        return now >= lockTime && now - lockTime < LOCK_TIME;
    }

    /**
     * 最近通过过验证，可以免验
     */
    public boolean avoidVerify() {
        long unlockTime = sp().getLong(KEY_UNLOCK_TIME, 0);
        long now = System.currentTimeMillis();
        // Uses the same window test as isLocked, with the last unlock time and AVOID_TIME.
        return now >= unlockTime && now - unlockTime < AVOID_TIME;
    }

    public void setLastUnLockTime(long time) {
        sp().edit().putLong(KEY_UNLOCK_TIME, time).commit();
    }

    public int getMaxErrorTime() {
        return MAX_ERROR_TIME;
    }

    /**
     * 提示音的 raw 资源 id，-1 表示没有设置
     */
    public int getImageVoiceId() {
        return imageVoiceId;
    }

    public void setImageVoiceId(int imageVoiceId) {
        this.imageVoiceId = imageVoiceId;
    }

    /**
     * 下一次验证显示的标题，显示后清空
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
