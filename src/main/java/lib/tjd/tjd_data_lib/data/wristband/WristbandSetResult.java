/*
 * Value object pairing a write command with the wristband's numeric reply code. Both fields are
 * set once in the constructor and only read afterwards, so an instance cannot change after it is
 * built.
 */
package lib.tjd.tjd_data_lib.data.wristband;

import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum;

/**
 * Answer of the wristband to a write command: result 1 is success, anything else failure.
 */
public class WristbandSetResult extends WristbandData {
    private WristbandCommandEnum wristbandCommandEnum;
    /**
     * Stored without any check, and the class has no success flag, so telling 1 apart from other
     * codes is left to whoever reads getResult.
     */
    private int result;

    public WristbandSetResult(WristbandCommandEnum wristbandCommandEnum, int result) {
        this.wristbandCommandEnum = wristbandCommandEnum;
        this.result = result;
    }

    public WristbandCommandEnum getWristbandCommandEnum() {
        return wristbandCommandEnum;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "WristbandSetResult{" +
                "wristbandCommandEnum=" + wristbandCommandEnum +
                ", result=" + result +
                '}';
    }
}
