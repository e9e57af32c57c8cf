/*
 * Wraps one BluetoothManager in a lazily created singleton that connects watches over BLE or SPP,
 * runs RCSP authentication, optionally adjusts the BLE MTU, and passes events on to listeners
 * through BtEventCbManager. Library events arrive in mBtEventCallback. A connected event goes to
 * handleDeviceConnectedEvent, which starts authentication for an unauthenticated device and
 * otherwise may request an MTU change before it publishes STATE_CONNECTED. Incoming bytes go to
 * the authenticator until the device's address is marked authenticated in mAuthDeviceMap, and
 * after that to listeners. destroy tears everything down and clears the singleton, so the next
 * getInstance call builds a fresh helper.
 */
package com.evdeno.tjdmainS2.jieli;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jieli.bluetooth_connect.bean.BluetoothOption;
import com.jieli.bluetooth_connect.bean.ErrorInfo;
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage;
import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.bluetooth_connect.interfaces.IBluetoothOperation;
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback;
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback;
import com.jieli.bluetooth_connect.util.BluetoothUtil;
import com.jieli.bluetooth_connect.util.CHexConverter;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmainS2.Applct;
import com.melroRen.tjdmain.L4M;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 蓝牙逻辑处理类
 */
public class BluetoothHelper {
    private static final String TAG = BluetoothHelper.class.getSimpleName();
    /**
     * Keyed by device address, and a missing entry counts as not authenticated. Entries are
     * written by the RCSP listener and removed when a disconnected status is published for that
     * address.
     */
    private final Map<String, Boolean> mAuthDeviceMap = new HashMap<>();//设备认证Map
    private final IBluetoothOperation mBluetoothOp;
    private final RcspAuth mRcspAuth;
    private final BtEventCbManager mBtEventCbManager;
    /**
     * Milliseconds an MTU request is allowed to run before the timeout task decides the outcome of
     * the connection by itself.
     */
    private static final long DELAY_WAITING_TIME = 5000;
    /**
     * Non-null only while an MTU request is pending. At most one request runs at a time, and
     * stopChangeBleMtu cancels it and clears it.
     */
    private ChangeBleMtuTimeoutTask mChangeBleMtuTimeoutTask;
    /**
     * Set from outside, and reset to false here on every adapter change, on every connection
     * status other than connected, and when disconnectBLEDevice() runs.
     */
    private boolean isWatchSysInitSuccess = false;//是否连接成功里进行表盘初始化成功

    /**
     * Reconnection, automatic BLE connection and multi-device mode are switched off before the
     * manager is built. The option object is logged as JSON, together with the manager's
     * connection history.
     */
    private BluetoothHelper() {
        //初始化蓝牙配置项
        BluetoothOption bluetoothOption = BluetoothOption.createDefaultOption();
        // 自动重连
        bluetoothOption.setReconnect(false);
        // 自动连接BLE
        bluetoothOption.setAutoConnectBle(false);
        boolean isUseDevice = false;
        bluetoothOption.setUseMultiDevice(isUseDevice);
        TJDLog.log(TAG, "bluetoothOption参数:" + new Gson().toJson(bluetoothOption));
        mBluetoothOp = new BluetoothManager(Applct.getInstance(), bluetoothOption);
        List recordList = ((BluetoothManager) mBluetoothOp).getHistoryRecordHelper().getHistoryRecordList();
        TJDLog.log(TAG, "连接历史:" + new Gson().toJson(recordList));
        mBluetoothOp.registerBluetoothCallback(mBtEventCallback);
        // The authenticator sends its handshake packets through sendDataToDevice, so
        // authentication traffic uses the same link as normal data.
        mRcspAuth = new RcspAuth(this::sendDataToDevice, mRcspAuthListener);
        mBtEventCbManager = new BtEventCbManager();
    }


    /**
     * Runs on the main looper and is used only to post and cancel the MTU timeout task. Its
     * callback consumes any other message without acting on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    public boolean isWatchSysInitSuccess() {
        return isWatchSysInitSuccess;
    }

    public void setWatchSysInitSuccess(boolean watchSysInitSuccess) {
        isWatchSysInitSuccess = watchSysInitSuccess;
    }

    /**
     * Volatile, so that the double-checked locking in getInstance never hands another thread a
     * partly built helper.
     */
    private volatile static BluetoothHelper instance = null;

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

