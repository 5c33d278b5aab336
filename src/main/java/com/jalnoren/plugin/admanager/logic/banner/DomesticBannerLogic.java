/*
 * Shows domestic banners. showBanner builds one BannerItem per page from the config beans, loads
 * the first ad view through BannerUtil and inflates a container. It then adds the ad, the VIP
 * close button and the close button, and places the container on the page's Activity. pauseBanner
 * and resumeBanner flip isShowing and hide or update the item. closeBanner hides, releases and
 * updates but keeps the map entry; the close button's click also removes it.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerLayoutUtil;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.List;
import java.util.Map;

/*******************************************************************************
 * Description: 广告展示-国内版Banner展示处理逻辑
 *******************************************************************************/
public class DomesticBannerLogic extends BaseBannerLogic {

    public DomesticBannerLogic(Map<String, BannerItem> bannerItems) {
        super(bannerItems);
    }

    @Override
    public void showBanner(List<AdConfigItemBean> beans, int adType, String pageName) {
        // A page already in the map is not shown again; the request is only logged.
        BannerItem bannerItem = bannerItems.get(pageName);
        if (bannerItem == null) {
            showBannerView(beans, adType, pageName);
        } else {
            BBLogUtil.ad("banner show error:added");
        }
    }

    @Override
    public void pauseBanner(String pageName) {
        BannerItem bannerItem = BannerUtil.findBannerItem(bannerItems, pageName);
        if (bannerItem == null) {
            return;
        }
        // isShowing is set before hide, so the item's own logic sees the new state.
        bannerItem.isShowing = false;
        bannerItem.hide();
    }

    @Override
    public void resumeBanner(String pageName) {
        BannerItem bannerItem = BannerUtil.findBannerItem(bannerItems, pageName);
        if (bannerItem == null) {
            return;
        }
        bannerItem.isShowing = true;
        bannerItem.update();
    }

    @Override
    public void closeBanner(String pageName) {
        // Uses the same hide, release and update steps as the base destroyBanner.
        BannerItem bannerItem = BannerUtil.findBannerItem(bannerItems, pageName);
        if (bannerItem == null) {
            return;
        }
        BannerUtil.hideBannerForActivity(bannerItems, pageName);
        bannerItem.release();
        bannerItem.update();
    }

