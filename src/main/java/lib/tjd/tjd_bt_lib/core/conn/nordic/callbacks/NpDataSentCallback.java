/*
 * Adapts Nordic's data-sent callback to one keyed by the characteristic given at construction.
 * Nordic's device-and-Data call is turned into the subclass's two-argument method with the raw
 * bytes. A subclass implements only that method.
 */
package lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Nordic's data-sent callback, reported with the characteristic the data went to.
 */
public abstract class NpDataSentCallback implements DataSentCallback {

    private final BluetoothGattCharacteristic characteristic;

    public NpDataSentCallback(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public void onDataSent(BluetoothDevice device, Data data) {
        // The device is dropped, and a null Data is passed on as null bytes instead of being
        // dereferenced.
        onDataSent(characteristic, data == null ? null : data.getValue());
    }

    public abstract void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data);
}
