/*
 * Hands out SimpleDateFormat objects with fixed patterns and Locale.US. Each pattern has its own
 * ThreadLocal, so each thread lazily gets one instance per pattern and reuses it afterwards.
 * SimpleDateFormat holds mutable state while formatting and parsing, so threads never share an
 * instance, while callers on the same thread do.
 */
package com.evdeno.common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormatUtils {
    /**
     * Each ThreadLocal starts empty, so get() returns null on a thread's first call and the getter
     * builds and stores the instance then.
     */
    private static final ThreadLocal<SimpleDateFormat> yyyy_MM_DD = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> HH_mm = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> yyyy_MM_dd_HH_mm = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> yyyy_MM = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> format1 = new ThreadLocal<>();

    /**
     * Later calls on this thread return the same object, so changing its time zone or leniency
     * affects every later caller on that thread.
     */
    public static SimpleDateFormat getyyyy_MM_DD() {
        SimpleDateFormat format = yyyy_MM_DD.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
            yyyy_MM_DD.set(format);
        }
        return format;
    }

    public static SimpleDateFormat getHH_mm() {
        SimpleDateFormat format = HH_mm.get();
        if (format == null) {
            format = new SimpleDateFormat("HH:mm",Locale.US);
            HH_mm.set(format);
        }
        return format;
    }

    public static SimpleDateFormat getyyyy_MM_dd_HH_mm() {
        SimpleDateFormat format = yyyy_MM_dd_HH_mm.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.US);
            yyyy_MM_dd_HH_mm.set(format);
        }
        return format;
    }

    public static SimpleDateFormat getyyyy_MM() {
        SimpleDateFormat format = yyyy_MM.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM",Locale.US);
            yyyy_MM.set(format);
        }
        return format;
    }

    public static SimpleDateFormat getFormat() {
        SimpleDateFormat format = format1.get();
        if (format == null) {
            // Locale.US makes the output independent of the device's default locale.
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
            format1.set(format);
        }
        return format;
    }
}
