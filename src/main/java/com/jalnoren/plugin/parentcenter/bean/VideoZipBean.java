/*
 * One archive address plus four entry names, all public fields set and read directly.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 提醒视频压缩包地址及包内各视频的文件名
 */
public class VideoZipBean {
    public String zip_url;
    public String brush_url;
    public String eat_url;
    public String siesta_url;
    public String sitting_url;
}
