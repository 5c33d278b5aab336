/*
 * Static helpers that manage banner ads for each activity. They resolve an activity name to its
 * cached BannerItem, switch the banner and its close buttons on or off with exposure analytics,
 * and pick a layout id by orientation. Banner views are built either through BannerManagerPao
 * (banner type 1) or through an IBanner plugin looked up by advertiser name. loadNextBanner drives
 * rotation: it advances the item's index through its config list and calls createBannerView, which
 * attaches a callback from createBannerCallback. Creation failures are logged and reported through
 * UmAdUtil.
 */
package com.jalnoren.plugin.admanager.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.admanager.logic.banner.BannerCallback;
import com.jalnoren.plugin.admanager.logic.banner.BannerItem;
import com.jalnoren.plugin.admanager.logic.banner.BannerPollingCallback;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.Map;

/**
 * 描述：Banner 工具类
 */
public class BannerUtil {
    /**
     * 隐藏banner
     */
    public static void hideBanner(BannerItem item) {
        // A null item, for example from findBannerItem when the activity can't be resolved, makes
        // this a no-op. Each of the three views is null-checked on its own, so a partly built item
        // is handled.
        if (item == null) {
            return;
        }
        View bannerView = item.bannerView;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
        View closeButton = item.closeButton;
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        if (item.closeVipButton != null) {
            item.closeVipButton.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the activity name through findBannerItem, so nothing happens when the activity or
     * its cache entry is missing.
     */
    public static void showBannerForActivity(Map<String, BannerItem> map, String activityString) {
        showBanner(findBannerItem(map, activityString));
    }

    public static void hideBannerForActivity(Map<String, BannerItem> map, String activityString) {
        hideBanner(findBannerItem(map, activityString));
    }

    public static void showBanner(BannerItem item) {
        if (item == null) {
            return;
        }
        if (item.bannerView != null) {
            // Exposure events are sent only for views that exist, before they are made visible, so
            // a missing view records no exposure.
            UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "show");
            AiolosAnalysisManager.getInstance().calculateEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "show");
            item.bannerView.setVisibility(View.VISIBLE);
        }

        if (item.closeButton != null) {
            UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            item.closeButton.setVisibility(View.VISIBLE);
        }
        // The VIP close button is shown without sending any event.
        if (item.closeVipButton != null) {
            item.closeVipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 竖版banner布局
     */
    private static int getPortraitBannerLayout() {
        return BannerLayoutUtil.bannerLayoutId;
    }

    /**
     * 获取Banner布局
     */
    public static int getBannerLayout(int orientation) {
        // Any value other than the two orientation constants, such as ORIENTATION_UNDEFINED, falls
        // back to the app's screen flag. The portrait and landscape helpers both return
        // BannerLayoutUtil.bannerLayoutId, so every branch yields the same id.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
            return getLandscapeBannerLayout();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖向
            return getPortraitBannerLayout();
        } else {
            return getDefaultBannerLayout();
        }
    }

    /**
     * 默认Banner布局
     */
    private static int getDefaultBannerLayout() {
        if (App.get().isScreenVertical) {//竖向
            return getPortraitBannerLayout();
        } else {//横向
            return getLandscapeBannerLayout();
        }
    }

    /**
     * 横版banner布局
     */
    private static int getLandscapeBannerLayout() {
        return BannerLayoutUtil.bannerLayoutId;
    }

    /**
     * 创建Banner View
     *
     * @param bean     Banner 广告配置
     * @param map      Banner 窗口缓存
     * @param activity activity
     */
    public static View createBannerView(AdConfigItemBean bean, Map<String, BannerItem> map, String activity) {
        // bean must be non-null, because its advertiser type is read first to name the plugin.
        IBanner iBanner;
        View view = null;
        String adName = AdHelper.getAdvertiserName(bean.getAdvertiserType());
        // Type 1 banners are built by BannerManagerPao from the B1 and B2 config lists. The
        // activity name is written into the shared bean before creation, and adName is relabelled
        // so that later logs name BannerManager rather than the advertiser.
        if (bean.getBannerType() == 1) {
            bean.setActivityName(activity);
            view = BannerManagerPao.INSTANCE.createBannerView(
                    bean.getBannerB1ConfigList(),
                    bean.getBannerB2ConfigList(),
                    createBannerCallback(bean, map, activity));
            adName = "BannerManager";
        } else {
            // Any exception from the plugin lookup, including a failed cast to IBanner, is logged
            // and treated as a missing plugin. A missing plugin is reported as a display error and
            // yields null.
            try {
                iBanner = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(adName);
            } catch (Exception e) {
                BBLogUtil.ad("banner show error: plugin error(" + adName + ")");
                iBanner = null;
            }
            if (iBanner == null) {
                BBLogUtil.ad("banner show error:" + adName + "=" + bean.getAdvertiserType());
                UmAdUtil.reportAdErrorEvent("展示异常(" + adName + "=" + bean.getAdvertiserType() + ")");
                return null;
            }
            view = iBanner.createBannerView(bean, createBannerCallback(bean, map, activity));
        }
        // Both paths meet here. A null view is reported as a creation failure, so callers such as
        // loadNextBanner only need to check for null.
        if (view == null) {
            BBLogUtil.ad("banner can't create:" + adName);
            UmAdUtil.reportAdErrorEvent("创建失败(" + adName + "=" + bean.getAdvertiserType() + ")");
            return null;
        }
        return view;
    }

    /**
     * 查找缓存窗口
     *
     * @param map      Banner 窗口缓存
     * @param activity Activity 页面名字
     */
    public static BannerItem findBannerItem(Map<String, BannerItem> map, String activity) {
        // The cache is keyed by Activity.toString() of the resolved instance, so entries must be
        // stored under that same key. An unresolvable name returns null before the map is touched.
        Activity activity1 = App.get().getActivityByString(activity);
        if (activity1 == null) {
            return null;
        }
        String cacheKey = activity1.toString();
        return map.get(cacheKey);
    }

    /**
     * 创建 Banner 广告回调,根据广告配置构造Banner基础回调或轮询Banner回调
     *
     * @param bean     广告配置
     * @param map      窗口缓存
     * @param activity 页面名字
     */
    public static BannerCallback createBannerCallback(AdConfigItemBean bean, Map<String, BannerItem> map, String activity) {
        if (bean == null) {
            return new BannerCallback(map, activity);
        }

        // Only a null bean or advertiser type "99" gets the plain BannerCallback; every other type
        // gets a BannerPollingCallback.
        if (TextUtils.equals(bean.getAdvertiserType(), "99")) {
            return new BannerCallback(map, activity);
        } else {
            return new BannerPollingCallback(map, activity);
        }
    }

    /**
     * 轮询下一个广告
     */
    public static View loadNextBanner(BannerItem item, Map<String, BannerItem> map, String activity) {
        View view = null;
        // The index is advanced before scanning, so the current ad is skipped. With looping,
        // reaching the list size wraps to 0: for a size of 3, index 2 becomes 3 and then 0. With
        // disableLoop the index stays at 3, the loop below never runs, and null is returned.
        item.currentLoadIndex++;
        if (!item.disableLoop) {//允许循环时,下标到达列表末尾后从0重新开始
            if (item.currentLoadIndex == item.adConfigList.size()) {
                item.currentLoadIndex = 0;
            }
        }
        BBLogUtil.ad("findNextBanner：currentLoadIndex：" + item.currentLoadIndex + "   list size：" + item.adConfigList.size());
        // prepareLoad runs once per call, before any candidate is tried.
        item.prepareLoad();

        // The scan runs only from the index to the end of the list and does not wrap again. It
        // skips null entries, blacklisted configs, and type 1 configs when hasAvailableB2Ad
        // reports none.
        for (int i = item.currentLoadIndex; i < item.adConfigList.size(); i++) {
            AdConfigItemBean bean = item.adConfigList.get(i);
            if (bean != null) {
                if (bean.localIsInBlack) {
                    BBLogUtil.ad("广告在黑名单中：广告商：" + AdHelper.getAdvertiserName(bean.getAdvertiserType()) + "   广告类型：" + getBannerTypeName(bean));
                    continue;
                }
                if (bean.getBannerType() == 1 && !item.hasAvailableB2Ad()) {
                    BBLogUtil.ad("所有的裂变BannerB2广告都在黑名单中");
                    continue;
                }
                // The index is stored before creation, so a failed candidate still moves the
                // rotation point; the scan then continues with the next entry.
                item.currentLoadIndex = i;

                if (TextUtils.equals(bean.getAdvertiserType(), "24")) {
                    //设置TopOn appid
                    SpUtil.putString("topon_app_id", bean.getAdAppId());
                }

                view = createBannerView(bean, map, activity);
                // The first view created ends the scan and records its advertiser type on the
                // item. If every candidate fails, null is returned.
                if (view != null) {
                    item.currentAdvertiserType = bean.getAdvertiserType();
                    BBLogUtil.ad("当前请求广告：广告商：" + AdHelper.getAdvertiserName(bean.getAdvertiserType()) + "   广告类型：" + getBannerTypeName(bean));
                    return view;
                }
            }
        }

        return view;
    }

    public static String getBannerTypeName(AdConfigItemBean bean) {
        // Used for log text: a null bean gives an empty string, type 1 gives a fixed label, and
        // anything else gives the format name from AdHelper.
        if (bean == null) {
            return "";
        }
        if (bean.getBannerType() == 1) {
            return "裂变";
        } else {
            return AdHelper.getAdFormatName(bean.getAdFormat());
        }
    }
}
