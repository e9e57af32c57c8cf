package com.evdeno.nordic.conn;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.evdeno.nordic.conn.callbacks.NpDataSentCallback;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.core.WristbandConnManager;
import libs.tjd_module_base.log.core.TJDLog;

import no.nordicsemi.android.ble.data.Data;

/**
 * The older layer's Nordic connection manager, joined to the program's watch link
 * ({@link BtManager} over the Nordic manager): one watch, one GATT connection. It opens and drops
 * that link, writes through it, and hands the link's events to its hooks: link up (the device, the
 * GATT with its services, then {@link #loadCfg()}), each notification of a characteristic it
 * listens to, each write on the link done or failed (the older watch layer's own writes included),
 * and a link lost without being asked to drop. One manager is joined at a time: joining another
 * leaves the previous one.
 */
public abstract class NpBleAbsConnManager {

    private static NpBleAbsConnManager joined;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<UUID> listened = new CopyOnWriteArraySet<>();
    /** The program's link of this process. */
    private final BtManager program = BtManager.getInstance();
    /** The program's link while joined to it, else null. */
    private BtManager link;
    private String mac;
    private boolean up;
    private BroadcastReceiver bluetoothReceiver;

    public NpBleAbsConnManager(Context context) {
    }

    /** The link came up with this device. */
    protected void onBleDeviceConnected(BluetoothDevice device) {
    }

    /** The link's GATT, with the services found. */
    public void onDiscoveredServices(BluetoothGatt gatt) {
    }

    /** Sets up the older layer on the link that came up. */
    protected abstract void loadCfg();

    protected abstract void onDataReceive(byte[] data, UUID serviceUuid, UUID characterUuid, BluetoothDevice device);

    /** The link went down without this manager asking. */
    protected abstract void onConnException(BluetoothDevice device);

    protected abstract void onDataWriteSuccess(UUID serviceUuid, UUID characterUuid, byte[] data, BluetoothDevice device);

    protected abstract void onDataWriteFail(UUID serviceUuid, UUID characterUuid, byte[] data, int status);

    protected abstract void onBeforeWriteData(UUID characterUuid, byte[] data);

    /** Bluetooth was switched on (while listening, see {@link #startListen}). */
    public void onBleOpen() {
    }

    /** Joins the link to the watch with this MAC, connecting it when it is not up yet. */
    public void connDevice(String address) {
        synchronized (NpBleAbsConnManager.class) {
            if (joined != null && joined != this) joined.leave();
            joined = this;
        }
        leave();
        mac = address;
        link = program;
        link.registerConnCallback(connCallback);
        link.addFrameListener(frameListener);
        link.addWriteListener(writeListener);
        if (isLinkTo(address)) {
            main.post(this::linkUp);
        } else {
            link.connectDevice(address);
        }
    }

    /** Drops the link (no lost-link report follows). */
    public void disConnectDevice() {
        leave();
        program.disConnectDevice();
    }

    /** Nordic's request form of {@link #disConnectDevice()}. */
    public Request disconnect() {
        return new Request();
    }

    public class Request {
        public void enqueue() {
            disConnectDevice();
        }
    }

    /** Writes the characteristic's value; only the watch's write characteristic is on the link. */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        onBeforeWriteData(characteristic.getUuid(), data);
        BtManager l = link;
        if (l == null || !WristbandConnManager.WRITE_UUID.equals(characteristic.getUuid()) || !l.write(data)) {
            onDataWriteFail(characteristic.getService() == null ? null : characteristic.getService().getUuid(),
                    characteristic.getUuid(), data, BluetoothGatt.GATT_FAILURE);
        }
    }

    /**
     * The link listens to the watch's notify characteristic from its start: the callback is told
     * the enable value was written. Other characteristics are not on the link.
     */
    public void enableBtNotification(BluetoothGattCharacteristic characteristic, NpDataSentCallback callback) {
        if (!WristbandConnManager.NOTIFY_UUID.equals(characteristic.getUuid())) {
            TJDLog.log("not on the link: " + characteristic.getUuid());
            return;
        }
        final BluetoothDevice device = device();
        main.post(() -> callback.onDataSent(device, new Data(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)));
    }

    /** Hands the characteristic's notifications to {@link #onDataReceive}. */
    public void setBtNotificationCallback(BluetoothGattCharacteristic characteristic) {
        listened.add(characteristic.getUuid());
    }

    public void requestMtuValue(int mtu) {
        BtManager l = link;
        if (l != null && l.isBtConnected()) l.getConnManager().requestMTU(mtu);
    }

    /** Tells {@link #onBleOpen()} when Bluetooth is switched on. */
    public void startListen(Context ctx) {
        if (bluetoothReceiver != null) return;
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    onBleOpen();
                }
            }
        };
        ctx.registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void stopListen(Context ctx) {
        if (bluetoothReceiver == null) return;
        try {
            ctx.unregisterReceiver(bluetoothReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        bluetoothReceiver = null;
    }

    private boolean isLinkTo(String address) {
        BluetoothGatt gatt = link.isBtConnected() ? link.getConnManager().getGatt() : null;
        return gatt != null && gatt.getDevice().getAddress().equalsIgnoreCase(address);
    }

    private BluetoothDevice device() {
        BluetoothGatt gatt = link == null ? null : link.getConnManager().getGatt();
        if (gatt != null) return gatt.getDevice();
        return mac == null ? null : BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    private void linkUp() {
        if (link == null || up || !isLinkTo(mac)) return;
        up = true;
        BluetoothGatt gatt = link.getConnManager().getGatt();
        onBleDeviceConnected(gatt.getDevice());
        onDiscoveredServices(gatt);
        loadCfg();
    }

    private void leave() {
        if (link != null) {
            link.unRegisterConnCallback(connCallback);
            link.removeFrameListener(frameListener);
            link.removeWriteListener(writeListener);
        }
        link = null;
        up = false;
        listened.clear();
    }

    private final BtConnCallback connCallback = new BtConnCallback() {
        @Override
        public void onConnState(BtConnState state) {
            if (state == BtConnState.CONNECTED) {
                linkUp();
            } else if (state == BtConnState.CONNEXCEPTION) {
                up = false;
                onConnException(device());
            }
        }

        @Override
        public void notSupport() {
        }
    };

    private final BtManager.FrameListener frameListener = new BtManager.FrameListener() {
        @Override
        public void onFrame(byte[] frame, WristbandData data) {
            if (up && listened.contains(WristbandConnManager.NOTIFY_UUID)) {
                onDataReceive(frame, WristbandConnManager.SERVICE_UUID, WristbandConnManager.NOTIFY_UUID, device());
            }
        }
    };

    private final BtManager.WriteListener writeListener = new BtManager.WriteListener() {
        @Override
        public void onWritten(byte[] frame, boolean success) {
            if (!up) return;
            if (success) {
                onDataWriteSuccess(WristbandConnManager.SERVICE_UUID, WristbandConnManager.WRITE_UUID, frame, device());
            } else {
                onDataWriteFail(WristbandConnManager.SERVICE_UUID, WristbandConnManager.WRITE_UUID, frame, BluetoothGatt.GATT_FAILURE);
            }
        }
    };
}
