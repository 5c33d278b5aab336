/*
 * Manages game banners through two paths at once. One is a reflective call into the banner plugin,
 * looked up by class name. The other is the AdManager/BannerHelper banner pipeline. Adding and
 * removing a banner each act on both paths, so a change to one path usually needs the same change
 * in the other.
 */
package com.jalnoren.bo;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.ReflectUtil;

/**
 * 描述：游戏横幅，交给清单中注册的第三方横幅插件
 */
public class BannerBo {

    private static final String PLUGIN_NAME = "com.jalnoren.plugin.bbada002.PluginBBAdA002";

    /**
     * 底部横幅位置（ADUtil.getADLayoutParams：1 为顶部，其余为底部）
     */
    private static final int LAYOUT_BOTTOM = 0;

    /**
     * 游戏界面显示时加上横幅
     */
    public static void addGameBanner() {
        // The plugin call runs even when there is no current activity; only the AdManager banner
        // needs one, for its orientation and its string key.
        invoke("addAd", new Object[]{LAYOUT_BOTTOM});
        Activity activity = App.get().getCurrentAct();
        if (activity != null) {
            // The orientation is read from the configuration at call time, so a banner added in
            // landscape is laid out for landscape.
            AdManager.getInstance().showBannerAd(activity.getResources().getConfiguration().orientation, activity.toString());
        }
    }

    /**
     * 去掉横幅（如付费去广告后）
     */
    public static void removeAd() {
        invoke("removeAd", null);
        // BannerHelper is cleared as well, so banners created through the AdManager path are
        // removed together with the plugin's banner.
        BannerHelper.getInstance().destroyAllBanners();
    }

    private static void invoke(String method, Object[] args) {
        BBPlugin plugin = BBPluginManager.get().getPlugin(PLUGIN_NAME);
        if (plugin != null) {
            try {
                ReflectUtil.invokeMethod(plugin, method, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
