// Stand-in for the JieLi bluetooth_connect SDK (not served): the JieLi Bluetooth link (BLE or SPP).
package com.jieli.bluetooth_connect.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth_connect.bean.BluetoothOption;
import com.jieli.bluetooth_connect.bean.ErrorInfo;
import com.jieli.bluetooth_connect.interfaces.IBluetoothOperation;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JieLi link. No JieLi device answers here (the watch stand-in speaks the wristband frames
 * over BLE only), so a connection attempt reports connecting (1), then the error and
 * disconnected (0); nothing is ever connected.
 */
public class BluetoothManager implements IBluetoothOperation {

    public static final int ERR_NO_JIELI_DEVICE = 0x1001;

    /** A device connected before (none here). */
    public static class HistoryRecord {
    }

    public static class HistoryRecordHelper {
        public List<HistoryRecord> getHistoryRecordList() {
            return new ArrayList<>();
        }
    }

    private final BluetoothOption option;
    private final List<BluetoothEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final HistoryRecordHelper historyRecordHelper = new HistoryRecordHelper();

    public BluetoothManager(Context context, BluetoothOption option) {
        this.option = option;
    }

    public HistoryRecordHelper getHistoryRecordHelper() {
        return historyRecordHelper;
    }

    @Override
    public BluetoothOption getBluetoothOption() {
        return option;
    }

    @Override
    public void registerBluetoothCallback(BluetoothEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void unregisterBluetoothCallback(BluetoothEventCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void destroy() {
        callbacks.clear();
        main.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isConnectedDevice(BluetoothDevice device) {
        return false;
    }

    @Override
    public boolean isConnectedSppDevice(BluetoothDevice device) {
        return false;
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return null;
    }

    @Override
    public BluetoothDevice getConnectingDevice() {
        return null;
    }

    @Override
    public BluetoothGatt getDeviceGatt(BluetoothDevice device) {
        return null;
    }

    @Override
    public HistoryRecord getHistoryRecord(String address) {
        return null;
    }

    @Override
    public void connectBtDevice(BluetoothDevice device, int way) {
        attempt(device);
    }

    @Override
    public void connectBLEDevice(BluetoothDevice device) {
        attempt(device);
    }

    private void attempt(BluetoothDevice device) {
        if (device == null) return;
        main.post(() -> {
            for (BluetoothEventCallback c : callbacks) c.onConnection(device, 1);
            for (BluetoothEventCallback c : callbacks) c.onError(new ErrorInfo(ERR_NO_JIELI_DEVICE, "no JieLi device answers at " + device.getAddress()));
            for (BluetoothEventCallback c : callbacks) c.onConnection(device, 0);
        });
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        // No bytes go out and every device gets false here, whereas the SDK writes the data to the
        // connected device over the link.
        return false;
    }

    /**
     * Both disconnect calls do nothing and fire no callback here, since no link is ever made,
     * unlike the SDK, which reports the disconnection.
     */
    @Override
    public void disconnectBtDevice(BluetoothDevice device) {
    }

    @Override
    public void disconnectBLEDevice(BluetoothDevice device) {
    }

    @Override
    public boolean requestBleMtu(BluetoothDevice device, int mtu) {
        return false;
    }

    @Override
    public int getBleMtu(BluetoothDevice device) {
        // This is fixed at 20 whatever the device or the option's mtu, unlike the SDK, which
        // reports the MTU negotiated with the device.
        return 20;
    }

    @Override
    public boolean tryToUnPair(BluetoothDevice device) {
        return false;
    }
}
