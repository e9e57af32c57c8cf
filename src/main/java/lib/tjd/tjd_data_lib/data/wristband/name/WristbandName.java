/*
 * Immutable holder for one name string, fixed at construction.
 */
package lib.tjd.tjd_data_lib.data.wristband.name;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * New Bluetooth name for the wristband.
 */
public class WristbandName extends WristbandData {
    /**
     * Length and characters are not checked here, and null passes through as given.
     */
    private String name;

    public WristbandName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "WristbandName{" +
                "name=" + name +
                '}';
    }
}
