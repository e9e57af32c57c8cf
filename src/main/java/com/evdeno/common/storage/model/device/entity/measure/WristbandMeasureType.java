/*
 * Wraps a single measurement type as WristbandData. The no-argument constructor leaves the type
 * null for a later setter call, while the other constructor sets it at once.
 */
package com.evdeno.common.storage.model.device.entity.measure;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;

public class WristbandMeasureType extends WristbandData {
    private WristbandMeasureEnum wristbandMeasureEnum;

    public WristbandMeasureType() {
    }

    public WristbandMeasureType(WristbandMeasureEnum wristbandMeasureEnum) {
        this.wristbandMeasureEnum = wristbandMeasureEnum;
    }

    public WristbandMeasureEnum getWristbandMeasureEnum() {
        return wristbandMeasureEnum;
    }

    public void setWristbandMeasureEnum(WristbandMeasureEnum wristbandMeasureEnum) {
        this.wristbandMeasureEnum = wristbandMeasureEnum;
    }
}
