/*
 * Unlock details handed to the game, built only through the two static factories.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 交给游戏的解锁信息（ShopCallback.gameCallback）
 * type：0 会员、1 已购买、2 限免、3 免费试玩
 */
public class EshopUnlockBean {
    private int type;
    private String goodsId;
    private String moduleId;
    private int unlockType;

    public static EshopUnlockBean create(GameFreeConfigBean config, String moduleId) {
        EshopUnlockBean bean = new EshopUnlockBean();
        // Free-trial unlocks always use type 3 and copy the goods id and unlock type from the
        // game's config; moduleId comes from the caller.
        bean.type = 3;
        bean.goodsId = config.getGoodsId();
        bean.moduleId = moduleId;
        bean.unlockType = config.getUnlockType();
        return bean;
    }

    public static EshopUnlockBean createByGoodsId(int type, String goodsId) {
        EshopUnlockBean bean = new EshopUnlockBean();
        bean.type = type;
        bean.goodsId = goodsId;
        // moduleId and unlockType are left unset here, so they read as null and 0.
        return bean;
    }

    public int getType() {
        return type;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getUnlockType() {
        return unlockType;
    }
}
