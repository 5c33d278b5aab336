/*
 * The paths are built once at class load from App.get(), so C.Path must not be loaded before
 * App.onCreate sets the instance.
 */
package com.jalnoren.app;

/**
 * 广告用到的存储位置
 */
public class C {

    public static class Path {
        /** banner 防误点的灰名单、黑名单文件目录（SD 卡） */
        public static final String SD_BANNER_PREVENT_PATH = App.get().getExternalFilesDir(null) + "/banner_prevent/";
        /** banner 防误点的灰名单、黑名单文件目录（应用目录） */
        public static final String SELF_BANNER_PREVENT_PATH = App.get().getFilesDir().getAbsolutePath() + "/banner_prevent/";
    }
}
