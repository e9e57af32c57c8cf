/*
 * Wraps one Bluetooth LE device. It caches the device's identity, connects through a lazily
 * created NpBleAbsConnManager whose overridden callbacks drive the connection state, service setup
 * and data dispatch, and sends data through resolved write characteristics. After services are
 * discovered, loadCfg compares the connected address with the bound address, resolves the read and
 * write characteristics (a primary UUID set, then a fallback set, plus the ae00 service pair) and
 * enables notifications. Incoming notifications for the ae00/ae02 pair go to JLPatchHelper. All
 * others pass through _exOnIOStream, then _exOnData, and are broadcast as hex if neither handled
 * them. Single outgoing strings are sent at once when LeOQueue is empty; several are queued, and
 * LeOQueue.Ex_NextDo is called on each reported successful write. A 15-second connect timeout, a
 * 3-second reconnect and an optional RSSI polling thread share mConnState and the cached GATT
 * objects with these paths.
 */
package com.evdeno.tjdmain.devices.btv2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdeno.comm.nettcpip.logNetHelper;
import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.LLog;
import com.evdeno.nordic.BleUtil;
import com.evdeno.nordic.JLPatchHelper;
import com.evdeno.nordic.conn.NpBleAbsConnManager;
import com.evdeno.nordic.conn.callbacks.NpDataSentCallback;
import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.icentre.ICC_Contents;

import java.util.List;
import java.util.UUID;

import libs.tjd_module_base.log.core.TJDLog;

import no.nordicsemi.android.ble.data.Data;

public class LeAEDevice {

    /**
     * Name, address and type are read from the device once here and cached, so the device must be
     * non-null; getDeviceName and getMACAddress return these copies rather than querying the
     * device again.
     */
    @SuppressLint("MissingPermission")
    public LeAEDevice(BluetoothDevice mBtDevice) {
        isLinkWrited = false;
        TJDLog.log("构造函数里面创建对象:");
        this.mBtDevice = mBtDevice;
        this.scanRecord = null;
        this.mrssi = 0;
        Name = mBtDevice.getName();
        MAC = mBtDevice.getAddress();
        BTtype = mBtDevice.getType();
    }

    /**
     * 同时保存设备的信号强度和广播包
     *
     * @param btDevice
     * @param rssi
     * @param scanRecord
     */
    @SuppressLint("MissingPermission")
    public LeAEDevice(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
        // Same caching as the other constructor, but the RSSI and raw advertisement bytes from the
        // scan are kept as given.
        isLinkWrited = false;
        this.mBtDevice = btDevice;
        this.scanRecord = scanRecord;
        this.mrssi = rssi;
        Name = mBtDevice.getName();
        MAC = mBtDevice.getAddress();
        BTtype = mBtDevice.getType();
    }

    public boolean isLinkWrited() {
        return isLinkWrited;
    }

    public BluetoothDevice getDevice() {
        return mBtDevice;
    }

    /**
     * Swaps in a new device and clears the scan RSSI and record, because they belonged to the
     * previous device. Name, MAC and type are re-read from the new object.
     */
    @SuppressLint("MissingPermission")
    public void setDevice(BluetoothDevice btDevices) {
        this.mBtDevice = btDevices;
        this.scanRecord = null;
        this.mrssi = 0;
        Name = mBtDevice.getName();
        MAC = mBtDevice.getAddress();
        BTtype = mBtDevice.getType();
    }

    /**
     * 获取设备名称
     *
     * @return
     */
    public String getDeviceName() {
        return Name;
    }

    /**
     * 获取设备自身MAC地址
     *
     * @return
     */
    public String getMACAddress() {
        return MAC;
    }

    public List<BluetoothGattService> getServices() {
        return mServices;
    }

    /**
     * 返回MAC地址
     *
     * @return
     */
    public byte[] getMacBytes() {
        // The byte array is built on the first call and reused afterwards. The hex pairs are
        // stored in reverse order, e.g. "12:34:56:78:9A:BC" becomes {0xBC, 0x9A, 0x78, 0x56, 0x34,
        // 0x12}. Integer.parseInt throws on a non-hex segment.
        if (null == MACBytes) {
            String[] arr = getMACAddress().split(":");
            MACBytes = new byte[arr.length];
            for (int i = 0; i < arr.length; i++) {
                MACBytes[arr.length - 1 - i] = (byte) (Integer.parseInt(arr[i], 16) & 0x000000FF);
            }
        }
        return MACBytes;
    }

    /**
     * @return 设备类型，取自 BluetoothDevice.getType()
     */
    public int getBTType() {
        return BTtype;
    }

    /**
     * 获取信号强度
     *
     * @return
     */
    public int getRssi() {
        return mrssi;
    }

/////////////////////////////////////////////////////////////////

    /**
     * @return 设备类型自动检测标记
     */
    public int isAutoCheckDeviceType() {
        return isLeAEDevType_AutoCheck;
    }

    public void SetAutoCheckDeviceType(int isLeAEDevType_AutoCheck) {
        this.isLeAEDevType_AutoCheck = isLeAEDevType_AutoCheck;
    }

    /**
     * 获取连接状态
     *
     * @return
     */
    public int GetConnectSt() {
        // Returns one of the CONN_STATE_* values (1, 2, 4 or 16 as assigned in this class), read
        // without taking mStateLock.
        return mConnState;
    }

/////////////////////////////////////////////////////////////////

    /**
     * 判断这个设备是否连接
     *
     * @return
     */
    public boolean isConnected() {
        // Shares mStateLock with connect so a check made here cannot interleave with connect's
        // IDLE-to-CONNECTING transition.
        synchronized (mStateLock) {
            return mConnState == CONN_STATE_CONNECTED;
        }
    }

//----------------------------------------------------------

    /**
     * 设置vendor的 设备 UUID 可区分公共版本和定义版本
     *
     * @param servcie_UUID
     * @param chrt_r_UUID
     * @param chrt_w_UUID
     */
    public static void Set_DevType1_UUID(String servcie_UUID, String chrt_r_UUID, String chrt_w_UUID) {
        // Expands a 16-bit short UUID into the 128-bit Bluetooth base UUID form, e.g. "18F0"
        // becomes "000018F0-0000-1000-8000-00805f9b34fb". The fields are static, so the change
        // applies to every instance.
        Service_UUIDStr = "0000" + servcie_UUID + "-0000-1000-8000-00805f9b34fb";
        RChrt_UUIDStr = "0000" + chrt_r_UUID + "-0000-1000-8000-00805f9b34fb";
        WChrt_UUIDStr = "0000" + chrt_w_UUID + "-0000-1000-8000-00805f9b34fb";
        // The fallback UUIDs are set to the same values, so after this call the primary and
        // fallback lookups in get_WCharacteristic and get_RCharacteristic target the same service.
        Set_DevType1_UUID_fix_patch(servcie_UUID, chrt_r_UUID, chrt_w_UUID);
    }

