/*
 * Lists the calls the online video page accepts: showing the list, loading, network and error
 * tips, playing by index, local path or online URL, traffic verification and reloading.
 */
package com.jalnoren.plugin.videool.view;

/**
 * 在线视频页面
 */
public interface IVideoView {

    void showList();

    void playVideoByIndex(int index);

    void showLoading();

    void showNoNetTip();

    void showWebError();

    void playLocal(String path);

    void showTrafficVerify();

    void playOlUrl(String url);

    void reload();

    void doNoNetTip();
}
