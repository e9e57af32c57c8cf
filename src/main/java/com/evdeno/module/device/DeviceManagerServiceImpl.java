/*
 * Adapts the module-level device service to the wristband SDK's BtManager. Every entry point that
 * uses the link goes through link, which attaches this object as frame, write and connection
 * listener to the current BtManager instance and resets the bookkeeping whenever that instance
 * changes. sendData records each order in writing and its command byte (the third byte) in awaited
 * before writing. onWritten matches written frames back to orders by content, and onFrame forwards
 * a watch reply only while its command is still awaited. Features the link cannot offer throw
 * UnsupportedOperationException.
 */
package com.evdeno.module.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.evdeno.component.module.ble.BleOrderModel;
import com.evdeno.component.module.device.DeviceManagerService;
import com.evdeno.component.module.device.DeviceState;
import com.evdeno.component.module.device.EventType;
import com.evdeno.component.module.device.OnEventListener;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.module.device.work.DeviceEventMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataParser;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * The device service of the modular version on the program's watch link (the wristband SDK's
 * BtManager): orders go out as frames, their write results come back as TYPE_DEVICE_WRITE events
 * (code 0 written, -1 failed; data the order's name), the watch's answers to the orders it sent
 * go out as their events (2F contacts push: TYPE_DEVICE_START_CONTACTS, 3C dial and 3A wallpaper
 * push: TYPE_DEVICE_START_DIAL, each with the watch's answer, 1 go ahead), the link state goes out as TYPE_DEVICE_STATE (DeviceState codes). Frames the watch
 * starts by itself stay with the program's own handling (BleObservable).
 */
public class DeviceManagerServiceImpl implements DeviceManagerService, BtManager.FrameListener,
        BtManager.WriteListener, BtConnCallback {

    /** Orders written and not yet reported. */
    private final List<BleOrderModel> writing = new ArrayList<>();
    /** Command codes of the orders sent whose answer has not come yet. */
    private final List<Integer> awaited = new ArrayList<>();
    /**
     * The BtManager instance the listeners were added to; it is null until the first link call, so
     * that call always attaches.
     */
    private BtManager attached;

    /** Listens on the link in use (a new start of the SDK makes a new one). */
    private BtManager link() {
        BtManager bt = BtManager.getInstance();
        // An identity comparison: only a different instance triggers re-attaching.
        if (attached != bt) {
            bt.addFrameListener(this);
            bt.addWriteListener(this);
            bt.registerConnCallback(this);
            attached = bt;
            // Orders and awaited commands recorded on the previous instance cannot be matched on
            // the new one, so they are dropped.
            writing.clear();
            awaited.clear();
        }
        return bt;
    }

    @Override
    public void init(Context context) {
        link();
    }

    @Override
    public void init() {
        link();
    }

    @Override
    public void scanAndConnectDevice(String mac) {
        // There is no separate scan step here; this is a plain connect by MAC.
        connectDevice(mac);
    }

    @Override
    public void connectDevice(String mac) {
        link().connectDevice(mac);
    }

    @Override
    public void sendData(BleOrderModel order) {
        BtManager bt = link();
        // With no link the order is reported as failed at once, with code -1, and never recorded.
        if (!bt.isBtConnected()) {
            DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, -1, order.getOrder());
            return;
        }
        byte[] bytes = order.getBytes();
        // Recorded before the write so the result callback can find it whenever it arrives.
        writing.add(order);
        // & 0xFF turns a signed byte into 0 to 255; (byte) 0xAF, which is -81, becomes 175. Frames
        // of two bytes or fewer await nothing.
        if (bytes.length > 2) awaited.add(bytes[2] & 0xFF);
        if (!bt.write(bytes)) {
            writing.remove(order);
            // Integer.valueOf makes this remove by value; passing the int itself would call
            // remove(int index) instead.
            if (bytes.length > 2) awaited.remove(Integer.valueOf(bytes[2] & 0xFF));
            DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, -1, order.getOrder());
        }
    }

    @Override
    public void sendData(BleOrderModel order, boolean needBack) {
        // needBack is ignored: every order with a command byte is awaited either way.
        sendData(order);
    }

    @Override
    public void sendData(BleOrderModel... orderArr) {
        // Each order is sent on its own; a failed one does not stop the rest.
        for (BleOrderModel order : orderArr) {
            sendData(order);
        }
    }

    @Override
    public void onWritten(byte[] frame, boolean success) {
        // Matches by byte content, so of two identical orders in flight the earlier one is
        // reported first; a frame that matches no recorded order is ignored.
        for (Iterator<BleOrderModel> it = writing.iterator(); it.hasNext(); ) {
            BleOrderModel order = it.next();
            if (Arrays.equals(order.getBytes(), frame)) {
                it.remove();
                DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, success ? 0 : -1, order.getOrder());
                return;
            }
        }
    }

    @Override
    public void onFrame(byte[] frame, WristbandData data) {
        // Only reply frames (first byte REPLY_HEAD) that are long enough to hold a command byte
        // are considered.
        if (frame == null || frame.length < 3 || (frame[0] & 0xFF) != WristbandDataParser.REPLY_HEAD) return;
        int cmd = frame[2] & 0xFF;
        // Replies to commands not sent here, or already answered, stop here. remove takes a single
        // entry, so sending the same command twice consumes two replies.
        if (!awaited.remove(Integer.valueOf(cmd))) return;
        // The fourth byte is the watch's answer. A reply without it, or to any other awaited
        // command, is consumed without an event.
        if (cmd == 0x2F && frame.length > 3) {
            DeviceEventMgr.send(EventType.TYPE_DEVICE_START_CONTACTS, 0, frame[3] & 0xFF);
        } else if ((cmd == 0x3C || cmd == 0x3A) && frame.length > 3) {
            DeviceEventMgr.send(EventType.TYPE_DEVICE_START_DIAL, 0, frame[3] & 0xFF);
        }
    }

    @Override
    public void onConnState(BtConnState connState) {
        // Any state but CONNECTED, including CONNECTING, drops pending orders and awaited
        // commands, so stale entries cannot match frames on a later connection.
        if (connState != BtConnState.CONNECTED) {
            writing.clear();
            awaited.clear();
        }
        // Every state change is forwarded, mapped to one of three DeviceState codes.
        DeviceEventMgr.sendState(stateOf(connState));
    }

    @Override
    public void notSupport() {
    }

    private static int stateOf(BtConnState state) {
        switch (state) {
            case CONNECTED:
                return DeviceState.STATE_CONNECTED;
            case CONNECTING:
                return DeviceState.STATE_CONNECTING;
            // Every other SDK state, CONNEXCEPTION included, counts as no connection.
            default:
                return DeviceState.STATE_NO_CONNECTION;
        }
    }

    @Override
    public BleDevice getConnectedDevice() {
        // Returns the stored bound device only while the link is up; otherwise null.
        return link().isBtConnected() ? BleDeviceUtil.getInstance().getBleDevice() : null;
    }

    @Override
    public String getCurrentDeviceMac() {
        // The MAC comes from the stored bound device, not from the link.
        return BleDeviceUtil.getInstance().getMac();
    }

    @Override
    public boolean isConnected() {
        return link().isBtConnected();
    }

    @Override
    public boolean isConnected(String mac) {
        // The comparison ignores case, so aa:bb and AA:BB match; a null mac gives false.
        return isConnected() && mac != null && mac.equalsIgnoreCase(getCurrentDeviceMac());
    }

    @Override
    public void registerListener(OnEventListener listener, EventType... eventArr) {
        // Attaches the link listeners before registering, so events can reach the new listener.
        link();
        DeviceEventMgr.registerListener(listener, eventArr);
    }

    @Override
    public void unregisterListener(OnEventListener listener) {
        DeviceEventMgr.unregisterListener(listener);
    }

    @Override
    public void disconnectDevice(String mac) {
        // There is only one link, so the mac is ignored and the current device is disconnected.
        disconnectDevice();
    }

    @Override
    public void disconnectDevice() {
        link().disConnectDevice();
    }

    @Override
    public void scanDevice(List<String> macList) {
        throw new UnsupportedOperationException("the program scans with its own scanner");
    }

    @Override
    public void stopScanDevice() {
        throw new UnsupportedOperationException("the program scans with its own scanner");
    }

    @Override
    public int getDeviceState() {
        return stateOf(link().getConnState());
    }

    @Override
    public void setPauseAutoConnect(boolean pause) {
        throw new UnsupportedOperationException("the program's link reconnects by its own configuration");
    }

    @Override
    public void cancelConnect() {
        // Only stops an attempt that is not yet connected; an established connection is left
        // alone.
        if (!isConnected()) link().disConnectDevice();
    }

    @Override
    public void autoConnect(String mac) {
        connectDevice(mac);
    }

    @Override
    public String getConnectingMac() {
        // While connecting, the MAC reported is the stored bound device's.
        return link().getConnState() == BtConnState.CONNECTING ? getCurrentDeviceMac() : null;
    }

    @Override
    public void authJieLi(BleDevice device) {
        throw new UnsupportedOperationException("no JieLi link in the program");
    }

    @Override
    public void sendWeather() {
        throw new UnsupportedOperationException("the program pushes the weather with its own helper");
    }

    @Override
    public void refreshBle(BluetoothDevice bluetoothDevice) {
        throw new UnsupportedOperationException("no GATT cache refresh on the program's link");
    }
}
