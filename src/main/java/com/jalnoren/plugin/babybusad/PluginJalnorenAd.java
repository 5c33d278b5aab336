package com.jalnoren.plugin.babybusad;

import com.jalnoren.app.Const;

/**
 * 自有广告：素材在 SD 卡上的公共目录（接在 Const.SD_PATH 后）
 */
public class PluginJalnorenAd {

    /** 广告位 json 文件 */
    public static final String JSON_FOLDER_PUB = Const.JALNOREN_PATH + "bbdata/";
    /** 直客广告素材 */
    public static final String AD_FOLDER_PUB = Const.JALNOREN_PATH + "v4bbgg/";
    /** 自有广告素材 */
    public static final String SELFAD_FOLDER_PUB = Const.JALNOREN_PATH + "v4bbzmt/";
}
