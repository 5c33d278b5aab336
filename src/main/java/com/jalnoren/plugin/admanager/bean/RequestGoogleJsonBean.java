/*
 * Holds a text status and a GoogleDataBean payload. It has no setters, so both fields are filled
 * by reflective deserialization.
 */
package com.jalnoren.plugin.admanager.bean;

import com.jalnoren.bean.GoogleDataBean;

/**
 * 国际版分包广告列表接口返回
 */
public class RequestGoogleJsonBean {

    private String status;
    private GoogleDataBean data;

    public String getStatus() {
        return status;
    }

    public GoogleDataBean getData() {
        return data;
    }
}
