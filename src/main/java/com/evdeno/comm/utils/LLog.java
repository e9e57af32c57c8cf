package com.evdeno.comm.utils;

import android.util.Log;

/**
 * Log of the older BLE layer, written to the Android log.
 */
public class LLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** To standard output, for traces that should show outside logcat too. */
    public static void SystemOut(String tag, String msg) {
        System.out.println(tag + " " + msg);
    }
}
