/*
 * Tracks one ad's exposure and click counts, keyed by the id given at construction. The id has
 * neither getter nor setter, so it is fixed once built, and both counts start at 0.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 一条广告的曝光、点击次数，提交给 Activity/get_ad_count
 */
public class AdCount {

    private String ad_id;
    private int ad_exposure;
    private int ad_click;

    public AdCount(String ad_id) {
        this.ad_id = ad_id;
    }

    public int getAd_exposure() {
        return ad_exposure;
    }

    public void setAd_exposure(int ad_exposure) {
        this.ad_exposure = ad_exposure;
    }

    public int getAd_click() {
        return ad_click;
    }

    public void setAd_click(int ad_click) {
        this.ad_click = ad_click;
    }
}
