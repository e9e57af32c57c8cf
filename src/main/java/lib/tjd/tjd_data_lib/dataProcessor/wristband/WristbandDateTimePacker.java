/*
 * Packs a WristbandDateTime into a six-byte write body, one byte per field; the private
 * constructor leaves getInstance's object as the only instance.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.datetime.WristbandDateTime;

/**
 * Date and time: year less 2000, month (1-12), day, hour, minute, second.
 */
public class WristbandDateTimePacker implements BaseWristbandPacker<WristbandDateTime> {

    private static final WristbandDateTimePacker instance = new WristbandDateTimePacker();

    private WristbandDateTimePacker() {
    }

    public static WristbandDateTimePacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandDateTime data) {
        // Each cast keeps the low 8 bits, so only years 2000-2255 fit; 2024 is sent as 24.
        return new byte[]{(byte) (data.getYear() - 2000), (byte) data.getMonth(), (byte) data.getDay(),
                (byte) data.getHour(), (byte) data.getMinute(), (byte) data.getSecond()};
    }
}
