/*
 * Packs a WristbandLayoutPara into a three-byte write body; getInstance returns the only instance.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.dialOrWallpaper.WristbandLayoutPara;

/**
 * Wallpaper dial layout: time position, content and colour codes.
 */
public class WristbandLayoutParaPacker implements BaseWristbandPacker<WristbandLayoutPara> {

    private static final WristbandLayoutParaPacker instance = new WristbandLayoutParaPacker();

    private WristbandLayoutParaPacker() {
    }

    public static WristbandLayoutParaPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandLayoutPara data) {
        // The byte order matches the read side, which takes position, content and colour from
        // bytes 4, 5 and 6.
        return new byte[]{(byte) data.getPosition(), (byte) data.getContent(), (byte) data.getColor()};
    }
}
