/*
 * Generic response envelope for calls that return a list, read only through getters.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 接口通用返回：status 为 "1" 表示成功
 */
public class BaseNetBean<T> {
    private String status;
    private String msg;
    private List<T> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Calling equals on the literal makes a null status return false instead of throwing.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }
}
