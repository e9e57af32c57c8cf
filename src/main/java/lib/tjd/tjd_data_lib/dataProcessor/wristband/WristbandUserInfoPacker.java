package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.userinfo.WristbandUserInfo;

/**
 * Profile: sex (1 male, 0 female), age, height in cm, weight in kg, a byte each.
 */
public class WristbandUserInfoPacker implements BaseWristbandPacker<WristbandUserInfo> {

    private static final WristbandUserInfoPacker instance = new WristbandUserInfoPacker();

    private WristbandUserInfoPacker() {
    }

    public static WristbandUserInfoPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandUserInfo data) {
        return new byte[]{(byte) data.getSex(), (byte) data.getAge(), (byte) data.getHeight(), (byte) data.getWeight()};
    }
}
