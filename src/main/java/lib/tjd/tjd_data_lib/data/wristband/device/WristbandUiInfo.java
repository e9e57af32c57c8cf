/*
 * Holds one integer dial index, set through the constructor or setUiIndex.
 */
package lib.tjd.tjd_data_lib.data.wristband.device;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * Main screen style of the wristband (index of the built-in dial).
 */
public class WristbandUiInfo extends WristbandData {
    private int uiIndex;

    /**
     * Leaves uiIndex at 0, so an object that was never set reads as index 0 rather than as
     * missing.
     */
    public WristbandUiInfo() {
    }

    public WristbandUiInfo(int uiIndex) {
        this.uiIndex = uiIndex;
    }

    public int getUiIndex() {
        return uiIndex;
    }

    public void setUiIndex(int uiIndex) {
        this.uiIndex = uiIndex;
    }

    @Override
    public String toString() {
        return "WristbandUiInfo{" +
                "uiIndex=" + uiIndex +
                '}';
    }
}
