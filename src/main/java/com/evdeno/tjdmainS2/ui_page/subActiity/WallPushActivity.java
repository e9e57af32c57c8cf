/*
 * Lets the user choose a watch wallpaper, either one of four built-in images or a photo from the
 * album handed back through onGetResultBitmap, and shows a preview with time, date and week
 * overlays before sending it to the connected band. Each chosen image is turned into an RGB565
 * byte payload in bytes and confirmed in a VwDialogWallpaper dialog. WallpaperPushManager then
 * sends it, and its callbacks drive the dialog's progress bar and record the result. Overlay
 * colour and time position are sent separately through L4Command.DialInfoSet and stored with
 * SharedPreferenceUtil, and update_View rebuilds the preview from those preferences on start. The
 * fields mDefaultImage, mOnSuccess and mDefaultBgType are shared between click handlers and push
 * callbacks and decide what a finished push records.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.evdeno.tjdmainS2.views.VwDialogTimePush;
import com.evdeno.tjdmainS2.views.VwDialogWallpaper;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltWallPaperSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.WallpaperPushManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Handles every button and image click itself through onClick, while the colour radio group gets
 * its own listener in onCreate.
 */
public class WallPushActivity extends BaseDialPushActivity implements View.OnClickListener {

    public static String imageName;
    private static final String TAG = "WallPushActivity";

    private ImageButton btn_left;
    private Button btn_right;
    private Button btn_select;
    private Button btn_default;
    private Activity mActivity;
    private RelativeLayout rl_time_position;
    private TextView tv_time_position;
    private RelativeLayout rl_dial_edit;
    private RelativeLayout rl_dial_time;
    private ImageView iv_date, iv_time_hour, iv_time_minute, iv_one, iv_two, iv_three, iv_four;
    private ImageView iv_week;
    private RadioGroup radioGroup;
    private RadioButton rbtn_push0;
    private RadioButton rbtn_push1;
    private RadioButton rbtn_push2;
    private RadioButton rbtn_push3;
    private RadioButton rbtn_push4;
    private RadioButton rbtn_push5;
    private RadioButton rbtn_push6;
    private RadioButton rbtn_push7;
    private RadioButton rbtn_push8;
    /**
     * 0 places the clock overlay at the top of the preview and 1 at the bottom. It is read from
     * and written to preferences and sent to the device as WallPaperSetData.timePosition.
     */
    private int timePosition = 0;
    /**
     * Index 0 to 8 of the checked colour radio button. selectTopDate maps it to the matching
     * overlay icons, and DialInfoSet sends it as ContentColor.
     */
    private int textColor = 0;
    /**
     * 壁纸推送对话框
     */
    private VwDialogWallpaper mVwDialogWallpaper;
    private DecimalFormat decimalFormat;
    /**
     * Set true by restore default and false when album access is granted or a push is confirmed;
     * while it is true, OnProgress ignores progress reports.
     */
    private boolean mDefaultBgType = false;
    /**
     * Set true only when a push is confirmed while mDefaultImage is 0, which is the album-image
     * case. OnSucc then shows the success toast and saves the image instead of a built-in index.
     */
    private boolean mOnSuccess = false;
    /**
     * 1 to 4 names the built-in wallpaper being pushed, the same indices stored with
     * setWallperDefault and read back by update_View; 0 means an album image or nothing pending.
     */
    private int mDefaultImage = 0;
    /**
     * RGB565 payload of the image awaiting confirmation. It is rebuilt on every selection and read
     * by the dialog's OK handler, which does nothing while it is null.
     */
    private byte[] bytes = null;
    // 偏好设置
    private SharedPreferenceUtil sharedPreferenceUtil;
    private Bitmap bitmap;
    private String path;

