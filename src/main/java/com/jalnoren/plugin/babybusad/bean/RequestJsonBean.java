/*
 * Wraps the decrypted list reply: a status string and the json packages it lists, each null if
 * absent.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * 广告列表请求（解密后）的返回
 */
public class RequestJsonBean {

    private String status;
    private List<JsonInfoBean> data;

    public String getStatus() {
        return status;
    }

    public List<JsonInfoBean> getData() {
        return data;
    }
}
