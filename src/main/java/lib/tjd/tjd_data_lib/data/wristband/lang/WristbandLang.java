/*
 * Immutable wrapper holding one language enum value, fixed at construction and only read
 * afterwards.
 */
package lib.tjd.tjd_data_lib.data.wristband.lang;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandLangEnum;

/**
 * Menu language of the wristband.
 */
public class WristbandLang extends WristbandData {
    /**
     * Null is accepted by the constructor; the getter then returns null and toString prints null.
     */
    private WristbandLangEnum wristbandLangEnum;

    public WristbandLang(WristbandLangEnum wristbandLangEnum) {
        this.wristbandLangEnum = wristbandLangEnum;
    }

    public WristbandLangEnum getWristbandLangEnum() {
        return wristbandLangEnum;
    }

    @Override
    public String toString() {
        return "WristbandLang{" +
                "wristbandLangEnum=" + wristbandLangEnum +
                '}';
    }
}
