/*
 * Holds the free-play setup of a goods item: a free type, a user tag, a start and end date, and a
 * JSON string of FreeConfigBean entries. setFreeConfig parses that string into freeConfigList
 * sorted ascending by sortIndex, and getFreeConfig(int) searches that cached list.
 * getFreeConfigList instead re-parses the string on every call, sorts it descending and overwrites
 * the cache, so the order getFreeConfig(int) sees depends on which of the two ran last. When Gson
 * fills this bean it sets fields directly, so the list is not built from freeConfigValue until one
 * of these methods runs.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoodsFreeConfigBean {

    /**
     * Parsed form of freeConfig; null until setFreeConfig or getFreeConfigList assigns it, unless
     * deserialisation filled it directly.
     */
    private List<FreeConfigBean> freeConfigList;
    @SerializedName("freeConfigValue")
    private String freeConfig; // {"UnlockTimesType":0,"DemosType":"2","UnlockTimes":5}
    private int freeType;// 免费类型 0 限免，1 免费试玩
    private int userTag;// 用户类型 0 所有账号、1 非 VIP 会员、2 VIP会员
    private long startDate;
    private long endDate;

    public String getFreeConfig() {
        return freeConfig;
    }

    public void setFreeConfig(String freeConfig) {
        this.freeConfig = freeConfig;
        EshopLogUtil.e("setFreeConfig", freeConfig);
        try {
            // Gson turns a null or empty string into null, which is replaced by an empty list here.
            freeConfigList = (List) JsonUtil.fromJson(this.freeConfig, new TypeToken<ArrayList<FreeConfigBean>>() {
            }.getType());
            if (freeConfigList == null) {
                freeConfigList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            freeConfigList = new ArrayList<>();
        }
        // By this point the list is never null, so the ascending sort always has a list to work
        // on; its order decides which entry getFreeConfig(int) returns first.
        setFreeConfigList(freeConfigList);
    }

    public int getFreeType() {
        return freeType;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    public List<FreeConfigBean> getFreeConfigList() {
        // A null or empty string gives a new empty list and leaves the cached list as it was.
        if (TextUtils.isEmpty(freeConfig)) {
            return new ArrayList<>();
        }
        try {
            // Re-parses on each call and overwrites the cache, so changes made to a previously
            // returned list are lost; any parse or sort failure leaves an empty list in the cache.
            freeConfigList = (List) JsonUtil.fromJson(this.freeConfig, new TypeToken<ArrayList<FreeConfigBean>>() {
            }.getType());
            Collections.sort(freeConfigList, new Comparator<FreeConfigBean>() {
                @Override
                public int compare(FreeConfigBean o1, FreeConfigBean o2) {
                    // Descending order: sort indexes 1, 3, 2 come out as 3, 2, 1, the reverse of
                    // setFreeConfigList.
                    return o2.getSortIndex() - o1.getSortIndex();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            freeConfigList = new ArrayList<>();
        }
        return freeConfigList;
    }

    private void setFreeConfigList(List<FreeConfigBean> freeConfigBean) {
        EshopLogUtil.e("setFreeConfigValue", JsonUtil.toJson(freeConfigBean));
        Collections.sort(freeConfigBean, new Comparator<FreeConfigBean>() {
            @Override
            public int compare(FreeConfigBean o1, FreeConfigBean o2) {
                // Ascending order: sort indexes 1, 3, 2 come out as 1, 2, 3.
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        this.freeConfigList = freeConfigBean;
    }

    public FreeConfigBean getFreeConfig(int freeType) {
        // Returns the first entry, in the cached list's current order, whose DemosType maps to
        // freeType, so among duplicate types the last sort applied decides which entry wins; the
        // test uses each entry's own mapping, not the outer freeType field.
        if (freeConfigList == null) return null;
        for (FreeConfigBean item : freeConfigList) {
            if (item.getFreeType() == freeType) {
                return item;
            }
        }
        return null;
    }

    public boolean isLimitFree() {
        // freeType defaults to 0, so a type that was never set reads as limited free.
        return freeType == 0;
    }

    public boolean isFreeTry() {
        return freeType == 1;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public static class FreeConfigBean {

        // 试免的最大次数
        @SerializedName("MaxFreePlay")
        private int maxFreePlay;
        // 限免的时间
        @SerializedName("UnlockTimes")
        private long unlockTimes;
        // 试玩类型
        @SerializedName("DemosType")
        private String demosType;
        // 限免时间类型
        @SerializedName("UnlockTimesType")
        private int unLockTimeType;
        // 排序字段
        @SerializedName("SortIndex")
        private int sortIndex;

        // 兑换道具
        @SerializedName("ExchangeAmount")
        private int exchangeAmount;

        public int getUnLockTimeType() {
            return unLockTimeType;
        }

        public void setUnLockTimeType(int unLockTimeType) {
            this.unLockTimeType = unLockTimeType;
        }

        public int getMaxFreePlay() {
            return maxFreePlay;
        }

        public void setMaxFreePlay(int maxFreePlay) {
            this.maxFreePlay = maxFreePlay;
        }

        public long getUnlockTimes() {
            return unlockTimes;
        }

        public void setUnlockTimes(long unlockTimes) {
            this.unlockTimes = unlockTimes;
        }

        public String getDemosType() {
            return demosType;
        }

        public void setDemosType(String demosType) {
            this.demosType = demosType;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public int getExchangeAmount() {
            return exchangeAmount;
        }

        public void setExchangeAmount(int exchangeAmount) {
            this.exchangeAmount = exchangeAmount;
        }

        public int getFreeType() {
            // Maps "1", "2" and "3" to the same numbers and anything else to -1; a null DemosType
            // makes the string switch throw a NullPointerException.
            switch (demosType) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                case "3":
                    return 3;
            }
            return -1;
        }
    }

    /**
     * Values of the outer freeType field, as tested by isLimitFree and isFreeTry.
     */
    public @interface FREE_TYPE {
        int FREE_TYPE_TRY = 1;// 免费试玩
        int FREE_TYPE_FREE = 0;// 限免
    }

    /**
     * Values for userTag, matching the user types noted on that field.
     */
    public @interface USER_TAG {
        int TAG_ALL = 0;
        int TAG_NOT_MEMBER = 1;
        int TAG_MEMBER = 2;
    }
}
