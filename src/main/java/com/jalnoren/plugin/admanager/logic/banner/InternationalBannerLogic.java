/*
 * Builds international banners through BannerManagerPao, with an InternationalAdListener bound to
 * each BannerItem, and keeps one container per page in the map. A repeated showBanner reuses the
 * item and only changes visibility. closeBanner hides the container and tells a BaseBaseBanner its
 * ad is not shown, without releasing anything, so the item can be shown again.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerLayoutUtil;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.utils.BBLogUtil;

import java.util.List;
import java.util.Map;

/**
 * 国际版 定制化Banner逻辑
 */
public class InternationalBannerLogic extends BaseBannerLogic {
    public InternationalBannerLogic(Map<String, BannerItem> bannerItems) {
        super(bannerItems);
    }

    private void hideBannerView(BannerItem bannerItem) {
        if (bannerItem == null || bannerItem.bannerContainer == null) {
            return;
        }
        // Only BaseBaseBanner views are told the ad is hidden; INVISIBLE keeps the container's
        // space in the layout.
        if (bannerItem.adView != null && bannerItem.adView instanceof BaseBaseBanner) {
            BaseBaseBanner bannerView = (BaseBaseBanner) bannerItem.adView;
            bannerView.setAdIsShow(false);
        }
        bannerItem.bannerContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBanner(List<AdConfigItemBean> beans, int adType, String pageName) {
        // An existing item is reused. Before an ad view is set, the container is simply shown.
        // Afterwards, a BaseBaseBanner is marked shown, and the container becomes visible only
        // once its ad has loaded.
        BannerItem bannerItem = bannerItems.get(pageName);
        if (bannerItem == null) {
            loadBanner(adType, pageName);
        } else {
            //广告加载完成之前
            if (bannerItem.adView == null) {
                bannerItem.bannerContainer.setVisibility(View.VISIBLE);
            } else {
                //加载完成后，重置广告状态
                if (bannerItem.adView instanceof BaseBaseBanner) {
                    BaseBaseBanner bannerView = (BaseBaseBanner) bannerItem.adView;
                    bannerView.setAdIsShow(true);
                    if (bannerView.getAdIsLoaded()) {
                        bannerItem.bannerContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            BBLogUtil.ad("banner show error:added");
        }
    }

    @Override
    public void closeBanner(String pageName) {
        // The item is not released here, unlike the domestic closeBanner, so its views survive for
        // the next showBanner.
        BannerUtil.hideBannerForActivity(bannerItems, pageName);
        BannerItem bannerItem = bannerItems.get(pageName);
        if (bannerItem != null) {
            hideBannerView(bannerItem);
        }
    }

    /**
     * 加载Banner
     *
     * @param adType
     * @param pageName
     */
    private void loadBanner(int adType, final String pageName) {
        // Each early return happens before the item is stored, so a later showBanner for the page
        // tries again. The item goes into the map only after its container has been added and
        // explore has been called.
        final Activity activity = App.get().getActivityByString(pageName);
        if (activity == null) {
            BBLogUtil.ad("banner show error:activity error");
            return;
        }

        BannerItem bannerItem = new BannerItem();
        final View layout_banner = createBannerView(bannerItem);
        if (layout_banner == null) {
            BBLogUtil.ad("banner show error:adview is Empty");
            return;
        }
        bannerItem.bannerContainer =
                (RelativeLayout) View.inflate(App.get(),
                        R.layout.view_banner_int, null);
        BaseBaseBanner bannerView = null;
        // Only a BaseBaseBanner gets the page name and sets adView. Its load state sets the first
        // visibility. Other views leave adView null and the container's inflated visibility as it
        // is.
        if (layout_banner instanceof BaseBaseBanner) {
            bannerView = (BaseBaseBanner) layout_banner;
            bannerView.setActivityName(pageName);
            if (bannerView.getAdIsLoaded()) {
                bannerItem.bannerContainer.setVisibility(View.VISIBLE);
            } else {
                bannerItem.bannerContainer.setVisibility(View.INVISIBLE);
            }
            bannerItem.adView = bannerView;
        }
        RelativeLayout fl_banner = bannerItem.bannerContainer.findViewById(R.id.admanager_fl_content);
        fl_banner.addView(layout_banner);

        bannerItem.bannerContainer.bringToFront();
        int layoutBanner = BannerUtil.getBannerLayout(adType);
        activity.addContentView(bannerItem.bannerContainer,
                BannerLayoutUtil.getLayoutParams(layoutBanner));

        if (bannerView != null) {
            // explore is called after the container is on screen.
            bannerView.explore();
        }
        bannerItems.put(pageName, bannerItem);
    }

    /**
     * 创建Banner广告
     *
     * @param bannerItem
     * @return
     */
    private View createBannerView(BannerItem bannerItem) {
        // The listener is bound to this item, so load events from the created view refer back to
        // it.
        return BannerManagerPao.INSTANCE.createBannerView(new InternationalAdListener(bannerItem));
    }
}
