/*
 * Singleton packer that turns a sedentary reminder setting into the one-byte payload the wristband
 * expects.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.longSit.WristbandLongSit;

/**
 * Sedentary reminder: the interval in minutes, one byte.
 */
public class WristbandLongSitPacker implements BaseWristbandPacker<WristbandLongSit> {

    private static final WristbandLongSitPacker instance = new WristbandLongSitPacker();

    private WristbandLongSitPacker() {
    }

    public static WristbandLongSitPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandLongSit data) {
        // The cast keeps only the low 8 bits, so intervals above 255 wrap: 300 minutes goes out as
        // 44.
        return new byte[]{(byte) data.getRemindInterval()};
    }
}
