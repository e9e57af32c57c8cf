/*
 * Shows the connected band's model, MAC address, and hardware and software versions, and upgrades
 * its firmware. On setup it asks the server for firmware; if data comes back, the update button
 * and tip appear, and that button's dialog downloads the file into the OTA directory and passes
 * its path to OTAHelper, while btn_ota pushes a local wrist.hex16 directly. Both paths go through
 * an OTAProgressDialog and set pushState, which onConnState reads to report a link lost mid-push.
 * The screen registers for connection changes during setup and unregisters in onDestroy, where it
 * also schedules a reconnect.
 */
package com.evdeno.lelife.main.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evdeno.lelife.MyApplication;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.databinding.ActivityMyDeviceBinding;
import com.evdeno.lelife.dialog.OTAProgressDialog;
import com.evdeno.lelife.netMoudle.NetCfg;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.netMoudle.TJDDownloadHelper;
import com.evdeno.lelife.netMoudle.entity.ota.FirmwareEntity;
import com.evdeno.lelife.ota.OTAHelper;
import com.evdeno.lelife.ota.callback.OTACallback;
import com.evdeno.lelife.utils.FileUtils;
import com.evdeno.lelife.utils.GsonUtils;

import java.io.File;
import java.io.IOException;

import lib.tjd.tjd_bt_lib.enums.BtConnState;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import lib.tjd.tjd_sdk_lib.callback.BtConnCallback;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

public class MyDeviceActivity extends TitleActivity implements BtConnCallback {

    private ActivityMyDeviceBinding binding;

    /**
     * Stays null until the firmware check returns data; downloadBin stops at its null check before
     * then.
     */
    private FirmwareEntity firmwareEntity;

