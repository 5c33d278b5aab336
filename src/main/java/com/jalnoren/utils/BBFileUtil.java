/*
 * Resolves paths relative to the SD card root or the app's private folder, both taken from Const,
 * for existence checks and folder creation, and deletes single files or whole folders by full
 * path. The prefixes are joined by plain concatenation, so the relative path must supply any
 * separator the constant lacks.
 */
package com.jalnoren.utils;

import com.jalnoren.app.Const;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具：相对路径接在 SD 卡根路径（Const.SD_PATH）或应用私有目录（Const.SELF_PATH）后
 */
public class BBFileUtil {

    /**
     * SD 卡上是否有该文件或文件夹
     */
    public static boolean checkFileInSdcardDir(String relativePath) throws IOException {
        // getCanonicalFile resolves "..", "." and symbolic links before the check, and can throw
        // IOException when the path can't be resolved.
        return new File(Const.SD_PATH + relativePath).getCanonicalFile().exists();
    }

    /**
     * 应用私有目录中是否有该文件或文件夹
     */
    public static boolean checkFileInFilesDir(String relativePath) throws IOException {
        return new File(Const.SELF_PATH + relativePath).getCanonicalFile().exists();
    }

    /**
     * 在应用私有目录中建文件夹
     */
    public static File createFileToFilesDir(String relativePath) {
        return mkdirs(new File(Const.SELF_PATH + relativePath));
    }

    /**
     * 在 SD 卡上建文件夹
     */
    public static File createFileToSdcardDir(String relativePath) {
        return mkdirs(new File(Const.SD_PATH + relativePath));
    }

    private static File mkdirs(File dir) {
        // mkdirs also creates missing parents; the same File comes back whether or not the folder
        // now exists, so callers that need it can test isDirectory.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 删除文件（完整路径）
     */
    public static void deleteFile(String path) {
        // File.delete returns false without throwing for a missing file or a non-empty folder, and
        // that result is dropped here.
        new File(path).delete();
    }

    /**
     * 删除文件夹及其中所有内容（完整路径）
     */
    public static void removeDirectory(String path) {
        SDCardUtil.deleteFile4SDCard(path);
    }
}
