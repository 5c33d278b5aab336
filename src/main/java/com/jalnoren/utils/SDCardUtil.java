/*
 * Gives the external storage root path and deletes a file or a whole directory tree.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

/**
 * 描述：SD卡工具
 */
public class SDCardUtil {

    /**
     * SD卡根路径，以 "/" 结尾
     */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * 删除SD卡上的文件或文件夹
     */
    public static void deleteFile4SDCard(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable directory; children go first because
        // delete cannot remove a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
