/*
 * Hosts the shop home screen. onCreate binds views, fires analytics and host callbacks, and calls
 * loadData, which shows loading and then either installs a FixGoodsAdapter or shows a retryable
 * error. List clicks reach HomeUiCallback, which opens goods details in an overlay that also takes
 * back presses first. finish reports unlock results to the host, and onDestroy resets shared shop
 * state.
 */
package com.ralbetec.jalnoren.eshop.page.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsPageData;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityMainBinding;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailUiManager;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSoundManager;
import com.ralbetec.jalnoren.eshop.manager.EshopUiManager;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.FixGoodsAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 商城首页：先显示加载，再按页面数据显示导航、banner 与商品分组；数据失败时显示错误页，可重试。
 * 点击商品进入详情浮层（EshopDetailUiManager）。
 */
public class EshopActivity extends BaseActivity {
    private EshopActivityMainBinding binding;
    private IEshopLoading loading;
    private IEshopErrorLayout errorLayout;
    private EshopDetailUiManager detailUiManager;
    private final HomeUiCallback uiCallback = new HomeUiCallback();
    /**
     * Set in onCreate and passed to recordStayTime in onDestroy to measure time spent on the page.
     */
    private long startTime;

    private static final String KEY_PROPS_TOTAL_NUM = "KEY_PROPS_TOTAL_NUM";

    /**
     * Puts the props count into the intent; when the config's game-free JSON parses, it also hands
     * FreeTryManager a one-element list of it before starting the activity.
     */
    public static void toActivity(Activity activity, EshopConfigBean info) {
        Intent intent = new Intent(activity, EshopActivity.class);
        if (info != null) {
            //试玩info：手里的道具数量与当前试玩配置，同详情页
            intent.putExtra(KEY_PROPS_TOTAL_NUM, info.getPropsTotalNum());
            GameFreeConfigBean gameFreeBean = JsonUtil.fromJson(info.getGameFreeConfig(), GameFreeConfigBean.class);
            if (gameFreeBean != null) {
                // The free-try config travels through the FreeTryManager singleton rather than the
                // intent; finish clears it.
                FreeTryManager.get().setDataSet(JsonUtil.toJson(Collections.singletonList(gameFreeBean)));
            }
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EshopActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        startTime = System.currentTimeMillis();
        // Defaults to 0 when launched without the extra, as happens when toActivity got a null
        // info.
        FreeTryManager.get().setPropsTotalNum(getIntent().getIntExtra(KEY_PROPS_TOTAL_NUM, 0));
        uiCallback.setActivity(this);
        // Created early because onBackPressed, finish and onDestroy use detailUiManager without a
        // null check.
        detailUiManager = new EshopDetailUiManager(binding.eshopDetail, this, false);
        loading = EshopUiManager.bindLoadingView(binding.getRoot());
        errorLayout = EshopUiManager.bindErrorView(binding.getRoot());
        if (errorLayout != null) {
            errorLayout.hideLayout();
            // Retry reruns loadData, which hides this layout again and shows loading.
            errorLayout.setOnRetryListener(v -> loadData());
        }
        binding.goodsInfoList.setLayoutManager(new LinearLayoutManager(this));
        binding.goodsInfoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true while the list can still move up, so the
                // back-to-top button shows only once the first row has left the top.
                if (recyclerView.canScrollVertically(-1)) {
                    binding.buttonToTop.showLayout();
                } else {
                    binding.buttonToTop.hideLayout();
                }
            }
        });
        binding.buttonToTop.setOnClickListener(v -> binding.goodsInfoList.smoothScrollToPosition(0));
        binding.bottomView.setFrom("首页");
        binding.bottomView.setData(EshopConfigManager3.get().getHomeVipConfig());

        // Marks the shop as open; onDestroy sets the flag back to false.
        ShopManager.INSTANCE.setShopCenterState(true);
        SharjahEventManager.get().recordHomeEnter();
        EshopSoundManager.INSTANCE.playEnterPage(this);
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback != null) {
            // Entry notifications to the host; finish sends the matching close and sync calls.
            callback.onExposure(1, "");
            callback.synUserInfo(0, "");
        }
        loadData();
    }

    private void loadData() {
        if (errorLayout != null) {
            errorLayout.hideLayout();
        }
        if (loading != null) {
            loading.showLoading();
        }
        EshopRemoteManager.RequestListener listener = new EshopRemoteManager.RequestListener() {
            @Override
            public void onSuccess() {
                showData(EshopRemoteManager.INSTANCE.getPageData());
            }

            @Override
            public void onFail() {
                showError();
            }
        };
        // The international branch chains two requests: page data first, then goods data with the
        // shared listener. showData therefore runs only after both succeed, and a failure of the
        // first request shows the error directly.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            // 海外版：页面配置与商品数据分别先取宿主保存的本地数据，再请求服务器
            EshopRemoteManager.INSTANCE.requestPageDataInGoogle(new EshopRemoteManager.RequestListener() {
                @Override
                public void onSuccess() {
                    EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(listener);
                }

                @Override
                public void onFail() {
                    showError();
                }
            });
        } else {
            EshopRemoteManager.INSTANCE.request(listener);
        }
    }

    private void showData(GoodsPageData pageData) {
        // Callbacks arrive asynchronously, so the activity may already be finishing. That case,
        // and missing area data, go to showError, which itself returns early when finishing.
        if (isFinishing() || pageData == null || pageData.getAreaData() == null) {
            showError();
            return;
        }
        // Each successful load sets a new adapter over a copy of the area list, so a retry
        // replaces the earlier content.
        binding.goodsInfoList.setAdapter(new FixGoodsAdapter(new ArrayList<>(pageData.getAreaData()), uiCallback));
        if (loading != null) {
            loading.hideLoading();
        }
    }

    private void showError() {
        if (isFinishing()) {
            return;
        }
        if (loading != null) {
            loading.hideLoading();
        }
        if (errorLayout != null) {
            errorLayout.showNetError();
        }
    }

    @Override
    public void onBackPressed() {
        // The detail overlay handles back first; the activity closes only when backPress returns
        // false.
        if (detailUiManager.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback != null) {
            // Unlock counts as successful if either the home callback or the detail overlay
            // recorded one.
            callback.onCloseShop("商城首页", uiCallback.isUnLockSuccess() || detailUiManager.isUnlockSuccess());
            callback.synUserInfo(1, "退出内购首页");
        }
        FreeTryManager.get().clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate started: the open flag, the entry sound and the stay-time
        // measurement from startTime.
        ShopManager.INSTANCE.setShopCenterState(false);
        EshopSoundManager.INSTANCE.stopSound();
        SharjahEventManager.get().recordStayTime(startTime, "首页", null, null);
        detailUiManager.onDestroy();
        ShopManager.INSTANCE.clearData();
    }

    /**
     * 首页的点击处理：商品详情以浮层显示在首页之上
     */
    private class HomeUiCallback extends UiCallbackImp {
        /**
         * Both overrides defer to detailUiManager, so whether a detail counts as shown is whatever
         * the overlay reports.
         */
        @Override
        public boolean isShowDetailPage() {
            return detailUiManager.isShowing();
        }

        @Override
        public void goDetailView(String goodsId, String moduleId, View view) {
            detailUiManager.showDetailView(goodsId, moduleId, view);
        }
    }
}
