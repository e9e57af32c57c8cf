/*
 * Shows the connected wearable's model, MAC, version, vendor and type codes, and runs an
 * over-the-air firmware update for it. A query button fetches update information through
 * OTAUpgrade, and the callback stores the build name and server path. Confirming the update
 * downloads a zip with OkHttp. A delayed handler message unzips it beside itself and counts the
 * non-empty part archives OmFw01.zip and OmFw02.zip. The parts are sent one after another through
 * the DFU service, and the progress listener starts part two when part one completes. The shared
 * fields OmFw01/OmFw02, partCount, currentPart and otaState carry that sequence between
 * handOTAFile, the send methods and the listener.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import libs.tjd_module_base.log.core.TJDLog;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class PA_DevORWManagerActivity extends BaseActivity implements View.OnClickListener {
    private Activity mActivity;

    private TextView tt_model;
    private TextView tt_mac;
    private TextView tt_version_r;
    private TextView tt_version_y;
    private TextView tt_content;
    private TextView tt_content_version;
    private TextView tt_progress;

    private TextView tv_Vendor;
    private TextView tv_Equtype;


    private Button btn_ota;
    private Button btn_ota_update;
    private Button btn_localota;

    private LinearLayout lay_ota;
    private LinearLayout lay_full;
    private ProgressBar progesss;
    private TextView progesssValue;
    private ImageButton iBtn_left;

    /**
     * MAC of the connected device, read in Equ_infi and used as the key for the device name
     * lookup.
     */
    private String tempAddr;
    public static final String TAG = "PA_DevManagerActivity";
    /**
     * Both remain null until versionOta reports an available update; DownBin builds the folder
     * from mBuildPath and the download URL from mUpPath.
     */
    private String mBuildPath;
    private String mUpPath;
    /**
     * Message code that carries the saved zip path from the download callback to mHandler.
     */
    private static final int DOWNLOADZIP = 16;
    private TextView tv_ota_part;


    /**
     * Built with the no-argument constructor on the activity's thread, so handOTAFile, and with it
     * unzipping and the first DFU start, run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADZIP:
                    String path = (String) msg.obj;
                    handOTAFile(path);
                    break;
            }

        }
    };
    /**
     * Extracted part archives, set in handOTAFile; onDfuCompleted checks OmFw02 to decide whether
     * a second transfer follows.
     */
    File OmFw01 = null;
    File OmFw02 = null;
    /**
     * partCount is how many parts are non-empty (0 to 2). currentPart is the 1-based number of the
     * part in flight. otaState is 1 while OmFw01 is sent, 2 while OmFw02 is sent, and -1 before
     * any send.
     */
    private int partCount = 0;
    private int currentPart = 0;
    private int otaState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pa_device_manager);
        init_View();
        // Old download data is deleted before the view is filled and before any new download can
        // start.
        CheckUpdateOta();
        Equ_infi();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in handOTAFile, so DFU events stop reaching this destroyed
        // activity.
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
        super.onDestroy();
    }

    //清除缓存的OTA下载目录
    private void CheckUpdateOta() {
        FileUtils.deleteDirectory(FileUtils.GetPath(2, "tjdsmartOrw", null));
    }


    private void handOTAFile(String path) {
        File zipFile = new File(path);
        File zipSave = zipFile.getParentFile();
        // The archive is extracted into its own directory, so the part files are looked up next to
        // the downloaded zip.
        Unzip(zipFile.getPath(), zipSave.getPath());
        OmFw01 = new File(zipSave, "OmFw01.zip");
        OmFw02 = new File(zipSave, "OmFw02.zip");
        TJDLog.log("OmFw01 = " + OmFw01.getPath() + "///" + OmFw01.length());
        TJDLog.log("OmFw02 = " + OmFw02.getPath() + "///" + OmFw02.length());
        // Counters are reset for each download. For example, with both parts non-empty partCount
        // becomes 2 and the first send shows 1/2.
        partCount = 0;
        currentPart = 0;
        if (OmFw01.exists() && OmFw01.length() > 0) {
            partCount += 1;
        }
        if (OmFw02.exists() && OmFw02.length() > 0) {
            partCount += 1;
        }
        // Registered before the first start so that progress and completion of every part reach
        // the listener.
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);
        tv_ota_part.setVisibility(View.VISIBLE);
        // OmFw01 goes first when present; otherwise OmFw02 is sent alone as part 1/1. If neither
        // is non-empty, no transfer starts.
        if (OmFw01.exists() && OmFw01.length() > 0) {
            sendOtaUIFile();
        } else if (OmFw02.exists() && OmFw02.length() > 0) {
            sendOtaFWFile();
        }
    }


    /**
     * Fills the fields only when GetRemoteType is 1. Without a connected MAC it returns before any
     * version, type or vendor text is set.
     */
    public void Equ_infi() {
        tempAddr = L4M.GetConnectedMAC();
        if (L4M.GetRemoteType() == 1) {
            btn_ota.setVisibility(View.VISIBLE);
            if (tempAddr != null && !TextUtils.isEmpty(tempAddr)) {
                tt_model.setText(L4Command.DevName(tempAddr));
                tt_mac.setText(tempAddr);
            } else {
                return;
            }


            String EquType = Dev.get_TypeCode();
            String Vendor = Dev.get_VendorCode();

            String Version_real_r = Dev.get_HWVerCode();
            String Version_real_y = Dev.get_SWVerCode();
            // The hardware version goes into tt_version_y and the software version into
            // tt_version_r.
            tt_version_y.setText(Version_real_r);
            tt_version_r.setText(Version_real_y);
            tv_Equtype.setText(EquType);
            tv_Vendor.setText(Vendor);
        }

    }


    /**
     * Must run before any other method, because every view field and mActivity are assigned here.
     */
    public void init_View() {
        mActivity = this;
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        tt_model = (TextView) findViewById(R.id.tt_equ_model);
        tt_mac = (TextView) findViewById(R.id.tt_equ_mac);
        tt_version_r = (TextView) findViewById(R.id.tt_equ_version);
        tt_version_y = (TextView) findViewById(R.id.tt_equ_version_y);
        tt_content = (TextView) findViewById(R.id.tt_content_ota);
        tt_content_version = (TextView) findViewById(R.id.tt_content_version);
        tt_progress = (TextView) findViewById(R.id.tt_progress);
        btn_ota = (Button) findViewById(R.id.btn_ota);
        btn_ota_update = (Button) findViewById(R.id.btn_ota_update);
        btn_localota = (Button) findViewById(R.id.btn_localota);
        lay_ota = (LinearLayout) findViewById(R.id.lay_ota);
        lay_full = (LinearLayout) findViewById(R.id.lay_full);
        progesss = (ProgressBar) findViewById(R.id.progesss1);
        progesssValue = (TextView) findViewById(R.id.progesss_value1);
        tv_Equtype = (TextView) findViewById(R.id.tv_Equtype);
        tv_Vendor = (TextView) findViewById(R.id.tv_Vendor);
        tv_ota_part = (TextView) findViewById(R.id.tv_ota_part);
        //使内容可滚动
        tt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        iBtn_left.setOnClickListener(this);
        btn_ota.setOnClickListener(this);
        btn_ota_update.setOnClickListener(this);
        btn_localota.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ota:
                // Taps are ignored unless the connection flag is 2. The query starts only after
                // the 3000 ms progress dialog ends.
                if (L4M.Get_Connect_flag() == 2) {
                    Vw_Dialog_Progress.Start(mActivity, null, 3000, new CDownTimer.OnFinishListener() {

                        @Override
                        public void OnEnd() {
                            GetOtaTlinkInfo();
                        }
                    });
                }
                break;
            case R.id.btn_ota_update:
                update_count = 0;
                // The confirmation dialog appears only under the same connection flag used for the
                // query.
                if (L4M.Get_Connect_flag() == 2) {
                    OTA_Dis();
                }
                break;
            case R.id.btn_left: {
                PA_DevORWManagerActivity.this.finish();
            }
            break;
        }
    }

    /**
     * An update is available only when state equals DEV_OtaNotNull. Any other state hides the
     * update controls and shows the up-to-date toast.
     */
    OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
        @Override
        public void Data(String state, String Version, String fullImageName, String remark, String upPath) {
            if (state.equals(BaseContents.DEV_OtaNotNull)) {
                lay_ota.setVisibility(View.VISIBLE);
                btn_ota_update.setVisibility(View.VISIBLE);
                tt_content_version.setText(String.valueOf(Version));
                // fullImageName names the local download subfolder and upPath is the
                // server-relative file path. Both are consumed by DownBin.
                mBuildPath = fullImageName;
                mUpPath = upPath;
                TJDLog.log("TXT--->:" + fullImageName + "==" + remark + "==" + upPath);
            } else {
                lay_ota.setVisibility(View.GONE);
                btn_ota_update.setVisibility(View.GONE);
                Vw_Toast.makeText(PA_DevORWManagerActivity.this.getResources().getString(R.string.strId_up_version)).show();
            }
        }
    };


    int update_count = 0;

    public void OTA_Dis() {
        Vw_Dialog_MakeSure diaSure = new Vw_Dialog_MakeSure(mActivity, R.string.Str_NUll, getResources().getString(R.string.strId_update_whether));
        diaSure.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {

            @Override
            public void click() {
                // The app's own device link is closed before downloading. The download error path
                // and otaSuccess call L4M.Connection_Recovery to restore it.
                Dev.RemoteDev_CloseManual();
                DownBin(mBuildPath, mUpPath);
            }
        });
        diaSure.show();
    }


    public void GetOtaTlinkInfo() {
        OTAUpgrade.GetInfomation(mActivity);
        // The listener is attached after the request is issued, and the answer arrives through
        // versionOta.Data.
        OTAUpgrade.setVersionOta(versionOta);
    }


    private void DownBin(String buildPath, String upPath) {
        lay_full.setVisibility(View.VISIBLE);
        TJDLog.log("buildPath = " + buildPath);
        TJDLog.log("upPath = " + upPath);
        // Example: upPath "a/b/fw.zip" gives fileName "fw.zip" and the URL EXTRANET +
        // "/a/b/fw.zip".
        String fileName = upPath.substring(upPath.lastIndexOf("/") + 1);
        String path = FileUtils.GetPath(1, "tjdsmartOrw", buildPath + "/");
        String BinUrl = Constants.EXTRANET + "/" + upPath;
        TJDLog.log("url = " + BinUrl);
        TJDLog.log("dirPath = " + path);
        TJDLog.log("binName = " + fileName);
        // The callback's response string is used as the local path of the saved zip. It is kept
        // under "BinResponse" and handed to handOTAFile.
        OkHttpClientManager.downloadAsynBin302(BinUrl, path, fileName, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin文件下载失败----->:" + request);
                lay_full.setVisibility(View.GONE);
                L4M.Connection_Recovery();
                otaFailure();
            }

            @Override
            public void onResponse(String response) {
                TJDLog.log("bin文件----->:" + response);

                AppIC.SData().setStringData("BinResponse", response);
                Message msg = new Message();
                msg.what = DOWNLOADZIP;
                msg.obj = response;
                // handOTAFile runs only three seconds after the download reports success.
                mHandler.sendMessageDelayed(msg, 3 * 1000);
            }
        });


    }


    /**
     * Streams each entry to targetDir through a 4096-byte buffer. A failure on one entry is
     * printed and the loop moves to the next entry. A failure opening or reading the archive ends
     * the extraction.
     */
    static void Unzip(String zipFile, String targetDir) {
        int BUFFER = 4096;
        String strEntry;
        ZipInputStream zis = null;
        try {
            BufferedOutputStream dest;
            FileInputStream fis = new FileInputStream(zipFile);
            zis =
                    new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                dest = null;
                try {
                    Log.i("Unzip: ", "=" + entry);
                    int count;
                    byte data[] = new byte[BUFFER];
                    strEntry = entry.getName();
                    File entryFile = new File(targetDir, strEntry);
                    //跳过会解压到目标目录之外的条目
                    if (!entryFile.getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    File entryDir = new File(entryFile.getParent());
                    // Directory entries end in "/"; they are created here and then skipped by the
                    // isDirectory check below.
                    if (strEntry.endsWith("/")) {
                        entryFile.mkdirs();
                    }
                    // For file entries, missing parent directories are created first so the output
                    // stream can open.
                    if (!entryFile.exists()) {
                        entryDir.mkdirs();
                    }
                    entryFile = new File(entryFile.getParentFile(), entryFile.getName());

                    if (entryFile.isDirectory()) {
                        continue;
                    }

                    // An existing file with the same name is overwritten.
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    dest = new BufferedOutputStream(fos, BUFFER);
                    while ((count = zis.read(data, 0, BUFFER))
                            != -1) {
                        dest.write(data, 0, count);
                    }
                    dest.flush();
                    dest.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (dest != null) {
                        try {
                            dest.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            zis.close();
        } catch (Exception cwj) {
            cwj.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Checks whether a service with the given class name is running.
     */
    public static boolean isServiceRunning(final Context context, String className)
    {
        // getRunningServices returns at most the given count, and on newer Android versions it
        // lists only the caller's own services. The result is true on an exact class-name match.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am
                        .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (className.equals(info.service.getClassName()))
                return true;
        }
        return false;
    }


    private void sendOtaUIFile(){
        // Incremented before startOta so the part label reads, for example, 1/2 for the first of
        // two parts.
        currentPart++;
        final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(OmFw01.getName());
        final boolean statusOk = fileExtension.matches("(?i)ZIP");

        // Tells onDfuCompleted which part just finished.
        otaState = 1;
        startOta(OmFw01);

    }

    private void sendOtaFWFile(){
        final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(OmFw02.getName());
        final boolean statusOk = fileExtension.matches("(?i)ZIP");

        currentPart++;
        otaState = 2;
        startOta(OmFw02);
    }

    private boolean isDfuServiceRunning() {
        // Checks the DfuService class that startOta launches.
        return isServiceRunning(this,DfuService.class.getName());
    }


    private void startOta(File otaFile) {
        TJDLog.log("开始OTA = "+ otaFile.getPath());
        final boolean isDfuRunning = isDfuServiceRunning();
        TJDLog.log("isDfuServiceRunning = " + isDfuRunning);
        // While a transfer is still running, this call does nothing, so two parts are never sent
        // at once.
        if (isDfuRunning) {
            return;
        }
        // The bar resets only when the last part starts. With two parts it resets at 2/2, and with
        // one part at 1/1.
        if (currentPart == partCount){
            progesss.setProgress(0);
            progesssValue.setText("0");
        }
        tv_ota_part.setText(currentPart + "/" + partCount);

        BluetoothDevice mSelectedDevice = null;
        final String mac = L4M.GetConnectedMAC();
        // With no MAC or with Bluetooth off, mSelectedDevice stays null and the method returns
        // without starting.
        if (!TextUtils.isEmpty(mac) && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            mSelectedDevice = adapter.getRemoteDevice(mac);
        }
        if (null == mSelectedDevice) {
            return;
        }

        // The bond is not kept and DFU is not forced. Packet receipt notifications are on only
        // below Android M, one every 12 packets. Object preparation waits 400 ms, and buttonless
        // secure DFU is allowed.
        final DfuServiceInitiator starter = new DfuServiceInitiator(mSelectedDevice.getAddress())
                .setDeviceName(mSelectedDevice.getName())
                .setKeepBond(false)
                .setForceDfu(false)
                .setPacketsReceiptNotificationsEnabled(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                .setPacketsReceiptNotificationsValue(12)
                .setPrepareDataObjectDelay(400L)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        // The part is passed by file path; the URI argument is null.
        starter.setZip(null, otaFile.getPath());

        // On Android O and later the service runs without foreground mode or its progress
        // notification, and the notification channel is created after the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            starter.setForeground(false);
            starter.setDisableNotification(true);
        }

        starter.start(this, DfuService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this);
        }
    }

    /**
     * Most callbacks only log. Completion, abort and error decide whether the next part, success
     * or failure follows.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            TJDLog.log("onDeviceConnecting");
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            TJDLog.log("onDfuProcessStarting");
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            TJDLog.log("onEnablingDfuMode");
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            TJDLog.log("onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            TJDLog.log("onDeviceDisconnecting");
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            TJDLog.log("onDfuCompleted");
            // After part 1, a non-empty OmFw02 starts part 2. Otherwise, and after part 2, the
            // update is reported as successful.
            if (otaState == 1){
                if (OmFw02.exists() && OmFw02.length()>0){
                    sendOtaFWFile();
                }else{
                    cancelNotification();
                    otaSuccess();
                }
            }else if(otaState == 2){
                cancelNotification();
                otaSuccess();
            }
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            TJDLog.log("onDfuAborted");
            cancelNotification();

            otaFailure();
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            TJDLog.log("onProgressChanged currentPart = " + currentPart + ",partsTotal = " + partsTotal + ",percent = " + percent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progesss.setProgress(percent);
                    progesssValue.setText(percent + "");
                }
            });
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            TJDLog.log("onError = " + message);
            cancelNotification();

            otaFailure();
        }

    };


    /**
     * After a 200 ms delay, cancels the notification with the id held in the local constant.
     */
    private void cancelNotification(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                final int DFU_NOTIFICATION_ID = 283;
                notificationManager.cancel(DFU_NOTIFICATION_ID);
            }
        }, 200);
    }

    /**
     * Shows the success toast, closes this screen and restores the device connection.
     */
    private void otaSuccess(){
        Vw_Toast.makeText(getResources().getString(R.string.strId_ota_success)).show();
        finish();
        L4M.Connection_Recovery();
    }

    /**
     * Only shows the failure toast. On the download error path, L4M.Connection_Recovery is called
     * before it.
     */
    private void otaFailure(){
        Vw_Toast.makeText(getResources().getString(R.string.strId_ota_fail)).show();
    }
}
