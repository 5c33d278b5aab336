/*
 * Drives the product-detail panel of the shop. It loads a product from EshopRemoteManager, gets a
 * numeric pay state from EshopPayManager, and passes the data and state to the main content
 * manager and the side-bar manager, animating the panel in when it is shown as an overlay.
 * Side-bar clicks branch on that pay state: they show a toast, open the pay flow, open the VIP
 * center or another detail Activity, or hand an unlock bean to ShopCallback and finish the host
 * Activity. Two RxBus subscriptions keep shared state: one rebuilds pay data and refreshes the UI
 * when a matching refresh action arrives, and the other stores the last reward result. The owner
 * must forward onResume, onPause and onDestroy, and onDestroy releases both subscriptions and the
 * Activity reference.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager3;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSoundManager;
import com.ralbetec.jalnoren.eshop.manager.EshopUiManager;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.BBSoundUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 商品详情相关管理类
 */
public class EshopDetailUiManager {

    /**
     * 日志TAG
     */
    private static final String TAG = "EshopDetailUiManager";

    /**
     * DataBinding对象
     */
    private final EshopActivityDetailBinding binding;

    /**
     * 商品ID
     */
    private String goodId;

    /**
     * 模块ID
     */
    private String moduleID;

    /**
     * 商品缓存的数据对象
     */
    private ProductDetailBean data;

    /**
     * 当前页面状态
     */
    private int payState;

    /**
     * 支付刷新订阅
     */
    private Subscription paySub;

    /**
     * 支付数据
     */
    private EshopPayDataBean payDataBean;

    /**
     * 当前是否正在显示
     */
    private boolean isShowing;

    /**
     * 是否可以点击跳转 防止用户点击过快
     */
    private boolean canClose = false;

    /**
     * 解锁是否成功
     */
    private boolean isUnlockSuccess = false;

    /**
     * 激励回调
     */
    private Subscription rewardRx;

    /**
     * Start time in milliseconds, set in loadData when a request begins; passed to recordStayTime
     * on hide or destroy and then reset to 0.
     */
    private long createTime = 0;

    /**
     * 侧边栏管理类
     */
    private EshopSideBarUiManager manager;

    /**
     * True when hosted by the detail Activity. This binds the loading and error views, makes the
     * close button finish the Activity instead of hiding the panel, delays the post-load refresh
     * by 800, and reports exposure as "游戏入口" when a module ID is set.
     */
    private final boolean fromDetailActivity;

    /**
     * Owns the main content list and its video. It receives data through initRecyclerData and
     * state through reSetPayState, and is paused and destroyed together with this manager.
     */
    private final EshopMainUiManager eshopMainUiManager;

    /**
     * Bound only when fromDetailActivity is true, so it stays null for the overlay; every use is
     * null-checked.
     */
    private IEshopLoading loadingView;

    /**
     * Like loadingView, this is null outside the detail Activity, so the retry listener is
     * registered only in that case.
     */
    private IEshopErrorLayout errorLayout;

