/*
 * Answers whether each ad type may show by reading string flags from SpUtil, where only the exact
 * value "1" means open and a missing key reads as "0"; isAdForbidden instead reads a manifest
 * meta-data flag through App, and types 19, 22, 24 and 28 report open without reading anything.
 */
package com.jalnoren.plugin.admanager.util;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

/**
 * 广告开关：读取 AdSwitchHelper 保存的后台开关，未取到开关时视为关闭
 */
public class SwitchUtil {

    /**
     * Compares with "1".equals, so a stored null or any other text, such as "true", counts as
     * closed.
     */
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

    /** 退屏 */
    public static boolean isAdType2Open() {
        return isOpen("shutdown_state");
    }

    /** 插屏 */
    public static boolean isAdType3Open() {
        return isOpen("infix_state");
    }

    /** 切屏欢迎 */
    public static boolean isAdType4Open() {
        return isOpen("welcome_re_state");
    }

    /** 休息 */
    public static boolean isAdType10Open() {
        return isOpen("rest_app_state");
    }

    /** MV */
    public static boolean isAdType16Open() {
        return isOpen("mv_re_state");
    }

    /** banner */
    public static boolean isAdType17Open() {
        // The key "banner" is separate from thirdad_banner_state, so isAdType17Open and
        // isBannerOpen can give different answers.
        return isOpen("banner");
    }

    /** 19、22、24、28 没有单独的开关，列表由后台按类型给出 */
    public static boolean isAdType19Open() {
        return true;
    }

    public static boolean isAdType22Open() {
        return true;
    }

    public static boolean isAdType24Open() {
        return true;
    }

    public static boolean isAdType28Open() {
        return true;
    }
}
