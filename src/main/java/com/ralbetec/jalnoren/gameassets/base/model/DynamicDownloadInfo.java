/*
 * Mutable status record for one downloadable resource pack: one of the five state codes, a 0–100
 * progress value, size counters, the install directory and failure details.
 */
package com.ralbetec.jalnoren.gameassets.base.model;

/**
 * 一个动态资源包的下载信息
 */
public class DynamicDownloadInfo {
    //未下载
    public static final int STATE_NONE = 0;
    //下载中
    public static final int STATE_DOWNLOADING = 1;
    //已暂停
    public static final int STATE_PAUSE = 2;
    //已安装
    public static final int STATE_INSTALLED = 3;
    //失败
    public static final int STATE_FAIL = 4;

    //进度 0-100
    public int progress;
    /**
     * New instances start as STATE_NONE until a downloader updates them.
     */
    public int state = STATE_NONE;
    //安装目录
    public String rootPath;
    //失败时的 HTTP 状态码，网络、文件或解压错误为 -1
    public int errorCode;
    public String errorMsg;
    public long downloadSize;
    public long totalSize;
}
