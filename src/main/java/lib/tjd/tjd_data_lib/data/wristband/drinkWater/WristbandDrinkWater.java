/*
 * Immutable holder for one reminder interval, fixed at construction.
 */
package lib.tjd.tjd_data_lib.data.wristband.drinkWater;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Drink-water reminder interval in minutes (0 = off).
 */
public class WristbandDrinkWater extends WristbandData {
    /**
     * Stored unchecked, so a negative value is kept as given; only 0 carries the off meaning.
     */
    private int remindInterval;

    public WristbandDrinkWater(int remindInterval) {
        this.remindInterval = remindInterval;
    }

    public int getRemindInterval() {
        return remindInterval;
    }

    @Override
    public String toString() {
        return "WristbandDrinkWater{" +
                "remindInterval=" + remindInterval +
                '}';
    }
}
