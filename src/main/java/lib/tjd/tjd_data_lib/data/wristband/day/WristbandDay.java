package lib.tjd.tjd_data_lib.data.wristband.day;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Which day a history request is for: 0 today, 1 yesterday, and so on.
 */
public class WristbandDay extends WristbandData {
    private int dayBefore;

    public WristbandDay(int dayBefore) {
        this.dayBefore = dayBefore;
    }

    public int getDayBefore() {
        return dayBefore;
    }

    @Override
    public String toString() {
        return "WristbandDay{" +
                "dayBefore=" + dayBefore +
                '}';
    }
}