    /**
     * Bluetooth status callback registered in initView and removed in onDestroy; each non-null
     * status re-checks the connection flag through update_View().
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String Addr, String Sts) {
            // A null status carries nothing to act on, so the dialog is left alone.
            if (Sts == null) return;
            update_View();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_push);
        initView();
        // PICTURE_WIDTH and PICTURE_HEIGHT are not declared in this class, so they belong to
        // BaseDialPushActivity; here they are set to 80 by 160 on each creation, after the views
        // exist.
        PICTURE_WIDTH = 80;
        PICTURE_HEIGHT = 160;
        // Restores the saved position, colour and background; passing true makes the refresh
        // depend only on whether a device MAC is currently connected.
        update_View(null, true);

        //壁纸屏推送信息设置
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each colour case follows the same four steps: store its index, redraw the
                // overlay icons, persist the index, then send it to the device. textColor must be
                // assigned first because selectTopDate and DialInfoSet both read that field rather
                // than a parameter.
                switch (checkedId) {
                    case R.id.rbtn_push0://白
                        textColor = 0;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                    case R.id.rbtn_push1://黑
                        textColor = 1;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                    case R.id.rbtn_push2://黄
                        textColor = 2;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                    case R.id.rbtn_push3://橙
                        textColor = 3;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                    case R.id.rbtn_push4://粉
                        textColor = 4;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                    case R.id.rbtn_push5://紫
                        textColor = 5;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                    case R.id.rbtn_push6://蓝
                        textColor = 6;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                    case R.id.rbtn_push7://天蓝
                        textColor = 7;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                    case R.id.rbtn_push8://绿
                        textColor = 8;
                        selectTopDate();
                        sharedPreferenceUtil.setContentColor(textColor);
                        DialInfoSet();
                        break;
                }
            }
        });

    }

    /**
     * Unregisters the status receiver before cancelling the dialog, so later status broadcasts no
     * longer call update_View on this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unReceiver();
        if (mVwDialogWallpaper != null) {
            mVwDialogWallpaper.cancel();
            mVwDialogWallpaper = null;
        }
        // Resets the BTManager IO callback with a zero and two nulls as the last teardown step.
        BTManager.Me().SetOnIOCallback(0, null, null);
    }

    /**
     * Rebuilds the preview from preferences: the position label, the background image and the
     * overlay colours. Nothing happens when UP is false or no device MAC is connected, so a
     * disconnected start keeps the inflated layout. Addr is not read.
     */
    private void update_View(String Addr, boolean UP) {
        // The MAC check runs before sharedPreferenceUtil is used, which is safe only because
        // initView created it earlier in onCreate.
        if (!UP || L4M.GetConnectedMAC() == null) return;
        timePosition = sharedPreferenceUtil.getTimePosition();
        textColor = sharedPreferenceUtil.getContentColor();
        // Only 0 and 1 are handled; any other stored value leaves the label text as inflated.
        if (timePosition == 0) {
            tv_time_position.setText(getResources().getString(R.string.strId_above));
        } else if (timePosition == 1) {
            tv_time_position.setText(getResources().getString(R.string.strId_below));
        }
        //表盘壁纸背景
        boolean mDialBg = sharedPreferenceUtil.getDialDefault();
        TJDLog.log("mDialBg:" + mDialBg);
        // A true flag means the last wallpaper recorded was built-in, so the stored index 1 to 4
        // picks the matching drawable; an index outside that range leaves the background
        // unchanged.
        if (mDialBg) {
            int mWallpaerDefault = sharedPreferenceUtil.getWallperDefault();
            if (mWallpaerDefault == 1) {
                rl_dial_edit.setBackground(getResources().getDrawable(R.drawable.icon_dial_push_yun));
            } else if (mWallpaerDefault == 2) {
                rl_dial_edit.setBackground(getResources().getDrawable(R.drawable.icon_dial_push_verude));
            } else if (mWallpaerDefault == 3) {
                rl_dial_edit.setBackground(getResources().getDrawable(R.drawable.icon_dial_push_blue));
            } else if (mWallpaerDefault == 4) {
                rl_dial_edit.setBackground(getResources().getDrawable(R.drawable.icon_dial_push_bw));
            }
        } else {
            // Otherwise the custom image comes back from preferences as a bitmap, and the
            // background is only replaced when one is returned.
            Bitmap bitmap = sharedPreferenceUtil.getDialImagePath();
            if (bitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                rl_dial_edit.setBackground(bitmapDrawable);
            }
        }
        // These two run last because they read the timePosition and textColor values just loaded.
        selectPosition();
        selectTopDate();
    }