    public void addBluetoothEventListener(BluetoothEventListener listener) {
        mBtEventCbManager.addBluetoothEventListener(listener);
    }

    public void removeBluetoothEventListener(BluetoothEventListener listener) {
        mBtEventCbManager.removeBluetoothEventListener(listener);
    }

    /**
     * Registers the event callback and the RCSP listener on the same objects the constructor
     * already set up.
     */
    public void init() {
        //初始化操作类
        mBluetoothOp.registerBluetoothCallback(mBtEventCallback);
        //初始化RCSP认证
        mRcspAuth.addListener(mRcspAuthListener);
    }

    /**
     * The callback is unregistered before the manager is destroyed, so manager events stop
     * reaching this helper during teardown. The singleton is cleared only if it is still this
     * object, so a newer helper created in the meantime is kept.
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
            if (instance == this) instance = null;
        }
    }

    public IBluetoothOperation getBluetoothOp() {
        return mBluetoothOp;
    }

    /**
     * 判断设备是否已连接
     */
    public boolean isConnectedBtDevice(BluetoothDevice device) {
        return mBluetoothOp.isConnectedDevice(device);
    }
    /**
     * True only when the device is connected and is also the device the manager reports as its
     * current connection.
     */
    public boolean isUsedBtDevice(BluetoothDevice device) {
        return isConnectedBtDevice(device)
                && BluetoothUtil.deviceEquals(mBluetoothOp.getConnectedDevice(), device);
    }
    /**
     * Looks up the manager's connection history by the device's address.
     */
    public boolean isHistoryRecord(BluetoothDevice device){
        return mBluetoothOp.getHistoryRecord(device.getAddress()) != null;
    }

    /**
     * 判断当前设备是否已连接
     */
    public boolean isConnectedDevice() {
        BluetoothDevice device = getConnectedBtDevice();
        if (device != null) {
            TJDLog.log(TAG, "当前连接的设备 device = " + device.getAddress());
        } else {
            TJDLog.log(TAG, "当前没有连接设备");
        }

        // Unlike isAuthDevice, this ignores whether device authentication is enabled. It returns
        // true only after an authentication success has marked the address.
        return (device != null && isDevAuth(device.getAddress()));
    }

    public BluetoothDevice getConnectedBtDevice() {
        return mBluetoothOp.getConnectedDevice();
    }

    public BluetoothGatt getConnectedBluetoothGatt(BluetoothDevice device) {
        return mBluetoothOp.getDeviceGatt(device);
    }

    // 0: 未连接, 1: 连接中, 2: 已连接
    public int getConnectionStatus(BluetoothDevice device){
        // A null device gives 0. The connected check runs first, so a device that is both
        // connected and the manager's connecting device reports 2.
        if (device == null){
            return 0;
        }
        int connectState = 0;
        if (isConnectedBtDevice(device)){
            connectState = 2;
        }else if (BluetoothUtil.deviceEquals(device, getBluetoothOp().getConnectingDevice())){
            connectState = 1;
        }
        return connectState;
    }

    public void connectDeviceForOTA(BluetoothDevice device) {
        if (device == null) return;
        device.getType();
        // 连接方式 0
        mBluetoothOp.connectBtDevice(device, 0);
    }

    final void connectDeviceByBLE(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        mBluetoothOp.connectBLEDevice(device);
    }

