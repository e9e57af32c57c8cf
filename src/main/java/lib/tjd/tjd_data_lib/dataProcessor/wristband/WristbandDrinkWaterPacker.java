/*
 * Packs a WristbandDrinkWater into a one-byte write body; getInstance returns the only instance.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.drinkWater.WristbandDrinkWater;

/**
 * Drink-water reminder: the interval in minutes, one byte.
 */
public class WristbandDrinkWaterPacker implements BaseWristbandPacker<WristbandDrinkWater> {

    private static final WristbandDrinkWaterPacker instance = new WristbandDrinkWaterPacker();

    private WristbandDrinkWaterPacker() {
    }

    public static WristbandDrinkWaterPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandDrinkWater data) {
        // The cast keeps the low 8 bits, so an interval of 300 would be sent as 44.
        return new byte[]{(byte) data.getRemindInterval()};
    }
}
