/*
 * Immutable marker naming the one command that timed out, fixed at construction and only read
 * afterwards.
 */
package lib.tjd.tjd_data_lib.data.wristband.timeout;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;

/**
 * Tells that a command got no answer in time.
 */
public class WristbandTimeout extends WristbandData {
    /**
     * Null is accepted by the constructor, in which case the getter returns null and toString
     * prints null.
     */
    private WristbandCommandEnum wristbandCommandEnum;

    public WristbandTimeout(WristbandCommandEnum wristbandCommandEnum) {
        this.wristbandCommandEnum = wristbandCommandEnum;
    }

    public WristbandCommandEnum getWristbandCommandEnum() {
        return wristbandCommandEnum;
    }

    @Override
    public String toString() {
        return "WristbandTimeout{" +
                "wristbandCommandEnum=" + wristbandCommandEnum +
                '}';
    }
}
