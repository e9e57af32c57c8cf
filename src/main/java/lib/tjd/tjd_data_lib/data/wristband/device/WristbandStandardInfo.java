/*
 * Mutable pair of display settings: the unit system and the clock format. Each has a default, so a
 * freshly built object describes metric units and a 24-hour clock until a setter changes it.
 */
package lib.tjd.tjd_data_lib.data.wristband.device;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;

/**
 * Clock format and units of the wristband.
 */
public class WristbandStandardInfo extends WristbandData {
    /**
     * The defaults hold until a setter runs. A setter given null stores null, and toString then
     * prints null for that field.
     */
    private WristbandUnitEnum unitFormat = WristbandUnitEnum.Metric;
    private WristbandTimeEnum timeFormat = WristbandTimeEnum.TIME_24;

    public WristbandStandardInfo() {
    }

    public WristbandUnitEnum getUnitFormat() {
        return unitFormat;
    }

    public void setUnitFormat(WristbandUnitEnum unitFormat) {
        this.unitFormat = unitFormat;
    }

    public WristbandTimeEnum getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(WristbandTimeEnum timeFormat) {
        this.timeFormat = timeFormat;
    }

    @Override
    public String toString() {
        return "WristbandStandardInfo{" +
                "unitFormat=" + unitFormat +
                ", timeFormat=" + timeFormat +
                '}';
    }
}
