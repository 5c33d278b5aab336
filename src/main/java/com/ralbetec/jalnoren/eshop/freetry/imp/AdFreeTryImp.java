/*
 * Strategy for unlock type 2, where a rewarded video unlocks a locked goods item. freeTry checks
 * the lock and remaining plays, starts the video through ShopCallback and subscribes once to the
 * "TAG_KEY_REWARD_RESULT" boolean on RxBus. afterReward stores the goods id, module id and result
 * function. When the event arrives on the main thread, it unlocks through the callback on success,
 * reports the result and drops the subscription. The result reaches rewardFun only if afterReward
 * stored it before the event arrives.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 广告支持试玩
 */
public class AdFreeTryImp extends BaseFreeTry {
    private static final String TAG = "AdFreeTryImp";
    private EshopStateUiBean cacheBean;
    /**
     * rewardFun, goodsId and moduleId are set by afterReward and read by the bus listener.
     */
    private Function1<Boolean, Void> rewardFun;
    private Subscription rewardRx;
    private String goodsId;
    private String moduleId;

    public AdFreeTryImp(GameFreeConfigBean configBean) {
        super(configBean);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean freeTry(String goodsId) {
        // Goods that are not locked need no ad and pass straight away.
        if (!dataSet.isLocked()) {
            return true;
        }
        // For example, maxFreePlay 3 with usedTimes 3 refuses with a toast.
        if (dataSet.getMaxFreePlay() <= dataSet.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        }
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if(callback == null){
            return false;
        }
        // No video is loaded, so it returns false and registers no listener.
        if (callback.isRewardLoad()) {
            callback.showRewordVideo(false,false);
            EshopLogUtil.e(TAG, "播放激励广告");
            // Registered after the video starts. initRewardRx ignores repeat calls while a
            // subscription is pending.
            initRewardRx();
            return true;
        }
        return false;
    }

    @Override
    public void afterReward(String goodsId, String moduleId, Function1<Boolean, Void> rewardFun) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if(callback == null){
            rewardFun.invoke(false);
            return;
        }

        // For unlocked goods it unlocks and answers true at once, without waiting for an ad event.
        if (!dataSet.isLocked()) {
            callback.gameCallback(EshopUnlockBean.create(dataSet,moduleId));
            rewardFun.invoke(true);
            return;
        }

        // For locked goods the answer is deferred: these fields wait for the reward event.
        this.goodsId = goodsId;
        this.rewardFun = rewardFun;
        this.moduleId = moduleId;
    }

    private void initRewardRx() {
        // Prevents a second subscription while one is still waiting.
        if (rewardRx != null) {
            return;
        }
        // Results are delivered on the Android main thread, so callback and rewardFun run there.
        rewardRx = RxBus.get().register("TAG_KEY_REWARD_RESULT", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean rewardRet) {
                        if (rewardFun != null) {
                            ShopCallback callback = ShopManager.INSTANCE.getCallback();
                            if (callback != null && rewardRet) {
                                // Fetches the config again by the stored goods id rather than
                                // using the inherited dataSet.
                                GameFreeConfigBean bean = FreeTryManager.get().getFreeTryConfigByGoodsId(goodsId);
                                callback.preloadRewardVideo();
                                callback.gameCallback(EshopUnlockBean.create(bean,moduleId));
                                // The ids are cleared only after a successful unlock; on failure
                                // they stay.
                                goodsId = "";
                                moduleId = "";
                            }


                            // Passes the raw result, then nulls the function so it fires at most
                            // once.
                            rewardFun.invoke(rewardRet);
                            rewardFun = null;
                        }

                        // One-shot subscription: it ends after the first event, and nulling it
                        // lets the next freeTry register again.
                        try {
                            rewardRx.unsubscribe();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            rewardRx = null;
                        }
                    }
                });
    }
}
