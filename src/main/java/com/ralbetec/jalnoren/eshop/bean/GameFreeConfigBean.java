/*
 * Free-trial settings the game passes in for one goods item: unlock type, lock state, play limits,
 * props needed and an optional unlock-time tip.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 游戏传入的免费试玩配置，unlockType：0 不支持，1 直接免费，2 广告，3 道具
 */
public class GameFreeConfigBean {
    private String goodsId;
    private int unlockType;
    /**
     * freeType starts at -1 rather than 0.
     */
    private int freeType = -1;
    /**
     * Starts true, so an item whose config leaves out this value reads as locked. The other counts
     * and flags start at 0 or false.
     */
    private boolean isLocked = true;
    private int maxFreePlay;
    private int usedTimes;
    private int needPropsNum;
    private boolean showUnlockTimeTips;
    private String unlockTimeTips;

    public String getGoodsId() {
        return goodsId;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public int getFreeType() {
        return freeType;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public int getMaxFreePlay() {
        return maxFreePlay;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public int getNeedPropsNum() {
        return needPropsNum;
    }

    public boolean isShowUnlockTimeTips() {
        return showUnlockTimeTips;
    }

    public String getUnlockTimeTips() {
        return unlockTimeTips;
    }
}
