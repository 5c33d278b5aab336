/*
 * Holds appearance settings as plain strings: button images, the tag icons for goods, a navigator
 * colour, and two nested groups kept in indexConfig and goodsDetailConfig. Beyond getters and
 * setters there is no logic, so the only rules are the defaults. Each String starts as an empty
 * string, and both nested beans are created together with the outer one. Chained reads such as
 * getIndexConfig().getBgImg() therefore return a value on a fresh instance, and only fail once a
 * setter has been handed null.
 */
package com.ralbetec.jalnoren.eshop.bean.config;

/**
 * Mutable bean whose only constructor is the implicit public no-argument one, so a mapper can
 * create it and then fill fields one at a time. None of the setters checks its argument.
 */
public class CommonConfigBean {
    /**
     * Like every String field in this class, this starts as an empty string rather than null, so a
     * bean that nothing has filled still returns non-null values.
     */
    private String returnBtnImg = "";
    private String vipBtnImg = ""; // 会员首页按钮图
    private String closeBtnImg = "";
    private String discountTagIcon = "";// 角标（折扣标签图）
    private String boughtTagIcon = "";// 已购买标签图
    private String newTagIcon = "";// 新品标签图
    private String hotTagIcon = "";// 热销标签图
    private String freeTagIcon = "";// 免费标签图
    private String trialTagIcon = "";// 试看标签图
    /**
     * No format is enforced here. The value comes back from the getter exactly as it was stored.
     */
    private String navigatorSpanColor = "";

    /**
     * Created eagerly along with the outer bean, so getIndexConfig() returns an object rather than
     * null on a new instance.
     */
    private HomeConfigBean indexConfig = new HomeConfigBean();
    /**
     * Created eagerly for the same reason as indexConfig.
     */
    private DetailConfigBean goodsDetailConfig = new DetailConfigBean();

    public String getReturnBtnImg() {
        return returnBtnImg;
    }

    public void setReturnBtnImg(String returnBtnImg) {
        this.returnBtnImg = returnBtnImg;
    }

    public String getVipBtnImg() {
        return vipBtnImg;
    }

    public void setVipBtnImg(String vipBtnImg) {
        this.vipBtnImg = vipBtnImg;
    }

    public String getCloseBtnImg() {
        return closeBtnImg;
    }

    public void setCloseBtnImg(String closeBtnImg) {
        this.closeBtnImg = closeBtnImg;
    }

    public String getDiscountTagIcon() {
        return discountTagIcon;
    }

    public void setDiscountTagIcon(String discountTagIcon) {
        this.discountTagIcon = discountTagIcon;
    }

    public String getBoughtTagIcon() {
        return boughtTagIcon;
    }

    public void setBoughtTagIcon(String boughtTagIcon) {
        this.boughtTagIcon = boughtTagIcon;
    }

    public String getNewTagIcon() {
        return newTagIcon;
    }

    public void setNewTagIcon(String newTagIcon) {
        this.newTagIcon = newTagIcon;
    }

    public String getHotTagIcon() {
        return hotTagIcon;
    }

    public void setHotTagIcon(String hotTagIcon) {
        this.hotTagIcon = hotTagIcon;
    }

    public String getFreeTagIcon() {
        return freeTagIcon;
    }

    public void setFreeTagIcon(String freeTagIcon) {
        this.freeTagIcon = freeTagIcon;
    }

    public String getTrialTagIcon() {
        return trialTagIcon;
    }

    public void setTrialTagIcon(String trialTagIcon) {
        this.trialTagIcon = trialTagIcon;
    }

    public String getNavigatorSpanColor() {
        return navigatorSpanColor;
    }

    public void setNavigatorSpanColor(String navigatorSpanColor) {
        this.navigatorSpanColor = navigatorSpanColor;
    }

    /**
     * Returns the stored instance itself, not a copy, so setters called on the result change the
     * state of this bean directly.
     */
    public HomeConfigBean getIndexConfig() {
        return indexConfig;
    }

    /**
     * Replaces the whole nested group rather than merging into it. A null argument is stored as
     * is, and a later chained read through getIndexConfig() would then throw NullPointerException.
     */
    public void setIndexConfig(HomeConfigBean indexConfig) {
        this.indexConfig = indexConfig;
    }

    public DetailConfigBean getGoodsDetailConfig() {
        return goodsDetailConfig;
    }

    /**
     * Same rule as setIndexConfig: the previous DetailConfigBean is dropped rather than merged,
     * and null is kept.
     */
    public void setGoodsDetailConfig(DetailConfigBean goodsDetailConfig) {
        this.goodsDetailConfig = goodsDetailConfig;
    }

    /**
     * Static nested class, so it can be built without an outer instance and then passed to
     * setIndexConfig.
     */
    public static class HomeConfigBean {
        private String bgImg = "";
        private String bgColor = "";

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }

