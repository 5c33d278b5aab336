/*
 * Getter-only holder for one notification: the target app's key and name, the click type and link,
 * and the title and intro text. All are strings and may be null.
 */
package com.jalnoren.plugin.notification.bean;

/**
 * 一条推送：推荐的应用及点击行为（type 0 打开应用 1 下载 2 跳转网页）
 */
public class NotifyInfo {
    private String appKey;
    private String type;
    private String link;
    private String appName;
    private String title;
    private String intro;

    public String getAppKey() {
        return appKey;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }
}
