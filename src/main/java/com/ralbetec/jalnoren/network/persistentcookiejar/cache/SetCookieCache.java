/*
 * Backed by a LinkedHashMap, so cookies iterate in insertion order and a replaced cookie keeps its
 * original position.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 内存中的cookie集合，同名、同域、同路径的cookie新的替换旧的
 */
public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public Iterator<Cookie> iterator() {
        // The iterator comes from the map's values view and supports remove, which
        // PersistentCookieJar uses to evict expired cookies.
        return cookies.values().iterator();
    }
}
