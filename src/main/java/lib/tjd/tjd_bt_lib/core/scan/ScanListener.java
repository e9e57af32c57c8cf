package lib.tjd.tjd_bt_lib.core.scan;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * Receives the watches a scan finds, and scan failures (the platform's scan error code).
 */
public interface ScanListener {

    void onScan(BleDevice bleDevice);

    void onFailure(int errorCode);
}
