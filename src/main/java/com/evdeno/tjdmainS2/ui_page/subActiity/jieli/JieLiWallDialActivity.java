/*
 * Shows the dial server's wallpaper-dial web page and pushes a chosen dial to the connected watch.
 * On resume, the WebView posts the device's identity codes to the dial URL. When the page's script
 * calls JSTest, storage permission is requested and the dial bin is downloaded into the cache
 * folder. A worker thread strips the bin's header and passes the result to the main-thread
 * handler, which shows a confirm dialog; confirming starts the push through DialPushHelper, and
 * its callbacks drive the dialog. JSTest writes mSize, mCount and imgUrl, and the handler reads
 * them later for the dialog.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.jieli;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

/**
 * 描述：杰理联网壁纸表盘。
 */

public class JieLiWallDialActivity extends CheckPermissionActivity implements View.OnClickListener {

    private ImageButton btn_left;
    private Button btn_edit, btn_next;
    private RelativeLayout rl_dial_edit;
    private WebView webview_push;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private Activity mActivity;
    private static final String TAG = "WallDialActivity_";
    private float mProgress = 0.0f;
    private VwDialogDial mVwDialogDial;
    /**
     * Built in initView as "0.00", so JSTest shows the file size in KB with two decimals.
     */
    private DecimalFormat decimalFormat;
    private String mEquType, mHVer, mSVer, mVendorCode;
    /**
     * Static and null until update_View runs with a connected device; isDialServer reads it to
     * decide which links stay inside the WebView.
     */
    private static String DIAL_PUSH_URL;
    /**
     * Written by JSTest on the JavaScript bridge thread and read later on the main thread when the
     * confirm dialog is built.
     */
    private String mSize, mCount, imgUrl;
    //post推送需要
    String postData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_dial_jiei);
        initView();

        //删除旧的表盘bin文件。
        deleteBin();
        // Sets up the push helper with the connected device only when there is a connected MAC and
        // Bluetooth is on; otherwise nothing is prepared here.
        if (Dev.isJL()) {
            String mac = L4M.GetConnectedMAC();
            if (!TextUtils.isEmpty(mac)) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter.isEnabled()) {
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
                    if (device != null) {
                        JLWatchPushHelper.getInstance().initJIELI(device);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dial list page is posted again each time the screen comes
        // back to the front.
        update_View(null,true);
        update_Dial();
    }

    @Override
    protected void onDestroy() {
        if (webview_push != null) {
            // An empty page is loaded and the view is detached from its parent before destroy(),
            // so the WebView is not destroyed while still attached and showing content.
            webview_push.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview_push.clearHistory();
            ((ViewGroup) webview_push.getParent()).removeView(webview_push);
            webview_push.destroy();
            webview_push = null;
        }
        // Clears the IO callback on the Bluetooth manager when leaving, as is also done before
        // opening the editor.
        BTManager.Me().SetOnIOCallback(0,null,null);
        reConnBle();
        super.onDestroy();
        unReceiver();
    }

    /*
    * 更新壁纸表盘
    * */
    private void update_Dial(){
        // Uses the wallpaper bitmap saved in preferences as the preview frame's background; if
        // none is saved, the frame keeps its layout background.
        Bitmap mBitmap = sharedPreferenceUtil.getDialImagePath();
        if (mBitmap != null){
            BitmapDrawable bd = new BitmapDrawable(mBitmap);
            rl_dial_edit.setBackground(bd);
        }
    }

    /**
     * The script argument is not read; work happens only when fisrt is true and a connected MAC is
     * reported.
     */
    private void update_View(final String script ,boolean fisrt) {
        if (fisrt) {
            if (L4M.GetConnectedMAC() != null) {

                mEquType = Dev.get_TypeCode();
                mHVer = Dev.get_HWVerCode();
                mSVer = Dev.get_SWVerCode();
                mVendorCode = Dev.get_VendorCode();
                DIAL_PUSH_URL = Constants.USER_DIAL_PUSH;
                String deviceTypeCode;
                if (!TextUtils.isEmpty(sharedPreferenceUtil.getPullWatchDimen())) {
                    deviceTypeCode = sharedPreferenceUtil.getPullWatchDimen();
                } else {
                    // The fixed spec code is sent when no watch dimension has been saved in
                    // preferences.
                    deviceTypeCode = "123456";
                }
                try {        //主动拉取地址post数据
                    // Each value is URL-encoded, so the form body is plain ASCII and getBytes()
                    // gives the same bytes whatever the platform charset.
                    postData = "OpName=" + URLEncoder.encode("TypeList", "UTF-8") +    //操作名称
                            "&devSCode=" + URLEncoder.encode(deviceTypeCode, "UTF-8") +   //设备规格码
                            "&Vendor=" + URLEncoder.encode(mVendorCode, "UTF-8") +//厂商码
                            "&devType=" + URLEncoder.encode(mEquType, "UTF-8") +   //设备型号编码
                            "&HVer=" + URLEncoder.encode(mHVer, "UTF-8") +    //硬件版本号
                            "&SVer=" + URLEncoder.encode(mSVer, "UTF-8");     //发布版本号

                    postData += DialUrlUtils.getAppend();
                    TJDLog.log("postData:" + postData);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // POSTs the form body to the dial push URL; the server's reply becomes the page
                // shown in the WebView.
                webview_push.postUrl(DIAL_PUSH_URL, postData.getBytes());
            }
        }

    }

    /**
     * Push callbacks may arrive off the UI thread, so each one posts its dialog work through
     * runOnUiThread. onJLRestoreWatchSystem shows the loading view, and the next progress report
     * dismisses it. A failure only cancels the dialog and shows no message, while success also
     * shows a toast.
     */
    private void startDialPush(final String url) {
        DialPushManager.pushType = 0;
        DialPushHelper.getInstance().startPush(url, new PushCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //失败
                        if (mVwDialogDial != null) {
                            mVwDialogDial.cancel();
                        }
                    }
                });

            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Vw_Toast.makeText(getResources().getString(R.string.strId_dial_success)).show();
                        if (mVwDialogDial != null) {
                            mVwDialogDial.cancel();
                        }
                    }
                });
            }

            @Override
            public void onProgress(final float porgress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (mVwDialogDial != null && mVwDialogDial.isShowing()) {
                            mVwDialogDial.setProgressWithJieLi(porgress);
                        }
                    }
                });
            }

            @Override
            public void onJLRestoreWatchSystem() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });
            }
        });
    }

    private void initView() {
        mActivity = this;
        initReceiver();
        sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
        decimalFormat = new DecimalFormat("0.00");
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        rl_dial_edit = (RelativeLayout) findViewById(R.id.rl_dial_edit);
        webview_push = (WebView) findViewById(R.id.webview_push);
        //推送webwiew
        WebSettings set = webview_push.getSettings();
        // JavaScript must be on for the page to call webAppInterface through the name "Android"
        // registered below.
        set.setJavaScriptEnabled(true);									 // 设置JavaScript是可用
        set.setSavePassword(false);										 // 设置不保存密码
        set.setUseWideViewPort(true); 									 //设置此属性， 可任意比例缩放
        set.setLoadWithOverviewMode(true);
        webview_push.setVerticalScrollBarEnabled(false);
        webview_push.addJavascriptInterface(new webAppInterface(), "Android");
        webview_push.clearCache(false);
        // Both shouldOverrideUrlLoading overloads return true, so the WebView never follows a link
        // on its own. openDialPage decides whether the link is loaded here or handed to another
        // app.
        webview_push.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                openDialPage(view, request.getUrl());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openDialPage(view, Uri.parse(url));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        int wigth = dip2px(100f);
        int height = dip2px(100f);
        // A stored size of zero or less falls back to 240, so a device with no saved size gets a
        // square frame.
        int deviceH = sharedPreferenceUtil.getDeviceHeight() > 0 ? sharedPreferenceUtil.getDeviceHeight() : 240;
        int deviceW = sharedPreferenceUtil.getDeviceWidth() > 0 ? sharedPreferenceUtil.getDeviceWidth() : 240;
        // The frame is dip2px(100f) wide, and its height is that width divided by the width/height
        // ratio. For example, a 240x280 device gives a ratio of about 0.857; if dip2px(100f) is
        // 300, the height is 300 / 0.857 = 350.
        float size = deviceW / (deviceH * 1.0f);
        TJDLog.log("宽高比:" + size);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_dial_edit.getLayoutParams();
        layoutParams.width = wigth;
        layoutParams.height = (int) (height / size);
        rl_dial_edit.setLayoutParams(layoutParams);
    }

    /**
     * Links on the dial hosts load inside the WebView. Any other link goes to an external
     * ACTION_VIEW handler, and when no app can open it, the exception is only printed.
     */
    private void openDialPage(WebView view, Uri uri) {
        if (isDialServer(uri)) {
            view.loadUrl(uri.toString());
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches only http or https links that have a host, comparing hosts without regard to case
     * against the hosts of the push URL and EXTRANET. While DIAL_PUSH_URL is still null,
     * String.valueOf turns it into "null", which has no host, so only EXTRANET can match.
     */
    private static boolean isDialServer(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        String[] bases = {String.valueOf(DIAL_PUSH_URL), String.valueOf(Constants.EXTRANET)};
        for (String base : bases) {
            if (host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    public class webAppInterface {

        /**
         * WebApp要调用的方法
         */
        @JavascriptInterface
        public void JSTest(final String url,String imgSrc, String fileSize, String fileDownloadNum) {
           // fileSize must be an integer byte count; multiplying by 0.0009766 (about 1/1024) gives
           // KB. For example, "2048" becomes about 2.0 and is shown as "2.00".
           float size = (float) (Integer.parseInt(fileSize) * 0.0009766);
            // The page passes relative paths, so both the bin URL and the preview image URL are
            // built by prefixing EXTRANET.
            final String urlStr = Constants.EXTRANET+url;
            imgUrl = Constants.EXTRANET+imgSrc;
            mSize = String.valueOf(decimalFormat.format(size));
            mCount =  fileDownloadNum;
            TJDLog.log("urlStr--->:"+urlStr+"--"+imgUrl+"--"+mSize+"--"+mCount);
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // The download starts only if storage permission is granted; a refusal leaves the page
            // as it is.
            TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
            permissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_dial));
            permissionInfo.setPermissionGroup("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            basePermissionService.setTjdPermissionInfo(permissionInfo);
            ActivityPermissionManager.requestPermission(basePermissionService, JieLiWallDialActivity.this, new PermissionCallback() {

                @Override
                public void onGetPermissionResult(boolean isGetPermission) {
                    if (isGetPermission) {
                        DownDialBin(urlStr);
                    }
                }

                @Override
                public void onDisagree() {
                }
            });
            }
            });
        }

        @JavascriptInterface
        public void JSParam(String curWallIndex, String width,String row ,String column ,String wallNumber ,String imgExt){
        }

    }
    /*
    * 下载表盘bin文件
    * */
    void DownDialBin(String binUrl){
        String urlStr = binUrl;
        // The file is named after the last path segment plus ".bin". For example,
        // ".../dial/abc123" becomes "abc123.bin", and a URL ending in "/" gives just ".bin".
        String fileName = urlStr.substring(urlStr.lastIndexOf("/")+1)+".bin";
        // Saves into the same folder that deleteBin removes, so every stored bin is wiped at the
        // next onCreate.
        OkHttpClientManager.downloadAsynJieLiWatchFile(binUrl, getTupPath(), fileName, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin文件下载失败----->:"+request);
                // Failures are only logged, and the user sees a toast only when the network is
                // unavailable.
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(final String response) {
                Log.w(TAG, "bin文件----->:"+response);
                /*jiel杰理壁纸表盘文件*/
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String cutResult = DialInfoUtils.cutJieLiWatchHeader(response);
                        TJDLog.log("杰理表盘裁剪完成:" + cutResult);
                        Message message = handler.obtainMessage();
                        message.what = 100;
                        message.obj = cutResult;
                        handler.sendMessage(message);
                    }
                }).start();
            }
        });
    }
    /**
     * The handler is built in a field initializer, so it is bound to the main thread's looper, and
     * the dialog work below runs there, unless the page has been left meanwhile.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==100 && !isDestroyed()){
                dismissLoading();
                final String isGE = (String) msg.obj;
                TJDLog.log("开始推送表盘");
                // Any earlier dialog is cancelled first so only one confirm dialog is open, filled
                // from the size, count and image URL that JSTest stored.
                if (mVwDialogDial != null) {
                    mVwDialogDial.cancel();
                }
                mVwDialogDial = new VwDialogDial(mActivity, getResources().getString(R.string.strId_dial_simple), mSize, mCount);
                mVwDialogDial.setImageUrl(imgUrl);
                mVwDialogDial.setOnOKClickListener(new VwDialogDial.OnOKClickListener() {
                    @Override
                    public void click() {
                        DialPushManager.pushType = 0;
                        startDialPush(isGE);
                    }
                });
                // Not cancelable, so the dialog closes only through its own buttons or the push
                // callbacks.
                mVwDialogDial.setCancelable(false);
                mVwDialogDial.show();
            }
        }
    };
    public String getTupPath() {
        // Returns the folder that receives downloaded bins, the same path deleteBin clears.
        return FileUtils.GetPath(3, "TjdTFit", null);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_edit:
                // Clears the IO callback before the wallpaper editor opens, as onDestroy also
                // does.
                BTManager.Me().SetOnIOCallback(0,null,null);
                intent.setClass(mActivity,JieliWallpaperEditActivity.class);
                startActivity(intent);
                break;
        }
    }

    /*
     * 注册蓝牙监听
     * */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String cmdNo, String dataHex) {

        }
    };
    private void initReceiver() {
        L4M.registerBTStReceiver(mActivity, DataReceiver);
    }
    private void unReceiver() {
        L4M.unregisterBTStReceiver(mActivity, DataReceiver);
    }
    public void isConnect() {
        /*
         * 如果弹出进度条，则取消进度条 删除缓存bin文件
         * */
        if (L4M.Get_Connect_flag() == 1) {
            if (mVwDialogDial != null) {
                if (mVwDialogDial.isShowing()) {
                    mVwDialogDial.customProgressBarDefault();
                    mVwDialogDial.dismiss();
                    deleteBin();
                }
            }
        } else if (L4M.Get_Connect_flag() != 2) {
            if (mVwDialogDial != null) {
                if (mVwDialogDial.isShowing()) {
                    mVwDialogDial.customProgressBarDefault();
                    mVwDialogDial.dismiss();
                    deleteBin();
                }
            }
        }
    }
    //删除bin文件夹
    private void deleteBin(){
        // Removes the whole download folder, not just one file, so any bin cached there is gone
        // before a new download.
        FileUtils.deleteDirectory(FileUtils.GetPath(3, "TjdTFit",null));
    }

    private void reConnBle(){
    }

}
