// Stand-in for the JieLi bluetooth_connect SDK (not served): the link's events (connection status 0 off, 1 connecting, 2 on).
package com.jieli.bluetooth_connect.interfaces.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth_connect.bean.ErrorInfo;
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage;

import java.util.UUID;

public abstract class BluetoothEventCallback {
    public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
    }

    public void onDiscoveryStatus(boolean bBle, boolean bStart) {
    }

    public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
    }

    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onSwitchConnectedDevice(BluetoothDevice device) {
    }

    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }

    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicsUuid, byte[] data) {
    }

    public void onSppDataNotification(BluetoothDevice device, UUID sppUUID, byte[] data) {
    }

    public void onError(ErrorInfo error) {
    }
}
