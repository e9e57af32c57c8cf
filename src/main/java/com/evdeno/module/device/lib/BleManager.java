package com.evdeno.module.device.lib;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.module.device.lib.callback.BleGattCallback;
import com.evdeno.module.device.lib.callback.BleNotifyCallback;
import com.evdeno.module.device.lib.callback.BleScanAndConnectCallback;
import com.evdeno.module.device.lib.callback.BleScanCallback;
import com.evdeno.module.device.lib.callback.BleWriteCallback;
import com.evdeno.module.device.lib.exception.BleException;
import com.evdeno.module.device.lib.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.core.scan.ScanListener;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.core.WristbandConnManager;

/**
 * The modular version's BLE library on the program's watch link: connections, notifications and
 * writes go through the wristband SDK's BtManager (one watch at a time, its GATT table fixed by
 * WristbandConnManager), scans through the SDK's BleScanner. Callbacks arrive on the main thread.
 */
public class BleManager implements BtConnCallback, BtManager.FrameListener, BtManager.WriteListener {

    private static volatile BleManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Bluetooth names of the devices seen in scans, by mac. */
    private final Map<String, String> names = new HashMap<>();
    /** Writes gone to the link and not yet reported, with their callbacks. */
    private final List<Object[]> writing = new ArrayList<>();
    private BtManager attached;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private ScanListener scanListener;
    private Runnable scanTimeout;
    /** The device asked for last and its callback, while it connects or is connected. */
    private String mac;
    private BleGattCallback gattCallback;
    private BleNotifyCallback notifyCallback;
    /** Whether the link came up since it was asked for. */
    private boolean up;

