/*
 * Response wrapper where success means status equals the string "1"; a null or any other status
 * fails. isSuccessAndNotEmpty also requires data to be non-null.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * 接口返回：status（"1" 为成功）、info（说明）、data
 */
public class BBResponse<T> {

    private String status;
    private String info;
    private T data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "1".equals(status);
    }

    public boolean isNotEmpty() {
        return data != null;
    }

    public boolean isSuccessAndNotEmpty() {
        return isSuccess() && isNotEmpty();
    }

    public String getResultMessage() {
        return info;
    }
}
