/*
 * Immutable wrapper carrying one FindPhoneResponse value, SUCCESS or FIND_END, fixed at
 * construction.
 */
package lib.tjd.tjd_data_lib.data.wristband.findPhoneResp;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The phone's answer to a find-phone request of the wristband.
 */
public class WristbandFindPhoneResponse extends WristbandData {
    /**
     * Null is accepted by the constructor, in which case the getter returns null and toString
     * prints null.
     */
    private FindPhoneResponse findPhoneResponse;

    public WristbandFindPhoneResponse(FindPhoneResponse findPhoneResponse) {
        this.findPhoneResponse = findPhoneResponse;
    }

    public FindPhoneResponse getFindPhoneResponse() {
        return findPhoneResponse;
    }

    @Override
    public String toString() {
        return "WristbandFindPhoneResponse{" +
                "findPhoneResponse=" + findPhoneResponse +
                '}';
    }
}
