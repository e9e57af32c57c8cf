/*
 * Singleton packer that turns the chosen built-in dial into a one-byte payload.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.device.WristbandUiInfo;

/**
 * Main screen style: the built-in dial's index.
 */
public class WristbandUiInfoPacker implements BaseWristbandPacker<WristbandUiInfo> {

    private static final WristbandUiInfoPacker instance = new WristbandUiInfoPacker();

    private WristbandUiInfoPacker() {
    }

    public static WristbandUiInfoPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandUiInfo data) {
        // Only the low 8 bits of the index go out, so indexes from 0 to 255 pass unchanged.
        return new byte[]{(byte) data.getUiIndex()};
    }
}
