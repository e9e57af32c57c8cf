/*
 * Lets the user lay out a wallpaper watch face on the connected device: where the time sits, what
 * shows above and below it, the text color, and a background photo. It also pushes that setup to
 * the device. update_View loads the saved choices from SharedPreferenceUtil into the fields
 * timePosition, timeTop, timeBottom and textColor. selectPosition and selectTopDate draw the
 * preview from those fields, and every later change is saved and sent with L4Command.DialInfoSet.
 * A picked photo arrives in onGetResultBitmap, which previews it, packs its pixels as RGB565 into
 * bytes and opens the push dialog. Confirming the dialog streams the bytes through
 * WallpaperPushManager; on success the photo is saved as Base64 PNG and becomes the stored
 * background. A Bluetooth status receiver, registered in initView and removed in onDestroy,
 * dismisses the push dialog whenever the connect flag is anything but 2.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.ruiyu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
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
import com.evdeno.tjdmainS2.views.Vw_CircleRectLayout;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltWallPaperSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.WallpaperPushManager;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * 圆形屏编辑壁纸表盘
 */

public class WallDialCircleEditActivity extends BaseDialPushActivity implements View.OnClickListener {
    /**
     * Tag for the Log.w calls made from the wallpaper push callbacks.
     */
    final static private String TAG = "WallDialCircleEditActivity";

    public static String imageName;
    /**
     * Last image handed to onGetResultBitmap; kept so that a successful push can show it and store
     * it as the saved background.
     */
    private Bitmap bitmap;
    private String path;
    /**
     * Push dialog, rebuilt on each DialogPush call; the push callbacks and isConnect reach it
     * through this field, so they check for null and isShowing first.
     */
    private VwDialogWallpaper mVwDialogWallpaper;
    private DecimalFormat decimalFormat;
    /**
     * Set to this as the first step of initView, because initReceiver and the SharedPreferenceUtil
     * constructor both use it.
     */
    private Activity mActivity;
    /**
     * Created in initView; update_View reads from it at once, so initView must run before
     * update_View.
     */
    private SharedPreferenceUtil sharedPreferenceUtil;
    private ImageButton btn_left;
    private Button btn_right;
    private Button btn_select;
    private Button btn_default;
    private ImageView iv_time_one, iv_time_two;
    private ImageView iv_time;

    /**
     * Push progress as a percentage, 0 to 100, computed in OnProgress and reset to 0 after a
     * successful push.
     */
    private float mProgress = 0;   //进度条默认显示进度
    private RadioGroup radioGroup;

    private RelativeLayout rl_time_position;  //时间显示位置
    private TextView tv_time_position;        //显示时间位置

    private RelativeLayout rl_time_above;     //上方内容
    private TextView tv_time_above;        //显示时间上方文字
    private RelativeLayout rl_time_below;     //下方内容
    private TextView tv_time_below;        //显示时间下方文字
    private Vw_CircleRectLayout rl_dial_edit;
    private RelativeLayout rl_dial_time;

    /**
     * One button per text color; the digit in each name matches the textColor value it sets in
     * onClick and that selectTopDate checks.
     */
    private RadioButton rbtn_push0, rbtn_push1, rbtn_push2, rbtn_push3, rbtn_push4, rbtn_push5, rbtn_push6, rbtn_push7, rbtn_push8;

