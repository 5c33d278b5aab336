/*
 * Strategy for unlock type 1, allowing a trial with no ad or props while plays remain. afterReward
 * sends the unlock straight to the game through ShopCallback and reports true.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

/**
 * 直接试玩
 */
public class DirectFreeTryImp extends BaseFreeTry {
    private static final String TAG = "DirectFreeTryImp";
    private EshopStateUiBean cacheBean;
    public DirectFreeTryImp(GameFreeConfigBean configBean) {
        super(configBean);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean  freeTry(String goodsId) {
        // Guards the inherited config before any field is read.
        if (dataSet == null) {
            return false;
        }
        if (!dataSet.isLocked()) {
            return true;
        }

        // For example, maxFreePlay 2 with usedTimes 2 refuses with a toast; usedTimes 1 passes.
        if (dataSet.getMaxFreePlay() <= dataSet.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        }
        return true;
    }

    @Override
    public void afterReward(String goodsId, String moduleId, Function1<Boolean, Void> rewardFun) {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        if(callback == null){
            rewardFun.invoke(false);
            return;
        }

        callback.gameCallback(EshopUnlockBean.create(dataSet,moduleId));
        rewardFun.invoke(true);
    }
}
