/*
 * Mutable record of one system download: its id, a key, an ad type, the URL and a removed flag,
 * with plain accessors and no logic.
 */
package com.jalnoren.utils.downloadutils;

/**
 * 描述：一条系统下载任务的信息
 */
public class BBDownloadPo {

    /**
     * Only setId exists for the id.
     */
    private long id;
    private String key;
    private String adType;
    private String url;
    /** 已处理（移出监听） */
    private boolean remove;

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }
}