    /**
     * @param servcie_UUID
     * @param chrt_r_UUID
     * @param chrt_w_UUID
     */
    public static void Set_DevType1_UUID_fix_patch(String servcie_UUID, String chrt_r_UUID, String chrt_w_UUID) {
        Service_UUIDStr_fixPatch = "0000" + servcie_UUID + "-0000-1000-8000-00805f9b34fb";
        RChrt_UUIDStr_fixPatch = "0000" + chrt_r_UUID + "-0000-1000-8000-00805f9b34fb";
        WChrt_UUIDStr_fixPatch = "0000" + chrt_w_UUID + "-0000-1000-8000-00805f9b34fb";
    }

    private OnLeAEDeviceListener mForOutside_LeAEDeviceListenerCB;

    /**
     * 添加Callback
     *
     * @param listener
     */
    public void setCallback(OnLeAEDeviceListener listener) {
        // Only one listener is kept and a new one replaces the old. Null is accepted because every
        // dispatch site checks for null before calling it.
        mForOutside_LeAEDeviceListenerCB = listener;
    }

    @SuppressLint("MissingPermission")
    public void connect(final Context context) {
        TJDLog.log("调用连接函数:connect");
        synchronized (mStateLock) {
            // The do/while(true) ends in break on every path and works as a block that can be left
            // early; the body runs at most once.
            do {
                // Connecting proceeds only from IDLE. Once close_Client or close_Gatt sets CLOSED,
                // further connect calls do nothing until ReleaseNull resets the state to IDLE.
                if (mConnState != CONN_STATE_IDLE) break;
                if (null == mBtDevice) break;
                TJDLog.log("connect " + getDeviceName() + " -- " + getMACAddress());
                mConnState = CONN_STATE_CONNECTING;

                // The manager is created once and reused on later connects, so its callbacks stay
                // bound to this instance and to the Context passed on the first call.
                if (npBleAbsConnManager == null) {
                    npBleAbsConnManager = new NpBleAbsConnManager(context) {

                        @Override
                        protected void onBleDeviceConnected(BluetoothDevice device) {
                            super.onBleDeviceConnected(device);
                            // This is the only place that sets CONNECTED. The address is recorded
                            // for the bound-device check in loadCfg, and isLinkWrited is reset so
                            // the link write must succeed again on every new connection.
                            mConnState = CONN_STATE_CONNECTED;
                            connectedMac = device.getAddress();
                            isLinkWrited = false;
                        }

                        @Override
                        public void onDiscoveredServices(BluetoothGatt gatt) {
                            super.onDiscoveredServices(gatt);
                            // Clearing the cached write characteristic forces get_WCharacteristic
                            // to resolve it again against the newly discovered GATT instead of
                            // keeping an object from a previous connection.
                            mWCharacteristic = null;
                            mBtGatt = gatt;
                        }


                        @Override
                        protected void loadCfg() {
                            TJDLog.log("onServicesDiscovered sucess: 0");
                            // Relies on mBtGatt having been set by onDiscoveredServices; the
                            // service list read here is also what getServices returns.
                            mServices = mBtGatt.getServices();

                            //判断绑定的 mac 和链接上的mac 是否一样
                            String saveMac = BTManager.GetConnectedAddr();
                            // An empty bound address means the device was unbound, and an address
                            // that differs (compared ignoring case) means a different device
                            // connected. Both cases disconnect without resolving characteristics.
                            if (TextUtils.isEmpty(saveMac)) {
                                TJDLog.log("已经解绑了，如果连接上了 就断开");
                                disconnect().enqueue();
                            } else if (!saveMac.equalsIgnoreCase(connectedMac)) {
                                TJDLog.log("连接上了非绑定的设备，断开");
                                disconnect().enqueue();
                            } else {
                                // Characteristics are resolved before the listener's
                                // onServicesDiscovered runs, so listeners can use
                                // get_WCharacteristic right away. _exOnServicesDiscovered also
                                // cancels the connect timeout, which happens only on this
                                // matching-address branch.
                                boolean isSetOk = Set_default_Service();
                                _exOnServicesDiscovered(mServices);
                                TJDLog.log("isSetOk = " + isSetOk);

                                // 有杰理的写特征时不断开，改为进入 OTA 失败模式
                                if (!isSetOk && mWCharacteristic_JIELI == null) {
                                    TJDLog.log("调用断开----->");
                                    npBleAbsConnManager.disConnectDevice();
                                    MSwitcher_BroadcastACT(null, "Disconn");
                                } else {
                                    if (!isSetOk && mWCharacteristic_JIELI != null) {
                                        JLPatchHelper.getInstance().setOtaFailureMode();
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onDataReceive(byte[] data, UUID serviceUuid, UUID characterUuid, BluetoothDevice device) {
                            TJDLog.log("接收到数据:" + serviceUuid + "/" + characterUuid + " \n " + BleUtil.byte2HexStr(data));
                            // Notifications on the ae00/ae02 pair go only to JLPatchHelper and
                            // never reach the listener or the broadcast.
                            if (serviceUuid.equals(UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb")) &&
                                    characterUuid.equals(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"))) {
                                String key = serviceUuid + "/" + characterUuid;
                                JLPatchHelper.getInstance().setReceiveData(device, data);
                                return;
                            }
                            //先检测读characteristic 是否处在自身业务中，然后检测检测应用层业务，优先级由高到低
                            boolean OpFinished = _exOnIOStream("onCharacteristicChanged", CMD_STATE_OK, data, null);
                            if (!OpFinished) {
                                OpFinished = _exOnData("onCharacteristicChanged", serviceUuid, characterUuid, data, null);
                            }
                            // Only non-null data that no handler claimed is broadcast as a hex
                            // string, and only when broadcasting is enabled.
                            if (!(null == data || OpFinished)) {
                                String hexstr = Hex.Bytes2HexStr_f(data);
                                LLog.SystemOut("", "onCharacteristicChanged data <<" + hexstr);
                                MSwitcher_BroadcastData(null, hexstr);
                            }
                        }

                        @Override
                        protected void onConnException(BluetoothDevice device) {
                            TJDLog.log("连接异常了");
                            // removeIOCallback clears every pending task on the shared main
                            // handler, so it has to run before reConn; in the reverse order the
                            // reconnect just posted would be cancelled.
                            removeIOCallback();
                            MSwitcher_BroadcastACT(null, "Disconn");
                            TJDLog.log(" onConnectionStateChange disconnected");
                            _exOnDisconnect();
                            reConn();
                        }

                        @Override
                        protected void onDataWriteSuccess(UUID serviceUuid, UUID characterUuid, byte[] data, BluetoothDevice device) {
                            TJDLog.log("\n 写成功数据:" + serviceUuid + "/" + characterUuid + " \n " + BleUtil.byte2HexStr(data));
                            // The written bytes are compared as a hex string to one fixed
                            // sequence. A match marks the link as written and moves
                            // BTPP_WKR.SyS_Step from 0 to 1; a step already past 0 is left
                            // unchanged. This check runs before the ae00/ae01 early return.
                            if (BleUtil.byte2HexStr(data).equals("AB040152")) {
                                isLinkWrited = true;
                                TJDLog.log("写Link成功了，就开始获取设备信息了");
                                if (BTPP_WKR.SyS_Step == 0)
                                    BTPP_WKR.SyS_Step = 1;
                            }
                            // Writes to the ae00/ae01 pair are reported only to JLPatchHelper.
                            // They skip the IO chain below, so they do not call
                            // mLeOQueue.Ex_NextDo.
                            if (serviceUuid.equals(UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb")) &&
                                    characterUuid.equals(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"))) {
                                String key = serviceUuid + "/" + characterUuid;
                                JLPatchHelper.getInstance().onSendData(device, data);
                                return;
                            }
                            // Reports START, then OK with the written bytes, then COMPLETED. The
                            // OK step is the one that makes _exOnIOStream log the data and call
                            // mLeOQueue.Ex_NextDo.
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_START, null, null);
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_OK, data, null);
                            TJDLog.log("onCharacteristicWrite >>0  Data: " + Hex.Bytes2HexStr_f(data));
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_COMPLETED, null, null);
                        }

                        @Override
                        protected void onDataWriteFail(UUID serviceUuid, UUID characterUuid, byte[] data, int stautus) {
                            TJDLog.log("写失败数据:" + serviceUuid + "/" + characterUuid + " \n " + BleUtil.byte2HexStr(data));
                            // A failed write reports START, ERR and COMPLETED with no data.
                            // Because no OK state is reported, _exOnIOStream does not call
                            // Ex_NextDo for it.
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_START, null, null);
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_ERR, null, null);
                            _exOnIOStream("onCharacteristicWrite", CMD_STATE_COMPLETED, null, null);
                        }

                        @Override
                        protected void onBeforeWriteData(UUID characterUuid, byte[] data) {

                        }

                        @Override
                        public void onBleOpen() {
                            super.onBleOpen();
                            // When Bluetooth is switched back on, reConn schedules a reconnect to
                            // the bound address after 3 seconds.
                            reConn();
                        }
                    };
                }
                _exOnStartConnect();
                MSwitcher_BroadcastACT(null, "start_Connect");
                // Connects by address string, not by the BluetoothDevice object. The state stays
                // CONNECTING until onBleDeviceConnected fires.
                npBleAbsConnManager.connDevice(mBtDevice.getAddress());
                break;

            } while (true);
        }
    }


    /**
     * 设置MTU
     */
    public void requestMtu(int mtu) {
        // Goes through the manager. setMTU is a separate path that calls mBtGatt directly and
        // rejects values of 20 or less.
        if (null == npBleAbsConnManager) {
            TJDLog.log("npBleAbsConnManager = null !!!");
            return;
        }
        npBleAbsConnManager.requestMtuValue(mtu);
    }

    /**
     * 断开连接
     */
    public void close_Client() {
        // With no manager, only connectedMac is cleared; the state and broadcasts are left as they
        // are.
        connectedMac = null;
        if (null == npBleAbsConnManager) {
            LLog.i(TAG, "close_Client Error");
            return;
        }
        npBleAbsConnManager.disConnectDevice();
        // CLOSED blocks connect until ReleaseNull restores IDLE. Observers receive the "close"
        // message through the ACT_MSG broadcast.
        mConnState = CONN_STATE_CLOSED;
        MSwitcher_BroadcastACT(null, "close");
    }


    /**
     * 是否为手动断开
     */
    public boolean isManualDisconn = false;

    public void close_Client_Manual() {
        connectedMac = null;
        // The flag is set before closing so that onDisconnected can report a user-initiated
        // disconnect. Within this class it is set only here.
        isManualDisconn = true;
        close_Client();
    }

    @SuppressLint("MissingPermission")
    public void close_Gatt() {
        // Same as close_Client but sends no "close" broadcast and logs nothing when there is no
        // manager.
        connectedMac = null;
        if (null == npBleAbsConnManager) return;
        npBleAbsConnManager.disConnectDevice();
        mConnState = CONN_STATE_CLOSED;
    }

    /**
     * Resets to IDLE so connect can run again, but mBtDevice becomes null, and connect breaks on a
     * null device until setDevice or a new instance supplies one. The RSSI loop stops after its
     * current sleep.
     */
    public void ReleaseNull() {
        mLeOQueue.clear();
        mConnState = CONN_STATE_IDLE;
        mBtDevice = null;
        mBtGatt = null;
        StopLoop_RssiMonitor();
    }

    /**
     * 写特征
     *
     * @param char_
     * @param data
     */
    @SuppressLint("MissingPermission")
    public void wirte_Characteristic(BluetoothGattCharacteristic char_, byte[] data) {
        // A write needs both an existing manager and the CONNECTED state; otherwise it is only
        // logged. The value is stored on the characteristic before the manager writes it.
        if (npBleAbsConnManager == null || mConnState != CONN_STATE_CONNECTED) {
            TJDLog.log("wirte_Characteristic fail mConnState:" + mConnState);
            return;
        }
        char_.setValue(data);
        npBleAbsConnManager.writeCharacteristic(char_);
    }

    /**
     * 写特征
     */
    public void wirte_Characteristic(BluetoothGattCharacteristic char_) {
        if (npBleAbsConnManager == null || mConnState != CONN_STATE_CONNECTED) {
            TJDLog.log("wirte_Characteristic fail mConnState:" + mConnState);
            return;
        }
        // Expects the caller to have set the characteristic value already, as send_dataBytes and
        // send_dataStr do.
        npBleAbsConnManager.writeCharacteristic(char_);
    }


    //////////////////////////////////////////////////////////////////
    //////////////////自定义业务数据收发 ////////////////////////
    //////////////// 包括基本读写特征操作 //////////////////////////
    //////////////////////////////////////////////////////////////////

    /**
     * 读取特征
     */
    public void read_Characteristic(BluetoothGattCharacteristic char_) {
        // Reads go straight through mBtGatt, not through the manager. The logged boolean only
        // reports whether the read request was started.
        if (mBtGatt == null || mConnState != CONN_STATE_CONNECTED) {
            TJDLog.log("read_Characteristic fail mConnState:" + mConnState);
            return;
        }
        if (mBtGatt.readCharacteristic(char_))
            TJDLog.log("readCharacteristic true");
        else
            TJDLog.log("readCharacteristic false");
    }


    /**
     * 写指定的特征
     *
     * @param char_
     * @param msg
     */
    public void sendTo(BluetoothGattCharacteristic char_, byte[] msg) {
        wirte_Characteristic(char_, msg);
    }

    /**
     * 读取指定的特征
     *
     * @param char_
     */
    public void recieveOn(BluetoothGattCharacteristic char_) {
        read_Characteristic(char_);
    }


    /**
     * 设置读特征信息通知
     *
     * @param st_object
     * @param isShow
     */
    @SuppressLint("MissingPermission")
    public boolean En_CharacteristicNotification(BluetoothGattCharacteristic st_object, boolean isShow) {
        if (null == st_object) return false;
        // The loop runs at most once: it breaks to return false when disconnected, or returns true
        // after registering.
        do {
            if (npBleAbsConnManager == null || mConnState != CONN_STATE_CONNECTED) {
                TJDLog.log("read_Characteristic fail mConnState:" + mConnState);
                break;
            }
            {
                TJDLog.log("En_CharacteristicNotification mConnState:" + mConnState);
                TJDLog.log("设置监听通知的特征:" + st_object.getUuid());

                TJDLog.log("设置监听通知的特征:" + st_object + "----->");

                // The callback sends a "BLE_Gatt_OnOk" message broadcast when the manager reports
                // the enable request as sent.
                npBleAbsConnManager.enableBtNotification(st_object, new NpDataSentCallback(st_object.getUuid()) {
                    @Override
                    public void onDataSent(BluetoothDevice device, Data data, UUID uuid) {
                        TJDLog.log("onDataSent : " + BleUtil.byte2HexStr(data.getValue()) + "{ enableNotifications }");
                        MSwitcher_BroadcastACT(null, "BLE_Gatt_OnOk");
                    }
                });

                //设置特征变化回调
                npBleAbsConnManager.setBtNotificationCallback(st_object);
                // True means the enable request and the change callback were handed to the
                // manager, not that the remote device confirmed them.
                return true;
            }
        }
        while (true);
        return false;
    }


    /**
     * 获得有效的服务列表对象,该方法只能在 onServicesDiscovered后再调用
     *
     * @return
     */
    public List<BluetoothGattService> get_SupportedGattServices() {
        // Queries the live GATT each time, while getServices returns the list captured in loadCfg.
        if (null == mBtGatt) return null;
        return mBtGatt.getServices();
    }

    /**
     * 获得指定的服务对象,该方法只能在 onServicesDiscovered后再调用
     *
     * @return
     */
    public BluetoothGattService get_GattService(String strUUID) {
        if (null == mBtGatt) return null;
        return mBtGatt.getService(UUID.fromString(strUUID));
    }


    /**
     * 根据特征属性返回默认操作类型
     * @param st_object
     * @return 2、1 或 -1
     */
    public int get_GattDefProperties(BluetoothGattCharacteristic st_object){
        // Notify wins over read. With Android's PROPERTY_READ = 0x02 and PROPERTY_NOTIFY = 0x10,
        // properties 0x12 give 2, 0x02 gives 1, and 0x08 (write only) gives -1.
        int properties = st_object.getProperties();
        return (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 ? 2
                : (properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0 ? 1 : -1;
    }

    /**
     * 获得写特征对象
     *
     * @return
     */
    public BluetoothGattCharacteristic get_WCharacteristic() {
        if (null == mBtGatt){
            TJDLog.log("mBtGatt == null");
            return null;
        }
        // The first non-null result is cached until the next service discovery. The primary service is
        // tried first, then the fixPatch one. mGattService is overwritten as a side effect.
        if (null == mWCharacteristic) {
            mGattService = mBtGatt.getService(UUID.fromString(Service_UUIDStr));

            if (null != mGattService) {
                // If the primary service exists but lacks the write characteristic, the fallback
                // service is not tried and the result stays null, so the next call repeats the
                // lookup.
                mWCharacteristic = mGattService.getCharacteristic(UUID.fromString(WChrt_UUIDStr));
                TJDLog.log("写特征WChrt_UUIDStr:" + WChrt_UUIDStr);
            } else {
                mGattService = mBtGatt.getService(UUID.fromString(Service_UUIDStr_fixPatch));
                if (null == mGattService) return null;
                mWCharacteristic = mGattService.getCharacteristic(UUID.fromString(WChrt_UUIDStr_fixPatch));
                TJDLog.log("写特征WChrt_UUIDStr_fixPatch:" + WChrt_UUIDStr_fixPatch);
            }
        }
        return mWCharacteristic;
    }

    /**
     * 获取 R 特征
     *
     * @return
     */
    public BluetoothGattCharacteristic get_RCharacteristic() {
        if (null == mBtGatt) return null;

        // Unlike the write characteristic, this one is looked up again on every call. The same
        // primary-then-fallback order applies, and mGattService is overwritten here too.
        mGattService = mBtGatt.getService(UUID.fromString(Service_UUIDStr));
        if (null != mGattService) {
            mRCharacteristic = mGattService.getCharacteristic(UUID.fromString(RChrt_UUIDStr));
        } else {
            mGattService = mBtGatt.getService(UUID.fromString(Service_UUIDStr_fixPatch));
            if (null == mGattService) return null;
            mRCharacteristic = mGattService.getCharacteristic(UUID.fromString(RChrt_UUIDStr_fixPatch));
        }
        return mRCharacteristic;
    }

    /**
     * 获取指定的特征 并设置监听
     *
     * @param supportedGattServices
     * @param Char_UUIDStr
     * @return
     */
    public BluetoothGattCharacteristic find_CharInGattServices(List<BluetoothGattService> supportedGattServices, String Char_UUIDStr) {
        if (null == supportedGattServices) return null;
        BluetoothGattCharacteristic ttp_char = null;

        // Scans every service and characteristic. Notifications are enabled on every match, and
        // the last match found is returned.
        for (BluetoothGattService gattService : supportedGattServices) {
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService .getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                // Characteristic UUID
                String uuid = gattCharacteristic.getUuid().toString();

                // equalsIgnoreCase is needed because UUID.toString produces lowercase text, while
                // UUID strings such as the defaults here may be uppercase.
                if(uuid.equalsIgnoreCase(Char_UUIDStr)) {
                    ttp_char = gattCharacteristic;
                    En_CharacteristicNotification(gattCharacteristic,true);
                }
            }
        }
        return ttp_char;
    }

    public boolean Set_default_Service() {
        // The write characteristic is resolved first so that send_dataBytes and send_dataStr can
        // use the cached mWCharacteristic.
        get_WCharacteristic();
        try {
            // Any exception here, such as a null mBtGatt, is printed and swallowed so the
            // read-characteristic step below still runs.
            BluetoothGattService jjj_mGattService = mBtGatt.getService(UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb"));
            if (null != jjj_mGattService) {
                mWCharacteristic_JIELI = jjj_mGattService.getCharacteristic(UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb"));

                BluetoothGattCharacteristic notifyCharacteristic = jjj_mGattService.getCharacteristic(UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb"));
                if (notifyCharacteristic != null) {
                    // Notifications on ae02 are enabled whenever the characteristic exists,
                    // without checking mConnState, so the ae02 data routed in onDataReceive can
                    // arrive.
                    npBleAbsConnManager.enableBtNotification(notifyCharacteristic, new NpDataSentCallback(notifyCharacteristic.getUuid()) {
                        @Override
                        public void onDataSent(BluetoothDevice device, Data data, UUID uuid) {
                            TJDLog.log("onDataSent : 杰理的设备" + BleUtil.byte2HexStr(data.getValue()) + "{ enableNotifications }");
                        }
                    });
                    npBleAbsConnManager.setBtNotificationCallback(notifyCharacteristic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 结果取决于读特征的通知是否设置成功
        return En_CharacteristicNotification(get_RCharacteristic(), true);
    }

    /**
     * 发送字节数据
     *
     * @param data
     */
    public void send_dataBytes(byte[] data) {
        try {
            // A null array throws here, is caught by the NullPointerException handler, and nothing
            // is sent.
            LLog.i(TAG, "send_dataBytes: " + data.toString());
            LLog.i(TAG, "send_dataBytes: " + Hex.Bytes2HexStr_f(data));
            // Sends nothing until Set_default_Service or get_WCharacteristic has resolved
            // mWCharacteristic after service discovery.
            if (null != mWCharacteristic) {
                mWCharacteristic.setValue(data);
                wirte_Characteristic(mWCharacteristic);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    // 发送杰理字节数据
    public void sendJieLiData(byte[] data) {
        try {
            LLog.i(TAG, "send_dataBytes: " + data.toString());
            LLog.i(TAG, "send_dataBytes: " + Hex.Bytes2HexStr_f(data));
            TJDLog.log("写杰理的数据 = " + BleUtil.byte2HexStr(data));
            // Same as send_dataBytes but uses the ae01 characteristic found in
            // Set_default_Service; it sends nothing if that service was absent.
            if (null != mWCharacteristic_JIELI) {
                mWCharacteristic_JIELI.setValue(data);
                wirte_Characteristic(mWCharacteristic_JIELI);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送字符串类型数据
     *
     * @param strdata
     */
    public void send_dataStr(String strdata) {
        try {
            TJDLog.log(TAG, "send_dataStr: " + strdata);
            if (null != mWCharacteristic) {
                // The string's characters are converted to bytes by Hex.HexChars2Bytes. Runtime
                // exceptions from the conversion or the write are caught and printed.
                mWCharacteristic.setValue(Hex.HexChars2Bytes(strdata.toCharArray()));
                wirte_Characteristic(mWCharacteristic);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed as the delay and timeout arguments of every post_OData call; the defaults are 300 and
     * 3000 until SetSendQueueTime changes them.
     */
    int SendOutQueue_Delay = 300;
    int SendOutQueue_TMO = 3000;

    public void SetSendQueueTime(int Delay, int Timeout) {
        SendOutQueue_Delay = Delay;
        SendOutQueue_TMO = Timeout;
    }

    /**
     * 返回,-1 失败  1 立即执行  2 队列执行  0 未发送
     *
     * @param mMsgs
     */
    public int send_MultiMsgs_direct(String[] mMsgs) {
        // Examples: null returns -1. One string while the queue is empty is sent now and returns
        // 1. Two strings are both queued and return 2. One string while the queue is non-empty, or
        // an empty array, returns 0 and sends nothing.
        if (null == mMsgs) return CMD_STATE_ERR;

        if (1 == mMsgs.length && 0 == mLeOQueue.getSize()) {
            send_dataStr(mMsgs[0]);
            return 1;
        } else if (mMsgs.length > 1) {
            TJDLog.log("send_MultiMsgs_direct delay:" + SendOutQueue_Delay + " timeout : " + SendOutQueue_TMO);
            for (int i = 0; i < mMsgs.length; i++) {
                mLeOQueue.post_OData(mMsgs[i], SendOutQueue_Delay, SendOutQueue_TMO);
            }
            return 2;
        }
        return 0;
    }

    /**
     * 根据特征的格式来 分类转换
     *
     * @param charc
     * @param UUIDStr
     * @return
     */
    private String format_CharttValue(BluetoothGattCharacteristic charc, String UUIDStr) {
        String strlog = null;
        if (UUIDStr.equalsIgnoreCase(charc.getUuid().toString())) {
            // For the matching UUID the int starts at offset 1, skipping the first byte. It is
            // UINT16 when the broadcast property bit is set and UINT8 otherwise, so the value
            // {0x00, 0x48} read as UINT8 gives "72".
            int heartRate =
                    charc.getIntValue(
                            ((charc.getProperties() & BluetoothGattCharacteristic.PROPERTY_BROADCAST) != 0)
                                    ? BluetoothGattCharacteristic.FORMAT_UINT16
                                    : BluetoothGattCharacteristic.FORMAT_UINT8,
                            1);
            strlog = String.valueOf(heartRate);
        } else {
            byte[] b_strlog = charc.getValue();
            if (b_strlog != null && b_strlog.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(b_strlog.length);

                // Other characteristics are decoded as text with the platform default charset; a
                // null or empty value leaves the result null.
                strlog = new String(b_strlog);
            }
        }
        return strlog;
    }

/////////////////////////////////////////////////////////////////


    //------------------------------------------------------------------------------------

    /**
     * 添加接受指定命令的动态广播
     *
     * @param ctx
     * @param isSend 是否设置在收到数据的时候发广播
     */
    public void InitMSwitcher(final Context ctx, boolean isSend) {
        // A null Context is ignored. The Context is needed both for outgoing broadcasts and for
        // startListen and stopListen.
        if (null == ctx) return;
        myContext = ctx;
        isEnableMSwitcher = isSend;
        MSwitcher_initReceiver(myContext);
    }

    /**
     * 释放Msg 开关
     */
    public void unInitMSwitcher() {
        // Registration and broadcasting are undone together; the Context reference is dropped so
        // later broadcasts are skipped.
        if (null == myContext) return;
        MSwitcher_unReceiver(myContext);
        myContext = null;
        isEnableMSwitcher = false;
    }

    /**
     * 设置Msg开关
     *
     * @param isSend
     */
    public void EN_MSwitcher(boolean isSend) {
        // Only controls outgoing broadcasts; the registered receiver keeps accepting send requests
        // either way.
        isEnableMSwitcher = isSend;
    }

    /**
     * 启动广播
     *
     * @param usage
     */
    private void MSwitcher_BroadcastACT(String usage) {
        // Uses the argument itself as the intent action and sends no extras.
        if (null != myContext && isEnableMSwitcher) {
            Intent it_tmp = new Intent(usage);
            myContext.sendBroadcast(it_tmp);
        }
    }

    private void MSwitcher_BroadcastACT(String action, String messageValue) {
        TJDLog.log(" myContext = " + myContext);
        TJDLog.log(" isEnableMSwitcher = " + isEnableMSwitcher);
        // Broadcasts are silently dropped unless InitMSwitcher stored a Context and enabled
        // sending.
        if (null != myContext && isEnableMSwitcher) {
            TJDLog.log("发送广播:" + messageValue);
            // The action is always ICC_Contents.ACT_MSG, and the message ("Disconn",
            // "start_Connect", "close", "BLE_Gatt_OnOk" or "ConnectTimeOut" in this class) travels
            // in the Act_MsgSeg0 extra.
            Intent it_tmp = new Intent(ICC_Contents.ACT_MSG);
            it_tmp.putExtra(ICC_Contents.Act_MsgSeg0, messageValue);
            myContext.sendBroadcast(it_tmp);
        }
    }

    /**
     * 启动数据广播
     *
     * @param action
     * @param msg
     */
    private void MSwitcher_BroadcastData(String action, String msg) {
        if (null != myContext && isEnableMSwitcher) {
            // Unclaimed incoming data is sent as a hex string in the BT_InDATA_D0 extra of a
            // BT_InDATA intent.
            Intent it_tmp = new Intent(ICC_Contents.BT_InDATA);
            it_tmp.putExtra(ICC_Contents.BT_InDATA_D0, msg);
            myContext.sendBroadcast(it_tmp);
        }
    }

    /**
     * LeOQueue calls this for each queued command and the command goes out as a hex string write.
     * The callback is installed on the queue in _exOnStartConnect.
     */
    private LeOQueue.OutDataCB mLeOutDataCB = new LeOQueue.OutDataCB() {
        @Override
        public int outdata(String cmd) {
            send_dataStr(cmd);
            return 0;
        }
    };

    private void MSwitcher_initReceiver(Context ctx) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ICC_Contents.BT_SendDATA);
        // On Android 13 and above the receiver is registered as not exported, and below that it
        // asks senders for a signature permission, so only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(MSwitcher_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(MSwitcher_Receiver, filter, ICC_Contents.BT_SendDATA_PERMISSION, null);
        }
    }

    private void MSwitcher_unReceiver(Context ctx) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; here that and any other exception are ignored.
            ctx.unregisterReceiver(MSwitcher_Receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Both fields are set by InitMSwitcher and reset by unInitMSwitcher; every broadcast method
     * checks them.
     */
    private boolean isEnableMSwitcher = false;
    private Context myContext = null;

    private BroadcastReceiver MSwitcher_Receiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the same single-versus-queued rule as send_MultiMsgs_direct without a return
            // code: one string goes out only when the queue is empty, and several are all queued.
            String[] msgs = intent.getStringArrayExtra(ICC_Contents.BT_SendDATA_D0);

            if ((1 == msgs.length && 0 == mLeOQueue.getSize())) {
                send_dataStr(msgs[0]);
            } else if (msgs.length > 1) {
                TJDLog.log("send Receiver delay:" + SendOutQueue_Delay + " timeout : " + SendOutQueue_TMO);
                for (int i = 0; i < msgs.length; i++) {
                    // 多条数据放入发送队列
                    mLeOQueue.post_OData(msgs[i], SendOutQueue_Delay, SendOutQueue_TMO);
                }
            }
        }
    };


    ///////////////////////////////////
    ////////////////End//////////////////////////////////////
    ///////////////////////////////////

    //------------------------------------------------------------------------------------
    ////          Calling Chain
    //------------------------------------------------------------------------------------

    // 命令执行状态
    public static final int CMD_STATE_ERR = -1;
    /**
     * The write callbacks report the states in the order START, OK (or ERR), COMPLETED.
     * _exOnIOStream acts on OK.
     */
    public static final int CMD_STATE_START = 1;
    public static final int CMD_STATE_OK = 2;
    public static final int CMD_STATE_COMPLETED = 4;
    public static final int CMD_STATE_END = 5;

    protected void _exOnStartConnect() {
        // Restarts the 15-second connect timeout. It is cancelled by _exOnServicesDiscovered or
        // _exOnDisconnect.
        StartWait_ConnectOK();
        // The queue's output callback is installed before the connection starts so that queued
        // commands are routed to send_dataStr.
        mLeOQueue.SetOutDataCB(mLeOutDataCB);
        if (null != mForOutside_LeAEDeviceListenerCB)
            mForOutside_LeAEDeviceListenerCB.onStartConnect(LeAEDevice.this);
    }

    protected void _exOnConnected() {
        if (null != mForOutside_LeAEDeviceListenerCB)
            mForOutside_LeAEDeviceListenerCB.onConnected(LeAEDevice.this);
        // Notifies the listener and then reports the device MAC through logNetHelper.
        logNetHelper.Net_Ble_Send_DevID(MAC);
    }

    protected void _exOnDisconnect() {
        // Cancels the timeout and drops every queued command, so a reconnect starts with an empty
        // queue.
        EndWait_ConnectOK();
        mLeOQueue.clear();
        if (null != mForOutside_LeAEDeviceListenerCB)
            mForOutside_LeAEDeviceListenerCB.onDisconnected(LeAEDevice.this, isManualDisconn);
    }

    protected void _exOnServicesDiscovered(List<BluetoothGattService> mSupportedServices) {
        // Cancels the connect timeout, which is therefore measured from connect start to a
        // successful loadCfg.
        EndWait_ConnectOK();
        if (null != mForOutside_LeAEDeviceListenerCB)
            mForOutside_LeAEDeviceListenerCB.onServicesDiscovered(LeAEDevice.this, mSupportedServices);
    }

    /**
     * 读写数据流回调，返回 true 表示数据已被处理
     *
     * @param state
     * @param arg
     * @return
     */
    protected boolean _exOnIOStream(String FunName, int state, byte[] rawvalue, Object arg) {

        // The logNetHelper callback is registered again on every IO event, before any logging or
        // dispatch.
        ___tcphelper_Log();
        // A successful write is mirrored to logNetHelper and releases the next queued command
        // through Ex_NextDo.
        if (FunName.equals("onCharacteristicWrite") && CMD_STATE_OK == state) {
            logNetHelper.Net_Ble_Out(rawvalue);
            mLeOQueue.Ex_NextDo();
        }
        if ((FunName.equals("onCharacteristicChanged") && CMD_STATE_OK == state) || (FunName.equals("onCharacteristicRead") && CMD_STATE_OK == state)) {
            logNetHelper.Net_Ble_In(rawvalue);
        }

        // The listener's onIO decides whether the event is handled. With no listener, or with the
        // default onIO, the result is false and dispatch continues.
        if (null != mForOutside_LeAEDeviceListenerCB)
            return mForOutside_LeAEDeviceListenerCB.onIO(LeAEDevice.this, FunName, state, rawvalue);

        return false;
    }


    protected boolean _exOnData(String FunName, UUID serviceUuid, UUID Cha_st_Uuid, byte[] recdata, Object arg, boolean... mbOption) {

        // Second stage of incoming dispatch, reached only when the IO hook returned false.
        if (null != mForOutside_LeAEDeviceListenerCB)
            return mForOutside_LeAEDeviceListenerCB.onData(FunName, serviceUuid, Cha_st_Uuid, recdata);
        return false;
    }

    protected void _exOnRssiChanged(int rssi) {
        if (null != mForOutside_LeAEDeviceListenerCB)
            mForOutside_LeAEDeviceListenerCB.OnRssiChanged(LeAEDevice.this, rssi);
    }

    @SuppressLint("MissingPermission")
    void ___tcphelper_Log() {
        // Data arriving from logNetHelper is routed by its extra tag. Any other tag is ignored.
        logNetHelper.Net_RegCallback(new logNetHelper.NetRecCallbalck() {
            @Override
            public void onData(String extra, byte[] data, int len) {
                // "toDev" bytes are written straight to the device through the cached write
                // characteristic.
                if (extra.equals("toDev")) {
                    send_dataBytes(data);  //接收到数据后立马转发给蓝牙
                } else if (extra.equals("toApp")) {
                    //先检测读characteristic 是否处在自身业务中，然后检测检测应用层业务，优先级由高到低
                    boolean OpFinished = _exOnIOStream("onCharacteristicChanged", CMD_STATE_OK, data, null);
                    // "toApp" bytes go through the same dispatch as real notifications, but with
                    // null service and characteristic UUIDs.
                    if (!OpFinished)
                        OpFinished = _exOnData("onCharacteristicChanged", null, null, data, null);
                    if (!OpFinished) {
                        String tmpStr = Hex.Bytes2HexStr_f(data);
                        TJDLog.log("---Net onCharacteristicRead received<<" + tmpStr);
                        MSwitcher_BroadcastData(null, tmpStr);
                    }
                }
            }
        });
    }


    //------------------------------------------------------------------------------------
    ////          OnLeAEDeviceListener
    //------------------------------------------------------------------------------------
    public static abstract class OnLeAEDeviceListener {
        /**
         * 开始执行连接
         *
         * @param device
         */
        void onStartConnect(LeAEDevice device) {
        }

        /**
         * 连接成功
         *
         * @param device
         */
        void onConnected(LeAEDevice device) {
        }

        /**
         * 断开连接
         *
         * @param device
         * @param isManualDisconn true and false
         */
        void onDisconnected(LeAEDevice device, boolean isManualDisconn) {
        }

        /**
         * 发现服务
         *
         * @param device
         * @param mSupportedServices
         */
        void onServicesDiscovered(LeAEDevice device, List<BluetoothGattService> mSupportedServices) {
        }

        /**
         * 读写数据流回调，返回 true 表示已处理
         *
         * @param cmd
         * @param sate
         * @param rawvalue
         */
        boolean onIO(LeAEDevice device, String cmd, int sate, byte[] rawvalue) {
            // The listener methods are package-private with no-op defaults, so only subclasses in
            // this package can override them. onIO logs and returns false, which lets dispatch
            // continue.
            TJDLog.log("SB FUCK  ===> " + cmd);
            return false;
        }

        /**
         * Returning false lets unclaimed data fall through to the BT_InDATA broadcast.
         */
        boolean onData(String cmd, UUID serviceUuid, UUID Cha_st_Uuid, byte[] rawvalue) {
            return false;
        }

        void OnRssiChanged(LeAEDevice device, int rssi) {
        }

    }

    //----------------------------------------------------------
    private boolean isLinkWrited = false;
    /**
     * These values are 0, 1 and 2, the same numbers as Android's BluetoothGatt connection
     * priorities, so they can be passed to requestConnectionPriority.
     */
    public final static int CONNECTION_PRIORITY_BALANCED = 0;
    public final static int CONNECTION_PRIORITY_HIGH = 1;
    public final static int CONNECTION_PRIORITY_LOW_POWER = 2;

    public final static int CONN_STATE_IDLE = 1;
    /**
     * Addition binds tighter than shift, so these evaluate to 1 << 1 = 2, 1 << 2 = 4, 1 << 3 = 8,
     * and for CLOSED 1 << 4 = 16.
     */
    public final static int CONN_STATE_CONNECTING = 1 << CONNECTION_PRIORITY_BALANCED + 1;
    public final static int CONN_STATE_CONNECTED = 1 << CONNECTION_PRIORITY_HIGH + 1;
    public final static int CONN_STATE_DISCONNECTING = 1 << CONNECTION_PRIORITY_LOW_POWER + 1;
    public final static int CONN_STATE_CLOSED = 1 << CONNECTION_PRIORITY_HIGH + 3;
    public final static int CONN_STATE_CONNECT_TMO = 20;
    /**
     * Held by connect and isConnected.
     */
    private final Object mStateLock = new Object();
    private final Object mProcessLock = new Object();
    /**
     * In this class it is written as CONNECTING in connect, CONNECTED in onBleDeviceConnected,
     * CLOSED in close_Client and close_Gatt, and IDLE in ReleaseNull.
     */
    private int mConnState = CONN_STATE_IDLE;

    protected BluetoothDevice mBtDevice;
    protected BluetoothGatt mBtGatt;
    protected List<BluetoothGattService> mServices;
    /* 信号强度 */
    protected int mrssi;
    protected byte[] scanRecord;

    protected String Name;
    protected String MAC;
    protected byte[] MACBytes;
    /* 设备类型，取自 BluetoothDevice.getType() */
    protected int BTtype;
    private int isLeAEDevType_AutoCheck = 0;


    public final static String TAG = "LeAEDevice";

    /**
     * Static defaults shared by all instances; Set_DevType1_UUID replaces them.
     */
    private static String Service_UUIDStr = "000018F0-0000-1000-8000-00805f9b34fb";
    private static String RChrt_UUIDStr = "00002F00-0000-1000-8000-00805f9b34fb";
    private static String WChrt_UUIDStr = "00002F01-0000-1000-8000-00805f9b34fb";

    /**
     * Fallback set, tried when the primary service is not present on the device.
     */
    private static String Service_UUIDStr_fixPatch = "000018D0-0000-1000-8000-00805f9b34fb";
    private static String RChrt_UUIDStr_fixPatch = "00002D00-0000-1000-8000-00805f9b34fb";
    private static String WChrt_UUIDStr_fixPatch = "00002D01-0000-1000-8000-00805f9b34fb";


    /**
     * Holds whichever service get_WCharacteristic or get_RCharacteristic resolved most recently.
     */
    BluetoothGattService mGattService;
    BluetoothGattCharacteristic mRCharacteristic;
    BluetoothGattCharacteristic mWCharacteristic;
    /**
     * Set in Set_default_Service from the ae00/ae01 pair. loadCfg checks it to choose between
     * disconnecting and OTA failure mode.
     */
    BluetoothGattCharacteristic mWCharacteristic_JIELI;

    // RSSI 轮询
    private Thread Loop_RssiMonitor_Thread;
    private volatile boolean en_Loop_RssiMonitor = false;
    /**
     * Seconds between RSSI reads; the loop sleeps loop_time * 1000 ms, e.g. 2 gives 2000 ms.
     */
    private int loop_time = 2;
    /**
     * Address reported by the most recent connection. The close methods clear it, and loadCfg
     * compares it with the bound address.
     */
    protected String connectedMac;


    public void Clear_Self_Op_St_Data() {
    }

    /**
     * Outgoing command queue. It is fed by send_MultiMsgs_direct and the receiver, drained through
     * mLeOutDataCB, and advanced by Ex_NextDo on each successful write.
     */
    private LeOQueue mLeOQueue = new LeOQueue();
    /**
     * Created on the first connect; until then requestMtu, the write methods and the listen
     * methods do nothing.
     */
    private NpBleAbsConnManager npBleAbsConnManager = null;

    private void reConn() {
        // Runs 3000 ms later on the main-looper handler. removeIOCallback cancels it if it runs
        // before the delay expires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Gives up when BleScanner reports that it is not enabled.
                if (!BleScanner.getInstance().isEnabled()) {
                    return;
                }
                // Reconnects to the address from DevicePara, which can differ from mBtDevice. With
                // no address, it disconnects instead.
                String address = DevicePara.GetConnectedAddr();
                if (!TextUtils.isEmpty(address)) {
                    TJDLog.log("尝试重连");
                    MSwitcher_BroadcastACT(null, "start_Connect");
                    isLinkWrited = false;
                    npBleAbsConnManager.connDevice(address);
                } else {
                    npBleAbsConnManager.disConnectDevice();
                }
            }
        }, 3000);
    }

    /**
     * Requires both the manager from connect and the Context from InitMSwitcher; otherwise it does
     * nothing.
     */
    public void stopListen() {
        if (npBleAbsConnManager != null && myContext != null)
            npBleAbsConnManager.stopListen(myContext);
    }

    public void startListen() {
        if (npBleAbsConnManager != null && myContext != null)
            npBleAbsConnManager.startListen(myContext);
    }

    public void StartLoop_RssiMonitor(int loop) {
        // Only one polling thread is allowed. After StopLoop_RssiMonitor the old thread clears
        // this field only after its current sleep, and until then a new start returns immediately.
        if (null != Loop_RssiMonitor_Thread) return;
        en_Loop_RssiMonitor = true;
        loop_time = loop;
        TJDLog.log("Loop_RssiMonitor_Thread on");
        Loop_RssiMonitor_Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is volatile, so the thread sees StopLoop_RssiMonitor's write. An
                // interrupted sleep is logged and polling continues.
                while (en_Loop_RssiMonitor) {
                    try {
                        Thread.sleep(loop_time * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    get_RssiVal();
                }
                if (!en_Loop_RssiMonitor)
                    Loop_RssiMonitor_Thread = null;
            }
        });
        Loop_RssiMonitor_Thread.start();
    }

    public void StopLoop_RssiMonitor() {
        TJDLog.log("Loop_RssiMonitor_Thread off");
        en_Loop_RssiMonitor = false;
    }

    @SuppressLint("MissingPermission")
    public boolean get_RssiVal() {
        // Only starts an RSSI read and returns whether the request began; it returns false before
        // service discovery.
        if (null == mBtGatt) return false;
        return mBtGatt.readRemoteRssi();
    }

    private void StartWait_ConnectOK() {
        Wait_ConnectTMO_flg = false;
        // Removing before posting keeps at most one timeout pending; 15 * 1000 gives 15000 ms.
        mWait_Connect_Handler.removeCallbacks(WaitRun_Hdl);
        mWait_Connect_Handler.postDelayed(WaitRun_Hdl, 15 * 1000);
        TJDLog.log("------StartWait_ConnectOK");
    }

    private void EndWait_ConnectOK() {
        Wait_ConnectTMO_flg = false;
        mWait_Connect_Handler.removeCallbacks(WaitRun_Hdl);
        TJDLog.log("------EndWait_ConnectOK");
    }

    private boolean Wait_ConnectTMO_flg = false;
    /**
     * Handler() binds to the Looper of the thread that constructs this object, so the object must
     * be created on a thread that has one.
     */
    private Handler mWait_Connect_Handler = new Handler();
    private Runnable WaitRun_Hdl = new Runnable() {
        @Override
        public void run() {
            // The flag stays true until RestWait_Connect or the next StartWait_ConnectOK or
            // EndWait_ConnectOK; the timeout itself does not disconnect.
            Wait_ConnectTMO_flg = true;
            MSwitcher_BroadcastACT(null, "ConnectTimeOut");
        }
    };

    public boolean IsWait_ConnectTMO() {
        return Wait_ConnectTMO_flg;
    }

    /**
     * Clears only the flag; a pending timeout task is left scheduled.
     */
    public void RestWait_Connect() {
        Wait_ConnectTMO_flg = false;
    }

	@SuppressLint("MissingPermission")
    public final boolean requestConnectionPriority(int connectionPriority) {
    	if(null == mBtGatt) return false;
    	// requestConnectionPriority exists from API 21, so older systems return false.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(mBtGatt.requestConnectionPriority(connectionPriority))
            	return true;
        }
    	return false;
    }

    @SuppressLint("MissingPermission")
    public boolean setMTU(int mtu) {
    	TJDLog.log("setMTU " + mtu);
        // Only sizes above 20 are requested, e.g. 23 is sent and 20 returns false. This path uses
        // mBtGatt directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mtu > 20) {
            return mBtGatt.requestMtu(mtu);
        }
        return false;
    }

    /**
     * Main-looper handler shared by reConn and removeIOCallback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    void removeIOCallback() {
        if (null != handler) {
            // Removes every pending task on this handler, including a scheduled reConn, before
            // posting the clear below.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 500 ms later, clears the IO callback registered on BTManager.
                    BTManager.Me().SetOnIOCallback(0, null, null);
                }
            }, 500);
        }
    }

    /**
     * Empty private methods used only as section markers; they hold no logic.
     */
    private void ______________________________Msg_Switcher() {
    }

    private void ______________________________Protected_api() {
    }

    private void ______________________________VAL_DATA_OBJ() {
    }

    private void ______________________________default_W_R() {
    }

    private void ______________________________iner_class() {
    }

    private void ______________________________method() {
    }
}
