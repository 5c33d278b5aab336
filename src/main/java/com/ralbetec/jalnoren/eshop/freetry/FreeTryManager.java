/*
 * Keeps the per-goods free-trial configs parsed from JSON and a count of props held, and picks a
 * free-try strategy object for a goods id. getFreeTryImp first requires a non-empty goods id that
 * EshopRemoteManager knows. It then looks up that goods' config and maps its unlockType to a
 * direct, prop, ad or default strategy. The strategies read propsTotalNum and configs back through
 * get(). Until setDataSet has loaded data, or after clear, every lookup yields a fresh empty
 * config.
 */
package com.ralbetec.jalnoren.eshop.freetry;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.imp.AdFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.BaseFreeTry;
import com.ralbetec.jalnoren.eshop.freetry.imp.DefaultFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.DirectFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.PropFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 限免策略管理
 */
public class FreeTryManager {
    private static final String TAG = "FreeTryManager";
    /**
     * Final list that setDataSet and clear change in place, so a reference from getGameFreeConfig
     * keeps seeing later updates.
     */
    private final List<GameFreeConfigBean> dataSet;

    /**
     * Only compared against a config's needed props by PropFreeTryImp. It changes only through
     * setPropsTotalNum.
     */
    private int propsTotalNum = 0; //当前手里的道具数量
    /**
     * Volatile so the double-checked lock in get never hands out a half-built instance.
     */
    private static volatile FreeTryManager instance;

    public static FreeTryManager get() {
        if (instance == null) {
            synchronized (FreeTryManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new FreeTryManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so other instances with their own empty list can exist, but the
     * strategies only consult the one from get().
     */
    public FreeTryManager() {
        dataSet = new ArrayList<>();
    }

    public IEshopFreeTry getFreeTryImp(String goodId) {

        if(TextUtils.isEmpty(goodId)){
            return new DefaultFreeTryImp(new GameFreeConfigBean());
        } else {//如果遍历所有list里都找不到则直接返回
            // Goods without a remote product detail get the default strategy whatever their config
            // says.
            if(EshopRemoteManager.INSTANCE.getProductDetailByGoodsId(goodId) == null) {
                return new DefaultFreeTryImp(new GameFreeConfigBean());
            }
        }

        // Never null: an unknown id yields a fresh bean instead.
        GameFreeConfigBean bean = getFreeTryConfigByGoodsId(goodId);
        int unlockType = bean.getUnlockType();
        final BaseFreeTry tryImp;
        // For example, 1 gives DirectFreeTryImp, 3 gives PropFreeTryImp, and 0 or any unlisted
        // value such as 5 gives DefaultFreeTryImp.
        switch (unlockType) {
            case 0://不支持限时免费
                tryImp = new DefaultFreeTryImp(bean);
                break;
            case 1://支持直接免费
                tryImp = new DirectFreeTryImp(bean);
                break;
            case 3://支持道具免费试玩
                tryImp = new PropFreeTryImp(bean);
                break;
            case 2://先判断广告加载，然后决定给哪个广告
                EshopLogUtil.test("广告试玩："+ JsonUtil.toJson(bean));
                // Type 2 becomes an ad strategy only if a callback exists and reports a reward
                // video loaded; otherwise it falls back to the default. The null check comes first
                // so isRewardLoad is never called on a missing callback.
                if(ShopManager.INSTANCE.getCallback() != null && ShopManager.INSTANCE.getCallback().isRewardLoad()){
                    EshopLogUtil.test("广告试玩：广告没加载好，展示成普通的商品样式");
                    tryImp = new AdFreeTryImp(bean);
                } else{
                    tryImp = new DefaultFreeTryImp(bean);
                }
                break;
            default:
                tryImp = new DefaultFreeTryImp(bean);
                break;
        }
        return tryImp;
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    public void setPropsTotalNum(int propsTotalNum) {
        this.propsTotalNum = propsTotalNum;
    }

    /**
     * Old entries are replaced only after a successful, non-null parse. Empty JSON, a null result
     * or a thrown parse error all leave the previous list intact; errors are only printed.
     */
    public void setDataSet(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            List<GameFreeConfigBean> tempList = JsonUtil.fromJson(json, new TypeToken<List<GameFreeConfigBean>>() {
            }.getType());
            if (tempList != null) {
                dataSet.clear();
                dataSet.addAll(tempList);
            }

            EshopLogUtil.e(TAG, "所有限免策略数据据是：" + JsonUtil.toJson(dataSet));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<GameFreeConfigBean> getGameFreeConfig() {
        return dataSet;
    }

    public GameFreeConfigBean getFreeTryConfigByGoodsId(String goodsId) {
        if (dataSet.isEmpty()) {
            return new GameFreeConfigBean();
        }

        // Linear scan where the first match wins if goods ids repeat. TextUtils.equals also treats
        // two nulls as equal.
        for (GameFreeConfigBean bean : dataSet) {
            if (TextUtils.equals(goodsId, bean.getGoodsId())) {
                return bean;
            }
        }
        return new GameFreeConfigBean();
    }

    public void clear() {
        dataSet.clear();
    }
}
