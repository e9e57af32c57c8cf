package lib.tjd.tjd_sdk_lib.manager.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import lib.tjd.tjd_data_lib.data.wristband.WristbandData;
import lib.tjd.tjd_data_lib.data.wristband.timeout.WristbandTimeout;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataParser;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.callback.WristbandDataCallback;
import lib.tjd.tjd_sdk_lib.cfg.BtConfig;
import lib.tjd.tjd_sdk_lib.manager.BtSDK;
import lib.tjd.tjd_utils_lib.log.BtLogManager;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

/**
 * The watch link: connects to one watch by MAC, reports the connection state to the registered
 * BtConnCallbacks, writes frames, parses each frame the watch sends and hands the data to the
 * registered WristbandDataCallbacks, then to the SDK's own frame listeners (sync queue, push
 * helpers). All callbacks arrive on the main thread.
 */
public class BtManager implements WristbandConnManager.Listener {

    /** Delay before a dropped link is connected again when the configuration asks for it. */
    static final long RECONNECT_DELAY_MS = 3000;

    /**
     * The SDK's own listeners (sync queue, push helpers): each frame the watch sends with what it
     * parsed to (null for a frame that is not complete data yet), after the data callbacks had it.
     */
    public interface FrameListener {
        void onFrame(byte[] frame, WristbandData data);
    }

    /** Told when a frame written with {@link #write} has gone out to the watch (or failed to). */
    public interface WriteListener {
        void onWritten(byte[] frame, boolean success);
    }

    private static volatile BtManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BtConnCallback> connCallbacks = new CopyOnWriteArrayList<>();
    private final List<FrameListener> frameListeners = new CopyOnWriteArrayList<>();
    private final List<WristbandDataCallback> wristbandCallbacks = new CopyOnWriteArrayList<>();
    private final List<WriteListener> writeListeners = new CopyOnWriteArrayList<>();

