/*
 * Pairs a measurement type with an int result code for the start of a measurement. toString prints
 * both fields under the label BtMeasureStartResult.
 */
package com.evdeno.common.storage.model.device.entity.measure;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;

/**
 * 测量开始信息
 */
public class WristbandMeasureStartResult {

    //测量项
    private WristbandMeasureEnum measureType;
    //测量结果
    private int measureResult;

    public WristbandMeasureEnum getMeasureType() {
        return measureType;
    }

    public void setMeasureType(WristbandMeasureEnum measureType) {
        this.measureType = measureType;
    }

    /**
     * This is a plain int code; it is 0 until the setter is called.
     */
    public int getMeasureResult() {
        return measureResult;
    }

    public void setMeasureResult(int measureResult) {
        this.measureResult = measureResult;
    }

    @Override
    public String toString() {
        return "BtMeasureStartResult{" +
                "measureType=" + measureType +
                ", measureResult=" + measureResult +
                '}';
    }
}
