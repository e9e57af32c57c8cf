/*
 * Drives one watch upgrade from a local file and reports it two ways: as an OtaState published
 * through LiveData and as OTACallback calls. The constructor registers a Bluetooth event callback
 * and a watch callback. start begins at once when the helper reports a connected device with an
 * initialized watch system; otherwise it schedules a reconnect three seconds later. After that,
 * connection status 1 schedules startOTA three seconds ahead, while a successful watch-system init
 * cancels that run and calls startOTA directly. startOTA chooses a firmware upgrade for .ufw or
 * .buf files and a resource update for .zip files. A resource update that ends with a firmware
 * path chains into the firmware upgrade. codeSuccess and codeFailure both unregister the callbacks
 * and release both managers.
 */
package com.evdeno.feature.jieli.ota;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;
import com.jieli.jl_bt_ota.tool.DeviceStatusManager;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_rcsp.interfaces.watch.OnUpdateResourceCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.util.WatchFileUtil;
import com.evdeno.common.log.LogUtils;
import com.evdeno.common.utils.BleDeviceUtil;
import com.evdeno.component.module.device.work.interfaces.OTACallback;
import com.evdeno.feature.jieli.AppUtil;
import com.evdeno.feature.jieli.helper.BluetoothHelper;
import com.evdeno.feature.jieli.watch.WatchManager;

import java.io.File;

public class JIELIOTAImpl {
    private static final String TAG = "JIELIOTAImpl";

    /**
     * Each event changes the same OtaState object and sets it again, so observers always receive
     * that one instance. Every update path returns early if the value is null.
     */
    public final MutableLiveData<OtaState> mOtaStateMLD = new MutableLiveData<>();
    private final WatchManager mWatchManager = WatchManager.getInstance();
    /**
     * This Handler uses the looper of the thread that constructs the object. All delayed starts
     * and reconnects run on that thread.
     */
    private final Handler handler = new Handler();
    private OTACallback otaCallback;
    private final BluetoothHelper bluetoothHelper = BluetoothHelper.getInstance();
    /**
     * Set when the watch system initializes successfully; it is only logged.
     */
    private boolean isInitOta;

    public JIELIOTAImpl(Context context, String filePath) {
        mOTAManager = new OTAManager(context);
        this.filePath = filePath;
        LogUtils.i(TAG, "杰理固件:" + filePath);
        mOTAManager.registerBluetoothCallback(mBtEventCallback);
        OtaState otaState = new OtaState();
        mOtaStateMLD.setValue(otaState);
        mWatchManager.registerOnWatchCallback(onWatchCallback);
    }

