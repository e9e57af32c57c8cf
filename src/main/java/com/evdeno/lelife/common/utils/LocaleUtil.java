/*
 * Maps the app resources' first locale, or the JVM default, onto the wristband's language enum by
 * ISO language code, with one extra split for Chinese.
 */
package com.evdeno.lelife.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import lib.tjd.tjd_data_lib.enums.wristband.WristbandLangEnum;

/**
 * The app's language as the wristband names it: the watch's menus follow the phone.
 */
public class LocaleUtil {

    /**
     * Only static lookups are offered, so no instances are made.
     */
    private LocaleUtil() {
    }

    /**
     * The wristband language of the app's current locale; English when the watch has no such
     * language.
     */
    public static WristbandLangEnum getLangEnum(Context context) {
        Locale locale = null;
        if (context != null) {
            // From API 24 the configuration holds a locale list whose first entry is the preferred
            // one; older releases keep a single locale field.
            if (Build.VERSION.SDK_INT >= 24) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
        }
        if (locale == null) locale = Locale.getDefault();
        String language = locale.getLanguage();
        switch (language) {
            case "zh":
                String script = locale.getScript();
                String country = locale.getCountry();
                // Returns Traditional Chinese when the script tag says Hant or the region is
                // Taiwan, Hong Kong or Macau. For example, zh-Hant-SG and zh-TW both qualify, but
                // zh-CN does not.
                if ("Hant".equals(script) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                    return WristbandLangEnum.TraditionalChinese;
                }
                return WristbandLangEnum.Chinese;
            case "ja":
                return WristbandLangEnum.Japanese;
            case "ko":
                return WristbandLangEnum.Korean;
            case "de":
                return WristbandLangEnum.German;
            case "fr":
                return WristbandLangEnum.French;
            case "es":
                return WristbandLangEnum.Spanish;
            case "it":
                return WristbandLangEnum.Italian;
            case "pt":
                return WristbandLangEnum.Portuguese;
            case "ru":
                return WristbandLangEnum.Russian;
            case "ar":
                return WristbandLangEnum.Arabic;
            case "th":
                return WristbandLangEnum.Thai;
            case "vi":
                return WristbandLangEnum.Vietnamese;
            case "tr":
                return WristbandLangEnum.Turkish;
            case "pl":
                return WristbandLangEnum.Polish;
            case "nl":
                return WristbandLangEnum.Dutch;
            // Java's Locale can report Indonesian under the legacy code "in", so both codes are
            // accepted.
            case "in":
            case "id":
                return WristbandLangEnum.Indonesian;
            case "ms":
                return WristbandLangEnum.Malay;
            case "hi":
                return WristbandLangEnum.Hindi;
            case "uk":
                return WristbandLangEnum.Ukrainian;
            // Any language not listed, including an empty code, falls back to English.
            default:
                return WristbandLangEnum.English;
        }
    }
}
