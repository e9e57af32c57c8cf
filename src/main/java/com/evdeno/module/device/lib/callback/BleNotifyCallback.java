package com.evdeno.module.device.lib.callback;

import com.evdeno.module.device.lib.exception.BleException;

/**
 * Told whether notifications of a characteristic could be opened, then given every value the
 * device sends on it.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess(String bleAddress);

    public abstract void onNotifyFailure(String bleAddress, BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
