package com.evdeno.tjdmainS2.utils;

import java.util.Locale;

/** The older dial-store page requests: what they carry besides the watch's codes. */
public class DialUrlUtils {

    /** The phone's language, as a form field to append to the request body ("&Lang=en"). */
    public static String getAppend() {
        return "&Lang=" + Locale.getDefault().getLanguage();
    }
}
