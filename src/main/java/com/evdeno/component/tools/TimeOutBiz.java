package com.evdeno.component.tools;

/**
 * Keeps the time the watch last sent history data (sleep, measurements, steps), so that a sync
 * can tell whether the watch is still sending.
 */
public class TimeOutBiz {

    private static final TimeOutBiz INSTANCE = new TimeOutBiz();

    private volatile long lastWake;

    public static TimeOutBiz getInstance() {
        return INSTANCE;
    }

    /** The watch sent data just now. */
    public void setWake() {
        lastWake = System.currentTimeMillis();
    }
}