    private Context context;
    private WristbandConnManager connManager;
    private BtConnState connState = BtConnState.CONNEXCEPTION;
    /** The MAC of the watch asked for last; kept after a disconnect for the reconnect rules. */
    private String targetMac;
    /** The watch to connect once the current link is down (switching watches). */
    private String pendingMac;
    /** True after disConnectDevice until the next connectDevice: no automatic reconnect. */
    private boolean userDisconnected;
    private final Runnable reconnectRunnable = () -> {
        if (!userDisconnected && !TextUtils.isEmpty(targetMac) && connState == BtConnState.CONNEXCEPTION) {
            BtLogManager.log("auto reconnect " + targetMac);
            startConnect(targetMac);
        }
    };

    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON && getConfig().isAutoConnAfterBleEnable()
                    && !userDisconnected && !TextUtils.isEmpty(targetMac) && connState == BtConnState.CONNEXCEPTION) {
                BtLogManager.log("bluetooth on, connect " + targetMac);
                startConnect(targetMac);
            }
        }
    };

    private BtManager() {
    }

    public static BtManager getInstance() {
        if (instance == null) {
            synchronized (BtManager.class) {
                if (instance == null) {
                    instance = new BtManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called by BtSDK.init with the application context.
     */
    public synchronized void init(Context context) {
        if (this.context != null) {
            try {
                this.context.unregisterReceiver(bluetoothStateReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (connManager != null) {
            // a new start of the SDK gets a new link
            connManager.close();
            connManager = null;
        }
        mainHandler.removeCallbacks(reconnectRunnable);
        connState = BtConnState.CONNEXCEPTION;
        targetMac = null;
        pendingMac = null;
        userDisconnected = false;
        this.context = context;
        context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private BtConfig getConfig() {
        try {
            return BtSDK.getInstance().getBtConfig();
        } catch (IllegalStateException e) {
            return new BtConfig();
        }
    }

    /** The link's Nordic manager (made on first use). */
    public synchronized WristbandConnManager getConnManager() {
        if (connManager == null) {
            Context ctx = context != null ? context : BtSDK.getInstance().getContext();
            connManager = new WristbandConnManager(ctx, this);
        }
        return connManager;
    }

    public boolean isBtConnected() {
        return connState == BtConnState.CONNECTED;
    }

    public BtConnState getConnState() {
        return connState;
    }

    /**
     * Connects the watch with this MAC. Asking again for the watch that is connecting or connected
     * does nothing; asking for another watch drops the current link first.
     */
    public void connectDevice(String mac) {
        if (TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            BtLogManager.log("connectDevice: bad mac " + mac);
            return;
        }
        userDisconnected = false;
        mainHandler.removeCallbacks(reconnectRunnable);
        WristbandConnManager manager = getConnManager();
        BluetoothDevice current = manager.getBluetoothDevice();
        boolean busy = connState != BtConnState.CONNEXCEPTION;
        if (busy && current != null && mac.equalsIgnoreCase(current.getAddress())) {
            BtLogManager.log("connectDevice: already " + connState + " " + mac);
            return;
        }
        targetMac = mac;
        if (busy && current != null) {
            pendingMac = mac;
            manager.disconnect().enqueue();
            return;
        }
        startConnect(mac);
    }

    private void startConnect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            BtLogManager.log("connectDevice: bluetooth off");
            return;
        }
        BtLogManager.log("connectDevice " + mac);
        getConnManager().connDevice(adapter.getRemoteDevice(mac));
    }

    /**
     * Drops the link (or a connection in progress); no automatic reconnect follows.
     */
    public void disConnectDevice() {
        userDisconnected = true;
        pendingMac = null;
        mainHandler.removeCallbacks(reconnectRunnable);
        WristbandConnManager manager = connManager;
        if (manager == null) return;
        if (manager.isConnected()) {
            manager.disConnectDevice();
        } else {
            // cancels a connection that is asked for or under way
            manager.disconnect().enqueue();
        }
    }

    /**
     * Writes one frame to the connected watch. False when no watch is connected.
     */
    public boolean write(byte[] frame) {
        if (!isBtConnected() || connManager == null) {
            BtLogManager.log("write: not connected " + BtUtil.byte2HexStr(frame));
            return false;
        }
        return connManager.send(frame);
    }

    public void registerConnCallback(BtConnCallback callback) {
        if (callback != null && !connCallbacks.contains(callback)) connCallbacks.add(callback);
    }

    public void unRegisterConnCallback(BtConnCallback callback) {
        connCallbacks.remove(callback);
    }

    public void registerWristbandCallback(WristbandDataCallback callback) {
        if (callback != null && !wristbandCallbacks.contains(callback)) wristbandCallbacks.add(callback);
    }

    public void unRegisterWristbandCallback(WristbandDataCallback callback) {
        wristbandCallbacks.remove(callback);
    }

    /**
     * Tells the data callbacks that a command got no answer in time (from the SDK's queues).
     */
    public void notifyTimeOut(WristbandTimeout timeout) {
        runOnMain(() -> {
            for (WristbandDataCallback callback : wristbandCallbacks) {
                callback.onTimeOut(timeout);
            }
        });
    }

    public void addFrameListener(FrameListener listener) {
        if (listener != null && !frameListeners.contains(listener)) frameListeners.add(listener);
    }

    public void removeFrameListener(FrameListener listener) {
        frameListeners.remove(listener);
    }

    public void addWriteListener(WriteListener listener) {
        if (listener != null && !writeListeners.contains(listener)) writeListeners.add(listener);
    }

    public void removeWriteListener(WriteListener listener) {
        writeListeners.remove(listener);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void onConnState(BtConnState state) {
        runOnMain(() -> {
            if (state == connState) return;
            connState = state;
            if (state == BtConnState.CONNECTED && userDisconnected && connManager != null) {
                // the link came up after the user had dropped it
                connManager.disConnectDevice();
            }
            for (BtConnCallback callback : connCallbacks) {
                callback.onConnState(state);
            }
            if (state == BtConnState.CONNEXCEPTION) {
                WristbandDataParser.getInstance().reset();
                String next = pendingMac;
                pendingMac = null;
                if (next != null) {
                    startConnect(next);
                } else if (!userDisconnected && getConfig().isAutoReConn() && !TextUtils.isEmpty(targetMac)) {
                    mainHandler.removeCallbacks(reconnectRunnable);
                    mainHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY_MS);
                }
            }
        });
    }

    @Override
    public void onNotSupport() {
        runOnMain(() -> {
            for (BtConnCallback callback : connCallbacks) {
                callback.notSupport();
            }
        });
    }

    @Override
    public void onFrame(byte[] frame) {
        runOnMain(() -> {
            WristbandData data = WristbandDataParser.getInstance().parse(frame);
            if (data != null) {
                for (WristbandDataCallback callback : wristbandCallbacks) {
                    callback.onGetData(data);
                }
            }
            for (FrameListener listener : frameListeners) {
                listener.onFrame(frame, data);
            }
        });
    }

    @Override
    public void onWritten(byte[] frame, boolean success) {
        runOnMain(() -> {
            for (WriteListener listener : writeListeners) {
                listener.onWritten(frame, success);
            }
        });
    }
}
