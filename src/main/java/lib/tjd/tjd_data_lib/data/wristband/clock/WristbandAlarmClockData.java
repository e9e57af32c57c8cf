/*
 * Mutable container for the list of alarms. The list starts empty rather than null, and setClocks
 * replaces it outright.
 */
package lib.tjd.tjd_data_lib.data.wristband.clock;

import java.util.ArrayList;
import java.util.List;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * All alarms read from the wristband.
 */
public class WristbandAlarmClockData extends WristbandData {
    private List<WristbandAlarmClock> clocks = new ArrayList<>();

    public List<WristbandAlarmClock> getClocks() {
        return clocks;
    }

    public void setClocks(List<WristbandAlarmClock> clocks) {
        // Keeps the caller's reference. A null argument makes getClocks return null, and later
        // changes to the caller's list show up here.
        this.clocks = clocks;
    }

    @Override
    public String toString() {
        return "WristbandAlarmClockData{" +
                "clocks=" + clocks +
                '}';
    }
}
