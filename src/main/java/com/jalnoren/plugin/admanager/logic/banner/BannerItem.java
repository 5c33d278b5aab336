/*
 * State of one page's banner: its container and current ad view, the config list it rotates
 * through, and index and page bookkeeping. Callers reset it with prepare and copy beans into
 * adConfigList with loadConfig. They then track a load through currentLoadIndex, which
 * attachAdView commits to currentIndex. requestAd keeps at most one main-thread timer, either a 10
 * s timeout or a 30 s show period, and release cancels it and detaches the container.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个页面上的 banner：容器、当前广告、轮播用的配置列表和下标
 */
public class BannerItem {

    /** 请求发出后多久没有曝光算失败 */
    public static final long REQUEST_TIMEOUT = 10000;
    /** 一个广告曝光后展示多久换下一个广告商 */
    public static final long SHOW_TIME = 30000;

    /** 当前广告 view */
    public View view;
    /** 国际版广告 view */
    public View adView;
    /** 显示和隐藏的部分 */
    public View bannerView;
    public RelativeLayout bannerContainer;
    public View closeButton;
    public TextView closeVipButton;
    public String requestPage = "";
    public String exposedPage = "";
    public String channelCode;
    public String currentAdvertiserType;
    public int failCount;
    /**
     * -1 means none. The indices point into adConfigList, and beanAt returns null for any index
     * outside it.
     */
    public int currentIndex = -1;
    public int previousIndex = -1;
    public int currentLoadIndex = -1;
    public boolean failed;
    public boolean isShowing = true;
    public boolean disableLoop;
    public List<AdConfigItemBean> beans;
    public List<AdConfigItemBean> adConfigList = new ArrayList<>();
    public ArrayList<AdConfigItemBean> b1ConfigList;
    public ArrayList<AdConfigItemBean> b2ConfigList;

    private boolean released;
    /**
     * Bound to the main looper, so timer callbacks run on the UI thread whichever thread calls
     * requestAd.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public AdConfigItemBean getCurrentBean() {
        return beanAt(currentIndex);
    }

    /**
     * 当前没有请求中的广告时，取正在展示的上一个
     */
    public AdConfigItemBean getFallbackBean() {
        AdConfigItemBean bean = getCurrentBean();
        // With currentIndex -1 and previousIndex 2 in a five-entry list, entry 2 is returned.
        return bean != null ? bean : beanAt(previousIndex);
    }

    private AdConfigItemBean beanAt(int index) {
        if (adConfigList == null || index < 0 || index >= adConfigList.size()) return null;
        return adConfigList.get(index);
    }

    public void loadConfig() {
        // Copies beans so later edits to beans do not reach adConfigList. beans must be non-null,
        // or the copy throws NullPointerException.
        adConfigList = new ArrayList<>(beans);
    }

    public void prepare() {
        // Leaves failed and the views alone and does not cancel a pending timer; prepareLoad
        // clears failed separately.
        released = false;
        failCount = 0;
        currentIndex = -1;
        previousIndex = -1;
        currentLoadIndex = -1;
    }

    public void prepareLoad() {
        failed = false;
    }

    /**
     * 把广告 view 放进容器，替换上一个
     */
    public void attachAdView(View newView, String page) {
        // The index and channel are committed before the null checks, so they change even when no
        // view is attached.
        currentIndex = currentLoadIndex;
        channelCode = currentAdvertiserType;
        if (bannerContainer == null || newView == null) return;
        ViewGroup content = bannerContainer.findViewById(R.id.admanager_fl_content);
        // Removing the old view first keeps a single ad view in the content frame; the same view
        // passed again stays in place.
        if (view != null && view != newView) {
            content.removeView(view);
        }
        // A view that already has a parent is not added, since addView throws
        // IllegalStateException for such a view.
        if (newView.getParent() == null) {
            content.addView(newView);
        }
        view = newView;
        bannerView = bannerContainer;
        if (newView instanceof BaseBaseBanner) {
            ((BaseBaseBanner) newView).setActivityName(page);
        }
    }

    /**
     * 该广告位不出付费去广告按钮
     */
    public void markSkip() {
        if (closeVipButton != null) {
            closeVipButton.setVisibility(View.GONE);
        }
    }

    /**
     * optType 1：请求发出，超时未曝光时报告失败；optType 2：曝光后，展示一段时间再换下一个
     */
    public void requestAd(final int optType, final IAdLoadListener listener) {
        cancelPending();
        // The page is captured now, so the timeout fires only if requestPage still equals it when
        // the timer runs. Setting a new requestPage in the meantime silences it.
        final String page = optType == 1 ? requestPage : exposedPage;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (released) return;
                if (optType == 1) {
                    if (!TextUtils.isEmpty(page) && TextUtils.equals(requestPage, page)) {
                        listener.onError("timeout", page);
                    }
                } else {
                    // Any optType other than 1 takes this path. The bean may be null when neither
                    // index points into adConfigList.
                    listener.onSuccess(getFallbackBean(), page);
                }
            }
        };
        // For example, a call with optType 1 at time t calls back at t + 10000 ms, and one with
        // optType 2 at t + 30000 ms, unless cancelPending or release runs first.
        handler.postDelayed(pending, optType == 1 ? REQUEST_TIMEOUT : SHOW_TIME);
    }

    public boolean hasAvailableB2Ad() {
        if (b2ConfigList == null) return false;
        for (AdConfigItemBean bean : b2ConfigList) {
            // True when at least one non-null B2 config is not locally blacklisted; a null or
            // fully blacklisted list gives false.
            if (bean != null && !bean.localIsInBlack) return true;
        }
        return false;
    }

    public void hide() {
        BannerUtil.hideBanner(this);
    }

    /**
     * 按 isShowing 和是否已释放刷新容器的显示
     */
    public void update() {
        if (bannerContainer == null) return;
        // Visible only while isShowing is true and release has not run. prepare clears released,
        // so update can show the container again.
        bannerContainer.setVisibility(isShowing && !released ? View.VISIBLE : View.GONE);
    }

    /**
     * 停止轮播并把容器从页面上拿掉
     */
    public void release() {
        released = true;
        cancelPending();
        if (view instanceof BaseBaseBanner) {
            ((BaseBaseBanner) view).onPause();
        }
        if (bannerContainer != null && bannerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
        }
    }

    private void cancelPending() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
