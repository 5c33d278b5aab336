/*
 * Response holder with a status string and a list of notification entries, either of which may be
 * null.
 */
package com.jalnoren.plugin.notification.bean;

import java.util.List;

/**
 * 推送通知接口返回
 */
public class NotifyBean {
    private String status;
    private List<NotifyInfo> data;

    public String getStatus() {
        return status;
    }

    public List<NotifyInfo> getData() {
        return data;
    }
}
