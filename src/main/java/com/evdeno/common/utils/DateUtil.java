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

    /** The start (00:00:00) of the day of a time. */
    public static long getDayStartTime(long seconds) {
        return dayStart(calendar(seconds)).getTimeInMillis() / 1000;
    }

    /** The end (23:59:59) of the day of a time. */
    public static long getDayEndTime(long seconds) {
        Calendar c = dayStart(calendar(seconds));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000 - 1;
    }

    /** A time in milliseconds moved by whole days (the clock time stays). */
    public static long addDay(long millis, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** The start of the Monday of a time's week. */
    public static long getFirstDayOfWeekFromMonDay(long seconds) {
        Calendar c = dayStart(calendar(seconds));
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTimeInMillis() / 1000;
    }

    /** The end of the Sunday of a time's week. */
    public static long getEndDayOfWeekFromMonDay(long seconds) {
        return getDayEndTime(addDay(getFirstDayOfWeekFromMonDay(seconds) * 1000, 6) / 1000);
    }

    /** The start of the index-th day (1 for Monday) of a time's week. */
    public static long getTimeByWeekIndex(long seconds, int index) {
        return addDay(getFirstDayOfWeekFromMonDay(seconds) * 1000, index - 1) / 1000;
    }

    public static long getFirstDayOfMonth(long seconds) {
        Calendar c = dayStart(calendar(seconds));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000;
    }

    public static long getEndDayOfMonth(long seconds) {
        Calendar c = dayStart(calendar(seconds));
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getDayEndTime(c.getTimeInMillis() / 1000);
    }

    /** The start of the index-th day (1 for the first) of a time's month. */
    public static long getTimeByMonthIndex(long seconds, int index) {
        return addDay(getFirstDayOfMonth(seconds) * 1000, index - 1) / 1000;
    }

    public static long getFirstDayOfYear(long seconds) {
        Calendar c = dayStart(calendar(seconds));
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis() / 1000;
    }

    public static long getEndDayOfYear(long seconds) {
        Calendar c = dayStart(calendar(seconds));
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        return getDayEndTime(c.getTimeInMillis() / 1000);
    }

    public static String formatDateToMMdd(long seconds) {
        return formatDateToString(seconds, "MM/dd");
    }

    public static String formatDateToYYYYMM(long seconds) {
        return formatDateToString(seconds, "yyyy/MM");
    }

    /** A time in milliseconds in the given pattern. */
    public static String toString(long millis, String pattern) {
        return formatDateToString(millis / 1000, pattern);
    }

    public static int getHour(long seconds) {
        return calendar(seconds).get(Calendar.HOUR_OF_DAY);
    }

    private static Calendar calendar(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c;
    }

    private static Calendar dayStart(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