    /**
     * Takes its address from L4M. It returns without doing anything when no address is stored or
     * the adapter is off.
     */
    public void connectDeviceByBLE() {
        String addr = L4M.GetConnectedMAC();
        if (TextUtils.isEmpty(addr)) return;

        if (BluetoothAdapter.getDefaultAdapter().isEnabled()){
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr);
            if (device != null){
                connectDeviceByBLE(device);
            }

        }

    }


    public final void connectDeviceBySPP(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        mBluetoothOp.connectSPPDevice(device);
    }

    public void removeHistoryRecord(String address, OnHistoryRecordCallback callback) {
        // A malformed address is ignored, and in that case the callback is never invoked.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return;
        mBluetoothOp.removeHistoryRecord(address, callback);
    }

    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return mBluetoothOp.sendDataToDevice(device, data);
    }

    public void disconnectDevice(BluetoothDevice device) {
        if (device == null) return;
        // When the device is not connected, the disconnected status is published directly.
        // Listeners are still told, and any pending MTU timeout and authentication entry for the
        // device are cleared.
        if (isConnectedBtDevice(device)) {
            mBluetoothOp.disconnectBtDevice(device);
        } else {
            publishDeviceConnectionStatus(device, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    public void disconnectBLEDevice(BluetoothDevice device) {
        if (device == null) return;
        if (isConnectedBtDevice(device)) {
            mBluetoothOp.disconnectBLEDevice(device);
        } else {
            publishDeviceConnectionStatus(device, BluetoothProfile.STATE_DISCONNECTED);
        }
    }


    /**
     * Uses the MAC stored by L4M. The init flag is reset and the helper destroyed, so that
     * getInstance makes a new one, even when no address or adapter is available.
     */
    public void disconnectBLEDevice() {
        String addr = L4M.GetConnectedMAC();
        if (!TextUtils.isEmpty(addr) && BluetoothAdapter.getDefaultAdapter().isEnabled()){
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(addr);
            if (device != null){
                disconnectBLEDevice(device);
                publishDeviceConnectionStatus(device, BluetoothProfile.STATE_DISCONNECTED);
            }

        }
        isWatchSysInitSuccess = false;
        destroy();

    }



    /**
     * When the option turns device authentication off, every non-null device counts as
     * authenticated. Otherwise the address must be marked true in mAuthDeviceMap.
     */
    public boolean isAuthDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        return !mBluetoothOp.getBluetoothOption().isUseDeviceAuth() || isDevAuth(device.getAddress());
    }

    /**
     * 蓝牙设备连接事件回调
     */
    private final BluetoothEventCallback mBtEventCallback = new BluetoothEventCallback() {
        @Override
        public void onAdapterStatus(boolean bEnabled, boolean bHasBle) {
            mBtEventCbManager.onAdapterStatus(bEnabled);
            //蓝牙状态变化时重置表盘初始化标记
            isWatchSysInitSuccess = false;
            TJDLog.log(TAG, "bEnabled = " + bEnabled + ",bHasBle = " + bHasBle);
        }

        @Override
        public void onDiscoveryStatus(boolean bBle, boolean bStart) {
            mBtEventCbManager.onBtDiscoveryStatus(bBle, bStart);
            TJDLog.log(TAG, "bBle = " + bBle + ",bStart = " + bStart);
        }

        @Override
        public void onDiscovery(BluetoothDevice device, BleScanMessage bleScanMessage) {
            mBtEventCbManager.onBtDiscovery(device, bleScanMessage);
            TJDLog.log(TAG, "device = " + device.getAddress() + ",bleScanMessage = " + new Gson().toJson(bleScanMessage));
        }

        @Override
        public void onShowDialog(BluetoothDevice device, BleScanMessage bleScanMessage) {
            TJDLog.log(TAG, "device = " + device.getAddress() + ",bleScanMessage = " + new Gson().toJson(bleScanMessage));
            mBtEventCbManager.onShowDialog(device, bleScanMessage);
        }

        @Override
        public void onConnection(BluetoothDevice device, int status) {
            Log.w(TAG, "onConnection >>> status = " + status);
            TJDLog.log(TAG, "device = " + device.getAddress() + ",status = " + status);
            // A connected status is not published here. handleDeviceConnectedEvent first runs
            // authentication and the MTU step. Every other status is published at once.
            if (status == BluetoothProfile.STATE_CONNECTED) {
                handleDeviceConnectedEvent(device);
            } else {
                isWatchSysInitSuccess = false;
                publishDeviceConnectionStatus(device, status);
            }
        }

        @Override
        public void onSwitchConnectedDevice(BluetoothDevice device) {
            TJDLog.log(TAG, "device = " + device.getAddress());
            mBtEventCbManager.onSwitchConnectedDevice(device);
        }

        @Override
        public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
            TJDLog.log(TAG, "device = " + device.getAddress() + ",block = " + block + ", status = " + status);

            // Listeners hear about every MTU change. Connected is published only when the change
            // succeeded and the pending request belongs to this device. After a failed change the
            // timeout task decides.
            mBtEventCbManager.onBleMtuChange(getConnectedBluetoothGatt(device), block, status);
            //BleMTU调整成功，回调连接成功事件
            if (status == BluetoothGatt.GATT_SUCCESS && mChangeBleMtuTimeoutTask != null
                    && BluetoothUtil.deviceEquals(device, mChangeBleMtuTimeoutTask.getDevice())) {
                stopChangeBleMtu();//停止调整MTU
                callbackDeviceConnected(device);
            }
        }

        @Override
        public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
            // Only notifications from the configured BLE service and notification characteristic
            // are treated as protocol data. All others are dropped.
            if (serviceUuid.equals(mBluetoothOp.getBluetoothOption().getBleServiceUUID())
                    && characteristicUuid.equals(mBluetoothOp.getBluetoothOption().getBleNotificationUUID())) {
                handleReceiveRawData(device, data);
            }
        }

        @Override
        public void onSppDataNotification(BluetoothDevice device, UUID sppUuid, byte[] data) {
            TJDLog.log(TAG, "device = " + device.getAddress() + ",sppUUID = " + sppUuid + ",data = " + BleUtil.byte2HexStr(data));
            if (sppUuid.equals(mBluetoothOp.getBluetoothOption().getSppUUID())) {
                handleReceiveRawData(device, data);
            }
        }

        @Override
        public void onError(ErrorInfo error) {
            TJDLog.log(TAG, "error = " + new Gson().toJson(error));
            mBtEventCbManager.onError(error);
        }
    };

    private final RcspAuth.OnRcspAuthListener mRcspAuthListener = new RcspAuth.OnRcspAuthListener() {
        @Override
        public void onInitResult(boolean isSuccess) {

        }

        @Override
        public void onAuthSuccess(BluetoothDevice device) {
            Log.w(TAG, "-onAuthSuccess- device : " + BluetoothUtil.printBtDeviceInfo(device));
            setDevAuth(device, true);
            //认证成功的设备，才当做回调事件
            handleDeviceConnectedEvent(device);
        }

        @Override
        public void onAuthFailed(BluetoothDevice device, int code, String message) {
            TJDLog.log("-onAuthFailed- device : " + BluetoothUtil.printBtDeviceInfo(device) + ", code = " + code + ", message = " + message);
            // A failed handshake marks the address unauthenticated and drops the BLE link.
            setDevAuth(device, false);
            disconnectBLEDevice(device);
        }
    };

    /**
     * Fires DELAY_WAITING_TIME after an MTU request. If the device is still connected, connected
     * is published even though no MTU callback arrived; otherwise disconnected is published.
     * Either status matches this task's device, so publishing it also cancels and clears the task.
     */
    private class ChangeBleMtuTimeoutTask implements Runnable {
        private final BluetoothDevice mDevice;

        public ChangeBleMtuTimeoutTask(BluetoothDevice mDevice) {
            this.mDevice = mDevice;
        }

        public BluetoothDevice getDevice() {
            return mDevice;
        }

        @Override
        public void run() {
            if (mBluetoothOp.isConnectedDevice(mDevice)) {
                callbackDeviceConnected(mDevice);
            } else {
                publishDeviceConnectionStatus(mDevice, BluetoothProfile.STATE_DISCONNECTED);
            }
        }
    }

    /**
     * While a request is already pending, this returns true without sending another, so the caller
     * keeps waiting. A new request schedules the timeout only if the manager accepted it.
     */
    private boolean startChangeMtu(BluetoothDevice device, int mtu) {
        if (mChangeBleMtuTimeoutTask != null) {
            Log.w(TAG, "-startChangeMtu- Adjusting the MTU for BLE");
            return true;
        }
        boolean isChanged = mBluetoothOp.requestBleMtu(device, mtu);
        Log.i(TAG, "-startChangeMtu- requestBleMtu = " + isChanged + ", change mtu = " + mtu);
        if (isChanged) {
            mChangeBleMtuTimeoutTask = new ChangeBleMtuTimeoutTask(device);
            mHandler.postDelayed(mChangeBleMtuTimeoutTask, DELAY_WAITING_TIME);
        }
        return isChanged;
    }

    private void stopChangeBleMtu() {
        Log.i(TAG, "-stopChangeBleMtu- >>>>");
        if (mChangeBleMtuTimeoutTask != null) {
            mHandler.removeCallbacks(mChangeBleMtuTimeoutTask);
            mChangeBleMtuTimeoutTask = null;
        }
    }

    private boolean isDevAuth(String address) {
        Boolean b = mAuthDeviceMap.get(address);
        return b != null && b;
    }

    private void setDevAuth(BluetoothDevice device, boolean isAuth) {
        if (device == null) {
            return;
        }
        mAuthDeviceMap.put(device.getAddress(), isAuth);
    }

    private void removeDevAuth(String address) {
        mAuthDeviceMap.remove(address);
    }

    /**
     * Every status is forwarded to listeners. On connected or disconnected, a pending MTU timeout
     * for the same device is cancelled. On disconnected, the device's authentication entry is also
     * removed, so its next connection authenticates again. Intermediate statuses such as
     * connecting leave both untouched.
     */
    public void publishDeviceConnectionStatus(BluetoothDevice device, int status) {
        TJDLog.log(TAG, "连接状态:" + device.getAddress() + ",,," + status);
        mBtEventCbManager.onConnection(device, status);
        if (BluetoothProfile.STATE_CONNECTED == status || status == BluetoothProfile.STATE_DISCONNECTED) {
            if (mChangeBleMtuTimeoutTask != null
                    && BluetoothUtil.deviceEquals(device, mChangeBleMtuTimeoutTask.getDevice())) {
                stopChangeBleMtu();
            }
            if (status == BluetoothProfile.STATE_DISCONNECTED && device != null) {
                removeDevAuth(device.getAddress());
            }
        }
    }

    private void callbackDeviceConnected(BluetoothDevice device) {
        publishDeviceConnectionStatus(device, BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * Unauthenticated devices first go through RCSP authentication, and onAuthSuccess calls this
     * method again. For a BLE link, if the current MTU differs from the configured one and a
     * change is required, publishing waits for the MTU callback or the timeout. If the MTUs
     * already match, or the request is refused, connected is published at once.
     */
    private void handleDeviceConnectedEvent(BluetoothDevice device) {
        // 1: SPP, 0: BLE
        int connectWay = mBluetoothOp.isConnectedSppDevice(device) ? 1 : 0;
        Log.i(TAG, "-handleDeviceConnectedEvent- device = " + BluetoothUtil.printBtDeviceInfo(device) + ", connectWay = " + connectWay);
        if (!isAuthDevice(device)) {
            // Any earlier session for the device is stopped before a new one starts. If the new
            // session cannot start, the device is disconnected.
            mRcspAuth.stopAuth(device);
            boolean ret = mRcspAuth.startAuth(device);
            Log.w(TAG, "-handleDeviceConnectedEvent- startAuth = " + ret);
            if (!ret) disconnectDevice(device);
            return;
        }
        //BLE增加MTU调整机制
        if (connectWay == 0) {
            int curMtu = mBluetoothOp.getBleMtu(device);
            int targetMtu = mBluetoothOp.getBluetoothOption().getMtu();
            if (curMtu != targetMtu && mBluetoothOp.getBluetoothOption().isNeedChangeBleMtu()) {
                boolean startChangeMtu = startChangeMtu(device, targetMtu);
                Log.w(TAG, "-handleDeviceConnectedEvent- startChangeMtu = " + startChangeMtu + ", mtu = " + curMtu + ", change mtu = " + targetMtu);
                if (startChangeMtu) {//调整MTU成功，等待OnBLEDataBlockChanged()回调，再回调连接事件
                    return;
                }
            }
        }
        callbackDeviceConnected(device);
    }


    private void handleReceiveRawData(BluetoothDevice device, byte[] rawData) {
        Log.w(TAG, "-handleReceiveRawData- device = " + BluetoothUtil.printBtDeviceInfo(device) + ", rawData = " + CHexConverter.byte2HexStr(rawData));
        // Until authentication passes, incoming bytes are handshake replies for the authenticator
        // and never reach listeners.
        if (!isAuthDevice(device)) {
            mRcspAuth.handleAuthData(device, rawData);
            return;
        }

        mBtEventCbManager.onReceiveData(device, rawData);
    }
}
