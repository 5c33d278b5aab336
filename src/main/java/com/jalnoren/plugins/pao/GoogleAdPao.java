/*
 * Builds file paths and identifiers for per-app ad material kept under the app's internal files
 * directory. The data-handling, preload, blacklist and show-time calls only write log entries, and
 * getADData always returns an empty string. getImage looks in the directory getSeqPath names, so
 * both follow the google_ad/appKey layout.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.StringUtil;

import java.io.File;

/**
 * 国际版自有广告插件的入口。本程序中没有该插件，分包广告数据只记录日志
 */
public class GoogleAdPao {

    public static void handleLocalData(String adPosition) {
        BBLogUtil.ad("GoogleAd handleLocalData:" + adPosition);
    }

    public static void onHandleGoogleData(GoogleDataBean bean, String adPosition) {
        BBLogUtil.ad("GoogleAd onHandleGoogleData:" + adPosition);
    }

    /**
     * 应用的广告素材目录
     */
    public static String getSeqPath(String appKey) {
        // Example: appKey "k1" gives filesDir/google_ad/k1; the directory is not created here.
        return new File(App.get().getFilesDir(), "google_ad" + File.separator + appKey).getPath();
    }

    /**
     * 素材目录中该广告位的图片（文件名以 "广告位_" 开头），没有时为空串
     */
    public static String getImage(String appKey, String adPosition) {
        // listFiles returns null when the directory is missing or unreadable, which leads to the
        // empty string; the first match in listing order wins, and that order is not defined.
        File[] files = new File(getSeqPath(appKey)).listFiles();
        if (files != null) {
            for (File file : files) {
                // The trailing underscore stops position "3" from matching a file named "31_x.png"
                // while "3_x.png" still matches.
                if (file.getName().startsWith(adPosition + "_")) {
                    return file.getPath();
                }
            }
        }
        return "";
    }

    /**
     * 广告序列标识：广告位|应用|素材文件名
     */
    public static String getSeqId(String appKey, String path, String adPosition) {
        // Example: adPosition "3" and appKey "k1" give "3|k1|" followed by what
        // StringUtil.getFileName returns for path.
        return adPosition + "|" + appKey + "|" + StringUtil.getFileName(path);
    }

    /**
     * 广告位的广告数据（JSON），没有该插件时为空串
     */
    public static String getADData(String adPosition) {
        return "";
    }

    public static void preLoad(String adPosition, String appKey) {
        BBLogUtil.ad("GoogleAd preLoad:" + adPosition + " " + appKey);
    }

    public static void updateAroundBtnBlackList() {
        BBLogUtil.ad("GoogleAd updateAroundBtnBlackList");
    }

    public static void writeShowTime(String key, String updateTime, String showNum) {
        BBLogUtil.ad("GoogleAd writeShowTime:" + key + " " + updateTime + " " + showNum);
    }
}
