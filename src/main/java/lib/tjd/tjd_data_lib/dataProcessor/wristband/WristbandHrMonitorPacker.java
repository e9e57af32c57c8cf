/*
 * Packs a WristbandHrMonitor into a two-byte write body; getInstance returns the only instance.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.hrMonitor.WristbandHrMonitor;

/**
 * Heart rate monitoring: on (1) or off (0), then the interval in minutes.
 */
public class WristbandHrMonitorPacker implements BaseWristbandPacker<WristbandHrMonitor> {

    private static final WristbandHrMonitorPacker instance = new WristbandHrMonitorPacker();

    private WristbandHrMonitorPacker() {
    }

    public static WristbandHrMonitorPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandHrMonitor data) {
        // The interval is cast to one byte, so only its low 8 bits are sent.
        return new byte[]{(byte) (data.isOpen() ? 1 : 0), (byte) data.getInterval()};
    }
}
