/*
 * Hands out one SimpleDateFormat per thread for each of four fixed patterns, creating it on first
 * use and reusing it afterwards, because a SimpleDateFormat keeps mutable state and must not be
 * shared across threads. Locale.US keeps digits and separators the same whatever the device locale
 * is.
 */
package com.evdeno.lelife.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 重复使用，提高性能
 */
public class FormatUtils {
    private static final ThreadLocal<SimpleDateFormat> yyyy_MM_DD = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> HH_mm = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> yyyy_MM_dd_HH_mm = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> yyyy_MM = new ThreadLocal<>();

    public static SimpleDateFormat getyyyy_MM_DD() {
        // ThreadLocal.get returns null for a thread that has not stored a value yet, which
        // triggers creation for that thread only.
        SimpleDateFormat sdf = yyyy_MM_DD.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            yyyy_MM_DD.set(sdf);
        }
        return sdf;
    }

    public static SimpleDateFormat getHH_mm() {
        SimpleDateFormat sdf = HH_mm.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat("HH:mm", Locale.US);
            HH_mm.set(sdf);
        }
        return sdf;
    }

    public static SimpleDateFormat getyyyy_MM_dd_HH_mm() {
        SimpleDateFormat sdf = yyyy_MM_dd_HH_mm.get();
        if (sdf == null) {
            // Unlike the other date patterns, this one separates the date parts with slashes
            // rather than dashes.
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
            yyyy_MM_dd_HH_mm.set(sdf);
        }
        return sdf;
    }

    public static SimpleDateFormat getyyyy_MM() {
        SimpleDateFormat sdf = yyyy_MM.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM", Locale.US);
            yyyy_MM.set(sdf);
        }
        return sdf;
    }
}
