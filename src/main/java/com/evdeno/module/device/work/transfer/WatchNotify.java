/*
 * Handles notification events for a watch connection on behalf of DeviceConnectMgr. When
 * notifications open, it starts a base data sync and, 15 seconds later on the main thread,
 * disconnects if no device record is stored for that address. When opening fails, it retries twice
 * at 5 second gaps and disconnects on the next failure. Incoming frames that start with 0xAB, or
 * that arrive while a package is in progress, collect in a DataPackager until complete. Each
 * complete or unpackaged message then goes to every registered analyzer in registration order,
 * while the retry count and main-thread handler are shared by the callbacks and reset through
 * clearRetryCount and clearHandlerMsg.
 */
package com.evdeno.module.device.work.transfer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.evdeno.common.log.LogUtils;
import com.evdeno.common.storage.DeviceInfoDao;
import com.evdeno.common.utils.ByteUtils;
import com.evdeno.component.module.device.DeviceState;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import com.evdeno.component.module.device.work.SyncDeviceData;
import com.evdeno.module.device.lib.BleManager;
import com.evdeno.module.device.lib.callback.BleNotifyCallback;
import com.evdeno.module.device.lib.exception.BleException;
import com.evdeno.module.device.work.DeviceConnectMgr;
import com.evdeno.module.device.work.DeviceEventMgr;
import com.evdeno.module.device.work.analyzer.BleOrderAnalyzer;
import com.evdeno.module.device.work.analyzer.ClockAnalyzer;
import com.evdeno.module.device.work.analyzer.CommonAnalyzer;
import com.evdeno.module.device.work.analyzer.ControlAnalyzer;
import com.evdeno.module.device.work.analyzer.DataPackager;
import com.evdeno.module.device.work.analyzer.DeviceInfoAnalyzer;
import com.evdeno.module.device.work.analyzer.DialAnalyzer;
import com.evdeno.module.device.work.analyzer.HealthDataAnalyzer;
import com.evdeno.module.device.work.analyzer.SmGameAnalyzer;
import com.evdeno.module.device.work.analyzer.SportsAnalyzer;
import com.evdeno.module.device.work.analyzer.UserAnalyzer;
import com.evdeno.module.device.work.utils.OrderPrint;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 手表notify的监听回调
 */
public class WatchNotify extends BleNotifyCallback {

    private final DeviceConnectMgr mConnectHandler;
    /**
     * Holds fragments between calls of onCharacteristicChanged; it is cleared after each completed
     * package so the next 0xAB frame starts a fresh one.
     */
    private final DataPackager mDataPackager = new DataPackager();

    //手表数据的解析器
    private final List<BleOrderAnalyzer> analyzerList = new ArrayList<>();

    private static final String TAG = "Ble_Log";

    /**
     * Analyzers are mounted and called in this order, and any added later through addBleAnalyzer
     * is called after these nine.
     */
    public WatchNotify(DeviceConnectMgr deviceConnectHandler) {
        mConnectHandler = deviceConnectHandler;
        //注册相应协议的handler
        addBleAnalyzer(new DeviceInfoAnalyzer());
        addBleAnalyzer(new CommonAnalyzer());
        addBleAnalyzer(new UserAnalyzer());
        addBleAnalyzer(new ClockAnalyzer());
        addBleAnalyzer(new SportsAnalyzer());
        addBleAnalyzer(new HealthDataAnalyzer());
        addBleAnalyzer(new ControlAnalyzer());
        addBleAnalyzer(new DialAnalyzer());
        addBleAnalyzer(new SmGameAnalyzer());
    }

    @Override
    public void onNotifySuccess(String bleAddress) {
        LogUtils.i(TAG, "openNotify success mac: " + bleAddress);
        new SyncDeviceData().syncBaseData();
        // 连接成功15s后，检查一下该数据库里有没有该bt设备；没有就主动断开掉
        mHandler.postDelayed(() -> {
            if (DeviceInfoDao.getDeviceInfoModel(bleAddress) == null) {
                LogUtils.w(TAG, "openNotify success check deviceInfoModel is null");
                mConnectHandler.disconnectDevice(null);
                DeviceEventMgr.sendState(DeviceState.STATE_NO_CONNECTION);
            }
        }, 15000);
    }

