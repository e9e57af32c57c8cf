/*
 * Immutable holder for one address string, fixed at construction.
 */
package lib.tjd.tjd_data_lib.data.wristband.mac30;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The wristband's classic Bluetooth (3.0, audio) address, as AA:BB:CC:DD:EE:FF.
 */
public class WristbandMac30 extends WristbandData {
    /**
     * Stored as given with no format check, so any string, or null, passes through unchanged.
     */
    private String macAddress;

    public WristbandMac30(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public String toString() {
        return "WristbandMac30{" +
                "macAddress=" + macAddress +
                '}';
    }
}
