/*
 * Contract for a free-trial option per product id: it reports its FreeTypeType kind and
 * availability, attempts the try, and reports reward completion through a Boolean callback.
 */
package com.ralbetec.jalnoren.eshop.freetry.interfaces;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import kotlin.jvm.functions.Function1;

public interface IEshopFreeTry {
    @interface FreeTypeType{
        int NONE = -1;
        int DIRECT = 1;
        int AD = 2;
        int PROP = 3;
    }

    GameFreeConfigBean dataSet=null;

    int getType();

    boolean freeTry(String productId);
    boolean isSupport();

    boolean isRewardEnable();

    void afterReward(String adType, String productId, Function1<Boolean, Void> listener);
}
