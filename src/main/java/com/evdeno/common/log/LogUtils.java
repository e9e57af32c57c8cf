/*
 * Static logging helpers: each level turns the message into text with String.valueOf and hands it
 * to the matching android.util.Log call, and the one-argument forms fall back to a fixed tag.
 */
package com.evdeno.common.log;

import android.util.Log;

/**
 * Logger of the common module: android.util.Log under the caller's tag.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * String.valueOf turns a null msg into the text "null", so a null message still logs.
     */
    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Uses the class's own tag, so lines from these overloads don't show which caller wrote them.
     */
    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void w(Object msg) {
        w(TAG, msg);
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }
}
