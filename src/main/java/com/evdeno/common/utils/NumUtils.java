package com.evdeno.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Age and birthday conversions of the user profile (birthdays as yyyy-MM-dd).
 */
public class NumUtils {

    private static Calendar parse(String birthday) {
        if (birthday == null) return null;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(birthday));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Full years from the birthday to today; the default for a birthday that can't be read. */
    public static int calculateAgeByBirthday(String birthday, int defAge) {
        Calendar born = parse(birthday);
        if (born == null) return defAge;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * A birthday for this age: the last birthday's month and day in the year that gives the age
     * (January 1st when the last birthday can't be read).
     */
    public static String calculateBirthdayByAge(int age, String lastBirthday) {
        Calendar born = parse(lastBirthday);
        Calendar now = Calendar.getInstance();
        int month = born == null ? Calendar.JANUARY : born.get(Calendar.MONTH);
        int day = born == null ? 1 : born.get(Calendar.DAY_OF_MONTH);
        Calendar result = Calendar.getInstance();
        result.clear();
        result.set(now.get(Calendar.YEAR) - age, month, day);
        if (result.get(Calendar.MONTH) > now.get(Calendar.MONTH)
                || (result.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && result.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH))) {
            result.add(Calendar.YEAR, -1);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(result.getTime());
    }
}
