/*
 * Wraps one Jieli BluetoothManager in a lazily built singleton and turns its raw callbacks into
 * authenticated connection and data events for a BtEventCbManager. A link reported with status 2
 * first goes through RCSP authentication, unless the option turns device auth off. Auth success
 * records the address in an auth map and re-enters the connected handling. For BLE it may then
 * request the configured MTU and hold back the connected event until the change succeeds or a
 * 5-second timeout fires. Incoming BLE/SPP data on the configured UUIDs goes to the authenticator
 * until the device is authenticated, and to listeners after that.
 */
package com.evdeno.feature.jieli.helper;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.jieli.bluetooth_connect.bean.BluetoothOption;
import com.jieli.bluetooth_connect.bean.ErrorInfo;
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage;
import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.bluetooth_connect.interfaces.IBluetoothOperation;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.bluetooth_connect.util.BluetoothUtil;
import com.jieli.bluetooth_connect.util.CHexConverter;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.evdeno.common.base.BaseApplication;
import com.evdeno.common.log.LogUtils;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.common.utils.BleUtils;
import lib.tjd.tjd_utils_lib.utils.BtUtil;
import com.evdeno.feature.jieli.listener.BluetoothEventListener;
import com.evdeno.feature.jieli.watch.BtEventCbManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothHelper {
    private static final String TAG = "BluetoothHelper";
    private static volatile BluetoothHelper instance;
    /**
     * Delay in milliseconds (5 s) before a pending MTU request gives up and the device is reported
     * by its current state.
     */
    private static final long DELAY_WAITING_TIME = 5 * 1000L;
    private final IBluetoothOperation mBluetoothOp;
    private final RcspAuth mRcspAuth;
    /**
     * Maps a device address to its auth result; isDevAuth treats a missing entry as not
     * authenticated. Entries are added by the auth callbacks and removed on a status-0 publish or
     * a disconnect by MAC.
     */
    private final Map<String, Boolean> mAuthDeviceMap = new HashMap<>();
    /**
     * Runs on the main looper and is used only to post and cancel MTU timeout tasks; posted
     * Runnables still run, since this Callback only swallows plain messages by returning true.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return true;
        }
    });

    private final BtEventCbManager mBtEventCbManager;


    /**
     * Non-null only while an MTU request is pending. It blocks overlapping requests in
     * startChangeMtu and tells the callbacks which device the request belongs to.
     */
    private ChangeBleMtuTimeoutTask mChangeBleMtuTimeoutTask;

    /**
     * Field initializers, including mBtEventCallback and mRcspAuthListener declared further down,
     * run before this body, so both are non-null when registered here.
     */
    private BluetoothHelper() {
        BluetoothOption bluetoothOption = BluetoothOption.createDefaultOption()
                .setReconnect(false)
                .setAutoConnectBle(false);
        bluetoothOption.setUseMultiDevice(false);
        bluetoothOption.setNeedChangeBleMtu(true);
        bluetoothOption.setMtu(509);
        bluetoothOption.setNotAssociatedEDR(true);

        LogUtils.i(TAG, "bluetoothOption参数:" + GsonUtils.getGson().toJson(bluetoothOption));
        mBluetoothOp = new BluetoothManager(BaseApplication.getContext(), bluetoothOption);
        // The history list is read through the concrete BluetoothManager type and only logged.
        List list = ((BluetoothManager) mBluetoothOp).getHistoryRecordHelper().getHistoryRecordList();
        LogUtils.i(TAG, "连接历史:" + GsonUtils.getGson().toJson(list));
        mBluetoothOp.registerBluetoothCallback(mBtEventCallback);
        // RcspAuth sends its auth packets through sendDataToDevice, so those packets are logged
        // like any other outgoing data.
        mRcspAuth = new RcspAuth(this::sendDataToDevice, mRcspAuthListener);
        mBtEventCbManager = new BtEventCbManager();
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * helper.
     */
    public static BluetoothHelper getInstance() {
        if (instance == null) {
            synchronized (BluetoothHelper.class) {
                if (instance == null) {
                    instance = new BluetoothHelper();
                }
            }
        }
        return instance;
    }

    public static void printDeviceInfo(BluetoothDevice device) {
        LogUtils.i(TAG, "printDeviceInfo device name= " + device.getName() + "-address=" + device.getAddress() + "-type=" + device.getType());

    }

    private boolean isWatchSysInitSuccess = false;

    public boolean isWatchSysInitSuccess() {
        return isWatchSysInitSuccess;
    }

    public void setWatchSysInitSuccess(boolean watchSysInitSuccess) {
        isWatchSysInitSuccess = watchSysInitSuccess;
    }

    public void addBluetoothEventListener(BluetoothEventListener listener) {
        mBtEventCbManager.addBluetoothEventListener(listener);
    }

    public void removeBluetoothEventListener(BluetoothEventListener listener) {
        mBtEventCbManager.removeBluetoothEventListener(listener);
    }

    /**
     * Registers the same callback and auth listener the constructor already registered.
     */
    public void init() {
        mBluetoothOp.registerBluetoothCallback(mBtEventCallback);
        mRcspAuth.addListener(mRcspAuthListener);
    }

    /**
     * Unregisters and releases the library, auth and listener objects and drops pending MTU
     * timeouts. The static instance is cleared, so the next getInstance() builds a new helper.
     */
    public void destroy() {
        mBluetoothOp.unregisterBluetoothCallback(mBtEventCallback);
        mBluetoothOp.destroy();

        mRcspAuth.removeListener(mRcspAuthListener);
        mRcspAuth.destroy();
        mAuthDeviceMap.clear();


        mHandler.removeCallbacksAndMessages(null);

        mBtEventCbManager.destroy();
        synchronized (BluetoothHelper.class) {
            // Clears the singleton only if it still points at this helper, so destroying an old
            // instance late leaves a newer one in place.
            if (instance == this) instance = null;
        }
    }


    public IBluetoothOperation getBluetoothOp() {
        return mBluetoothOp;
    }

    public boolean isConnectedBtDevice(BluetoothDevice device) {
        return getBluetoothOp().isConnectedDevice(device);
    }

    public boolean isUsedBtDevice(BluetoothDevice device) {
        // True only when the library reports the device as connected and it equals the library's
        // current connected device.
        return isConnectedBtDevice(device) && BluetoothUtil.deviceEquals(getBluetoothOp().getConnectedDevice(), device);
    }


    public boolean isHistoryRecord(BluetoothDevice device) {
        return getBluetoothOp().getHistoryRecord(device.getAddress()) != null;
    }

    /**
     * True only when a device is connected and its address is marked true in the auth map; unlike
     * isAuthDevice, this ignores whether the option uses device auth.
     */
    public boolean isConnectedDevice() {
        boolean isAuth = false;
        BluetoothDevice device = getConnectedBtDevice();
        if (device != null) {
            LogUtils.i(TAG, "当前连接的设备 device = " + device.getAddress());
        } else {
            LogUtils.i(TAG, "当前没有连接设备");
        }
        if (device != null) {
            isAuth = isDevAuth(device.getAddress());
        }
        return isAuth;
    }

    public BluetoothDevice getConnectedBtDevice() {
        return getBluetoothOp().getConnectedDevice();
    }

    public BluetoothGatt getConnectedBluetoothGatt(BluetoothDevice device) {
        return getBluetoothOp().getDeviceGatt(device);
    }

    /**
     * 获取设备蓝牙连接状态
     */
    public int getConnectionStatus(BluetoothDevice device) {
        // Result codes: 0 for not connected or a null device, 1 for connecting, 2 for connected.
        if (device == null) return 0;
        int status = 0;
        if (isConnectedBtDevice(device)) {
            status = 2;
        } else if (BluetoothUtil.deviceEquals(device, getBluetoothOp().getConnectingDevice())) {
            status = 1;
        }
        return status;
    }

    public void connectDeviceForOTA(BluetoothDevice device) {
        if (device == null) return;
        device.getType();
        // Connect way 0, the code handleDeviceConnectedEvent uses for BLE; connectDeviceBySPP
        // passes 1.
        mBluetoothOp.connectBtDevice(device, 0);
    }

    final void connectDeviceByBLE(BluetoothDevice device) {
        if (device == null) return;
        LogUtils.i(TAG, "连接BLE设备");
        mBluetoothOp.connectBLEDevice(device);
    }

    public void connectDeviceBySPP(BluetoothDevice device) {
        LogUtils.i(TAG, "connectWay = 1");
        printDeviceInfo(device);
        mBluetoothOp.connectBtDevice(device, 1);
    }


    /**
     * Resolves the MAC through the default adapter and does nothing if the MAC is empty or the
     * adapter is off.
     */
    @SuppressLint("MissingPermission")
    public void connectDeviceByBLE(String mac) {
        if (!TextUtils.isEmpty(mac)){
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter.isEnabled()){
                BluetoothDevice device = adapter.getRemoteDevice(mac);
                if (device != null){
                    connectDeviceByBLE(device);
                }
            }
        }
    }


    /**
     * JL 发送数据
     */
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        LogUtils.i(TAG, "JL 发送数据:" + BtUtil.byte2HexStr(data));
        return getBluetoothOp().sendDataToDevice(device, data);
    }


    public void disconnectDevice(BluetoothDevice device) {
        if (device == null) return;


        // When the device is not connected, status 0 is published directly, so listeners and the
        // auth map still see a disconnect.
        if (isConnectedBtDevice(device)) {
            getBluetoothOp().disconnectBtDevice(device);
        } else {
            publishDeviceConnectionStatus(device, 0);
        }
    }

    public void disconnectBLEDevice(BluetoothDevice device) {
        if (device == null) return;


        if (isConnectedBtDevice(device)) {
            getBluetoothOp().disconnectBLEDevice(device);
        } else {
            publishDeviceConnectionStatus(device, 0);
        }
    }

    @SuppressLint("MissingPermission")
    public void disconnectBLEDevice(String mac) {
        if (!TextUtils.isEmpty(mac)){
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter.isEnabled()){
                BluetoothDevice device = adapter.getRemoteDevice(mac);
                if (device != null){
                    disconnectBLEDevice(device);
                    publishDeviceConnectionStatus(device, 0);
                    mAuthDeviceMap.remove(device.getAddress());
                }
            }

        }
        // The init flag is reset even when the MAC is empty or the adapter is off.
        isWatchSysInitSuccess = false;
    }

    public boolean isAuthDevice(BluetoothDevice device) {
        // False for null. True when the option has device auth off, or when the address is marked
        // authenticated.
        return null != device && (!mBluetoothOp.getBluetoothOption().isUseDeviceAuth() || isDevAuth(device.getAddress()));
    }


    /**
     * If a request is already pending, it returns true without sending another, so the caller
     * keeps waiting on the pending one. Otherwise it requests the MTU and arms the timeout only
     * when the library accepts. A false result tells the caller to report the device as connected
     * at once.
     */
    private boolean startChangeMtu(BluetoothDevice device, int mtu) {
        if (null != mChangeBleMtuTimeoutTask) {
            Log.w(TAG, "-startChangeMtu- Adjusting the MTU for BLE");
            return true;
        }
        boolean isAdjusting = mBluetoothOp.requestBleMtu(device, mtu);
        Log.i(TAG, "-startChangeMtu- requestBleMtu = " + isAdjusting + ", change mtu = " + mtu);
        if (isAdjusting) {
            mChangeBleMtuTimeoutTask = new ChangeBleMtuTimeoutTask(device);
            mHandler.postDelayed(mChangeBleMtuTimeoutTask, DELAY_WAITING_TIME);
        }
        return isAdjusting;
    }

    /**
     * Cancels the timeout and clears the field, which lets the next MTU request start.
     */
    private void stopChangeBleMtu() {
        Log.i(TAG, "-stopChangeBleMtu- >>>>");
        if (null != mChangeBleMtuTimeoutTask) {
            mHandler.removeCallbacks(mChangeBleMtuTimeoutTask);
            mChangeBleMtuTimeoutTask = null;
        }
    }

    private boolean isDevAuth(String address) {
        Boolean isDevAuth = mAuthDeviceMap.get(address);
        // Guards the unboxing so a missing entry reads as false instead of throwing.
        return null != isDevAuth && isDevAuth;
    }

    private void setDevAuth(BluetoothDevice device, boolean isAuth) {
        if (null == device) return;

        mAuthDeviceMap.put(device.getAddress(), isAuth);
    }


    private void removeDevAuth(String address) {
        mAuthDeviceMap.remove(address);
    }

    /**
     * After 5 s without a successful MTU change, it reports connected (status 2) if the link is
     * still up, otherwise status 0. Either way publishDeviceConnectionStatus clears the pending
     * task, because the device matches.
     */
    private class ChangeBleMtuTimeoutTask implements Runnable {
        private final BluetoothDevice mDevice;

        public ChangeBleMtuTimeoutTask(BluetoothDevice device) {
            this.mDevice = device;
        }

        public BluetoothDevice getDevice() {
            return mDevice;
        }

        @Override
        public void run() {
            if (getBluetoothOp().isConnectedDevice(mDevice)) {
                callbackDeviceConnected(mDevice);
            } else {
                publishDeviceConnectionStatus(mDevice, 0);
            }
        }
    }


    /**
     * Every status is forwarded. Only 2 and 0 also clear a pending MTU request for the same
     * device, and only 0 drops the auth entry, so the next connection authenticates again.
     */
    public void publishDeviceConnectionStatus(BluetoothDevice device, int status) {
        LogUtils.i(TAG, "连接状态:" + device.getAddress() + ",,," + status);
        mBtEventCbManager.onConnection(device, status);
        // 2 = connected, 0 = disconnected
        if (2 == status || status == 0) {
            if (null != mChangeBleMtuTimeoutTask && BluetoothUtil.deviceEquals(device, mChangeBleMtuTimeoutTask.getDevice())) {
                stopChangeBleMtu();
            }

            if (status == 0) {
                if (null != device) {
                    removeDevAuth(device.getAddress());
                }

            }

        }
    }

    private void callbackDeviceConnected(BluetoothDevice device) {
        publishDeviceConnectionStatus(device, 2);
    }

    /**
     * A new device passes through here twice. Example: BLE device at MTU 23, option MTU 509. On
     * the first pass it is not authenticated, so auth starts and the method returns. On auth
     * success the address is marked true and this runs again; 23 differs from 509, the request is
     * accepted, and the method returns. onBleDataBlockChanged with GATT_SUCCESS then publishes
     * status 2.
     */
    private void handleDeviceConnectedEvent(BluetoothDevice device) {
        // 1 = SPP, 0 = BLE
        int connectWay = mBluetoothOp.isConnectedSppDevice(device) ? 1 : 0;
        LogUtils.i(TAG, "-handleDeviceConnectedEvent- device = " + BluetoothUtil.printBtDeviceInfo(device) + ", connectWay = " + connectWay);
        LogUtils.i(TAG, "设备是否认证了isDeviceAuth = " + isAuthDevice(device));
        if (!isAuthDevice(device)) {
            // Stops any auth already running for the device before starting a new one.
            mRcspAuth.stopAuth(device, false);
            boolean startAuth = mRcspAuth.startAuth(device);
            LogUtils.i(TAG, "-handleDeviceConnectedEvent- startAuth(开始认证) = " + startAuth);
            // If auth cannot start, the link is dropped rather than left connected but
            // unauthenticated.
            if (!startAuth) {
                disconnectDevice(device);
            }
            return;
        }

        if (connectWay == 0) {
            int curMtu = mBluetoothOp.getBleMtu(device);
            int realMtu = mBluetoothOp.getBluetoothOption().getMtu();
            if (curMtu != realMtu && mBluetoothOp.getBluetoothOption().isNeedChangeBleMtu()) {
                boolean ret = startChangeMtu(device, realMtu);
                Log.w(TAG, "-handleDeviceConnectedEvent- startChangeMtu = " + ret + ", mtu = " + curMtu + ", change mtu = " + realMtu);
                // An accepted request defers the connected event to onBleDataBlockChanged or the
                // timeout. A refused one falls through and reports connected now.
                if (ret) return;
            }
        }

        callbackDeviceConnected(device);
    }

    /**
     * Before auth, every packet feeds the authenticator; after auth, packets go only to listeners.
     */
    private void handleReceiveRawData(BluetoothDevice device, byte[] rawData) {
        Log.w(TAG, "-handleReceiveRawData- device = " + BluetoothUtil.printBtDeviceInfo(device) + ", rawData = " + CHexConverter.byte2HexStr(rawData));
        if (!isAuthDevice(device)) {
            mRcspAuth.handleAuthData(device, rawData);
        } else {
            mBtEventCbManager.onReceiveData(device, rawData);
        }

    }

    private final BluetoothEventCallback mBtEventCallback = new BluetoothEventCallback() {
        @Override
        public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
            mBtEventCbManager.onAdapterStatus(bEnabled);
            // Any adapter status change, on or off, resets the init flag.
            isWatchSysInitSuccess = false;
            LogUtils.i(TAG, "bEnabled = " + bEnabled + ",bHasBle = " + bHasBle);

        }

        @Override
        public void onDiscoveryStatus(boolean bBle, boolean bStart) {
            mBtEventCbManager.onBtDiscoveryStatus(bBle, bStart);
            LogUtils.i(TAG, "bBle = " + bBle + ",bStart = " + bStart);
        }

        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            mBtEventCbManager.onBtDiscovery(device, bleScanMessage);
            LogUtils.i(TAG, "device = " + device.getAddress() + ",bleScanMessage = " + GsonUtils.getGson().toJson(bleScanMessage));
        }

        @Override
        public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
            LogUtils.i(TAG, "device = " + device.getAddress() + ",bleScanMessage = " + GsonUtils.getGson().toJson(bleScanMessage));
            mBtEventCbManager.onShowDialog(device, bleScanMessage);
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            Log.w(TAG, "onConnection >>> status = " + status);
            LogUtils.i(TAG, "device = " + device.getAddress() + ",status = " + status);
            // Status 2 goes through the auth and MTU path instead of being forwarded directly.
            // Every other status resets the init flag and is forwarded as is.
            if (status == 2) {
                handleDeviceConnectedEvent(device);
            } else {
                isWatchSysInitSuccess = false;
                publishDeviceConnectionStatus(device, status);
            }
        }

        @Override
        public void onSwitchConnectedDevice(BluetoothDevice device) {
            LogUtils.i(TAG, "device = " + device.getAddress());
            mBtEventCbManager.onSwitchConnectedDevice(device);
        }

        @Override
        public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
            LogUtils.i(TAG, "device = " + device.getAddress() + ",block = " + block + ", status = " + status);
            mBtEventCbManager.onBleMtuChange(getConnectedBluetoothGatt(device), block, status);
            // Listeners hear about every MTU change, but only a successful change for the device
            // with the pending request completes its deferred connect.
            if (status == BluetoothGatt.GATT_SUCCESS && mChangeBleMtuTimeoutTask != null && BluetoothUtil.deviceEquals(device, mChangeBleMtuTimeoutTask.getDevice())) {
                stopChangeBleMtu();
                callbackDeviceConnected(device);
            }

        }

        @Override
        public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicsUuid, byte[] data) {
            LogUtils.i(TAG, "device = " + device.getAddress() + ",serviceUuid = " + serviceUuid + ", characteristicsUuid = " + characteristicsUuid + ",data = " + BtUtil.byte2HexStr(data));
            // Only data from the configured service and notify characteristic reaches auth or
            // listeners; other characteristics are only logged.
            if (serviceUuid.equals(mBluetoothOp.getBluetoothOption().getBleServiceUUID()) && characteristicsUuid.equals(mBluetoothOp.getBluetoothOption().getBleNotificationUUID())) {
                handleReceiveRawData(device, data);

            }
        }

        @Override
        public void onSppDataNotification(BluetoothDevice device, UUID sppUUID, byte[] data) {
            LogUtils.i(TAG, "device = " + device.getAddress() + ",sppUUID = " + sppUUID + ",data = " + BtUtil.byte2HexStr(data));
            if (sppUUID.equals(mBluetoothOp.getBluetoothOption().getSppUUID())) {
                handleReceiveRawData(device, data);
            }
        }


        @Override
        public void onError(ErrorInfo error) {
            LogUtils.i(TAG, "error = " + GsonUtils.getGson().toJson(error));
            mBtEventCbManager.onError(error);
        }
    };
    private final RcspAuth.OnRcspAuthListener mRcspAuthListener = new RcspAuth.OnRcspAuthListener() {
        @Override
        public void onAuthSuccess(BluetoothDevice device) {
            LogUtils.i(TAG, "认证成功了");
            LogUtils.w(TAG, "-onAuthSuccess- device : " + BluetoothUtil.printBtDeviceInfo(device));
            setDevAuth(device, true);
            // The device now passes isAuthDevice, so this second pass goes on to the MTU step.
            handleDeviceConnectedEvent(device);
        }

        @Override
        public void onAuthFailed(BluetoothDevice device, int errCode, String errMsg) {
            Log.e(TAG, "-onAuthFailed- device : " + BluetoothUtil.printBtDeviceInfo(device) + ", code = " + errCode + ", message = " + errMsg);
            // Marks the device false, then drops the BLE link. If it was not connected, the
            // status-0 publish removes the entry again.
            setDevAuth(device, false);
            disconnectBLEDevice(device);
        }

        @Override
        public void onInitResult(boolean initSuccess) {

        }
    };


    /**
     * Resolves the device from the MAC stored in BleDeviceUtil and asks the library to unpair it.
     */
    public boolean tryToUnPair() {
       BluetoothDevice bluetoothDevice = BleUtils
                .getBluetoothDevice(BleDeviceUtil.getInstance().getMac());
       return mBluetoothOp.tryToUnPair(bluetoothDevice);
    }

}
