/*
 * Holds the list response that Gson fills by field name: a status string and items that each carry
 * iqyId, name and image. The getters return null for any field missing from the response.
 */
package com.jalnoren.plugin.videool.dl;

import java.util.List;

/**
 * 在线视频列表接口数据
 */
public class VideoListBean {

    private String status;
    private List<VideoItem> data;

    public String getStatus() {
        return status;
    }

    public List<VideoItem> getData() {
        return data;
    }

    public static class VideoItem {

        private String iqyId;
        private String name;
        private String image;

        public String getIqyId() {
            return iqyId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
