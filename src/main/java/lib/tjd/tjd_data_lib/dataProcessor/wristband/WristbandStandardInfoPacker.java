package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;

/**
 * Clock format and units: a reserved byte, then the clock format (0 24 h, 1 12 h), then the units (0 metric, 1 imperial).
 */
public class WristbandStandardInfoPacker implements BaseWristbandPacker<WristbandStandardInfo> {

    private static final WristbandStandardInfoPacker instance = new WristbandStandardInfoPacker();

    private WristbandStandardInfoPacker() {
    }

    public static WristbandStandardInfoPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandStandardInfo data) {
        // byte 4 is reserved; byte 5 clock format (0 = 24 h); byte 6 units (0 = metric)
        return new byte[]{0x00,
                (byte) (data.getTimeFormat() == WristbandTimeEnum.TIME_12 ? 1 : 0),
                (byte) (data.getUnitFormat() == WristbandUnitEnum.Imperial ? 1 : 0)};
    }
}
