/*
 * Strategy for unlock type 3, where enough held props unlock a locked goods item. The held count
 * comes from FreeTryManager's propsTotalNum and is compared with the config's getNeedPropsNum.
 * freeTry and isRewardEnable use that comparison, and afterReward checks it again before sending
 * the unlock through ShopCallback. The prop count is only compared here, never changed.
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
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

/**
 * 道具支持试玩
 */
public class PropFreeTryImp extends BaseFreeTry {
    private static final String TAG = "PropFreeTryImp";
    private EshopStateUiBean cacheBean;

    public PropFreeTryImp(GameFreeConfigBean configBean) {
        super(configBean);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    /**
     * 道具免费试玩
     *
     * @return true表示成功，false表示失败
     */
    @Override
    public boolean freeTry(String goodsId) {
        if (dataSet == null) {
            return false;
        }

        // Computed before the lock check, but used only for locked goods. For example, holding 2
        // props with 3 needed gives false.
        final boolean isRewardEnable = FreeTryManager.get().getPropsTotalNum() >= dataSet.getNeedPropsNum();
        if (!dataSet.isLocked()) {
            return true;
        }

        if (dataSet.getMaxFreePlay() <= dataSet.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;

        } else if (!isRewardEnable) {
            // The shortage toast shows only when plays remain, so an exhausted trial shows only
            // the end-of-trial toast.
            ToastUtil.showToastShort(R.string.eshop_insufficient_prop);
        }
        return isRewardEnable;
    }

    @Override
    public void afterReward(String goodsId, String moduleId, Function1<Boolean, Void> rewardFun) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if(callback == null){
            rewardFun.invoke(false);
            return;
        }

        // Unlocked goods are unlocked without any prop check.
        if (!dataSet.isLocked()) {
            callback.gameCallback(EshopUnlockBean.create(dataSet,moduleId));
            rewardFun.invoke(true);
            return;
        }
        //当前手中的道具不够
        if (dataSet.getNeedPropsNum() > FreeTryManager.get().getPropsTotalNum()) {
            rewardFun.invoke(false);
            return;
        }

        callback.gameCallback(EshopUnlockBean.create(dataSet,moduleId));
        rewardFun.invoke(true);
    }

    @Override
    public boolean isRewardEnable() {
        // Requires both enough props and a locked item, so unlocked goods report false however
        // many props are held.
        return FreeTryManager.get().getPropsTotalNum() >= dataSet.getNeedPropsNum() && dataSet.isLocked();
    }
}
