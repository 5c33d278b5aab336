/*
 * Locale and carrier helpers built on the Context held by BBModuleManager. When that Context
 * exists they use the app's highest-priority configured locale, and otherwise the JVM default
 * locale. getLanguage maps Traditional Chinese to its own code. getAppLanguage and
 * getAcceptAppLanguage return the full language tag, and getMNC reads the network operator from
 * TelephonyManager.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ralbetec.android.base.BBModuleManager;

import java.util.Locale;

/**
 * 语言、地区工具
 */
public class LanguageUtil {

    /**
     * 应用当前使用的Locale
     */
    private static Locale getAppLocale() {
        Context context = BBModuleManager.getContext();
        if (context != null) {
            // Index 0 is the highest-priority locale in the resource configuration.
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    /**
     * 语言代码，繁体中文为 "zht"
     */
    public static String getLanguage() {
        Locale locale = getAppLocale();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            // Traditional Chinese is detected either by the Hant script or by region. For example,
            // zh-TW, zh-HK, zh-MO and zh-Hant-SG all give "zht", while zh-CN gives "zh".
            if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zht";
            }
        }
        return language;
    }

    /**
     * 应用语言，例如 zh-CN
     */
    public static String getAppLanguage() {
        // For example, language en with country US gives "en-US", and a locale that has only a
        // language gives just that language code.
        return getAppLocale().toLanguageTag();
    }

    /**
     * 请求头Accept-Language的值
     */
    public static String getAcceptAppLanguage() {
        return getAppLanguage();
    }

    /**
     * 运营商代码（MCC+MNC），取不到时为空串
     */
    public static String getMNC() {
        Context context = BBModuleManager.getContext();
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getNetworkOperator();
        // A null operator becomes an empty string, the same result as when there is no Context.
        return operator == null ? "" : operator;
    }
}
