package lib.tjd.tjd_data_lib.data.wristband.findPhoneResp;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The wristband asks the phone to stop ringing.
 */
public class StopFindPhoneWristbandData extends WristbandData {

    public StopFindPhoneWristbandData() {
    }

    @Override
    public String toString() {
        return "StopFindPhoneWristbandData{}";
    }
}
