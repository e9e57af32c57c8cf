package com.evdeno.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers of the health screens.
 */
public class CommonUtil {

    /**
     * A span of time counted from the epoch (a duration such as 7 h 30 min) in the given pattern,
     * so it reads the same in every time zone.
     */
    public static String toString(Date span, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(span);
    }
}