    private BleManager() {
    }

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    /** Listens on the link in use (a new start of the SDK makes a new one). */
    private BtManager link() {
        BtManager bt = BtManager.getInstance();
        if (attached != bt) {
            bt.registerConnCallback(this);
            bt.addFrameListener(this);
            bt.addWriteListener(this);
            attached = bt;
        }
        return bt;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** Scans for the scan rule's time; each device is reported once. */
    public void scan(BleScanCallback callback) {
        List<BleDevice> found = new ArrayList<>();
        startScan(device -> {
            for (BleDevice d : found) {
                if (d.getMac().equalsIgnoreCase(device.getMac())) return;
            }
            found.add(device);
            callback.onScanning(device);
        }, () -> callback.onScanFinished(found));
    }

    /** Scans for the scan rule's mac and connects it when found. */
    public void scanAndConnect(BleScanAndConnectCallback callback) {
        String target = scanRule.getDeviceMac();
        startScan(device -> {
            if (target != null && target.equalsIgnoreCase(device.getMac())) {
                cancelScan();
                connect(device.getMac(), callback);
            }
        }, () -> callback.onConnectFail(target));
    }

    private interface Found {
        void on(BleDevice device);
    }

    private void startScan(Found found, Runnable finished) {
        cancelScan();
        BleScanner scanner = BleScanner.getInstance();
        scanListener = new ScanListener() {
            @Override
            public void onScan(BleDevice device) {
                if (device == null || device.getMac() == null) return;
                if (!TextUtils.isEmpty(device.getName())) names.put(device.getMac().toUpperCase(), device.getName());
                found.on(device);
            }

            @Override
            public void onFailure(int errorCode) {
                if (cancelScan()) finished.run();
            }
        };
        scanner.registerScanListener(scanListener);
        scanTimeout = () -> {
            if (cancelScan()) finished.run();
        };
        mainHandler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
        scanner.startScan();
    }

    /** Stops the scan of this library; true when one was running. */
    public boolean cancelScan() {
        if (scanListener == null) return false;
        BleScanner.getInstance().unRegisterScanListener(scanListener);
        BleScanner.getInstance().stopScan();
        mainHandler.removeCallbacks(scanTimeout);
        scanListener = null;
        scanTimeout = null;
        return true;
    }

    public void connect(String mac, BleGattCallback callback) {
        this.mac = mac;
        gattCallback = callback;
        if (!link().isBtConnected()) up = false;
        if (!BluetoothAdapter.checkBluetoothAddress(mac) || !BleScanner.getInstance().isEnabled()) {
            gattCallback = null;
            this.mac = null;
            callback.onConnectFail(mac);
            return;
        }
        attached.connectDevice(mac);
    }

    /** Drops a connection that is still under way. */
    public void cancelConnect() {
        if (link().getConnState() == BtConnState.CONNECTING) {
            attached.disConnectDevice();
        }
    }

    /** The device asked for last here, else the program's watch (the link may be up by its own connect). */
    private String linkMac() {
        return mac != null ? mac : BleDeviceUtil.getInstance().getMac();
    }

    public boolean isConnecting(String mac) {
        return link().getConnState() == BtConnState.CONNECTING && mac != null && mac.equalsIgnoreCase(linkMac());
    }

    public boolean isConnected(String mac) {
        return link().isBtConnected() && mac != null && mac.equalsIgnoreCase(linkMac());
    }

    public void disconnectAllDevice() {
        if (link().getConnState() != BtConnState.CONNEXCEPTION) {
            attached.disConnectDevice();
        }
    }

    public void disconnectDevice(String mac) {
        if (mac == null || mac.equalsIgnoreCase(linkMac())) {
            link().disConnectDevice();
        }
    }

    /** The Bluetooth name a scan saw for this mac, else the one the system knows. */
    public String getBleName(String mac) {
        if (TextUtils.isEmpty(mac)) return null;
        String name = names.get(mac.toUpperCase());
        if (name != null) return name;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return null;
        try {
            return adapter.getRemoteDevice(mac).getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public BleDevice getConnectedDevice() {
        String current = linkMac();
        return link().isBtConnected() && current != null ? new BleDevice(getBleName(current), current) : null;
    }

    public BleDevice getConnectedDevice(String mac) {
        BleDevice device = getConnectedDevice();
        return device != null && device.getMac().equalsIgnoreCase(mac) ? device : null;
    }

    /** The mac of the connected device, else null. */
    public String getCurrentDeviceMac() {
        return link().isBtConnected() ? linkMac() : null;
    }

    /**
     * Opens notifications of a characteristic of the connected device. The link listens on the
     * watch's notify characteristic from the moment it is up; any other characteristic fails.
     */
    public void notify(BleDevice device, String serviceUUID, String notifyUUID, BleNotifyCallback callback) {
        String address = device == null ? null : device.getMac();
        if (device == null || !isConnected(address)) {
            callback.onNotifyFailure(address, new BleException(BleException.ERROR_CODE_NOT_CONNECTED, "device not connected"));
        } else if (!WristbandConnManager.SERVICE_UUID.toString().equalsIgnoreCase(serviceUUID)
                || !WristbandConnManager.NOTIFY_UUID.toString().equalsIgnoreCase(notifyUUID)) {
            callback.onNotifyFailure(address, new BleException(BleException.ERROR_CODE_NO_CHARACTERISTIC,
                    "no characteristic " + notifyUUID + " in service " + serviceUUID));
        } else {
            notifyCallback = callback;
            callback.onNotifySuccess(address);
        }
    }

    /**
     * Writes the bytes to the watch's write characteristic (the link splits them to its MTU by
     * itself). Any other characteristic fails.
     */
    public void write(BleDevice device, String serviceUUID, String writeUUID, byte[] data, boolean split,
                      int splitNum, BleWriteCallback callback) {
        if (device == null || !isConnected(device.getMac())) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_NOT_CONNECTED, "device not connected"));
            return;
        }
        if (!WristbandConnManager.SERVICE_UUID.toString().equalsIgnoreCase(serviceUUID)
                || !WristbandConnManager.WRITE_UUID.toString().equalsIgnoreCase(writeUUID)) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_NO_CHARACTERISTIC,
                    "no characteristic " + writeUUID + " in service " + serviceUUID));
            return;
        }
        Object[] entry = {data, callback};
        writing.add(entry);
        if (!attached.write(data)) {
            writing.remove(entry);
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_WRITE, "write failed"));
        }
    }

    @Override
    public void onWritten(byte[] frame, boolean success) {
        for (Iterator<Object[]> it = writing.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (Arrays.equals((byte[]) entry[0], frame)) {
                it.remove();
                BleWriteCallback callback = (BleWriteCallback) entry[1];
                if (success) {
                    callback.onWriteSuccess(frame);
                } else {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_WRITE, "write failed"));
                }
                return;
            }
        }
    }

    @Override
    public void onFrame(byte[] frame, WristbandData data) {
        BleNotifyCallback callback = notifyCallback;
        if (callback != null && attached != null && attached.isBtConnected()) {
            callback.onCharacteristicChanged(frame);
        }
    }

    @Override
    public void onConnState(BtConnState state) {
        BleGattCallback callback = gattCallback;
        if (state == BtConnState.CONNECTED) {
            up = true;
            if (callback != null && mac != null) callback.onConnectSuccess(new BleDevice(getBleName(mac), mac));
        } else if (state == BtConnState.CONNEXCEPTION) {
            boolean wasConnected = up;
            up = false;
            notifyCallback = null;
            writing.clear();
            if (callback == null || mac == null) return;
            if (wasConnected) {
                callback.onDisConnected(new BleDevice(getBleName(mac), mac));
            } else {
                callback.onConnectFail(mac);
            }
        }
    }

    @Override
    public void notSupport() {
    }
}
