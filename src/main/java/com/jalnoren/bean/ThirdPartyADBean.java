/*
 * Read-only response with no setters. img, pm and cm are lists, so one ad can carry several
 * entries of each, while adid and lp are single strings.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 第三方广告接口的返回：图片、广告 id、曝光和点击上报地址、落地页
 */
public class ThirdPartyADBean {

    private List<String> img;
    private String adid;
    private List<String> pm;
    private List<String> cm;
    private String lp;

    public List<String> getImg() {
        return img;
    }

    public String getAdid() {
        return adid;
    }

    public List<String> getPm() {
        return pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public String getLp() {
        return lp;
    }
}
