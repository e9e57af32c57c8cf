/*
 * Shows a watch-face page: a server list loaded by POST into a WebView, next to a local preview
 * built from saved wallpaper, time-position, icon and color preferences. Page script calls the
 * injected "Android" object's JSTest with a file path, a preview image path, a size and a count.
 * After storage permission is granted, the activity downloads that bin file into the TjdTFit
 * folder and opens a VwDialogDial. Pressing OK hands the downloaded path to DialPushManager, whose
 * callbacks drive the dialog's progress bar and result toasts. A BT state receiver, registered in
 * initView and removed in onDestroy, closes a showing dialog and deletes the download folder
 * whenever the connect flag is anything but 2.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.ImageView;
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

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class WallDialActivity extends CheckPermissionActivity implements View.OnClickListener{
    private static final String TAG  = "WallDialActivity_";
    private Button btn_next;
    private ImageButton btn_left;
    private Button btn_edit;
    private WebView webview_push;


    private VwDialogDial mVwDialogDial;
    private Activity mActivity;
    /**
     * imgUrl, mSize and mCount are written by JSTest and read later, when the download callback
     * builds the dialog, so they always hold the values of the latest JSTest call.
     */
    private String imgUrl;
    private String mSize;
    private String mCount;
    private RelativeLayout rl_dial_edit;
    private RelativeLayout rl_dial_time;
    private ImageView iv_time_one;
    private ImageView iv_time;
    private ImageView iv_time_two;

    /**
     * Static, so it is shared by every instance of this activity. It is assigned
     * Constants.USER_DIAL_PUSH only inside update_View's connected branch and read right after.
     */
    private static String DIAL_PUSH_URL;
    private String mVendorCode;
    private String mEquType;
    private String mHVer;
    private String mSVer;
    /**
     * Last push progress in percent, from 0 to 100 while progressOffset stays within total. It is
     * parsed in OnProgress and forwarded to the dialog while it is showing.
     */
    private float mProgress = 0;
    /**
     * Form body built by update_View; it stays null until the first update that runs with a
     * connected device.
     */
    String postData;
    private SharedPreferenceUtil sharedPreferenceUtil; //偏好类
    private DecimalFormat decimalFormat;//格式化小数
    private int timePosition = 0;//默认显示左上
    private int timeTop = 0; //默认顶部不显示
    private int timeBottom = 1; //默认底部显示日期
    private int  textColor = 0;//默认白色字体

    /**
     * initView creates sharedPreferenceUtil and the WebView settings that onResume's update_Dial
     * and update_View dereference, so it must stay ahead of the first resume. deleteBin then
     * empties the download folder, so every visit starts without bin files from an earlier one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_dial);
        initView();
        deleteBin();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reposts the form, so the list matches the device connected now. update_Dial
        // re-reads the preferences, so changes saved while the user was away appear on return.
        update_View(null, true);
        update_Dial();
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, its history is cleared, it is removed from its parent and
        // destroyed, and the field is nulled so later code sees it gone.
        if (webview_push != null) {
            webview_push.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview_push.clearHistory();

            ((ViewGroup) webview_push.getParent()).removeView(webview_push);
            webview_push.destroy();
            webview_push = null;
        }
        //清除回调监听
        BTManager.Me().SetOnIOCallback(0,null,null);
        super.onDestroy();
        // unReceiver runs after super.onDestroy and needs only mActivity and DataReceiver, both
        // still set at this point.
        unReceiver();
    }

    /**
     * Reads position, top item, bottom item and color from preferences into the fields first,
     * because selectTopDate works only from those fields. Then it applies the saved background
     * bitmap and places the time block.
     */
    private void update_Dial(){
        timePosition = sharedPreferenceUtil.getTimePosition();
        //顶部内容
        timeTop = sharedPreferenceUtil.getTimeContentTop();
        //底部内容
        timeBottom = sharedPreferenceUtil.getTimeContentBottom();
        //字体颜色
        textColor = sharedPreferenceUtil.getContentColor();
        //图标
        selectTopDate();
        //获取选择好的图片
        Bitmap dialImagePath = sharedPreferenceUtil.getDialImagePath();
        // When no bitmap is saved, rl_dial_edit keeps the background it already had, from the
        // layout or from an earlier resume.
        if (dialImagePath != null){
            BitmapDrawable drawable = new BitmapDrawable(dialImagePath);
            rl_dial_edit.setBackground(drawable);
        }
        // The same LayoutParams object is reused across resumes, so each branch clears the
        // opposite vertical rule with addRule(rule, 0). Without that, switching from top to bottom
        // would leave both ALIGN_PARENT_TOP and ALIGN_PARENT_BOTTOM set. Margins are in pixels,
        // and a position other than 0 or 1 keeps the previous rules and margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_dial_time.getLayoutParams();
        // Position 0 pins the time block to the top, with 15 px on every side.
        if (timePosition == 0){
            params.setMargins(15, 15, 15, 15);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else if (timePosition == 1){
            // Position 1 pins it to the bottom, with left 80, top 100, right 30 and bottom 8 px.
            params.setMargins(80, 100, 30, 8);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rl_dial_time.setLayoutParams(params);
    }
    /**
     * Does work only when dev is true and L4M.GetConnectedMAC() returns non-null; otherwise the
     * WebView keeps its current page. The type, hardware, software and vendor codes are read fresh
     * from Dev on every call.
     */
    private void update_View(String url, boolean dev){
        String devSCodes = "";
        if (dev && L4M.GetConnectedMAC() != null){
            mEquType = Dev.get_TypeCode();
            mHVer = Dev.get_HWVerCode();
            mSVer = Dev.get_SWVerCode();
            mVendorCode = Dev.get_VendorCode();

            DIAL_PUSH_URL = Constants.USER_DIAL_PUSH;
            // The saved watch dimension string becomes devSCode. An empty or null value falls back
            // to the fixed code "123456".
            if (!TextUtils.isEmpty(sharedPreferenceUtil.getPullWatchDimen())){
                devSCodes = sharedPreferenceUtil.getPullWatchDimen();
            }else {
                devSCodes = "123456";
            }
            try {
                // Each value is URL-encoded as UTF-8 to form an application/x-www-form-urlencoded
                // body; for example, a space in a version code becomes "+".
                postData = "OpName=" + URLEncoder.encode("TypeList", "UTF-8") +
                        "&devSCode=" + URLEncoder.encode(devSCodes, "UTF-8")+
                        "&Vendor=" + URLEncoder.encode(mVendorCode, "UTF-8") +
                        "&devType=" + URLEncoder.encode(mEquType, "UTF-8") +
                        "&HVer=" + URLEncoder.encode(mHVer, "UTF-8") +
                        "&SVer=" + URLEncoder.encode(mSVer, "UTF-8");

                // Whatever DialUrlUtils.getAppend() returns is appended as is, with no separator
                // or encoding added, directly after the SVer pair.
                postData+=DialUrlUtils.getAppend();
                TJDLog.log("postData:" + postData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // postUrl sends the body as a POST to DIAL_PUSH_URL. After URL encoding the body is
            // plain ASCII, so the default charset used by getBytes does not change it.
            webview_push.postUrl(DIAL_PUSH_URL,postData.getBytes());
        }
    }

    /**
     * mActivity is assigned first because initReceiver and the SharedPreferenceUtil constructor
     * both use it.
     */
    private void initView() {
        mActivity =  this;
        initReceiver();
        sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
        // "0.00" always keeps two decimals: 2.0000768 becomes "2.00" and 0.5 becomes "0.50".
        // DecimalFormat uses the default locale's symbols, so the separator may be a comma.
        decimalFormat = new DecimalFormat("0.00");
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        btn_left = findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        btn_edit = findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);

        //表盘
        iv_time_one = findViewById(R.id.iv_time_one);
        iv_time = findViewById(R.id.iv_time);
        iv_time_two = findViewById(R.id.iv_time_two);
        rl_dial_edit = findViewById(R.id.rl_dial_edit);
        rl_dial_time = findViewById(R.id.rl_dial_time);
        //WebView
        webview_push = findViewById(R.id.webview_push);

        WebSettings settings = webview_push.getSettings();
        // The page can only call the "Android" interface when JavaScript is enabled.
        settings.setJavaScriptEnabled(true);

        settings.setSavePassword(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview_push.setVerticalScrollBarEnabled(false);

        // Exposes webAppInterface to page script as window.Android; only methods marked
        // @JavascriptInterface, here JSTest, are reachable from the page.
        webview_push.addJavascriptInterface(new webAppInterface(), "Android");
        // false clears only the in-memory cache; cached files on disk are kept.
        webview_push.clearCache(false);
        // Every navigation the page triggers is loaded into this same WebView. Returning true
        // keeps the system from handing the URL to another app.
        webview_push.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // The preview keeps the watch's aspect: its width is fixed at dip2px(100) and its height
        // is scaled from the device's saved width and height.
        int ivWidth = dip2px(100);
        int ivHeight = dip2px(100);
        //获取bong2Can设备分辨率
        int bong2CanHeight = 240 ;
        // A saved height or width that is zero or negative falls back to 240, so the ratio below
        // never divides by zero.
        if (sharedPreferenceUtil.getDeviceHeight() > 0){
            bong2CanHeight  = sharedPreferenceUtil.getDeviceHeight();
        }
        int bong2CanWidth = 240;
        if (sharedPreferenceUtil.getDeviceWidth() > 0){
            bong2CanWidth = sharedPreferenceUtil.getDeviceWidth();
        }
        //获取bong2Can宽高比
        float apithCan = bong2CanWidth * 1.0f/bong2CanHeight;
        TJDLog.log("宽高比:"+apithCan);
        //保持原比例拉伸
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_dial_edit.getLayoutParams();
        params.width = ivWidth;
        params.height = (int) (ivHeight/apithCan);
        rl_dial_edit.setLayoutParams(params);
    }

    /**
     * A non-static inner class, so JSTest can write the activity's fields and call runOnUiThread.
     */
    public class webAppInterface
    {
        /**
         * Runs on the WebView's JavaScript thread, not the main thread, which is why the
         * permission and toast work is posted with runOnUiThread. Both paths are relative and get
         * Constants.EXTRANET prepended.
         */
        @JavascriptInterface
        public void JSTest(String urlString,String imgUrlStr, String size, String count)
        {
            // size must be an integer string, or Integer.parseInt throws NumberFormatException.
            // For example, "2048" gives 2048 × 0.0009766 = 2.0000768, which is formatted as
            // "2.00".
            float Mbsize = (float) (Integer.parseInt(size)*0.0009766);
            final String urlStr = Constants.EXTRANET+urlString;
            imgUrl = Constants.EXTRANET+imgUrlStr;
            mSize = String.valueOf(decimalFormat.format(Mbsize));
            mCount = count;
            Log.w(TAG+"","urlStr--->:"+ urlStr+"--"+imgUrl+"--"+mSize+"--"+mCount);

            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Only connect flag 2 goes on to the permission request and download. Any other value
            // shows the strId_not_conn toast and nothing is fetched.
            if (L4M.Get_Connect_flag() == 2){
                TJDPermissionInfo info = createPermissionStencilInfo();
                info.setMessage(getResources().getString(R.string.storage_permision_for_dial));
                info.setPermissionGroup(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE);
                // The prompt text and the two storage permissions are set on basePermissionService
                // before the request, because that object is what ActivityPermissionManager
                // receives.
                basePermissionService.setTjdPermissionInfo(info);

                ActivityPermissionManager.requestPermission(basePermissionService,
                        WallDialActivity.this,
                        new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean result) {
                                // A denied result or onDisagree does nothing, so no download
                                // starts and no dialog appears.
                                if (result){
                                    /** 下载bin文件 */
                                    DownDialBin(urlStr);
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
            }else {
                Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
            }
            }
            });

        }
    }

    /**
     * The file name is the text after the last "/"; with no slash, lastIndexOf gives -1 and the
     * whole string is used. The name is checked before downloading so the file can only land
     * directly inside the download folder.
     */
    void DownDialBin(final String str){
        String name = str.substring(str.lastIndexOf("/") + 1);
        String tupPath = getTupPath();
        if (!isInsideFolder(tupPath, name)) {
            TJDLog.log("bin文件名无效----->:" + name);
            return;
        }
        // The download runs asynchronously. On error a toast appears only when NetworkUtil reports
        // no network; any other failure is only logged.
        OkHttpClientManager.downloadAsynBin(str, tupPath, name, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                TJDLog.log("bin文件下载失败----->:" + request);
                /** 网络问题 给予提示 */
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    Toast.makeText(mActivity, getResources().getString(R.string.strId_net_work), Toast.LENGTH_SHORT).show();
                }
            }

            // Each successful download creates a new dialog filled with the latest mSize, mCount
            // and imgUrl. The response string is passed on as the push file path once OK is
            // pressed.
            @Override
            public void onResponse(final String response) {
                Log.w(TAG, "bin文件----->:" + response);
                //showdialog
                mVwDialogDial = new VwDialogDial(mActivity,getResources().getString(R.string.strId_dial_simple),mSize,mCount);
                mVwDialogDial.setImageUrl(imgUrl);
                mVwDialogDial.setOnOKClickListener(new VwDialogDial.OnOKClickListener() {
                    @Override
                    public void click() {
                        // pushType is a static on DialPushManager, set to 0 just before the push
                        // starts so it is in place when the push reads it.
                        DialPushManager.pushType = 0;
                        BrltDialPush(response);
                    }
                });
                // The dialog can't be closed with Back; it closes through the StartNo callback or
                // through isConnect.
                mVwDialogDial.setCancelable(false);
                mVwDialogDial.show();
            }

        });
    }

    /**
     * Canonical forms resolve ".", ".." and symlinks, then the target's parent must equal the
     * folder itself. "dial.bin" gives true. "../dial.bin" resolves into the folder's parent and
     * "sub/dial.bin" into a subfolder, so both give false. An empty name or an IOException gives
     * false, and a null folder becomes "", which resolves against the working directory.
     */
    private static boolean isInsideFolder(String folder, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            File base = new File(folder == null ? "" : folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    void BrltDialPush(final String dialPath) {

        // A new DialPushManager is created for each push. Its listener maps each outcome to the
        // dialog or to a toast.
        new DialPushManager(mActivity).startDialPush(dialPath, new DialPushManager.OnDialPushListener() {
            @Override
            public void OnErr(String type, String err) {
                // Only errors whose type is "Connect" give feedback. Within those, "ConnectLater"
                // and unknown codes stay silent.
                if (type.equals("Connect")) {
                    switch (err) {
                        case "AreSynchronized":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                            break;
                        case "ConnectLater":
                            break;
                        case "WrongConnection":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void OnStart(String msg) {
                // "StartCan" only logs. "StartNo" posts a toast and dismisses the dialog on the UI
                // thread; any other message is ignored.
                if (msg.equals("StartCan")){
                    Log.w(TAG, "DialPush Can--->");
                }else if (msg.equals("StartNo")){
                    /* 当前没有表盘推送 */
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
            public void OnProgress(int total, int progressOffset) {
                // total 200 and offset 50 give 25.0. The comma is replaced because
                // Float.parseFloat accepts only a dot as the decimal separator.
                float tupb = Float.parseFloat(progressOffset * 1.0f / total * 100 + "");
                String format = String.format(Locale.getDefault(), "%s", tupb);
                String replace = format.replace(",", ".");
                mProgress = Float.parseFloat(replace);
                /** bin文件PUSH的进度值 */
                if (mVwDialogDial != null){
                    if(mVwDialogDial.isShowing()) mVwDialogDial.setProgress(mProgress);
                }
            }

            @Override
            public void OnFail(String msg) {
                // A failure only toasts; the dialog and its progress bar are left as they are.
                Log.w(TAG, "DialPushFail--->");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Vw_Toast.makeText(getResources().getString(R.string.push_failure)).show();
                    }
                });

            }

            @Override
            public void OnSucc(String msg) {
                // Success likewise only posts a toast on the UI thread, without closing the
                // dialog.
                Log.w(TAG, "DialPushSuccess--->");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Vw_Toast.makeText(getResources().getString(R.string.push_success)).show();
                    }
                });

            }
        });

    }

    /**
     * 获取下载路径
     */
    public String getTupPath(){
        // Same folder name and GetPath arguments as deleteBin, so deleteBin removes exactly what
        // DownDialBin downloads here.
        String tupPath = "TjdTFit";
        return FileUtils.GetPath(3, tupPath, null);
    }


    @Override
    public void onClick(View v) {
        // btn_left closes the activity. btn_edit clears the BT IO callback before opening
        // WallpaperEditActivity; ids without a case do nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_edit:
                //清除回调监听
                BTManager.Me().SetOnIOCallback(0,null,null);
                intent.setClass(mActivity, WallpaperEditActivity.class);
                startActivity(intent);
                break;
        }
    }


    /*选择顶部图标*/
    private void selectTopDate(){
        // textColor 0 to 8 picks one icon set by drawable suffix: white, black, yellow, orange,
        // pink, purple, blue, cyanblue, green. Within a set, timeTop drives iv_time_one and
        // timeBottom drives iv_time_two: 0 hides the view, and 1 to 4 show date, sleep, hrt or
        // step. For example, color 2, top 3 and bottom 0 show hrt_yellow on top, hide the bottom
        // view and set time_yellow in the center.
        if (textColor == 0){
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_white);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_white);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_white);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_white);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_white);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_white);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_white);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_white);
            }
            // The center time icon is always set in the chosen color; its visibility is never
            // changed here.
            iv_time.setImageResource(R.drawable.icon_dial_time_white);
        }else if (textColor == 1){
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_black);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_black);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_black);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_black);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_black);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_black);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_black);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_black);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_black);
        }else if (textColor == 2){
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_yellow);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_yellow);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_yellow);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_yellow);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_yellow);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_yellow);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_yellow);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_yellow);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_yellow);
        }else if (textColor == 3){
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_orange);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_orange);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_orange);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_orange);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_orange);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_orange);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_orange);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_orange);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_orange);
        }else if (textColor == 4){
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_pink);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_pink);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_pink);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_pink);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_pink);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_pink);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_pink);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_pink);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_pink);
        }else if (textColor == 5){
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_purple);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_purple);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_purple);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_purple);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_purple);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_purple);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_purple);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_purple);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_purple);
        }else if (textColor == 6){
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_blue);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_blue);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_blue);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_blue);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_blue);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_blue);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_blue);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_blue);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_blue);
        }else if (textColor == 7){
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_cyanblue);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_cyanblue);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_cyanblue);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_cyanblue);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_cyanblue);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_cyanblue);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_cyanblue);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_cyanblue);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_cyanblue);
        }else if (textColor == 8){
            // Color 8 is the last set. A color outside 0 to 8, or a top or bottom value outside 0
            // to 4, leaves the affected views exactly as they were.
            if (timeTop == 0){
                iv_time_one.setVisibility(View.GONE);
            }else if (timeTop == 1){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_green);
            }else if (timeTop == 2){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_green);
            }else if (timeTop == 3){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_green);
            }else if (timeTop == 4){
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_green);
            }

            if (timeBottom == 0){
                iv_time_two.setVisibility(View.GONE);
            }else if (timeBottom == 1){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_green);
            }else if (timeBottom == 2){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_green);
            }else if (timeBottom == 3){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_green);
            }else if (timeBottom == 4){
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_green);
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_green);
        }
    }

    // 连接状态变化时检查表盘推送对话框
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        // The field initializer runs when the activity is constructed, before onCreate, so
        // initReceiver registers a non-null receiver. Events with a null second argument are
        // ignored; every other event rechecks the connection.
        @Override
        public void OnRec(String s, String s1) {
            if (s1 == null){
                return;
            }
            isConnect();
        }
    };
    private void initReceiver() {
        //ble连接接收
        L4M.registerBTStReceiver(mActivity, DataReceiver);
    }

    /**
     * Paired with initReceiver: one register in initView and one unregister in onDestroy for each
     * instance.
     */
    private void unReceiver()
    {
        L4M.unregisterBTStReceiver(mActivity, DataReceiver);
    }

    public void  isConnect(){
        // Only flag 2 leaves the dialog alone. Flag 1 and every other value take identical steps,
        // and only when a dialog is showing.
        if (L4M.Get_Connect_flag() == 1){
            /**表盘 显示*/
            if(mVwDialogDial != null){
                if(mVwDialogDial.isShowing()){
                    // The progress bar is reset, the dialog closed and the download folder
                    // deleted, so a new push needs a new download.
                    mVwDialogDial.customProgressBarDefault();
                    mVwDialogDial.dismiss();
                    deleteBin();
                }
            }
        }else if(L4M.Get_Connect_flag() == 2){
        }else {
            /**表盘 显示*/
            if(mVwDialogDial != null){
                if(mVwDialogDial.isShowing()){
                    mVwDialogDial.customProgressBarDefault();
                    mVwDialogDial.dismiss();
                    deleteBin();
                }
            }
        }
    }

    private void deleteBin(){
        // Deletes the whole folder, which is the same path getTupPath gives DownDialBin. It runs
        // at creation and when isConnect closes a showing dialog.
        String path = FileUtils.GetPath(3, "TjdTFit", null);
        FileUtils.deleteDirectory(path);
    }
}
