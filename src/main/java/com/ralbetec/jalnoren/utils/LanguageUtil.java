/*
 * Picks the language code the app uses: a non-empty value passed to setDefaultLanguage wins, and
 * otherwise the system locale decides, with Chinese split into traditional and simplified.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 当前语言："zh"（简体）、"zht"（繁体）、"ja"、"ko"、"en" 等
 */
public class LanguageUtil {
    private static String defaultLanguage;

    public static void setDefaultLanguage(String language) {
        defaultLanguage = language;
    }

    public static String getLanguage() {
        if (!TextUtils.isEmpty(defaultLanguage)) {
            return defaultLanguage;
        }
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // For example, zh-TW or zh-Hant-SG give "zht" and zh-CN gives "zh"; any other language
        // returns the locale code, such as "en".
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    || "Hant".equals(locale.getScript())) ? "zht" : "zh";
        }
        return language;
    }
}
