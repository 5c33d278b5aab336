/*
 * Write-only bean: every field has a setter, but only adType has a getter, so the rest are read
 * through the fields themselves, by Gson according to the class note. Each field name becomes its
 * JSON key exactly as written. Unset fields stay null, and by default Gson leaves nulls out of the
 * output.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 一条要展示的自有广告素材（Gson 转成 JSON 交给展示方）
 */
public class ADMediaBean {

    /**
     * The only field readable from code, via getAdType.
     */
    private String adType;
    private String mediaage;
    private String vertiserId;
    private String appKey;
    private String appName;
    private String appLink;
    private String appImagePath;
    private String openType;
    private String adID;
    private String mediatype;
    private String updateTime;
    /**
     * Underscore names such as exposure_url and click_url are used as JSON keys exactly as
     * written, so renaming a field changes the output.
     */
    private String exposure_url;
    private String appSize;
    private String click_url;
    private String videoType;
    private String videoTime;
    private String iqyId;
    private String video;
    /**
     * Dimensions are Strings, so they serialize quoted, e.g. "720" rather than 720.
     */
    private String imageWidth;
    private String imageHeight;
    /**
     * pm and cm serialize as JSON arrays of strings. The setters keep the caller's list itself, so
     * later changes to that list show up in the output.
     */
    private List<String> pm;
    private List<String> cm;

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setMediaage(String mediaage) {
        this.mediaage = mediaage;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setExposure_url(String exposure_url) {
        this.exposure_url = exposure_url;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setIqyId(String iqyId) {
        this.iqyId = iqyId;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setPm(List<String> pm) {
        this.pm = pm;
    }

    public void setCm(List<String> cm) {
        this.cm = cm;
    }

    public String getAdType() {
        return adType;
    }
}
