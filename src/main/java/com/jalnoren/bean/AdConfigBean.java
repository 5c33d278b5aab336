/*
 * Response holder with getters only; status and data are filled by field access, and data is null
 * when the response lacks it.
 */
package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * 广告配置接口返回：data 的第一项按广告类型（"1"、"17"、"30"...）给出配置列表
 */
public class AdConfigBean {

    private String status;
    private List<Map<String, List<AdConfigItemBean>>> data;

    public String getStatus() {
        return status;
    }

    public List<Map<String, List<AdConfigItemBean>>> getData() {
        return data;
    }
}
