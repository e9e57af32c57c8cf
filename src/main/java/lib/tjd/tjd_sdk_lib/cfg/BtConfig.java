package lib.tjd.tjd_sdk_lib.cfg;

import lib.tjd.tjd_sdk_lib.enums.WristbandProduct;

/**
 * SDK settings: the product, whether the last watch is connected again when Bluetooth is switched
 * back on, and whether a connection that drops on its own is connected again.
 */
public class BtConfig {

    private WristbandProduct wristbandProduct = WristbandProduct.LEFUN_TFIT;
    private boolean autoConnAfterBleEnable = false;
    private boolean autoReConn = false;

    public WristbandProduct getWristbandProduct() {
        return wristbandProduct;
    }

    public void setWristbandProduct(WristbandProduct wristbandProduct) {
        this.wristbandProduct = wristbandProduct;
    }

    public boolean isAutoConnAfterBleEnable() {
        return autoConnAfterBleEnable;
    }

    public void setAutoConnAfterBleEnable(boolean autoConnAfterBleEnable) {
        this.autoConnAfterBleEnable = autoConnAfterBleEnable;
    }

    public boolean isAutoReConn() {
        return autoReConn;
    }

    public void setAutoReConn(boolean autoReConn) {
        this.autoReConn = autoReConn;
    }
}