    public void start() {
        boolean isConnectedDevice = bluetoothHelper.isConnectedDevice();
        boolean isWatchSysInitSuccess = bluetoothHelper.isWatchSysInitSuccess();
        LogUtils.i(TAG, "isConnected（连接状态） = " + isConnectedDevice + ",isWatchSysInitSuccess（OTA初始化成功） = " + isWatchSysInitSuccess);
        if (isConnectedDevice && isWatchSysInitSuccess) {
            startOTA();
        } else {
            // Removes every pending runnable on this handler, including a scheduled
            // mStartOtaRunnable, so that only the reconnect stays pending.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG, "延时 发起连接");
                    // The upgrade then goes ahead only when a later connection or watch-init
                    // callback reaches startOTA.
                    String mac = BleDeviceUtil.getInstance().getMac();
                    bluetoothHelper.connectDeviceByBLE(mac);
                }
            }, 3000);
        }
    }

    public void setOtaCallback(OTACallback callback) {
        otaCallback = callback;
    }

    public boolean isConnected() {
        return mOTAManager.getConnectedDevice() != null;
    }

    public boolean isDevOta() {
        return mOTAManager.isOTA();
    }

    public String getOtaFilePath() {
        return mOTAManager.getBluetoothOption().getFirmwareFilePath();
    }

    public void release() {
        // Pending runnables are cleared first, so a scheduled startOTA cannot fire after release.
        // Exceptions are caught so that codeSuccess and codeFailure always return, but a throw
        // skips the release steps after it.
        handler.removeCallbacksAndMessages(null);
        try {
            mOTAManager.unregisterBluetoothCallback(mBtEventCallback);
            mOTAManager.release();
            mWatchManager.unregisterOnWatchCallback(onWatchCallback);
            mWatchManager.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startOTA() {
        LogUtils.i(TAG, "isInitOta = " + isInitOta);
        // Returns if the OTA manager already reports an upgrade in progress. This stops a second
        // start when both the delayed runnable and the watch-init callback reach this method.
        if (isDevOta()) {
            LogUtils.i(TAG, "isDevOta = " + isDevOta());
            return;
        }
        // The extension check is case-sensitive: for example, "FW.UFW" takes the error branch.
        // That branch reports error 4097 with OTA type 1 and then releases everything.
        if (filePath.endsWith(".ufw") || filePath.endsWith(".buf")) {
            otaFirmware(filePath);
        } else if (filePath.endsWith(".zip")) {
            otaResource(filePath);
        } else {
            postOtaFailed(new BaseError(4097, "Ota File is error."));
            codeFailure();
        }
    }

    public void otaFirmware(String filePath) {
        LogUtils.i(TAG, "OTA 固件:" + filePath);
        mOTAManager.getBluetoothOption().setFirmwareFilePath(filePath);
        // Each terminal callback below (stop, cancel, error) ends in codeSuccess or codeFailure,
        // which releases both managers.
        mOTAManager.startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                LogUtils.i(TAG, "-otaFirmware- onStart >>>>>> ");
                OtaState otaState = mOtaStateMLD.getValue();
                if (otaState == null) return;
                otaState.setState(3)
                        .setOtaType(1);
                mOtaStateMLD.setValue(otaState);
            }

            @Override
            public void onProgress(int type, float progress) {
                LogUtils.i(TAG, "-otaFirmware- onProgress >>>>>> type = " + type + ", progress = " + progress);
                // A progress of zero is skipped, so nothing is published until the first non-zero
                // value.
                if (progress > 0.0f) {
                    OtaState otaState = mOtaStateMLD.getValue();
                    if (otaState == null) return;
                    if (otaCallback != null) {
                        // The callback receives progress divided by 100, so 45.0 becomes 0.45.
                        // OtaState keeps the raw value.
                        otaCallback.onProgress(progress / 100);
                    }
                    otaState.setState(4)
                            .setOtaType(type == 0 ? 1 : 2)
                            .setOtaProgress(progress);
                    mOtaStateMLD.setValue(otaState);
                }
            }

            @Override
            public void onStopOTA() {
                LogUtils.i(TAG, "-otaFirmware- :: onStopOTA");
                OtaState otaState = mOtaStateMLD.getValue();
                if (otaState == null) return;
                otaState.setState(5)
                        .setStopResult(1)
                        .setOtaProgress(0);
                // codeSuccess runs before setValue and calls release. Observers therefore receive
                // the final state after the managers have been released.
                codeSuccess();
                mOtaStateMLD.setValue(otaState);
                // mUpgradeZipPath is set only when a resource update chains into firmware. It is
                // cleared here and in the cancel and error callbacks below.
                if (mUpgradeZipPath != null) {
                    mUpgradeZipPath = null;
                }
            }

            @Override
            public void onCancelOTA() {
                OtaState otaState = mOtaStateMLD.getValue();
                if (otaState == null) return;
                otaState.setState(5)
                        .setStopResult(3)
                        .setOtaProgress(0);
                codeFailure();
                mOtaStateMLD.setValue(otaState);
                if (mUpgradeZipPath != null) {
                    mUpgradeZipPath = null;
                }
            }

            @Override
            public void onError(BaseError baseError) {
                LogUtils.i(TAG, "-otaFirmware- :: onError, baseError = " + baseError);
                OtaState otaState = mOtaStateMLD.getValue();
                if (otaState == null) return;
                LogUtils.i(TAG, "-otaFirmware- :: onError, otaState = " + otaState);
                // postOtaFailed records the error with OTA type 2, a stop result of 2 and zero
                // progress.
                postOtaFailed(2, baseError);
                if (mUpgradeZipPath != null) {
                    mUpgradeZipPath = null;
                }
                codeFailure();
            }

            @Override
            public void onNeedReconnect(String s, boolean b) {
            }
        });
    }

    public void otaResource(String filePath) {
        LogUtils.i(TAG, "OTA 资源文件:" + filePath);
        // Resources go through the watch manager rather than the OTA manager.
        mWatchManager.updateWatchResource(filePath, new OnUpdateResourceCallback() {
            @Override
            public void onStart(String filePath, int fileCount) {
                LogUtils.i(TAG, "-otaResource- onStart >>>>>> filePath = " + filePath + ", total = " + fileCount);
                OtaState otaState = mOtaStateMLD.getValue();
                if (otaState == null) return;
                // The file count is kept in mTotal so that onProgress can report the current index
                // out of the total.
                mTotal = fileCount;
                otaState.setState(3)
                        .setOtaType(3)
                        .setOtaTotal(fileCount);
                mOtaStateMLD.setValue(otaState);
            }

            @Override
            public void onProgress(int current, String filePath, float progress) {
                LogUtils.i(TAG, "资源更新:" + "index = " + current + ",progress = " + progress + ",filePath = " + filePath);
                if (progress > 0) {
                    if (otaCallback != null) {
                        otaCallback.onResProgress(current, mTotal, progress / 100);
                    }
                    OtaState otaState = mOtaStateMLD.getValue();
                    if (otaState == null) return;
                    otaState.setState(4)
                            .setOtaType(3)
                            .setOtaIndex(current + 1)
                            .setOtaFileInfo(AppUtil.getFileNameByPath(filePath))
                            .setOtaProgress(progress);
                    mOtaStateMLD.setValue(otaState);
                }
            }

            @Override
            public void onStop(String otaFilePath) {
                LogUtils.i(TAG, "-otaResource- onStop >>>>>> otaFilePath = " + otaFilePath);
                // A null path ends the resource update as a success. A non-null path is a firmware
                // file: the zip path passed to this method is recorded, and that firmware is then
                // upgraded.
                if (otaFilePath == null) {
                    OtaState otaState = mOtaStateMLD.getValue();
                    if (otaState == null) return;
                    otaState.setState(5)
                            .setOtaType(3)
                            .setStopResult(1);
                    codeSuccess();
                    mOtaStateMLD.setValue(otaState);
                } else {
                    mUpgradeZipPath = filePath;
                    otaFirmware(otaFilePath);
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.i(TAG, "-otaResource- onError >>>>>> code = " + code + ", message = " + message);
                // Resource errors are reported with OTA type 3.
                postOtaFailed(3, new BaseError(code, message));
                codeFailure();
            }
        });
    }

    private void postOtaFailed(BaseError baseError) {
        // The one-argument form uses OTA type 1. It is used for an unsupported file and for a
        // disconnect.
        postOtaFailed(1, baseError);
    }

    /**
     * This only updates the state; it neither notifies OTACallback nor releases. The disconnect
     * path calls only this, so after a disconnect the managers stay registered.
     */
    private void postOtaFailed(int otaType, BaseError baseError) {
        OtaState otaState = mOtaStateMLD.getValue();
        if (otaState == null) return;
        otaState.setState(5)
                .setOtaType(otaType)
                .setStopResult(2)
                .setOtaProgress(0)
                .setError(baseError);
        mOtaStateMLD.setValue(otaState);
    }

    /**
     * This can run more than once for one attempt. For example, a restore whose onStart fires and
     * then stops with a non-zero code calls onFailure and release twice.
     */
    private void codeFailure() {
        if (otaCallback != null) {
            otaCallback.onFailure();
        }
        release();
    }

    private void codeSuccess() {
        if (otaCallback != null) {
            otaCallback.onSuccess();
        }
        release();
    }

    private int mTotal = 0;

    /**
     * A single Runnable instance is kept so that removeCallbacks can cancel exactly this scheduled
     * start.
     */
    private final Runnable mStartOtaRunnable = this::startOTA;

    private final BtEventCallback mBtEventCallback = new BtEventCallback() {
        @Override
        public void onConnection(BluetoothDevice bluetoothDevice, int i) {
            LogUtils.i(TAG, "-onConnection- " + bluetoothDevice + "\tstatus = " + i);
            LogUtils.i(TAG, "JIELIOTAImpl 转换成OTA的连接状态 status = " + i);
            // For status 1, only the first event changes the state to 1 and schedules startOTA
            // three seconds later, replacing anything pending; repeat events are ignored. For
            // status 0 while no upgrade is running, a 4114 failure is posted without a release.
            if (i == 1) {
                OtaState otaState = mOtaStateMLD.getValue();
                if (otaState == null) return;
                if (otaState.getState() == 1) return;
                otaState.setState(1);
                // The device info is fetched only to be logged.
                TargetInfoResponse targetInfoResponse = DeviceStatusManager.getInstance().getDeviceInfo(bluetoothDevice);
                LogUtils.i(TAG, "targetInfoResponse = " + GsonUtils.getGson().toJson(targetInfoResponse));
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(mStartOtaRunnable, 3000);
            } else if (i == 0 && !isDevOta()) {
                postOtaFailed(new BaseError(4114, "Device disconnected."));
            }
        }
    };

    private final OnWatchCallback onWatchCallback = new OnWatchCallback() {
        @Override
        public void onWatchSystemInit(int code) {
            super.onWatchSystemInit(code);
            LogUtils.i(TAG, "手表初始化" + " onWatchSystemInit:" + code + "--->" + this);
            // Code 0 counts as success. The result is stored on the helper so that a later start()
            // can check it.
            boolean isSuccess = code == 0;
            bluetoothHelper.setWatchSysInitSuccess(isSuccess);
            if (isSuccess) {
                isInitOta = true;
                handler.removeCallbacks(mStartOtaRunnable);
                startOTA();
            }
        }

        @Override
        public void onWatchSystemException(BluetoothDevice bluetoothDevice, int code) {
            super.onWatchSystemException(bluetoothDevice, code);
            LogUtils.i(TAG, "手表初始化异常 onWatchSystemException:" + code);
            // A non-zero code from the device the helper reports as in use starts a watch-system
            // restore. The restore's onStart already reports failure and releases; a non-zero stop
            // code reports failure again.
            if (code != 0 && bluetoothHelper.isUsedBtDevice(bluetoothDevice)) {
                mWatchManager.restoreWatchSystem(new OnFatFileProgressListener() {

                    @Override
                    public void onStart(String path) {
                        codeFailure();
                    }

                    @Override
                    public void onProgress(float pro) {
                    }

                    @Override
                    public void onStop(int code) {
                        if (code != 0) {
                            codeFailure();
                        }
                    }
                });
            }
        }

        @Override
        public void onMandatoryUpgrade(BluetoothDevice bluetoothDevice) {
            super.onMandatoryUpgrade(bluetoothDevice);
            LogUtils.i(TAG, "强制升级----" + ">" + bluetoothDevice);
            // Applies only when the device lacks double backup. It cancels any pending start, then
            // after two seconds looks in filePath's folder for a .ufw file and upgrades it; if
            // none is found, nothing more happens.
            if (!mWatchManager.getDeviceInfo(bluetoothDevice).isSupportDoubleBackup()) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String path = new File(filePath)
                                .getAbsoluteFile().getParent();
                        LogUtils.i(TAG, " 固件目录path = " + path);
                        //获取ufw文件
                        String ufwOTAPath = WatchFileUtil.obtainUpdateFilePath(path, ".ufw");
                        if (!TextUtils.isEmpty(ufwOTAPath)) {
                            LogUtils.i(TAG, " 固件文件path = " + path);
                            otaFirmware(ufwOTAPath);
                        }
                    }
                }, 2000);
            }
        }
    };

    /**
     * Assigned in the constructor before the Bluetooth callback is registered with it.
     */
    private final OTAManager mOTAManager;
    private String mUpgradeZipPath;
    /**
     * The file extension of this path decides which upgrade startOTA runs.
     */
    private final String filePath;
}
