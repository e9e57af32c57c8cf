/*
 * Shows and edits the user's profile (avatar, nickname, gender, height, weight, birthday) and the
 * wristband's time format, unit system and daily step goal. initView fills every row from
 * Preferences, and each row click opens a dialog whose callback writes the new value back to
 * Preferences and updates that row's text. Height and weight are always stored as whole
 * centimetres and kilograms and converted only for display. Time-format and unit changes are also
 * pushed to the connected device together, the step goal is sent to the device and announced to
 * observers, and logout clears the saved account data after the server call succeeds.
 */
package com.evdeno.lelife.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.ImageManager;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.databinding.ActivityPersonalDataBinding;
import com.evdeno.lelife.netMoudle.NetManager;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.widget.ComEditDialog;
import com.evdeno.lelife.widget.ComSelDialog;
import com.evdeno.lelife.widget.LDatePickerDialog;
import com.evdeno.lelife.widget.LogoutTipDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_net.core.ycimpl.data.TJDRespData;
import libs.tjd_module_net.core.ycimpl.response.TJDResponseListener;

//个人信息界面[换头像,修改昵称,性别,身高,体重,出生日期]
public class PersonalDataActivity extends TitleActivity implements View.OnClickListener {

    /**
     * View binding created in loadLayoutView; every other method reads its views, so it is only
     * usable after that method has run.
     */
    private ActivityPersonalDataBinding binding;
    /**
     * Parses and formats the stored birthday as year-month-day; Locale.US keeps the digits ASCII
     * whatever the device language is.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Centimetre-to-inch factor; 170 cm becomes 170 × 0.3937008 ≈ 66.93 once formatted with two
     * decimals.
     */
    private float cm_to_in = 0.3937008f;
    /**
     * Kilogram-to-pound factor; 60 kg becomes 60 × 2.205 = 132.30 once formatted with two
     * decimals.
     */
    private float kg_to_lb = 2.205f;

