/*
 * Holds the payment view of a goods item: ids, prices, type and state codes, free-promotion
 * configs and discount data. The price getters replace a missing value with "0.00" and store it
 * back into the field. isLimitFree checks the remote free config against the current time.
 * isRightUser asks EshopPayManager whether the user type qualifies. The deprecated static
 * converter hands card parsing to PayDataFactory.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsFreeConfigBean;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;

import java.util.ArrayList;
import java.util.List;

public class EshopPayDataBean {

    private String goodId;

    private String moduleId;

    private List<String> moduleIdList;

    private int goodsType;

    private int moduleCount;

    private int payState;

    private String originPrice;

    private String price;

    private String sku;

    private String goodsName;

    private String description;

    private int userType;

    /**
     * Locally supplied free configuration, kept separate from freeConfig; neither limit-free check
     * in this class reads it.
     */
    private GameFreeConfigBean localFreeConfig;

    /**
     * Free-promotion settings used by isLimitFree and isRightUser; when it is null, both return
     * false.
     */
    private GoodsFreeConfigBean freeConfig;

    private boolean localLimitFree;

    private String rxGoodsId;

    private int originGoodsType;

    private List<ProductDetailBean> purchasedDataList;

    private String discountGoodsId;

    /**
     * Starts at -1 instead of 0, so an instance whose discount type was never set can be told
     * apart from type 0.
     */
    private int discountType = -1;


    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Creates and stores an empty list on first access, so callers can add to the returned list
     * directly.
     */
    public List<String> getModuleIdList() {
        if (moduleIdList == null) {
            moduleIdList = new ArrayList<>();
        }
        return moduleIdList;
    }

    public void setModuleIdList(List<String> moduleIdList) {
        this.moduleIdList = moduleIdList;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public String getOriginPrice() {
        // A null or empty originPrice is replaced by "0.00" and written back, so later reads see
        // "0.00" even without a setter call.
        if (TextUtils.isEmpty(originPrice)) {
            originPrice = "0.00";
        }
        return originPrice;
    }

    public GameFreeConfigBean getLocalFreeConfig() {
        return localFreeConfig;
    }

    public void setLocalFreeConfig(GameFreeConfigBean localFreeConfig) {
        this.localFreeConfig = localFreeConfig;
    }

    public GoodsFreeConfigBean getFreeConfig() {
        return freeConfig;
    }

    public void setFreeConfig(GoodsFreeConfigBean freeConfig) {
        this.freeConfig = freeConfig;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getPrice() {
        // Same write-back default as getOriginPrice: an empty price becomes "0.00" and stays that
        // way in the field.
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returns true only when freeConfig exists, its free type is 0, and the current epoch
     * milliseconds fall within [startDate, endDate] inclusive. For example, start 1000 and end
     * 2000 with now 2000 gives true, while now 2001 gives false.
     */
    public boolean isLimitFree() {
        if (freeConfig == null) {
            return false;
        } else {
            // free type 0: time-limited free
            if (freeConfig.getFreeType() != 0) {
                return false;
            }
        }
        long now = System.currentTimeMillis();
        long startTime = freeConfig.getStartDate();
        long endTime = freeConfig.getEndDate();

        return now >= startTime && now <= endTime;
    }


    /**
     * Applies the same null and free-type-0 checks as isLimitFree, but skips the date window. It
     * then passes true and this item's userType to EshopPayManager.isLimitFree.
     */
    public boolean isRightUser() {
        if (freeConfig == null) {
            return false;
        } else {
            if (freeConfig.getFreeType() != 0) {
                return false;
            }
        }
        return EshopPayManager.get().isLimitFree(true, getUserType());
    }


    /**
     * A flag set from outside; it does not depend on freeConfig or on isLimitFree.
     */
    public void setLocalLimitFree(boolean localLimitFree) {
        this.localLimitFree = localLimitFree;
    }

    public boolean isLocalLimitFree() {
        return localLimitFree;
    }

    public String getRxGoodsId() {
        return rxGoodsId;
    }

    public void setRxGoodsId(String rxGoodsId) {
        this.rxGoodsId = rxGoodsId;
    }

    public void setOriginGoodsType(int originGoodsType) {
        this.originGoodsType = originGoodsType;
    }

    public int getOriginGoodsType() {
        return originGoodsType;
    }

    public List<ProductDetailBean> getPurchasedDataList() {
        return purchasedDataList;
    }

    public void setPurchasedDataList(List<ProductDetailBean> purchasedDataList) {
        this.purchasedDataList = purchasedDataList;
    }

    public void setDiscountGoodsId(String discountGoodsId) {
        this.discountGoodsId = discountGoodsId;
    }

    public String getDiscountGoodsId() {
        return discountGoodsId;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getDiscountType() {
        return discountType;
    }


    /**
     * Builds a fresh bean from a card string by creating a data creator from the PayDataFactory
     * singleton and calling its createData.
     */
    @Deprecated
    public static EshopPayDataBean convertFromDetail(String card) {
        return PayDataFactory.get().create().createData(card);
    }

}