    /**
     * 创建关闭广告按钮
     *
     * @param bannerContainer
     */
    private View createCloseButton(ViewGroup bannerContainer, final String pageName) {
        // The close view comes from the inflated container and gets a listener only when the
        // switch is on. Otherwise null is stored as the item's closeButton.
        if (SwitchUtil.isBannerCloseButtonOpen()) {
            View btn = bannerContainer.findViewById(R.id.admanager_iv_close);
            BBLogUtil.ad("banner关闭按钮:开启");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                    AiolosAnalysisManager.getInstance().calculateEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                    // Removing the entry after closing lets a later showBanner for this page build
                    // a new item.
                    closeBanner(pageName);
                    bannerItems.remove(pageName);
                }
            });
            return btn;
        } else {
            BBLogUtil.ad("banner关闭按钮:关闭");
            return null;
        }
    }

    /**
     * 展示Banner
     *
     * @param beans
     * @param adType
     * @param pageName
     */
    private void showBannerView(final List<AdConfigItemBean> beans, int adType, final String pageName) {
        // Without an Activity for the page name, an error event is reported and no item is
        // created.
        final Activity activity = App.get().getActivityByString(pageName);
        if (activity == null) {
            BBLogUtil.ad("banner show error:activity error");
            //展示失败
            UmAdUtil.reportAdErrorEvent("展示异常(activity error)");
            return;
        }

        BannerItem bannerItem = new BannerItem();
        // The item is stored before any ad view exists. The empty-view return below does not
        // remove it in this method.
        bannerItems.put(pageName, bannerItem);
        //设置
        if (CollectionUtil.isNoEmpty(beans)) {
            bannerItem.beans = beans;
            // Only the first bean's type decides whether the B1 and B2 config lists are copied.
            AdConfigItemBean config = beans.get(0);
            if (config.getBannerType() == 1) {
                bannerItem.b1ConfigList = config.getBannerB1ConfigList();
                bannerItem.b2ConfigList = config.getBannerB2ConfigList();
            }
            bannerItem.loadConfig();
        }

        //预加载
        bannerItem.prepare();

        // Returns with only a log when no ad view can be loaded, so no container is inflated or
        // added.
        final View adView = BannerUtil.loadNextBanner(bannerItem, bannerItems, pageName);

        if (adView == null) {
            BBLogUtil.ad("banner show error:adview is Empty");
            return;
        }
        // ApkUtil selects the alternate layout. Either layout's root must be a RelativeLayout for
        // the cast to succeed.
        if (ApkUtil.isDuerosApp()) {
            bannerItem.bannerContainer =
                    (RelativeLayout) View.inflate(App.get(),
                            R.layout.view_banner_for_dueros, null);
        } else {
            bannerItem.bannerContainer =
                    (RelativeLayout) View.inflate(App.get(),
                            R.layout.view_banner, null);
        }

        // 广告初始化
        bannerItem.attachAdView(adView, pageName);

        // 渠道为99时跳过
        if (TextUtils.equals(bannerItem.channelCode, "99")) {
            // Channel "99" marks the item skipped and creates no VIP button, but the plain close
            // button below is still created.
            bannerItem.markSkip();
        } else {
            bannerItem.closeVipButton = createVipCloseButton(bannerItem.bannerContainer, adType, activity);
        }

        bannerItem.closeButton = createCloseButton(bannerItem.bannerContainer, pageName);

        // The container is raised and then added with layout params derived from adType through
        // BannerUtil.getBannerLayout.
        bannerItem.bannerContainer.bringToFront();
        int layoutBanner = BannerUtil.getBannerLayout(adType);
        activity.addContentView(bannerItem.bannerContainer,
                BannerLayoutUtil.getLayoutParams(layoutBanner));

        //展示成功
        UmAdUtil.reportAdErrorEvent("展示调用成功");
    }

    /**
     * The bannerType parameter receives adType. The checks run in order: pay plugin, pay switch,
     * then the ApkUtil channel check. A view is built only when the first two pass and the channel
     * check is false, and it is added to the container's FrameLayout.
     */
    private TextView createVipCloseButton(ViewGroup bannerContainer, int bannerType, Activity activity) {
        FrameLayout vipFl = bannerContainer.findViewById(R.id.admanager_fl_vip_close);
        TextView vipCloseButton = null;
        // 是否支付商业化插件SDK
        if (!PayPao.hasPayPlugin()) {
            BBLogUtil.ad("no show vip button" + ":" + "no pay plugin");
        }
        // 是否打开关闭广告按钮的switch开关
        else if (!PayUtil.INSTANCE.isPayOpen()) {
            BBLogUtil.ad("no show vip button" + ":" + " switch off");
        }
        // 是否是Talk2kiki渠道
        else if (!ApkUtil.isTalk2kiki()) {
            vipCloseButton = createVipCloseView(bannerType, activity);
        } else {
            BBLogUtil.ad("isTalk2kiki true");
        }
        if (vipCloseButton != null) {
            vipFl.addView(vipCloseButton);
        }
        return vipCloseButton;
    }

    /**
     * 创建付费去广告按钮
     *
     * @param bannerType
     * @param activity
     * @return
     */
    private TextView createVipCloseView(final int bannerType, Activity activity) {
        // The button starts GONE; nothing in this method makes it visible.
        TextView vipCloseButton = new TextView(activity);
        vipCloseButton.setVisibility(View.GONE);
        // Default size is 59x50 dp with a 4 dp left margin. A vertical layout on a non-tablet uses
        // 43x50 dp, no margin and the _v drawable.
        int bgHeight = UIUtil.dip2Px(50);
        int bgWidth = UIUtil.dip2Px(59);
        int margin = UIUtil.dip2Px(4);
        UIUtil.drawBackgroundWithId(vipCloseButton, R.mipmap.ic_close_ad);

        //如果是竖屏，UI有修改（平板除外）
        if (isVerticalScreen(bannerType) && !UIUtil.isTablet()) {
            bgWidth = UIUtil.dip2Px(43);
            margin = 0;
            UIUtil.drawBackgroundWithId(vipCloseButton, R.mipmap.ic_close_ad_v);
        }
        FrameLayout.LayoutParams fl_vip = new FrameLayout.LayoutParams(bgWidth, bgHeight);
        fl_vip.setMargins(margin, 0, 0, 0);
        vipCloseButton.setLayoutParams(fl_vip);
        vipCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
                AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
                // The arguments are passed unchanged to VerifyPao.showVerify, together with the
                // banner type.
                VerifyPao.showVerify(7,
                        8410,
                        "付费去广告", bannerType);
            }
        });

        return vipCloseButton;
    }

    /**
     * 是否是竖屏
     *
     * @param bannerType
     * @return
     */
    private boolean isVerticalScreen(int bannerType) {
        // Type 0 follows the app's current orientation flag, and type 1 is always vertical. Any
        // other value, for example 2, gives false and the wide button.
        if (bannerType == 0) {
            return App.get().isScreenVertical;
        } else if (bannerType == 1) {
            return true;
        }
        return false;
    }

}
