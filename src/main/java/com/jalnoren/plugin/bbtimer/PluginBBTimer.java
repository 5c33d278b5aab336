/*
 * Plugin that hooks the host's lifecycle into the BBTimerManager singleton: onCreate starts the
 * manager up, and onGameplayScene sets isFirstTime and starts timing. startTime and stopTime do
 * nothing when ApkUtil.isXiaomiInternationalApp() returns true, or before the gameplay scene has
 * been reached. The remaining public methods pass straight through to the manager, and the other
 * lifecycle hooks are empty.
 */
package com.jalnoren.plugin.bbtimer;

import android.content.Intent;

import com.jalnoren.plugin.bbtimer.manager.BBTimerManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;

/**
 * Description : 防沉迷插件
 */
public class PluginBBTimer extends BBPlugin {

    /**
     * Set to true only in onGameplayScene and never reset, so once gameplay starts the timer calls
     * stay enabled.
     */
    private boolean isFirstTime;

    @Override
    public void onCreate() {
        BBTimerManager.get().startUp();
    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onGameplayScene() {
        super.onGameplayScene();
        // Must be set before startTime() below, or that call would be skipped by its own
        // isFirstTime check.
        isFirstTime = true;
        LogUtil.t("onGameplayScene");
        startTime();
    }

    /**
     * 启动时间
     */
    public void startTime() {
        if (ApkUtil.isXiaomiInternationalApp()) {
            return;
        }
        if (isFirstTime) {
            BBTimerManager.get().startTime();
        }
    }

    /**
     * 停止时间
     */
    public void stopTime() {
        if (ApkUtil.isXiaomiInternationalApp()) {
            return;
        }
        if (isFirstTime) {
            BBTimerManager.get().stopTime();
        }
    }

    /**
     * 更新数据
     */
    public void updateData() {
        BBTimerManager.get().updateData();
    }

    /**
     * 剩余休息时间
     */
    public int getResidualRestTime() {
        return BBTimerManager.get().getResidualRestTime();
    }

    /**
     * 弹窗提示
     */
    public String getTimeTip() {
        return BBTimerManager.get().getTimeTip();
    }

    /**
     * 是否弹窗
     */
    public boolean isTimeToHint() {
        return BBTimerManager.get().isTimeToHint();
    }

    /**
     * 进入休息时间
     */
    public void intoRest() {
        BBTimerManager.get().intoRest();
    }
}
