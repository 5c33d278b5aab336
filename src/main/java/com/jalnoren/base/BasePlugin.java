package com.jalnoren.base;

/**
 * 按名字查找的插件基类（PluginUtil）
 */
public class BasePlugin {

    public BasePlugin() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * 插件是否可用；PluginUtil.getPlugin 只返回可用的插件
     */
    public boolean check() {
        return true;
    }
}
