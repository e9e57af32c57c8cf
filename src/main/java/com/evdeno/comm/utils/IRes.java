package com.evdeno.comm.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Reads of the app's resource configuration.
 */
public class IRes {

    /** Country of the context's current locale, e.g. "CN"; "" when the locale has none. */
    @SuppressWarnings("deprecation")
    public static String get_LocalCountryStr(Context ctx) {
        Locale locale = Build.VERSION.SDK_INT >= 24
                ? ctx.getResources().getConfiguration().getLocales().get(0)
                : ctx.getResources().getConfiguration().locale;
        return locale.getCountry();
    }
}
