/*
 * Provides the plugin's download folder under the app's internal files directory.
 */
package com.jalnoren.plugin.parentcenter.util;

import com.jalnoren.app.App;

import java.io.File;

/**
 * 家长中心的文件目录
 */
public class FileUtils {

    /**
     * 下载目录（以 "/" 结尾）
     */
    public static String getDownloadPath() {
        File dir = new File(App.get().getFilesDir(), "download");
        // Creates any missing folders on each call before the path is returned.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
