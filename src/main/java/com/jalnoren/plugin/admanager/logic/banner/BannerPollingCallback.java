/*
 * Runs the polling cycle for one page's banner. Each callback looks up the page's BannerItem in
 * the shared map and drops events whose page tag differs from the item's requestPage, so late
 * events from an earlier request are ignored. onRequest stores the tag. onExposure records shows
 * with PreventBannerManger, resets the item and requests again. onError marks the item failed and
 * moves to the next banner. requestBanner routes its listener back into these methods, which
 * closes the loop; the click, request and fail limit checks can set bean.localIsInBlack.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.helper.BannerHelper;
import com.jalnoren.plugin.admanager.util.BannerUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;

import java.util.Map;

public class BannerPollingCallback extends BannerCallback {

    public BannerPollingCallback(Map<String, BannerItem> bannerItems, String pageName) {
        super(bannerItems, pageName);
    }

    @Override
    public void onExposure(String exposurePage, AdConfigItemBean[] nexusBeans) {
        // The base handling runs before the tag check, so it also sees stale exposures.
        super.onExposure(exposurePage, nexusBeans);
        final BannerItem bannerItem = bannerItems.get(pageName);
        if (bannerItem == null) {
            return;
        }
        //非同一时期调用忽略
        if (!TextUtils.equals(bannerItem.requestPage, exposurePage)) {
            // For example, after an exposure requestPage is "", so a second exposure for the same
            // tag is only logged here and changes nothing.
            StringBuilder sb = new StringBuilder("banner onExposure: ");
            sb.append("onRequest：")
                    .append(bannerItem.requestPage)
                    .append("    onExposure：")
                    .append(exposurePage)
                    .append("     页面：")
                    .append(pageName);
            BBLogUtil.ad(sb.toString());
            return;
        }

        //判断是服务端返回的展示
        if (nexusBeans != null && nexusBeans.length > 0) {
            // Server-reported exposures record every non-null bean passed in. Local exposures
            // record only the item's current bean, and only when its banner type is not 1.
            for (AdConfigItemBean bean : nexusBeans) {
                if (bean != null) {
                    PreventBannerManger.getInstance().recordShow(bean);
                }
            }
        } else {
            AdConfigItemBean onExposureBean = bannerItem.getCurrentBean();
            if (onExposureBean != null && onExposureBean.getBannerType() != 1) {
                PreventBannerManger.getInstance().recordShow(onExposureBean);
            }
        }

        // exposedPage keeps the shown tag. Clearing requestPage makes repeated exposure or error
        // events for that tag fail the equality checks. failCount goes back to 0, so the
        // three-failure cutoff only counts failures in a row.
        bannerItem.exposedPage = bannerItem.requestPage;
        bannerItem.requestPage = "";
        bannerItem.failCount = 0;
        bannerItem.previousIndex = bannerItem.currentIndex;
        bannerItem.currentIndex = -1;
        // Clearing failed lets the next request's onSuccess attach its view.
        bannerItem.failed = false;

        //请求下一个广告
        requestBanner(bannerItem, 2);
    }


    @Override
    public void onRequest(String requestPage, AdConfigItemBean bean) {
        super.onRequest(requestPage, bean);
        BannerItem bannerItem = bannerItems.get(pageName);
        if (bannerItem == null) {
            return;
        }

        //服务端返回请求，保持requestPage一致
        if (bean == null) {
            // A null bean marks a server-side request. Its tag becomes the value that later
            // onExposure, onError and onCreate calls are matched against.
            bannerItem.requestPage = requestPage;
            StringBuilder sb = new StringBuilder("banner onRequest:");
            sb.append(requestPage)
                    .append("     页面：")
                    .append(pageName);
            BBLogUtil.ad(sb.toString());
            bean = bannerItem.getCurrentBean();
        }

        // Type 1 beans stop here, with no limit check and no new request.
        if (bean != null && bean.getBannerType() == 1) {
            return;
        }
        //防误点
        if (PreventBannerManger.getInstance().checkRequestLimit(requestPage, bean)) {
            bean.localIsInBlack = true;
        }
        // Only a missing bean or a type 0 bean starts another request, with optType 1.
        if (bean == null || bean.getBannerType() == 0) {
            requestBanner(bannerItem, 1);
        }
    }

    @Override
    public void onClick(String clickPage, AdConfigItemBean bean) {
        super.onClick(clickPage, bean);
        if (bean == null) {
            BannerItem bannerItem = bannerItems.get(pageName);
            if (bannerItem == null) {
                return;
            }
            // With no bean from the caller, the click is charged to the item's fallback bean
            // rather than its current one.
            bean = bannerItem.getFallbackBean();
        }
        if (bean == null || bean.getBannerType() == 1) {
            return;
        }

        //防误点
        if (PreventBannerManger.getInstance().checkClickLimit(clickPage, bean)) {
            bean.localIsInBlack = true;
        }
    }

    @Override
    public void onError(String errorPage, AdConfigItemBean bean) {
        super.onError(errorPage, bean);
        // As with clicks, type 1 beans and null beans skip the fail limit.
        if (bean == null || bean.getBannerType() == 1) {
            return;
        }
        if (PreventBannerManger.getInstance().checkFailLimit(errorPage, bean)) {
            bean.localIsInBlack = true;
        }
    }

    @Override
    public void onError(final String page, String error) {
        super.onError(page, error);
        final BannerItem bannerItem = bannerItems.get(pageName);
        if (bannerItem == null) {
            return;
        }
        // Only an error for the tag currently being requested counts.
        if (!TextUtils.equals(bannerItem.requestPage, page)) {
            return;
        }
        // failed is set before posting, so a pending onSuccess from the same request returns
        // without attaching a view.
        bannerItem.failed = true;
        bannerItem.requestPage = "";
        final BannerItem item = bannerItem;
        // On the UI thread, the failure is charged to the current bean through the other onError,
        // and then the next banner is tried.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdConfigItemBean currentBean = bannerItem.getCurrentBean();
                onError(page, currentBean);

                requestNextBanner(item);
            }
        });
    }

    @Override
    public void onCreate(String createPage) {
        BannerItem bannerItem = bannerItems.get(pageName);
        if (bannerItem == null) {
            return;
        }
        // Unlike the other callbacks, super is called only after the tag matches.
        if (!TextUtils.equals(bannerItem.requestPage, createPage)) {
            StringBuilder sb = new StringBuilder("banner onCreate: ");
            sb.append("onRequest：")
                    .append(bannerItem.requestPage)
                    .append("    onCreate：")
                    .append(createPage)
                    .append("     页面：")
                    .append(pageName);
            BBLogUtil.ad(sb.toString());
            return;
        }
        super.onCreate(createPage);

        //判断广告位展示跳过
        final BannerItem item = bannerItem;
        // Marking the skip and hiding the page's banners both touch views, so they run on the UI
        // thread.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                item.markSkip();
                BannerUtil.hideBannerForActivity(bannerItems, pageName);
            }
        });
    }

    /**
     * optType is passed unchanged to requestAd: 1 comes from onRequest, 2 from an exposure or a
     * retry. The listener's onError gives the message first, so the arguments are swapped when
     * forwarding.
     */
    private void requestBanner(final BannerItem item, int optType) {
        item.requestAd(optType, new IAdLoadListener() {
            @Override
            public void onRequest(String requestPage, AdConfigItemBean nexusBean) {
                BannerPollingCallback.this.onRequest(requestPage, nexusBean);
            }

            @Override
            public void onError(String errorMsg, String requestPage) {
                BannerPollingCallback.this.onError(requestPage, errorMsg);
            }

            @Override
            public void onSuccess(AdConfigItemBean nexusBean, String requestPage) {
                BannerPollingCallback.this.onSuccess(nexusBean, requestPage);

                // A failure reported during this request has already moved on to another banner.
                if (item.failed) {
                    return;
                }
                View adView = BannerUtil.loadNextBanner(
                        item, bannerItems, pageName);
                if (adView != null) {
                    item.attachAdView(adView, pageName);
                }
            }
        });
    }

    final void requestNextBanner(final BannerItem item) {
        // 连续失败3次后不再请求
        if (item.failCount == 3) {
            return;
        }
        BBLogUtil.ad("banner请求下一个广告");
        final View adView = BannerUtil.loadNextBanner(
                item, bannerItems, pageName);
        if (adView == null) {
            item.currentIndex = -1;
            item.failed = false;
            item.failCount++;
            BBLogUtil.ad("banner请求全部失败，第" + item.failCount + "次");
            if (item.failCount == 3) {
                BannerHelper.getInstance().destroyAllBanners();
            } else {
                requestBanner(item, 2);
            }
        } else {
            // The view is attached through postTaskSafely, not directly on the caller's thread.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    item.attachAdView(adView, pageName);
                }
            });
        }
    }
}
