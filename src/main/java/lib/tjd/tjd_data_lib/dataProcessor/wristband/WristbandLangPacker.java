/*
 * Packs a WristbandLang into a one-byte write body; getInstance returns the only instance.
 */
package lib.tjd.tjd_data_lib.dataProcessor.wristband;

import lib.tjd.tjd_data_lib.data.wristband.lang.WristbandLang;

/**
 * Menu language: the language's number (WristbandLangEnum order); English when none is given.
 */
public class WristbandLangPacker implements BaseWristbandPacker<WristbandLang> {

    private static final WristbandLangPacker instance = new WristbandLangPacker();

    private WristbandLangPacker() {
    }

    public static WristbandLangPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandLang data) {
        // A null enum sends 1; otherwise the ordinal is sent, so the order of WristbandLangEnum
        // constants is part of what the device receives.
        return new byte[]{(byte) (data.getWristbandLangEnum() == null ? 1 : data.getWristbandLangEnum().ordinal())};
    }
}
