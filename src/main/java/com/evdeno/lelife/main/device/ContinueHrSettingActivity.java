/*
 * Lets the user choose between continuous and smart heart-rate monitoring. The screen starts from
 * the choice stored in SpHelper. Tapping a row does nothing unless the watch is connected. When it
 * is, the choice is saved, a heart-rate monitor command is written to the watch, and the two check
 * icons are redrawn.
 */
package com.evdeno.lelife.main.device;

import android.os.Bundle;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.databinding.ActivityContinueHrBinding;

import lib.tjd.tjd_data_lib.data.wristband.hrMonitor.WristbandHrMonitor;
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

/**
 * 心率监测方式: 连续(实时)心率或智能心率. 选择保存在 SpHelper(健康提醒页据此显示开/关),
 * 并把自动心率监测的开关写到手表(连续心率时每分钟测一次).
 */
public class ContinueHrSettingActivity extends TitleActivity implements View.OnClickListener {

    /** 连续心率的测量间隔(分钟). */
    private static final int REALTIME_INTERVAL = 1;

    private ActivityContinueHrBinding binding;

    @Override
    protected View loadLayoutView() {
        binding = ActivityContinueHrBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.hr_mode_setting);
        binding.rlHrRealtime.setOnClickListener(this);
        binding.rlHrSmart.setOnClickListener(this);
        showMode(SpHelper.getRealTimeHr());
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so one choice is not saved and sent twice.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.rlHrRealtime) {
            setMode(true);
        } else if (id == R.id.rlHrSmart) {
            setMode(false);
        }
    }

    private void setMode(boolean realtime) {
        // With no connection the method returns before saving or sending, so the stored choice and
        // the icons stay as they were.
        if (!isBtConnected(true)) return;
        SpHelper.setRealTimeHr(realtime);
        // Continuous mode turns monitoring on with a 1-minute interval. Smart mode sends
        // monitoring off with an interval of 0.
        BtManager.getInstance().write(WristbandDataPackerUtils.setHrMonitor(
                new WristbandHrMonitor(realtime, realtime ? REALTIME_INTERVAL : 0)));
        showMode(realtime);
    }

    private void showMode(boolean realtime) {
        // The two icons always show opposite states, so exactly one row looks selected.
        binding.ivHrRealtime.setImageResource(realtime ? R.mipmap.ico_login_select : R.mipmap.ico_login_unselect);
        binding.ivHrSmart.setImageResource(realtime ? R.mipmap.ico_login_unselect : R.mipmap.ico_login_select);
    }
}
