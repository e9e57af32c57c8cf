/*
 * Lets the user edit a custom watch-face wallpaper on a connected band: where the time block sits,
 * what the top and bottom slots show, the text colour, and the background image. onCreate runs
 * initView (binds views, registers the Bluetooth-state receiver, sizes the preview to the device
 * aspect ratio), then update_View(null, true) loads the saved choices and draws them through
 * selectPosition and selectTopDate. Every later change goes the same way: it updates a field,
 * saves it to SharedPreferenceUtil and sends it to the device through DialInfoSet. A picked image
 * arrives in onGetResultBitmap and is turned into RGB565 bytes. The confirm dialog then pushes
 * those bytes through WallpaperPushManager, whose callbacks drive the progress display and, on
 * success, store the image and clear the default-background flag.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.BaseDialPushActivity;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.VwDialogTime;
import com.evdeno.tjdmainS2.views.VwDialogTimePush;
import com.evdeno.tjdmainS2.views.VwDialogWallpaper;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltWallPaperSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.WallpaperPushManager;

import java.text.DecimalFormat;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Shared state: timePosition, timeTop, timeBottom and textColor are kept equal to their saved
 * preference values, and bytes plus mOnSuccess link the confirm dialog to the push callbacks.
 */
public class WallpaperEditActivity extends BaseDialPushActivity implements
        View.OnClickListener {

    /**
     * Tag used only by the Log.w calls in the push callbacks.
     */
    private static final String TAG = "WallpaperEditActivity";

    /**
     * Set to this as the first step of initView, because initReceiver and the SharedPreferenceUtil
     * constructor both use it right after.
     */
    private Activity mActivity;

    /**
     * Refreshed from the connected device name each time update_View(String, boolean) gets past
     * its connection check.
     */
    private String mDeviceName;

    public static String imageName;
    private String path;
    private DecimalFormat decimalFormat;
    private ImageButton btn_left;
    private Button btn_right;
    private Button btn_select;
    private Button btn_default;
    /**
     * Bound to rg_content; the colour buttons get their own click listeners, so the selected
     * colour is handled in onClick, not through this group.
     */
    private RadioGroup radioGroup;

    /**
     * Colour buttons: the number in rbtn_pushN equals the textColor code N (0 white, 1 black, 2
     * yellow, 3 orange, 4 pink), and selectTopDate checks the button that matches the current
     * textColor.
     */
    private RadioButton rbtn_push0;
    private RadioButton rbtn_push1;
    private RadioButton rbtn_push2;
    private RadioButton rbtn_push3;
    private RadioButton rbtn_push4;

    /**
     * Second row of colour buttons, codes 5 purple, 6 blue, 7 cyan, 8 green, following the same
     * N-to-textColor rule.
     */
    private RadioButton rbtn_push5;
    private RadioButton rbtn_push6;
    private RadioButton rbtn_push7;
    private RadioButton rbtn_push8;

    /**
     * Row that opens the position dialog; tv_time_position shows the chosen side as text.
     */
    private RelativeLayout rl_time_position;
    private TextView tv_time_position;
    /**
     * Rows for the top and bottom content slots; onCreate hides both for some device type codes.
     */
    private RelativeLayout rl_time_above;
    private TextView tv_time_above;
    private RelativeLayout rl_time_below;
    private TextView tv_time_below;
    /**
     * Icon for the top slot; selectTopDate sets its image and visibility from timeTop and
     * textColor.
     */
    private ImageView iv_time_one;
    /**
     * Icon for the time itself; it is always set to the current colour and never hidden.
     */
    private ImageView iv_time;
    /**
     * Icon for the bottom slot, driven by timeBottom the same way iv_time_one is driven by
     * timeTop.
     */
    private ImageView iv_time_two;
    /**
     * Preview area whose background shows the wallpaper; initView sets its size from the device
     * aspect ratio.
     */
    private RelativeLayout rl_dial_edit;
    /**
     * Block holding the time and slot icons; selectPosition moves it to the top or bottom of
     * rl_dial_edit.
     */
    private RelativeLayout rl_dial_time;


    /**
     * Push progress as a percentage from 0 to 100, written by OnProgress and reset to 0 after a
     * successful push.
     */
    private float mProgress = 0;
    /**
     * Created in initView, so any method that reads saved settings must run after it.
     */
    private SharedPreferenceUtil sharedPreferenceUtil;
    //位置
    private int timePosition = 0;
    //上下内容
    private int timeTop = 0;
    /**
     * Slot content codes: 0 off, 1 date, 2 sleep, 3 heart rate, 4 steps. The defaults (top off,
     * bottom date) match what DialInfoDefaultSet sends.
     */
    private int timeBottom = 1;
    //颜色
    private int textColor = 0;
    /**
     * The most recent confirm dialog; DialogPush replaces it on each call, and the push callbacks
     * and update_View() act only on this instance.
     */
    private VwDialogWallpaper mVwDialogWallpaper;
    /**
     * True from the moment the user confirms a push until OnSucc handles it. Progress updates and
     * success handling are ignored while it is false.
     */
    private boolean mOnSuccess = false;
    /**
     * onDestroy clears any callbacks and messages still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * RGB565 pixel data of the last picked image. It stays null until onGetResultBitmap runs, and
     * the dialog's OK button pushes only when it is set.
     */
    private byte[] bytes = null;

    // 蓝牙状态变化时刷新界面
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String InfType, String strData) {
            // A null payload is ignored. Any other state change goes to the no-argument
            // update_View, which only closes the push dialog when the link is not in state 2, not
            // to the settings-loading overload.
            if (strData == null) {
                return;
            }
            WallpaperEditActivity.this.update_View();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because initView looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_edit);
        initView();
        // The device type code decides the layout. Codes beginning with 5031, 5331 or 543139 hide
        // both content rows and show only the top icon.
        String mEquTypes = Dev.get_TypeCode();
        TJDLog.log("mEquTypes==>"+mEquTypes);
        if (mEquTypes.startsWith("5031") || mEquTypes.startsWith("5331") || mEquTypes.startsWith("543139")) {
            rl_time_above.setVisibility(View.GONE);
            rl_time_below.setVisibility(View.GONE);
            iv_time_one.setVisibility(View.VISIBLE);
            iv_time_two.setVisibility(View.GONE);
        } else {
            rl_time_above.setVisibility(View.VISIBLE);
            rl_time_below.setVisibility(View.VISIBLE);
        }
        // If connected, selectTopDate inside update_View then sets iv_time_one and iv_time_two
        // visibility again from the saved content codes, so those two choices above can be
        // overwritten. The two rows hidden above stay hidden.
        update_View(null, true);
    }

    @Override
    protected void onDestroy() {
        // Cleanup: drops the BTManager IO callback by passing 0 and nulls, unregisters the
        // receiver registered in initView, and removes anything left on handler.
        super.onDestroy();
        BTManager.Me().SetOnIOCallback( 0,  null, null);
        unReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Loads saved settings into the fields and draws them. s is not read. When force is false or
     * no MAC is connected it returns early, leaving the layout defaults and the field defaults (0,
     * 0, 1, 0) in place.
     */
    private void update_View(String s, boolean force) {

        if (!force) {
            return;
        } else if (L4M.GetConnectedMAC() == null) {
            return;
        }
        mDeviceName = L4M.GetConnecteddName();

        //选择位置
        timePosition=sharedPreferenceUtil.getTimePosition();
        //顶部和底部的内容
        timeTop=sharedPreferenceUtil.getTimeContentTop();
        timeBottom=sharedPreferenceUtil.getTimeContentBottom();
        //文字的颜色
        textColor=sharedPreferenceUtil.getContentColor();
        // Only positions 0 and 1 have a label; any other saved value leaves tv_time_position as it
        // was in the layout.
        if(timePosition==0){
            tv_time_position.setText(getResources().getString(R.string.strId_above));
        }else if(timePosition==1){
            tv_time_position.setText(getResources().getString(R.string.strId_below));
        }

        // A saved bitmap replaces the preview background; with none saved, the layout's own
        // background stays.
        Bitmap mBitmap=sharedPreferenceUtil.getDialImagePath();
        if (mBitmap != null) {
            // 将拿到的图片转为drawable
            BitmapDrawable bd = new BitmapDrawable(mBitmap);
            rl_dial_edit.setBackground(bd);
        }
        // Layout comes first, then the icons and colour. Both read the fields just loaded, so they
        // must run after the preference reads above.
        selectPosition();
        selectTopDate();
    }

    /**
     * Binds every view and listener, then sizes the preview so its height-to-width ratio follows
     * the watch screen. It must run before update_View because it creates sharedPreferenceUtil.
     */
    private void initView() {
        mActivity = this;
        // Runs after mActivity is set, since the receiver is registered against it.
        initReceiver();
        // Two-decimal pattern, for example 12.5 formats as 12.50.
        decimalFormat = new DecimalFormat("0.00");
        sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        btn_select = findViewById(R.id.btn_select);
        btn_default = findViewById(R.id.btn_default);
        radioGroup = findViewById(R.id.rg_content);
        //选择的位置
        rl_time_position = findViewById(R.id.rl_time_position);
        tv_time_position = findViewById(R.id.tv_time_position);
        rl_time_above = findViewById(R.id.rl_time_above);
        tv_time_above = findViewById(R.id.tv_time_above);
        rl_time_below = findViewById(R.id.rl_time_below);
        tv_time_below = findViewById(R.id.tv_time_below);
        iv_time_one = findViewById(R.id.iv_time_one);
        iv_time = findViewById(R.id.iv_time);
        iv_time_two = findViewById(R.id.iv_time_two);
        rl_dial_edit = findViewById(R.id.rl_dial_edit);
        rl_dial_time = findViewById(R.id.rl_dial_time);

        //选择位置
        rl_time_position.setOnClickListener(this);
        rl_time_position.setOnClickListener(this);
        //顶部的日期
        rl_time_above.setOnClickListener(this);
        //底部的日期
        rl_time_below.setOnClickListener(this);

        // Both top buttons are wired here; onClick makes btn_left and btn_right each just finish
        // the screen.
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        btn_default.setOnClickListener(this);

        //颜色
        rbtn_push0 = findViewById(R.id.rbtn_push0);
        rbtn_push1 = findViewById(R.id.rbtn_push1);
        rbtn_push2 = findViewById(R.id.rbtn_push2);
        rbtn_push3 = findViewById(R.id.rbtn_push3);
        rbtn_push4 = findViewById(R.id.rbtn_push4);

        rbtn_push5 = findViewById(R.id.rbtn_push5);
        rbtn_push6 = findViewById(R.id.rbtn_push6);
        rbtn_push7 = findViewById(R.id.rbtn_push7);
        rbtn_push8 = findViewById(R.id.rbtn_push8);
        //颜色
        rbtn_push0.setOnClickListener(this);
        rbtn_push1.setOnClickListener(this);
        rbtn_push2.setOnClickListener(this);
        rbtn_push3.setOnClickListener(this);
        rbtn_push4.setOnClickListener(this);

        rbtn_push5.setOnClickListener(this);
        rbtn_push6.setOnClickListener(this);
        rbtn_push7.setOnClickListener(this);
        rbtn_push8.setOnClickListener(this);

        // 设置宽高
       //分辨率
        if(sharedPreferenceUtil.getDeviceHeight()>0){
            // A saved height greater than 0 overrides the inherited PICTURE_HEIGHT; 0 or below
            // keeps the base-class value. The width check below follows the same rule.
            PICTURE_HEIGHT=sharedPreferenceUtil.getDeviceHeight();
        }
        if(sharedPreferenceUtil.getDeviceWidth()>0){
            PICTURE_WIDTH=sharedPreferenceUtil.getDeviceWidth();
        }
        TJDLog.log( "PICTURE_WIDTH:" + PICTURE_WIDTH);
        TJDLog.log( "PICTURE_HEIGHT:" + PICTURE_HEIGHT);
        //设置的宽高
        int mEditWidget = dip2px(160);
        int mEditHeight = dip2px(160);

        // A fallback of 240 is used when no size is saved, so a fresh install gets a ratio of 1
        // and a square preview.
        int mHeight= 240;
        if(sharedPreferenceUtil.getDeviceHeight()>0){
            mHeight=sharedPreferenceUtil.getDeviceHeight();
        }

        int mWidth= 240;
        if(sharedPreferenceUtil.getDeviceWidth()>0){
            mWidth=sharedPreferenceUtil.getDeviceWidth();
        }

        // The 1f forces float division. With ints, 240 / 280 would give 0, and the height computed
        // below would then divide by zero.
        float whRatio = (mWidth * 1f / mHeight);
        TJDLog.log("宽高比:" + whRatio);
        RelativeLayout.LayoutParams editLayoutParams = (RelativeLayout.LayoutParams) rl_dial_edit.getLayoutParams();
        editLayoutParams.width = mEditWidget;
        // Height is width divided by the ratio. Example: for a 240x280 screen the ratio is about
        // 0.857, so if dip2px(160) returns 480 the preview becomes 480 by 560 pixels.
        editLayoutParams.height = (int) (mEditHeight / whRatio);
        rl_dial_edit.setLayoutParams(editLayoutParams);
    }

    /**
     * Routes every click to its handler. Each colour case follows one order: set textColor,
     * redraw, save, then send.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_default:
                DialInfoDefaultSet();
                break;
            // Picking an image is allowed only when Get_Connect_flag() is 2. It first asks for
            // both external-storage permissions and opens the album only if they are granted.
            case R.id.btn_select:
                // 选择本地图片
                if (L4M.Get_Connect_flag() == 2) {//连接成功
                    //判断权限
                    TJDPermissionInfo permissionInfo=createPermissionStencilInfo();
                    // The permission prompt's message and group are set on the shared
                    // basePermissionService before the request reads them.
                    permissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_wall));
                    permissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    basePermissionService.setTjdPermissionInfo(permissionInfo);
                    ActivityPermissionManager.requestPermission(this.basePermissionService, WallpaperEditActivity.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean result) {
                            if (result) {
                                selectPictureFromAlbum();
                            }
                        }

                        // Refusal does nothing, so the user stays on the screen with no album
                        // opened.
                        @Override
                        public void onDisagree() {
                            //存储权限--不能进行操作
                        }
                    });
                } else {
                    // Any connection state other than 2 shows the not-connected toast.
                    Vw_Toast.makeText(mActivity.getResources().getString(R.string.strId_not_conn)).show();
                }
                break;
            // btn_right also just finishes; it does not send or save anything here.
            case R.id.btn_right:
                finish();
                break;
            // Position, top and bottom each open a dialog, whose OK callback saves and sends the
            // choice.
            case R.id.rl_time_position:
                //选择位置
                timePosition();
                break;
            case R.id.rl_time_above:
                //顶部时间日期
                timeTop();
                break;
            case R.id.rl_time_below:
                //底部的时间日期
                timeBelow();
                break;
            case R.id.rbtn_push0:
                //颜色白
                textColor = 0;
                // The redraw runs before the save and send, so the preview shows the colour even
                // if the send fails. DialInfoSet only logs the reply.
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push1:
                //颜色黑
                textColor = 1;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push2:
                //颜色黄
                textColor = 2;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push3:
                //颜色橙
                textColor = 3;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push4:
                //颜色粉
                textColor = 4;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push5:
                //颜色紫
                textColor = 5;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push6:
                //颜色蓝
                textColor = 6;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push7:
                //颜色青
                textColor = 7;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push8:
                //颜色绿
                textColor = 8;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
        }
    }

    /**
     * 设置属性
     */
    private void DialInfoSet() {
        // Sends the current fields to the device with DialSelect 0 and DefaultBg 1. The returned
        // string is only logged, so a failed send does not undo the fields or the saved
        // preferences.
        BracltWallPaperSet.WallPaperSetData settingdata = new BracltWallPaperSet.WallPaperSetData();
        settingdata.timePosition = timePosition;
        settingdata.timeTop = timeTop;
        settingdata.timeBottom = timeBottom;
        settingdata.ContentColor = textColor;
        settingdata.DialSelect = 0;
        settingdata.DefaultBg = 1;
        String inTempStr = L4Command.DialInfoSet(settingdata);
        // Clears any result listener that DialInfoGet installed, so a later reply no longer
        // reaches that listener.
        L4M.SetResultListener(null);
        TJDLog.log("DialInfoSet--->" + inTempStr);

    }

    /**
     * 自定义图片设置属性
     */
    private void SelectDialInfoSet() {
        // Sends the same fields as DialInfoSet. Only when the immediate reply is "OK" does it
        // install the listener in DialInfoGet, which opens the push dialog when the matching
        // result comes back.
        BracltWallPaperSet.WallPaperSetData settingdata = new BracltWallPaperSet.WallPaperSetData();
        settingdata.timePosition = timePosition;
        settingdata.timeTop = timeTop;
        settingdata.timeBottom = timeBottom;
        settingdata.ContentColor = textColor;
        settingdata.DialSelect = 0;
        settingdata.DefaultBg = 1;
        String inTempStr = L4Command.DialInfoSet(settingdata);
        // Any other reply, such as a busy or error string, leaves the listener as it was.
        if (inTempStr.equals("OK")) {
            DialInfoGet();
        }
    }

    /**
     * 默认的数据
     */
    private void DialInfoDefaultSet() {
        // Sends fixed factory values with DefaultBg 0. Only on an immediate "OK" does it reset the
        // preview, fields and preferences to match. On any other reply the screen and saved values
        // stay unchanged.
        BracltWallPaperSet.WallPaperSetData settingdata = new BracltWallPaperSet.WallPaperSetData();
        settingdata.timePosition = 0;
        settingdata.timeTop = 0;
        settingdata.timeBottom = 1;
        settingdata.ContentColor = 0;
        settingdata.DialSelect = 0;
        settingdata.DefaultBg = 0;
        String inTempStr = L4Command.DialInfoSet(settingdata);
        L4M.SetResultListener(null);
        TJDLog.log("DialInfoDefaultSet--->" + inTempStr);
        if (inTempStr.equals("OK")) {
            //白色
            rbtn_push0.setChecked(true);
            // Repeats by hand what selectPosition does for position 0, with the same margins and
            // rules, so both places must change together.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_dial_time.getLayoutParams();
            layoutParams.setMargins(100, 15, 10, 200);
            // A rule value of 0 clears ALIGN_PARENT_BOTTOM before ALIGN_PARENT_TOP is added. The
            // params object is reused, and without this a bottom rule left from position 1 would
            // stay in place.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rl_dial_time.setLayoutParams(layoutParams);
            rl_dial_edit.setBackgroundResource(R.drawable.icon_dial_push_wall_one);
            iv_time_one.setVisibility(View.GONE);
            iv_time_two.setVisibility(View.VISIBLE);
            iv_time.setImageResource(R.drawable.icon_dial_time_white);
            iv_time_two.setImageResource(R.drawable.icon_dial_date_white);
            // Marks the background as the built-in one; OnSucc sets this back to false after a
            // custom image is pushed.
            sharedPreferenceUtil.setDialDefaultBackGround(true);
            // Fields and preferences are reset to the same values that were sent, so a later
            // update_View redraws this default state.
            timePosition = 0;
            timeTop = 0;
            timeBottom = 1;
            textColor = 0;
            sharedPreferenceUtil.setTimePosition(0);
            sharedPreferenceUtil.setTimeContentTop(0);
            sharedPreferenceUtil.setTimeContentBottom(1);
            sharedPreferenceUtil.setContentColor(0);
            //位置-- 顶部Top
            tv_time_position.setText(getResources().getString(R.string.strId_above));
            //顶部--- 关闭
            tv_time_above.setText(getResources().getString(R.string.strId_close));
            //底部-- 日期
            tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
        }
    }

    /**
     * 是否设置成功
     */
    private void DialInfoGet() {
        // Installs a result listener that opens the push dialog only for a "SetDialInfo" result
        // equal to "OK", and only while the activity is not finishing. The listener stays until
        // another SetResultListener call replaces it.
        L4M.SetResultListener(new L4M.BTResultListenr() {
            @Override
            public void On_Result(final String tTypeInfo, final String TempStr, Object stObj) {
                TJDLog.log("tTypeInfo = " + tTypeInfo + " , inTempStr:" + TempStr);
                // The result may arrive off the main thread, so the check and the dialog are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tTypeInfo.equals("SetDialInfo")) {
                            if (TempStr.equals("OK")) {
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    //加载dialog
                                    DialogPush();
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * 时间日期的需求
     */
    private void timePosition() {
        // The dialog opens with the current position preselected. On OK the field, label,
        // preference and layout are updated before the setting is sent.
        VwDialogTimePush mVwDialogTimePush = new VwDialogTimePush(mActivity,timePosition);
        mVwDialogTimePush.setOnOKClickListener(new VwDialogTimePush.OnOKClickListener() {
            @Override
            public void click(int position, String data) {
                //位置
                timePosition=position;
                tv_time_position.setText(data);
                sharedPreferenceUtil.setTimePosition(position);
                selectPosition();
                DialInfoSet();
            }
        });
        mVwDialogTimePush.show();
    }

    /**
     * 顶部的时间日期的需求
     */
    private void timeTop() {
        String title=getResources().getString(R.string.strId_time_top_content);
        // Top-slot content dialog, preselected with timeTop. The callback's type is stored as the
        // new content code.
        VwDialogTime mVwDialogTime = new VwDialogTime(mActivity,title,timeTop);
        mVwDialogTime.setOnOKClickListener(new VwDialogTime.OnOKClickListener() {
            @Override
            public void click(int type, String data) {
                // For codes 0 to 4, selectTopDate below writes its own label over this text, so
                // the dialog's text stays only for codes outside that range.
                tv_time_above.setText(data);
                timeTop=type;
                sharedPreferenceUtil.setTimeContentTop(timeTop);
                DialInfoSet();
                selectTopDate();
            }
        });
        mVwDialogTime.show();
    }
    /**
     * 底部的时间日期的需求
     */
    private void timeBelow() {
        String title=getResources().getString(R.string.strId_time_bottom_content);
        // Bottom-slot dialog, built like the top one but reading and writing timeBottom.
        VwDialogTime mVwDialogTime = new VwDialogTime(mActivity,title,timeBottom);
        mVwDialogTime.setOnOKClickListener(new VwDialogTime.OnOKClickListener() {
            @Override
            public void click(int type, String data) {
                tv_time_below.setText(data);
                timeBottom=type;
                sharedPreferenceUtil.setTimeContentBottom(timeBottom);
                DialInfoSet();
                selectTopDate();
            }
        });
        mVwDialogTime.show();
    }

    /**
     * Moves the time block using raw pixel margins. Position 0 pins it to the top (top margin 15,
     * bottom 200), and 1 pins it to the bottom (top 210, bottom 5). Any other value reapplies the
     * params unchanged.
     */
    private void selectPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_dial_time.getLayoutParams();
        if (timePosition == 0) {
            layoutParams.setMargins(100,15,10,200);
            // Clearing the opposite rule is needed because the params are reused: having both top
            // and bottom rules would stretch the block over the whole preview.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        } else if (timePosition == 1) {
            layoutParams.setMargins(100, 210, 10, 5);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rl_dial_time.setLayoutParams(layoutParams);
    }

    /**
     * Redraws the icons and labels for the current colour and slot contents. There is one branch
     * per colour from 0 to 8, and each branch checks the matching radio button and picks the
     * drawables with that colour's suffix. A colour outside 0 to 8 changes nothing, and a content
     * code outside 0 to 4 leaves that slot untouched.
     */
    private void selectTopDate() {
        if (textColor == 0) {
            rbtn_push0.setChecked(true);
            // Content code 0 hides the top icon and labels it as off. Codes 1 to 4 show the icon
            // with date, sleep, heart-rate or step drawables.
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_white);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_white);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_white);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_white);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            // The bottom slot follows the same 0 to 4 mapping, using iv_time_two and
            // tv_time_below.
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_white);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_white);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_white);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_white);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            // The time icon is recoloured whatever the slot contents are.
            iv_time.setImageResource(R.drawable.icon_dial_time_white);

        } else if (textColor == 1) {
            rbtn_push1.setChecked(true);
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_black);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_black);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_black);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_black);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_black);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_black);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_black);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_black);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_black);


        } else if (textColor == 2) {
            rbtn_push2.setChecked(true);
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_yellow);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_yellow);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_yellow);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_yellow);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_yellow);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_yellow);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_yellow);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_yellow);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_yellow);


        } else if (textColor == 3) {
            rbtn_push3.setChecked(true);
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_orange);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_orange);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_orange);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_orange);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_orange);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_orange);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_orange);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_orange);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_orange);

        } else if (textColor == 4) {
            rbtn_push4.setChecked(true);
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_pink);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_pink);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_pink);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_pink);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_pink);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_pink);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_pink);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_pink);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_pink);

        } else if (textColor == 5) {
            rbtn_push5.setChecked(true);
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_purple);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_purple);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_purple);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_purple);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_purple);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_purple);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_purple);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_purple);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_purple);

        } else if (textColor == 6) {
            rbtn_push6.setChecked(true);
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_blue);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_blue);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_blue);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_blue);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_blue);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_blue);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_blue);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_blue);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_blue);

        } else if (textColor == 7) {
            rbtn_push7.setChecked(true);
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_cyanblue);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_cyanblue);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_cyanblue);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_cyanblue);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_cyanblue);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_cyanblue);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_cyanblue);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_cyanblue);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_cyanblue);


        } else if (textColor == 8) {
            rbtn_push8.setChecked(true);
            if (timeTop == 0) {
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_green);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_green);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_green);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_green);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_green);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_green);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_green);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_green);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_green);
        }
    }


    /**
     * 转为RGB565，每个像素两个字节，低字节在前
     */
    public byte[] getPicturePixels(Bitmap bitmap) {
        // Output size is 2 × width × height bytes; for example, a 240x240 image gives 115200
        // bytes.
        int picwidth = bitmap.getWidth();
        int picheight = bitmap.getHeight();
        int[] pix = new int[picwidth * picheight];
        // Reads ARGB ints row by row with the stride set to the width, so pixel (x, y) lands at
        // index y × width + x.
        bitmap.getPixels(pix, 0, picwidth, 0, 0, picwidth, picheight);
        byte[] result = new byte[pix.length * 2];
        // Alpha is dropped. Each channel keeps its top bits: 5 for red, 6 for green, 5 for blue.
        for (int i = 0; i < pix.length; i++) {
            int r = (pix[i] >> 16) & 0xFF;
            int g = (pix[i] >> 8) & 0xFF;
            int b = pix[i] & 0xFF;
            // Example: 0xFF8040 has r=255, g=128, b=64. 0xFF00 & 0xF800 = 0xF800, 0x400 & 0x7E0 =
            // 0x400, and 64 >> 3 = 0x08, so sum is 0xFC08.
            int sum = (r << 8 & 0xF800) | (g << 3 & 0x7E0) | (b >> 3);
            // Low byte first, so 0xFC08 is stored as 0x08 followed by 0xFC.
            result[2 * i] = (byte) (sum & 0xFF);
            result[2 * i + 1] = (byte) (sum >> 8 & 0xFF);
        }
        return result;
    }

    /**
     * Builds a new confirm dialog each time. OK starts the push of bytes, and cancel restores the
     * saved wallpaper preview.
     */
    private void DialogPush() {
        //加载Dialog
        mVwDialogWallpaper = new VwDialogWallpaper(mActivity);
        mVwDialogWallpaper.setOnOKClickListener(new VwDialogWallpaper.OnOKClickListener() {
            @Override
            public void click() {
                // With no converted image, OK does nothing and no push starts.
                if(bytes!=null){
                    //发送
                    mOnSuccess = true;
                    // OnSucc handles success only when the static pushType is 0, so it is set
                    // before the push begins.
                    WallpaperPushManager.pushType=0;
                    BrltWallpaperPush(bytes);
                }
            }

        });
        mVwDialogWallpaper.setOnCancelListener(new VwDialogWallpaper.OnCancelListener() {
            @Override
            public void onCancel() {
                //恢复已保存的图片
                Bitmap mBitmap=sharedPreferenceUtil.getDialImagePath();
                if (mBitmap != null) {
                    // 将拿到的图片转为drawable
                    BitmapDrawable bd = new BitmapDrawable(mBitmap);
                    rl_dial_edit.setBackground(bd);
                }
            }
        });
        mVwDialogWallpaper.setCancelable(false);//不能手动取消
        mVwDialogWallpaper.show();
    }

    /**
     * 开始推送
     */
    void BrltWallpaperPush(final byte[] pixel) {
        // A new manager is created for each push, and its listener reports errors, start,
        // progress, failure and success back into this screen.
        WallpaperPushManager pushManager = new WallpaperPushManager(mActivity);
        pushManager.startWallpaperPush(pixel, new WallpaperPushManager.OnWallpaperPushListener() {
            @Override
            public void OnErr(String cmd, String err_code) {
                // Only "Connect" errors are handled: "ConnectLater" is ignored, while
                // "WrongConnection" and "AreSynchronized" each show their own toast.
                if (cmd.equals("Connect")) {
                    switch (err_code) {
                        case "ConnectLater":
                            break;
                        case "WrongConnection":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                            break;
                        case "AreSynchronized":
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                            break;
                    }
                }
            }

            @Override
            public void OnStart(String classid) {
                // "StartCan" only logs. "StartNo" shows a toast and closes the confirm dialog on
                // the UI thread.
                if (classid.equals("StartCan")) {
                    Log.w(TAG, "WallpaperPush Can--->");
                } else if (classid.equals("StartNo")) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_no_wallpaper_push)).show();
                            if (mVwDialogWallpaper != null && mVwDialogWallpaper.isShowing()) {
                                mVwDialogWallpaper.dismiss();
                            }
                        }
                    });

                }
            }

            @Override
            public void OnProgress(int max, int per) {
                // Percentage from the block counts; for example, per 50 of max 200 gives 25.0.
                float mPushScale = per * 1.0f / max * 100.0f;
                // Any comma in the formatted text becomes a dot before parsing, because
                // Float.parseFloat accepts only a dot as the decimal separator.
                String result = String.format(Locale.getDefault(), "%s", mPushScale).replace(",", ".");
                mProgress = Float.parseFloat(result);
                TJDLog.log("mProgress--> " + mPushScale);
                // Progress is shown only during a push the user confirmed, and only on a dialog
                // that is still open.
                if (mOnSuccess) {
                    if (mVwDialogWallpaper != null && mVwDialogWallpaper.isShowing()) {
                        mVwDialogWallpaper.setProgress(mProgress);
                    }
                }
            }

            @Override
            public void OnFail(String classid) {
                Log.w(TAG, "WallpaperPushFail--->");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Vw_Toast.makeText(getResources().getString(R.string.push_failure)).show();
                        //推送失败
                        pushFailure();
                    }
                });

            }

            @Override
            public void OnSucc(String classid) {
                // Success is acted on once per confirmed push. mOnSuccess is cleared right after,
                // so repeated success callbacks are ignored.
                if(WallpaperPushManager.pushType==0){
                    if (mOnSuccess) {
                        Log.w(TAG, "WallpaperPushSuccess--->");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Vw_Toast.makeText(getResources().getString(R.string.push_success)).show();
                            }
                        });
                        // saveImagePath is inherited; it runs here, after a confirmed push, and
                        // the default-background flag is then cleared.
                        saveImagePath();
                        mOnSuccess = false;
                        sharedPreferenceUtil.setDialDefaultBackGround(false);
                        mProgress = 0;
                    }
                }
            }
        });
    }

    /**
     * Registered from initView and removed in unReceiver during onDestroy; the two calls must stay
     * paired on the same receiver object.
     */
    private void initReceiver() {
        L4M.registerBTStReceiver(mActivity, DataReceiver);
    }

    private void unReceiver() {
        L4M.unregisterBTStReceiver(mActivity, DataReceiver);
    }

    /**
     * Both branches do the same thing, so any connection flag other than 2 resets the dialog's
     * progress bar and closes it. A dialog that is not showing is left alone.
     */
    public void update_View() {
        if (L4M.Get_Connect_flag() == 1) {
            if (mVwDialogWallpaper != null && mVwDialogWallpaper.isShowing()) {
                mVwDialogWallpaper.customProgressBarDefault();
                mVwDialogWallpaper.dismiss();
            }
        } else if (L4M.Get_Connect_flag() != 2) {
            if (mVwDialogWallpaper != null && mVwDialogWallpaper.isShowing()) {
                mVwDialogWallpaper.customProgressBarDefault();
                mVwDialogWallpaper.dismiss();
            }
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    private void showPreviewImage(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TJDLog.log("显示预览图！！！");
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                rl_dial_edit.setBackground(bd);
            }
        });
    }

    /**
     * Posted to the UI thread; OnFail calls it from a Runnable that is already on that thread.
     */
    private void pushFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置默认的图片
                rl_dial_edit.setBackgroundResource(R.drawable.icon_dial_push_edit);
            }
        });
    }

    @Override
    protected void onGetResultBitmap(final Bitmap resultBitmap) {
        showPreviewImage(resultBitmap);
        bytes = getPicturePixels(resultBitmap);
        DialogPush();
    }
}