    @Override
    public void onNotifyFailure(String bleAddress, BleException exception) {
        LogUtils.i(TAG, "openNotify fail  mac = " + bleAddress + " desc: " + exception.toString());
        // With MAX_RETRY_COUNT at 2, the first and second failures schedule a reopen and the third
        // disconnects, unless clearRetryCount resets the counter in between.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++;
            LogUtils.i(TAG, "openNotify fail restart retryCount: " + retryCount);
            mHandler.postDelayed(() -> {
                // The device is looked up again after the delay, so if it disconnected during the
                // 5 seconds no reopen is attempted.
                BleDevice device = BleManager.getInstance().getConnectedDevice(bleAddress);
                if (device != null) {
                    mConnectHandler.openNotify(device, false);
                }
            }, 5000);
        } else {
            //超过最大重试次数就断开
            LogUtils.i(TAG, "openNotify fail retryCount: " + retryCount + " disconnect");
            mConnectHandler.disconnectDevice(null);
            DeviceEventMgr.sendState(DeviceState.STATE_NO_CONNECTION);
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] wireData) {
        LogUtils.i(TAG, "WatchNotify onCharacteristicChanged   = " + ByteUtils.bytesToHexStr(wireData));
        // 打印所有指令的接收
        OrderPrint.printReceive(wireData);

        if (wireData == null) {
            return;
        }
        //判断是否已经连接
        String address = BleManager.getInstance().getCurrentDeviceMac();
        if (TextUtils.isEmpty(address)) {
            return;
        }

        // The first value decides whether a new package begins; while isPackageIng is true every
        // frame goes to the packager even without a leading 0xAB.
        List<Integer> integerList = ByteUtils.bytesToArrayList(wireData);
        //判断是否是需要拼接的协议
        //1.判断是否是起始的指令
        //2.判断数据是否可以拼接
        if ((!CollectionUtils.isEmpty(integerList) && integerList.get(0) == 0xAB) || mDataPackager.isPackageIng()) {
            //需要拼接处理
            boolean isComplete = mDataPackager.packageData(wireData);
            if (!isComplete) {
                //拼接未完成，退出
                return;
            }
            // The buffer is read before clear is called, and the integer list is rebuilt from it
            // so analyzers see the whole package rather than the last fragment.
            wireData = mDataPackager.getBuffer();
            integerList = ByteUtils.bytesToArrayList(wireData);
            mDataPackager.clear();
        }

        // Drops an empty frame, whether it arrived alone or an assembled buffer came back empty.
        if (CollectionUtils.isEmpty(integerList)) {
            return;
        }

        LogUtils.d(TAG, "收到的数据：" + ByteUtils.bytesToHexStr(wireData));

        // No analyzer stops the loop; each registered one is called with the same address, bytes
        // and integer list.
        for (BleOrderAnalyzer analyzer : analyzerList) {
            analyzer.analyzeOrder(address, wireData, integerList);
        }
    }

    /**
     * 重试的次数
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Counts consecutive notify failures; only onNotifyFailure and clearRetryCount change it, so a
     * successful open does not reset it.
     */
    private int retryCount = 0;

    /**
     * 清除重试的次数
     */
    public void clearRetryCount() {
        retryCount = 0;
    }

    public void addBleAnalyzer(BleOrderAnalyzer analyzer) {
        // onMount runs before the analyzer joins the list, so it receives the connection manager
        // before its first analyzeOrder call.
        analyzer.onMount(mConnectHandler);
        analyzerList.add(analyzer);
    }

    /**
     * Bound to the main looper, so the 15 second check and the 5 second retries run on the main
     * thread whichever thread delivered the callback.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public void clearHandlerMsg() {
        // Passing null removes every pending callback and message on mHandler, including scheduled
        // retries and the device record check.
        mHandler.removeCallbacksAndMessages(null);
    }
}
