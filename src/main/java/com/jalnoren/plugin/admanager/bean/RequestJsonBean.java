/*
 * Holds a text status and a DomesticDataBean payload. It has no setters, so both fields are filled
 * by reflective deserialization.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.DomesticDataBean;

/**
 * 国内分包广告列表接口返回
 */
public class RequestJsonBean {

    private String status;
    private DomesticDataBean data;

    public String getStatus() {
        return status;
    }

    public DomesticDataBean getData() {
        return data;
    }
}
