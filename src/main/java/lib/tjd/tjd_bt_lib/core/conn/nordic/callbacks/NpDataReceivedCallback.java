/*
 * Adapts Nordic's data-received callback to one keyed by the characteristic given at construction.
 * Nordic calls the device-and-Data method, which unwraps the bytes and calls the subclass's
 * three-argument method. A subclass implements only that method and holds one characteristic per
 * instance.
 */
package lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Nordic's data-received callback, reported with the characteristic the data came from.
 */
public abstract class NpDataReceivedCallback implements DataReceivedCallback {

    private final BluetoothGattCharacteristic characteristic;

    public NpDataReceivedCallback(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        // The device is dropped and a null Data becomes null bytes; this adapter passes 0 as the
        // data state on every call.
        onDataReceived(characteristic, data == null ? null : data.getValue(), 0);
    }

    public abstract void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] data, int dataState);
}
