/*
 * Holds per-product configuration: module and goods ids, reward settings, and raw JSON strings for
 * gift and extended-product settings. The JSON strings are parsed into typed objects only when
 * first requested, and the result is cached in companion fields. getRewardTips turns the reward
 * type and duration into a localized label through the app context's resources. The
 * extended-config getter never returns null, and neither does the sharjah getter, but the gift
 * getter can.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.content.res.Resources;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.eshop.R;

import java.util.ArrayList;
import java.util.List;

public class EshopConfigBean {

    private String moduleId;

    private String goodsId;

    private boolean showReward;

    /**
     * Starts as true, so an instance that never calls setNeedClear reports that clearing is
     * needed.
     */
    private boolean needClear=true;

    /**
     * Expected to hold one of the RewardType constants; any other value makes getRewardTips return
     * an empty string.
     */
    private int rewardType;

    /**
     * Read only by getRewardTips, and only for the MINUTE type, where it fills the minutes
     * placeholder.
     */
    private int  rewardTime;

    private EshopSharjahBean sharjahConfig;

    private String gameGiftConfig;

    /**
     * Raw JSON array text that getExtendConfigList parses into extendConfigList on first use.
     */
    private String gameProductExtendConfig;

    /**
     * Cache for the parsed form of gameProductExtendConfig; while it is non-null, the JSON string
     * is not read again.
     */
    private List<EshopExtendConfigBean> extendConfigList;

    /**
     * Cache for the parsed form of gameGiftConfig; it stays null until a parse succeeds.
     */
    private GameGiftConfigBean giftConfig;

    private int propsTotalNum;

    private String gameFreeConfig;


    private boolean localShowPreview;

    /**
     * Integer codes for rewardType, kept as plain int constants inside an annotation type rather
     * than as an enum.
     */
    @interface RewardType {

        int NONE = 0;
        int FOREVER = 1;
        int DAY = 2;
        int MINUTE = 3;
        int ONCE = 4;

    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public void setShowReward(boolean showReward) {
        this.showReward = showReward;
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    public String getRewardTips() {
        Resources res = BBHelper.getAppContext().getResources();
        switch (rewardType) {
            case RewardType.NONE:
                return "";
            case RewardType.FOREVER:
                return res.getString(R.string.eshop_unlock_forever);
            case RewardType.DAY:
                return res.getString(R.string.eshop_unlock_one_day);
            case RewardType.MINUTE:
                // rewardTime is concatenated with an empty string to pass it as text, so a value
                // of 30 fills the placeholder as "30".
                return res.getString(R.string.eshop_unlock_x_min, rewardTime+"");
            case RewardType.ONCE:
                return  res.getString(R.string.eshop_unlock_one_time);
        }
        // Reached for any rewardType outside 0 to 4, for example 7, which gives an empty tip just
        // like NONE.
        return "";
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    public void setPropsTotalNum(int propsTotalNum) {
        this.propsTotalNum = propsTotalNum;
    }

    public String getGameFreeConfig() {
        return gameFreeConfig;
    }

    public void setGameFreeConfig(String gameFreeConfig) {
        this.gameFreeConfig = gameFreeConfig;
    }

    /**
     * Returns the cached list if there is one; otherwise it parses the JSON string once. If
     * parsing throws or yields null, an empty list is stored, so later calls also return that
     * empty list and do not parse again. Calling setExtendConfigList(null) clears the cache and
     * forces a fresh parse.
     */
    public List<EshopExtendConfigBean> getExtendConfigList() {

        if (extendConfigList != null) {
            return extendConfigList;
        }

        try {
            // Any exception from parsing is caught and printed, so bad JSON never reaches the
            // caller.
            setExtendConfigList(GsonUtils.fromJson(getGameProductExtendConfig(), new TypeToken<ArrayList<EshopExtendConfigBean>>() {}.getType()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (extendConfigList == null) {
            extendConfigList = new ArrayList<>();
        }

        return extendConfigList;
    }

    public void setExtendConfigList(List<EshopExtendConfigBean> extendConfigList) {
        this.extendConfigList = extendConfigList;
    }

    /**
     * Parses gameGiftConfig lazily. Unlike getExtendConfigList, there is no fallback object, so it
     * returns null when parsing fails or yields null, and every later call tries to parse again.
     */
    public GameGiftConfigBean getGiftConfig() {

        if (giftConfig != null) {
            return giftConfig;
        }

        try {
            setGiftConfig(GsonUtils.fromJson(getGameGiftConfig(), GameGiftConfigBean.class));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return giftConfig;
    }

    public void setGiftConfig(GameGiftConfigBean giftConfig) {
        this.giftConfig = giftConfig;
    }

    public boolean isLocalShowPreview() {
        return localShowPreview;
    }

    public void setLocalShowPreview(boolean localShowPreview) {
        this.localShowPreview = localShowPreview;
    }

    /**
     * Creates a default EshopSharjahBean on first access, so callers never get null, even after
     * setSharjahConfig(null).
     */
    public EshopSharjahBean getSharjahConfig() {
        if (sharjahConfig == null) {
            sharjahConfig = new EshopSharjahBean();
        }
        return sharjahConfig;
    }

    public void setSharjahConfig(EshopSharjahBean sharjahConfig) {
        this.sharjahConfig = sharjahConfig;
    }

    public String getGameGiftConfig() {
        return gameGiftConfig;
    }

    public void setGameGiftConfig(String gameGiftConfig) {
        this.gameGiftConfig = gameGiftConfig;
    }

    public String getGameProductExtendConfig() {
        return gameProductExtendConfig;
    }

    public void setGameProductExtendConfig(String gameProductExtendConfig) {
        this.gameProductExtendConfig = gameProductExtendConfig;
    }
}
