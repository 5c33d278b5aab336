/*
 * Represents one goods item of a home area, combining its own display fields with an optional
 * GoodsDetailData read from the fieldData key. The name, id, SKU, version, image and price getters
 * delegate to that detail object and fall back to "", "0" or 1 when it is null. The title and
 * price setters write through to it only when it is present. Group name, group id, style module,
 * product place and price tag are set locally and feed getAioInfo, getPriceTag and the
 * SharjahEvent builders. The grid size is fixed at 1 by 1.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Des: GoodsData
 */
public class GoodsData implements GridItemSize {
    private String id;
    private String title;
    private String picUrl;
    private String markTag;
    private String dotTag;
    private String dataCode;
    private String areaDataID;
    private int sortIndex;
    // 商品相关：各种细节包含价格、支付sku
    @SerializedName("fieldData")
    private GoodsDetailData goodsDetail;
    // 是否是顶部banner
    private boolean isBanner;
    private String localGroupName;// 所属组的名称(自定义)
    private String localGroupId;// 所属组的id(自定义)
    private int localStyleModule;//Grid 还是 horizontalList
    private String localProductPlace;//产品位（自定义）
    private String localPriceTag;//价格标签自定义展示（免费/限时/临时...）

    public String getAreaDataID() {
        return areaDataID;
    }

