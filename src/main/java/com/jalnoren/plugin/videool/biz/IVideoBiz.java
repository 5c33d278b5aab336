/*
 * Defines access to the cached video list, an asynchronous load whose result goes to a callback,
 * and a step that records a successful result.
 */
package com.jalnoren.plugin.videool.biz;

import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.List;

/**
 * 在线视频列表数据
 */
public interface IVideoBiz {

    /** 本地保存的列表，没有时为 null */
    List<VideoListBean.VideoItem> getListData();

    void loadVideoList(BBCallback<VideoListBean> callback);

    void loadListSuccess(List<VideoListBean.VideoItem> data);
}
