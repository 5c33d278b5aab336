package com.ralbetec.jalnoren.listeners;

/**
 * 应用更新检查的回调
 */
public interface AppUpdateListener {

    /**
     * @param downloadUrl 新版本的下载地址，没有更新时为空
     */
    void onCheckComplete(String downloadUrl);
}
