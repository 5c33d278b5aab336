/*
 * Static helpers for header parameters. A process-wide volatile flag is toggled through its
 * setter. mapToString flattens a map into key=value text, and BaseHeader encrypts that text.
 */
package com.ralbetec.jalnoren.network.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * header参数工具
 */
public class Header {

    /**
     * 是否屏蔽设备信息的采集
     */
    private static volatile boolean shieldedInformationAcquisition;

    public static void setShieldedInformationAcquisition(boolean enable) {
        shieldedInformationAcquisition = enable;
    }

    public static boolean isShieldedInformationAcquisition() {
        return shieldedInformationAcquisition;
    }

    /**
     * 把参数拼成 key=value&key=value
     *
     * @param urlEncode 是否对value做URL编码
     * @param params    参数，值为空的跳过
     * @param sort      是否按key排序
     */
    public static String mapToString(boolean urlEncode, Map<String, String> params, boolean sort) {
        // A null map yields an empty string.
        if (params == null) {
            return "";
        }
        Map<String, String> map = params;
        if (sort) {
            // TreeMap sorts keys in natural String order and rejects null keys, which is why null
            // keys are filtered out while copying.
            map = new TreeMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            // Only null keys or values are skipped. An empty-string value still produces a pair:
            // {a=1, b=""} gives a=1&b=.
            if (entry.getKey() == null || value == null) {
                continue;
            }
            if (urlEncode) {
                try {
                    // URLEncoder turns a space into +, so "a b" becomes a+b. UTF-8 is a required
                    // charset, so the exception is not expected in practice.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            pairs.add(entry.getKey() + "=" + value);
        }
        StringBuilder sb = new StringBuilder();
        for (String pair : pairs) {
            // The separator goes only between pairs, so two pairs give a=1&b=2 with no trailing &.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair);
        }
        return sb.toString();
    }
}
