/*
 * Shows a web page of watch faces for the connected device and pushes the face the user picks to
 * it over a GATT DFU adapter. On resume the WebView POSTs the device's codes to the dial-push
 * address. When the page's script calls `Android.JSTest`, the activity checks that the connection
 * flag is 2, asks for storage permission and downloads the `.bin`. It then shows a confirm dialog
 * whose OK button starts the OTA. Adapter callbacks post progress and errors through `mHandler` to
 * the dialog. A Bluetooth state receiver closes the dialog and deletes downloads once the flag
 * leaves 2.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.ruiyu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.squareup.okhttp.Request;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.utils.DialUrlUtils;
import com.evdeno.tjdmainS2.utils.NetworkUtil;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.VwDialogDial;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.DialPushManager;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class WallDialRtkActivity extends CheckPermissionActivity implements View.OnClickListener {
    private WebView webview_push;
    /**
     * Static, so the value assigned in `update_View` is shared by every instance of this activity.
     */
    private static String DIAL_PUSH_URL; //推送地址
    private static final String TAG = "WallDialRtkActivity";
    private SharedPreferenceUtil sharedPreferenceUtil;
    private Activity mActivity;
    private String mEquType;
    private String mHVer;
    private String mSVer;
    /**
     * Holds the already formatted two-decimal text produced in `JSTest`, not a number.
     */
    private String mSize;//表盘kb值
    private String imgUrl;//进度对话框的缩率图地址
    private String mCount;//进度对话框的表盘个数
    private DecimalFormat decimalFormat;//保留两位小数
    private VwDialogDial mVwDialogDial;
    private String mVendorCode;

    private GattDfuAdapter mDfuAdapter;
    /**
     * Captured once in `initView`, so every later `DfuConfig` targets the MAC that was connected
     * when the screen opened, even after a reconnect.
     */
    private String tempAddr;
    private OtaDeviceInfo mOtaDeviceInfo;
    private ImageButton btn_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_rtk);
        initView();
        // Clears the download folder on open, so a `.bin` left by an earlier visit is never
        // offered again.
        deleteBin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes `force` as true on every resume, so the page is re-posted and reloaded each time
        // the screen returns to the front.
        update_View(null, true);
    }

    @Override
    protected void onDestroy() {
        // Clears the IO callback held by the `BTManager` singleton before teardown.
        BTManager.Me().SetOnIOCallback(0, null, null);
        if (mDfuAdapter != null) {
            mDfuAdapter.close();
        }
        if (webview_push != null) {
            // Blanks the page, drops history and detaches the view before `destroy()`; the cast to
            // `ViewGroup` assumes the WebView still has a parent at this point.
            webview_push.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview_push.clearHistory();
            ((ViewGroup) webview_push.getParent()).removeView(webview_push);
            webview_push.destroy();
            webview_push = null;
        }
        super.onDestroy();
        // Runs after `super.onDestroy()`, using `mActivity` as the context for unregistering the
        // receiver.
        unReceiver();
    }

    /**
     * Returns without posting when `force` is false or no MAC is connected. Otherwise it reads the
     * current device codes and POSTs them as a form body; the `s` argument is not read.
     */
    private void update_View(String s, boolean force) {
        if (!force) return;
        if (L4M.GetConnectedMAC() == null) return;
        mEquType = Dev.get_TypeCode();
        mHVer = Dev.get_HWVerCode();
        mSVer = Dev.get_SWVerCode();
        mVendorCode = Dev.get_VendorCode();
        DIAL_PUSH_URL = Constants.USER_DIAL_PUSH; //推送地址

        try {
            String postData = null;
            // Each value is URL-encoded as UTF-8 and joined as `key=value&…` pairs, starting with
            // `OpName=TypeList`.
            postData = "OpName=" + URLEncoder.encode("TypeList", "UTF-8") + "&devSCode="
                    + URLEncoder.encode(sharedPreferenceUtil.getPullWatchDimen(), "UTF-8") + "&Vendor=" + URLEncoder.encode(mVendorCode, "UTF-8") +
                    "&devType=" + URLEncoder.encode(mEquType, "UTF-8") + "&HVer=" + URLEncoder.encode(mHVer, "UTF-8") + "&SVer=" + URLEncoder.encode(mSVer, "UTF-8");
            // Whatever `DialUrlUtils.getAppend()` returns is concatenated raw onto the already
            // encoded body.
            postData += DialUrlUtils.getAppend();
            // `postUrl` sends the body with POST; the bytes come from `getBytes()` with the
            // platform default charset, which holds because the encoded text is ASCII apart from
            // the appended part.
            webview_push.postUrl(DIAL_PUSH_URL, postData.getBytes());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mActivity = this;
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        initReceiver();
        decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        // This address is the only one `startOta` and `connect_device` use.
        tempAddr = L4M.GetConnectedMAC();

        mDfuAdapter = GattDfuAdapter.getInstance(this);
        // Must run before any `startOtaProcedure` call; all adapter events then arrive through
        // `mDfuHelperCallback`.
        mDfuAdapter.initialize(mDfuHelperCallback);

        //WebView 配置
        webview_push = (WebView) findViewById(R.id.webview_push);
        WebSettings settings = webview_push.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview_push.setVerticalScrollBarEnabled(false);
        // Exposes `webAppInterface` to page scripts as the global `Android`, which is how the page
        // starts a download through `JSTest`.
        webview_push.addJavascriptInterface(new WallDialRtkActivity.webAppInterface(), "Android");

        webview_push.clearCache(false);//清理缓存
        webview_push.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Reloads every navigation inside this same WebView and returns true, so links
                // never leave the app for an external browser.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void connect_device() {
        if (!TextUtils.isEmpty(tempAddr)) {
            ConnectParams.Builder builder = new ConnectParams.Builder()
                    .address(tempAddr)
                    .reconnectTimes(3);
            mDfuAdapter.connectDevice(builder.build());
        }
    }

    /**
     * Builds a `DfuConfig` for the saved MAC and the downloaded file path, then starts the
     * procedure. A false return is only logged, so the user sees no message in that case.
     */
    private void startOta(String binFileAbsPath) {
        DfuConfig dfuConfig = new DfuConfig();
        dfuConfig.setAddress(tempAddr);
        dfuConfig.setFilePath(binFileAbsPath);
        dfuConfig.setOtaWorkMode(0x0010);
        dfuConfig.setProtocolType(0);
        TJDLog.log("bin文件路径  " + binFileAbsPath);
        //开始OTA
        if (!mDfuAdapter.startOtaProcedure(dfuConfig)) {
            TJDLog.log("------  操作失败");
        }
    }

    //下载bin文件，文件名为网址最后一段+.bin
    void DownDialBin(String json) {
        //网络地址
        String path = json;

        //获取下载的文件名
        String name = path.substring(path.lastIndexOf("/") + 1);
        //设置文件格式，这里指定.bin格式
        name = name + ".bin";

        // The file name is the text after the last slash plus `.bin`; for `a/b/dial123` the file
        // becomes `dial123.bin` inside `getTupPath()`.
        OkHttpClientManager.downloadAsynBin(path, getTupPath(), name, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin文件下载失败----->:" + request);
                // The toast only appears when the network is down; other download failures are
                // logged only.
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponse(final String response) {
                Log.w(TAG, "bin文件----->:" + response);// response就是下载文件的路径
                // The dialog is built from `mSize`, `mCount` and `imgUrl`, which `JSTest` set just
                // before the download began.
                mVwDialogDial = new VwDialogDial(mActivity, getResources().getString(R.string.strId_dial_simple),
                        mSize, mCount);
                mVwDialogDial.setImageUrl(imgUrl);
                mVwDialogDial.setOnOKClickListener(new VwDialogDial.OnOKClickListener() {
                    @Override
                    public void click() {
                        // Sets the shared `pushType` to 0 before the OTA starts, on the OK tap
                        // only; until then the file is downloaded but nothing is sent.
                        DialPushManager.pushType = 0;
                        startOta(response);
                    }
                });
                // The dialog cannot be dismissed by back, so it closes only through `isConnect` or
                // its own buttons.
                mVwDialogDial.setCancelable(false);
                mVwDialogDial.show();
            }
        });
    }

    //bin文件的下载目录
    public String getTupPath() {
        // This is the same folder that `deleteBin` wipes, so deleting it removes every downloaded
        // face.
        return FileUtils.GetPath(3, "TjdTFit", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    /**
     * The numeric states are library codes; each branch here only logs, reads device info or
     * toasts, and UI work is posted to the main thread.
     */
    protected BaseDfuAdapter.DfuHelperCallback mDfuHelperCallback = new BaseDfuAdapter.DfuHelperCallback() {

        @Override
        public void onStateChanged(final int state) {
            super.onStateChanged(state);
            //将在主线程中回调
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 258: {
                            TJDLog.log("------  可以连接设备了");
                            break;
                        }

                        case 1024: {
                            // Caches the adapter's device info when state 1024 arrives; a null
                            // result is simply not logged.
                            mOtaDeviceInfo = mDfuAdapter.getOtaDeviceInfo();
                            if (mOtaDeviceInfo != null) {
                                TJDLog.log("mOtaDeviceInfo  连接成功 " + mOtaDeviceInfo.getProtocolType());
                            }
                            break;
                        }

                        case 2049:
                        case 2050:
                            TJDLog.log("------  断开连接");

                            break;
                    }
                }
            });
        }

        @Override
        public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
            super.onTargetInfoChanged(deviceInfo);
        }

        @Override
        public void onError(int type, int errorCode) {
            super.onError(type, errorCode);
            TJDLog.log("onError," + type + "  " + errorCode);
            // Every adapter error, whatever its type or code, becomes the same `Dial_Error`
            // message and one failure toast.
            Message message = new Message();
            message.what = Dial_Error;
            mHandler.sendMessage(message);

        }


        @Override
        public void onProcessStateChanged(final int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            //将在主线程中回调
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 514: {
                            TJDLog.log("------  开始表盘推送");
                            break;
                        }
                        case 521: {
                            break;

                        }
                        // In the process-state switch, 258 shows the success toast; 514 only logs
                        // and 521 does nothing.
                        case 258: {
                            Vw_Toast.makeText(getResources().getString(R.string.push_success)).show();
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onProgressChanged(final DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            //将在主线程中回调
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null progress object is dropped without sending a message.
                    if (dfuProgressInfo == null) {
                        return;
                    }
                    // This field's value is forwarded unchanged as the `mPro` extra, and the
                    // handler compares it with 100.
                    int mPro = dfuProgressInfo.g;
                    Message message = new Message();
                    Bundle data = new Bundle();
                    data.putInt("mPro", mPro);
                    message.setData(data);
                    message.what = Dial_Progress;
                    mHandler.sendMessage(message);
                }
            });
        }


    };
    /**
     * Message codes shared by the callback (sender) and `mHandler` (receiver).
     */
    private final int Dial_Progress = 0, Dial_Error = 1;
    /**
     * Created on the main thread with the no-arg `Handler`, so it updates the dialog on that
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int mPro;
            Bundle b = msg.getData();
            switch (msg.what) {
                case Dial_Progress:
                    mPro = b.getInt("mPro");
                    TJDLog.log("setProgress," + mPro);
                    // Progress updates the bar only while the dialog is visible.
                    if (mVwDialogDial.isShowing()) {
                        mVwDialogDial.setProgress(mPro);
                    }
                    if (mPro == 100) {
                        // At exactly 100 the Bluetooth link is forced closed. Recovery and resync
                        // run 3000 ms later, after the device has had time to restart.
                        BTManager.Me().close_force();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                L4M.Connection_Recovery();
                                Dev.ResetSyn();
                            }
                        }, 3000);
                    }
                    break;
                case Dial_Error:
                    Vw_Toast.makeText(getResources().getString(R.string.push_failure)).show();
                    break;
                default:
                    break;
            }
        }
    };

    //js调用Android直接下载的方法
    public class webAppInterface {
        @JavascriptInterface //仍然必不可少
        public void JSTest(final String binFileAbsPathJsURl, String imgUrlJsURl, String
                sizeJsURl, String countJsURl) {
            // Throws `NumberFormatException` on the JavaScript bridge thread if the page passes a
            // non-numeric size.
            int asizeJsURl = Integer.parseInt(sizeJsURl);
            // Multiplies by about 1/1024; for example 2048 becomes 2.0000768, which the `0.00`
            // pattern turns into `"2.00"` for `mSize`.
            float asizeKbJsURl = (float) (asizeJsURl * 0.0009766);
            // Both the bin path and the image path from the page are relative and get
            // `Constants.EXTRANET` prefixed.
            final String binStrPath = Constants.EXTRANET + binFileAbsPathJsURl;
            imgUrl = Constants.EXTRANET + imgUrlJsURl;
            mSize = String.valueOf(decimalFormat.format(asizeKbJsURl));
            mCount = countJsURl;
            Log.w(TAG, "urlStr--->:" + binStrPath + "--" + imgUrl + "--" + mSize + "--" + mCount);
            //只有连接状态为2时才推送

            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Switches to the main thread for the permission request and toasts, since bridge
            // methods run on a separate thread.
            if (L4M.Get_Connect_flag() == 2) {
                TJDPermissionInfo pis = createPermissionStencilInfo();
                pis.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                pis.setPermissionGroup("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                // The permission prompt text and storage group are set on the shared
                // `basePermissionService` before each request.
                basePermissionService.setTjdPermissionInfo(pis);
                ActivityPermissionManager.requestPermission(basePermissionService, WallDialRtkActivity.this, new PermissionCallback() {

                    @Override
                    public void onDisagree() {
                    }

                    @Override
                    public void onGetPermissionResult(boolean isAllAgree) {
                        // The download starts only when every requested permission was granted;
                        // refusal does nothing.
                        if (isAllAgree) {
                            DownDialBin(binStrPath);
                        }
                    }
                });

            } else {
                Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
            }
            }
            });
        }
    }

    private void initReceiver() {
        // Registers `DataReceiver` from `initView`; `unReceiver` in `onDestroy` is its matching
        // call.
        L4M.registerBTStReceiver(mActivity, DataReceiver);
    }

    private void unReceiver() {
        L4M.unregisterBTStReceiver(mActivity, DataReceiver);
    }

    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        public void OnRec(String addr, String action) {
            // Any non-null action re-checks the connection, whatever the address.
            if (action == null) return;
            isConnect();
        }
    };

    /**
     * Both branches do the same thing, so any flag other than 2 resets the bar, closes a visible
     * dialog and deletes downloads. Nothing happens when the dialog is null or hidden.
     */
    public void isConnect() {
        //连接状态不为2时关闭推送对话框并删除bin文件
        if (L4M.Get_Connect_flag() == 1) {
            if (mVwDialogDial != null && mVwDialogDial.isShowing()) {
                mVwDialogDial.customProgressBarDefault();
                mVwDialogDial.dismiss();
                deleteBin();
            }
        } else if (L4M.Get_Connect_flag() != 2) {
            if (mVwDialogDial != null && mVwDialogDial.isShowing()) {
                mVwDialogDial.customProgressBarDefault();
                mVwDialogDial.dismiss();
                deleteBin();
            }
        }
    }

    //删除下载的bin文件
    private void deleteBin() {
        // Deletes the whole download directory, not just the last file.
        String path = FileUtils.GetPath(3, "TjdTFit", null);
        FileUtils.deleteDirectory(path);
    }
}
