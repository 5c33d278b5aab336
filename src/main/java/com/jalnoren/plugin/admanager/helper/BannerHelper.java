/*
 * Tracks banner views per page tag in a map, and routes show, resume, pause, close, hide and
 * destroy calls to a banner logic object. showBanner creates a fresh logic object (international
 * or domestic) on every call and hands it the helper's map. bannerLogic is null until the first
 * showBanner call, so earlier lifecycle calls only touch the map. Close, hide and destroy run as
 * tasks posted through UIUtil, and the map is edited inside those tasks. The class also filters
 * config lists down to items whose advertiser plugin is loaded and accepts them.
 */
package com.jalnoren.plugin.admanager.helper;

import android.view.View;

import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.logic.banner.BannerItem;
import com.jalnoren.plugin.admanager.logic.banner.BaseBannerLogic;
import com.jalnoren.plugin.admanager.logic.banner.DomesticBannerLogic;
import com.jalnoren.plugin.admanager.logic.banner.InternationalBannerLogic;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * banner管理类
 */
public class BannerHelper {

    /**
     * The same map instance is passed to each logic constructor in showBanner, keyed by page tag.
     */
    private Map<String, BannerItem> bannerItems = new HashMap<>();
    /**
     * Replaced on each showBanner call; the previous logic object gets no further calls from this
     * class.
     */
    private BaseBannerLogic bannerLogic;

    private static final class Holder {
        private static final BannerHelper INSTANCE = new BannerHelper();
    }

    private BannerHelper() {
    }

    public static BannerHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 调用BANNER的onResume
     */
    public void onResumeBanner(String pageTag) {
        // When the map is empty, this returns early without calling bannerLogic.resumeBanner, even
        // if a logic object exists.
        if (bannerItems != null && bannerItems.size() > 0) {
            BannerItem bannerItem = bannerItems.get(pageTag);
            if (bannerItem != null){
                View v = bannerItem.view;
                // Only BaseBaseBanner views get onResume; other view types are skipped here and
                // left to the logic object.
                if (v != null && v instanceof BaseBaseBanner) {
                    ((BaseBaseBanner) v).onResume();
                }
            }

            if (bannerLogic != null) {
                bannerLogic.resumeBanner(pageTag);
            }
        }
    }