    /**
     * Must run before anything that touches sharedPreferenceUtil or the views. It also registers
     * the Bluetooth status receiver, which onDestroy undoes.
     */
    private void initView() {
        mActivity = this;
        initReceiver();//注册接收广播
        decimalFormat = new DecimalFormat("0.00");
        //偏好设置
        sharedPreferenceUtil = new SharedPreferenceUtil(mActivity);
        //返回
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        //完成
        btn_right = (Button) findViewById(R.id.btn_right);
        //选择图片
        btn_select = (Button) findViewById(R.id.btn_select);
        //恢复默认
        btn_default = (Button) findViewById(R.id.btn_default);
        //默认背景
        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_two = (ImageView) findViewById(R.id.iv_two);
        iv_three = (ImageView) findViewById(R.id.iv_three);
        iv_four = (ImageView) findViewById(R.id.iv_four);
        //RadioGroup
        radioGroup = (RadioGroup) findViewById(R.id.rg_content);
        //上下显示
        rl_time_position = (RelativeLayout) findViewById(R.id.rl_time_position);
        tv_time_position = (TextView) findViewById(R.id.tv_time_position);
        iv_time_hour = (ImageView) findViewById(R.id.iv_time_hour);
        iv_time_minute = (ImageView) findViewById(R.id.iv_time_minute);
        iv_date = (ImageView) findViewById(R.id.iv_date);
        iv_week = (ImageView) findViewById(R.id.iv_week);
        //自定义背景
        rl_dial_edit = findViewById(R.id.rl_dial_edit);
        rl_dial_time = findViewById(R.id.rl_dial_time);
        rl_time_position.setOnClickListener(this);
        rl_time_position.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_select.setOnClickListener(this);
        btn_default.setOnClickListener(this);
        iv_one.setOnClickListener(this);
        iv_two.setOnClickListener(this);
        iv_three.setOnClickListener(this);
        iv_four.setOnClickListener(this);
        rbtn_push0 = (RadioButton) findViewById(R.id.rbtn_push0);
        rbtn_push1 = (RadioButton) findViewById(R.id.rbtn_push1);
        rbtn_push2 = (RadioButton) findViewById(R.id.rbtn_push2);
        rbtn_push3 = (RadioButton) findViewById(R.id.rbtn_push3);
        rbtn_push4 = (RadioButton) findViewById(R.id.rbtn_push4);
        rbtn_push5 = (RadioButton) findViewById(R.id.rbtn_push5);
        rbtn_push6 = (RadioButton) findViewById(R.id.rbtn_push6);
        rbtn_push7 = (RadioButton) findViewById(R.id.rbtn_push7);
        rbtn_push8 = (RadioButton) findViewById(R.id.rbtn_push8);
    }

    /**
     * Picture selection and the four built-in wallpapers need connect flag 2; any other flag only
     * shows the not-connected toast. Restore default sends its command without that check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_time_position:
                timePosition();
                break;
            case R.id.btn_left:
                finish();
                break;
            // The done button only closes the screen like back, because position, colour and
            // wallpaper were already saved and sent when each was changed.
            case R.id.btn_right:
                finish();
                break;
            case R.id.btn_select:
                if (L4M.Get_Connect_flag() == 2) {
                    // Builds a storage read and write permission prompt with a wallpaper-specific
                    // message and hands it to the shared permission service before requesting.
                    TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                    tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_wall));
                    tjdPermissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                    ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {

                        @Override
                        public void onGetPermissionResult(boolean result) {
                            // Only a granted result opens the album, and clearing mDefaultBgType
                            // here lets progress of the coming push reach the dialog. A refusal
                            // leaves everything as it was.
                            if (result) {
                                mDefaultBgType = false;
                                selectPictureFromAlbum();
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                } else {
                    Vw_Toast.makeText(mActivity.getResources().getString(R.string.strId_not_conn)).show();
                }
                break;
            case R.id.btn_default://恢复默认
                // Set before DialInfoDefaultSet runs; only granting album access or confirming a
                // push in the dialog clears it again.
                mDefaultBgType = true;
                DialInfoDefaultSet();
                break;
            case R.id.iv_one://默认背景
                if (L4M.Get_Connect_flag() == 2) {
                    // The index is recorded before the dialog opens so OnProgress and OnSucc can
                    // tell a built-in push from an album one.
                    mDefaultImage = 1;
                    WallOneSet();
                } else {
                    Vw_Toast.makeText(mActivity.getResources().getString(R.string.strId_not_conn)).show();
                }
                break;
            case R.id.iv_two:
                if (L4M.Get_Connect_flag() == 2) {
                    mDefaultImage = 2;
                    WallTwoSet();
                } else {
                    Vw_Toast.makeText(mActivity.getResources().getString(R.string.strId_not_conn)).show();
                }
                break;
            case R.id.iv_three:
                if (L4M.Get_Connect_flag() == 2) {
                    mDefaultImage = 3;
                    WallThreeSet();
                } else {
                    Vw_Toast.makeText(mActivity.getResources().getString(R.string.strId_not_conn)).show();
                }
                break;
            case R.id.iv_four:
                if (L4M.Get_Connect_flag() == 2) {
                    mDefaultImage = 4;
                    WallFourSet();
                } else {
                    Vw_Toast.makeText(mActivity.getResources().getString(R.string.strId_not_conn)).show();
                }
                break;
        }
    }

    /**
     * 选择默认壁纸1
     */
    private void WallOneSet() {
        // Decodes the bundled drawable, converts it to RGB565 and asks for confirmation; nothing
        // is sent until the dialog's OK.
        Bitmap bitmap = decodeRawResource(R.drawable.icon_dial_push_yun);
        bytes = getPicturePixels(bitmap);
        DialogPush();
    }

