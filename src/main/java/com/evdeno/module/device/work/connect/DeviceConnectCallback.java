/*
 * Forwards each outcome of a direct BLE connection to the DeviceConnectMgr it was built with,
 * logging it under Ble_Log first; a success is passed on with false as the second argument.
 */
package com.evdeno.module.device.work.connect;

import com.evdeno.common.log.LogUtils;
import com.evdeno.module.device.lib.callback.BleGattCallback;
import com.evdeno.module.device.work.DeviceConnectMgr;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * A direct connection's outcome, handed to the connect manager (the device was not scanned for).
 */
public class DeviceConnectCallback extends BleGattCallback {

    private static final String TAG = "Ble_Log";
    private final DeviceConnectMgr mgr;

    public DeviceConnectCallback(DeviceConnectMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        LogUtils.i(TAG, "connect success " + bleDevice.getMac());
        // false marks the direct path; the scan-and-connect callback passes true for the same
        // call.
        mgr.onConnectSuccess(bleDevice, false);
    }

    @Override
    public void onConnectFail(String mac) {
        LogUtils.i(TAG, "connect fail " + mac);
        mgr.onConnectFail(mac);
    }

    @Override
    public void onDisConnected(BleDevice bleDevice) {
        LogUtils.i(TAG, "disconnected " + bleDevice.getMac());
        mgr.onDisConnected(bleDevice);
    }
}