    //默认构造显示时间值
    private int timePosition = 0;   // 显示时间位置  0-上 1-下
    /**
     * timeBottom uses the same 0 to 4 codes; selectTopDate leaves the views untouched for any
     * other value.
     */
    private int timeTop = 0;     //显示时间上方内容   0-关闭  1-日期  2-睡眠  3-心率  4-步数
    /**
     * Defaults to 1 (date) until update_View replaces it with the saved value.
     */
    private int timeBottom = 1;     //显示时间下方内容
    /**
     * selectTopDate has no branch for values outside 0 to 8, so such a value leaves the whole
     * preview unchanged.
     */
    private int textColor = 0;     //显示时间字体颜色   0-白色 1-黑色  2-黄色  3-橙色 4-粉色  5-紫色 6-蓝色  7-青蓝色   8-绿色
    /**
     * Set only when the user confirms the push dialog; OnProgress and OnSucc act only while it is
     * true, and OnSucc clears it.
     */
    private boolean mOnSuccess = false; //壁纸推送成功标志
    private Handler handler = new Handler();
    /**
     * RGB565 pixel data of the picked image; it stays null until onGetResultBitmap runs, and while
     * null the dialog's OK button starts no push.
     */
    private byte[] bytes = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come first: update_View reads sharedPreferenceUtil and the views, which
        // initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walldialcircle_edit);
        initView();
        update_View(null, true);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the IO callback and the status receiver so that no Bluetooth event reaches this
        // activity after it is destroyed; the handler's pending messages are dropped too.
        BTManager.Me().SetOnIOCallback(0, null, null);
        unReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Only when bfirst is true does it load the four saved settings and the background, then
     * redraw the preview. With no connected MAC it returns at once: the fields keep their defaults
     * and the preview keeps the built-in drawable set in initView.
     */
    private void update_View(String loadPath, boolean bfirst) {
        if (L4M.GetConnectedMAC() == null)
            return;
        if (bfirst) {
            timePosition = sharedPreferenceUtil.getTimePosition();
            timeTop = sharedPreferenceUtil.getTimeContentTop();
            timeBottom = sharedPreferenceUtil.getTimeContentBottom();
            textColor = sharedPreferenceUtil.getContentColor();
            // A saved position other than 0 or 1 leaves the label with whatever text the layout
            // gives it.
            if (timePosition == 0) {
                tv_time_position.setText(getResources().getString(R.string.strId_above));
            } else if (timePosition == 1) {
                tv_time_position.setText(getResources().getString(R.string.strId_below));
            }
            // The stored default-background flag picks the built-in drawable; otherwise the saved
            // bitmap is used, and if none is saved the drawable from initView stays.
            if (sharedPreferenceUtil.getDialDefaultBg()) {
                rl_dial_edit.setBGResource(R.drawable.icon_dial_push_edit);
            } else {
                //显示自定义背景图
                Bitmap dialImagePath = sharedPreferenceUtil.getDialImagePath();
                if (dialImagePath != null) {
                    rl_dial_edit.setBGBitmap(dialImagePath);
                }
            }
            // Position first, then icons and color, so the preview reflects all four loaded
            // fields.
            selectPosition();
            selectTopDate();
        }
    }


    private void initView() {
        mActivity = this;
        // Registers the status receiver; it needs mActivity, which is set on the line before.
        initReceiver();
        decimalFormat = new DecimalFormat("0.00");
        sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        btn_select = findViewById(R.id.btn_select);
        btn_default = findViewById(R.id.btn_default);
        radioGroup = findViewById(R.id.rg_content);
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
        rl_dial_edit.setBGResource(R.drawable.icon_dial_push_edit);
        rl_dial_time = findViewById(R.id.rl_dial_time);


        rl_time_position.setOnClickListener(this);
        rl_time_position.setOnClickListener(this);
        rl_time_above.setOnClickListener(this);
        rl_time_below.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        btn_default.setOnClickListener(this);
        rbtn_push0 = findViewById(R.id.rbtn_push0);
        rbtn_push1 = findViewById(R.id.rbtn_push1);
        rbtn_push2 = findViewById(R.id.rbtn_push2);
        rbtn_push3 = findViewById(R.id.rbtn_push3);
        rbtn_push4 = findViewById(R.id.rbtn_push4);
        rbtn_push5 = findViewById(R.id.rbtn_push5);
        rbtn_push6 = findViewById(R.id.rbtn_push6);
        rbtn_push7 = findViewById(R.id.rbtn_push7);
        rbtn_push8 = findViewById(R.id.rbtn_push8);
        rbtn_push0.setOnClickListener(this);
        rbtn_push1.setOnClickListener(this);
        rbtn_push2.setOnClickListener(this);
        rbtn_push3.setOnClickListener(this);
        rbtn_push4.setOnClickListener(this);
        rbtn_push5.setOnClickListener(this);
        rbtn_push6.setOnClickListener(this);
        rbtn_push7.setOnClickListener(this);
        rbtn_push8.setOnClickListener(this);


        // 选择分辨率
        if (sharedPreferenceUtil.getDeviceHeight() > 0) {
            PICTURE_HEIGHT = sharedPreferenceUtil.getDeviceHeight();
        }
        if (sharedPreferenceUtil.getDeviceWidth() > 0) {
            PICTURE_WIDTH = sharedPreferenceUtil.getDeviceWidth();
        }

        // The preview box is 120dp wide, and its height is derived below from the device's aspect
        // ratio.
        int mLayoutWidth = dip2px(120);
        int mLayoutHeight = dip2px(120);

        if (sharedPreferenceUtil.getDeviceHeight() > 0) {
            PICTURE_HEIGHT = sharedPreferenceUtil.getDeviceHeight();
        }
        if (sharedPreferenceUtil.getDeviceWidth() > 0) {
            PICTURE_WIDTH = sharedPreferenceUtil.getDeviceWidth();
        }
        // The 1.0f forces float division so the ratio keeps its fraction. For a 240 x 280 device,
        // mRate = 240 / 280.0 ≈ 0.857.
        float mRate = PICTURE_WIDTH / ((PICTURE_HEIGHT * 1.0f));
        TJDLog.log("宽高比:" + mRate);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_dial_edit.getLayoutParams();

        layoutParams.width = mLayoutWidth;
        // Dividing by the width/height ratio keeps the device's proportions: with mRate ≈ 0.857
        // and a 360 px width, the height is (int)(360 / 0.857) = 420 px, truncated by the cast.
        layoutParams.height = (int) (mLayoutHeight / mRate);

        rl_dial_edit.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        // Routes every registered click: the back and right buttons close the screen, the album
        // button starts the photo flow, the nine color buttons recolor and resend, and the three
        // rows open their pickers.
        switch (v.getId()) {
            case R.id.btn_left:    //返回
                finish();
                break;
            case R.id.btn_right:
                finish();
                break;
            // The default button is wired as a listener but its case does nothing.
            case R.id.btn_default: //默认按钮
                break;
            case R.id.btn_select://选择照片
                // A connect flag of exactly 2 is taken as connected here. Any other value only
                // shows the not-connected toast and requests no permission.
                if (L4M.Get_Connect_flag() == 2) {
                    TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                    tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_wall));
                    tjdPermissionInfo.setPermissionGroup("android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE");
                    basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);

