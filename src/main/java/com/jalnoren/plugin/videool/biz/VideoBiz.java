/*
 * Keeps the online video list: the constructor restores the last saved list from SpUtil,
 * loadVideoList posts the list request through Retrofit, and loadListSuccess, which the caller
 * invokes with the received items, replaces the in-memory list and saves it as JSON.
 */
package com.jalnoren.plugin.videool.biz;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.plugin.videool.dl.VideoService;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 列表从接口获取，成功后保存到本地，下次先显示本地列表
 */
public class VideoBiz implements IVideoBiz {

    private static final String SP_KEY = "videool_list";

    private List<VideoListBean.VideoItem> listData;

    public VideoBiz() {
        String json = SpUtil.getString(SP_KEY, "");
        // With nothing saved, listData stays null, and getListData passes that null on.
        if (!TextUtils.isEmpty(json)) {
            listData = new Gson().fromJson(json, new TypeToken<List<VideoListBean.VideoItem>>() {
            }.getType());
        }
    }

    @Override
    public List<VideoListBean.VideoItem> getListData() {
        return listData;
    }

    @Override
    public void loadVideoList(BBCallback<VideoListBean> callback) {
        // The full URL is passed through @Url, which overrides the base URL; the builder still
        // gets a base URL because Retrofit refuses to build without one.
        String url = UrlUtil.getURL4JalnorenManager() + "v4/get_mv_list";
        new Retrofit.Builder().baseUrl(UrlUtil.getURL4JalnorenManager())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(UIUtil::postTaskSafely).build()
                .create(VideoService.class)
                .getVideoList(url, App.get().packName, UIUtil.getLanguage())
                .enqueue(callback);
    }

    @Override
    public void loadListSuccess(List<VideoListBean.VideoItem> data) {
        listData = data;
        // A null list is stored as the JSON text null, which the constructor reads back as a null
        // list.
        SpUtil.putString(SP_KEY, new Gson().toJson(data));
    }
}
