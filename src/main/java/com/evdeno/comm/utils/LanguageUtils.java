/*
 * Maps the device's default locale to a small integer language code and offers a shortcut test for
 * Russian. The code comes from prefix checks on Locale.toString(), so the region after the
 * underscore matters only for Chinese.
 */
package com.evdeno.comm.utils;

import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class LanguageUtils {
	
    /**
     * Returns 1 to 33 for a recognised locale and 0 otherwise; for example "fr_CA" gives 3 and
     * "sv_SE" gives 0. Every prefix except the Chinese ones ends in an underscore, so a locale
     * with no country, whose string is just "fr", matches no branch and yields 0.
     */
    public static int getLanguage(){
        Locale locale = Locale.getDefault();
        int i = 0;
        String stringLocal = locale.toString();
        TJDLog.log("语言:->locale/" + locale.getLanguage());
        TJDLog.log("语言:->stringLocal/" + locale.toString());
        // Only zh_CN counts as code 1; zh_TW and zh_HK fall through to code 28 further down, and
        // any other Chinese region, such as zh_SG, returns 0.
        if (stringLocal.startsWith("zh_CN")) {
            i =1; // "简体中文"
        } else if (stringLocal.startsWith("es_")) {
            i =2; // "español"
        } else if (stringLocal.startsWith("fr_")) {
            i =3; // "français"
        } else if (stringLocal.startsWith("de_")) {
            i =4; // "Deutsch"
        } else if (stringLocal.startsWith("th_")) {
            i =5; // "ภาษาไทย"
        } else if (stringLocal.startsWith("ar_") ) {
            i =6; // "عربي"
        } else if (stringLocal.startsWith("ru_")) {
            i =7; // "русский язык"
        } else if (stringLocal.startsWith("ko_")) {
            i =8; // "한국어"
        } else if (stringLocal.startsWith("ro_")) {
            i =9; // "Român"
        } else if (stringLocal.startsWith("pt_")) {
            i =10; // "Português"
        } else if (stringLocal.startsWith("it_")) {
            i =11; // "Italiano"
        } else if (stringLocal.startsWith("pl_")) {
            i =12; // "polski"
        } else if (stringLocal.startsWith("ja_")) {
            i =13; // "日本語"
        } else if (stringLocal.startsWith("hr_")) {
            i =14; // "hrvatski"
        } else if (stringLocal.startsWith("el_")) {
            i =15; // "Ελληνικά"
        } else if (stringLocal.startsWith("uk_")) {
            i =16; // "український"
        } else if (stringLocal.startsWith("bg_")) {
            i =17; // "български"
        } else if (stringLocal.startsWith("hy_")) {
            i =18; // "հայերեն"
        } else if (stringLocal.startsWith("iw_")) {
            i =19; // "עברית"
        } else if (stringLocal.startsWith("ms_")) {
            i =20; // "Melayu"
        } else if (stringLocal.startsWith("tr_")) {
            i =21; // "Türkçe"
        } else if (stringLocal.startsWith("in_")) {
            i =22; // "Bahasa Indonesia"
        } else if (stringLocal.startsWith("nl_")) {

            i =23; // "Nederlands"
        } else if (stringLocal.startsWith("hi_")) {
            i =24; // "हिंदी"
        } else if (stringLocal.startsWith("bn_")) {
            i =25; // "বাংলা"
        } else if (stringLocal.startsWith("vi_")) {
            i =26; // "Tiếng Việt"
        } else if (stringLocal.startsWith("fa_")) {
            i =27; // "فارسی"
        } else if (stringLocal.startsWith("zh_TW")||stringLocal.startsWith("zh_HK")) {
            i =28; // "繁体中文"
        } else if (stringLocal.startsWith("fi_")) {
            i =29; // "suomen kieli"
        } else if (stringLocal.startsWith("cs_")) {
            i =30; // "český"
        } else if (stringLocal.startsWith("hu_")) {
            i =31; // "Magyar nyelv"
        } else if (stringLocal.startsWith("no_")||stringLocal.startsWith("nb_")) {
            i =32; // "norsk"
        } else if (stringLocal.startsWith("sk_")) {
            i =33; // "slovenský"
        }
        else
        {
            i=0;
        }
        return i;
    }

    public static  boolean isRU()
    {
        // True only when the default locale string starts with "ru_", because 7 is the code
        // assigned to that prefix above.
        return getLanguage() == 7;
    }

}
