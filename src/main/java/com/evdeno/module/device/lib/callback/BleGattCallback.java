package com.evdeno.module.device.lib.callback;

import lib.tjd.tjd_bt_lib.device.BleDevice;

/**
 * Told how a connection asked for goes: it came up, it failed, or it dropped later.
 */
public abstract class BleGattCallback {

    public abstract void onConnectSuccess(BleDevice bleDevice);

    public abstract void onConnectFail(String mac);

    public abstract void onDisConnected(BleDevice bleDevice);
}
