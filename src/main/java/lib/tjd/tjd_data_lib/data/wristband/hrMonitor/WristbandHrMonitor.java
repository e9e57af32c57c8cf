/*
 * Mutable pair of a monitoring switch and an interval. It is built either empty or with both
 * values, and both can be changed through setters.
 */
package lib.tjd.tjd_data_lib.data.wristband.hrMonitor;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Automatic heart rate monitoring: on/off and interval in minutes.
 */
public class WristbandHrMonitor extends WristbandData {
    private boolean open;
    /**
     * Kept even when open is false, so the interval survives switching monitoring off and on.
     */
    private int interval;

    /**
     * Leaves open false and interval 0, so an empty object describes monitoring turned off.
     */
    public WristbandHrMonitor() {
    }

    public WristbandHrMonitor(boolean open, int interval) {
        this.open = open;
        this.interval = interval;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "WristbandHrMonitor{" +
                "open=" + open +
                ", interval=" + interval +
                '}';
    }
}
