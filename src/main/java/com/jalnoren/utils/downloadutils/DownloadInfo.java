/*
 * Mutable state of one download, shared by the download thread and main-thread listeners; the file
 * is path + fileType.
 */
package com.jalnoren.utils.downloadutils;

/**
 * 一个下载任务：文件为 path + fileType
 */
public class DownloadInfo {
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FAIL = 4;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_START = 7;

    public String url;
    /** 文件路径，不含扩展名 */
    public String path;
    /** 扩展名，如 ".zip" */
    public String fileType;
    /**
     * volatile because the download thread writes it and listeners read it on the main thread.
     */
    public volatile int state = STATE_NONE;
    public long curSize;
    public long totalSize;
    /** 失败时的 HTTP 状态码，网络或文件错误为 -1 */
    public int errorCode;
    volatile boolean canceled;
}
