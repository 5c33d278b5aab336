/*
 * Immutable record of one third-party ad material whose exposure and click events are written to
 * the ad log. Both send methods build the same pipe-joined description and differ only in the
 * prefix. Nothing is sent over the network here.
 */
package com.jalnoren.bean;

import com.jalnoren.utils.BBLogUtil;

/**
 * 一条第三方广告素材的信息，曝光和点击时记录
 */
public class MaterialInfoBean {

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imageUrl;
    private final String advertiser;
    private final String appId;
    private final String unitId;
    private final String adPosition;

    public MaterialInfoBean(String title, String desc, String iconUrl, String imageUrl, String advertiser, String appId, String unitId, String adPosition) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.advertiser = advertiser;
        this.appId = appId;
        this.unitId = unitId;
        this.adPosition = adPosition;
    }

    public void sendExposure() {
        BBLogUtil.ad("material exposure:" + describe());
    }

    public void sendClick() {
        BBLogUtil.ad("material click:" + describe());
    }

    /**
     * Fields appear in the order position, advertiser, appId, unitId, title, desc, icon, image. A
     * null field prints as the text "null", so a missing title gives "...|u1|null|...".
     */
    private String describe() {
        return adPosition + "|" + advertiser + "|" + appId + "|" + unitId + "|" + title + "|" + desc + "|" + iconUrl + "|" + imageUrl;
    }
}
