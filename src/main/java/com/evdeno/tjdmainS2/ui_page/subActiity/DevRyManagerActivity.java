/*
 * Shows the connected device's model, MAC, type, vendor and firmware versions, and runs an
 * over-the-air firmware update for it. The check button waits on a progress dialog and then, if
 * the network is up, asks OTAUpgrade for update info. The versionOta callback reveals the update
 * panel, stores the build folder and bin path, and downloads the description text. Confirming the
 * update requests a DFU connection to the stored MAC and downloads the bin, whose callback hands
 * the saved path to startOta. Adapter callbacks and download failures post messages to mHandler,
 * which moves the progress bar or hides the panels and shows a result toast.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.NetworkUtil;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 设备信息与固件升级
 */
public class DevRyManagerActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "DevRyManagerActivity";
    private Activity mActivity;
    /**
     * Obtained and initialized with mDfuHelperCallback in init_View, and closed in onDestroy.
     */
    private GattDfuAdapter mDfuAdapter;
    /**
     * Set only when the adapter reports state 1024 and returns non-null device info.
     */
    private OtaDeviceInfo mOtaDeviceInfo;
    /**
     * MAC of the connected device, refreshed on every onResume; connect_device and startOta do
     * nothing while it is empty.
     */
    private String tempAddr;
    private ImageButton iBtn_left;
    private TextView tt_model;
    private TextView tt_mac;
    private TextView tt_version_r;
    private TextView tt_version_y;
    private TextView tt_content;
    private TextView tt_content_version;
    private TextView tt_progress;
    private Button btn_ota;
    private Button btn_ota_update;
    private Button btn_localota;
    private LinearLayout lay_ota;
    private LinearLayout lay_full;
    private ProgressBar progesss;
    private TextView progesssValue;
    private TextView tv_Equtype;
    private TextView tv_Vendor;
    /**
     * Build folder name from the last update lookup, used as the subfolder that downloaded files
     * are saved under.
     */
    private String mBuildPath;
    /**
     * Server-relative path of the firmware bin; its last path segment becomes the saved file name.
     */
    private String mUpPath;
    /**
     * Values for Message.what handled by mHandler; Ota_Progress carries the percentage under the
     * bundle key "mPro".
     */
    private final int Ota_Progress = 0;
    private final int Ota_Error = 1;
    private final int Ota_Success = 2;

    /**
     * Becomes true once the DFU connection yields device info; the disconnect states do not set it
     * back to false.
     */
    private boolean isOtaConnect = false;

    /*-------------------- Android Function -------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ry_manager);
        // Must run first, because it binds every view and creates the DFU adapter that the other
        // methods use.
        init_View();
        // Runs on each creation of the page, so files left from an earlier update run are removed
        // before a new check.
        updateOta();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDfuAdapter != null) {
            // Releases the DFU adapter when the page is destroyed.
            mDfuAdapter.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the labels follow a reconnect or a device change made while the
        // page was hidden.
        Equ_infi();
    }

    private void updateOta(){
        String mUpdateTemp = FileUtils.GetPath(2, "tjdsmartphy", null);
        // Deletes the whole directory that FileUtils.GetPath returns for mode 2 with no subfolder.
        FileUtils.deleteDirectory(mUpdateTemp);
    }

    /*-------------------- Private Method -------------------------*/

    /**
     * 获取设备信息
     */
    public void Equ_infi() {
        tempAddr = L4M.GetConnectedMAC();
        // With no connected device the method returns before touching any view, leaving the labels
        // as they were.
        if (tempAddr == null || TextUtils.isEmpty(tempAddr)) {
            return;
        }

        tt_model.setText(L4Command.DevName(tempAddr));
        tt_mac.setText(tempAddr);

        String EquType = Dev.get_TypeCode();
        String Vendor = Dev.get_VendorCode();
        String mHW = Dev.get_HWVerCode();
        String mSW = Dev.get_SWVerCode();
        // The hardware version goes to tt_version_y and the software version to tt_version_r.
        tt_version_y.setText(mHW);
        tt_version_r.setText(mSW);
        tv_Equtype.setText(EquType);
        tv_Vendor.setText(Vendor);

    }

    public void init_View() {
        mActivity = this;
        iBtn_left = findViewById(R.id.btn_left);
        tt_model = findViewById(R.id.tt_equ_model);
        tt_mac = findViewById(R.id.tt_equ_mac);
        tt_version_r = findViewById(R.id.tt_equ_version);
        tt_version_y = findViewById(R.id.tt_equ_version_y);
        tt_content = findViewById(R.id.tt_content_ota);
        tt_content_version = findViewById(R.id.tt_content_version);
        tt_progress = findViewById(R.id.tt_progress);
        btn_ota = findViewById(R.id.btn_ota);
        btn_ota_update = findViewById(R.id.btn_ota_update);
        btn_localota = findViewById(R.id.btn_localota);
        lay_ota = findViewById(R.id.lay_ota);
        lay_full = findViewById(R.id.lay_full);
        progesss = findViewById(R.id.progesss1);
        progesssValue = findViewById(R.id.progesss_value1);
        tv_Equtype = findViewById(R.id.tv_Equtype);
        tv_Vendor = findViewById(R.id.tv_Vendor);
        // Lets a long update description scroll inside its TextView.
        tt_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        iBtn_left.setOnClickListener(this);
        btn_ota.setOnClickListener(this);
        btn_ota_update.setOnClickListener(this);
        btn_localota.setOnClickListener(this);

        // The callback registered here receives every connection, progress and error event for
        // this page.
        mDfuAdapter = GattDfuAdapter.getInstance(this);
        mDfuAdapter.initialize(mDfuHelperCallback);
    }

    /**
     * onStateChanged and onProgressChanged move to the UI thread before acting, while onError and
     * onProcessStateChanged post straight to mHandler.
     */
    BaseDfuAdapter.DfuHelperCallback mDfuHelperCallback = new BaseDfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            // Runs on the UI thread, so mOtaDeviceInfo and isOtaConnect are written on the same
            // thread as the rest of the page's code.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (state == 258) {
                        TJDLog.log("------  准备连接设备了");
                    } else if (state == 1024) {
                        // Only state 1024 reads device info; a null result leaves isOtaConnect
                        // unchanged.
                        mOtaDeviceInfo = mDfuAdapter.getOtaDeviceInfo();
                        if (mOtaDeviceInfo != null) {
                            isOtaConnect = true;
                            TJDLog.log("mOtaDeviceInfo" + "  连接成功 " + mOtaDeviceInfo.getProtocolType());
                        }
                    } else if (state == 2049 || state == 2050) {
                        TJDLog.log("------  断开连接");
                    }
                }
            });

        }

        @Override
        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
            super.onTargetInfoChanged(otaDeviceInfo);
        }

        @Override
        public void onError(int errCode, int errSubCode) {
            super.onError(errCode, errSubCode);
            TJDLog.log("onError," + errCode + "  " + errSubCode);

            // Error codes are only logged; the handler shows the same failure toast for every
            // code.
            Message msg = new Message();
            msg.what = Ota_Error;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            // Process state 258 posts Ota_Success, while the same number in onStateChanged only
            // logs; 514 is logged and 521 is ignored on purpose.
            if (state == 514) {
                TJDLog.log("------  开始OTA");
            } else if (state == 521) {
                // 无需处理
            } else if (state == 258) {
                Message msg = new Message();
                msg.what = Ota_Success;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dfuProgressInfo == null) {
                        return;
                    }

                    // The value is read from field g and passed in the bundle under "mPro", which
                    // handleMessage reads back.
                    int mPro = dfuProgressInfo.g;
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putInt("mPro", mPro);
                    msg.setData(data);
                    msg.what = Ota_Progress;
                    mHandler.sendMessage(msg);
                }
            });

        }
    };

    /**
     * 连接设备用于OTA
     */
    private void connect_device() {
        if (!TextUtils.isEmpty(tempAddr)) {
            // The connection request targets the stored MAC and sets a reconnect count of 3.
            ConnectParams.Builder builder = new ConnectParams.Builder()
                    .address(tempAddr).reconnectTimes(3);
            mDfuAdapter.connectDevice(builder.build());
        }
    }

    /**
     * 开始ota
     */
    private void startOta(String path) {

        // With no MAC nothing happens, and no error message is shown either.
        if (!TextUtils.isEmpty(tempAddr)) {
            // The progress panel is shown before the procedure starts, so the first progress
            // messages already have a visible bar.
            lay_full.setVisibility(View.VISIBLE);

            DfuConfig dfuConfig = new DfuConfig();
            dfuConfig.setAddress(tempAddr);
            dfuConfig.setFilePath(path);
            dfuConfig.setOtaWorkMode(0);
            dfuConfig.setProtocolType(0);

            // A false return means the procedure did not start; it goes through the same Ota_Error
            // path as download and adapter errors, hiding the panels.
            boolean result = mDfuAdapter.startOtaProcedure(dfuConfig);
            if (!result) {
                TJDLog.log("------  操作失败");
                mHandler.sendEmptyMessage(Ota_Error);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left: //返回
                mActivity.finish();
                break;
            case R.id.btn_ota: //检查更新
                // Upgrade runs only when the dialog's timer finishes, not at the moment of the
                // click.
                Vw_Dialog_Progress.Start(mActivity, null, 2000, new CDownTimer.OnFinishListener() {
                    @Override
                    public void OnEnd() {
                        Upgrade();
                    }
                });
                break;
            case R.id.btn_ota_update: //确认升级
                // This button is made visible only after a lookup found an update, which is also
                // when mBuildPath and mUpPath get set.
                Start_Ota();
                break;
        }
    }

    /**
     * 确定升级信息
     */
    public void Start_Ota() {

        Vw_Dialog_MakeSure dialog = new Vw_Dialog_MakeSure(mActivity, R.string.Str_NUll, getResources().getString(R.string.strId_update_whether));
        dialog.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
            @Override
            public void click() {
                // The DFU connection is requested first and the bin download starts right after,
                // without waiting for it; startOta is then called from the download callback.
                connect_device();
                DownBin(mBuildPath, mUpPath);
            }
        });
        dialog.show();
    }

    /**
     * 软件升级信息
     */
    OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
        @Override
        public void Data(String strate, String version, String buildfile, String txtfile, String binfile) {
            // Any value other than BaseContents.DEV_OtaNotNull hides the update panel and button
            // and shows a toast instead.
            if (strate.equals(BaseContents.DEV_OtaNotNull)) {
                lay_ota.setVisibility(View.VISIBLE);
                btn_ota_update.setVisibility(View.VISIBLE);
                tt_content_version.setText(String.valueOf(version));
                mBuildPath = buildfile;
                mUpPath = binfile;
                Log.i(TAG, "TXT--->:" + buildfile + "==" + txtfile + "==" + binfile);
                // The description file is saved in the same build folder; its result is only
                // logged.
                DownTxt(buildfile, txtfile);
            } else {
                lay_ota.setVisibility(View.GONE);
                btn_ota_update.setVisibility(View.GONE);
                Vw_Toast.makeText(getResources().getString(R.string.strId_up_version)).show();
            }
        }
    };

    /**
     * 更新固件版本
     */
    public void Upgrade() {
        // Without a network no lookup is made; only a toast is shown.
        if (NetworkUtil.isNetworkAvailable(mActivity)) {
            GetOtaDfuInfo();
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();
        }
    }

    /**
     * 检查软件更新
     */
    public void GetOtaDfuInfo() {
        // The lookup is started before versionOta is registered as the callback that receives its
        // result.
        OTAUpgrade.GetInfomation(mActivity);
        OTAUpgrade.setVersionOta(versionOta);
    }

    /**
     * 下载bin文件
     */
    private void DownBin(String versionUrl, String Url) {
        // The file name is everything after the last "/": "fw/v2/app.bin" gives "app.bin", and a
        // path with no "/" is used whole because lastIndexOf returns -1.
        String fileName = Url.substring(Url.lastIndexOf("/") + 1);
        // Each build folder gets its own save directory; the download URL is Constants.EXTRANET, a
        // "/", and the server path.
        String SAVEPATH = FileUtils.GetPath(1, "tjdsmartphy", versionUrl + "/");
        OkHttpClientManager.downloadAsynBin(Constants.EXTRANET + "/" + Url,
                SAVEPATH,
                fileName,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        TJDLog.log("bin文件下载失败----->:" + request);
                        mHandler.sendEmptyMessage(Ota_Error);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "bin文件----->:" + response);
                        // The response string is passed to startOta as the local path of the saved
                        // bin.
                        startOta(response);
                    }
                });

    }

    /**
     * 下载txt文件
     */
    private void DownTxt(String versionUrl, String Url) {
        String fileName = Url.substring(Url.lastIndexOf("/") + 1);
        String SAVEPATH = FileUtils.GetPath(1, "tjdsmartphy", versionUrl + "/");
        OkHttpClientManager.downloadAsyn(Constants.EXTRANET + "/" + Url,
                SAVEPATH,
                fileName,
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed description download is only logged; the update itself can
                        // still go ahead.
                        TJDLog.log("描述文档下载失败----->:" + request);
                    }

                    @Override
                    public void onResponse(String response) {

                        Log.i(TAG, "描述文档----->:" + response);
                    }
                });
    }

    /*-------------------- Other -------------------------*/
    /**
     * 进度条改变和OTA结果
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The bundle is only read by Ota_Progress; the error and success messages carry no
            // data.
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case Ota_Progress:
                    int Progress = bundle.getInt("mPro");
                    TJDLog.log("setProgress," + Progress);
                    progesss.setProgress(Progress);
                    // The value is shown as a bare number, for example "42".
                    progesssValue.setText(Progress + "");
                    break;
                case Ota_Error:
                    lay_full.setVisibility(View.GONE);
                    lay_ota.setVisibility(View.GONE);
                    btn_ota_update.setVisibility(View.GONE);
                    Vw_Toast.makeText(getResources().getString(R.string.strId_ota_fail)).show();
                    break;
                case Ota_Success:
                    // On success the device connection is restored and Dev's sync is reset before
                    // the panels are hidden.
                    L4M.Connection_Recovery();
                    Dev.ResetSyn();
                    lay_full.setVisibility(View.GONE);
                    lay_ota.setVisibility(View.GONE);
                    btn_ota_update.setVisibility(View.GONE);
                    Vw_Toast.makeText(getResources().getString(R.string.strId_ota_success)).show();
                    break;
            }
        }
    };
}