    /**
     * At most one dialog is kept; cancelPushDialog cancels it and clears the field.
     */
    private OTAProgressDialog otaProgressDialog = null;
    /**
     * 0 is idle, 1 is a push running and 2 is a push finished; onConnState shows a failure toast
     * only in state 1.
     */
    private int pushState = 0;
    /**
     * Main-thread handler used only to delay the reconnect; reConn clears its queue first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected View loadLayoutView() {
        binding = ActivityMyDeviceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Starts idle on each view setup.
        pushState = 0;
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.fota);
        initData();
        addListener();
        checkUpdate();

        findViewById(R.id.btn_ota).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                // The callback handed to the dialog marks the push as running, drops the Bluetooth
                // link when DevUtils.isPhy() is true, and pushes wrist.hex16 from the dial
                // directory without any download.
                otaProgressDialog = new OTAProgressDialog(MyDeviceActivity.this
                        , () -> {
                    pushState = 1;
                    if (DevUtils.isPhy()) {
                        BtManager.getInstance().disConnectDevice();
                    }
                    File pushFile = new File(FileUtils.getDialDir(MyDeviceActivity.this), "wrist.hex16");
                    String fPath = pushFile.getPath();
                    ota(fPath);
                });
                otaProgressDialog.showOTA();
            }
        });


        // Paired with the unregister in onDestroy.
        BtManager.getInstance().registerConnCallback(this);
    }


    private void initData() {
        WristbandInfo bleBaseInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
        // Without base info the screen closes and the labels are not filled.
        if (bleBaseInfo == null) {
            finish();
            return;
        }
        binding.tvModel.setText(BleDeviceUtil.getInstance().getDeviceName());
        binding.tvMac.setText(BleDeviceUtil.getInstance().getMac());
        binding.tvVersion.setText(bleBaseInfo.getHardwareVersion());
        binding.tvDeviceVersion.setText(bleBaseInfo.getSoftwareVersion());
    }


    private void addListener() {
        binding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                // Cancels any earlier dialog before making a new one.
                if (otaProgressDialog != null) {
                    otaProgressDialog.cancel();
                }
                otaProgressDialog = new OTAProgressDialog(MyDeviceActivity.this
                        , () -> {
                    pushState = 1;
                    if (DevUtils.isPhy()) {
                        BtManager.getInstance().disConnectDevice();
                    }
                    // Downloads the firmware found by checkUpdate; a successful download then
                    // hands the file to ota.
                    downloadBin(firmwareEntity);
                });
                otaProgressDialog.showOTA();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyDeviceActivity.class);
        context.startActivity(intent);
    }


    /**
     * Asks the server for firmware; an empty reply or empty data keeps the update button and tip
     * hidden and leaves firmwareEntity unchanged. Views are changed only through runOnUiThread.
     */
    private void checkUpdate() {
        NetManager.getNetManager().requestFirmware(new TJDResponseListener<TJDRespData<FirmwareEntity>>() {
            @Override
            public void onSuccess(TJDRespData<FirmwareEntity> tjdRespData) {
                TJDLog.log("固件检测 = " + GsonUtils.getGson().toJson(tjdRespData));
                if (tjdRespData == null || tjdRespData.getData() == null) {
                    return;
                }
                firmwareEntity = tjdRespData.getData();
                runOnUiThread(() -> {
                    binding.btnUpdate.setVisibility(View.VISIBLE);
                    binding.llOTATips.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    void downloadBin(FirmwareEntity firmwareEntity) {
        if (firmwareEntity == null) {
            TJDLog.log("没有对象固件，当前固件已经是最新的了");
            return;
        }
        // The download address is the server domain, a slash and upPath; the file is saved under
        // the OTA directory as upFileName.
        String fileUrl = NetCfg.getDomainUrl() + "/" + firmwareEntity.upPath;
        File otaDir = FileUtils.getOTADir(MyApplication.mContext);
        File file = new File(otaDir, firmwareEntity.upFileName);
        // A name that resolves outside the OTA directory, such as one starting with "../", ends
        // the upgrade with the dialog closed and a failure toast.
        if (!isInsideDir(otaDir, file)) {
            TJDLog.log("固件文件名无效 = " + firmwareEntity.upFileName);
            runOnUiThread(() -> {
                if (otaProgressDialog != null) {
                    otaProgressDialog.cancel();
                }
                showToast(R.string.ota_failure);
            });
            return;
        }
        // Progress is only logged; a failure closes the dialog and shows a toast on the UI thread,
        // and a success starts the OTA push with the saved file.
        TJDDownloadHelper.getYcDownloader().downloadFirmware(fileUrl, file, new TJDDownloadHelper.OnDownloadListener() {
            @Override
            public void onProgress(int progress) {
                TJDLog.log("固件下载 onProgress = " + progress);
            }

            @Override
            public void onFailure(IOException e) {
                TJDLog.log("固件下载 onFailure = ");
                e.printStackTrace();
                runOnUiThread(() -> {
                    if (otaProgressDialog != null) {
                        otaProgressDialog.cancel();
                    }
                    showToast(R.string.ota_failure);
                });
            }

            @Override
            public void onSuccess(File file) {
                TJDLog.log("固件下载 onSuccess = " + file.getPath());
                ota(file.getPath());
            }
        });
    }

    /**
     * Compares canonical paths, adding a separator to the base so that a sibling such as /a/ota2/x
     * is not taken as inside /a/ota. Example: base /a/ota and target /a/ota/f.bin starts with
     * /a/ota/ and passes; the directory itself fails, and an IOException gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 开始升级
     *
     * @param fPath 固件文件路径
     */
    private void ota(String fPath) {
        TJDLog.log("filePath = " + fPath);
        // The shared helper gets its context, file path and callback before start, so the run uses
        // this path and reports to this screen.
        OTAHelper.getInstance().setContext(MyApplication.mContext);
        OTAHelper.getInstance().setFilePath(fPath);
        OTAHelper.getInstance().setOtaCallback(new OTACallback() {
            @Override
            public void onProgress(float progress) {
                TJDLog.log("progress = " + progress);
                // Dialog updates are posted to the UI thread before touching the dialog.
                runOnUiThread(() -> {
                    if (otaProgressDialog != null) {
                        otaProgressDialog.updateProgress(progress);
                    }
                });
            }

            @Override
            public void onSuccess() {
                TJDLog.log("onSuccess");
                // State 2 keeps a later disconnect from showing the failure toast; the screen
                // closes and a reconnect is scheduled.
                pushState = 2;
                runOnUiThread(() -> {
                    cancelPushDialog();
                    showToast(R.string.ota_success);
                    finish();
                });
                reConn();
            }

            @Override
            public void onFailure() {
                TJDLog.log("onFailure");
                runOnUiThread(() -> {
                    if (otaProgressDialog != null) {
                        otaProgressDialog.cancel();
                    }
                    showToast(R.string.ota_failure);
                });
            }

            @Override
            public void onResProgress(int resIndex, int resTotal, float progress) {
                // Passes the resource index and total to the dialog along with the progress.
                runOnUiThread(() -> {
                    if (otaProgressDialog != null) {
                        otaProgressDialog.updateProgress(progress, resIndex, resTotal);
                    }
                });
            }
        });
        OTAHelper.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog, resets the state, stops connection callbacks and schedules a
        // reconnect, even when no push ran.
        cancelPushDialog();
        pushState = 0;
        BtManager.getInstance().unRegisterConnCallback(this);
        reConn();
    }

    @Override
    public void notSupport() {

    }

    @Override
    public void onConnState(BtConnState state) {
        // Ignores events once the screen or its views are gone.
        if (getActivity() == null || binding.btnUpdate == null) {
            return;
        }

        // With isPhy true the push path disconnects on purpose, so state changes are ignored here;
        // otherwise any state other than CONNECTED closes the dialog and, during a push, shows a
        // failure toast.
        if (DevUtils.isPhy()) {
            return;
        }
        if (state != BtConnState.CONNECTED) {
            getActivity().runOnUiThread(() -> {
                cancelPushDialog();
                if (pushState == 1) {
                    showToast(R.string.strId_dial_fial);
                }
                pushState = 0;
            });
        }
    }

    private void cancelPushDialog() {
        if (otaProgressDialog != null) {
            otaProgressDialog.cancel();
            otaProgressDialog = null;
        }
    }

    private void reConn() {
        // Drops any pending reconnect, so calls from onSuccess and onDestroy that come close
        // together lead to one attempt 200 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Reconnects only when DevUtils.isPhy() is true; otherwise the delayed task does
                // nothing.
                if (DevUtils.isPhy()) {
                    connectDevice();
                }
            }
        }, 200);
    }
}
