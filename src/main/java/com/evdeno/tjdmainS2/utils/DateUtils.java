package com.evdeno.tjdmainS2.utils;

import com.melroRen.tjdmain.utils.L4DateUtils;

/** Date steps of the older screens' pages ("yyyy-MM-dd"). */
public class DateUtils {

    /** The day so many days after (negative: before) the given date. */
    public static String getDTStr_iToday(String date, int days) {
        return L4DateUtils.getDTStr_iToday(date, days);
    }
}
