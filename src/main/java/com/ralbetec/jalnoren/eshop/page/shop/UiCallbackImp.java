/*
 * Handles every user action on the shop page: banner, goods and buy-button clicks, plus the
 * restore, feedback, records, privacy, terms and close entries. Most actions play a click sound
 * and record the click to the two analytics managers before acting. Buy-button clicks branch on
 * the state number that checkPayState produced, then unlock through the host callback, start a
 * payment, run a free trial or show a toast. The host callback is read once from ShopManager, and
 * the page Activity is held weakly after setActivity is called. An unlock sets isUnLockSuccess and
 * then finishes the Activity through destroy.
 */
package com.ralbetec.jalnoren.eshop.page.shop;

import android.app.Activity;
import android.view.View;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSoundManager;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

public class UiCallbackImp implements UiCallback {
    private static final String TAG = "UiCallbackImp";

    /**
     * Read once when the object is built, so this holds whatever ShopManager returned at that
     * moment; it may be null, and each use checks for that.
     */
    private final ShopCallback callback = ShopManager.INSTANCE.getCallback();
    /**
     * Weak so this object does not keep the page alive; get() returns null once the Activity is
     * collected, and stays null until setActivity has been called.
     */
    private WeakReference<Activity> weakReference;

    /**
     * Set to true by the unlock paths (states 1, 2 and 3, and a rewarded free trial); only
     * setUnLockSuccess sets it back.
     */
    private boolean isUnLockSuccess = false;

