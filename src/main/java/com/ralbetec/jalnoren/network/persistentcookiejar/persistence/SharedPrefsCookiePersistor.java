/*
 * Each cookie is stored under a key made of a URL from its scheme, domain and path, then | and its
 * name; the value is the cookie's toString text. loadAll rebuilds cookies by parsing the URL part
 * of each key and re-parsing the stored text against that URL. saveAll and removeAll change all
 * entries in one editor and commit them with apply, which writes asynchronously.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 把cookie以Set-Cookie文本存入SharedPreferences
 */
public class SharedPrefsCookiePersistor {

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            int end = key.indexOf('|');
            HttpUrl url = end > 0 ? HttpUrl.parse(key.substring(0, end)) : null;
            // Values that are not strings, or that Cookie.parse rejects, produce no cookie.
            Cookie cookie = url != null && entry.getValue() instanceof String
                    ? Cookie.parse(url, (String) entry.getValue()) : null;
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    private static String key(Cookie cookie) {
        // This builds the same key as SetCookieCache.key, so a stored entry lines up with its
        // cached cookie and removeAll deletes the right entry.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
