package com.evdeno.comm.utils;

/**
 * Date text and elapsed-time helpers.
 */
public class TimeUtils {

    /**
     * Pads the month and day of a "y-M-d" date to two digits: "2024-1-5" gives "2024-01-05".
     * Text that is not three dash-separated fields comes back as it is.
     */
    public static String DateFmt_1to01(String date) {
        if (date == null)
            return null;
        String[] f = date.split("-");
        if (f.length != 3)
            return date;
        return f[0] + "-" + pad(f[1]) + "-" + pad(f[2]);
    }

    private static String pad(String s) {
        return s.length() == 1 ? "0" + s : s;
    }

    /**
     * Stopwatch started when built: ss_MSec is the start, ee_MSec the end (wall clock, ms).
     */
    public static class VtUpMTick {
        public long ss_MSec;
        public long ee_MSec;

        public VtUpMTick() {
            ss_MSec = System.currentTimeMillis();
        }

        /** Milliseconds since the start. */
        public long Update() {
            return System.currentTimeMillis() - ss_MSec;
        }

        /** Stops the watch and gives the milliseconds from start to end. */
        public long End() {
            ee_MSec = System.currentTimeMillis();
            return ee_MSec - ss_MSec;
        }
    }
}
