package com.melroRen.tjdmain;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.evdeno.common.storage.enums.WristbandPlatformEnum;
import com.evdeno.tjdmainS2.Applct;

import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataParser;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * What the connected watch is, as its base-information answer tells (asked on every connection):
 * feature bytes, type (model) code, hardware and software versions, vendor code. Kept across
 * restarts for the last watch.
 */
public class Dev {

    private static final String PREFS = "L4M_Dev";

    private static SharedPreferences prefs() {
        return Applct.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The body of the base-information answer: 4 feature bytes, 4 model chars, hw major/minor, sw major/minor, 4 vendor chars. */
    public static void SetInfo(int[] b) {
        prefs().edit()
                .putString("type", Hex(b, 4))
                .putString("hw", "V" + b[8] + "." + b[9])
                .putString("sw", "V" + b[10] + "." + b[11])
                .putString("vendor", Chars(b, 12))
                .putInt("features", b[0] | (b[1] << 8) | (b[2] << 16))
                .putInt("functions", b[3])
                .putBoolean("syn", true)
                .apply();
    }

    /** The model bytes as hex ("P70A" -> "50373041"), the form the screens compare prefixes of. */
    private static String Hex(int[] b, int at) {
        StringBuilder s = new StringBuilder();
        for (int i = at; i < at + 4; i++) s.append(String.format("%02X", b[i] & 0xFF));
        return s.toString();
    }

    private static String Chars(int[] b, int at) {
        StringBuilder s = new StringBuilder();
        for (int i = at; i < at + 4; i++) if (b[i] != 0) s.append((char) b[i]);
        return s.toString();
    }

    /** Whether the watch's base information has come (and was not reset since). */
    public static boolean IsSynInfo() { return prefs().getBoolean("syn", false); }

    /** Forgets that the base information came (the watch changes, e.g. after a firmware update). */
    public static void ResetSyn() { prefs().edit().putBoolean("syn", false).apply(); }

    /** A feature flag of {@link BaseContents} (bytes 3-5 of the base information). */
    public static boolean IsSupportFunc(int flag) { return (prefs().getInt("features", 0) & flag) != 0; }

    /** Function idx (1..8) of byte 6, on when its bit (idx - 1) is clear: 1 SpO2, 2 weather, 4 wallpaper, 5 P70 image spot, 8 camera from the watch. */
    public static boolean IsFunction(int idx) {
        return idx >= 1 && idx <= 8 && IsSynInfo() && (prefs().getInt("functions", 0xFF) & (1 << (idx - 1))) == 0;
    }

    /** Function bit idx of byte 5 (on when set): 0 Alipay, 1 blood sugar, 2 temperature. */
    public static boolean IsFunction_Branch(int idx) {
        return idx >= 0 && idx <= 7 && ((prefs().getInt("features", 0) >> 16) & (1 << idx)) != 0;
    }

    public static String get_TypeCode() { return prefs().getString("type", ""); }
    public static String get_VendorCode() { return prefs().getString("vendor", ""); }
    public static String get_HWVerCode() { return prefs().getString("hw", ""); }
    public static String get_SWVerCode() { return prefs().getString("sw", ""); }

    /** The watch's other-functions answer (51) as it came, in hex ("" before it came). */
    public static String get_otherFunction() { return prefs().getString("otherFunction", ""); }

    public static void SetOtherFunction(String frameHex) { prefs().edit().putString("otherFunction", frameHex).apply(); }

    // ------------------------------------------------------------------ finding and linking a watch

    /** What a scan finds; the callbacks come on the main thread. */
    public interface BTScanCB {
        /** A new watch (once a scan): its advertised name as DevStr. */
        void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord, String DevStr);

        void onStartedScan();

        void onScanErr(int err);

        void onStoppedScan();
    }

    /** The answer to {@link #Try_Connect}. */
    public interface ConnectReslutCB {
        /** CntExists: another watch is linked (it must be closed first, nothing was started). */
        void OnConnectReslut(boolean CntExists, BluetoothDevice device);

