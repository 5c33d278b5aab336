/*
 * Gives every BBPlugin lifecycle callback an empty body, so subclasses override only the ones they
 * need; check returns true unless overridden, so a plugin counts as usable by default.
 */
package com.jalnoren.base;

import android.content.Intent;

import com.jalnoren.plugins.BBPlugin;

/**
 * 按名字查找的插件基类（PluginUtil）
 */
public class BasePlugin extends BBPlugin {

    public BasePlugin() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * 插件是否可用；PluginUtil.getPlugin 只返回可用的插件
     */
    public boolean check() {
        return true;
    }
}
