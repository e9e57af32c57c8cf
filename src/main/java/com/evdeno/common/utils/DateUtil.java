package com.evdeno.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the health data: times in seconds unless a name says otherwise, the phone's
 * time zone.
 */
public class DateUtil {

    /** Now, in milliseconds. */
    public static long getCurrentTimeTimestamp() {
        return System.currentTimeMillis();
    }

    public static Date String2Data(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
    }

    public static String formatDateToString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    /** Start of today (00:00:00). */
    public static long getDayStartTime() {
        return dayStart(Calendar.getInstance()).getTimeInMillis() / 1000;
    }

    /** End of today (23:59:59). */
    public static long getDayEndTime() {
        return getDayStartTime() + 24 * 3600 - 1;
    }

    public static int getHour(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    private static Calendar dayStart(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
