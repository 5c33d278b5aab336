/*
 * Immutable value for one entry of the detail page's side list. Every field is set once in the
 * constructor and is only read back through getters.
 */
package com.ralbetec.jalnoren.eshop.detail.bean;

/**
 * 详情页左侧列表的一项：图片(0) 或视频(1)
 */
public class EshopDetailItemBean {
    private final String image;
    private final String videoUrl;
    /**
     * Stored unchecked, so any int the caller passes comes back unchanged from getItemType.
     */
    private final int itemType;
    private final String goodsId;

    public EshopDetailItemBean(String image, String videoUrl, int itemType, String goodsId) {
        this.image = image;
        this.videoUrl = videoUrl;
        this.itemType = itemType;
        this.goodsId = goodsId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getImage() {
        return image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
