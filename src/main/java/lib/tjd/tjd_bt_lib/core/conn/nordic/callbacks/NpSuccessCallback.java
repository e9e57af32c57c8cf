/*
 * Adapts Nordic's request-completed callback, which carries only the device, so the subclass also
 * gets the characteristic and the bytes it wrote. Both are stored at construction, one request per
 * instance. Nordic's call forwards them unchanged.
 */
package lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.SuccessCallback;

/**
 * Nordic's request-completed callback, reported with the characteristic and the bytes of the request.
 */
public abstract class NpSuccessCallback implements SuccessCallback {

    private final BluetoothGattCharacteristic characteristic;
    private final byte[] data;

    public NpSuccessCallback(BluetoothGattCharacteristic characteristic, byte[] data) {
        this.characteristic = characteristic;
        this.data = data;
    }

    @Override
    public void onRequestCompleted(BluetoothDevice device) {
        // The device argument is dropped; only the values stored at construction are passed on.
        onRequestCompleted(characteristic, data);
    }

    public abstract void onRequestCompleted(BluetoothGattCharacteristic characteristic, byte[] data);
}
