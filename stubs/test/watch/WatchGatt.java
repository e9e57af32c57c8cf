// Stand-in glue (test scope): puts the watch stand-in on Robolectric's Bluetooth as a BLE peripheral.
package watch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The watch as a BLE peripheral under Robolectric. It advertises (a scan result), accepts GATT
 * connections to its MAC, serves the watch's GATT table (data service 18D0: notify 2D00 with its
 * 2902 descriptor, write 2D01), hands each frame the phone writes to the watch's behaviour
 * (frame → reply frames) and sends the replies back as notifications, each re-posted on the main
 * looper as a real stack delivers them. Watch-initiated frames go out through {@link #send}.
 */
public final class WatchGatt {

    public static final UUID SERVICE_UUID = UUID.fromString("000018D0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("00002D00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("00002D01-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String mac;
    private final String name;
    private final Function<byte[], List<byte[]>> behaviour;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> written = Collections.synchronizedList(new ArrayList<>());
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    private volatile BluetoothGattCharacteristic notifyCharacteristic;
    private volatile boolean reachable = true;

    private WatchGatt(String mac, String name, Function<byte[], List<byte[]>> behaviour) {
        this.mac = mac;
        this.name = name;
        this.behaviour = behaviour;
    }

    /**
     * Switches Bluetooth on and makes the watch with this MAC and name answer connections;
     * behaviour is the watch's frame handler (e.g. {@code watchDevice::onWrite}).
     */
    public static WatchGatt install(String mac, String name, Function<byte[], List<byte[]>> behaviour) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        WatchGatt watch = new WatchGatt(mac, name, behaviour);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(watch::onNewGattConnection);
        return watch;
    }

    /**
     * Puts the watch's advertisement in the air: scans started after this report it.
     */
    public WatchGatt advertise(int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        scanner.addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisingBytes()), rssi,
                SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    private byte[] advertisingBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06); // flags: LE general discoverable, no BR/EDR
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09); // complete local name
        out.write(nameBytes, 0, nameBytes.length);
        out.write(3);
        out.write(0x03); // complete list of 16-bit service UUIDs
        out.write(0xD0);
        out.write(0x18);
        return out.toByteArray();
    }

    /** False makes connection attempts fail (watch out of range). */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public boolean isConnected() {
        BluetoothGatt g = gatt;
        return g != null && shadowOf(g).isConnected();
    }

    /** Every frame the phone wrote, in order. */
    public List<byte[]> written() {
        synchronized (written) {
            return new ArrayList<>(written);
        }
    }

    /**
     * Sends a watch-initiated frame (find phone, music keys …) as a notification.
     */
    public void send(byte[] frame) {
        BluetoothGatt g = gatt;
        BluetoothGattCallback callback = app;
        BluetoothGattCharacteristic characteristic = notifyCharacteristic;
        if (g == null || callback == null || characteristic == null || !shadowOf(g).isConnected()) return;
        main.post(() -> {
            characteristic.setValue(frame);
            callback.onCharacteristicChanged(g, characteristic, frame);
        });
    }

    public void send(List<byte[]> frames) {
        for (byte[] frame : frames) send(frame);
    }

    /** The watch drops the link (out of range, switched off). */
    public void dropLink() {
        BluetoothGatt g = gatt;
        if (g != null) shadowOf(g).notifyDisconnection(mac);
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        BluetoothGattCallback appCallback = shadowGatt.getGattCallback();
        gatt = newGatt;
        app = appCallback;
        notifyCharacteristic = notify;
        shadowGatt.setGattCallback(new Relay(appCallback));
        if (reachable) {
            shadowGatt.notifyConnection(mac);
        } else {
            main.post(() -> appCallback.onConnectionStateChange(newGatt, 133, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    private void onPhoneWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
        if (!WRITE_UUID.equals(characteristic.getUuid())) return;
        byte[] frame = shadowOf(g).getLatestWrittenBytes();
        if (frame == null) frame = characteristic.getValue();
        if (frame == null) return;
        written.add(frame.clone());
        List<byte[]> replies = behaviour.apply(frame.clone());
        if (replies != null) send(replies);
    }

    /** Passes the stack's callbacks to the app's callback on the main looper. */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback target;

        Relay(BluetoothGattCallback target) {
            this.target = target;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> target.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> target.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            main.post(() -> target.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            main.post(() -> target.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            main.post(() -> target.onCharacteristicWrite(g, c, status));
            if (status == BluetoothGatt.GATT_SUCCESS) onPhoneWrite(g, c);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            main.post(() -> target.onDescriptorRead(g, d, status, value));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            main.post(() -> target.onDescriptorRead(g, d, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            main.post(() -> target.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            main.post(() -> target.onReliableWriteCompleted(g, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            main.post(() -> target.onReadRemoteRssi(g, rssi, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> target.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            main.post(() -> target.onPhyUpdate(g, txPhy, rxPhy, status));
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            main.post(() -> target.onPhyRead(g, txPhy, rxPhy, status));
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            main.post(() -> target.onServiceChanged(g));
        }
    }

    /**
     * Runs the main looper until the condition holds or the time is up (Nordic's delays run on a
     * real timer, so this waits in real time). The looper's clock keeps up with the real one, so a
     * slow machine gets as much of the app's own delays as a fast one. Returns the condition's last value.
     */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long last = System.currentTimeMillis();
        long end = last + timeoutMs;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            long now = System.currentTimeMillis();
            looper.idleFor(java.time.Duration.ofMillis(Math.max(10, now - last)));
            last = now;
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
    }
}