    /**
     * Same steps as WallOneSet with the second drawable. The four drawables line up with indices 1
     * to 4 in update_View and DefaultImage.
     */
    private void WallTwoSet() {
        Bitmap bitmap = decodeRawResource(R.drawable.icon_dial_push_verude);
        bytes = getPicturePixels(bitmap);
        DialogPush();
    }

    /**
     * Third built-in image, index 3, also the one restore default shows.
     */
    private void WallThreeSet() {
        Bitmap bitmap = decodeRawResource(R.drawable.icon_dial_push_blue);
        bytes = getPicturePixels(bitmap);
        DialogPush();
    }

    /**
     * Fourth built-in image, index 4.
     */
    private void WallFourSet() {
        Bitmap bitmap = decodeRawResource(R.drawable.icon_dial_push_bw);
        bytes = getPicturePixels(bitmap);
        DialogPush();
    }

    /**
     * Reads the drawable's raw file through a stream and decodes it without resource density
     * scaling. The stream is closed in finally even if decoding throws, and a close failure is
     * only logged while the decoded bitmap is still returned.
     */
    private Bitmap decodeRawResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                TJDLog.log("decodeRawResource close--->" + e);
            }
        }
    }

    /**
     * Sends the current position and colour as a WallPaperSetData with timeTop and timeBottom 0,
     * DialSelect 3 and DefaultBg 1. The reply is only logged, and null is then set as the result
     * listener, replacing any listener DialInfoGet left in place.
     */
    private void DialInfoSet() {
        BracltWallPaperSet.WallPaperSetData mWallPaperSetData = new BracltWallPaperSet.WallPaperSetData();
        mWallPaperSetData.timePosition = timePosition;
        mWallPaperSetData.timeTop = 0;
        mWallPaperSetData.timeBottom = 0;
        mWallPaperSetData.ContentColor = textColor;
        //壁纸推送
        mWallPaperSetData.DialSelect = 3;
        mWallPaperSetData.DefaultBg = 1;
        String rlt = L4Command.DialInfoSet(mWallPaperSetData);
        L4M.SetResultListener(null);
        TJDLog.log("DialInfoSet--->"+rlt);
    }


    /**
     * Sends the same data as DialInfoSet, but on an OK reply installs DialInfoGet's listener
     * instead of clearing it.
     */
    private void SelectDialInfoSet() {
        BracltWallPaperSet.WallPaperSetData mWallPaperSetData = new BracltWallPaperSet.WallPaperSetData();
        mWallPaperSetData.timePosition = timePosition;
        mWallPaperSetData.timeTop = 0;
        mWallPaperSetData.timeBottom = 0;
        mWallPaperSetData.ContentColor = textColor;
        mWallPaperSetData.DialSelect = 3;
        mWallPaperSetData.DefaultBg = 1;
        String rlt = L4Command.DialInfoSet(mWallPaperSetData);
        if (rlt.equals("OK")) {
            DialInfoGet();
        }
    }

    /**
     * Asks the device for the default layout: position 0, colour 0, DialSelect 3 and DefaultBg 0,
     * with timeTop and timeBottom left unset. Only an OK reply resets the screen and preferences:
     * built-in image 3 shown, no push pending, white overlay at the top.
     */
    private void DialInfoDefaultSet() {
        BracltWallPaperSet.WallPaperSetData mWallPaperSetData = new BracltWallPaperSet.WallPaperSetData();
        mWallPaperSetData.timePosition = 0;
        mWallPaperSetData.ContentColor = 0;
        //壁纸推送
        mWallPaperSetData.DialSelect = 3;
        mWallPaperSetData.DefaultBg = 0;
        String rlt = L4Command.DialInfoSet(mWallPaperSetData);
        L4M.SetResultListener(null);

        TJDLog.log("DialInfoDefaultSet--->"+rlt);

        if (rlt.equals("OK")) {
            mDefaultImage = 0;
            mOnSuccess = false;
            // Applies the same top layout as selectPosition with timePosition 0. The bottom rule
            // is removed before the top rule is added, so the two edge rules never apply together.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_dial_time.getLayoutParams();
            params.setMargins(100, 15, 10, 200);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rl_dial_time.setLayoutParams(params);
            rl_dial_edit.setBackgroundResource(R.drawable.icon_dial_push_blue);
            // Preferences record a built-in background with index 3, matching the drawable just
            // set, so update_View shows the same image next time.
            sharedPreferenceUtil.setDialDefault(true);
            sharedPreferenceUtil.setWallperDefault(3);
            sharedPreferenceUtil.setContentColor(0);
            textColor = 0;
            //上下显示
            timePosition = 0;
            sharedPreferenceUtil.setTimePosition(0);
            tv_time_position.setText(getResources().getString(R.string.strId_above));
        }
    }

    /**
     * Registers a result listener that opens the confirmation dialog once the device acknowledges
     * the dial settings. It stays registered until DialInfoSet or DialInfoDefaultSet replaces it
     * with null.
     */
    private void DialInfoGet() {
        L4M.SetResultListener(new L4M.BTResultListenr() {
            @Override
            public void On_Result(final String tTypeInfo, final String TempStr, final Object inTempDataObj) {
                TJDLog.log("inTempStr:" + TempStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an OK for the SetDialInfo type opens the dialog, and not once the
                        // activity is gone or finishing; the check runs on the UI thread, where
                        // the dialog is built.
                        if (tTypeInfo.equals("SetDialInfo")) {
                            if (TempStr.equals("OK")) {
                                if (mActivity == null || mActivity.isFinishing()) return;
                                DialogPush();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the above/below chooser with the current value. On OK the choice goes into the field
     * and preferences, the preview is moved and the device is told.
     */
    private void timePosition() {
        VwDialogTimePush vwDialogTimePush = new VwDialogTimePush(mActivity, timePosition);
        vwDialogTimePush.setOnOKClickListener(new VwDialogTimePush.OnOKClickListener() {
            @Override
            public void click(int timePosition, String timePos) {
                // The qualified name is needed because the callback parameter shadows the field of
                // the same name.
                WallPushActivity.this.timePosition = timePosition;
                tv_time_position.setText(timePos);
                sharedPreferenceUtil.setTimePosition(timePosition);
                selectPosition();
                DialInfoSet();
            }
        });
        vwDialogTimePush.show();
    }

    /**
     * 上下显示
     */
    private void selectPosition() {
        // Moves the overlay block inside the preview: 0 pins it to the top with margins 100, 15,
        // 10, 200, and 1 pins it to the bottom with margins 100, 210, 10, 5. Adding the opposite
        // rule with 0 removes it, and other values reapply the params unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_dial_time.getLayoutParams();
        if (timePosition == 0) {
            params.setMargins(100, 15, 10, 200);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (timePosition == 1) {
            params.setMargins(100, 210, 10, 5);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rl_dial_time.setLayoutParams(params);
    }

    /**
     * 显示颜色
     */
    private void selectTopDate() {
        // Checks the radio button for textColor and switches the hour, minute, date and week icons
        // to that colour. The branches follow buttons 0 to 8, and a value outside that range
        // changes nothing.
        if (textColor == 0) {
            rbtn_push0.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_white);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_white);
            iv_date.setImageResource(R.drawable.icon_wall_date_white);
            iv_week.setImageResource(R.drawable.icon_dial_week_white);
        } else if (textColor == 1) {
            rbtn_push1.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_black);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_black);
            iv_date.setImageResource(R.drawable.icon_wall_date_black);
            iv_week.setImageResource(R.drawable.icon_dial_week_black);
        } else if (textColor == 2) {
            rbtn_push2.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_yellow);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_yellow);
            iv_date.setImageResource(R.drawable.icon_wall_date_yellow);
            iv_week.setImageResource(R.drawable.icon_dial_week_yellow);
        } else if (textColor == 3) {
            rbtn_push3.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_orange);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_orange);
            iv_date.setImageResource(R.drawable.icon_wall_date_orange);
            iv_week.setImageResource(R.drawable.icon_dial_week_orange);
        } else if (textColor == 4) {
            rbtn_push4.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_pink);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_pink);
            iv_date.setImageResource(R.drawable.icon_wall_date_pink);
            iv_week.setImageResource(R.drawable.icon_dial_week_pink);
        } else if (textColor == 5) {
            rbtn_push5.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_purple);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_purple);
            iv_date.setImageResource(R.drawable.icon_wall_date_purple);
            iv_week.setImageResource(R.drawable.icon_dial_week_purple);
        } else if (textColor == 6) {
            rbtn_push6.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_blue);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_blue);
            iv_date.setImageResource(R.drawable.icon_wall_date_blue);
            iv_week.setImageResource(R.drawable.icon_dial_week_blue);
        } else if (textColor == 7) {
            rbtn_push7.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_cyanblue);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_cyanblue);
            iv_date.setImageResource(R.drawable.icon_wall_date_cyanblue);
            iv_week.setImageResource(R.drawable.icon_dial_week_cyanblue);
        } else if (textColor == 8) {
            rbtn_push8.setChecked(true);
            iv_time_hour.setImageResource(R.drawable.icon_dial_time_hour_green);
            iv_time_minute.setImageResource(R.drawable.icon_dial_time_minute_green);
            iv_date.setImageResource(R.drawable.icon_wall_date_green);
            iv_week.setImageResource(R.drawable.icon_dial_week_green);
        }
    }

    private String getStringToday() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * Reads the bitmap row by row with getPixels and writes two bytes per pixel, dropping alpha.
     * An 80 by 160 image gives 12800 pixels and 25600 bytes, and the output always has twice as
     * many bytes as pixels.
     */
    public byte[] getPicturePixels(Bitmap bitmap) {
        int w= bitmap.getWidth();
        int h= bitmap.getHeight();
        int[] colors = new int[w * h];
        bitmap.getPixels(colors, 0, w, 0, 0, w, h);
        byte[] byteArrays = new byte[colors.length*2];
        byte tmp1;
        byte tmp2;
        for (int i = 0; i < colors.length; i++) {
            //ARGB 转 RGB565（低字节在前）
            int value = colors[i];

            // Red keeps its top 5 bits, green its top 6 and blue its top 5. For pure red
            // 0xFFFF0000, r is 255, and r<<8 masked by 0xF800 gives 0xF800; green and blue add 0,
            // so t is 0xF800 and the bytes written are 0x00 then 0xF8.
            int r= (value>>16)&0xff;
            int g= (value>>8)&0xff;
            int b=(value)&0xff;
            int t= 0xf800&(r<<8);
            t|= 0x07e0&(g<<3);
            t|= 0x001f&(b>>3);
            tmp1=(byte) (t&0xff);
            tmp2=(byte) ((t>>8)&0xff);
            byteArrays[i*2] = tmp1;
            byteArrays[i*2+1] = tmp2;
        }
        return byteArrays;
    }

    /**
     * Cancels any dialog opened by an earlier call before creating a new one, so this method
     * leaves at most one confirmation dialog in mVwDialogWallpaper.
     */
    private void DialogPush() {
        if (mVwDialogWallpaper != null) {
            mVwDialogWallpaper.cancel();
            mVwDialogWallpaper = null;
        }
        mVwDialogWallpaper = new VwDialogWallpaper(mActivity);
        mVwDialogWallpaper.setOnOKClickListener(new VwDialogWallpaper.OnOKClickListener() {
            @Override
            public void click() {
                // OK does nothing until a payload exists. A confirmed push clears the
                // restore-default mute and sets mOnSuccess only for album images, which OnSucc and
                // OnProgress rely on.
                if (bytes != null) {
                    mDefaultBgType = false;
                    mOnSuccess = false;
                    if (mDefaultImage == 0) {
                        mOnSuccess = true;
                    }
                    // pushType is a static on WallpaperPushManager and is set right before each
                    // push; every push started from this screen uses 0.
                    WallpaperPushManager.pushType = 0;
                    BrltWallpaperPush(bytes);
                }
            }
        });
        mVwDialogWallpaper.setOnCancelListener(new VwDialogWallpaper.OnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling restores the index saved before an album pick and redraws the stored
                // background, undoing the preview set by showPreviewImage.
                mDefaultImage = lastImage;
                boolean mDialBg = sharedPreferenceUtil.getDialDefault();
                if (mDialBg) {
                    int mWallpaerDefault = sharedPreferenceUtil.getWallperDefault();
                    if (mWallpaerDefault == 1) {
                        rl_dial_edit.setBackground(getResources().getDrawable(R.drawable.icon_dial_push_yun));
                    } else if (mWallpaerDefault == 2) {
                        rl_dial_edit.setBackground(getResources().getDrawable(R.drawable.icon_dial_push_verude));
                    } else if (mWallpaerDefault == 3) {
                        rl_dial_edit.setBackground(getResources().getDrawable(R.drawable.icon_dial_push_blue));
                    } else if (mWallpaerDefault == 4) {
                        rl_dial_edit.setBackground(getResources().getDrawable(R.drawable.icon_dial_push_bw));
                    }
                } else {
                    Bitmap bitmap = sharedPreferenceUtil.getDialImagePath();
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        rl_dial_edit.setBackground(bitmapDrawable);
                    }
                }
            }
        });
        // The dialog cannot be closed with back or an outside touch, so it closes only through its
        // own buttons or through code.
        mVwDialogWallpaper.setCancelable(false);
        mVwDialogWallpaper.show();
    }

    /**
     * Starts sending the RGB565 data on a new WallpaperPushManager and reacts to its callbacks:
     * connection errors and refusals become toasts, progress feeds the dialog, and success updates
     * preferences and the preview.
     */
    void BrltWallpaperPush(byte[] data) {
        WallpaperPushManager manager = new WallpaperPushManager(mActivity);
        manager.startWallpaperPush(data, new WallpaperPushManager.OnWallpaperPushListener() {
            @Override
            public void OnErr(String type, String inTempStr) {
                // Only errors of type Connect are shown; ConnectLater and unknown codes stay
                // silent.
                if (type.equals("Connect")) {
                    switch (inTempStr) {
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
            public void OnStart(String info) {
                // StartCan is only logged. On StartNo a toast is shown and the dialog is
                // dismissed, both on the UI thread.
                if (info.equals("StartCan")) {
                    Log.w(TAG, "WallpaperPush Can--->");
                } else if (info.equals("StartNo")) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Vw_Toast.makeText(
                                    getResources().getString(R.string.strId_no_wallpaper_push))
                                    .show();
                            if (mVwDialogWallpaper != null
                                    && mVwDialogWallpaper.isShowing()) {
                                mVwDialogWallpaper.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void OnProgress(int allPackage, int nowPackage) {
                // After "restore default" and until a push is confirmed, progress is not shown in
                // the dialog.
                if (mDefaultBgType) return;
                // Progress is the share of packages sent as a percentage, e.g. 3 of 12 gives 25.0.
                // The value is formatted as text, any comma is replaced with a dot, and it is
                // parsed back to a float. With allPackage 0 the float division gives NaN or
                // infinity instead of throwing.
                float f = nowPackage * 1.0f;
                float mPrg = (f / allPackage) * 100;
                String mPushNow = String.format(Locale.getDefault(), "%s", mPrg).replace(",", ".");
                float mPushNows = Float.parseFloat(mPushNow);
                // Progress reaches the dialog for album pushes (mOnSuccess) and built-in ones
                // (mDefaultImage above 0), and only while the dialog is showing.
                if (mOnSuccess) {
                    if (mVwDialogWallpaper != null
                            && mVwDialogWallpaper.isShowing()) {
                        mVwDialogWallpaper.setProgress(mPushNows);
                    }
                } else {
                    if (mDefaultImage > 0) {
                        if (mVwDialogWallpaper != null
                                && mVwDialogWallpaper.isShowing()) {
                            mVwDialogWallpaper.setProgress(mPushNows);
                        }
                    }
                }
            }

            @Override
            public void OnFail(String info) {
                Log.w(TAG, "WallpaperPushFail--->");
                // The failure toast is posted to the UI thread, and the dialog and pending flags
                // are left as they were.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Vw_Toast.makeText(getResources().getString(R.string.push_failure)).show();
                    }
                });
            }

            @Override
            public void OnSucc(String info) {
                // When mOnSuccess is set, the toast is shown and the flag cleared; with
                // mDefaultImage 0 the custom-background flag is turned off and saveImagePath
                // stores the image. Otherwise a pending built-in index goes through DefaultImage,
                // which stores it.
                if (mOnSuccess) {
                    Log.w(TAG, "WallpaperPushSuccess--->");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Vw_Toast.makeText(getResources().getString(R.string.push_success))
                                    .show();
                        }
                    });
                    // Cleared right away so a repeated success report for the same album push
                    // neither toasts nor saves again.
                    mOnSuccess = false;
                    if (mDefaultImage > 0) {
                        sharedPreferenceUtil.setDialDefault(true);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                    rl_dial_edit.setBackground(bitmapDrawable);
                                }
                            });
                        }
                    } else {
                        sharedPreferenceUtil.setDialDefault(false);
                        //-----------------保存图片--------------------
                        saveImagePath();
                    }
                } else if (mDefaultImage > 0) {
                    DefaultImage();
                    sharedPreferenceUtil.setDialDefault(true);
                }
            }
        });
    }

    /**
     * Shows the built-in drawable for mDefaultImage on the UI thread, stores that index for
     * update_View and resets mDefaultImage to 0. Each branch posts a fixed drawable, so zeroing
     * the field before the runnable executes does not change what it shows. Values outside 1 to 4
     * do nothing.
     */
    private void DefaultImage() {
        if (mDefaultImage == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_dial_edit.setBackgroundResource(R.drawable.icon_dial_push_yun);
                }
            });
            sharedPreferenceUtil.setWallperDefault(mDefaultImage);
            mDefaultImage = 0;
        } else if (mDefaultImage == 2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_dial_edit.setBackgroundResource(R.drawable.icon_dial_push_verude);
                }
            });
            sharedPreferenceUtil.setWallperDefault(mDefaultImage);
            mDefaultImage = 0;
        } else if (mDefaultImage == 3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_dial_edit.setBackgroundResource(R.drawable.icon_dial_push_blue);
                }
            });
            sharedPreferenceUtil.setWallperDefault(mDefaultImage);
            mDefaultImage = 0;
        } else if (mDefaultImage == 4) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_dial_edit.setBackgroundResource(R.drawable.icon_dial_push_bw);
                }
            });
            sharedPreferenceUtil.setWallperDefault(mDefaultImage);
            mDefaultImage = 0;
        }
    }

    /**
     * 注册蓝牙状态广播
     */
    private void initReceiver() {
        L4M.registerBTStReceiver(mActivity, DataReceiver);
    }

    /**
     * 取消蓝牙状态广播
     */
    private void unReceiver() {
        L4M.unregisterBTStReceiver(mActivity, DataReceiver);
    }

    /**
     * 蓝牙状态回调
     */
    public void update_View() {
        // Both branches act the same: for every connect flag except 2, an open dialog has its
        // progress bar reset and is dismissed.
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
     * Posts the change to the UI thread. The background changes only on screen and not in
     * preferences, which lets the dialog's cancel handler restore the stored one.
     */
    private void showPreviewImage(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TJDLog.log("显示预览图！！！");
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                rl_dial_edit.setBackground(drawable);
            }
        });
    }

    /**
     * 选择相册图片前的默认背景图片
     */
    private int lastImage = 0;

    /**
     * Shows the picked image first, then saves the current built-in index in lastImage before
     * zeroing mDefaultImage, so a cancel restores the index and a confirmed push counts as an
     * album image. The pixels are converted before the dialog opens so that OK has data to send.
     */
    @Override
    protected void onGetResultBitmap(Bitmap resultBitmap) {
        showPreviewImage(resultBitmap);
        lastImage = mDefaultImage;
        mDefaultImage = 0;
        bytes = getPicturePixels(resultBitmap);
        DialogPush();
    }
}
