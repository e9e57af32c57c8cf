package com.evdeno.tjdmain.icentre;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

/** A random moment between two others, both included (the older upload service's daily time). */
public class RandomDateUtil {

    /** Between two "yyyy-MM-dd HH:mm:ss" times; null when one of them is no such time. */
    public static Date randomDate(String start, String end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return new Date(randomTime(f.parse(start).getTime(), f.parse(end).getTime()));
        } catch (ParseException e) {
            return null;
        }
    }

    /** Between two times in milliseconds. */
    public static long randomTime(long start, long end) {
        return start >= end ? start : ThreadLocalRandom.current().nextLong(start, end + 1);
    }
}
