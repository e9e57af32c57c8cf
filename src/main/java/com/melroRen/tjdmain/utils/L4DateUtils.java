package com.melroRen.tjdmain.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the older screens show and send them: year first ("yyyy-MM-dd"), or day first where the language wants it. */
public class L4DateUtils {

    /** Today, "yyyy-MM-dd". */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** This year, "yyyy". */
    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** This month, "yyyy-MM". */
    public static String getYearMonth() {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
    }

    /** Pads month and day to two digits: "2024-1-5" gives "2024-01-05". */
    public static String getDate_1to01(String date) {
        String[] p = date.trim().split("-");
        if (p.length != 3) return date;
        return p[0] + "-" + pad(p[1]) + "-" + pad(p[2]);
    }

    private static String pad(String s) {
        return s.length() == 1 ? "0" + s : s;
    }

    /** The day so many days after (negative: before) the given "yyyy-MM-dd" date, "yyyy-MM-dd". */
    public static String getDTStr_iToday(String date, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(date.trim()));
        } catch (java.text.ParseException e) {
            return date;
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return f.format(c.getTime());
    }

    /** Whether the app speaks Chinese (year-first dates). */
    public static boolean isCNLang() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Day-first "dd-MM-yyyy" to year-first "yyyy-MM-dd". */
    public static String getInTDStr(String date) {
        String[] p = date.split("-");
        return p.length == 3 ? p[2] + "-" + p[1] + "-" + p[0] : date;
    }

    /** Year-first "yyyy-MM-dd" to day-first "dd-MM-yyyy". */
    public static String getInDTStr(String date) {
        return getInTDStr(date);
    }

    /** The first moment of today, "yyyy-MM-dd 00:00:00". */
    public static String getDateTimeFirst() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime());
    }

    /** Milliseconds from one "yyyy-MM-dd HH:mm:ss" time to another (0 when either can't be read). */
    public static long getLongTime(String start, String end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return f.parse(end).getTime() - f.parse(start).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
