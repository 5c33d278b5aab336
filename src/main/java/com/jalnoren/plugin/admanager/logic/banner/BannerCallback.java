/*
 * Banner event handler bound to one page's BannerItem map and page name. Exposure is the one event
 * that changes the screen: it asks BannerUtil to show the banners for pageName. Request, click,
 * create and success only log. The string error overload also reports an ad error event, while the
 * bean error overload only logs.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.plugin.admanager.util.UmAdUtil;
import com.jalnoren.utils.BBLogUtil;

import java.util.Map;

/**
 * 一个页面的 banner 回调：广告曝光时把该页面的 banner 显示出来，其余事件记录日志
 */
public class BannerCallback implements IBannerCallback {

    /**
     * Kept by reference from the constructor, so entries the caller adds or removes later are what
     * showBannerForActivity sees at exposure.
     */
    protected Map<String, BannerItem> bannerItems;
    protected String pageName;

    public BannerCallback(Map<String, BannerItem> bannerItems, String pageName) {
        this.bannerItems = bannerItems;
        this.pageName = pageName;
    }

    @Override
    public void onRequest(String requestPage, AdConfigItemBean bean) {
        BBLogUtil.ad("banner onRequest:" + requestPage + " " + name(bean));
    }

    @Override
    public void onError(String errorPage, AdConfigItemBean bean) {
        BBLogUtil.ad("banner onError:" + errorPage + " " + name(bean));
    }

    @Override
    public void onError(String page, String error) {
        BBLogUtil.ad("banner onError:" + page + " " + error);
        UmAdUtil.reportAdErrorEvent("请求失败(" + error + ")");
    }

    @Override
    public void onClick(String clickPage, AdConfigItemBean bean) {
        BBLogUtil.ad("banner onClick:" + clickPage + " " + name(bean));
    }

    @Override
    public void onCreate(String createPage) {
        BBLogUtil.ad("banner onCreate:" + createPage);
    }

    @Override
    public void onExposure(String exposurePage, AdConfigItemBean[] nexusBeans) {
        // pageName is the page this callback was built for, which may differ from the exposurePage
        // passed in.
        BBLogUtil.ad("banner onExposure:" + exposurePage + "     页面：" + pageName);
        BannerUtil.showBannerForActivity(bannerItems, pageName);
    }

    public void onSuccess(AdConfigItemBean bean, String requestPage) {
        BBLogUtil.ad("banner onSuccess:" + requestPage + " " + name(bean));
    }

    /**
     * A null bean logs as an empty name instead of throwing.
     */
    private static String name(AdConfigItemBean bean) {
        return bean == null ? "" : AdHelper.getAdvertiserName(bean.getAdvertiserType());
    }
}
