/*
 * Base for the banner logic variants. It holds the map from page name to BannerItem; a null map
 * becomes an empty HashMap. Only destroyBanner has a body, and the other operations do nothing
 * until a subclass overrides them.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.util.BannerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseBannerLogic {

    protected Map<String, BannerItem> bannerItems;

    public BaseBannerLogic(Map<String, BannerItem> bannerItems) {
        if (bannerItems == null) {
            this.bannerItems = new HashMap<String, BannerItem>();
        } else {
            this.bannerItems = bannerItems;
        }
    }

    public void showBanner(List<AdConfigItemBean> beans, int adType, String pageName) {
    }

    public void pauseBanner(String pageName) {
    }

    public void resumeBanner(String pageName) {
    }

    /**
     * A page with no item is ignored. Otherwise the item is hidden, released and then updated. The
     * entry is not removed from the map here.
     */
    public void destroyBanner(String pageName) {
        BannerItem bannerItem = BannerUtil.findBannerItem(bannerItems, pageName);
        if (bannerItem == null) {
            return;
        }
        BannerUtil.hideBannerForActivity(bannerItems, pageName);
        bannerItem.release();
        bannerItem.update();
    }

    public void closeBanner(String pageName) {
    }
}
