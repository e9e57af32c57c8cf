/*
 * Shows a preview of the user's customised watch face, loads a web catalogue of dials into a
 * WebView, and pushes a chosen dial file to the connected watch through the DFU library's GATT
 * adapter. onCreate builds the widgets, sizes the preview and clears old downloads; each onResume
 * re-applies saved preferences and re-posts the catalogue request. The page calls JSTest through
 * the JavaScript bridge, which stores the image URL, size and count in fields, asks for storage
 * permission, and then runs DownDialBin. When the download finishes, a confirmation dialog opens;
 * its OK button calls startOta, and the DFU callbacks report progress through mHandler back to the
 * same dialog. A Bluetooth state receiver closes the dialog and deletes downloaded files whenever
 * the connect flag is anything but 2.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.ruiyu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;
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
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class WallDialActivity extends CheckPermissionActivity implements
        View.OnClickListener {
    private static final String TAG = "WallDialActivity";

    private Button btn_next;
    private ImageButton btn_left;
    private Button btn_edit;
    private ImageView iv_time_one, iv_time, iv_time_two;
    private RelativeLayout rl_dial_edit, rl_dial_time;
    private VwDialogDial mVwDialogDial;
    private WebView webview_push;
    /**
     * Static, so it is shared by every instance. It stays null until update_View first runs with a
     * connected device, and until then isDialServerUrl can only match the EXTRANET host.
     */
    private static String DIAL_PUSH_URL;
    private Activity mActivity;
    /**
     * Fetched and initialised once in initView with mDfuHelperCallback, used by startOta and the
     * callbacks, and closed in onDestroy.
     */
    private GattDfuAdapter mDfuAdapter;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private OtaDeviceInfo mOtaDeviceInfo;
    /**
     * imgUrl, mSize and mCount are written by JSTest on the bridge thread and read later when the
     * download callback builds the dialog, so they always hold the values from the most recent
     * page call.
     */
    private String imgUrl;
    private String mVendorCode, mEquType, mHVer, mSVer, mSize, mCount;
    /**
     * Written only by the DialPushManager progress path in BrltDialPush.
     */
    private float mProgress = 0;
    private DecimalFormat decimalFormat;
    /**
     * The connected MAC, captured once in initView; startOta uses this value even if the
     * connection changes later.
     */
    private String tempAddr;
    /**
     * Cached from preferences by update_Dial and read by selectTopDate and the layout code. Top
     * and bottom pick an icon (0 hides it), and textColor picks one of nine colour sets, 0 to 8.
     */
    private int timePosition = 0, timeTop = 0, timeBottom = 1, textColor = 0;
    /**
     * Message codes for mHandler: progress carries the value in a Bundle under "mPro", and error
     * carries no data.
     */
    private final int Dial_Progress = 0;
    private final int Dial_Error = 1;
    /**
     * The form-encoded body built by update_View and posted to the catalogue URL.
     */
    String postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_dial);
        // initView must run first because it sets mActivity and the preference helper. deleteBin
        // then removes any dial files left in the download directory.
        initView();
        deleteBin();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-posts the catalogue on every resume, but only when a MAC is connected. update_Dial
        // then picks up any preference changes made in the editor that onClick opens.
        update_View(null, true);// 更新界面
        update_Dial();
    }

    @Override
    protected void onDestroy() {
        if (webview_push != null) {
            // Loading an empty page and clearing history stops the current content. The view is
            // then detached from its parent so the layout keeps no reference to a destroyed
            // WebView.
            webview_push.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview_push.clearHistory();

            ((ViewGroup) webview_push.getParent()).removeView(webview_push);
            webview_push.destroy();
            webview_push = null;
        }
        // Clears the IO callback registered on BTManager so it no longer points into this
        // activity.
        BTManager.Me().SetOnIOCallback(0, null, null);
        if (mDfuAdapter != null) {
            mDfuAdapter.close();
        }
        super.onDestroy();
        // Unregisters the Bluetooth state receiver added in initView; this runs after
        // super.onDestroy but still uses the same mActivity reference.
        unReceiver();
    }
    /**
     * Rebuilds the preview from stored preferences: the icon set, the background bitmap and
     * whether the time block sits at the top or bottom.
     */
    private void update_Dial() {
        timePosition = sharedPreferenceUtil.getTimePosition();
        timeTop = sharedPreferenceUtil.getTimeContentTop();
        timeBottom = sharedPreferenceUtil.getTimeContentBottom();
        textColor = sharedPreferenceUtil.getContentColor();
        selectTopDate();

        Bitmap bitmap = sharedPreferenceUtil.getDialImagePath();
        // With no stored bitmap the preview keeps its current background.
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            rl_dial_edit.setBackground(drawable);
        }

        // The same params object is reused on every resume, so each branch removes the opposite
        // alignment rule before adding its own. Otherwise both top and bottom rules would be set
        // together. Any position other than 0 or 1 reapplies the params unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_dial_time.getLayoutParams();
        if (timePosition == 0) {
            params.setMargins(15, 15, 15, 15);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (timePosition == 1) {
            params.setMargins(80, 100, 30, 8);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rl_dial_time.setLayoutParams(params);

    }
    /**
     * Acts only when the caller says the device is connected and L4M reports a MAC; the tempAddr
     * parameter is not read. Device codes come from Dev, and the endpoint comes from Constants.
     */
    private void update_View(String tempAddr, boolean mDevConnected) {
        if (mDevConnected && L4M.GetConnectedMAC() != null) {
            mEquType = Dev.get_TypeCode();
            mHVer = Dev.get_HWVerCode();
            mSVer = Dev.get_SWVerCode();
            mVendorCode = Dev.get_VendorCode();
            DIAL_PUSH_URL = Constants.USER_DIAL_PUSH;
            Log.i(TAG, "mVendorCode:" + mVendorCode + "--" + mEquType);
            try {
                // Each value is percent-encoded before it is joined with "&", so the body is a
                // plain application/x-www-form-urlencoded string. UTF-8 is always available in
                // Java, so the catch should not run in practice.
                postData = "OpName=" + URLEncoder.encode("TypeList", "UTF-8") + "&devSCode="
                        + URLEncoder.encode(sharedPreferenceUtil.getPullWatchDimen(), "UTF-8") + "&Vendor="
                        + URLEncoder.encode(mVendorCode, "UTF-8") + "&devType="
                        + URLEncoder.encode(mEquType, "UTF-8") + "&HVer="
                        + URLEncoder.encode(mHVer, "UTF-8") + "&SVer="
                        + URLEncoder.encode(mSVer, "UTF-8");
                // Extra parameters from DialUrlUtils are appended as-is, without encoding here.
                postData += DialUrlUtils.getAppend();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // postUrl sends the bytes as a POST body and shows the response page in the WebView.
            webview_push.postUrl(DIAL_PUSH_URL, postData.getBytes());
        }

    }
    private void initView() {
        // mActivity must be set before initReceiver, which registers the receiver with it.
        mActivity = this;
        initReceiver();
        sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
        // The two-decimal pattern used by JSTest; for example, 2.0000768 is formatted as "2.00".
        decimalFormat = new DecimalFormat("0.00");
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        iv_time_one = (ImageView) findViewById(R.id.iv_time_one);
        iv_time = (ImageView) findViewById(R.id.iv_time);
        iv_time_two = (ImageView) findViewById(R.id.iv_time_two);
        rl_dial_edit = (RelativeLayout) findViewById(R.id.rl_dial_edit);
        rl_dial_time = (RelativeLayout) findViewById(R.id.rl_dial_time);

        webview_push = (WebView) findViewById(R.id.webview_push);
        WebSettings settings = webview_push.getSettings();

        // JavaScript must stay enabled for the page to reach the "Android" bridge object added
        // below; file access is switched off.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview_push.setVerticalScrollBarEnabled(false);
        webview_push.addJavascriptInterface(new webAppInterface(), "Android");
        // With false, only the in-memory cache is cleared and cached files on disk are kept.
        webview_push.clearCache(false);
        // Both overloads send navigation to handleDialNavigation. The WebResourceRequest form is
        // used on newer API levels and the String form on older ones.
        webview_push.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleDialNavigation(view, request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleDialNavigation(view, Uri.parse(url));
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mDfuAdapter = GattDfuAdapter.getInstance(this);
        // The callback must be registered before startOta can report state or progress.
        mDfuAdapter.initialize(mDfuHelperCallback);
        tempAddr = L4M.GetConnectedMAC();

        // The preview is 100 dp wide and its height is scaled by the screen ratio saved for the
        // device, with 240 used for any side whose stored value is 0 or less.
        int height =  100;
        int height_dp = dip2px(height);
        int width =  100;
        int width_dp = dip2px(width);
        int equ_height = 240;
        if(sharedPreferenceUtil.getDeviceHeight() > 0 ){
            equ_height = sharedPreferenceUtil.getDeviceHeight();
        }
        int equ_width = 240;
        if(sharedPreferenceUtil.getDeviceWidth() > 0 ){
            equ_width = sharedPreferenceUtil.getDeviceWidth();
        }
        // Width over height. For a 240x280 device, bl = 0.857, so if dip2px(100) returns 300 the
        // height becomes 300 / 0.857 = 350 px. With the defaults, bl = 1 and the preview is
        // square.
        float bl = (equ_width * 1.0f) /  ( equ_height * 1.0f) ;
        TJDLog.log("宽高比:"+bl);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_dial_edit.getLayoutParams();
        params.width =  width_dp ;
        params.height = (int) ((height_dp )/bl);
        rl_dial_edit.setLayoutParams(params);
    }
    /**
     * Always returns true, so the WebView never navigates by itself. Catalogue-host URLs are
     * reloaded into the same view, and any other URL is handed to an external ACTION_VIEW
     * activity. If no app can handle it, the link is only logged.
     */
    private boolean handleDialNavigation(WebView view, Uri uri) {
        if (isDialServerUrl(uri)) {
            view.loadUrl(uri.toString());
            return true;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            TJDLog.log("无法打开链接:" + uri);
        }
        return true;
    }

    /**
     * Only http or https URLs with a host can match. The host is compared case-insensitively with
     * the hosts of DIAL_PUSH_URL and Constants.EXTRANET, and port and path are ignored. A null
     * base is skipped.
     */
    private boolean isDialServerUrl(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || scheme == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        for (String base : new String[]{DIAL_PUSH_URL, Constants.EXTRANET}) {
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    public class webAppInterface {
        @JavascriptInterface
        public void JSTest(String imgStrUrl, String imgImgUrl, String size,String count) {// 下载表盘

            // A size that is not numeric throws NumberFormatException here, before any field is
            // assigned. For example, "2048" times 0.0009766 gives 2.0000768, which is stored as
            // "2.00".
            int mSizeInt = Integer.parseInt(size);
            float mSizeFloat = (float) (mSizeInt * 0.0009766);
            // Both paths from the page are relative and are simply appended to Constants.EXTRANET.
            final String binStrPath = Constants.EXTRANET + imgStrUrl;
            imgUrl = Constants.EXTRANET + imgImgUrl;
            mSize = String.valueOf(decimalFormat
                    .format(mSizeFloat));
            mCount = count;
            Log.w(TAG, "urlStr--->:" + binStrPath + "--" + imgUrl + "--" + mSize +"--" + mCount);

            // Permission dialogs and toasts need the UI thread, hence runOnUiThread.
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Only a connect flag of 2 starts the download; any other value shows the
            // not-connected toast.
            if (L4M.Get_Connect_flag() == 2) {
                TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
                permissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                permissionInfo.setPermissionGroup("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
                // The permission message and group are stored on the shared permission service
                // before the request is made.
                basePermissionService.setTjdPermissionInfo(permissionInfo);
                ActivityPermissionManager.requestPermission(basePermissionService, WallDialActivity.this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isGet) {
                        // The download starts only if permission is granted; refusing does
                        // nothing.
                        if (isGet) {
                            DownDialBin(binStrPath);
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }
                });
            } else {
                Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
            }
            }
            });
        }
    }

    /**
     * Names the file after the last path segment plus ".bin" (for ".../dial/abc" this gives
     * "abc.bin") and downloads it into getTupPath, the directory deleteBin clears.
     */
    void DownDialBin(final String filericPath) {
        final String binPadefName = filericPath.substring(filericPath.lastIndexOf("/") + 1);// 获取文件名
        final String dialname = binPadefName + ".bin";
        OkHttpClientManager.downloadAsynBin(filericPath, this.getTupPath(),
                dialname, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        TJDLog.log("bin文件下载失败----->:" + request);
                        // On failure, a toast appears only when the network is unavailable; other
                        // errors are only logged.
                        if (!NetworkUtil.isNetworkAvailable(mActivity)) {// 网络错误
                            Toast.makeText(mActivity, getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(final String response) {
                        Log.w(TAG, "bin文件----->:" + response
                        );
                        // The dialog shows mSize, mCount and imgUrl from the most recent JSTest
                        // call. It cannot be cancelled, so it closes only through isConnect, the
                        // StartNo path, or its own buttons.
                        mVwDialogDial = new VwDialogDial(mActivity,getResources().getString(R.string.strId_dial_simple),mSize,mCount);
                        mVwDialogDial.setImageUrl(imgUrl);
                        mVwDialogDial.setOnOKClickListener(new VwDialogDial.OnOKClickListener() {
                            @Override
                            public void click() {
                                // The string the download callback delivered is passed to startOta
                                // as the file path of the saved bin.
                                DialPushManager.pushType = 0;
                                startOta(response);
                            }
                        });
                        mVwDialogDial.setCancelable(false);
                        mVwDialogDial.show();
                    }
                });
    }

    /**
     * The same path expression deleteBin uses, so the directory downloads go to is the one it
     * deletes.
     */
    public String getTupPath() {
        return FileUtils.GetPath(3, "TjdTFit", null);
    }

    /**
     * 开始升级表盘
     *
     * @param filpath bin文件路径
     */
    private void startOta(String filpath) {
        // The target is tempAddr from initView. A false return from startOtaProcedure is only
        // logged, and progress and errors arrive later through mDfuHelperCallback.
        DfuConfig config = new DfuConfig();
        config.setAddress(tempAddr);
        config.setFilePath(filpath);
        config.setOtaWorkMode(0x10);
        config.setProtocolType(0x00);
        TJDLog.log("bin文件路径  " + filpath);
        boolean isStarted = mDfuAdapter.startOtaProcedure(config);
        TJDLog.log("tempAddr:" + tempAddr);
        if (!isStarted) {
            TJDLog.log("------  操作失败");
        }
    }

    /**
     * 设备开始升级表盘
     */
    BaseDfuAdapter.DfuHelperCallback mDfuHelperCallback = new BaseDfuAdapter.DfuHelperCallback() {
        // The adapter may call back off the UI thread, so the work is posted back to it; the
        // states handled here only log or cache the OTA device info.
        @Override
        public void onStateChanged(final int state) {
            super.onStateChanged(state);
            TJDLog.log("onStateChanged:" + state);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 258:
                            TJDLog.log("------  可以连接设备了");
                            break;
                        case 1024:
                            // The device info is fetched from the adapter when this state arrives
                            // and is used only for the log line.
                            mOtaDeviceInfo = mDfuAdapter.getOtaDeviceInfo();
                            if (mOtaDeviceInfo != null) {
                                TJDLog.log("mOtaDeviceInfo  连接成功 "
                                        + mOtaDeviceInfo.getProtocolType());
                            }
                            break;
                        case 2049:
                        case 2050:
                            TJDLog.log("------  断开连接");
                            break;
                    }
                }
            });

        }

        @Override
        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
            super.onTargetInfoChanged(otaDeviceInfo);
        }

        @Override
        public void onError(int type, int errorCode) {
            super.onError(type, errorCode);
            TJDLog.log("onError," + type + "  " + errorCode);
            Message message = new Message();
            message.what = Dial_Error;
            mHandler.sendMessage(message);
        }

        @Override
        public void onProcessStateChanged(final int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            TJDLog.log("onProcessStateChanged," + state);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case 514:
                            TJDLog.log("------  开始表盘推送");
                            break;
                        case 258:
                            Vw_Toast.makeText(getResources().getString(R.string.push_success)).show();
                            break;
                    }
                }
            });

        }

        @Override
        public void onProgressChanged(final DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dfuProgressInfo != null) {
                        int mPro = dfuProgressInfo.g;
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("mPro", mPro);
                        message.setData(bundle);
                        message.what = Dial_Progress;
                        mHandler.sendMessage(message);
                    }
                }

            });
        }
    };
    /**
     * Created with no Looper argument while the activity is being built, so it handles messages on
     * the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case Dial_Progress:
                    int mPro = data.getInt("mPro");
                    TJDLog.log("setProgress," + mPro);
                    // The dialog's progress bar is updated only while it is showing.
                    if (mVwDialogDial.isShowing()) {
                        mVwDialogDial.setProgress(mPro);
                    }
                    // When progress reaches 100, the BTManager link is force-closed. 3000 ms
                    // later, L4M restores the connection and Dev resets its sync.
                    if(mPro == 100){
                        BTManager.Me().close_force();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                L4M.Connection_Recovery();
                                Dev.ResetSyn();
                            }
                        },3000);
                    }
                    break;
                case Dial_Error:
                    Vw_Toast.makeText(getResources().getString(R.string.push_failure)).show();
                    break;
            }
        }
    };

    /**
     * A second push path through DialPushManager. It reports errors, start state and progress
     * through its listener; only StartNo and progress touch the dialog.
     */
    void BrltDialPush(final String filericPath) {
        new DialPushManager(mActivity).startDialPush(filericPath, new DialPushManager.OnDialPushListener() {
            @Override
            public void OnErr(String jobj, String err) {
                // Only the "Connect" error type is handled: two codes show toasts, and
                // "ConnectLater" and any other code are silent.
                if (jobj.equals("Connect")) {
                    switch (err) {
                        case "WrongConnection":// 连接错误
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                            break;
                        case "AreSynchronized":// 同步数据
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                            break;
                        case "ConnectLater":// 稍后连接
                            break;
                    }
                }
            }

            @Override
            public void OnStart(String rlt) {
                if (rlt.equals("StartCan")) {
                    Log.w(TAG, "DialPush Can--->");
                } else if (rlt.equals("StartNo")) {
                    // The StartNo result shows a toast and closes the dialog on the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_no_wallpaper_push)).show();
                            mVwDialogDial.dismiss();
                        }
                    });
                }
            }

            @Override
            public void OnProgress(int Max, int Positio) {
                // Float division, so Max = 0 gives NaN or Infinity instead of throwing. For
                // example, 50 of 200 gives 0.25, which becomes 25.0.
                float progress = 1.0f * Positio / Max;
                // %s formats through the float's toString. Replacing any comma with a dot keeps
                // the string parseable by Float.parseFloat.
                String BT = String.format(Locale.getDefault(), "%s", progress * 100).replace(",", ".");
                mProgress = Float.parseFloat(BT);
                if (mVwDialogDial != null && mVwDialogDial.isShowing()) {
                    mVwDialogDial.setProgress(mProgress);
                }

            }

            @Override
            public void OnFail(String rlt) {
                Log.w(TAG, "DialPushFail--->");
            }

            @Override
            public void OnSucc(String rlt) {
                Log.w(TAG, "DialPushSuccess--->");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is created on every click, but only the edit case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_edit:
                // Clears the IO callback before opening the editor; when the editor closes,
                // onResume redraws the preview from the updated preferences.
                BTManager.Me().SetOnIOCallback(0, null, null);
                intent.setClass(mActivity, com.evdeno.tjdmainS2.ui_page.subActiity.WallpaperEditActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void DialRequest() {
        // A separate catalogue request through OkHttp with a fixed devSCode value and the device
        // codes cached by update_View; the response is only logged.
        OkHttpClientManager.postAsyn(Constants.USER_DIAL,
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        TJDLog.log("表盘请求失败---->" + request);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "表盘返回结果---->" + response);

                    }
                },
                new OkHttpClientManager.Param("OpName", "TypeList"),
                new OkHttpClientManager.Param("devSCode", "123456"),
                new OkHttpClientManager.Param("Vendor", mVendorCode),
                new OkHttpClientManager.Param("devType", mEquType),
                new OkHttpClientManager.Param("HVer", mHVer),
                new OkHttpClientManager.Param("SVer", mSVer)
        );
    }

    /**
     * textColor 0 to 8 chooses the white, black, yellow, orange, pink, purple, blue, cyanblue or
     * green icon set. timeTop and timeBottom each map 0 to hidden and 1 to 4 to the date, sleep,
     * heart-rate or step icon, and iv_time gets the time icon in the same colour. Values outside
     * these ranges leave that view as it was.
     */
    private void selectTopDate() {
        // For example, textColor 0 with timeTop 3 and timeBottom 0 shows the white heart-rate icon
        // on top, hides the bottom icon, and sets the white time icon.
        if (textColor == 0) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_white);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_white);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_white);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_white);
            }

            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_white);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_white);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_white);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_white);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_white);

        } else if (textColor == 1) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_black);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_black);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_black);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_black);
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_black);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_black);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_black);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_black);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_black);
        } else if (textColor == 2) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_yellow);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_yellow);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_yellow);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_yellow);
            }

            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_yellow);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_yellow);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_yellow);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_yellow);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_yellow);
        } else if (textColor == 3) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_orange);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_orange);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_orange);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_orange);
            }

            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_orange);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_orange);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_orange);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_orange);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_orange);
        } else if (textColor == 4) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_pink);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_pink);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_pink);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_pink);
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_pink);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_pink);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_pink);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_pink);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_pink);
        } else if (textColor == 5) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_purple);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_purple);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_purple);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_purple);
            }

            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_purple);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_purple);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_purple);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_purple);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_purple);
        } else if (textColor == 6) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_blue);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_blue);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_blue);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_blue);
            }

            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_blue);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_blue);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_blue);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_blue);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_blue);
        } else if (textColor == 7) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_cyanblue);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_cyanblue);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_cyanblue);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_cyanblue);
            }

            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_cyanblue);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_cyanblue);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_cyanblue);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_cyanblue);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_cyanblue);
        } else if (textColor == 8) {
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_green);
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_green);
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_green);
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_green);
            }

            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_green);
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_green);
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_green);
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_green);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_green);
        }
    }

    /**
     * Paired with unReceiver in onDestroy; both must be given the same DataReceiver instance.
     */
    private void initReceiver() {
        L4M.registerBTStReceiver(mActivity, DataReceiver);
    }

    private void unReceiver() {
        L4M.unregisterBTStReceiver(mActivity, DataReceiver);
    }

    /**
     * Broadcasts with null Data are ignored; every other broadcast makes isConnect re-check the
     * connect flag.
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String StW, String Data) {

            if (Data == null)
                return;
            isConnect();
        }
    };

    /**
     * Both branches do the same thing, so whenever the flag is anything but 2 and the dialog is
     * showing, its progress bar is reset, it is dismissed, and downloaded bins are deleted. A flag
     * of 2 leaves everything unchanged.
     */
    public void isConnect() {
        if (L4M.Get_Connect_flag() == 1) {
            if (mVwDialogDial != null && mVwDialogDial.isShowing()) {
                mVwDialogDial.customProgressBarDefault();//默认值
                mVwDialogDial.dismiss();
                deleteBin();
            }
        } else if (L4M.Get_Connect_flag() != 2) {
            if (mVwDialogDial != null && mVwDialogDial.isShowing()) {
                mVwDialogDial.customProgressBarDefault();//默认值
                mVwDialogDial.dismiss();
                deleteBin();
            }
        }
    }
    /**
     * 删除bin文件
     */
    private void deleteBin() {
        // Removes the whole download directory returned by getTupPath's path expression, not just
        // one file.
        FileUtils.deleteDirectory(FileUtils.GetPath(3, "TjdTFit", null));
    }


}
