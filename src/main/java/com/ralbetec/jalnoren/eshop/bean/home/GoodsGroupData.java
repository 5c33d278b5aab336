/*
 * One home area as parsed: its type code, ids and names, tabs, goods list, style module, header
 * icon, title and style.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import java.util.List;

/**
 * @Des: 首页的一个区域：viewTypeCode 0 导航、1 banner、2 普通商品
 */
public class GoodsGroupData {
    private int viewTypeCode;
    private String areaID;
    private String areaName;
    private String moduleCode;
    private List<GoodsAreaTab> areaTab;
    private List<GoodsData> goodsData;
    private int styleModule;
    private String headerIcon;
    private int titleType;
    private String title;
    private GoodsGroupStyle style;

    public int getViewTypeCode() {
        return viewTypeCode;
    }

    public String getAreaID() {
        return areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    /**
     * Lists are returned as stored and are null when absent.
     */
    public List<GoodsAreaTab> getAreaTab() {
        return areaTab;
    }

    public List<GoodsData> getGoodsData() {
        return goodsData;
    }

    public int getStyleModule() {
        return styleModule;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public int getTitleType() {
        return titleType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Creates an empty style on first access when none was parsed and keeps it. Callers therefore
     * never get null, and later calls return the same object.
     */
    public GoodsGroupStyle getStyle() {
        if (style == null) {
            style = new GoodsGroupStyle();
        }
        return style;
    }
}
