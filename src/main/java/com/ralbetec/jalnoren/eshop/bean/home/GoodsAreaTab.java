/*
 * Holds one tab of a home goods area: its id, display name, sort position, group style and the
 * list of GoodsData items under it. It has no logic of its own, and every value goes in and out
 * through the paired getters and setters.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import java.util.List;

/**
 * @Des: TabData
 */
public class GoodsAreaTab {
    private String areaTabID;
    private String areaTabName;
    private int sortIndex;
    private GoodsGroupStyle style;
    /**
     * Starts as an empty string, so getLocalProductPlace returns "" rather than null until a value
     * is set.
     */
    private String localProductPlace = "";//产品位（自定义）

    private List<GoodsData> data;

    public String getAreaTabID() {
        return areaTabID;
    }

    public void setAreaTabID(String areaTabID) {
        this.areaTabID = areaTabID;
    }

    public String getAreaTabName() {
        return areaTabName;
    }

    public void setAreaTabName(String areaTabName) {
        this.areaTabName = areaTabName;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public GoodsGroupStyle getStyle() {
        return style;
    }

    public void setStyle(GoodsGroupStyle style) {
        this.style = style;
    }

    public String getLocalProductPlace() {
        return localProductPlace;
    }

    public void setLocalProductPlace(String localProductPlace) {
        this.localProductPlace = localProductPlace;
    }

    public List<GoodsData> getData() {
        return data;
    }

    public void setData(List<GoodsData> data) {
        this.data = data;
    }
}
