/*
 * Lazily created singleton whose startUp acts only on its first call and logs once. Later calls do
 * nothing.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.LogUtil;

/**
 * 描述：推荐广告默认配置
 */
public class DefaultSelfAdManager {

    public static DefaultSelfAdManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final DefaultSelfAdManager INSTANCE = new DefaultSelfAdManager();
    }

    /**
     * Stays true for the life of the instance, so the startup log line appears at most once per
     * process.
     */
    private boolean started;

    /**
     * 初始化推荐广告配置；本构建没有内置的推荐广告资源，只记录启动
     */
    public void startUp() {
        if (!started) {
            started = true;
            LogUtil.t("DefaultSelfAdManager startUp");
        }
    }
}
