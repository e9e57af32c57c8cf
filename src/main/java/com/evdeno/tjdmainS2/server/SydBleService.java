package com.evdeno.tjdmainS2.server;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * The BLE link of the SYD firmware screen (PA_DevSydManagerActivity), bound by it: connects the
 * watch on its own GATT connection, writes the OTA commands and packets to the SYD OTA
 * characteristic and the speed command to the UART characteristic, reads the OTA answers, and
 * tells the screen as broadcasts (com.bluetooth.ble.*: GATT_CONNECTED, GATT_DISCONNECTED,
 * GATT_SERVICES_DISCOVERED, ACTION_DATA_WRITE / ACTION_DATA_READ of the OTA characteristic with
 * the GATT status as "value" and the bytes as "data"). An OTA write or read
 * that cannot be made (the watch has no such characteristic, or the stack refuses it) is told as
 * done with status {@link BluetoothGatt#GATT_FAILURE}.
 */
public class SydBleService extends Service {

    public static final UUID OTA_SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UART_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    private static final String ACTION = "com.bluetooth.ble.";

    /** Whether the GATT link to the watch is up. */
    public boolean BlutoothConnectStatue = false;

    private final LoadcalBinder binder = new LoadcalBinder();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic otaCharacteristic;
    private BluetoothGattCharacteristic uartCharacteristic;

    public class LoadcalBinder extends Binder {
        public SydBleService getService() {
            return SydBleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        BlutoothConnectStatue = false;
    }

    /** Opens this service's own GATT connection to the watch. */
    public void connectDevice(String mac) {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            TJDLog.log("SYD: no Bluetooth for " + mac);
            return;
        }
        if (gatt != null) gatt.close();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        gatt = device.connectGatt(this, false, callback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Writes an OTA command and waits for the watch's acknowledgement (ACTION_DATA_WRITE).
     * reading: whether the caller will read the answer (it does so itself, with receiveData).
     */
    public void sendData(byte[] data, boolean reading) {
        sendData(data, reading, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /** Writes OTA bytes with the given write type (1: without response, for a section's packets). */
    public void sendData(byte[] data, boolean reading, int writeType) {
        write(otaCharacteristic, data, writeType);
    }

    /** Writes a command to the watch's UART characteristic (the link speed command); not told back. */
    @SuppressWarnings("deprecation")
    public void sendUartData(byte[] data) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = uartCharacteristic;
        if (g == null || c == null) {
            TJDLog.log("SYD: no UART characteristic");
            return;
        }
        c.setValue(data);
        g.writeCharacteristic(c);
    }

    /** Reads the watch's answer from the OTA characteristic (ACTION_DATA_READ). */
    public void receiveData() {
        BluetoothGatt g = gatt;
        if (g == null || otaCharacteristic == null || !g.readCharacteristic(otaCharacteristic)) {
            broadcast("ACTION_DATA_READ", BluetoothGatt.GATT_FAILURE, null);
        }
    }

    @SuppressWarnings("deprecation")
    private void write(BluetoothGattCharacteristic characteristic, byte[] data, int writeType) {
        BluetoothGatt g = gatt;
        if (g == null || characteristic == null) {
            broadcast("ACTION_DATA_WRITE", BluetoothGatt.GATT_FAILURE, data);
            return;
        }
        characteristic.setWriteType(writeType);
        characteristic.setValue(data);
        if (!g.writeCharacteristic(characteristic)) {
            broadcast("ACTION_DATA_WRITE", BluetoothGatt.GATT_FAILURE, data);
        }
    }

    private void broadcast(String action, int status, byte[] data) {
        Intent intent = new Intent(ACTION + action);
        intent.setPackage(getPackageName());
        intent.putExtra("value", status);
        if (data != null) intent.putExtra("data", data);
        sendBroadcast(intent);
    }

    private void broadcast(String action) {
        Intent intent = new Intent(ACTION + action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                BlutoothConnectStatue = true;
                broadcast("GATT_CONNECTED");
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                BlutoothConnectStatue = false;
                otaCharacteristic = null;
                uartCharacteristic = null;
                broadcast("GATT_DISCONNECTED");
                g.close();
                if (g == gatt) gatt = null;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(OTA_SERVICE);
            otaCharacteristic = service == null ? null : service.getCharacteristic(OTA_CHARACTERISTIC);
            uartCharacteristic = service == null ? null : service.getCharacteristic(UART_CHARACTERISTIC);
            TJDLog.log("SYD OTA service " + (service == null ? "not found" : "found"));
            broadcast("GATT_SERVICES_DISCOVERED");
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c == otaCharacteristic) broadcast("ACTION_DATA_WRITE", status, c.getValue());
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            broadcast("ACTION_DATA_READ", status, c.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            broadcast("ACTION_DATA_READ", status, value);
        }
    };
}