    @Override
    protected View loadLayoutView() {
        // Inflates the layout and keeps the binding so initView can reach the title bar and rows
        // through it.
        binding = ActivityPersonalDataBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar must be set up and the rows filled before addListener, so no click handler
        // runs against rows that have not been filled yet.
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.my_info);
        initData();
        addListener();
    }

    //初始化数据
    private void initData() {
        //头像
        String headImg = Preferences.getString("TJD_USR_HEAD_IMG");
        // A saved image path wins; only when none exists does the default avatar follow the
        // gender, 0 giving the male picture and any other value the female one.
        if (!TextUtils.isEmpty(headImg)) {
            ImageManager.Load(headImg, binding.ivAvatar);
        } else {
            if (Preferences.getInt("TJD_USR_GENDER", 0) == 0) {
                binding.ivAvatar.setImageResource(R.mipmap.image_header_def_male);
            } else {
                binding.ivAvatar.setImageResource(R.mipmap.image_header_def_female);
            }
        }
        //昵称
        String nickname = Preferences.getString("TJD_USR_NICKNAME");
        if (TextUtils.isEmpty(nickname)) {
            // A missing or empty nickname shows the fixed text "user" but stores nothing.
            binding.tvNickName.setText("user");
        } else {
            binding.tvNickName.setText(nickname);
        }
        //性别
        if (Preferences.getInt("TJD_USR_GENDER", 0) == 0) {
            binding.tvGender.setText(R.string.male);
        } else {
            binding.tvGender.setText(R.string.female);
        }

        //身高 cm_to_in
        int height = Preferences.getInt("TJD_USR_HEIGHT", 170);
        // The row shows raw centimetres when isCN() is true, otherwise the inch value with two
        // decimals, e.g. the default 170 shows as 66.93.
        if (isCN()) {
            binding.tvHeight.setText(height + getResources().getString(R.string.unit_height));
        } else {
            binding.tvHeight.setText(String.format(Locale.US, "%.2f", height * cm_to_in) + getResources().getString(R.string.unit_height_es));
        }

        //体重 kg_to_lb
        int weight = Preferences.getInt("TJD_USR_WEIGHT", 60);
        // Same choice as for height: whole kilograms, or pounds with two decimals, so the default
        // 60 shows as 132.30.
        if (isCN()) {
            binding.tvWeight.setText(weight + getResources().getString(R.string.unit_weight));
        } else {
            binding.tvWeight.setText(String.format(Locale.US, "%.2f", weight * kg_to_lb) + getResources().getString(R.string.unit_weight_es));
        }

        //出生日期
        String birthday = Preferences.getString("TJD_USR_BIRTHDAY", "2000-01-01");
        // Shown as stored; the default "2000-01-01" appears when no birthday was ever saved.
        binding.tvBirthday.setText(birthday);

        //时间
        if (Preferences.getInt("TJD_SYS_TIMER", 0) == 0) {
            // 0 means 24-hour and any other value 12-hour, matching the index order of the list in
            // showTimerDialog.
            binding.tvTimer.setText(R.string.timer_zs_24);
        } else {
            binding.tvTimer.setText(R.string.timer_zs_12);
        }
        //单位
        if (Preferences.getInt("TJD_SYS_ZS", 0) == 0) {
            // 0 means metric and any other value imperial, matching the index order of the list in
            // showUnitDialog.
            binding.tvUnit.setText(R.string.unit_zs_metric);
        } else {
            binding.tvUnit.setText(R.string.unit_zs_es);
        }

        // Step goal defaults to 8000, which is index 8 in getTargetStepList.
        int targetStep = Preferences.getInt("TJD_TARGET_STEP", 8000);
        binding.tvTarget.setText(targetStep + getResources().getString(R.string.unit_step));
    }

    //添加监听
    private void addListener() {
        binding.rlAvatar.setOnClickListener(this);
        binding.rlNickName.setOnClickListener(this);
        binding.rlGender.setOnClickListener(this);
        binding.rlHeight.setOnClickListener(this);
        binding.rlWeight.setOnClickListener(this);
        binding.rlBirthday.setOnClickListener(this);
        binding.rlTimer.setOnClickListener(this);
        binding.rlUnit.setOnClickListener(this);
        binding.rlLogout.setOnClickListener(this);
        binding.rlTarget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever ClickUtils.isFastClick() returns true, so rapid repeat taps
        // are ignored.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            //头像
            case R.id.rlAvatar:
                // Request code 101 is the one onImageSelect checks; a different code here would
                // leave the chosen picture unused.
                chooseImg(101, true, 400, 400);
                break;
            case R.id.rlNickName:
                showNickDialog();
                break;
            case R.id.rlGender:
                showGenderDialog();
                break;
            case R.id.rlHeight:
                showHeightDialog();
                break;
            case R.id.rlWeight:
                showWeightDialog();
                break;
            case R.id.rlBirthday:
                showDatePicker();
                break;
            case R.id.rlTimer:
                // The time-format and unit dialogs open only while isBtConnected(true) reports a
                // connection, because their callbacks also send the setting to the device.
                if (isBtConnected(true)) {
                    showTimerDialog();
                }
                break;
            case R.id.rlUnit:
                if (isBtConnected(true)) {
                    showUnitDialog();
                }
                break;
            case R.id.rlLogout:
                showLogoutTip();
                break;
            case R.id.rlTarget:
                showStepDialog();
                break;
        }
    }

    //弹窗修改昵称
    private void showNickDialog() {
        String nickname = Preferences.getString("TJD_USR_NICKNAME");
        ComEditDialog dialog = new ComEditDialog(mContext, getString(R.string.nickname), nickname, new ComEditDialog.Callback() {
            @Override
            public void callback(String edit) {
                binding.tvNickName.setText(edit);
                // The edited text is saved exactly as the dialog returns it, so an empty entry is
                // stored and later shows as "user".
                Preferences.putString("TJD_USR_NICKNAME", edit);
            }
        });
        dialog.show();
    }

    //弹窗修改性别
    private void showGenderDialog() {
        int gender = Preferences.getInt("TJD_USR_GENDER", 0);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.male));
        list.add(getString(R.string.female));
        // The list index is the stored gender code (0 male, 1 female), so the current value is
        // passed directly as the preselected index.
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.gender), gender, "", list, new ComSelDialog.Callback() {
            @Override
            public void callback(int value) {
                String select = list.get(value);
                binding.tvGender.setText(select);
                Preferences.putInt("TJD_USR_GENDER", value);
                //如果没有设置图像
                String headImg = Preferences.getString("TJD_USR_HEAD_IMG");
                // The avatar is refreshed here because the default picture depends on gender; a
                // saved image is simply reloaded.
                if (!TextUtils.isEmpty(headImg)) {
                    ImageManager.Load(headImg, binding.ivAvatar);
                } else {
                    if (value == 0) {
                        binding.ivAvatar.setImageResource(R.mipmap.image_header_def_male);
                    } else {
                        binding.ivAvatar.setImageResource(R.mipmap.image_header_def_female);
                    }
                }
            }
        });
        dialog.show();
    }

    //弹窗修改身高
    private void showHeightDialog() {
        int height = Preferences.getInt("TJD_USR_HEIGHT", 170);
        List<String> heightList = getHeightList();
        List<String> heightShowList;
        String unit;
        if (isCN()) {
            heightShowList = heightList;
            unit = getResources().getString(R.string.unit_height);
        } else {
            heightShowList = getHeightShowList();
            unit = getResources().getString(R.string.unit_height_es);
        }
        // The dialog works by index, so the stored centimetre value is looked up in the 100–220
        // list, e.g. 170 gives index 70; a value outside that range falls back to index 0 (100
        // cm).
        int indexOf = heightList.indexOf(height + "");
        if (indexOf == -1) {
            indexOf = 0;
        }
        // heightShowList and heightList have equal length and order, so the selected index maps
        // back to the same centimetre value whichever list was displayed.
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.height), indexOf, unit, heightShowList, new ComSelDialog.Callback() {
            @Override
            public void callback(int value) {
                // Always parses from heightList, never from the displayed inch strings, so the
                // stored value stays whole centimetres.
                int select = Integer.valueOf(heightList.get(value));
                if (isCN()) {
                    binding.tvHeight.setText(select + getResources().getString(R.string.unit_height));
                } else {
                    binding.tvHeight.setText(String.format(Locale.US, "%.2f", select * cm_to_in) + getResources().getString(R.string.unit_height_es));
                }
                Preferences.putInt("TJD_USR_HEIGHT", select);
            }
        });
        dialog.show();
    }

    //弹窗修改体重
    private void showWeightDialog() {
        int weight = Preferences.getInt("TJD_USR_WEIGHT", 60);
        List<String> weightList = getWeightList();
        List<String> weightShowList;
        String unit;
        if (isCN()) {
            weightShowList = weightList;
            unit = getResources().getString(R.string.unit_weight);
        } else {
            weightShowList = getWeightShowList();
            unit = getResources().getString(R.string.unit_weight_es);
        }

        // Stored kilograms map into the 30–99 list, e.g. 60 gives index 30; values outside it
        // start the dialog at index 0 (30 kg).
        int indexOf = weightList.indexOf(weight + "");
        if (indexOf == -1) {
            indexOf = 0;
        }
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.weight), indexOf, unit, weightShowList, new ComSelDialog.Callback() {
            @Override
            public void callback(int value) {
                // Parses from the kilogram list, so the saved weight stays metric even while
                // pounds are shown.
                int select = Integer.valueOf(weightList.get(value));
                if (isCN()) {
                    binding.tvWeight.setText(select + getResources().getString(R.string.unit_weight));
                } else {
                    binding.tvWeight.setText(String.format(Locale.US, "%.2f", select * kg_to_lb) + getResources().getString(R.string.unit_weight_es));
                }
                Preferences.putInt("TJD_USR_WEIGHT", select);
            }
        });
        dialog.show();
    }

    //弹窗修改出生日期
    private void showDatePicker() {
        String birthday = Preferences.getString("TJD_USR_BIRTHDAY", "2000-01-01");
        // Starts from today; if the stored text cannot be parsed the exception is only printed and
        // the picker opens on today.
        Date date = new Date();
        if (!TextUtils.isEmpty(birthday)) {
            try {
                date = format.parse(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        LDatePickerDialog dialog = new LDatePickerDialog(mContext, date, new LDatePickerDialog.CallBack() {
            @Override
            public void callback(Date date) {
                Date now = new Date();
                // A future date is replaced by today's date before being shown and saved.
                if (date.after(now)) {
                    binding.tvBirthday.setText(format.format(now));
                    Preferences.putString("TJD_USR_BIRTHDAY", format.format(now));
                } else {
                    binding.tvBirthday.setText(format.format(date));
                    Preferences.putString("TJD_USR_BIRTHDAY", format.format(date));
                }
            }
        });
        dialog.show();
    }

    //弹窗修改设置时间格式
    private void showTimerDialog() {
        int timer = Preferences.getInt("TJD_SYS_TIMER", 0);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.timer_zs_24));
        list.add(getString(R.string.timer_zs_12));
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.timer), timer, "", list, new ComSelDialog.Callback() {
            @Override
            public void callback(int value) {
                String select = list.get(value);
                binding.tvTimer.setText(select);
                Preferences.putInt("TJD_SYS_TIMER", value);
                // The device call sends both the time format and the unit system, so it must run
                // after the new value is saved for the payload to include it.
                setDeviceUnitAndTimeFormat();
            }
        });
        dialog.show();
    }

    //弹窗修改单位格式(可能涉及到体重身高变换)
    private void showUnitDialog() {
        int unit = Preferences.getInt("TJD_SYS_ZS", 0);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.unit_zs_metric));//0
        list.add(getString(R.string.unit_zs_es));//1
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.unit_zs), unit, "", list, new ComSelDialog.Callback() {
            @Override
            public void callback(int value) {
                String select = list.get(value);
                binding.tvUnit.setText(select);
                // Saved before setDeviceUnitAndTimeFormat, which rereads both settings from
                // Preferences to build its command.
                Preferences.putInt("TJD_SYS_ZS", value);
                setDeviceUnitAndTimeFormat();

                //修改身高体重界面
                int height = Preferences.getInt("TJD_USR_HEIGHT", 170);
                if (isCN()) {
                    binding.tvHeight.setText(height + getResources().getString(R.string.unit_height));
                } else {
                    binding.tvHeight.setText(String.format(Locale.US, "%.2f", height * cm_to_in) + getResources().getString(R.string.unit_height_es));
                }

                int weight = Preferences.getInt("TJD_USR_WEIGHT", 60);
                if (isCN()) {
                    binding.tvWeight.setText(weight + getResources().getString(R.string.unit_weight));
                } else {
                    binding.tvWeight.setText(String.format(Locale.US, "%.2f", weight * kg_to_lb) + getResources().getString(R.string.unit_weight_es));
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds one combined command from the two saved settings (0 gives Metric and 24-hour,
     * anything else Imperial and 12-hour) and sends it to the wristband. It returns silently when
     * isBtConnected(false) reports no connection, so callers can invoke it unconditionally.
     */
    private void setDeviceUnitAndTimeFormat() {
        if (!isBtConnected(false)) return;
        int unit = Preferences.getInt("TJD_SYS_ZS", 0);
        int timer = Preferences.getInt("TJD_SYS_TIMER", 0);
        WristbandStandardInfo info = new WristbandStandardInfo();
        if (unit == 0) {
            info.setUnitFormat(WristbandUnitEnum.Metric);
        } else {
            info.setUnitFormat(WristbandUnitEnum.Imperial);
        }

        if (timer == 0) {
            info.setTimeFormat(WristbandTimeEnum.TIME_24);
        } else {
            info.setTimeFormat(WristbandTimeEnum.TIME_12);
        }
        WristbandCommandManager.setDeviceUnitAndTimeFormat(info);
    }

    /**
     * Opens the confirmation dialog; only a callback type of 1 goes on to log out.
     */
    public void showLogoutTip() {
        LogoutTipDialog logout = new LogoutTipDialog(mContext, getString(R.string.logout_tip), new LogoutTipDialog.Callback() {
            @Override
            public void callback(int type) {
                //1退出登录
                if (type == 1) {
                    logout();
                }
            }
        });
        logout.show();
    }

    /**
     * Heights 100 to 220 cm as strings, 121 entries, indexed in step with getHeightShowList.
     */
    private List<String> getHeightList() {
        List<String> list = new ArrayList<>();
        for (int i = 100; i < 221; i++) {
            list.add(i + "");
        }
        return list;

    }

    /**
     * The same 121 heights converted to inches with two decimals, e.g. index 0 is 100 × 0.3937008
     * = "39.37".
     */
    private List<String> getHeightShowList() {
        List<String> list = new ArrayList<>();
        for (int i = 100; i < 221; i++) {
            list.add(String.format(Locale.US, "%.2f", i * cm_to_in));
        }
        return list;

    }

    /**
     * Weights 30 to 99 kg as strings, 70 entries, indexed in step with getWeightShowList.
     */
    private List<String> getWeightList() {
        List<String> list = new ArrayList<>();
        for (int i = 30; i < 100; i++) {
            list.add(i + "");
        }
        return list;

    }

    /**
     * The same 70 weights in pounds with two decimals, e.g. index 0 is 30 × 2.205 = "66.15".
     */
    private List<String> getWeightShowList() {
        List<String> list = new ArrayList<>();
        for (int i = 30; i < 100; i++) {
            list.add(String.format(Locale.US, "%.2f", i * kg_to_lb));
        }
        return list;

    }

    //图片选择回调
    @Override
    protected void onImageSelect(int requestCode, String filePath) {
        super.onImageSelect(requestCode, filePath);
        // Only request code 101, the one sent from the avatar row, is handled; other codes are
        // ignored here after the base class has run.
        switch (requestCode) {
            case 101:
                // The file path is both displayed and saved, so initData and the gender dialog
                // reload it next time instead of the default avatar.
                ImageManager.Load(filePath, binding.ivAvatar);
                //更新图片地址
                Preferences.putString("TJD_USR_HEAD_IMG", filePath);
                break;
        }
    }

    /**
     * Convenience entry point that starts this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    private void logout() {
        // All local account cleanup happens only in onSuccess, so the saved account data is left
        // as it was unless the server reports success.
        NetManager.getNetManager().logout(new TJDResponseListener<TJDRespData>() {
            @Override
            public void onSuccess(TJDRespData result) {
                // The token is cleared at once on the callback thread; the remaining fields and
                // the finish call are posted to the UI thread because they touch views and end the
                // activity.
                SpHelper.setToken("");
                runOnUiThread(()->{
                    binding.rlLogout.setVisibility(View.GONE);
                    SpHelper.setPhone("");
                    SpHelper.setAccount("");
                    SpHelper.setMemberFlag(0);
                    SpHelper.setUserId(0);
                    SpHelper.setMemberType("");
                    finish();
                });

            }
        });
    }

    /**
     * Step goals from 4000 (500 × 8) to 20000 (500 × 40) in steps of 500, 33 entries.
     */
    private List<String> getTargetStepList() {
        List<String> list = new ArrayList<>();
        for (int i = 8; i < 41; i++) {
            list.add(500 * i + "");
        }
        return list;
    }

    private void showStepDialog() {
        int targetStep = Preferences.getInt("TJD_TARGET_STEP", 8000);
        List<String> list = getTargetStepList();
        // A stored goal that is not one of these multiples, or is out of range, starts the dialog
        // at index 0, i.e. 4000 steps.
        int indexOf = list.indexOf(targetStep + "");
        if (indexOf == -1) {
            indexOf = 0;
        }
        ComSelDialog dialog = new ComSelDialog(this, getString(R.string.step_num),
                indexOf, getResources().getString(R.string.unit_step), list, new ComSelDialog.Callback() {
            @Override
            public void callback(int value) {
                int select = Integer.valueOf(list.get(value));
                binding.tvTarget.setText(select + getResources().getString(R.string.unit_step));
                TJDLog.log("保存的目标步数:" + select);
                // The goal is sent to the device without a connection check, then saved, and
                // finally a REFRESH_TARGET notification goes to observers so other screens can
                // reread the new goal.
                WristbandCommandManager.setStepTarget(new WristbandStepTarget(select));
                Preferences.putInt("TJD_TARGET_STEP", select);
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET);
            }
        });
        dialog.show();
    }

}
