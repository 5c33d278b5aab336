/*
 * Generic wrapper for a response's status, message and payload, read through getters only.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * 家长中心接口的通用返回：status 为 "1" 表示成功，msg 为提示信息
 */
public class BaseRespBean<T> {
    private String status;
    private String msg;
    private T data;

    /**
     * The "1".equals form makes a null status count as failure instead of throwing; "01" also
     * fails.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
