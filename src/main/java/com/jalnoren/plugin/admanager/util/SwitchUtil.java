package com.jalnoren.plugin.admanager.util;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

/**
 * 广告开关：读取 AdSwitchHelper 保存的后台开关，未取到开关时视为关闭
 */
public class SwitchUtil {

    private static boolean isOpen(String key) {
        return "1".equals(SpUtil.getString(key, "0"));
    }

    /**
     * 清单 meta-data AD_FORBIDDEN 为 true 的包不出任何广告
     */
    public static boolean isAdForbidden() {
        return App.get().METADATA.getBoolean("AD_FORBIDDEN");
    }

    public static boolean isBannerOpen() {
        return isOpen("thirdad_banner_state");
    }

    public static boolean isBannerCloseButtonOpen() {
        return isOpen("admanager_4");
    }

    /** 开屏 */
    public static boolean isAdType1Open() {
        return isOpen("startup_state");
    }

    public static boolean isAdType2Open() {
        return isOpen("welcome_re_state");
    }

    /** 插屏 */
    public static boolean isAdType3Open() {
        return isOpen("infix_state");
    }

    public static boolean isAdType4Open() {
        return isOpen("game_re_state");
    }

    /** 休息 */
    public static boolean isAdType10Open() {
        return isOpen("ad_rest_state");
    }

    /** MV */
    public static boolean isAdType16Open() {
        return isOpen("mv_re_state");
    }

    /** banner */
    public static boolean isAdType17Open() {
        return isOpen("banner");
    }

    public static boolean isAdType19Open() {
        return isOpen("box_state");
    }

    public static boolean isAdType22Open() {
        return isOpen("push_state");
    }

    public static boolean isAdType24Open() {
        return isOpen("introduction_state");
    }

    public static boolean isAdType28Open() {
        return isOpen("natural_state");
    }
}
