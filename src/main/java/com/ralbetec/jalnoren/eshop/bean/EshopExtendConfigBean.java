/*
 * Describes one entry of the extended-product JSON list, keyed by goods and module id, with a
 * preview flag; getExtendConfigList in EshopConfigBean builds these entries.
 */
package com.ralbetec.jalnoren.eshop.bean;

public class EshopExtendConfigBean {

    private String goodsID = "";

    private String moduleID = "";

    /**
     * Boxed Boolean that starts as false, but the setter accepts null, so callers that unbox it
     * must allow for null.
     */
    private Boolean showPreview = false;

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public Boolean getShowPreview() {
        return showPreview;
    }

    public void setShowPreview(Boolean showPreview) {
        this.showPreview = showPreview;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }
}
