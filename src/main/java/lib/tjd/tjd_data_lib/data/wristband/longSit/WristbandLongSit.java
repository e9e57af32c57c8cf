/*
 * Immutable holder for one sedentary reminder interval, fixed at construction.
 */
package lib.tjd.tjd_data_lib.data.wristband.longSit;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Sedentary reminder interval in minutes (0 = off).
 */
public class WristbandLongSit extends WristbandData {
    /**
     * Stored unchecked, so a negative value is kept as given; only 0 carries the off meaning.
     */
    private int remindInterval;

    public WristbandLongSit(int remindInterval) {
        this.remindInterval = remindInterval;
    }

    public int getRemindInterval() {
        return remindInterval;
    }

    @Override
    public String toString() {
        return "WristbandLongSit{" +
                "remindInterval=" + remindInterval +
                '}';
    }
}
