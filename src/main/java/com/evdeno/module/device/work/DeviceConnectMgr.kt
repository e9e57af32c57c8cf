/*
 * Coordinates one BLE watch link: scanning by name, connecting by MAC, opening notifications and
 * serialising writes. The public entry points scanDevice, connectDevice, disconnectDevice and
 * preWrite drive the shared BleManager singleton. The callback objects are built with this
 * instance, so they can report back through onConnectSuccess, onConnectFail and onDisConnected.
 * currentMac and isAutoConnect are set at the start of each connect attempt and read when results
 * arrive. Writes go through mWriteQueue: preWrite starts a write only when the queue held nothing
 * else, and loopExecWrite takes the next entry after a 100 ms delay on the main thread.
 */
package com.evdeno.module.device.work

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.CacheManager
import com.evdeno.common.storage.DeviceDao
import com.evdeno.common.storage.DeviceInfoDao
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.device.DeviceState
import lib.tjd.tjd_bt_lib.device.BleDevice
import com.evdeno.component.module.device.DeviceUUID
import com.evdeno.component.module.device.EventType
import com.evdeno.module.device.lib.BleManager
import com.evdeno.module.device.lib.scan.BleScanRuleConfig
import com.evdeno.module.device.work.auto.AutoConnect
import com.evdeno.module.device.work.connect.DeviceConnectCallback
import com.evdeno.module.device.work.connect.DeviceScanAndConnectCallback
import com.evdeno.module.device.work.connect.DeviceScanCallback
import com.evdeno.module.device.work.transfer.WatchNotify
import com.evdeno.module.device.work.transfer.WatchWrite
import com.evdeno.module.device.work.transfer.jieli.JieLiHandler
import com.evdeno.module.device.work.utils.OrderPrint
import com.evdeno.module.device.work.utils.WriteQueue

/**
 * @description : 蓝牙连接的事务处理中心
 */
class DeviceConnectMgr {
    private val TAG = "Ble_Log"

    private val mBleManager = BleManager.getInstance()
    private val mScanCallback = DeviceScanCallback()
    private val mConnectCallback = DeviceConnectCallback(this)
    private val mScanAndConnectCallback = DeviceScanAndConnectCallback(this)
    private val mWatchNotify = WatchNotify(this)
    private val mJieLiHandler = JieLiHandler()
    /**
     * Set from the isFromAuto argument on every connect attempt that gets past the
     * already-connecting check.
     */
    var isAutoConnect = false // 是否是来自自动连接策略的数据 自动连接的
    private val mWriteQueue = WriteQueue() // 写数据队列
    /**
     * Bound to the main looper, so the delayed writes from loopExecWrite run on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper()) // 定时器
    /**
     * Stays empty until the first connectDevice call; onDisConnected compares against it.
     */
    var currentMac: String = "" // 正在连接的mac地址

    /**
     * 先断开连接 ->扫描
     */
    fun scanDevice(bleNameList: List<String>) {
        LogUtils.i(TAG, "scanDevice start：$bleNameList")
        // Any running scan or pending connect is stopped first, so the new scan does not overlap
        // an earlier scan or connect attempt.
        mBleManager.cancelScan()
        mBleManager.cancelConnect()

        // An empty list ends the request with a -1 TYPE_DEVICE_SCAN event and starts no scan.
        if (CollectionUtils.isEmpty(bleNameList)) {
            LogUtils.w(TAG, "scanDevice bluetoothNameList is empty")
            DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, -1)
            return
        }

