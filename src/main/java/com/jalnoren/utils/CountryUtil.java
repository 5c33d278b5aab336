/*
 * Tells whether the device's default locale names a country in the fixed EU, EEA, UK, Switzerland
 * and US list.
 */
package com.jalnoren.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按系统地区判断国家
 */
public class CountryUtil {

    /** 欧盟、欧洲经济区、英国、瑞士和美国 */
    private static final List<String> EUROPE_OR_US = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI",
            "ES", "SE", "IS", "LI", "NO", "GB", "CH", "US");

    public static boolean isEuropeOrUS() {
        // The region comes from the default Locale, not the SIM or network, so a locale without a
        // country, whose code is "", returns false.
        return EUROPE_OR_US.contains(Locale.getDefault().getCountry().toUpperCase(Locale.US));
    }
}
