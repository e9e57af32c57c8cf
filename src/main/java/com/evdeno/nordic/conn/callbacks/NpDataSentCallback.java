package com.evdeno.nordic.conn.callbacks;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Nordic's data-sent callback, reported with the UUID of the characteristic the data went to.
 */
public abstract class NpDataSentCallback implements DataSentCallback {

    private final UUID uuid;

    public NpDataSentCallback(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public void onDataSent(BluetoothDevice device, Data data) {
        onDataSent(device, data, uuid);
    }

    public abstract void onDataSent(BluetoothDevice device, Data data, UUID uuid);
}
