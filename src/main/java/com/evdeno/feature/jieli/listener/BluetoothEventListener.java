package com.evdeno.feature.jieli.listener;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.jieli.bluetooth_connect.bean.ErrorInfo;
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage;

/**
 * The JieLi link's events as BluetoothHelper hands them on; a listener overrides the ones it
 * needs. Connection status: 0 disconnected, 1 connecting, 2 connected (authenticated).
 */
public abstract class BluetoothEventListener {

    public void onAdapterStatus(boolean enabled) {
    }

    public void onBtDiscoveryStatus(boolean ble, boolean start) {
    }

    public void onBtDiscovery(BluetoothDevice device, BleScanMessage message) {
    }

    public void onShowDialog(BluetoothDevice device, BleScanMessage message) {
    }

    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onSwitchConnectedDevice(BluetoothDevice device) {
    }

    public void onBleMtuChange(BluetoothGatt gatt, int block, int status) {
    }

    public void onReceiveData(BluetoothDevice device, byte[] data) {
    }

    public void onError(ErrorInfo error) {
    }
}
