/*
 * Holds one entry of the activity/benefit list. Counts such as readcount and user_count, and
 * video_time, are kept as text, not numbers. Only playtype has a setter, so it is the one field
 * callers can change once the object exists. Every other field is read through getters only.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.List;

/**
 * 活动/福利列表的一项：普通帖子、广告或视频广告
 */
public class ActivityBoonBean {
    private String ad_type;
    /**
     * Kept as text, so callers must parse it before any arithmetic; for example "12" must become
     * 12 first.
     */
    private String readcount;
    private String title_show;
    private String title;
    private String user_count;
    private String img;
    private String type;
    private String id;
    private String url;
    private String postid;
    private String video_time;
    private String appKey;
    private String appName;
    private String video_type;
    private String appSize;
    private int openType;
    private int playtype;
    /**
     * Null when no list was set, not empty, so check before iterating.
     */
    private List<String> user_headimgurl;

    public String getAd_type() {
        return ad_type;
    }

    public String getReadcount() {
        return readcount;
    }

    public String getTitle_show() {
        return title_show;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_count() {
        return user_count;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPostid() {
        return postid;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getVideo_type() {
        return video_type;
    }

    public String getAppSize() {
        return appSize;
    }

    public int getOpenType() {
        return openType;
    }

    public int getPlaytype() {
        return playtype;
    }

    /**
     * The only mutator in the class.
     */
    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public List<String> getUser_headimgurl() {
        return user_headimgurl;
    }
}
