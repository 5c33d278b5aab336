/*
 * Holds the five ad lists of one placement json file. With getters only, each list keeps the
 * reference it was filled with and stays null if it was never filled.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 广告位 json 文件的内容：直客广告、第三方广告、独立开屏、通龄和特定年龄段的自有广告
 */
public class ADJsonBean {

    private List<ADDetailBean> ad;
    private List<ADDetailBean> thirdparty;
    private List<ADDetailBean> inde;
    private List<ADDetailBean> common;
    private List<ADDetailBean> specage;

    public List<ADDetailBean> getAd() {
        return ad;
    }

    public List<ADDetailBean> getThirdparty() {
        return thirdparty;
    }

    public List<ADDetailBean> getInde() {
        return inde;
    }

    public List<ADDetailBean> getCommon() {
        return common;
    }

    public List<ADDetailBean> getSpecage() {
        return specage;
    }
}
