/*
 * Immutable record of one measurement start attempt. It pairs the measurement kind with a success
 * flag, both set in the constructor and only read afterwards.
 */
package lib.tjd.tjd_data_lib.data.wristband.measure;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Whether the wristband started the requested measurement.
 */
public class WristbandMeasureStartResult extends WristbandData {
    private WristbandMeasureEnum measureType;
    /**
     * A false value says only that the start failed; no reason or error code is kept alongside it.
     */
    private boolean success;

    public WristbandMeasureStartResult(WristbandMeasureEnum measureType, boolean success) {
        this.measureType = measureType;
        this.success = success;
    }

    public WristbandMeasureEnum getMeasureType() {
        return measureType;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "WristbandMeasureStartResult{" +
                "measureType=" + measureType +
                ", success=" + success +
                '}';
    }
}