        val scanConfig = BleScanRuleConfig.Builder()
                .setScanTimeOut(15000L) // 扫描超时
                .build()
        mBleManager.initScanRule(scanConfig)
        mScanCallback.setBleNameList(bleNameList)
        mBleManager.scan(mScanCallback)
    }

    /**
     * 连接手环
     * 未要求扫描且已知蓝牙名：直接连接，否则扫描并连接
     */
    fun connectDevice(mac: String, isFromAuto: Boolean, isScan: Boolean) { // mac : FF:FF:FF:00:00:01
        LogUtils.i(TAG, "connectDevice $mac start isFromAuto: $isFromAuto")
        // A second request for a MAC that is already connecting or connected is ignored, leaving
        // flags, currentMac and state untouched.
        if (mBleManager.isConnecting(mac) || mBleManager.isConnected(mac)) {
            LogUtils.w(TAG, "connectDevice connecting or connected return")
        } else {
            // Other links are dropped before the new attempt, since writes and notifications here
            // address a single connected device.
            mBleManager.disconnectAllDevice()
            mBleManager.cancelConnect()

            isAutoConnect = isFromAuto
            mWatchNotify.clearHandlerMsg()
            currentMac = mac
            val bleName = mBleManager.getBleName(mac)
            // Direct connect needs both isScan false and a cached name. For example, isScan false
            // with no cached name for the MAC still falls through to a 10 s scan filtered on that
            // MAC.
            if (!isScan && !TextUtils.isEmpty(bleName)) {
                LogUtils.i(TAG, "connectDevice direct connect")
                AutoConnect.getInstance().setOpenStrategy(false) // 暂时不启动策略
                mBleManager.connect(mac, mConnectCallback)
            } else {
                LogUtils.i(TAG, "connectDevice is scanAndConnect")
                AutoConnect.getInstance().setOpenStrategy(true)
                val scanAndConfig = BleScanRuleConfig.Builder()
                        .setScanTimeOut(10000L) // 扫描超时
                        .setDeviceMac(mac)
                        .build()
                mBleManager.initScanRule(scanAndConfig)
                mBleManager.scanAndConnect(mScanAndConnectCallback)
            }
            // Reported for both paths, right after the connect or the scan has been started.
            DeviceEventMgr.sendState(DeviceState.STATE_CONNECTING) // 连接中
        }
    }

    /**
     * 取消连接mac地址
     */
    fun cancelConnect() {
        LogUtils.i(TAG, "cancelConnect")
        mBleManager.cancelConnect()
    }

    /**
     * 连接成功
     */
    fun onConnectSuccess(bleDevice: BleDevice, isScan: Boolean) {
        // The reconnect flag sent first to the watch is true when the MAC is already stored in
        // DeviceDao, and false for a new device.
        val reconnectOrder = if (DeviceDao.getDevice(bleDevice.mac) != null) {
            BleOrderManager.getWatchService().sendIsReConnect(true)
        } else {
            BleOrderManager.getWatchService().sendIsReConnect(false)
        }
        // Queued without splitting; if other writes are pending, it waits its turn in mWriteQueue.
        preWrite(reconnectOrder.order, reconnectOrder.bytes, false)

        if (!isScan) { // 未主动扫描时需删除一下蓝牙缓存
            DeviceInfoDao.removeDeviceInfo(bleDevice.mac)
        }
        ServiceManager.getJieliService().release() // 关闭杰理模块
        AutoConnect.getInstance().startAutoConnect() // 启动自动连接
        openWatchNotify(bleDevice) // 开启通知
    }

    /**
     * 连接失败
     */
    fun onConnectFail(mac: String) {
        DeviceEventMgr.sendState(DeviceState.STATE_CONNECT_FAIL)
    }

    /**
     * 打开watchNotify
     */
    private fun openWatchNotify(bleDevice: BleDevice) {
        // Passing true clears the notify retry count, so a fresh connection starts its retries
        // from zero.
        openNotify(bleDevice, true)
    }

    /**
     * 打开watchNotify
     */
    fun openNotify(bleDevice: BleDevice, isReset: Boolean) {
        // Passing isReset false keeps the current retry count.
        LogUtils.i(TAG, "openNotify start")
        if (isReset) {
            mWatchNotify.clearRetryCount() // 清空重试
        }
        mBleManager.notify(bleDevice, DeviceUUID.serviceUUID, DeviceUUID.notifyUUID, mWatchNotify)
    }

    /**
     * 真正写数据之前的操作
     */
    fun preWrite(deviceOrder: String, bytes: ByteArray, isSplit: Boolean) {
        // splitNum defaults to 0 for callers that do not give one.
        preWrite(deviceOrder, bytes, isSplit, 0)
    }

    /**
     * 真正写数据之前的操作
     */
    fun preWrite(deviceOrder: String, bytes: ByteArray, isSplit: Boolean, splitNum: Int) {
        // With no connected device the order is not queued; a -1 TYPE_DEVICE_WRITE event carrying
        // the order name is sent instead.
        if (mBleManager.getConnectedDevice() == null) {
            LogUtils.e(TAG, "writeBytes $deviceOrder device is null")
            DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, -1, deviceOrder)
            return
        }
        mWriteQueue.add(deviceOrder, bytes, isSplit, splitNum)
        // A size above 1 means an earlier entry is still queued, so this one is left for
        // loopExecWrite to pick up; at size 1 it is written at once.
        if (mWriteQueue.size() > 1) { // 只有队列中仅有这一条时才执行写入
            return
        }
        val writeModel = mWriteQueue.get()
        execWrite(writeModel)
    }

    fun execWrite(writeModel: WriteQueue.WriteModel) {
        val newOrder = writeModel.order
        var sendBytes = writeModel.datas
        // For this order the stored bytes are replaced with freshly built time bytes, so a queued
        // time sync carries the time of sending, not of queuing.
        if (newOrder == "设置设备时间") { sendBytes = BleOrderManager.getWatchService().sendSetTime().bytes }
        val splitNum = writeModel.splitNum
        OrderPrint.printSendOrder(writeModel)
        val bleDevice = mBleManager.getConnectedDevice()
        var serviceUUID = DeviceUUID.serviceUUID
        var writeUUID = DeviceUUID.writeUUID
        // Non-empty custom UUIDs on the model override the default service and write
        // characteristics, each one independently.
        if (!TextUtils.isEmpty(writeModel.customServiceUUId)) { serviceUUID = writeModel.customServiceUUId }
        if (!TextUtils.isEmpty(writeModel.customWireUUId)) { writeUUID = writeModel.customWireUUId }
        mBleManager.write(bleDevice, serviceUUID, writeUUID,
                sendBytes, writeModel.isSplit, splitNum,
                WatchWrite(this, writeModel))
    }

    /**
     * 启动下个数据的写入
     */
    fun loopExecWrite() {
        // A null from next() ends the chain; otherwise the following entry is written 100 ms
        // later.
        val writeModel = mWriteQueue.next() ?: return
        mHandler.postDelayed({
            execWrite(writeModel)
        }, 100)
    }

    /**
     * 断开蓝牙的连接
     */
    fun disconnectDevice(mac: String?) {
        LogUtils.i(TAG, "start disconnectDevice mac: $mac")
        mBleManager.disconnectDevice(mac)
        mWatchNotify.clearHandlerMsg()
        // The isSupportAudi flag is cleared on every disconnect request.
        CacheManager.saveBoolean("isSupportAudi", false)
    }

    /**
     * 断开连接
     */
    fun onDisConnected(device: BleDevice) {
        // Disconnects of any MAC other than the current one leave the reported state unchanged.
        if (device.mac == currentMac) {
            DeviceEventMgr.sendState(DeviceState.STATE_NO_CONNECTION)
        }
    }

    /**
     * 杰理鉴权
     */
    fun authJieLi(bleDevice: BleDevice) {
        // Delegates to JieLiHandler with the device; no state in this class changes.
        mJieLiHandler.notifyJieLi(bleDevice)
    }
}
