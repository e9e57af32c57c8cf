/*
 * Singleton packer that writes the step target as a four-byte big-endian payload.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;

/**
 * Step target: four bytes, big-endian.
 */
public class WristbandStepTargetPacker implements BaseWristbandPacker<WristbandStepTarget> {

    private static final WristbandStepTargetPacker instance = new WristbandStepTargetPacker();

    private WristbandStepTargetPacker() {
    }

    public static WristbandStepTargetPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandStepTarget data) {
        int t = data.getStepTarget();
        // Each shift moves the next byte down before the cast drops the rest: 10000 (0x2710) packs
        // as 00 00 27 10.
        return new byte[]{(byte) (t >> 24), (byte) (t >> 16), (byte) (t >> 8), (byte) t};
    }
}
