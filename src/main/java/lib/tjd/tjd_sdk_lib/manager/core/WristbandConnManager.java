/*
 * Adapts the BLE connection base class to the watch. After service discovery it checks for the
 * data service with its notify and write characteristics, subscribes to notifications and keeps
 * the write characteristic for send. Connection changes, incoming notifications and write results
 * each go to the Listener, which BtManager implements and which moves them to the main thread.
 * When the service or either characteristic is absent, the listener hears onNotSupport and the
 * link is dropped.
 */
package lib.tjd.tjd_sdk_lib.manager.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.UUID;

import lib.tjd.tjd_bt_lib.core.conn.nordic.BleAbsConnManager;
import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_utils_lib.log.BtLogManager;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

/**
 * The watch link over the Nordic manager: finds the watch's service, listens on its notify
 * characteristic and writes frames to its write characteristic. Events go to its Listener
 * (BtManager).
 */
public class WristbandConnManager extends BleAbsConnManager {

    /** The watch's data service, its notify (watch to phone) and write (phone to watch) characteristics. */
    public static final UUID SERVICE_UUID = UUID.fromString("000018D0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("00002D00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("00002D01-0000-1000-8000-00805f9b34fb");

    interface Listener {
        void onConnState(BtConnState state);

        void onNotSupport();

        void onFrame(byte[] data);

        void onWritten(byte[] data, boolean success);
    }

    private final Listener listener;
    /**
     * Set only once discovery has found both characteristics, and cleared on any state other than
     * CONNECTED; while it is null, send refuses frames.
     */
    private BluetoothGattCharacteristic writeCharacteristic;

    WristbandConnManager(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        loadCfg();
    }

    @Override
    protected void loadCfg() {
        BtLogManager.log("watch service " + SERVICE_UUID);
    }

    @Override
    protected void onMTUChanged(int mtu) {
        BtLogManager.log("mtu = " + mtu);
    }

    @Override
    protected void onConnectStateChange(BtConnState connState) {
        if (connState != BtConnState.CONNECTED) {
            // Clearing the field here keeps send from writing to a characteristic of a link that
            // is down or not yet set up again.
            writeCharacteristic = null;
        }
        listener.onConnState(connState);
    }

    @Override
    protected void onDiscoveredServices(BluetoothGatt gatt) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
        // Both characteristics are needed: without notify no answers arrive, and without write no
        // commands go out.
        if (notify == null || write == null) {
            BtLogManager.log("watch service not found");
            listener.onNotSupport();
            disConnectDevice();
            return;
        }
        writeCharacteristic = write;
        // Notifications from this characteristic are routed to onDataChanged, which forwards each
        // non-empty one as a frame.
        setCharacteristicNotificationCallback(notify);
        enableNotification(notify);
    }

    /**
     * Queues one frame for the watch. False when no watch link is ready.
     */
    boolean send(byte[] frame) {
        // The field is read once into a local so that a disconnect clearing it cannot turn it null
        // between the check and the write.
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        if (characteristic == null || frame == null || !isConnected()) {
            return false;
        }
        characteristic.setValue(frame);
        write(characteristic);
        // True means only that the write was queued; the outcome comes later through
        // onDataWriteSuccess or onDataWriteFail and then the listener's onWritten.
        return true;
    }

    @Override
    protected void onDataRead(BluetoothGattCharacteristic characteristic, byte[] data) {
        BtLogManager.logBle("Read : " + BtUtil.byte2HexStr(data));
    }

    @Override
    protected void onDataChanged(BluetoothGattCharacteristic characteristic, byte[] data, int deviceState) {
        BtLogManager.logBle("Notify : " + BtUtil.byte2HexStr(data));
        // Null or empty notifications are dropped and never reach the parser.
        if (data != null && data.length > 0) {
            listener.onFrame(data);
        }
    }

    @Override
    protected void onBeforeWriteData(UUID serviceUUID, UUID characteristicUUID, byte[] data) {
    }

    @Override
    protected void onDataWriteSuccess(BluetoothGattCharacteristic w, byte[] data) {
        listener.onWritten(data, true);
    }

    @Override
    protected void onDataWriteFail(BluetoothGattCharacteristic w, byte[] data, int status) {
        BtLogManager.log("write failed, status = " + status + " : " + BtUtil.byte2HexStr(data));
        listener.onWritten(data, false);
    }
}
