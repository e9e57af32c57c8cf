/*
 * Declares the device connection service other modules reach through ARouter as an IProvider. It
 * covers scanning for and connecting to devices by MAC, auto-connect control, sending
 * BleOrderModel orders singly, in batches or with a flag for a reply, and querying the connected
 * device, MAC and state. Callers subscribe to chosen EventTypes with an OnEventListener. It also
 * carries device-specific actions such as Jieli activation, weather sending and refreshing a
 * BluetoothDevice.
 */
package com.evdeno.component.module.device;

import android.bluetooth.BluetoothDevice;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evdeno.component.module.ble.BleOrderModel;
import lib.tjd.tjd_bt_lib.device.BleDevice;

import java.util.List;

/**
 * 设备连接管理服务（供其他模块调用）
 */
public interface DeviceManagerService extends IProvider {

    /**
     * 初始化
     */
    void init();

    void scanAndConnectDevice(String mac);

    /**
     * 连接设备
     */
    void connectDevice(String mac);

    void sendData(BleOrderModel order);

    void sendData(BleOrderModel order, boolean needBack);

    void sendData(BleOrderModel... orderArr);

    BleDevice getConnectedDevice();


    String getCurrentDeviceMac();

    boolean isConnected();

    boolean isConnected(String mac);

    void registerListener(OnEventListener listener, EventType... eventArr);

    void unregisterListener(OnEventListener listener);

    void disconnectDevice(String mac);

    void disconnectDevice();

    void scanDevice(List<String> macList);

    void stopScanDevice();

    int getDeviceState();

    /**
     * 暂停自动连接
     *
     * @param pause 是否暂停自动连接
     */
    void setPauseAutoConnect(boolean pause);


    void cancelConnect();

    void autoConnect(String mac);

    String getConnectingMac();

    /**
     * 进行杰理激活
     */
    void authJieLi(BleDevice device);

    void sendWeather();

    void refreshBle(BluetoothDevice bluetoothDevice);

}
