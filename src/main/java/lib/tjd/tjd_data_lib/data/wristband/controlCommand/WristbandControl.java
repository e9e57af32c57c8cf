/*
 * Immutable wrapper holding the single control action the wristband asked for, as one enum value
 * fixed at construction.
 */
package lib.tjd.tjd_data_lib.data.wristband.controlCommand;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandControlEnum;

/**
 * A control request the wristband sent by itself (find phone, music keys, camera).
 */
public class WristbandControl extends WristbandData {
    /**
     * Null is accepted by the constructor, in which case the getter returns null and toString
     * prints null.
     */
    private WristbandControlEnum wristbandControlEnum;

    public WristbandControl(WristbandControlEnum wristbandControlEnum) {
        this.wristbandControlEnum = wristbandControlEnum;
    }

    public WristbandControlEnum getWristbandControlEnum() {
        return wristbandControlEnum;
    }

    @Override
    public String toString() {
        return "WristbandControl{" +
                "wristbandControlEnum=" + wristbandControlEnum +
                '}';
    }
}
