/*
 * Data holder for one MV-screen ad material. Every field is a string, position and duration
 * included, so callers parse any numbers themselves. fileName, appKey, appName and openType have
 * no setters and are filled only by field population such as deserialization. The other fields can
 * also be replaced through setters.
 */
package com.jalnoren.bean;

/**
 * MV 界面广告的一个素材：位置（1 片头，2 暂停，其余背景）、本地文件名（逗号分隔）、音频、时长和打开方式
 */
public class MaterialBean {

    private String adId;
    /**
     * Stored as text, so checks against the slot codes are string comparisons, for example
     * "1".equals(position) rather than a numeric test.
     */
    private String position;
    /**
     * One value may hold several names; splitting "a.png,b.png" on "," gives two files inside the
     * ad's folder.
     */
    private String fileName;
    private String image;
    private String audio;
    /**
     * Kept as text; a caller that needs a number must parse it and deal with a null or non-numeric
     * value itself.
     */
    private String duration;
    private String appKey;
    private String appName;
    private String openType;
    private String openUrl;
    private String thirdAdUrl;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenType() {
        return openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getThirdAdUrl() {
        return thirdAdUrl;
    }

    public void setThirdAdUrl(String thirdAdUrl) {
        this.thirdAdUrl = thirdAdUrl;
    }
}
