/*
 * Holds an ad-algorithm response as a status string and a list of AdDetailBean items, readable
 * only through getters.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 广告算法数据接口返回
 */
public class AlgorithmDataBean {

    private String status;
    private List<AdDetailBean> data;

    public String getStatus() {
        return status;
    }

    public List<AdDetailBean> getData() {
        return data;
    }
}
