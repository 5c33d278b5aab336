/*
 * Carries one ad with no setters, so its values are only the ones present when the object was
 * filled. Sizes, update time and video length are strings rather than numbers. Each of the two
 * monitoring lists can hold several addresses.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 家长中心的一条图片或视频广告（自有广告系统给的 JSON）：openType 1 下载应用，2 网页，3 视频；
 * pm、cm 为第三方广告的曝光、点击监测地址
 */
public class AdMediaBean {

    private String adType;
    private String adID;
    private String appImagePath;
    private String mediatype;
    private String mediaage;
    private String appKey;
    private String appLink;
    private String appName;
    private String appSize;
    private String updateTime;
    private int openType;
    /**
     * Text, not a number: parse both before using them. For example "640" and "360" give an aspect
     * ratio of 640/360 ≈ 1.78.
     */
    private String imageWidth;
    private String imageHeight;
    private String video;
    private String iqyId;
    private String videoTime;
    private String videoType;
    /**
     * Null when absent rather than an empty list, so callers must check before iterating.
     */
    private List<String> pm;
    private List<String> cm;

    public String getAdType() {
        return adType;
    }

    public String getAdID() {
        return adID;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public String getMediatype() {
        return mediatype;
    }

    public String getMediaage() {
        return mediaage;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getOpenType() {
        return openType;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getVideo() {
        return video;
    }

    public String getIqyId() {
        return iqyId;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoType() {
        return videoType;
    }

    public List<String> getPm() {
        return pm;
    }

    public List<String> getCm() {
        return cm;
    }
}
