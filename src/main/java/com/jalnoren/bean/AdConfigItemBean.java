/*
 * One ad placement config, which can carry nested B1 and B2 lists of the same type. isEqual judges
 * identity by four ids: advertiserType, adFormat, adAppId and adUnitId. The display fields, the
 * nested lists and localIsInBlack play no part, so two items that differ only there compare equal.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 广告配置项：广告商、广告形式、应用id和广告位id
 */
public class AdConfigItemBean {

    private String advertiserType;
    private String adFormat;
    private String adAppId;
    private String adUnitId;
    private String logoType;
    /**
     * The int fields are 0 until set.
     */
    private int bannerType;
    private int orientation;
    private String activityName;
    /**
     * Null until set; the getters return the stored list itself.
     */
    private ArrayList<AdConfigItemBean> bannerB1ConfigList;
    private ArrayList<AdConfigItemBean> bannerB2ConfigList;
    /** 本地判定已进入黑名单 */
    public boolean localIsInBlack;

    public AdConfigItemBean() {
    }

    public AdConfigItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId) {
        // The two-argument form leaves adAppId and adUnitId null, and isEqual still compares them,
        // so such an item matches only items whose ids are null too.
        this(advertiserType, adFormat);
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
    }

    /**
     * 同一广告商、广告形式、应用和广告位视为同一配置
     */
    public static boolean isEqual(AdConfigItemBean a, AdConfigItemBean b) {
        // Two nulls are equal; a null against a bean is not.
        if (a == null || b == null) return a == b;
        // TextUtils.equals treats two nulls as equal, so items missing the same ids still match,
        // while "" and null differ.
        return TextUtils.equals(a.advertiserType, b.advertiserType) && TextUtils.equals(a.adFormat, b.adFormat)
                && TextUtils.equals(a.adAppId, b.adAppId) && TextUtils.equals(a.adUnitId, b.adUnitId);
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * logoType has no setter, so only field access can fill it.
     */
    public String getLogoType() {
        return logoType;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public ArrayList<AdConfigItemBean> getBannerB1ConfigList() {
        return bannerB1ConfigList;
    }

    public void setBannerB1ConfigList(ArrayList<AdConfigItemBean> bannerB1ConfigList) {
        this.bannerB1ConfigList = bannerB1ConfigList;
    }

    public ArrayList<AdConfigItemBean> getBannerB2ConfigList() {
        return bannerB2ConfigList;
    }

    public void setBannerB2ConfigList(ArrayList<AdConfigItemBean> bannerB2ConfigList) {
        this.bannerB2ConfigList = bannerB2ConfigList;
    }
}
