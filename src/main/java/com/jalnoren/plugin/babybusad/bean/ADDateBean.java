/*
 * Groups the ads chosen for one placement into three lists: direct, third-party and self ads. Each
 * setter stores the given list reference as it is, each getter returns that same reference, and a
 * list stays null until it is set.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 筛选组装后的一个广告位的广告：直客广告、第三方广告、自有广告
 */
public class ADDateBean {

    private List<ADDetailBean> ad;
    private List<ADDetailBean> thirtyPartyAd;
    private List<ADDetailBean> selfad;

    public List<ADDetailBean> getAd() {
        return ad;
    }

    public void setAd(List<ADDetailBean> ad) {
        this.ad = ad;
    }

    public List<ADDetailBean> getThirtyPartyAd() {
        return thirtyPartyAd;
    }

    public void setThirtyPartyAd(List<ADDetailBean> thirtyPartyAd) {
        this.thirtyPartyAd = thirtyPartyAd;
    }

    public List<ADDetailBean> getSelfad() {
        return selfad;
    }

    public void setSelfad(List<ADDetailBean> selfad) {
        this.selfad = selfad;
    }
}
