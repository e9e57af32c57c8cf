package com.evdeno.lelife.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import lib.tjd.tjd_data_lib.enums.wristband.WristbandLangEnum;

/**
 * The watch menu language that matches the app's language (English when the watch has none).
 */
public class LocaleUtil {

    @SuppressWarnings("deprecation")
    public static WristbandLangEnum getLangEnum(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        switch (language) {
            case "zh":
                // Taiwan, Hong Kong, Macau and the Hant script read traditional characters.
                String country = locale.getCountry();
                if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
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
            case "in":
            case "id":
                return WristbandLangEnum.Indonesian;
            case "ms":
                return WristbandLangEnum.Malay;
            case "hi":
                return WristbandLangEnum.Hindi;
            case "uk":
                return WristbandLangEnum.Ukrainian;
            default:
                return WristbandLangEnum.English;
        }
    }
}