                    // Only a granted result opens the album picker through the base class; a
                    // denial or a refusal of the explanation leaves the screen as it is.
                    ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean hasPermission) {
                            if (hasPermission) {
                                selectPictureFromAlbum();
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                } else {
                    Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
                }
                break;
            // Each color case runs the same steps. It sets textColor, redraws the preview
            // (selectTopDate also checks the matching radio button), saves the color, and then
            // sends all four current fields to the device.
            case R.id.rbtn_push0:   //白色
                textColor = 0;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push1:   //黑色
                textColor = 1;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push2:   //黄色
                textColor = 2;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);
                DialInfoSet();
                break;
            case R.id.rbtn_push3:   //橙色
                textColor = 3;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);

                DialInfoSet();
                break;
            case R.id.rbtn_push4:   //粉色
                textColor = 4;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);

                DialInfoSet();
                break;
            case R.id.rbtn_push5:   //紫色
                textColor = 5;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);

                DialInfoSet();
                break;
            case R.id.rbtn_push6:   //蓝色
                textColor = 6;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);

                DialInfoSet();
                break;
            case R.id.rbtn_push7:   //青蓝色
                textColor = 7;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);

                DialInfoSet();
                break;
            case R.id.rbtn_push8:   //绿色
                textColor = 8;
                selectTopDate();
                sharedPreferenceUtil.setContentColor(textColor);

                DialInfoSet();
                break;
            // The three rows each open a picker dialog; its OK callback updates, saves and resends
            // the setting.
            case R.id.rl_time_position://时间位置
                timePosition();
                break;
            case R.id.rl_time_above://上方内容
                timeTop();
                break;
            case R.id.rl_time_below://下方内容
                timeBelow();
                break;
        }
    }

    /**
     * Builds the settings packet from the current four fields, with DialSelect fixed to 0 and
     * DefaultBg fixed to 1, and sends it. The IO callback and the result listener are cleared, so
     * no reply is handled, and the returned string is only logged. Every setting change in this
     * screen ends here.
     */
    private void DialInfoSet() {
        BracltWallPaperSet.WallPaperSetData tTempClass = new BracltWallPaperSet.WallPaperSetData();
        tTempClass.timePosition = timePosition;
        tTempClass.timeTop = timeTop;
        tTempClass.timeBottom = timeBottom;
        tTempClass.ContentColor = textColor;
        tTempClass.DialSelect = 0;
        tTempClass.DefaultBg = 1;
        BTManager.Me().SetOnIOCallback(0, null, null);
        String sext = L4Command.DialInfoSet(tTempClass);
        L4M.SetResultListener(null);
        TJDLog.log("DialInfoSet--->" + sext);
    }

    /**
     * Sends the same packet as DialInfoSet. Only when the send returns "OK" does it install the
     * DialInfoGet listener; any other result shows the not-connected toast.
     */
    private void SelectDialInfoSet() {
        BracltWallPaperSet.WallPaperSetData tTempClass = new BracltWallPaperSet.WallPaperSetData();
        tTempClass.timePosition = timePosition;
        tTempClass.timeTop = timeTop;
        tTempClass.timeBottom = timeBottom;
        tTempClass.ContentColor = textColor;
        tTempClass.DialSelect = 0;
        tTempClass.DefaultBg = 1;
        BTManager.Me().SetOnIOCallback(0, null, null);
        String sext = L4Command.DialInfoSet(tTempClass);
        if (sext.equals("OK")) {
            TJDLog.log("读取指令");
            DialInfoGet();
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
        }
    }


    /**
     * Installs a result listener whose work is moved onto the UI thread, because the push dialog
     * it may open must be created there. Only a "SetDialInfo" result of "OK" opens the dialog, and
     * only while the activity is not finishing.
     */
    private void DialInfoGet() {
        L4M.SetResultListener(new L4M.BTResultListenr() {
            @Override
            public void On_Result(String tTypeInfo, String TempStr, Object param) {
                TJDLog.log("inTempStr:" + TempStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (tTypeInfo.equals("SetDialInfo")) {
                            if (TempStr.equals("OK")) {
                                if (mActivity != null && !mActivity.isFinishing()) {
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
     * Opens the position picker with the current value preselected. On OK it stores the new value,
     * shows the dialog's label text, saves it, moves the time block in the preview and resends the
     * settings.
     */
    private void timePosition() {
        VwDialogTimePush timePush = new VwDialogTimePush(mActivity, timePosition);
        timePush.setOnOKClickListener(new VwDialogTimePush.OnOKClickListener() {
            @Override
            public void click(int timePosition_, String targetDate) {
                timePosition = timePosition_;
                tv_time_position.setText(targetDate);
                sharedPreferenceUtil.setTimePosition(timePosition);
                selectPosition();
                DialInfoSet();
            }
        });
        timePush.show();
    }

    /**
     * Opens the content picker for the slot above the time. On OK the field is saved and sent
     * before the preview is redrawn; selectTopDate then rewrites tv_time_above from the code,
     * replacing the text set from targetDate.
     */
    private void timeTop() {
        String timeTopTitle = getResources().getString(R.string.strId_time_top_content);
        VwDialogTime timeTopPush = new VwDialogTime(mActivity, timeTopTitle, timeTop);
        timeTopPush.setOnOKClickListener(new VwDialogTime.OnOKClickListener() {
            @Override
            public void click(int timeTopIndex, String targetDate) {
                tv_time_above.setText(targetDate);
                timeTop = timeTopIndex;
                sharedPreferenceUtil.setTimeContentTop(timeTop);
                DialInfoSet();
                selectTopDate();
            }
        });
        timeTopPush.show();
    }


    /**
     * Same flow as timeTop but for the slot below the time, saved with setTimeContentBottom and
     * shown in tv_time_below.
     */
    private void timeBelow() {
        String timeTopTitle = getResources().getString(R.string.strId_time_bottom_content);
        VwDialogTime timeBottomtPush = new VwDialogTime(mActivity, timeTopTitle, timeBottom);
        timeBottomtPush.setOnOKClickListener(new VwDialogTime.OnOKClickListener() {
            @Override
            public void click(int timeBottompIndex, String targetDate) {
                tv_time_below.setText(targetDate);
                timeBottom = timeBottompIndex;
                sharedPreferenceUtil.setTimeContentBottom(timeBottom);
                DialInfoSet();
                selectTopDate();
            }
        });
        timeBottomtPush.show();
    }


    /**
     * Moves the time block to the top or bottom of the preview. The margins are in pixels, since
     * setMargins takes raw pixels. Values other than 0 and 1 reapply the params unchanged.
     */
    private void selectPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_dial_time.getLayoutParams();
        if (timePosition == 0) {//上
            layoutParams.setMargins(15, 35, 35, 15);
            // The same params object is reused, so the opposite rule must be removed; otherwise
            // switching between top and bottom would leave both alignment rules set.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        } else if (timePosition == 1) {//下
            layoutParams.setMargins(70, 100, 50, 18);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        }
        rl_dial_time.setLayoutParams(layoutParams);
    }


    /**
     * Redraws the preview for the current textColor. It checks that color's radio button, then
     * sets the icon and label for the top slot and the bottom slot and the time image, all in that
     * color's drawables. Code 0 hides the slot icon with GONE and labels it closed. The labels are
     * the same in every color; only the drawables differ. Example: textColor 2 with timeTop 3
     * shows icon_dial_hrt_yellow above and the heart rate label.
     */
    private void selectTopDate() {
        if (textColor == 0) {   //白色
            rbtn_push0.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_white);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_white);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_white);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_white);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            // The bottom slot follows the same 0 to 4 mapping as the top slot, using iv_time_two
            // and tv_time_below.
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_white);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_white);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_white);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_white);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            // The time image is replaced on every call, so it always matches the selected color.
            iv_time.setImageResource(R.drawable.icon_dial_time_white);
        } else if (textColor == 1) { //黑色
            rbtn_push1.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_black);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_black);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_black);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_black);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_black);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_black);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_black);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_black);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_black);
        } else if (textColor == 2) { //黄色
            rbtn_push2.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_yellow);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_yellow);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_yellow);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_yellow);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_yellow);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_yellow);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_yellow);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_yellow);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_yellow);
        } else if (textColor == 3) { //橙色
            rbtn_push3.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_orange);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_orange);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_orange);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_orange);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_orange);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_orange);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_orange);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_orange);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_orange);
        } else if (textColor == 4) {     //粉色
            rbtn_push4.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_pink);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_pink);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_pink);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_pink);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_pink);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_pink);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_pink);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_pink);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_pink);
        } else if (textColor == 5) { //紫色
            rbtn_push5.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_purple);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_purple);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_purple);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_purple);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_purple);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_purple);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_purple);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_purple);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_purple);
        } else if (textColor == 6) { //蓝色
            rbtn_push6.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_blue);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_blue);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_blue);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_blue);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_blue);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_blue);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_blue);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_blue);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_blue);
        } else if (textColor == 7) {    // 青蓝色
            rbtn_push7.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_cyanblue);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_cyanblue);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_cyanblue);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_cyanblue);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_cyanblue);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_cyanblue);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_cyanblue);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_cyanblue);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_cyanblue);
        } else if (textColor == 8) { //绿色
            rbtn_push8.setChecked(true);
            if (timeTop == 0) {   //关闭
                iv_time_one.setVisibility(View.GONE);
                tv_time_above.setText(getResources().getString(R.string.strId_close));
            } else if (timeTop == 1) { //日期
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_date_green);
                tv_time_above.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeTop == 2) { // 睡眠
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_sleep_green);
                tv_time_above.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeTop == 3) { //心率
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_hrt_green);
                tv_time_above.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeTop == 4) {//步数
                iv_time_one.setVisibility(View.VISIBLE);
                iv_time_one.setImageResource(R.drawable.icon_dial_step_green);
                tv_time_above.setText(getResources().getString(R.string.strId_StepCount));
            }
            if (timeBottom == 0) {   //关闭
                iv_time_two.setVisibility(View.GONE);
                tv_time_below.setText(getResources().getString(R.string.strId_close));
            } else if (timeBottom == 1) { //日期
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_date_green);
                tv_time_below.setText(getResources().getString(R.string.strId_notise_date));
            } else if (timeBottom == 2) { // 睡眠
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_sleep_green);
                tv_time_below.setText(getResources().getString(R.string.strId_sleep));
            } else if (timeBottom == 3) { //心率
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_hrt_green);
                tv_time_below.setText(getResources().getString(R.string.strId_heartrate));
            } else if (timeBottom == 4) {//步数
                iv_time_two.setVisibility(View.VISIBLE);
                iv_time_two.setImageResource(R.drawable.icon_dial_step_green);
                tv_time_below.setText(getResources().getString(R.string.strId_StepCount));
            }
            iv_time.setImageResource(R.drawable.icon_dial_time_green);
        }
    }

    /**
     * Returns the current time as 14 digits: year, month, day, hour, minute and second, formatted
     * with the default locale.
     */
    private String getStringToday() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }


    /**
     * Converts a bitmap to RGB565, two bytes per pixel, row by row from the top left; the alpha
     * channel is dropped. A 240 x 240 image gives 240 * 240 * 2 = 115200 bytes. The pixel count w
     * * h must fit in an int array.
     */
    public byte[] getPicturePixels(Bitmap tempBitmap) {
        int w = tempBitmap.getWidth();
        int h = tempBitmap.getHeight();
        int[] pix = new int[w * h];
        // A stride of w packs the rows one after another with no gaps.
        tempBitmap.getPixels(pix, 0, w, 0, 0, w, h);
        //RGB_565

        byte[] mData = new byte[pix.length * 2];
        for (int i = 0; i < pix.length; i++) {
            int clr = pix[i];
            int red = (clr & 0x00ff0000) >> 16; // 取高两位
            int green = (clr & 0x0000ff00) >> 8; // 取中两位
            int blue = clr & 0x000000ff; // 取低两位
            // Shifting left by 8 puts red's top five bits at bits 15 to 11, and the 0xf800 mask
            // below keeps only those.
            red = red << 8;

            // Shifting left by 3 puts green's top six bits at bits 10 to 5, which the 0x07e0 mask
            // keeps.
            green = green << 3;
            // Shifting right by 3 keeps blue's top five bits at bits 4 to 0.
            blue = blue >> 3;
            // Example: pure red (red 255, others 0) gives 255 << 8 = 0xff00, masked to 0xf800;
            // white gives 0xf800 | 0x07e0 | 0x001f = 0xffff.
            int total_value = (red & 0x0000f800)
                    | (green & 0x000007e0) | (blue & 0x0000001f);

            // Low byte first (little-endian), so 0xf800 is stored as 0x00 then 0xf8.
            mData[i * 2] = (byte) (total_value & 0xff);
            mData[(i * 2) + 1] = (byte) ((total_value >> 8) & 0xff);
        }

        return mData;

    }


    /**
     * Shows the push dialog; a new instance replaces the field each time. OK starts a push only if
     * bytes is set, after setting mOnSuccess and pushType, which OnSucc checks. Cancel puts the
     * saved background back; if none is saved, the preview keeps the picked image.
     */
    private void DialogPush() {
        mVwDialogWallpaper = new VwDialogWallpaper(mActivity);
        mVwDialogWallpaper.setOnOKClickListener(new VwDialogWallpaper.OnOKClickListener() {
            @Override
            public void click() {
                if (bytes != null) {
                    mOnSuccess = true;
                    // pushType is static and shared; setting it to 0 here is what lets OnSucc
                    // treat the result as this screen's push.
                    WallpaperPushManager.pushType = 0;
                    BrltWallpaperPush(bytes);
                }
            }
        });
        mVwDialogWallpaper.setOnCancelListener(new VwDialogWallpaper.OnCancelListener() {
            @Override
            public void onCancel() {
                //让界面恢复之前的状态图片
                Bitmap dialImagePath = sharedPreferenceUtil.getDialImagePath();
                if (dialImagePath != null) {
                    BitmapDrawable drawable = new BitmapDrawable(dialImagePath);
                    rl_dial_edit.setBackground(drawable);
                }
            }
        });
        mVwDialogWallpaper.setCancelable(false);
        mVwDialogWallpaper.show();
    }


    /**
     * 壁纸推送
     */
    void BrltWallpaperPush(byte[] mImageWallpaper) {
        // Starts a push through a new WallpaperPushManager each time and reacts to its callbacks
        // with toasts, dialog updates and, on success, saving the image.
        WallpaperPushManager wpManager = new WallpaperPushManager(mActivity);
        wpManager.startWallpaperPush(mImageWallpaper, new WallpaperPushManager.OnWallpaperPushListener() {
            @Override
            public void OnErr(String code, String msg) {
                // Only errors with code "Connect" are handled, and only the two messages below
                // produce a toast; any other error is ignored.
                if (code.equals("Connect")) {
                    switch (msg) {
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
            public void OnStart(String msg) {
                // "StartNo" means the push will not run: on the UI thread the screen shows a toast
                // and closes the dialog, whereas "StartCan" is only logged.
                if (msg.equals("StartCan")) {
                    Log.w(TAG, "WallpaperPush Can--->");
                } else if (msg.equals("StartNo")) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_no_wallpaper_push)).show();
                            mVwDialogWallpaper.dismiss();
                        }
                    });
                }
            }

            @Override
            public void OnProgress(int totalPkgNum, int loadPkgNum) {
                // Percentage of packages sent, for example 10 of 50 gives 20.0. Float division
                // means a total of 0 gives NaN or Infinity rather than an exception, and
                // Float.parseFloat reads those back.
                String formate = String.format(Locale.getDefault(), "%s", (loadPkgNum * 1.0f) / (totalPkgNum * 1.0f) * 100);
                // Turns any comma into a dot, because Float.parseFloat only accepts a dot as the
                // decimal separator.
                formate = formate.replace(",", ".");
                mProgress = Float.parseFloat(formate);

                // Progress goes to the dialog only for a push confirmed here and only while the
                // dialog is still showing.
                if (mOnSuccess && mVwDialogWallpaper != null && mVwDialogWallpaper.isShowing()) {
                    mVwDialogWallpaper.setProgress(mProgress);
                }
            }

            @Override
            public void OnFail(String msg) {
                // On failure the user gets a toast and the preview falls back to the built-in
                // drawable, both on the UI thread.
                Log.w(TAG, "WallpaperPushFail--->");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Vw_Toast.makeText(getResources().getString(R.string.push_failure)).show();
                        pushFailure();
                    }
                });
            }

            @Override
            public void OnSucc(String basebackStr) {
                // A success is acted on only when pushType is still 0 and this screen's push flag
                // is set.
                if (WallpaperPushManager.pushType == 0 && mOnSuccess) {
                    Log.w(TAG, "WallpaperPushSuccess--->");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Vw_Toast.makeText(getResources().getString(R.string.push_success)).show();
                        }
                    });

                    saveImagePath();
                    mOnSuccess = false;
                    // Clearing the default-background flag makes the next update_View load the
                    // saved bitmap instead of the built-in drawable; mOnSuccess is cleared first
                    // so a repeated success callback is not handled again.
                    sharedPreferenceUtil.setDialDefaultBg(false);
                    saveImagePath();
                    // Only a bitmap that is still present and not recycled is shown and stored;
                    // otherwise the success only updates the flags.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_dial_edit.setBGBitmap(bitmap);
                            }
                        });
                        // Compresses the picked image to PNG and stores it as Base64 text. PNG is
                        // lossless, so Bitmap.compress ignores the quality value 80. The local
                        // bytes shadows the field, which still holds the RGB565 data.
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        //获取到bitmap对象
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                        //转化成字节数组
                        byte[] bytes = stream.toByteArray();
                        //Base64编码，再转换成String类型的数据
                        String dialBgImage = new String(Base64.encodeToString(bytes, Base64.DEFAULT));
                        sharedPreferenceUtil.setDialBgImage(dialBgImage);
                        sharedPreferenceUtil.setDialDefaultBg(false);
                        // Resets progress so the next push starts from 0.
                        mProgress = 0;
                    }
                }
            }
        });
    }


    /**
     * Paired with unReceiver in onDestroy; both pass mActivity, so registration and removal use
     * the same context.
     */
    private void initReceiver() {
        L4M.registerBTStReceiver(mActivity, DataReceiver);
    }

    private void unReceiver() {
        L4M.unregisterBTStReceiver(mActivity, DataReceiver);
    }

    /**
     * Every status message with non-null text triggers isConnect; the message type is not
     * examined.
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {


        @Override
        public void OnRec(String TType, String TStr) {
            if (TStr == null)
                return;

            isConnect();

        }
    };


    /**
     * Any connect flag other than 2 (including 1, handled first) resets the progress bar and
     * closes an open push dialog; flag 2 leaves it open.
     */
    public void isConnect() {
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
     * Posts to the UI thread so it can be called from any thread; the parameter shadows the bitmap
     * field and does not change it.
     */
    private void showPreviewImage(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TJDLog.log("显示预览图！！！");
                rl_dial_edit.setBGBitmap(bitmap);
            }
        });
    }

    /**
     * Restores the built-in background drawable on the UI thread after a failed push.
     */
    private void pushFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_dial_edit.setBGResource(R.drawable.icon_dial_push_edit);
            }
        });

    }


    /**
     * Order matters: the image is previewed, kept in bitmap for the success path, packed into
     * bytes, and only then is the dialog opened, so OK always finds bytes ready.
     */
    @Override
    protected void onGetResultBitmap(Bitmap resultBitmap) {
        showPreviewImage(resultBitmap);
        bitmap = resultBitmap;
        bytes = getPicturePixels(resultBitmap);
        DialogPush();
    }
}
