package com.jalnoren.bean;

/**
 * 打开推荐应用的参数
 */
public class OpenAppBean {
    /**
     * All fields start unset; check url for null before opening.
     */
    public String url;
    public String appKey;
    public String appName;
    /** Google Play 的 utm 来源 */
    public String googleUTM;
}
