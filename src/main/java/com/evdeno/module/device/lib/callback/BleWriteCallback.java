package com.evdeno.module.device.lib.callback;

import com.evdeno.module.device.lib.exception.BleException;

/**
 * Told whether bytes written to a characteristic went out.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