    public void setActivity(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    /**
     * Returns 5 (version mismatch) when targetVersion parses above the app's version code, e.g.
     * "120" against 110 gives 5 and "100" falls through. A null or non-numeric targetVersion
     * throws inside the try, is logged, and counts as a match, so the result then comes from
     * EshopPayManager.
     */
    @Override
    public int checkPayState(String targetVersion, String goodsId, boolean supportFreeTry, EshopPayDataBean dataBean) {
        boolean isError = false;
        try {
            int version = Integer.parseInt(targetVersion);
            int curVersion = BBAppHelper.getVersionCode();
            if (version > curVersion) {
                isError = true;
            }
        } catch (Exception e) {
            EshopLogUtil.test("checkPayState", e.getMessage());
        }
        if (isError) {
            /*版本不匹配*/
            return 5;
        }
        return EshopPayManager.get().checkPayState(dataBean, goodsId);
    }

    /**
     * Defers to the host; with no host callback the restore entry is hidden.
     */
    @Override
    public boolean isShowRestore() {
        if (callback != null) {
            return callback.isShowRestore();
        }
        return false;
    }

    /**
     * Same rule as isShowRestore: false when there is no host callback.
     */
    @Override
    public boolean isShowContactUs() {
        if (callback != null) {
            return callback.isShowContactUs();
        }
        return false;
    }

    /**
     * The detail page is always reported as hidden here.
     */
    @Override
    public boolean isShowDetailPage() {
        return false;
    }

    @Override
    public void onBannerClick(GoodsData item) {
        // A click too soon after the last one returns before any sound or event, so a double tap
        // is counted once.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // Both events are recorded before the protocol test, so banners that are then ignored are
        // still counted as clicks.
        SharjahEventManager.get().recordHomeItemClick(item.getClickEvent("图片"));
        EshopAioManager.recordHomeItemClick(item.getAioInfo(), "图片");
        EshopSoundManager.INSTANCE.playClick(BBHelper.getAppContext());
        if (callback != null) {
            // The banner id is used as a protocol string, and ids containing "openGoodsPage" are
            // dropped here; all others go to openProtocol.
            String protocol = item.getId();
            /*不处理类型*/
            if (protocol.contains("openGoodsPage")) {
                return;
            }

            callback.openProtocol(protocol, 1, 0);
        }
    }

    @Override
    public void onGoodsPayButtonClick(View view, int state, EshopPayDataBean payDataBean, String moduleId, GoodsData goods,
                                      String btnState, String goodsState) {
        EshopLogUtil.test(TAG, "onGoodsPayButtonClick() called with: state = [" + state + "], payDataBean = [" + payDataBean + "], moduleId = [" + moduleId + "], goods = [" + goods + "], btnState = [" + btnState + "], goodsState = [" + goodsState + "]");
        // A null goods returns before the sound and analytics, so nothing is recorded for it.
        if (goods == null) {
            return;
        }
        // One event carries the button label with the current goods and button states; the same
        // click also goes to the second analytics manager below.
        SharjahEvent sharjahEvent = SharjahEvent.CREATE.clickV2(goods.getGoodsId(), goods.getGoodsName(),
                goods.getStyle(), "按钮", goodsState, btnState,
                goods.getLocalProductPlace());
        EshopSoundManager.INSTANCE.playClick(BBHelper.getAppContext());
        SharjahEventManager.get().recordHomeItemClick(sharjahEvent);
        EshopAioManager.recordHomeItemClick(goods.getAioInfo(), "按钮");
        // State numbers follow checkPayState: 5 is a version mismatch, and the others are handled
        // case by case below.
        switch (state) {
            // Limited-free unlock needs the pay data to still report both limit-free and an
            // eligible user; either failure shows the same toast and records no feedback.
            case 1: {/*限免*/
                if (payDataBean == null) {
                    return;
                }
                if (!payDataBean.isLimitFree()) {
                    ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                    return;
                }
                if (!payDataBean.isRightUser()) {
                    ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                    return;
                }
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "限免");
                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("跳转成功"));
                // Unlock type 2 is used here, while states 2 and 3 send types 0 and 1 with the
                // same goods id.
                EshopUnlockBean bean = EshopUnlockBean.createByGoodsId(2, payDataBean.getRxGoodsId());
                // The flag is set before the host is called and the page finished, so anything
                // reading isUnLockSuccess afterwards sees the unlock.
                isUnLockSuccess = true;
                if (callback != null) {
                    callback.gameCallback(bean);
                }
                destroy();
            }
            break;
            case 2: {
                if (payDataBean == null) {
                    return;
                }
                // Unlike state 1, there is no eligibility check; the bean goes to the host as soon
                // as pay data exists.
                EshopUnlockBean bean = EshopUnlockBean.createByGoodsId(0, payDataBean.getRxGoodsId());
                if (callback != null) {
                    callback.gameCallback(bean);
                }
                isUnLockSuccess = true;
                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("跳转成功"));
                destroy();
            }
            break;
            case 3: {
                if (payDataBean == null) {
                    return;
                }

                EshopUnlockBean bean = EshopUnlockBean.createByGoodsId(1, payDataBean.getRxGoodsId());
                if (callback != null) {
                    callback.gameCallback(bean);
                }
                isUnLockSuccess = true;
                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("跳转成功"));
                destroy();
            }
            break;
            /*进入支付*/
            case 4:
            case 7:
            case 8:
            case 9:
            case 10: {
                // All payment states build the same analytics bundle, with the home-page pay event
                // and an empty feedback action.
                EshopAnalyse analyse = new EshopAnalyse(true,
                        goods.getPayEvent("商城首页"),
                        goods.getClickFeedbackAction(""),
                        goods.getAioInfo()
                );
                // The Activity comes from the weak reference, so toPay receives null if it was
                // never set or has been collected.
                EshopPayManager.get().toPay(weakReference.get(), payDataBean, analyse, true);
            }
            break;
            case 5: {/*版本不匹配*/
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "商品版本不匹配");
                SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("商品版本不匹配"));
                ToastUtil.showToastShort(R.string.eshop_version_error);
            }
            break;
            case 6: {/*试玩*/
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "试玩");
                // A trial type of -1 means no trial is available, so the click falls back to
                // payment using BBHelper's current Activity instead of the weak reference.
                IEshopFreeTry eshopFreeTry = FreeTryManager.get().getFreeTryImp(goods.getGoodsId());
                if (eshopFreeTry.getType() == -1) {
                    /*无试玩类型，直接支付*/
                    EshopAnalyse analyse = new EshopAnalyse(true,
                            goods.getPayEvent("商城首页"),
                            goods.getClickFeedbackAction(""),
                            goods.getAioInfo()
                    );
                    EshopPayManager.get().toPay(BBHelper.getCurActivity(), payDataBean, analyse, true);
                } else {
                    // afterReward is only registered when freeTry returns true and pay data
                    // exists; its lambda runs later and, on success, marks the unlock, records it
                    // and finishes the page.
                    boolean isSucceed = eshopFreeTry.freeTry(goods.getGoodsId());
                    if (isSucceed && payDataBean != null) {
                        eshopFreeTry.afterReward(goods.getGoodsId(), payDataBean.getModuleId(), isSuccess -> {
                            if (isSuccess) {
                                isUnLockSuccess = true;
                                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("跳转成功"));
                                destroy();
                            }
                            // Returns null to satisfy the Function1 return type; the result is not
                            // used.
                            return null;
                        });
                    }
                }
            }
            break;
            default:
                // Unknown states are only logged, so the user sees no response.
                EshopLogUtil.logException(new Exception("未知的商品状态"));
                break;
        }
    }

    /**
     * Unlike banner clicks, this has no double-click guard; the sound and click events are
     * recorded on every call.
     */
    @Override
    public void onGoodsClick(int state, String moduleId, GoodsData goods, View view) {
        EshopSoundManager.INSTANCE.playClick(BBHelper.getAppContext());
        SharjahEventManager.get().recordHomeItemClick(goods.getClickEvent("图片"));
        EshopAioManager.recordHomeItemClick(goods.getAioInfo(), "图片");
        switch (state) {
            case 1: {/*限免*/
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "限免");
                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("限免"));
                // The detail view opens only when a view is passed, while the feedback event is
                // recorded either way.
                if (view != null) goDetailView(goods.getGoodsId(), goods.getModuleId(), view);
            }
            break;
            case 5: {/*版本号不匹配*/
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "商品版本不匹配");
                SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("商品版本不匹配"));
                ToastUtil.showToastShort(R.string.eshop_version_error);
            }
            break;
            default: {/*其他*/
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "进入详情");
                SharjahEventManager.get().recordHomeItemClickFeedback(
                        goods.getClickFeedbackAction("进入详情"));
                if (view != null) goDetailView(goods.getGoodsId(), goods.getModuleId(), view);
            }
            break;
        }
    }

    /**
     * Menu handlers share one pattern: a double-click guard, the sound, a log line, then a forward
     * to the host with the weakly held Activity, which may be null.
     */
    @Override
    public void onRestorePurchases() {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        EshopSoundManager.INSTANCE.playClick(BBHelper.getAppContext());
        EshopLogUtil.d(TAG, "onRestorePurchases");
        if (callback != null) {
            callback.onRestorePurchases(weakReference.get());
        }
    }

    @Override
    public void onUserFeedback() {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        EshopSoundManager.INSTANCE.playClick(BBHelper.getAppContext());
        EshopLogUtil.d(TAG, "onUserFeedback");
        if (callback != null) {
            callback.onUserFeedback(weakReference.get());
        }
    }

    @Override
    public void onTransactionRecord() {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        EshopSoundManager.INSTANCE.playClick(BBHelper.getAppContext());
        EshopLogUtil.d(TAG, "onTransactionRecord");
        if (callback != null) {
            // Same as the other menu handlers, with false passed as the second argument.
            callback.onTransactionRecord(weakReference.get(), false);
        }
    }

    @Override
    public void onPrivacyPolicy() {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        EshopSoundManager.INSTANCE.playClick(BBHelper.getAppContext());
        EshopLogUtil.d(TAG, "onPrivacyPolicy");
        if (callback != null) {
            callback.onPrivacyPolicy(weakReference.get());
        }
    }

    @Override
    public void onTermsOfService() {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        EshopSoundManager.INSTANCE.playClick(BBHelper.getAppContext());
        EshopLogUtil.d(TAG, "onTermsOfService");
        if (callback != null) {
            callback.onTermsOfService(weakReference.get());
        }
    }

    /**
     * Lets the host check after the page closes whether an unlock happened.
     */
    public boolean isUnLockSuccess() {
        return isUnLockSuccess;
    }

    public void setUnLockSuccess(boolean unLockSuccess) {
        isUnLockSuccess = unLockSuccess;
    }

    /**
     * Called by onGoodsClick only with a non-null view; the body here is empty.
     */
    public void goDetailView(String goodsId, String moduleId, View view) {
    }


    private static volatile UiCallbackImp instance;

    /**
     * Any exception while finishing, including the NullPointerException from a collected
     * reference, is caught and logged, so calling this again after the page is gone does no harm.
     */
    public void destroy() {
        try {
            if (weakReference != null) {
                weakReference.get().finish();
            }
        } catch (Exception e) {
            EshopLogUtil.test(TAG + ":safeFinish_" + e.getMessage());
        }
    }

    /**
     * Records a close event whose fields are all null apart from the label, then finishes the
     * Activity BBHelper reports as current, not the weakly held one.
     */
    @Override
    public void onClose() {
        SharjahEventManager.get().recordHomeItemClickFeedback(
                new SharjahEvent(null, null, null, null, "关闭页面",
                        null, null, null,
                        null, null, null, null, null));
        EshopAioManager.recordHomeItemClickFeedback(null,"关闭页面");
        BBHelper.getCurActivity().finish();
    }
}
