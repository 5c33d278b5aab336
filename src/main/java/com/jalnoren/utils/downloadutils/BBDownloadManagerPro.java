/*
 * Holds the given system DownloadManager; the constant URI names the download records so callers
 * can watch them for changes.
 */
package com.jalnoren.utils.downloadutils;

import android.app.DownloadManager;
import android.net.Uri;

/**
 * 描述：系统下载管理的包装；CONTENT_URI 为下载记录的内容地址，用于监听下载进度
 */
public class BBDownloadManagerPro {

    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public BBDownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