    /**
     * 关闭指定页面的banner
     */
    public void closeBanner(String pageTag) {
        // Runs as a posted task, so the close happens later rather than inside this call.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (bannerLogic != null) {
                    bannerLogic.closeBanner(pageTag);
                }
                // The international app keeps the entry in the map after closing; only the
                // domestic app removes it here.
                if (!ApkUtil.isInternationalApp()) {
                    bannerItems.remove(pageTag);
                }
            }
        });
    }

    /**
     * 调用BANNER的onPause
     */
    public void onPauseBanner(String pageTag) {
        // Like onResumeBanner, this does nothing when the map is empty.
        if (bannerItems != null && bannerItems.size() > 0) {
            BannerItem bannerItem = bannerItems.get(pageTag);
            if (bannerItem != null) {
                View v = bannerItem.view;
                if (v != null && v instanceof BaseBaseBanner) {
                    ((BaseBaseBanner) v).onPause();
                }
            }

            if (bannerLogic != null) {
                bannerLogic.pauseBanner(pageTag);
            }
        }
    }

    /**
     * 检查banner是否有对应的广告可用，如果有广告可用，则过滤，客户端返回banner位置无视
     */
    public List<AdConfigItemBean> filterValidBanners(List<AdConfigItemBean> bannerList) {
        // A null list returns null, while an empty list returns a new empty list. Otherwise the
        // returned list keeps input order and holds only items whose plugin exists and passes
        // checkBanner. For example, [null, item with no plugin, valid item] returns a one-item
        // list.
        BBLogUtil.ad("检查banner列表开始");
        if (bannerList == null) {
            BBLogUtil.ad("banner列表为空");
            return null;
        }
        BBLogUtil.ad("banner列表共" + bannerList.size() + "个");
        List<AdConfigItemBean> list = new ArrayList<>();
        for (AdConfigItemBean bannerConfigItem : bannerList) {
            if (bannerConfigItem == null) continue;
            String advertiserName = AdHelper.getAdvertiserName(bannerConfigItem.getAdvertiserType());
            IBanner iBanner = null;
            try {
                // Any exception from the lookup or the cast leaves iBanner null, and the item is
                // then dropped.
                iBanner = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(advertiserName);
            }catch (Exception e){
            }
            if (iBanner != null && iBanner.checkBanner(bannerConfigItem)) {
                list.add(bannerConfigItem);
            } else {
                BBLogUtil.ad("有个banner无对应广告：广告商：" + AdHelper.getAdvertiserName(bannerConfigItem.getAdvertiserType())
                        + "   广告类型：" + AdHelper.getAdFormatName(bannerConfigItem.getAdFormat()));
            }
        }
        BBLogUtil.ad("检查banner列表结束，可用banner有" + list.size() + "个");
        return list;
    }

    /**
     * 销毁所有现存的banner
     */
    public void destroyAllBanners() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Closes every tracked page through the logic object; the map is cleared after the
                // loop, not during it.
                for (String pageTag : bannerItems.keySet()) {
                    if (bannerLogic != null) {
                        bannerLogic.closeBanner(pageTag);
                    }
                }
                // As in closeBanner, the international app keeps the map entries.
                if (!ApkUtil.isInternationalApp()){
                    bannerItems.clear();
                }
            }
        });
    }

    /**
     * 广告配置数据包装成BannerConfig
     *
     * @param bannerB1ConfigList banner B1 配置数据
     * @param bannerB2ConfigList banner B2 配置数据
     * @return 封装后的banner配置
     */
    public AdConfigItemBean buildBannerConfig(List<AdConfigItemBean> bannerB1ConfigList, List<AdConfigItemBean> bannerB2ConfigList) {
        // An empty or null B2 list returns null even when B1 has items. A null B1 list instead
        // gives an empty B1 list in the result.
        if (bannerB2ConfigList == null || bannerB2ConfigList.isEmpty()) {
            BBLogUtil.ad("bannerB2 list is null");
            return null;
        }
        AdConfigItemBean bannerConfig = new AdConfigItemBean();
        // The wrapper is marked with banner type 1, and the filtered items are marked 2 (B1) or 3
        // (B2).
        bannerConfig.setBannerType(1);
        bannerConfig.setBannerB1ConfigList(filterBannerV2Configs(2, bannerB1ConfigList));
        bannerConfig.setBannerB2ConfigList(filterBannerV2Configs(3, bannerB2ConfigList));
        return bannerConfig;
    }

    /**
     * Changes each accepted input item by setting its banner type, then adds it to a new list.
     */
    private ArrayList<AdConfigItemBean> filterBannerV2Configs(int bannerType, List<AdConfigItemBean> bannerConfigs) {
        ArrayList<AdConfigItemBean> list = new ArrayList<>();

        if (bannerConfigs == null || bannerConfigs.isEmpty()) return list;

        for (AdConfigItemBean bannerConfigItem : bannerConfigs) {
            if (bannerConfigItem == null) continue;
            String advertiserName = AdHelper.getAdvertiserName(bannerConfigItem.getAdvertiserType());
            IBannerV2 iBannerV2 = null;
            try {
                // A failed lookup or cast is printed and skipped, so that item is left out.
                iBannerV2 = (IBannerV2) PluginUtil.INSTANCE.getPluginWithoutCheck(advertiserName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (iBannerV2 != null) {
                // Only items that pass checkBannerB are typed and kept; rejected items keep their
                // old banner type.
                if (iBannerV2.checkBannerB(bannerConfigItem)) {
                    bannerConfigItem.setBannerType(bannerType);
                    list.add(bannerConfigItem);
                }
            }
        }

        return list;

    }

    /**
     * 播放banner
     *
     * @param bannerConfigList banner配置
     * @param gravity          显示位置
     * @param pageTag          显示的页面
     */
    public void showBanner(List<AdConfigItemBean> bannerConfigList, int gravity, String pageTag) {
        // A null or empty list is reported as a display error event, and no logic object is
        // created.
        if (bannerConfigList == null || bannerConfigList.isEmpty()) {
            BBLogUtil.ad("banner show error:data error");
            UmAdUtil.reportAdErrorEvent("展示异常(数据异常)");
            return;
        }
        // A new logic object is built on every call, replacing any earlier one.
        if (ApkUtil.isInternationalApp()) {
            bannerLogic = new InternationalBannerLogic(bannerItems);
        } else {
            bannerLogic = new DomesticBannerLogic(bannerItems);
        }
        // 直接交由子类处理
        bannerLogic.showBanner(bannerConfigList, gravity, pageTag);
    }

    /**
     * 隐藏并销毁当前的banner
     */
    public void hideBanner(String pageTag) {
        // Calls destroyBanner rather than closeBanner, and removes the page's map entry in both
        // international and domestic apps.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (bannerLogic != null) {
                    bannerLogic.destroyBanner(pageTag);
                }
                if (bannerItems.containsKey(pageTag)) {
                    bannerItems.remove(pageTag);
                }
            }
        });
    }
}
