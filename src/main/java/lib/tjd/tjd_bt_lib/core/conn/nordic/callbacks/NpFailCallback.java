/*
 * Adapts Nordic's request-failed callback so the subclass learns which request failed. The
 * characteristic UUID and the request bytes are fixed at construction, since Nordic's failure call
 * carries only the device and a status. Nordic's call then forwards both with that status.
 */
package lib.tjd.tjd_bt_lib.core.conn.nordic.callbacks;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.FailCallback;

/**
 * Nordic's request-failed callback, reported with the characteristic UUID and the bytes of the
 * request.
 */
public abstract class NpFailCallback implements FailCallback {

    private final UUID characteristicUUID;
    private final byte[] value;

    public NpFailCallback(UUID characteristicUUID, byte[] value) {
        this.characteristicUUID = characteristicUUID;
        this.value = value;
    }

    @Override
    public void onRequestFailed(BluetoothDevice device, int status) {
        // The device is dropped; the status is Nordic's failure status, passed through unchanged.
        onRequestFailed(characteristicUUID, value, status);
    }

    public abstract void onRequestFailed(UUID characteristicUUID, byte[] value, int status);
}
