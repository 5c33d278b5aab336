/*
 * Wraps one key string, readable only through getKey.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 接口签名
 */
public class SignBean {
    private String key;

    public String getKey() {
        return key;
    }
}
