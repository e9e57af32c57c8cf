/*
 * A process-wide singleton runs one platform LE scan at a time through a single shared callback
 * object, which lets stopScan cancel the scan that startScan began. Results go through onFound,
 * which names the device, applies the filter and the per-MAC throttle, then posts to the
 * listeners. Failures, from the platform or from startScan's own checks, are posted to onFailure
 * the same way. startScan clears the throttle map, so each new scan reports every device afresh.
 */
package lib.tjd.tjd_bt_lib.core.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_utils_lib.log.BtLogManager;

/**
 * BLE scan for watches. Each found device passes the filter (when one is set) and goes to the
 * registered listeners on the main thread; the same device is reported again at most once per
 * refresh time.
 */
public class BleScanner {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BleScanner instance;
    public static boolean isShowScanLog = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets the posted loops iterate while listeners register or unregister.
     */
    private final List<ScanListener> scanListeners = new CopyOnWriteArrayList<>();
    /**
     * MAC address to the elapsedRealtime of that device's last report.
     */
    private final Map<String, Long> lastReported = new HashMap<>();
    private BleDeviceFilter bleDeviceFilter;
    /**
     * 0 turns throttling off: now - last is never negative, so every result passes.
     */
    private int scanRefreshTime = 0;
    private boolean scanning = false;

    /**
     * One instance for every scan, because stopScan must pass the same object that startScan
     * registered.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onFound(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onFound(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            BtLogManager.log("scan failed " + errorCode);
            // Cleared so the next startScan does not try to stop a scan that never began.
            scanning = false;
            notifyFailure(errorCode);
        }
    };

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        if (instance == null) {
            synchronized (BleScanner.class) {
                if (instance == null) {
                    instance = new BleScanner();
                }
            }
        }
        return instance;
    }

    public static void setIsShowScanLog(boolean show) {
        isShowScanLog = show;
    }

    /**
     * Whether Bluetooth is on (a scan can run).
     */
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setBleDeviceFilter(BleDeviceFilter filter) {
        this.bleDeviceFilter = filter;
    }

    /**
     * Milliseconds before the same device is reported again.
     */
    public void setScanRefreshTime(int ms) {
        // Negative values are clamped, e.g. -500 becomes 0, which means no throttling.
        this.scanRefreshTime = Math.max(0, ms);
    }

    public void registerScanListener(ScanListener listener) {
        // A listener added twice is kept once, so it still gets each event once.
        if (listener != null && !scanListeners.contains(listener)) scanListeners.add(listener);
    }

    public void unRegisterScanListener(ScanListener listener) {
        scanListeners.remove(listener);
    }

    public synchronized void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            // Failures here reach the listeners asynchronously instead of being thrown to the
            // caller.
            notifyFailure(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            notifyFailure(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        if (scanning) {
            // A running scan is stopped first so the shared callback is not started twice.
            stopScan();
        }
        lastReported.clear();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        try {
            scanning = true;
            // No platform filters: every advertiser arrives, and filtering happens in onFound.
            scanner.startScan(null, settings, scanCallback);
            log("startScan");
        } catch (SecurityException e) {
            scanning = false;
            BtLogManager.log("startScan: " + e.getMessage());
            notifyFailure(ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED);
        }
    }

    public synchronized void stopScan() {
        // Repeated calls are harmless; the flag is cleared before the platform call, so a later
        // stop does nothing even if this one fails.
        if (!scanning) return;
        scanning = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        try {
            scanner.stopScan(scanCallback);
            log("stopScan");
        } catch (SecurityException | IllegalStateException e) {
            BtLogManager.log("stopScan: " + e.getMessage());
        }
    }

    private void onFound(ScanResult result) {
        if (result == null || result.getDevice() == null) return;
        BluetoothDevice device = result.getDevice();
        ScanRecord record = result.getScanRecord();
        // The advertised name is preferred; device.getName can throw SecurityException without
        // connect permission, which leaves the name null.
        String name = record != null ? record.getDeviceName() : null;
        if (name == null) {
            try {
                name = device.getName();
            } catch (SecurityException ignored) {
            }
        }
        // String.valueOf(null) yields "null", so a nameless device reaches the filter with the
        // text "null".
        BleDevice bleDevice = new BleDevice(String.valueOf(name), device.getAddress());
        // The filter runs before the throttle, so rejected devices never enter lastReported.
        if (bleDeviceFilter != null && !bleDeviceFilter.filter(bleDevice)) return;
        long now = SystemClock.elapsedRealtime();
        synchronized (lastReported) {
            Long last = lastReported.get(bleDevice.getMac());
            // With a refresh of 2000 and a last report at 10000, a result at 11500 is dropped
            // (1500 < 2000); one at 12000 is reported and the time is updated.
            if (last != null && now - last < scanRefreshTime) return;
            lastReported.put(bleDevice.getMac(), now);
        }
        log("found " + bleDevice + " rssi " + result.getRssi());
        mainHandler.post(() -> {
            for (ScanListener listener : scanListeners) {
                listener.onScan(bleDevice);
            }
        });
    }

    private void notifyFailure(int errorCode) {
        mainHandler.post(() -> {
            for (ScanListener listener : scanListeners) {
                listener.onFailure(errorCode);
            }
        });
    }

    private static void log(String msg) {
        // Only the scanner's routine messages depend on isShowScanLog; failures are logged
        // directly through BtLogManager.
        if (isShowScanLog) BtLogManager.log(msg);
    }
}