    /**
     * Group held in goodsDetailConfig. As in the outer class, each String field defaults to an
     * empty string and no setter validates its input.
     */
    public static class DetailConfigBean {
        private String leftBgImg = "";//图片
        /**
         * The spelling Bbg is shared by the field and by getLeftBbgColor and setLeftBbgColor, so a
         * mapper matching by name sees the property leftBbgColor. Renaming only one side would
         * break that match.
         */
        private String leftBbgColor = "";//字符串
        private String rightBgColor = "";
        private String previewBtnImg = "";
        private String previewBtnTxtColor = "";
        private String goodsTitleColor = "";
        private String linePriceTxtColor = "";
        private String priceTxtColor = "";
        private String descriptionTxtColor = "";
        private String buyBtnIcon = "";
        private String buyBtnColor = "";
        private String discountBtnIcon = "";
        private String discountBtnColor = "";
        private String adBtnIcon = "";
        private String adBtnColor = "";
        private String trialBtnIcon = "";
        private String trialBtnColor = "";
        private String enterBtnIcon = "";
        private String enterBtnColor = "";
        private String limitFreeBtnIcon = "";
        private String limitFreeBtnColor = "";
        private String groupBuyDescColor = "";
        private String spanColor = "";
        private String shadowColor = "";
        /**
         * Boxed Boolean rather than boolean, so it starts as false but can later hold null.
         * Callers that unbox what the getter returns, for example in an if test, would get
         * NullPointerException in that case.
         */
        private Boolean previewShowSubscribe = false;

        public Boolean getPreviewShowSubscribe() {
            return previewShowSubscribe;
        }

        /**
         * Accepts null as well as true or false and stores it unchanged.
         */
        public void setPreviewShowSubscribe(Boolean previewShowSubscribe) {
            this.previewShowSubscribe = previewShowSubscribe;
        }

        public String getLeftBgImg() {
            return leftBgImg;
        }

        public void setLeftBgImg(String leftBgImg) {
            this.leftBgImg = leftBgImg;
        }

        public String getLeftBbgColor() {
            return leftBbgColor;
        }

        public void setLeftBbgColor(String leftBbgColor) {
            this.leftBbgColor = leftBbgColor;
        }

        public String getRightBgColor() {
            return rightBgColor;
        }

        public void setRightBgColor(String rightBgColor) {
            this.rightBgColor = rightBgColor;
        }

        public String getPreviewBtnImg() {
            return previewBtnImg;
        }

        public void setPreviewBtnImg(String previewBtnImg) {
            this.previewBtnImg = previewBtnImg;
        }

        public String getPreviewBtnTxtColor() {
            return previewBtnTxtColor;
        }

        public void setPreviewBtnTxtColor(String previewBtnTxtColor) {
            this.previewBtnTxtColor = previewBtnTxtColor;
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

        public String getDescriptionTxtColor() {
            return descriptionTxtColor;
        }

        public void setDescriptionTxtColor(String descriptionTxtColor) {
            this.descriptionTxtColor = descriptionTxtColor;
        }

        public String getBuyBtnIcon() {
            return buyBtnIcon;
        }

        public void setBuyBtnIcon(String buyBtnIcon) {
            this.buyBtnIcon = buyBtnIcon;
        }

        public String getBuyBtnColor() {
            return buyBtnColor;
        }

        public void setBuyBtnColor(String buyBtnColor) {
            this.buyBtnColor = buyBtnColor;
        }

        public String getDiscountBtnIcon() {
            return discountBtnIcon;
        }

        public void setDiscountBtnIcon(String discountBtnIcon) {
            this.discountBtnIcon = discountBtnIcon;
        }

        public String getDiscountBtnColor() {
            return discountBtnColor;
        }

        public void setDiscountBtnColor(String discountBtnColor) {
            this.discountBtnColor = discountBtnColor;
        }

        public String getAdBtnIcon() {
            return adBtnIcon;
        }

        public void setAdBtnIcon(String adBtnIcon) {
            this.adBtnIcon = adBtnIcon;
        }

        public String getAdBtnColor() {
            return adBtnColor;
        }

        public void setAdBtnColor(String adBtnColor) {
            this.adBtnColor = adBtnColor;
        }

        public String getTrialBtnIcon() {
            return trialBtnIcon;
        }

        public void setTrialBtnIcon(String trialBtnIcon) {
            this.trialBtnIcon = trialBtnIcon;
        }

        public String getTrialBtnColor() {
            return trialBtnColor;
        }

        public void setTrialBtnColor(String trialBtnColor) {
            this.trialBtnColor = trialBtnColor;
        }

        public String getEnterBtnIcon() {
            return enterBtnIcon;
        }

        public void setEnterBtnIcon(String enterBtnIcon) {
            this.enterBtnIcon = enterBtnIcon;
        }

        public String getEnterBtnColor() {
            return enterBtnColor;
        }

        public void setEnterBtnColor(String enterBtnColor) {
            this.enterBtnColor = enterBtnColor;
        }

        public String getLimitFreeBtnIcon() {
            return limitFreeBtnIcon;
        }

        public void setLimitFreeBtnIcon(String limitFreeBtnIcon) {
            this.limitFreeBtnIcon = limitFreeBtnIcon;
        }

        public String getLimitFreeBtnColor() {
            return limitFreeBtnColor;
        }

        public void setLimitFreeBtnColor(String limitFreeBtnColor) {
            this.limitFreeBtnColor = limitFreeBtnColor;
        }

        public String getGroupBuyDescColor() {
            return groupBuyDescColor;
        }

        public void setGroupBuyDescColor(String groupBuyDescColor) {
            this.groupBuyDescColor = groupBuyDescColor;
        }

        public String getSpanColor() {
            return spanColor;
        }

        public void setSpanColor(String spanColor) {
            this.spanColor = spanColor;
        }

        public String getShadowColor() {
            return shadowColor;
        }

        public void setShadowColor(String shadowColor) {
            this.shadowColor = shadowColor;
        }

        /**
         * The only accessor pair here written setter before getter. Bean mappers match accessors
         * by name, not by position, so the order has no effect.
         */
        public void setGoodsTitleColor(String goodsTitleColor) {
            this.goodsTitleColor = goodsTitleColor;
        }

        public String getGoodsTitleColor() {
            return goodsTitleColor;
        }
    }
}
