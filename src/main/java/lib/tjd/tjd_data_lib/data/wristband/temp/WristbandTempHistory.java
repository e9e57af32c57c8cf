/*
 * Holds the temperature records gathered from one history transfer; the parser fills it with its
 * own copy of the buffered records.
 */
package lib.tjd.tjd_data_lib.data.wristband.temp;

import java.util.ArrayList;
import java.util.List;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * 历史温度数据
 */
public class WristbandTempHistory extends WristbandData {

    /**
     * Starts empty, so a history built with no records reports an empty list rather than null.
     */
    private List<WristbandTemp> wristbandTempList = new ArrayList<>();

    public List<WristbandTemp> getWristbandTempList() {
        return wristbandTempList;
    }

    public void setWristbandTempList(List<WristbandTemp> wristbandTempList) {
        this.wristbandTempList = wristbandTempList;
    }

    @Override
    public String toString() {
        return "WristbandTempHistory{" +
                "wristbandTempList=" + wristbandTempList +
                '}';
    }
}