    /**
     * 处理用户点击过快 界面未准备好的情况
     */
    private void initCloseHandler() {
        // Cleared first so that close and back presses are ignored until the posted task runs.
        // This guard restarts on construction and on every showDetailView.
        canClose = false;
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                canClose = true;
            }
        }, 1000);
    }

    /**
     * DataBinding对象
     *
     * @param binding ；DataBinding
     */
    public EshopDetailUiManager(EshopActivityDetailBinding binding, Activity activity, boolean fromDetailActivity) {
        this.binding = binding;
        // Loading and error views must be bound before initListener runs, because the retry
        // listener is attached only when errorLayout exists.
        if (fromDetailActivity) {
            loadingView = EshopUiManager.bindLoadingView(binding.getRoot());
            errorLayout = EshopUiManager.bindErrorView(binding.getRoot());
        }
        // Weak, so this manager does not hold the Activity alive; onDestroy also clears it.
        weakReference = new WeakReference<>(activity);
        eshopMainUiManager = new EshopMainUiManager(binding, activity);
        this.fromDetailActivity = fromDetailActivity;
        // initListener calls into eshopMainUiManager and the side-bar manager, so both must be
        // created before it runs.
        initCloseHandler();
        initRx();
        manager = new EshopSideBarUiManager(binding.layoutSideBar);
        initListener();
    }

    /**
     * Host Activity, used to finish, set results and launch other detail pages; it is declared
     * after the constructor but assigned inside it.
     */
    private final WeakReference<Activity> weakReference;

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 返回键事件
     *
     * @return 事件是否消费
     */
    public boolean backPress() {
        // Back is consumed only while the root is visible and the close guard has opened;
        // otherwise false is returned so the host handles the press.
        if (binding.getRoot().getVisibility() == View.VISIBLE) {
            if (!canClose) {
                return false;
            }
            if (data != null) {
                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "关闭页面"));
                EshopAioManager.recordBtnClick(data.getGoodsID() + "/" + data.getGoodsName(), "关闭页面");
            }
            // Unlike the close button, the back path always hides the panel and never finishes the
            // Activity, even when fromDetailActivity is true.
            performHide();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 执行隐藏步骤
     */
    private void performHide() {
        // Cleared first, so onResume stops refreshing and onDestroy skips its own stay-time record
        // for a hidden panel.
        isShowing = false;
        // 隐藏之前先暂停视频播放
        eshopMainUiManager.onPause(false);
        // 销毁视频
        eshopMainUiManager.onDestroy();
        binding.rv.removeAllViews();
        binding.getRoot().setVisibility(View.GONE);
        // Stay time is reported even without loaded data, using an empty ID and name; a failure is
        // only logged, so hiding still completes.
        try {
            if (data != null) {
                SharjahEventManager.get().recordStayTime(createTime, "商城详情页", String.valueOf(data.getGoodsID()), data.getGoodsName());
            } else {
                SharjahEventManager.get().recordStayTime(createTime, "商城详情页", "", "");
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
        // Reset so a later hide or destroy does not reuse the old start time; the source is
        // cleared to pair with the "7" set in showDetailView.
        createTime = 0;
        SharjahEventManager.get().updateSource("");
    }

    /**
     * 初始化事件响应
     */
    private void initListener() {
        // 拦截点击背景事件，防止选取到顶部菜单消失了
        binding.getRoot().setOnClickListener(v -> {

        });
        // 监听VIP按钮点击事件
        binding.bottomView.setOnBottomVipClick(v -> {
            // The VIP click in the bottom view only pauses the main content, passing no
            // scroll-to-bottom flag.
            onPause(false);
        });

        // Retry reloads with the stored moduleID and goodId; goodId may already hold the ID from
        // an earlier successful load.
        if (errorLayout != null) {
            errorLayout.setOnRetryListener(v -> {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                loadData(moduleID, goodId);
            });
        }
        eshopMainUiManager.initListener();
        // Ignores double taps and taps made while the close guard is closed. Otherwise it plays a
        // click, reports "关闭页面" if data is loaded, and then either finishes the host Activity or
        // hides the overlay.
        eshopMainUiManager.setOnCloseListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            if (!canClose) {
                return;
            }
            EshopSoundManager.INSTANCE.playClick(v.getContext());
            if (data != null) {
                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "关闭页面"));
                EshopAioManager.recordBtnClick(data.getGoodsID() + "/" + data.getGoodsName(), "关闭页面");
            }
            if (fromDetailActivity) {
                weakReference.get().finish();
            } else {
                performHide();
            }
        });

        // Each side-bar handler reads payState, data and payDataBean when clicked, so it acts on
        // the latest checkState result.
        initPayListener();
        initFreeBtnClick();
        initGoBtnClick();
        initDiscountClick();
    }

    /**
     * 特惠购买点击事件监听
     */
    private void initDiscountClick() {
        // Does nothing without a ShopCallback. Discount type 1 opens the VIP center; any other
        // type opens another detail Activity for the discount goods ID, with request code 100,
        // source "7" and needClear false.
        manager.setOnDiscountClick(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            BBSoundUtil.get().playSound(R.raw.eshop_audio_click);
            ShopCallback callback = ShopManager.INSTANCE.getCallback();
            if (null == callback) {
                return;
            }
            rewardClickReportEvent("特惠购买", "");
            // payDataBean is first assigned in loadData's success handler, so this branch depends
            // on a completed load.
            if (payDataBean.getDiscountType() == 1) {
                //VIP特惠
                callback.openVipCenter();
            } else {
                EshopConfigBean bean = new EshopConfigBean();
                bean.setGoodsId(payDataBean.getDiscountGoodsId());
                bean.setNeedClear(false);
                SharjahEventManager.get().updateSource("7");
                EshopDetailActivity.toActivity(weakReference.get(), bean, 100);
            }
        });
    }

    /**
     * 立即前往按钮点击事件监听
     */
    private void initGoBtnClick() {
        // Acts only for payState 3 and 2, which map to unlock types 1 and 0. When the callback
        // succeeds, it marks the unlock, sets RESULT_OK and finishes the host Activity; other
        // states stop after the click sound.
        manager.setOnGoClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            BBSoundUtil.get().playSound(R.raw.eshop_audio_click);
            // 这里需要处理下，vip和游戏内购买的情况
            if (3 == payState) {
                rewardClickReportEvent("立即前往", "内购购买");
                if (normalStateGameCallback(1)) {
                    isUnlockSuccess = true;
                    // RESULT_OK is set only on this button; the free-button paths finish the
                    // Activity without setting a result.
                    weakReference.get().setResult(Activity.RESULT_OK);
                    weakReference.get().finish();
                }
            } else if (2 == payState) {
                rewardClickReportEvent("立即前往", "VIP购买");
                if (normalStateGameCallback(0)) {
                    isUnlockSuccess = true;
                    weakReference.get().setResult(Activity.RESULT_OK);
                    weakReference.get().finish();
                }
            }
        });
    }

    /**
     * 初始化点击事件监听
     */
    private void initPayListener() {
        // payState 1 and 5 only show a toast. Every other state, including 0, pauses the content
        // and, when data is loaded, opens the pay flow with analytics built from the goods ID and
        // name.
        manager.setOnPayClick(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            EshopSoundManager.INSTANCE.playClick(v.getContext());
            switch (payState) {
                case 1:
                    //限时免费
                    ToastUtil.showToastShort(R.string.eshop_limited_time_free_hint);
                    break;
                case 5:
                    //该版本不能购买
                    ToastUtil.showToastShort(R.string.eshop_version_error);
                    break;
                default:
                    //购买
                    onPause(false);
                    if (data != null) {
                        EshopAnalyse analyse = new EshopAnalyse(false, SharjahEvent.CREATE.pay(String.valueOf(data.getGoodsID()),
                                data.getGoodsName(), "商城详情页", "商城详情页"),
                                SharjahEvent.CREATE.clickFeedback(String.valueOf(data.getGoodsID()),
                                        data.getGoodsName(), ""),
                                "商品详情页_" + data.getGoodsName() + "/" + data.getGoodsID());
                        analyse.setFromView("详情页购买");
                        EshopPayManager.get().toPay(weakReference.get(), payDataBean, analyse, true);
                    }
                    break;
            }

        });
    }

    /**
     * 免费按钮的点击事件
     */
    private void initFreeBtnClick() {
        // Branches on payState. State 1 checks the limited-free window and user eligibility,
        // states 3 and 2 take the same unlock path as the go button, state 5 shows a toast, and
        // state 6 runs the free-try flow; any other state does nothing.
        manager.setOnRewardClick(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            if (data == null) {
                return;
            }
            EshopSoundManager.INSTANCE.playClick(v.getContext());
            switch (payState) {
                case 1:
                    rewardClickReportEvent("限时免费", "");
                    // If pay data is missing, both checks are skipped and the unlock is attempted;
                    // either failed check shows the same end-of-free toast.
                    if (payDataBean != null) {
                        if (!payDataBean.isLimitFree()) {
                            ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                            return;
                        } else if (!payDataBean.isRightUser()) {
                            ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                            return;
                        }
                    }
                    // Unlock type 2 is used only for the limited-free state.
                    if (normalStateGameCallback(2)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }
                    break;
                case 5:
                    ToastUtil.showToastShort(R.string.eshop_version_error);
                    break;
                case 3:
                    rewardClickReportEvent("立即前往", "内购购买");
                    if (normalStateGameCallback(1)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }
                    break;
                case 2:
                    rewardClickReportEvent("立即前往", "VIP购买");
                    if (normalStateGameCallback(0)) {
                        isUnlockSuccess = true;
                        weakReference.get().finish();
                    }
                    break;
                case 6:
                    // The free-try implementation is looked up by goods ID. Its type (1, 2 or 3)
                    // only picks the label reported here; the actual flow runs in freeTry and
                    // afterReward.
                    IEshopFreeTry freeTry = FreeTryManager.get().getFreeTryImp(String.valueOf(data.getGoodsID()));
                    switch (freeTry.getType()) {
                        case 3:
                            rewardClickReportEvent("道具试玩", "");
                            break;
                        case 2:
                            rewardClickReportEvent("激励广告", "");
                            break;
                        case 1:
                            rewardClickReportEvent("立即前往", "直接试玩");
                            break;
                        default:
                            break;
                    }
                    // A false result ends the click here. Otherwise moduleID is filled from the
                    // product's first module when empty, so afterReward gets a module ID whenever
                    // the product lists one.
                    if (freeTry.freeTry(String.valueOf(data.getGoodsID()))) {
                        // 免费试玩方法返回true说明流程可以继续走
                        resetModuleID();
                        // The Activity is finished only on success, and a failure leaves the page
                        // open. The lambda returns null to satisfy the callback's return type.
                        freeTry.afterReward(String.valueOf(data.getGoodsID()), moduleID, (success) -> {
                            if (success) {
                                isUnlockSuccess = true;
                                SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()), data.getGoodsName(), "跳转成功"));
                                weakReference.get().finish();
                            }
                            return null;
                        });
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Reports a detail-page button click to both analytics managers and is skipped without data.
     * goodsState is added as "goodState" only when non-empty: ("立即前往", "VIP购买") gives three map
     * entries, while ("限时免费", "") gives two.
     */
    private void rewardClickReportEvent(String type, String goodsState) {
        if (data == null) {
            return;
        }
        EshopAioManager.recordBtnClick(data.getGoodsName() + "/" + data.getGoodsID(), type);
        Map<String, String> map = new HashMap<>(3);
        map.put("productId", String.valueOf(data.getGoodsID()));
        map.put("productName", data.getGoodsName());
        if (!TextUtils.isEmpty(goodsState)) {
            map.put("goodState", goodsState);
        }
        SharjahEventManager.get().recordDetailClick(new String[]{type}, map);
    }

    /**
     * 埋点统计：显示用
     */
    private void pageExposureReportEvent() {
        // Builds the exposure event from payState. btnName stays "购买按钮" for states 4, 6 and 10 and
        // is null otherwise. For example, state 6 with free-try type 3 gives tag "道具试玩" and
        // btnName "购买按钮", while state 0 falls to default and both are null.
        if (data == null) {
            return;
        }
        String tag = null;
        String btnName = "购买按钮";
        switch (payState) {
            case 4:
                tag = null;
                break;
            case 2:
            case 3:
                tag = "立即前往";
                btnName = null;
                break;
            case 1:
                tag = "限时免费";
                btnName = null;
                break;
            case 6:
                tag = null;
                int type = FreeTryManager.get().getFreeTryImp(String.valueOf(data.getGoodsID())).getType();
                if (type == 1 || type == 2) {
                    tag = "免费解锁";
                } else if (type == 3) {
                    tag = "道具试玩";
                }
                break;
            case 10:
                tag = "特惠购买";
                break;
            default:
                tag = null;
                btnName = null;
                break;
        }

        String tagEvent;
        // "游戏入口" requires both the detail-Activity host and a non-empty module ID; the overlay
        // always reports "商城首页".
        if (fromDetailActivity && !TextUtils.isEmpty(moduleID)) {
            tagEvent = "游戏入口";
        } else {
            tagEvent = "商城首页";
        }

        // The preview flag comes from the main content manager for the current goods and state. A
        // second enter event follows with a null tag and button.
        SharjahEventManager.get().recordDetailShow(tagEvent, SharjahEvent.CREATE.detailShow(String.valueOf(data.getGoodsID()),
                data.getGoodsName(), tag, btnName),
                eshopMainUiManager.isShowPreview(String.valueOf(data.getGoodsID()), payState, data));

        SharjahEventManager.get().recordDetailEnter(SharjahEvent.CREATE.detailShow(String.valueOf(data.getGoodsID()),
                data.getGoodsName(), null, null));
    }

    /**
     * 普通三种状态，免费、VIP和内购点击事件回调方法
     *
     * @param type 方式
     * @return 参数是否配置正确
     */
    private boolean normalStateGameCallback(int type) {
        // Returns false without a ShopCallback, so callers neither mark an unlock nor finish.
        // Otherwise it fills an empty moduleID, sends an unlock bean of the given type for the
        // current goods, and records "跳转成功". It reads data, which must be loaded.
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if (callback == null) {
            return false;
        }
        resetModuleID();
        callback.gameCallback(EshopUnlockBean.createByGoodsId(type, String.valueOf(data.getGoodsID())));
        SharjahEventManager.get().recordDetailClickFeedback(SharjahEvent.CREATE.detailClickFeedback(String.valueOf(data.getGoodsID()),
                data.getGoodsName(), "跳转成功"));
        return true;
    }

    /**
     * Only fills an empty moduleID, using the first entry of the product's module list, and keeps
     * a moduleID given by the caller. For example, an empty moduleID with the list ["a", "b"]
     * becomes "a"; with no list it stays empty.
     */
    private void resetModuleID() {
        if (TextUtils.isEmpty(moduleID)) {
            if (data != null && data.getModuleIDList() != null && !data.getModuleIDList().isEmpty()) {
                moduleID = data.getModuleIDList().get(0);
            }
        }
    }

    /**
     * 初始化订阅者
     */
    private void initRx() {
        // initPayRx returns early if its subscription already exists, so only one pay listener is
        // created.
        initPayRx();
        // 激励视频结果，关闭页面时回调给宿主（onRewardResult）
        rewardRx = RxBus.get().autoUnRegister("TAG_KEY_REWARD_RESULT", Boolean.class).subscribe(result -> isReward = result);
    }

    /**
     * 显示商城详情页
     *
     * @param goodsId  商品ID
     * @param moduleID 模块ID
     * @param view     当前view的位置缓存，用来展示动画
     */
    public void showDetailView(String goodsId, String moduleID, View view) {
        // Without network the panel is not shown and no field changes.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;
        }
        // Restarts the close guard for this showing and clears the unlock flag and any full-screen
        // content left from the previous one.
        initCloseHandler();
        isShowing = true;
        isUnlockSuccess = false;
        binding.rlFullScreenView.removeAllViews();
        binding.rlFullScreenView.setVisibility(View.GONE);
        this.moduleID = moduleID;
        this.goodId = goodsId;
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.getRoot().setAlpha(1.0F);
        SharjahEventManager.get().updateSource("7");
        // The request is asynchronous, so the animation starts before data arrives; the side-bar
        // buttons are animated with whatever visibility they have now.
        loadData(this.moduleID, goodsId);
        startShowAnim(view);
    }

    /**
     * 开始展示动画
     *
     * @param view 当前点击view的位置缓存，用来展示动画
     */
    private void startShowAnim(View view) {
        // The panel starts offset by the center of the tapped view on screen and slides back to 0.
        // For example, a 200×100 view at (400, 300) gives an offset of (500, 350); with a null
        // view the offset is 0 and only the fade and growth run.
        int[] location = new int[2];
        int bgOldCenterY = 0;
        int bgOldCenterX = 0;
        if (view != null) {
            view.getLocationOnScreen(location);
            bgOldCenterY = location[1] + view.getHeight() / 2;
            bgOldCenterX = location[0] + view.getWidth() / 2;
        }

        ObjectAnimator ocBg = ObjectAnimator.ofFloat(binding.getRoot(), "alpha", 0F, 1.0F);
        ocBg.setDuration(300L);

        binding.getRoot().setTranslationX(bgOldCenterX);
        binding.getRoot().setTranslationY(bgOldCenterY);
        ObjectAnimator bgOcY = ObjectAnimator.ofFloat(binding.getRoot(), "translationY", binding.getRoot().getTranslationY(), 0F);
        bgOcY.setDuration(300L);

        ObjectAnimator bgOcX = ObjectAnimator.ofFloat(binding.getRoot(), "translationX", binding.getRoot().getTranslationX(), 0F);
        bgOcX.setDuration(300L);

        // The panel starts as a 300-unit square scaled by AutoLayout.getUnitSize(); a unit size of
        // 2 gives 600×600.
        final int bgOldWidth = (int) (300f * AutoLayout.getUnitSize());
        final int bgOldHeight = (int) (300f * AutoLayout.getUnitSize());
        RelativeLayout.LayoutParams bgParam = (RelativeLayout.LayoutParams) binding.getRoot().getLayoutParams();
        bgParam.width = bgOldWidth;
        bgParam.height = bgOldHeight;
        binding.getRoot().requestLayout();
        ValueAnimator bgOva = ValueAnimator.ofFloat(0, 1);
        // Width grows linearly with the ratio toward the phone height, and height toward the phone
        // width. Starting at 600 with a phone width of 1920 and height of 1080, ratio 0.5 gives
        // width 600 + 480 × 0.5 = 840 and height 600 + 1320 × 0.5 = 1260.
        final int newWidth = AutoLayout.getPhoneWidth();
        final int newHeight = AutoLayout.getPhoneHeight();
        // 高度按屏幕宽度展开，宽度按屏幕高度展开
        final int bgWidthPlus = newHeight - bgOldWidth;
        final int bgHeightPlus = newWidth - bgOldWidth;
        bgOva.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.getRoot()
                        .getLayoutParams();
                param.height = (int) (bgOldHeight + bgHeightPlus * ratio);
                param.width = (int) (bgOldWidth + bgWidthPlus * ratio);
                binding.getRoot().setLayoutParams(param);
                binding.getRoot().requestLayout();
            }
        });
        bgOva.setDuration(300L);

        // Every animator is started together by playTogether, so the staggering comes only from
        // each one's start delay.
        Collection<Animator> animCollection = new ArrayList<>();
        AnimatorSet set = new AnimatorSet();
        animCollection.add(bgOva);
        animCollection.add(ocBg);
        animCollection.add(bgOcY);
        animCollection.add(bgOcX);

        // The texts fade after 300. Each visible button or tip adds 300 to the running delay, in
        // the order go, buy, discount, free, reward tip, goods tip, and the bottom view gets one
        // more step. With only buy and free visible, buy starts at 600, free at 900 and the bottom
        // view at 1200.
        int delayTime = 300;
        //标题
        animCollection.add(createTxtAnim(binding.layoutSideBar.tvGoodsName, 300L, 300L));

        //原价
        animCollection.add(createTxtAnim(binding.layoutSideBar.tvOriginPrice, 300L, 300L));

        //显示价格
        animCollection.add(createTxtAnim(binding.layoutSideBar.tvPrice, 300L, 300L));

        //描述
        animCollection.add(createTxtAnim(binding.layoutSideBar.tvGoodsDes, 300L, 300L));


        //GO
        if (binding.layoutSideBar.rlBtnGo.getVisibility() == View.VISIBLE) {
            delayTime += 300;
            animCollection.add(createBtnAnim(binding.layoutSideBar.rlBtnGo, delayTime, 300L));
        }


        //购买
        if (binding.layoutSideBar.rlBtnBuy.getVisibility() == View.VISIBLE) {
            delayTime += 300;
            animCollection.add(createBtnAnim(binding.layoutSideBar.rlBtnBuy, delayTime, 300L));
        }


        //特惠
        if (binding.layoutSideBar.rlBtnDiscount.getVisibility() == View.VISIBLE) {
            delayTime += 300;
            animCollection.add(createBtnAnim(binding.layoutSideBar.rlBtnDiscount, delayTime, 300L));
        }

        //免费
        if (binding.layoutSideBar.rlBtnFree.getVisibility() == View.VISIBLE) {
            delayTime += 300;
            animCollection.add(createBtnAnim(binding.layoutSideBar.rlBtnFree, delayTime, 300L));
        }

        //激励提示
        if (binding.layoutSideBar.rlRewardTips.getVisibility() == View.VISIBLE) {
            delayTime += 300;
            animCollection.add(createRewardTips(delayTime, 300L));
        }

        //优惠
        if (binding.layoutSideBar.tvGoodsTips.getVisibility() == View.VISIBLE) {
            delayTime += 300;
            animCollection.add(createGoodsTips(delayTime, 300L));
        }

        //vip专享
        delayTime += 300;

        // Null when the bottom view is not to be shown; it is then left out of the set.
        ObjectAnimator va = createBottomViewAnim(delayTime);
        if (va != null) {
            animCollection.add(va);
        }

        set.playTogether(animCollection);
        set.start();
    }

    /**
     * 创建文字动画
     */
    private ObjectAnimator createTxtAnim(AutoTextView view, long time, long delayTime) {
        // Alpha is set to 0 at once, so the view stays hidden during its start delay.
        view.setAlpha(0F);
        ObjectAnimator va = ObjectAnimator.ofFloat(view, "alpha", 0F, 1.0F);
        va.setDuration(time);
        va.setStartDelay(delayTime);
        return va;
    }

    /**
     * 创建按钮动画
     */
    public ObjectAnimator createBtnAnim(View view, long time, long alphaTime) {
        // Unlike createTxtAnim, the first number here is the start delay and the second is the
        // duration.
        view.setAlpha(0F);
        ObjectAnimator va = ObjectAnimator.ofFloat(view, "alpha", 0F, 1.0F);
        va.setDuration(alphaTime);
        va.setStartDelay(time);
        return va;
    }

    /**
     * Same fade as createBtnAnim, fixed to the reward-tip view.
     */
    public ObjectAnimator createRewardTips(long time, long alphaTime) {
        binding.layoutSideBar.rlRewardTips.setAlpha(0F);
        ObjectAnimator va = ObjectAnimator.ofFloat(binding.layoutSideBar.rlRewardTips, "alpha", 0F, 1.0F);
        va.setDuration(alphaTime);
        va.setStartDelay(time);
        return va;
    }

    /**
     * Same fade as createBtnAnim, fixed to the goods-tip view.
     */
    public ObjectAnimator createGoodsTips(long time, long alphaTime) {
        binding.layoutSideBar.tvGoodsTips.setAlpha(0F);
        ObjectAnimator va = ObjectAnimator.ofFloat(binding.layoutSideBar.tvGoodsTips, "alpha", 0F, 1.0F);
        va.setDuration(alphaTime);
        va.setStartDelay(time);
        return va;
    }

    /**
     * 创建底部view动画
     */
    public ObjectAnimator createBottomViewAnim(long time) {
        // Data is set before isShowBottom is checked, so the check sees the current VIP config.
        // scaleY is zeroed either way, so a bottom view that is not shown stays collapsed.
        binding.bottomView.setData(EshopConfigManager3.get().getDetailVipConfig());
        binding.bottomView.setScaleY(0F);
        if (binding.bottomView.isShowBottom()) {
            //是否可以显示
            binding.bottomView.setPivotY(204 * AutoLayout.getUnitSize());
            ObjectAnimator va = ObjectAnimator.ofFloat(binding.bottomView, "scaleY", 0F, 1.0F);
            va.setInterpolator(new OvershootInterpolator());
            va.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible only when the animation actually starts after its delay, not
                    // while it waits collapsed.
                    binding.bottomView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Runs for 500, longer than the 300 fades.
            va.setStartDelay(time);
            va.setDuration(500L);
            return va;
        } else {
            return null;
        }

    }

    /**
     * 加载网络数据
     *
     * @param goodsId     商品ID
     * @param moduleID    模块ID
     * @param needClear   关闭页面是否需要释放缓存
     * @param showReward  是否是激励流程
     * @param currentForm 当前展示形式
     */
    public void loadNetData(String goodsId, String moduleID, boolean needClear, boolean showReward, String currentForm) {
        // Loads without the show animation: it sets isShowing but does not touch root visibility,
        // the close guard or the source.
        this.moduleID = moduleID;
        this.goodId = goodsId;
        this.needClear = needClear;
        this.showReward = showReward;
        isShowing = true;
        loadData(moduleID, goodsId);
    }

    /**
     * 初始化订阅者
     */
    private void initPayRx() {
        // Prevents a second subscription; paySub is cleared only in onDestroy.
        if (paySub != null) {
            return;
        }
        // Events are observed on an IO scheduler, so pay data is rebuilt off the main thread and
        // only refreshUi is posted to the UI thread.
        paySub = RxBus.get().autoUnRegister("HOME_REFRESH_ACTION", Action.class)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Action>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Action action) {
                        try {
                            // Ignored until the first successful load has created pay data.
                            if (payDataBean == null) {
                                return;
                            }
                            // Reacts only to a KEY_REFRESH_ITEM action whose goods ID is the
                            // refresh-all marker or this page's rx goods ID; all other actions are
                            // ignored.
                            if ("KEY_REFRESH_ITEM".equals(action.getKey()) &&
                                    (TextUtils.equals(action.getGoodsId(), "TAG_REFRESH_ALL_ITEM")
                                            || TextUtils.equals(action.getGoodsId(), payDataBean.getRxGoodsId()))) {
                                // 需要刷新界面
                                EshopLogUtil.e("支付回调", "goodsId =" + action.getGoodsId());
                                EshopLogUtil.e("支付回调", "当前界面goodsId =" + goodId);
                                // Rebuilds from goodId, falling back to the previous pay data's rx
                                // goods ID when goodId is empty.
                                payDataBean = PayDataFactory.get().create().createData(TextUtils.isEmpty(goodId) ? payDataBean.getRxGoodsId() : goodId);
                                // 刷新界面
                                HandlerUtil.runOnUiThread(() -> refreshUi());
                            }
                        } catch (Exception e) {
                            EshopLogUtil.logException(e);
                        }
                    }
                });
    }

    /**
     * Recomputes payState, which redraws the side bar and list when data exists, then passes the
     * new state to the main content manager.
     */
    public void refreshUi() {
        checkState();
        eshopMainUiManager.reSetPayState(payState);
    }

    /**
     * payState becomes 0 when no ShopCallback is set, when no data or module list is loaded, or
     * when the pay check throws. The finally block still redraws with that state whenever data
     * exists, including after the early return.
     */
    private void checkState() {
        try {
            if (ShopManager.INSTANCE.getCallback() == null) {
                payState = 0;
                return;
            }

            if (data == null || data.getModuleIDList() == null) {
                payState = 0;
            } else {
                payState = EshopPayManager.get().checkPayState(payDataBean, "");
            }
        } catch (Exception e) {
            payState = 0;
        } finally {
            if (data != null) {
                refreshUi(payState, data, payDataBean);
            }
        }
    }

    /**
     * 加载数据
     *
     * @param goodsId 产品ID
     */
    public void loadData(String moduleId, String goodsId) {
        // Without network it shows the error layout, if bound, and returns without a request;
        // createTime is left unchanged.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if (loadingView != null) {
                loadingView.hideLoading();
            }
            if (errorLayout != null) {
                errorLayout.showNetError();
            }
            return;
        }
        // Loading is shown only in the detail Activity, but a bound error layout is hidden in
        // either host.
        if (fromDetailActivity) {
            if (loadingView != null) {
                loadingView.showLoading();
            }
        }
        if (errorLayout != null) {
            errorLayout.hideLayout();
        }
        // Stay time is measured from when the request starts, not from when data is displayed.
        createTime = System.currentTimeMillis();
        // Both callbacks switch to the UI thread. On success the product is read back from
        // EshopRemoteManager using the moduleId and goodsId captured here, and a null product
        // shows the error layout.
        EshopRemoteManager.RequestListener listener = new EshopRemoteManager.RequestListener() {
            @Override
            public void onSuccess() {
                HandlerUtil.runOnUiThread(() -> {
                    ProductDetailBean bean = EshopRemoteManager.INSTANCE.getProductDetail(moduleId, goodsId);
                    if (bean == null) {
                        EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 " + "moduleId: " + moduleId + " goodsId: " + goodsId);
                        if (errorLayout != null) {
                            errorLayout.showNetError();
                        }
                        return;
                    }
                    EshopLogUtil.e(TAG, "矩阵商城详情页数据加载成功 " + "moduleId: " + moduleId + " goodsId: " + goodsId);
                    // data, goodId and payDataBean are replaced before checkState reads them;
                    // goodId becomes the ID the server returned.
                    data = bean;
                    goodId = String.valueOf(bean.getGoodsID());
                    payDataBean = PayDataFactory.get().create().createData(String.valueOf(bean.getGoodsID()));
                    // In the detail Activity the state check, exposure report and loading hide
                    // wait 800; the overlay runs them at once.
                    if (fromDetailActivity) {
                        HandlerUtil.postTaskDelay(new Runnable() {
                            @Override
                            public void run() {
                                checkState();
                                pageExposureReportEvent();
                                if (loadingView != null) {
                                    loadingView.hideLoading();
                                }
                            }
                        }, 800);
                    } else {
                        checkState();
                        pageExposureReportEvent();
                        if (loadingView != null) {
                            loadingView.hideLoading();
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                HandlerUtil.runOnUiThread(() -> {
                    EshopLogUtil.e(TAG, "矩阵商城详情页数据加载失败 " + "moduleId: " + moduleId + " goodsId: " + goodsId);
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    if (errorLayout != null) {
                        errorLayout.showNetError();
                    }
                });
            }
        };
        // Neither request call takes the IDs; they are used only when reading the result back in
        // onSuccess.
        if (ShopManager.INSTANCE.isInternationalApp()) {
            EshopRemoteManager.INSTANCE.requestGoodsDataInGoogle(listener);
        } else {
            EshopRemoteManager.INSTANCE.requestDetail(listener);
        }
    }

    /**
     * Last value from the TAG_KEY_REWARD_RESULT bus event; false until one arrives.
     */
    public boolean isReward() {
        return isReward;
    }

    /**
     * Set by the unlock flows before they finish the Activity, cleared by each showDetailView, and
     * settable by the host.
     */
    public boolean isUnlockSuccess() {
        return isUnlockSuccess;
    }

    public void setUnlockSuccess(boolean unlockSuccess) {
        isUnlockSuccess = unlockSuccess;
    }

    /**
     * 刷新UI
     *
     * @param payState 支付状态
     * @param data     数据
     * @param payData  数据
     */
    private void refreshUi(int payState, ProductDetailBean data, EshopPayDataBean payData) {
        // With no data, the Activity is finished or the overlay root is hidden; checkState calls
        // this only when data is non-null.
        if (data == null) {
            if (fromDetailActivity) {
                weakReference.get().finish();
            } else {
                binding.root.setVisibility(View.GONE);
            }
            return;
        }
        // Runs on every refresh, so a detail-show record and a bottom-view show record are made on
        // each pay refresh and resume, not only on the first load.
        EshopAioManager.recordDetailShow(data.getGoodsName() + "/" + data.getGoodsID());
        this.data = data;
        eshopMainUiManager.initRecyclerData(data, payState);

        manager.setData(payState, data, payData);

        binding.bottomView.setFrom("详情");
        binding.bottomView.recordShow();
    }

    /**
     * The content resumes first; the pay state is rechecked only while showing and after pay data
     * exists.
     */
    public void onResume() {
        eshopMainUiManager.onResume();
        if (payDataBean != null && isShowing()) {
            refreshUi();
        }
    }

    /**
     * isScrollBottom is passed unchanged to the main content manager.
     */
    public void onPause(boolean isScrollBottom) {
        eshopMainUiManager.onPause(isScrollBottom);
    }

    /**
     * Stay time is recorded only while the Activity reference is live, data is loaded and the
     * panel is still showing; performHide has already recorded it otherwise. Exceptions are only
     * logged.
     */
    public void onDestroy() {
        try {
            if (weakReference != null && weakReference.get() != null && data != null) {
                if (isShowing()) {
                    SharjahEventManager.get().recordStayTime(createTime, "商城详情页", String.valueOf(data.getGoodsID()), data.getGoodsName());
                    SharjahEventManager.get().updateSource("");
                }
            }
            createTime = 0;
            eshopMainUiManager.onDestroy();
            // needClear is set only through loadNetData and clears the shared shop data on
            // destroy.
            if (needClear) {
                ShopManager.INSTANCE.clearData();
            }
            if (weakReference != null) {
                // Cleared so that later calls to weakReference.get() return null.
                weakReference.clear();
            }
            // Both subscriptions are unsubscribed and nulled, so initPayRx would create a new one
            // if called again.
            if (paySub != null) {
                paySub.unsubscribe();
                paySub = null;
            }
            if (rewardRx != null) {
                rewardRx.unsubscribe();
                rewardRx = null;
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
    }

    /**
     * Written by the reward bus subscription and read through isReward().
     */
    private boolean isReward;
    /**
     * Set only by loadNetData; false otherwise.
     */
    private boolean needClear;
    private boolean showReward;

    /**
     * Reads the pay data's own state rather than the payState field computed by checkState; it is
     * true only when pay data exists and reports 3.
     */
    public boolean hasPay() {
        if (payDataBean == null) {
            //默认没有支付
            return false;
        }
        return payDataBean.getPayState() == 3;
    }

    /**
     * The four insets are forwarded unchanged to the main content manager.
     */
    public void onNotchUpdate(int l, int t, int r, int b) {
        eshopMainUiManager.onNotchUpdate(l, t, r, b);
    }
}
