/*
 * Mutable holder for one locally stored ad, filled through setters. Only id, type, folder and the
 * MV material list can be read back. image, exposureUrl, clickUrl and vertiserId have setters but
 * no getters here, so code outside can reach them only through reflection-based serialization such
 * as Gson.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 已下载到本地的一条广告（Gson 转成 JSON 交给展示方）：素材目录、图片、曝光和点击地址、MV 素材
 */
public class LocalADBean {

    private String adId;
    private String adType;
    private String folderPath;
    private String image;
    private String exposureUrl;
    private String clickUrl;
    private String vertiserId;
    /**
     * The setter stores the caller's list reference as is, so later changes the caller makes to
     * that list show through here and in any serialized output.
     */
    private List<MaterialBean> mvMaterialList;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public List<MaterialBean> getMvMaterialList() {
        return mvMaterialList;
    }

    public void setMvMaterialList(List<MaterialBean> mvMaterialList) {
        this.mvMaterialList = mvMaterialList;
    }
}
