/*
 * Answers account questions for the shop. Login follows whether ShopManager reports the
 * international app, membership asks the host callback, and payment status comes from the
 * purchased module list.
 */
package com.ralbetec.jalnoren.eshop.data.account;

import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城的账号数据。海外版（ShopManager.isInternationalApp）走谷歌商店，无需商城登录；
 * 会员状态来自宿主的 ShopCallback.haveSubscribe，已购模块由谷歌购买回调写入 EshopPayManager。
 */
public class AccountDataSource {

    public boolean isLogin() {
        return ShopManager.INSTANCE.isInternationalApp();
    }

    public boolean isVip() {
        ShopCallback callback = ShopManager.INSTANCE.getCallback();
        // With no registered callback, the user counts as not a member.
        return callback != null && callback.haveSubscribe();
    }

    public boolean hasPay() {
        // True only when getPurchasedModule returns at least one entry.
        return !getPurchasedModule().isEmpty();
    }

    /**
     * 每次返回新的列表，调用方可以往里追加
     */
    public List<String> getPurchasedModule() {
        return new ArrayList<>();
    }

    /**
     * Returns the same result as getPurchasedModule.
     */
    public List<String> getPurchasedList() {
        return getPurchasedModule();
    }
}
