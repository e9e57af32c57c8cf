// Stand-in for the JieLi bluetooth_connect SDK (not served): the link's operations (called members only).
package com.jieli.bluetooth_connect.interfaces;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.jieli.bluetooth_connect.bean.BluetoothOption;
import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;

public interface IBluetoothOperation {
    BluetoothOption getBluetoothOption();

    void registerBluetoothCallback(BluetoothEventCallback callback);

    void unregisterBluetoothCallback(BluetoothEventCallback callback);

    void destroy();

    boolean isConnectedDevice(BluetoothDevice device);

    boolean isConnectedSppDevice(BluetoothDevice device);

    BluetoothDevice getConnectedDevice();

    BluetoothDevice getConnectingDevice();

    BluetoothGatt getDeviceGatt(BluetoothDevice device);

    BluetoothManager.HistoryRecord getHistoryRecord(String address);

    void connectBtDevice(BluetoothDevice device, int way);

    void connectBLEDevice(BluetoothDevice device);

    boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    void disconnectBtDevice(BluetoothDevice device);

    void disconnectBLEDevice(BluetoothDevice device);

    boolean requestBleMtu(BluetoothDevice device, int mtu);

    int getBleMtu(BluetoothDevice device);

    boolean tryToUnPair(BluetoothDevice device);
}
