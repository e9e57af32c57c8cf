package com.evdeno.tjdmainS2.jieli;

import android.bluetooth.BluetoothDevice;

/**
 * Connection and data events from the BLE layer. WatchManagerTest uses STATE_CONNECTED to decide
 * whether authentication starts.
 */
interface OnBleEventListener {

    /**
     * 设备连接回调
     *
     * @param device 连接设备对象
     * @param status {@link BluetoothProfile#STATE_CONNECTED、BluetoothProfile#STATE_CONNECTING、BluetoothProfile#STATE_DISCONNECTED }
     *               <p>{@link BluetoothProfile#STATE_DISCONNECTING }</p>
     */
    void onConnect(BluetoothDevice device, int status);

    /**
     * 接收到设备数据
     *
     * @param device  设备对象
     * @param rawData 设备数据
     */
    void onReceiveData(BluetoothDevice device, byte[] rawData);
}
