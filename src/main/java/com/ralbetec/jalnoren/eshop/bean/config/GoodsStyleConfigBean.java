/*
 * Holds a list of style entries, each a set of image and colour strings for one item in a goods
 * list. The list starts empty, and the getter hands back the stored list itself, so callers that
 * add to it or clear it change this bean. setStyleList swaps the reference without copying and
 * accepts null, after which getStyleList returns null.
 */
package com.ralbetec.jalnoren.eshop.bean.config;

import java.util.ArrayList;
import java.util.List;

public class GoodsStyleConfigBean {
    /**
     * With an empty ArrayList as the default, a bean that nothing has filled yields an empty list,
     * so a loop over getStyleList() simply does nothing.
     */
    private List<ConfigBean> styleList = new ArrayList<>();

    public List<ConfigBean> getStyleList() {
        return styleList;
    }

    public void setStyleList(List<ConfigBean> styleList) {
        this.styleList = styleList;
    }

    /**
     * Unlike the list, none of these fields has a default: each String is null until it is set.
     * Readers must check for null here, whereas the String fields of CommonConfigBean start
     * non-null. The setters store whatever they are given, null included.
     */
    public static class ConfigBean {
        private String headerIcon; // 商品列表：头标签图（单个）
        private String headerBgColor; //商品列表：头标签背景色（单个）
        private String headerBorderColor; //商品列表：头标签外边框色（单个）
        private String headerTxtColor;//商品列表：头标签文案色（单个）
        private String headerTxtBorderColor; //商品列表：头标签文案勾边色（单个）
        private String bigBgImg; // 商品列表：单个浮动条背景图（大框）图片
        private String smallBgImg; // 商品列表：小框背景图图片

        /**
         * Shares its name with linePriceTxtColor in CommonConfigBean.DetailConfigBean but is a
         * separate field with no link between them, so setting one leaves the other unchanged.
         */
        private String linePriceTxtColor; // 商品列表：原价文案色（单个）色值
        private String priceTxtColor; // 商品列表：金额色（单个） 色值
        private String buyBtnColor;// 商品列表：购买类按钮文案色（单个）色值
        private String boughtBtnIcon; // 商品列表：已购买按钮（单个）图片
        private String boughtBtnColor;// 商品列表：已购买文案色（单个）色值

        /**
         * Follows the same plain getter and setter pattern as the fields above and is likewise
         * null until set.
         */
        private String goodsNameColor;

        public String getHeaderIcon() {
            return headerIcon;
        }

        public void setHeaderIcon(String headerIcon) {
            this.headerIcon = headerIcon;
        }

        public String getHeaderBgColor() {
            return headerBgColor;
        }

        public void setHeaderBgColor(String headerBgColor) {
            this.headerBgColor = headerBgColor;
        }

        public String getHeaderBorderColor() {
            return headerBorderColor;
        }

        public void setHeaderBorderColor(String headerBorderColor) {
            this.headerBorderColor = headerBorderColor;
        }

        public String getHeaderTxtColor() {
            return headerTxtColor;
        }

        public void setHeaderTxtColor(String headerTxtColor) {
            this.headerTxtColor = headerTxtColor;
        }

        public String getHeaderTxtBorderColor() {
            return headerTxtBorderColor;
        }

        public void setHeaderTxtBorderColor(String headerTxtBorderColor) {
            this.headerTxtBorderColor = headerTxtBorderColor;
        }

        public String getBigBgImg() {
            return bigBgImg;
        }

        public void setBigBgImg(String bigBgImg) {
            this.bigBgImg = bigBgImg;
        }

        public String getSmallBgImg() {
            return smallBgImg;
        }

        public void setSmallBgImg(String smallBgImg) {
            this.smallBgImg = smallBgImg;
        }

        public String getLinePriceTxtColor() {
            return linePriceTxtColor;
        }

        public void setLinePriceTxtColor(String linePriceTxtColor) {
            this.linePriceTxtColor = linePriceTxtColor;
        }

        public String getPriceTxtColor() {
            return priceTxtColor;
        }

        public void setPriceTxtColor(String priceTxtColor) {
            this.priceTxtColor = priceTxtColor;
        }

        public String getBuyBtnColor() {
            return buyBtnColor;
        }

        public void setBuyBtnColor(String buyBtnColor) {
            this.buyBtnColor = buyBtnColor;
        }

        public String getBoughtBtnIcon() {
            return boughtBtnIcon;
        }

        public void setBoughtBtnIcon(String boughtBtnIcon) {
            this.boughtBtnIcon = boughtBtnIcon;
        }

        public String getBoughtBtnColor() {
            return boughtBtnColor;
        }

        public void setBoughtBtnColor(String boughtBtnColor) {
            this.boughtBtnColor = boughtBtnColor;
        }

        public String getGoodsNameColor() {
            return goodsNameColor;
        }

        public void setGoodsNameColor(String goodsNameColor) {
            this.goodsNameColor = goodsNameColor;
        }
    }
}
