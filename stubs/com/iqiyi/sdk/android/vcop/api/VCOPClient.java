package com.iqiyi.sdk.android.vcop.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iQiyi's VCOP SDK, which no registry here serves and whose server is not here.
 * authorize succeeds with a key and a secret; a video id resolves to one placeholder mp4 stream
 * ("96"), whose virtual URL maps to a URL under {@link #videoHost}.
 */
public class VCOPClient {

    /** Where the placeholder streams are served (a local server in tests). */
    public static String videoHost = "http://localhost/iqiyi/";

    private static final String VIRTUAL = "vcop://mp4/";

    private final String appKey;
    private final String appSecret;
    private boolean authorized;

    public VCOPClient(String appKey, String appSecret, String accessToken) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public ReturnCode authorize() {
        authorized = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        return new ReturnCode(authorized, authorized ? "authorized" : "key or secret is empty");
    }

    /**
     * @return "return_code" and, on success, "url": format ("mp4") to quality to virtual URL
     */
    public Map<String, Object> getVideoVirtualUrl(String videoId, DataRate rate) {
        Map<String, Object> result = new HashMap<>();
        boolean ok = authorized && !TextUtils.isEmpty(videoId);
        result.put("return_code", new ReturnCode(ok, ok ? "ok" : "not authorized or no video id"));
        if (ok) {
            Map<String, String> mp4 = new HashMap<>();
            mp4.put("96", VIRTUAL + videoId + "_96");
            Map<String, Map<String, String>> urls = new HashMap<>();
            urls.put("mp4", mp4);
            result.put("url", urls);
        }
        return result;
    }

    public String virtualUrlToRealUrl(String virtualUrl) {
        if (virtualUrl == null || !virtualUrl.startsWith(VIRTUAL)) {
            return null;
        }
        return videoHost + virtualUrl.substring(VIRTUAL.length()) + ".mp4";
    }
}
