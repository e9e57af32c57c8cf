package com.evdeno.module.device.lib.callback;

/**
 * Scan for the device of the scan rule's mac, then connect it: told of the connection like a
 * {@link BleGattCallback}; a scan that ends without the device is a failed connection.
 */
public abstract class BleScanAndConnectCallback extends BleGattCallback {
}
