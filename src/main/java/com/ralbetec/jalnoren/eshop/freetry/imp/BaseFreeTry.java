/*
 * Base for free-try implementations that keeps the goods' GameFreeConfigBean; reward counts as
 * enabled only when a config is present and reports itself locked.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.IEshopFreeTry;

/**
 * 免费试玩实现的基类，保存该商品的试玩配置
 */
public abstract class BaseFreeTry implements IEshopFreeTry {
    protected GameFreeConfigBean dataSet;

    public BaseFreeTry(GameFreeConfigBean dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public boolean isRewardEnable() {
        return dataSet != null && dataSet.isLocked();
    }
}
