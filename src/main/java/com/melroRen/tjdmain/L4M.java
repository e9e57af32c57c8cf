package com.melroRen.tjdmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.tjdmainS2.Applct;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_sdk_lib.manager.BtSDK;

/**
 * The older screens' watch layer ("L4M"): the link state, the connected watch, the user's saved
 * parameters, and the answers of the watch to the commands of {@link com.melroRen.tjdmain.contr.L4Command}.
 * It runs on the wristband SDK's link (same GATT service, same frames): commands go out through
 * {@link BtManager#write(byte[])}, every frame the watch sends comes back through a frame listener,
 * is read by the command that waits for it and is handed to the result listener as
 * (type, text, object). Link changes go to the {@link BTStReceiver}s as broadcasts.
 */
public class L4M {

    /**
     * Result of a command or reply: type ("FindDev", "SetDrink", "ERROR"...), text ("OK", "Data", "TIMEOUT"), object;
     * or a frame of the older link: the watch's address, the frame as hex text, null.
     */
    public interface BTResultListenr {
        void On_Result(String tTypeInfo, String tStrDat, Object tObj);
    }

    /** A receiver of the link state: OnRec(action, state) with "Connecting", "BT_BLE_Connected", "close". */
    public static abstract class BTStReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            OnRec(intent.getStringExtra(EXTRA_TYPE), intent.getStringExtra(EXTRA_DATA));
        }

        public abstract void OnRec(String tType, String tData);
    }

    /** Reads one frame the watch sent; returns true when the frame was the awaited answer. */
    public interface FrameReader {
        boolean read(byte[] frame);
    }

    public static final String ACTION_BT_ST = "com.melroRen.tjdmain.L4M.BT_ST";
    public static final String EXTRA_TYPE = "type";
    /** The state text: the extra the older link's own {@link com.evdeno.tjdmain.icentre.ICC_Contents#ToUi} broadcasts carry it in too. */
    public static final String EXTRA_DATA = com.evdeno.tjdmain.icentre.ICC_Contents.ToUi_D1;
    /** Time a command waits for its answer before the listener gets ERROR / TIMEOUT. */
    public static final long REPLY_TIMEOUT_MS = 5000;

    private static final String PREFS = "L4M_User";
    private static final Handler main = new Handler(Looper.getMainLooper());

    private static volatile BTResultListenr resultListener;
    private static volatile BTResultListenr resultListener2;
    private static FrameReader pendingReader;
    private static String pendingType;
    private static final Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            String type;
            synchronized (L4M.class) {
                if (pendingReader == null) return;
                type = pendingType;
                pendingReader = null;
                pendingType = null;
            }
            Result("ERROR", "TIMEOUT", type);
            Next();
        }
    };
    private static boolean linked;

    private static Context ctx() {
        return Applct.getInstance();
    }

    private static SharedPreferences prefs() {
        return ctx().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Hooks the layer onto the link once: its state as broadcasts, its frames to the waiting command. */
    public static synchronized void Init(Context context) {
        Applct.attach(context);
        if (linked) return;
        linked = true;
        try {
            BtSDK.getInstance();
        } catch (IllegalStateException notYet) {
            BtSDK.init((android.app.Application) ctx().getApplicationContext());
        }
        com.evdeno.tjdmain.devices.btv2.BTManager.Me().Init((android.app.Application) ctx().getApplicationContext());
        // the older link's results and progress (its sync after linking) go to this layer's
        // listeners, and each frame it got (channel 2) as (the watch's address, its hex text)
        com.evdeno.tjdmain.devices.btv2.BTManager.Me().SetPPListener(new com.evdeno.tjdmain.devices.btv1.BtPP_CH.BTPP_Listener() {
            @Override
            public void On_Result(String tType, String tStrDat, Object tObj) {
                Result(tType, tStrDat, tObj);
            }

            @Override
            public void Pro(int iParaA, int iParaB, String iStrDat) {
                Progress(iParaA, iParaB, iStrDat);
                if (iParaA == 2) Result(GetConnectedMAC(), iStrDat, null);
            }
        });
        BtManager.getInstance().registerConnCallback(new BtConnCallback() {
            @Override
            public void onConnState(BtConnState state) {
                if (state == BtConnState.CONNECTED) {
                    com.melroRen.tjdmain.contr.L4Command.DevInfoGet();
                    com.melroRen.tjdmain.contr.L4Command.OtherFunctionGet();
                    com.melroRen.tjdmain.contr.L4Command.ScreenGet();
                    Broadcast("BT_BLE_Connected");
                    // the older link (BTManager) joins the same watch when it is the remembered one
                    if (!GetConnectedMAC().isEmpty()) com.evdeno.tjdmain.devices.btv2.BTManager.Me().connect(GetConnectedMAC());
                } else if (state == BtConnState.CONNECTING) {
                    Broadcast("Connecting");
                } else {
                    Reset();
                    Broadcast("close");
                }
            }

            @Override
            public void notSupport() {
                Broadcast("ConnFail");
            }
        });
        BtManager.getInstance().addFrameListener(new BtManager.FrameListener() {
            @Override
            public void onFrame(byte[] frame, WristbandData data) {
                OnFrame(frame);
            }
        });
        com.melroRen.tjdmain.db.database.HealthDaoImpl.getInstance(ctx()).listen();
    }

    private static void Broadcast(String state) {
        Intent intent = new Intent(ACTION_BT_ST);
        intent.setPackage(ctx().getPackageName());
        intent.putExtra(EXTRA_TYPE, "BT_ST");
        intent.putExtra(EXTRA_DATA, state);
        ctx().sendBroadcast(intent);
    }

    public static void registerBTStReceiver(Context context, BTStReceiver receiver) {
        Init(context);
        IntentFilter filter = new IntentFilter(ACTION_BT_ST);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterBTStReceiver(Context context, BTStReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public static void SetResultListener(BTResultListenr listener) {
        resultListener = listener;
    }

    public static void SetResultListener2(BTResultListenr listener) {
        resultListener2 = listener;
    }

    /** Hands a result to the listeners on the main thread. */
    public static void Result(final String type, final String text, final Object obj) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                BTResultListenr l = resultListener;
                if (l != null) l.On_Result(type, text, obj);
                BTResultListenr l2 = resultListener2;
                if (l2 != null) l2.On_Result(type, text, obj);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    private static final class Pending {
        final String type;
        final byte[] frame;
        final FrameReader reader;

        Pending(String type, byte[] frame, FrameReader reader) {
            this.type = type;
            this.frame = frame;
            this.reader = reader;
        }
    }

    private static final java.util.ArrayDeque<Pending> queue = new java.util.ArrayDeque<>();

    /**
     * Sends a command frame; the reader (if any) waits for its answer until the timeout, and the
     * commands after it wait in turn. Returns "OK", or "ConnectionUnnormal" with no link.
     */
    public static String Send(String type, byte[] frame, FrameReader reader) {
        Init(ctx());
        if (Get_Connect_flag() != 2) return "ConnectionUnnormal";
        synchronized (L4M.class) {
            queue.add(new Pending(type, frame, reader));
            if (pendingReader != null || queue.size() > 1) return "OK";
        }
        Next();
        return "OK";
    }

    /** Writes the queued commands until one waits for an answer. */
    private static void Next() {
        while (true) {
            Pending p;
            synchronized (L4M.class) {
                if (pendingReader != null) return;
                p = queue.poll();
                if (p == null) return;
                pendingReader = p.reader;
                pendingType = p.reader == null ? null : p.type;
            }
            if (!BtManager.getInstance().write(p.frame)) {
                synchronized (L4M.class) {
                    pendingReader = null;
                    pendingType = null;
                    queue.clear();
                }
                Result("ERROR", "ConnectionUnnormal", p.type);
                return;
            }
            if (p.reader != null) {
                main.postDelayed(timeoutRun, REPLY_TIMEOUT_MS);
                return;
            }
        }
    }

    /** The link is down: commands waiting to go out or for their answer are dropped. */
    static void Reset() {
        synchronized (L4M.class) {
            queue.clear();
            pendingReader = null;
            pendingType = null;
        }
        main.removeCallbacks(timeoutRun);
    }

    /** A frame from the watch: to the command that waits for it. */
    public static void OnFrame(byte[] frame) {
        FrameReader reader;
        synchronized (L4M.class) {
            reader = pendingReader;
        }
        if (reader != null && reader.read(frame)) {
            synchronized (L4M.class) {
                if (pendingReader == reader) {
                    pendingReader = null;
                    pendingType = null;
                }
            }
            main.removeCallbacks(timeoutRun);
            Next();
        } else if (frame != null && frame.length == 4 && (frame[0] & 0xFF) == 0x5A
                && (frame[2] & 0xFF) == 0x0A) {
            // the wearer asks for the phone: told to the older screens' main service
            ToUi("FindPhone_Ring");
        }
    }

    /** Hands a message of the watch to the older screens' services ({@link com.evdeno.tjdmain.icentre.ICC_Contents#ToUi}). */
    private static void ToUi(String message) {
        Intent intent = new Intent(com.evdeno.tjdmain.icentre.ICC_Contents.ToUi);
        intent.setPackage(ctx().getPackageName());
        intent.putExtra(com.evdeno.tjdmain.icentre.ICC_Contents.ToUi_D1, message);
        ctx().sendBroadcast(intent);
    }

    // ------------------------------------------------------------------ link

    /** 0 no link, 1 connecting, 2 connected. */
    public static int Get_Connect_flag() {
        BtConnState state = BtManager.getInstance().getConnState();
        if (state == BtConnState.CONNECTED) return 2;
        if (state == BtConnState.CONNECTING) return 1;
        return 0;
    }

    /** 1: the watch speaks the BLE frames of the older link (as {@link com.evdeno.tjdmain.devices.btv2.BTManager#GetRemoteType()}). */
    public static int GetRemoteType() {
        return com.evdeno.tjdmain.devices.btv2.BTManager.Me().GetRemoteType();
    }

    /** 1 once the linked watch has told what it is (its base information), else 0. */
    public static int GetRemoteVer() {
        return Dev.IsSynInfo() ? 1 : 0;
    }

    public static String GetConnectedMAC() {
        return prefs().getString("mac", "");
    }

    public static String GetConnecteddName() {
        return prefs().getString("name", "");
    }

    /** Remembers the watch's address (without connecting it). */
    public static void SaveConnectedMAC(String mac) {
        put("mac", mac == null ? "" : mac);
    }

    public static void SaveConnecteddName(String name) {
        put("name", name == null ? "" : name);
    }

    /** Remembers the watch and connects it. */
    public static void Connect(String mac, String name) {
        prefs().edit().putString("mac", mac).putString("name", name == null ? "" : name).apply();
        // the program's bound watch too: its sync stores the watch's readings under that address
        BleDeviceUtil.getInstance().setBleDevice(new BleDevice(name, mac));
        Init(ctx());
        BtManager.getInstance().connectDevice(mac);
    }

    /** Connects the remembered watch again; -1 when none is remembered. */
    public static int Connection_Recovery() {
        String mac = GetConnectedMAC();
        if (mac.isEmpty()) return -1;
        Init(ctx());
        BtManager.getInstance().connectDevice(mac);
        return 0;
    }

    /** Drops the link (the older link's too) and forgets the watch. */
    public static void close_force() {
        com.evdeno.tjdmain.devices.btv2.BTManager.Me().close_force();
        BtManager.getInstance().disConnectDevice();
        prefs().edit().remove("mac").remove("name").apply();
    }

    // ------------------------------------------------------------------ the user's parameters

    private static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String GetUserID() { return get("uid", ""); }
    public static String GetUserName() { return get("uname", ""); }
    public static void SaveUserName(String v) { put("uname", v); }
    /** "CM KG" metric, "IN LB" imperial. */
    public static String GetUser_Unit() { return get("unit", "CM KG"); }
    public static void SaveUser_Unit(String v) { put("unit", v); }
    /** "24" or "12". */
    public static String GetUser_TimeMode() { return get("timemode", "24"); }
    public static void SaveUser_TimeMode(String v) { put("timemode", v); }
    /** "1" male, "0" female. */
    public static String GetUser_Gender() { return get("gender", "1"); }
    public static void SaveUser_Gender(String v) { put("gender", v); }
    public static String GetUser_Birthday() { return get("birthday", "1990-01-01"); }
    public static void SaveUser_Birthday(String v) { put("birthday", v); }
    public static String GetUser_Birthday_Fix() { return get("birthday_fix", GetUser_Birthday()); }
    public static void SaveUser_Birthday_Fix(String v) { put("birthday_fix", v); }
    public static String GetUser_Height() { return get("height", "170"); }
    public static void SaveUser_Height(String v) { put("height", v); }
    public static String GetUser_Height_Fix() { return get("height_fix", GetUser_Height()); }
    public static void SaveUser_Height_Fix(String v) { put("height_fix", v); }
    public static String GetUser_Weight() { return get("weight", "60"); }
    public static void SaveUser_Weight(String v) { put("weight", v); }
    public static String GetUser_Weight_Fix() { return get("weight_fix", GetUser_Weight()); }
    public static void SaveUser_Weight_Fix(String v) { put("weight_fix", v); }
    public static String GetUser_Skin() { return get("skin", "white"); }
    public static void SaveUser_Skin(String v) { put("skin", v); }
    public static String GetScreen() { return get("screen", "5"); }
    public static void SaveScreen(String v) { put("screen", v); }
    public static void SaveBatvalue(String v) { put("battery", v); }

    /** The older version's sport recording (track, its points, totals), as the sport screens name it. */
    public static class BTIcc_Sport extends com.evdeno.tjdmain.icentre.IC_Sport {
    }

    // ------------------------------------------------------------------ the locked tab

    private static volatile String lockPage;

    /** A running sport keeps the main screen on its tab (for this process) until it is cleared. */
    public static void BTSetLockPage(String tag) { lockPage = tag; }
    public static void BTClearLockPage() { lockPage = null; }
    static String GetLockPage() { return lockPage; }

    // ------------------------------------------------------------------ start-up, sync progress, summaries

    /** A result listener that also hears the sync's progress (channel 3: task number, 255 at the end). */
    public static abstract class OnFixPathCallback implements BTResultListenr {
        public void Pro(int iParaA, int iParaB, String iStrDat) {
        }
    }

    /** Hands the sync's progress to the listeners that take it, on the main thread. */
    public static void Progress(final int channel, final int value, final String text) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (BTResultListenr l : new BTResultListenr[]{resultListener, resultListener2}) {
                    if (l instanceof OnFixPathCallback) ((OnFixPathCallback) l).Pro(channel, value, text);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    /** The layer's base data: the application it runs in (type 0: BLE watches; log: the link's log). */
    public static void InitData(android.app.Application app, int type, boolean log) {
        Applct.attach(app);
        LLog_ENABLE(log);
    }

    /** Switches the link's log on or off. */
    public static void LLog_ENABLE(boolean on) {
        lib.tjd.tjd_utils_lib.log.BtLogManager.setEnableBleLog(on);
    }

    /**
     * On opening the main screen: links the remembered watch again, or, when none is remembered,
     * opens the search screen (request code requestCode).
     */
    public static void LookIn(android.app.Activity activity, Class<?> searchScreen, int requestCode) {
        Init(activity);
        if (Get_Connect_flag() != 0) return;
        if (Connection_Recovery() < 0) {
            activity.startActivityForResult(new Intent(activity, searchScreen), requestCode);
        }
    }

    /** The watch's stored days with steps: "average steps@@@most steps@@@average km" ("0@@@0@@@0.000" without any). */
    public static String getTidyStepSt(String mac) {
        long sum = 0, max = 0, metres = 0;
        java.util.List<com.melroRen.tjdmain.db.database.HealthDaoImpl.StepRow> days =
                com.melroRen.tjdmain.db.database.HealthDaoImpl.getInstance(ctx()).StepDays(mac, "0000-00-00", "9999-99-99");
        int n = 0;
        for (com.melroRen.tjdmain.db.database.HealthDaoImpl.StepRow d : days) {
            if (d.steps <= 0) continue;
            n++;
            sum += d.steps;
            metres += d.metres;
            max = Math.max(max, d.steps);
        }
        n = Math.max(1, n);
        return String.format(java.util.Locale.US, "%d@@@%d@@@%.3f", sum / n, max, metres / 1000.0 / n);
    }

    /** Keeps the last weather given to the watch (type, now, low, high). */
    public static void SaveWeather(int type, int current, int min, int max) {
        prefs().edit().putString("w_type", String.valueOf(type)).putString("w_current", String.valueOf(current))
                .putString("w_min", String.valueOf(min)).putString("w_max", String.valueOf(max)).apply();
    }

    public static String GetWeather_type() { return get("w_type", ""); }
    public static String GetWeather_current() { return get("w_current", ""); }
    public static String GetWeather_min() { return get("w_min", ""); }
    public static String GetWeather_max() { return get("w_max", ""); }
}
