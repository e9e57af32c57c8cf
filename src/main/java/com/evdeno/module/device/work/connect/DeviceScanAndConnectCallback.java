/*
 * Forwards each outcome of a scan-and-connect to the DeviceConnectMgr it was built with; success
 * and failure are logged under Ble_Log, while a disconnect is forwarded without a log line.
 */
package com.evdeno.module.device.work.connect;

import com.evdeno.common.log.LogUtils;
import com.evdeno.module.device.lib.callback.BleScanAndConnectCallback;
import com.evdeno.module.device.work.DeviceConnectMgr;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * The outcome of a scan-and-connect, handed to the connect manager (the device was scanned for).
 */
public class DeviceScanAndConnectCallback extends BleScanAndConnectCallback {

    private static final String TAG = "Ble_Log";
    private final DeviceConnectMgr mgr;

    public DeviceScanAndConnectCallback(DeviceConnectMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        LogUtils.i(TAG, "scan and connect success " + bleDevice.getMac());
        // true marks the scanned path, where the direct-connect callback passes false.
        mgr.onConnectSuccess(bleDevice, true);
    }

    @Override
    public void onConnectFail(String mac) {
        LogUtils.i(TAG, "scan and connect fail " + mac);
        mgr.onConnectFail(mac);
    }

    @Override
    public void onDisConnected(BleDevice bleDevice) {
        // Disconnects reach the manager the same way as on the direct path.
        mgr.onDisConnected(bleDevice);
    }
}
