package com.evdeno.module.device.lib.callback;

import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * Told of each device a scan finds (once per device) and, when the scan ends, of all of them.
 */
public abstract class BleScanCallback {

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
