/*
 * Describes one ad entry: targeting (media age, channel, region, schedule), creative addresses
 * (image, audio, zip, video, third-party image), tracking lists and URLs, and local bookkeeping
 * written after download. Most values are kept as strings, including sizes, times and the
 * image-downloaded flag, so any numeric or date comparison has to parse them first. Fields with
 * setters can be rewritten by the code that downloads or filters the ad, while fields with only a
 * getter are never assigned inside the class and keep whatever value the object was filled with.
 */
package com.jalnoren.plugin.babybusad.bean;

import com.jalnoren.bean.MaterialBean;

import java.util.List;

/**
 * 一条广告（json 文件中的一项）：投放信息、素材地址，以及下载后记下的本地位置和状态
 */
public class ADDetailBean {
    /**
     * Has no setter, so the id cannot change once the object is filled.
     */
    private String id;
    private String ident;
    /**
     * Both adType and ident have setters, so an entry's type and identifier can differ from what
     * the source data held.
     */
    private String adType;
    private String appKey;
    private String appName;
    private String appSize;
    private String mediaType;
    private String mediaAge;
    private String vertiserId;
    private String openType;
    /**
     * openUrl can be replaced through setOpenUrl; openType stays as received.
     */
    private String openUrl;
    /**
     * image and verticalImage have setters, unlike imageWidth and imageHeight, so replacing an
     * image does not update its recorded size.
     */
    private String image;
    private String verticalImage;
    /**
     * Width and height are text; a caller needing pixels must parse them, and a missing value
     * stays null.
     */
    private String imageWidth;
    private String imageHeight;
    private String audio;
    private String adZip;
    private String video;
    private String videoType;
    private String videoTime;
    private String iqyId;
    /**
     * Start, end and update times are strings in whatever format the source supplied; nothing in
     * this class validates or orders them.
     */
    private String startTime;
    private String endTime;
    private String updateTime;
    private String showApps;
    private String channel;
    private String regionCountry;
    private String regionProvince;
    private String regionCity;
    private String dlNetType;
    private String exposureUrl;
    private String clickUrl;
    private String unlockUrl;
    private String position;
    private String thirdkey;
    /**
     * thirdAdUrl and thirdAdImage are writable, and sameThirdAdImage holds a result that only code
     * outside the class sets.
     */
    private String thirdAdUrl;
    private String thirdAdImage;
    /**
     * pm and cm are held by reference: the setters store the caller's list and the getters hand
     * back that same object, so a change made through either side is seen by both.
     */
    private List<String> pm;
    private List<String> cm;
    /**
     * Has no setter, so it keeps the list the object was filled with.
     */
    private List<MaterialBean> mvMaterialList;
    /**
     * fileName through zipName record where the downloaded material sits locally; they start null
     * and only callers set them.
     */
    private String fileName;
    private String folderPath;
    private String relativePath;
    private String zipName;
    private String videoName;
    private String modifiedTime;
    /**
     * Unlike audioIsDownloaded, this flag is a String, so a check must compare its text rather
     * than test a boolean, and it is null until set.
     */
    private String imageIsDownloaded;
    /**
     * These boolean fields default to false, so an ad counts as not downloaded and not sharing the
     * third-party image until a setter changes it.
     */
    private boolean audioIsDownloaded;
    private boolean sameThirdAdImage;

    public String getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public String getVertiserId() {
        return vertiserId;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(String verticalImage) {
        this.verticalImage = verticalImage;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getAudio() {
        return audio;
    }

    public String getAdZip() {
        return adZip;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getIqyId() {
        return iqyId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getShowApps() {
        return showApps;
    }

    public String getChannel() {
        return channel;
    }

    public String getRegionCountry() {
        return regionCountry;
    }

    public String getRegionProvince() {
        return regionProvince;
    }

    public String getRegionCity() {
        return regionCity;
    }

    public String getDlNetType() {
        return dlNetType;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getUnlockUrl() {
        return unlockUrl;
    }

    public String getPosition() {
        return position;
    }

    public String getThirdkey() {
        return thirdkey;
    }

    public String getThirdAdUrl() {
        return thirdAdUrl;
    }

    public void setThirdAdUrl(String thirdAdUrl) {
        this.thirdAdUrl = thirdAdUrl;
    }

    public String getThirdAdImage() {
        return thirdAdImage;
    }

    public void setThirdAdImage(String thirdAdImage) {
        this.thirdAdImage = thirdAdImage;
    }

    public List<String> getPm() {
        return pm;
    }

    public void setPm(List<String> pm) {
        this.pm = pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public void setCm(List<String> cm) {
        this.cm = cm;
    }

    public List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getImageIsDownloaded() {
        return imageIsDownloaded;
    }

    public void setImageIsDownloaded(String imageIsDownloaded) {
        this.imageIsDownloaded = imageIsDownloaded;
    }

    public boolean isAudioIsDownloaded() {
        return audioIsDownloaded;
    }

    public void setAudioIsDownloaded(boolean audioIsDownloaded) {
        this.audioIsDownloaded = audioIsDownloaded;
    }

    public boolean isSameThirdAdImage() {
        return sameThirdAdImage;
    }

    public void setSameThirdAdImage(boolean sameThirdAdImage) {
        this.sameThirdAdImage = sameThirdAdImage;
    }
}
