package lib.tjd.tjd_data_lib.data.wristband.measure;

import com.evdeno.common.storage.enums.WristbandMeasureEnum;
import java.util.ArrayList;
import java.util.List;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The stored measurements of one type.
 */
public class WristbandMeasureHistory extends WristbandData {
    private WristbandMeasureEnum measureType;
    private List<WristbandMeasureHistoryPart> measureHistoryParts = new ArrayList<>();

    public WristbandMeasureEnum getMeasureType() {
        return measureType;
    }

    public void setMeasureType(WristbandMeasureEnum measureType) {
        this.measureType = measureType;
    }

    public List<WristbandMeasureHistoryPart> getMeasureHistoryParts() {
        return measureHistoryParts;
    }

    public void setMeasureHistoryParts(List<WristbandMeasureHistoryPart> measureHistoryParts) {
        this.measureHistoryParts = measureHistoryParts;
    }

    @Override
    public String toString() {
        return "WristbandMeasureHistory{" +
                "measureType=" + measureType +
                ", measureHistoryParts=" + measureHistoryParts +
                '}';
    }
}
