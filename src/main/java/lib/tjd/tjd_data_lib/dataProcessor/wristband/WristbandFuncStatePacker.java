package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import com.evdeno.common.storage.model.device.entity.WristbandFuncState;

/**
 * Function switches as a two-byte mask: 0x01 raise to wake, 0x02 sedentary reminder, 0x04 drink reminder, 0x08 shake camera, 0x10 hang-up, 0x20 anti-lost.
 */
public class WristbandFuncStatePacker implements BaseWristbandPacker<WristbandFuncState> {

    private static final WristbandFuncStatePacker instance = new WristbandFuncStatePacker();

    private WristbandFuncStatePacker() {
    }

    public static WristbandFuncStatePacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandFuncState data) {
        int mask = (data.isSelectliangpin() ? 0x01 : 0)
                | (data.isSelectsed() ? 0x02 : 0)
                | (data.isSelectDrink() ? 0x04 : 0)
                | (data.isSelectCamera() ? 0x08 : 0)
                | (data.isSelectGuaduan() ? 0x10 : 0)
                | (data.isSelectAntilost() ? 0x20 : 0);
        return new byte[]{(byte) (mask >> 8), (byte) mask};
    }
}
