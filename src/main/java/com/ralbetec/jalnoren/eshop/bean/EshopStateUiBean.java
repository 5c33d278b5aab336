/*
 * Display settings for a home goods button: its label, text stroke colour and image URLs. The
 * stroke colour has a fixed default. Two methods return drawable resources to use when no image is
 * configured.
 */
package com.ralbetec.jalnoren.eshop.bean;

import com.ralbetec.jalnoren.eshop.R;

/**
 * 首页商品按钮的展示配置，未配置时使用默认按钮图与描边色
 */
public class EshopStateUiBean {
    private String btnText;
    private String homeTextStroke = "#B25A00";
    private String homeLongImg;
    private String homeBtnImg;

    public String getBtnText() {
        return btnText;
    }

    public String getHomeTextStroke() {
        return homeTextStroke;
    }

    public String getHomeLongImg() {
        return homeLongImg;
    }

    public String getHomeBtnImg() {
        return homeBtnImg;
    }

    public int getDefaultHomeLongBtn() {
        return R.drawable.eshop_goods_item_button_short;
    }

    public int getDefaultHomeBtn() {
        return R.drawable.eshop_goods_item_button_short;
    }
}
