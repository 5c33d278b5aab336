/*
 * Plain holder for a page URL and its request headers; setHeaders keeps the given map itself, not
 * a copy.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;

/**
 * 网页请求的地址与header
 */
public class WebData {

    private String url;
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
