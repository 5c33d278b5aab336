/*
 * Fallback strategy for unsupported, unknown or unresolvable goods: it reports type -1 and no
 * support, refuses every trial, and never invokes rewardFun in afterReward.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import kotlin.jvm.functions.Function1;

/**
 * 不支持试玩
 */
public class DefaultFreeTryImp extends BaseFreeTry {
    public DefaultFreeTryImp(GameFreeConfigBean configBean) {
        super(configBean);
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public boolean isSupport() {
        return false;
    }
    @Override
    public boolean freeTry(String goodsId) {
        return false;
    }

    @Override
    public void afterReward(String goodsId, String moduleId, Function1<Boolean, Void> rewardFun) {

    }
}
