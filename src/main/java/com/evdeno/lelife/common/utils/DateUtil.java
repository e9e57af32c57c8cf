package com.evdeno.lelife.common.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Day, week (Monday to Sunday), month and year periods of the health charts: their first and last
 * day, the title text, the x-axis labels and the keys of their data groups ("yyyy-MM-dd" days,
 * "yyyy-MM" months, as the database groups them).
 */
public class DateUtil {

    /** A period from its first to its last day (both included). */
    public static class DateBean {
        public Date startDate;
        public Date endDate;
    }

    private static final String DAY = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static String getDayStr(Date day) {
        return format(DAY, day);
    }

    public static DateBean getWeekRange(Date date) {
        Calendar c = dayStart(date);
        // Calendar counts Sunday as day 1; the week here starts on Monday.
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -fromMonday);
        DateBean bean = new DateBean();
        bean.startDate = c.getTime();
        c.add(Calendar.DAY_OF_MONTH, 6);
        bean.endDate = c.getTime();
        return bean;
    }

    public static String getWeekStr(Date date) {
        DateBean week = getWeekRange(date);
        return format(DAY, week.startDate) + " ~ " + format(DAY, week.endDate);
    }

    /** The week's seven days, "yyyy-MM-dd". */
    public static List<String> getWeekStrList(Date date) {
        return days(getWeekRange(date), DAY);
    }

    /** The week's seven days as "MM/dd" labels. */
    public static String[] getWeekStrArray(Date date) {
        return days(getWeekRange(date), "MM/dd").toArray(new String[0]);
    }

    public static DateBean getMonthRange(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        DateBean bean = new DateBean();
        bean.startDate = c.getTime();
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        bean.endDate = c.getTime();
        return bean;
    }

    public static String getMonthStr(Date date) {
        return format(MONTH, date);
    }

    /** Every day of the month, "yyyy-MM-dd". */
    public static List<String> getMonthStrList(Date date) {
        return days(getMonthRange(date), DAY);
    }

    /** The month's day numbers "1" .. "28/29/30/31". */
    public static String[] getMonthStrArray(Date date) {
        return days(getMonthRange(date), "d").toArray(new String[0]);
    }

    public static DateBean getYearRange(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        DateBean bean = new DateBean();
        bean.startDate = c.getTime();
        c.set(Calendar.MONTH, Calendar.DECEMBER);
        c.set(Calendar.DAY_OF_MONTH, 31);
        bean.endDate = c.getTime();
        return bean;
    }

    public static String getYearStr(Date date) {
        return format("yyyy", date);
    }

    /** The year's twelve months, "yyyy-MM". */
    public static List<String> getYearStrList(Date date) {
        List<String> list = new ArrayList<>();
        Calendar c = dayStart(getYearRange(date).startDate);
        for (int i = 0; i < 12; i++) {
            list.add(format(MONTH, c.getTime()));
            c.add(Calendar.MONTH, 1);
        }
        return list;
    }

    /** Month numbers "1" .. "12". */
    public static String[] getYearStrArray(Date date) {
        String[] labels = new String[12];
        for (int i = 0; i < 12; i++) {
            labels[i] = String.valueOf(i + 1);
        }
        return labels;
    }

    private static List<String> days(DateBean range, String pattern) {
        List<String> list = new ArrayList<>();
        Calendar c = dayStart(range.startDate);
        Calendar end = dayStart(range.endDate);
        while (!c.after(end)) {
            list.add(format(pattern, c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
