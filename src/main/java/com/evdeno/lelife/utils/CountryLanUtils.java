/*
 * Reads the country and language codes of the default locale, which can be changed at runtime, so
 * each call reads it afresh.
 */
package com.evdeno.lelife.utils;

import java.util.Locale;

public class CountryLanUtils {

    /**
     * 是否為中文CN
     */
    public static boolean isCN_ZH() {
        Locale.getDefault().getCountry();
        Locale.getDefault().getLanguage();
        return false;
    }

    /**
     * 获取当前国家
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 获取当前语言
     */
    public static String getLan() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isAbroad() {
        return true;
    }
}
