/*
 * Carries styling for navigation as a list of entries, each holding background, tag, page-button
 * and selection settings as strings. The static getNavigationConfigBean reads the bean from
 * ConfigManager under a fixed key. When that returns null it falls back to a new instance whose
 * list is empty, so callers never get a null bean. Entry fields start as empty strings except four
 * colours that have hex defaults.
 */
package com.ralbetec.jalnoren.eshop.bean.config;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationConfigBean {
    private List<ConfigBean> styleList = new ArrayList<>();

    public void setStyleList(List<ConfigBean> styleList) {
        this.styleList = styleList;
    }

    public List<ConfigBean> getStyleList() {
        return styleList;
    }

    /**
     * Queries ConfigManager on every call, since nothing is cached in this class. The key string
     * is the only link to the stored value, so changing it changes which entry is read.
     */
    public static NavigationConfigBean getNavigationConfigBean() {
        NavigationConfigBean navigationConfigBean = ConfigManager.getInstance().getConfig(
                "matrix_InAppShop_Navigation",
                null,
                NavigationConfigBean.class);
        // The fallback bean is returned but stored nowhere, so the next call asks ConfigManager
        // again.
        if (navigationConfigBean == null) {
            navigationConfigBean = new NavigationConfigBean();
        }
        return navigationConfigBean;
    }

    /**
     * Each entry is independent of the others. Fields are plain strings, and nothing checks that
     * an image value or a colour value is well formed.
     */
    public static class ConfigBean {
        private String bgImg = ""; // 背景图
        // 商品大浮动条图片背景图
        private String goodsBgImg = "";
        //商品大框标签图
        private String tagImg = "";
        /**
         * Its accessors sit near the end of the class, like those of limitFreeTagImg and
         * trialTagImg, rather than next to the other tag images.
         */
        private String discountTagImg = "";
        //商品大框标签文案色
        private String discountTagTextColor = "";
        //商品大框标签图（热）
        private String hotTagImg = "";
        //商品大框标签图（新）
        private String newTagImg = "";
        //商品大框标签图（限免）
        private String limitFreeTagImg = "";
        //商品大框标签图（试）
        private String trialTagImg = "";
        //商品大框标签图（完）
        private String finishTagImg = "";
        //商品大框标签图（底部利益图片）
        private String bottomTagImg = "";
        //底部利益图片文案色
        private String bottomTagTxtColor = "#FFFFFF";
        //底部利益图片文案对齐方式
        private String bottomTagAlgin = "";
        // 向左翻翻页按钮图
        private String leftPageBtn = "";
        // 向右翻页按钮图
        private String rightPageBtn = "";

        // 已选中的分类背景色
        private String selectedBgColor = "#FF82A8";

        // 已选中的分类文案色
        private String selectedTxtColor = "#FFFFFFFF";

        /**
         * Defaults come in two lengths: six hex digits for bottomTagTxtColor and selectedBgColor,
         * and eight for selectedTxtColor and this field. Any code that parses them has to accept
         * both forms.
         */
        private String unselectTextColor = "#FF677976";

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getGoodsBgImg() {
            return goodsBgImg;
        }

        public void setGoodsBgImg(String goodsBgImg) {
            this.goodsBgImg = goodsBgImg;
        }

        public String getTagImg() {
            return tagImg;
        }

        public void setTagImg(String tagImg) {
            this.tagImg = tagImg;
        }

        public String getDiscountTagTextColor() {
            return discountTagTextColor;
        }

        public void setDiscountTagTextColor(String discountTagTextColor) {
            this.discountTagTextColor = discountTagTextColor;
        }

        public String getHotTagImg() {
            return hotTagImg;
        }

        public void setHotTagImg(String hotTagImg) {
            this.hotTagImg = hotTagImg;
        }

        public String getNewTagImg() {
            return newTagImg;
        }

        public void setNewTagImg(String newTagImg) {
            this.newTagImg = newTagImg;
        }

        public String getFinishTagImg() {
            return finishTagImg;
        }

        public void setFinishTagImg(String finishTagImg) {
            this.finishTagImg = finishTagImg;
        }

        public String getBottomTagImg() {
            return bottomTagImg;
        }

        public void setBottomTagImg(String bottomTagImg) {
            this.bottomTagImg = bottomTagImg;
        }

        public String getBottomTagTxtColor() {
            return bottomTagTxtColor;
        }

        public void setBottomTagTxtColor(String bottomTagTxtColor) {
            this.bottomTagTxtColor = bottomTagTxtColor;
        }

        /**
         * The spelling Algin is the same in the field and in both accessors, so a mapper matching
         * by name expects bottomTagAlgin. Renaming only one side would break that match.
         */
        public String getBottomTagAlgin() {
            return bottomTagAlgin;
        }

        public void setBottomTagAlgin(String bottomTagAlgin) {
            this.bottomTagAlgin = bottomTagAlgin;
        }

        public String getLeftPageBtn() {
            return leftPageBtn;
        }

        public void setLeftPageBtn(String leftPageBtn) {
            this.leftPageBtn = leftPageBtn;
        }

        public String getRightPageBtn() {
            return rightPageBtn;
        }

        public void setRightPageBtn(String rightPageBtn) {
            this.rightPageBtn = rightPageBtn;
        }

        public String getSelectedBgColor() {
            return selectedBgColor;
        }

        public void setSelectedBgColor(String selectedBgColor) {
            this.selectedBgColor = selectedBgColor;
        }

        public String getSelectedTxtColor() {
            return selectedTxtColor;
        }

        public void setSelectedTxtColor(String selectedTxtColor) {
            this.selectedTxtColor = selectedTxtColor;
        }

        public String getUnselectTextColor() {
            return unselectTextColor;
        }

        public void setUnselectTextColor(String unselectTextColor) {
            this.unselectTextColor = unselectTextColor;
        }

        public String getDiscountTagImg() {
            return discountTagImg;
        }

        public void setDiscountTagImg(String discountTagImg) {
            this.discountTagImg = discountTagImg;
        }

        public String getLimitFreeTagImg() {
            return limitFreeTagImg;
        }

        public void setLimitFreeTagImg(String limitFreeTagImg) {
            this.limitFreeTagImg = limitFreeTagImg;
        }

        public String getTrialTagImg() {
            return trialTagImg;
        }

        public void setTrialTagImg(String trialTagImg) {
            this.trialTagImg = trialTagImg;
        }
    }
}
