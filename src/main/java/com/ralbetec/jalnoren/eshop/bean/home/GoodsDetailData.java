/*
 * Models the fieldData object of a goods entry: names and ids, actions, price strings, version
 * range, purchase SKU, module ids, images, price tag and free-play configuration. Prices are kept
 * as strings. getFloatPrice and getFloatOriginPrice parse them and use 0 for anything unparsable,
 * and the two format methods turn whole numbers into display text. Most string fields start as ""
 * so they read as empty rather than null until set.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Des: GoodsDetailData 用于定义后台数据中 fieldData 字段
 */
public class GoodsDetailData {
    private String discountBtnAction = "";// 返回的是跳转类型
    private String previewAction = "";// 返回的是跳转类型

    // 商品单元本身的价格、支付等数据
    private String goodsName = "";
    private String goodsID = "";
    private String price = "";
    private String goodsIcon = "";
    private int goodsType;
    /**
     * Unlike its neighbours it has no initial value, so it stays null unless set; goodsImg and
     * customTagImg behave the same way, and GoodsData.getGoodsImg can then return null.
     */
    private String unionGoodsID;// 联合商品id
    /**
     * Filled from the JSON key original_Price, while the free configuration below comes from the
     * key goodsFreeConfig.
     */
    @SerializedName("original_Price")
    private String originPrice = "";
    @SerializedName("goodsFreeConfig")
    private GoodsFreeConfigBean goodsFreeConfigBean;
    private String goodsImg;
    private int goodsBgImgType;//背景图资源类型

    public String getDiscountBtnAction() {
        return discountBtnAction;
    }

    public void setDiscountBtnAction(String discountBtnAction) {
        this.discountBtnAction = discountBtnAction;
    }

    public String getPreviewAction() {
        return previewAction;
    }

    public void setPreviewAction(String previewAction) {
        this.previewAction = previewAction;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stored exactly as given; parsing and formatting happen only when the value is read.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    // 对象本身的支付 SKU model等数据
    private String moduleID = "";
    private String endVerID = "";
    private String startVerID = "";
    /**
     * The purchase SKU comes from the JSON key inAppProductID.
     */
    @SerializedName("inAppProductID")
    private String sku = "";
    /**
     * Starts as an empty list; the setter replaces it with the list passed in, which may be null.
     */
    private List<String> moduleIDList = new ArrayList<>();

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getEndVerID() {
        return endVerID;
    }

    public void setEndVerID(String endVerID) {
        this.endVerID = endVerID;
    }

    public String getStartVerID() {
        return startVerID;
    }

    public void setStartVerID(String startVerID) {
        this.startVerID = startVerID;
    }

    public String getUnionGoodsID() {
        return unionGoodsID;
    }

    public void setUnionGoodsID(String unionGoodsID) {
        this.unionGoodsID = unionGoodsID;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        this.moduleIDList = moduleIDList;
    }

    public GoodsFreeConfigBean getGoodsFreeConfigBean() {
        return goodsFreeConfigBean;
    }

    public void setGoodsFreeConfigBean(GoodsFreeConfigBean goodsFreeConfigBean) {
        this.goodsFreeConfigBean = goodsFreeConfigBean;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    private String img = "";

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    private String priceTag = "";// 推广 临时、限时、免费

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setGoodsBgImgType(int goodsBgImgType) {
        this.goodsBgImgType = goodsBgImgType;
    }

    public int getGoodsBgImgType() {
        return goodsBgImgType;
    }

    private String customTagImg;//自定义角标

    public String getCustomTagImg() {
        return customTagImg;
    }

    public void setCustomTagImg(String customTagImg) {
        this.customTagImg = customTagImg;
    }

    /**
     * Strings that Integer.parseInt accepts are reformatted through their float value with "%.0f",
     * e.g. "012" becomes "12". Anything parseInt rejects, such as "12.5", "", null or "3000000000"
     * (beyond int range), is returned unchanged from the catch.
     */
    public String getFormatPrice() {
        float floatPrice = getFloatPrice();
        try {
            if (Integer.parseInt(price) - floatPrice == 0) {
                return String.format(Locale.CHINESE, "%.0f", floatPrice);
            } else {
                return String.format(Locale.CHINESE, "%.2f", floatPrice);
            }
        } catch (Exception e) {
            return price;
        }
    }

    /**
     * Applies the same rule as getFormatPrice to originPrice.
     */
    public String getFormatOriginPrice() {
        float originFloatPrice = getFloatOriginPrice();
        try {
            if (Integer.parseInt(originPrice) - originFloatPrice == 0) {
                return String.format(Locale.CHINESE, "%.0f", originFloatPrice);
            } else {
                return String.format(Locale.CHINESE, "%.2f", originFloatPrice);
            }
        } catch (Exception e) {
            return originPrice;
        }
    }

    /**
     * Decimal strings parse directly, e.g. "12.5" gives 12.5. Null, empty or non-numeric text
     * yields 0 instead of an exception, which keeps callers such as isShowOriginPrice and
     * setFormatOriginPrice from throwing on bad prices.
     */
    public float getFloatPrice() {
        float priceFloat;
        try {
            // 有可能是小数
            priceFloat = Float.parseFloat(price);
        } catch (Exception e) {
            priceFloat = 0f;
        }
        return priceFloat;
    }

    /**
     * Parses the same way as getFloatPrice, so an absent original price reads as 0.
     */
    public float getFloatOriginPrice() {
        float priceFloat;
        try {
            // 原价同样可能有小数的存在
            priceFloat = Float.parseFloat(originPrice);
        } catch (Exception e) {
            priceFloat = 0f;
        }
        return priceFloat;
    }
}
