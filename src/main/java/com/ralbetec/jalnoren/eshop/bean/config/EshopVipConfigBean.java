/*
 * Groups the settings for member entry points: two VipConfigBean slots of the same shape and one
 * smaller TopVipConfigBean. Unlike the other configuration beans, nothing here is initialised. The
 * three nested getters return null until their setters run, so callers must check each one before
 * reading through it.
 */
package com.ralbetec.jalnoren.eshop.bean.config;

public class EshopVipConfigBean {
    private VipConfigBean indexVip;
    private VipConfigBean detailVip;
    private TopVipConfigBean indexTopVip; // 顶部按钮

    public VipConfigBean getIndexVip() {
        return indexVip;
    }

    public void setIndexVip(VipConfigBean indexVip) {
        this.indexVip = indexVip;
    }

    public VipConfigBean getDetailVip() {
        return detailVip;
    }

    public void setDetailVip(VipConfigBean detailVip) {
        this.detailVip = detailVip;
    }

    public TopVipConfigBean getIndexTopVip() {
        return indexTopVip;
    }

    public void setIndexTopVip(TopVipConfigBean indexTopVip) {
        this.indexTopVip = indexTopVip;
    }

    public static class VipConfigBean {
        /**
         * An int flag, not a boolean, starting at 0. The class places no limit on which numbers it
         * may hold.
         */
        private int isShow; // 是否显示会员入口按钮
        private String bgPic; // 背景图
        private String btnPic; // 按钮图
        private String text;
        private String fontColor;
        private String link;
        /**
         * The accessors drop the is prefix (isShowDefaultText() and setShowDefaultText). A mapper
         * that goes by accessors sees the property showDefaultText, while one that reads fields
         * sees isShowDefaultText. The same split applies to isShowBtnTxt and isAlwaysShow.
         */
        private boolean isShowDefaultText; // 是否显示默认文案，默认不显示
        private boolean isShowBtnTxt; // 是否显示按钮文案 默认false
        private boolean isAlwaysShow; // 是否始终显示 默认是false

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getBgPic() {
            return bgPic;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public String getBtnPic() {
            return btnPic;
        }

        public void setBtnPic(String btnPic) {
            this.btnPic = btnPic;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isShowDefaultText() {
            return isShowDefaultText;
        }

        public void setShowDefaultText(boolean showDefaultText) {
            isShowDefaultText = showDefaultText;
        }

        public boolean isShowBtnTxt() {
            return isShowBtnTxt;
        }

        public void setShowBtnTxt(boolean showBtnTxt) {
            isShowBtnTxt = showBtnTxt;
        }

        public void setAlwaysShow(boolean alwaysShow) {
            isAlwaysShow = alwaysShow;
        }

        public boolean isAlwaysShow() {
            return isAlwaysShow;
        }
    }

    public static class TopVipConfigBean {
        private String img; // 会员入口图片
        /**
         * Here isShow is a boolean with accessors isShow() and setShow, so by accessor the
         * property is named show. In VipConfigBean, by contrast, the int isShow uses getIsShow and
         * setIsShow and keeps the name isShow, so the same key behaves differently in the two
         * classes.
         */
        private boolean isShow;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }
}
