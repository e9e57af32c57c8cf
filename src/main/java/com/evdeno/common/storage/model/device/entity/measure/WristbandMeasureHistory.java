/*
 * Holds the recorded history for one measurement type as a list of history parts. It extends
 * WristbandData.
 */
package com.evdeno.common.storage.model.device.entity.measure;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;

import java.util.ArrayList;
import java.util.List;

public class WristbandMeasureHistory extends WristbandData {
    private WristbandMeasureEnum measureType;
    /**
     * The list starts empty rather than null, so parts can be added without calling the setter
     * first.
     */
    private List<WristbandMeasureHistoryPart> measureHistoryParts = new ArrayList<>();

    public WristbandMeasureEnum getMeasureType() {
        return measureType;
    }

    public void setMeasureType(WristbandMeasureEnum measureType) {
        this.measureType = measureType;
    }

    /**
     * Returns the live list, so adding or removing through it changes this history.
     */
    public List<WristbandMeasureHistoryPart> getMeasureHistoryParts() {
        return measureHistoryParts;
    }

    public void setMeasureHistoryParts(List<WristbandMeasureHistoryPart> measureHistoryParts) {
        this.measureHistoryParts = measureHistoryParts;
    }

    @Override
    public String toString() {
        return "BtMeasureHistory{" +
                "measureType=" + measureType +
                ", measureHistoryParts=" + measureHistoryParts +
                '}';
    }
}