        void OnNewDev(String inPeri, String inBTH);
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    /** Filter 0: name beginnings; filter 1: texts the name contains. A watch passes either. */
    private static final List<String> namePrefixes = new ArrayList<>();
    private static final List<String> nameParts = new ArrayList<>();
    private static BTScanCB scanCB;
    private static ScanCallback platformCB;
    private static final Set<String> found = new HashSet<>();
    private static final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            StopScan();
        }
    };

    /** The phone's Bluetooth adapter, or null when it has none. */
    public static BluetoothAdapter FastCheckAdapter(Activity activity) {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Asks the user to switch Bluetooth on; the answer comes to the activity's result, request 1. */
    public static void BTCheckOn_AskResult(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
    }

    public static synchronized void SetScanFilterLi(int type, String[] names) {
        List<String> l = type == 0 ? namePrefixes : nameParts;
        l.clear();
        for (String n : names) l.add(n);
    }

    public static synchronized void SetScanFilter(int type, String name) {
        SetScanFilterLi(type, new String[]{name});
    }

    private static synchronized boolean Passes(String name) {
        if (name == null) return false;
        if (namePrefixes.isEmpty() && nameParts.isEmpty()) return true;
        for (String p : namePrefixes) if (name.startsWith(p)) return true;
        for (String p : nameParts) if (name.contains(p)) return true;
        return false;
    }

    /** Scans for watches whose names pass the filters, for so many milliseconds at most. */
    public static synchronized void StartScan(Activity activity, final BTScanCB cb, long ms) {
        StopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            if (cb != null) cb.onScanErr(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            return;
        }
        scanCB = cb;
        found.clear();
        platformCB = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                Found(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult r : results) Found(r);
            }

            @Override
            public void onScanFailed(int errorCode) {
                synchronized (Dev.class) {
                    platformCB = null;
                    scanCB = null;
                }
                main.removeCallbacks(scanTimeout);
                if (cb != null) cb.onScanErr(errorCode);
            }
        };
        if (cb != null) cb.onStartedScan();
        try {
            scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), platformCB);
        } catch (SecurityException e) {
            platformCB = null;
            scanCB = null;
            if (cb != null) cb.onScanErr(ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED);
            return;
        }
        main.postDelayed(scanTimeout, ms);
    }

    private static void Found(ScanResult r) {
        final BTScanCB cb;
        final BluetoothDevice device = r.getDevice();
        ScanRecord record = r.getScanRecord();
        final String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : device.getName();
        synchronized (Dev.class) {
            cb = scanCB;
            if (cb == null || !Passes(name) || !found.add(device.getAddress())) return;
        }
        final int rssi = r.getRssi();
        final byte[] bytes = record == null ? null : record.getBytes();
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onLeScan(device, rssi, bytes, name);
            }
        });
    }

    /** Ends a scan (its callback gets onStoppedScan). */
    public static void StopScan() {
        ScanCallback pcb;
        BTScanCB cb;
        synchronized (Dev.class) {
            pcb = platformCB;
            cb = scanCB;
            platformCB = null;
            scanCB = null;
        }
        main.removeCallbacks(scanTimeout);
        if (pcb == null) return;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        try {
            if (scanner != null) scanner.stopScan(pcb);
        } catch (SecurityException | IllegalStateException ignored) {
        }
        if (cb != null) cb.onStoppedScan();
    }

    /** Links the chosen watch, unless another one is linked or linking (then CntExists). */
    public static void Try_Connect(BluetoothDevice device, String info, ConnectReslutCB cb) {
        boolean busy = L4M.Get_Connect_flag() != 0;
        if (!busy) Cache_Connect(device, info);
        if (cb != null) cb.OnConnectReslut(busy, device);
    }

    /** Remembers the watch and links it. */
    public static void Cache_Connect(BluetoothDevice device, String info) {
        if (device == null) return;
        L4M.Connect(device.getAddress(), info);
    }

    /**
     * The user closes the link: it drops and the watch is not linked again by itself; it stays
     * remembered, so that a firmware transfer can reach it and Connection_Recovery links it again.
     */
    public static void RemoteDev_CloseManual() {
        BtManager.getInstance().disConnectDevice();
    }

    /** The watch's chip family, told by its model code as the wristband SDK tells it. */
    private static WristbandPlatformEnum Platform() {
        return WristbandDataParser.platform(get_TypeCode());
    }

    /** A JieLi watch. */
    public static boolean isJL() {
        return Platform() == WristbandPlatformEnum.JieLi;
    }

    /** A Realtek watch (its dials and wallpapers go through the Realtek DFU). */
    public static boolean isDFU() {
        return Platform() == WristbandPlatformEnum.Realtek;
    }

    // ------------------------------------------------------------------ chip family, screen, the health pages' refresh

    /** Function idx as the older (P19 type, model "P19...") watches have it. */
    public static boolean IsFunction_Type0(int idx) {
        return IsFunction(idx) && get_TypeCode().startsWith("503139");
    }

    /** Function idx as the other watches have it. */
    public static boolean IsFunction_Type1(int idx) {
        return IsFunction(idx) && !get_TypeCode().startsWith("503139");
    }

    /** Whether the watch's screen is round (screen shape 2 of its screen parameters). */
    public static boolean IsWallCircle() {
        return new com.evdeno.tjdmainS2.utils.SharedPreferenceUtil(Applct.getInstance()).getDeviceType() == 2;
    }

    /** A page's refresh when the watch's data have come: the kind of data and the watch. */
    public static abstract class UpdateUiListenerImpl {
        volatile boolean enabled;

        public abstract void UpdateUi(int tTypeCode, String TempStrData);
    }

    private static final java.util.Map<String, UpdateUiListenerImpl> uiListeners = new java.util.LinkedHashMap<>();

    /** Registers a page's refresh under its name (the same name again replaces it). */
    public static void SetUpdateUiListener(String name, UpdateUiListenerImpl listener) {
        synchronized (uiListeners) {
            uiListeners.put(name, listener);
        }
    }

    /** 1 lets the refresh run, 0 stops it. */
    public static void EnUpdateUiListener(UpdateUiListenerImpl listener, int on) {
        if (listener != null) listener.enabled = on == 1;
    }

    /** Tells the running refreshes that data of this kind came from the watch. */
    public static void UpdateUi(int typeCode, String data) {
        java.util.List<UpdateUiListenerImpl> list;
        synchronized (uiListeners) {
            list = new java.util.ArrayList<>(uiListeners.values());
        }
        for (UpdateUiListenerImpl l : list) if (l.enabled) l.UpdateUi(typeCode, data);
    }
}