    public void setAreaDataID(String areaDataID) {
        this.areaDataID = areaDataID;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 添加后台数据 fieldData 为 null 的情况下,自身title保存
     *
     * @param title title
     */
    public void setTitle(String title) {
        // The title is kept here and also copied into the detail object as its goods name, because
        // getGoodsName and every event builder read the name from there; the copy happens only if
        // the detail is already set, so a detail set afterwards keeps its own name.
        this.title = title;
        if (goodsDetail != null) goodsDetail.setGoodsName(title);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMarkTag() {
        return markTag;
    }

    public void setMarkTag(String markTag) {
        this.markTag = markTag;
    }

    public String getDotTag() {
        return dotTag;
    }

    public void setDotTag(String dotTag) {
        this.dotTag = dotTag;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public GoodsDetailData getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetailData goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setLocalProductPlace(String localProductPlace) {
        this.localProductPlace = localProductPlace;
    }

    public String getLocalProductPlace() {
        return localProductPlace;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setGroupName(String localGroupName) {
        this.localGroupName = localGroupName;
    }

    public void setStyleModule(int localStyleModule) {
        this.localStyleModule = localStyleModule;
    }

    public int getStyleModule() {
        return localStyleModule;
    }

    public void setGroupId(String localGroupId) {
        this.localGroupId = localGroupId;
    }

    public String getGoodsName() {
        return goodsDetail == null ? "" : goodsDetail.getGoodsName();
    }

    public String getGoodsId() {
        return goodsDetail == null ? "" : goodsDetail.getGoodsID();
    }

    public String getAioInfo() {
        if (isBanner) {
            // Goes through getGoodsName like the other getters, so a banner with null detail
            // data gets an empty name here.
            return "大Banner_" + getGoodsName() + "/" + getGoodsId();
        }
        // Non-banner items join the locally set group name and id with the goods name and id, e.g.
        // group "Hot", group id "g1", name "Cup" and goods id "42" give "Hot/g1_Cup/42"; an unset
        // group name or id is concatenated as the text "null".
        return localGroupName + "/" + localGroupId + "_" + getGoodsName() + "/" + getGoodsId();
    }

    public String getStyle() {
        if (isBanner) {
            return "顶部大Banner";
        }
        return "图片";
    }

    public int getGoodImageType() {
        return goodsDetail != null ? goodsDetail.getGoodsBgImgType() : 1;
    }

    public String getVersion() {
        return goodsDetail == null ? "0" : goodsDetail.getStartVerID();
    }

    public String getModuleId() {
        return goodsDetail == null ? "" : goodsDetail.getModuleID();
    }

    public String getSku() {
        return goodsDetail == null ? "" : goodsDetail.getSku();
    }

    public String getGoodsImg() {
        return goodsDetail == null ? "" : goodsDetail.getGoodsImg();
    }


    public void setPrice(String price) {
        // Price setters are dropped silently when there is no detail object, because prices live
        // only in GoodsDetailData.
        if (goodsDetail != null) goodsDetail.setPrice(price);
    }

    public void setOriginPrice(String originPrice) {
        if (goodsDetail != null) goodsDetail.setOriginPrice(originPrice);
    }

    public String getPrice() {
        return goodsDetail != null ? goodsDetail.getFormatPrice() : "";
    }

    public String getOriginPrice() {
        return goodsDetail != null ? goodsDetail.getFormatOriginPrice() : "";
    }

    public String getTagImg() {
        return goodsDetail != null ? goodsDetail.getCustomTagImg() : "";
    }

    public void priceTag(String price) {
        if (goodsDetail != null) goodsDetail.setPriceTag(price);
    }

    /**
     * 解析之前保存的，已经处理过的数据,去掉数字和小点处理只保留文字
     *
     * @param str str
     * @return newStr
     */
    public String parsePriceTag(String str) {
        // Removes whatever getNumber extracted and keeps the text around it, so "Only 12.50 off"
        // becomes "Only  off". When getNumber finds nothing it returns "", and replacing "" with
        // "" leaves the tag unchanged; a null tag makes getNumber return null and the replace call
        // throw a NullPointerException.
        String number = getNumber(str);
        return str.replace(number, "");
    }

    /**
     * 提取字符串中的数字部分
     *
     * @param str str
     * @return newStr
     */
    private String getNumber(String str) {
        try {
            StringBuffer buffer = new StringBuffer();
            // A match needs one or more digits, at least one other character, then one or more
            // digits, and the greedy middle runs to the last digit on the line; "12.50" matches
            // whole, but "5" and "99" do not match at all.
            Pattern compile = Pattern.compile("\\d+.+\\d+");
            Matcher matcher = compile.matcher(str);
            while (matcher.find()) {
                buffer.append(matcher.group());
            }
            //输出字符串
            str = buffer.toString();
        } catch (Exception e) {
            return str;
        }
        return str;
    }

    /**
     * 根据现实的价格和折扣信息,得到原价
     *
     * @param sale
     */
    public void setFormatOriginPrice(long sale) {
        // Derives the original price by applying the current-to-original price ratio to sale and
        // dividing by 1E06F. With price "6" and original "12" the ratio is 0.5, so sale 3000000
        // gives 6.0, stored as "6", and sale 2990000 gives about 5.98, stored as "5.98". Without a
        // detail object the null access is caught and only logged.
        try {
            //折扣比
            float discountRatio = goodsDetail.getFloatPrice() / goodsDetail.getFloatOriginPrice();
            //原价
            float originPrice = sale / discountRatio / 1E06F;
            // A price of 0 with a positive sale makes the result infinite, and both prices at 0
            // make it NaN; in either case the stored original price is left as it was. An original
            // of 0 with a positive price gives a result of 0, which is stored.
            if (Float.isInfinite(originPrice) || Float.isNaN(originPrice)) {
                return;
            }
            if ((float) Math.round(originPrice) - originPrice == 0) {
                goodsDetail.setOriginPrice(String.format(Locale.CHINESE, "%.0f", originPrice));
            } else {
                goodsDetail.setOriginPrice(String.format(Locale.CHINESE, "%.2f", originPrice));
            }
        } catch (Exception e) {
            EshopLogUtil.test("setFormatOriginPrice", e.getMessage());
        }
    }

    public boolean isShowOriginPrice() {
        // The original price is shown only when it is strictly greater than the current price;
        // unparsable prices count as 0, so a missing original price is never shown.
        return goodsDetail != null && goodsDetail.getFloatOriginPrice() > getGoodsDetail().getFloatPrice();
    }

    public void setLocalPriceTag(String localPriceTag) {
        this.localPriceTag = localPriceTag;
    }

    public String getPriceTag() {
        // An unset or empty local tag falls back to the eshop_price_unit string resource from the
        // application context.
        return TextUtils.isEmpty(localPriceTag) ? BBHelper.getAppContext().getString(R.string.eshop_price_unit) : localPriceTag;
    }

    /**
     * 神机商品显示上报
     */
    public SharjahEvent getShowEvent() {
        // Event builders go through the getters, so an item without detail data reports an empty
        // id and name instead of failing.
        return SharjahEvent.CREATE.show(getGoodsId(), getGoodsName(), getStyle());
    }

    /**
     * 神机商品点击上报
     *
     * @param action
     * @return
     */
    public SharjahEvent getClickEvent(String action) {
        // Only the click event carries the product place, which stays null unless
        // setLocalProductPlace was called.
        return SharjahEvent.CREATE.click(getLocalProductPlace(), getGoodsId(), getGoodsName(), getStyle(), action);
    }

    /**
     * 图标点击反馈
     *
     * @param action
     * @return
     */
    public SharjahEvent getClickFeedbackAction(String action) {
        return SharjahEvent.CREATE.clickFeedback(getGoodsId(), getGoodsName(), action);
    }


    /**
     * 神机商品支付上报
     */
    public SharjahEvent getPayEvent(String action) {
        return SharjahEvent.CREATE.pay(getGoodsId(), getGoodsName(), getStyle(), action);
    }

    public @interface DataCode {
        /**
         * 内购商品的code
         */
        String GOODS_INFO = "InAppGoodsInfo";

        /**
         * 链接的code
         */
        String URL_INFO = "UrlInfo";
    }

    @Override
    public int getWidth() {
        return 1;
    }

    @Override
    public int getHeight() {
        return 1;
    }
}
