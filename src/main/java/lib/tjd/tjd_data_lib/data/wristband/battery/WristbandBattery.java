/*
 * Immutable holder for one battery reading, fixed in the constructor and exposed through
 * getBattery.
 */
package lib.tjd.tjd_data_lib.data.wristband.battery;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Battery level in percent.
 */
public class WristbandBattery extends WristbandData {
    /**
     * Not range-checked, so a value outside 0-100 is kept exactly as given.
     */
    private int battery;

    public WristbandBattery(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }

    @Override
    public String toString() {
        return "WristbandBattery{" +
                "battery=" + battery +
                '}';
    }
}
