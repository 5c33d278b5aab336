/*
 * Plugin that owns the start-window chain manager. onCreate creates the manager, and its RxBus
 * registration is dropped when goBackToHomePage runs or when the plugin is destroyed. The other
 * lifecycle callbacks do nothing.
 */
package com.jalnoren.plugin.magicview;

import android.content.Intent;

import com.jalnoren.plugin.magicview.startwindowslinks.StartWindowsLinksManger;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.BBLogUtil;

/**
 * 首页插件：启动时依次走完启动窗口链（空间不足、更新、活动、进入插屏），最后回到首页
 */
public class PluginMagicView extends BBPlugin {

    /** 回到首页的时间 */
    public long initMagicViewTime;

    private StartWindowsLinksManger startWindowsLinksManger;

    @Override
    public void onCreate() {
        startWindowsLinksManger = new StartWindowsLinksManger(this);
    }

    /**
     * 启动窗口都结束后回到首页，启动窗口链不再接收消息
     */
    public void goBackToHomePage() {
        BBLogUtil.d(StartWindowsLinksManger.logTag, "goBackToHomePage");
        // The manager is null before onCreate, so this guard lets early calls return without
        // error.
        if (startWindowsLinksManger != null) {
            startWindowsLinksManger.unregisterRxBus();
        }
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
        // The same unregister may already have run in goBackToHomePage.
        if (startWindowsLinksManger != null) {
            startWindowsLinksManger.unregisterRxBus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFinish() {
    }
}
