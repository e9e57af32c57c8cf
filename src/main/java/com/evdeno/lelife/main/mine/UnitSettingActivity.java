/*
 * Lets the user pick metric (stored as 0) or imperial (stored as 1) under "TJD_SYS_ZS". Two image
 * views act as a radio pair and mirror the stored choice. Each tap stores the new value first and
 * then sends it to the wristband together with the stored time format from "TJD_SYS_TIMER".
 */
package com.evdeno.lelife.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdeno.lelife.R;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.Preferences;

import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum;
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

public class UnitSettingActivity extends TitleActivity {

    @BindView(R.id.ivZH)
    ImageView ivZH;

    @BindView(R.id.ivEN)
    ImageView ivEN;

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_unit_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.unit);
        // A stored value other than 0 marks the imperial row, which matches how SettingActivity
        // labels it.
        if(Preferences.getInt("TJD_SYS_ZS", 0) == 0){
            ivZH.setImageResource(R.mipmap.circle_yes_point);
            ivEN.setImageResource(R.mipmap.circle_no);
        }else{
            ivZH.setImageResource(R.mipmap.circle_no);
            ivEN.setImageResource(R.mipmap.circle_yes_point);
        }
    }

    /**
     * Taps reach this method through the listeners attached by UnitSettingActivity_ViewBinding.
     */
    @OnClick({R.id.itemZH,R.id.itemEN})
    void click(View v){
        int id = v.getId();
        if(id == R.id.itemZH){
            // The preference is written before the send, because setDeviceUnitAndTimeFormat reads
            // the unit back from Preferences rather than taking it as an argument.
            Preferences.putInt("TJD_SYS_ZS", 0);
            setDeviceUnitAndTimeFormat();
            ivZH.setImageResource(R.mipmap.circle_yes_point);
            ivEN.setImageResource(R.mipmap.circle_no);
        }else if(id == R.id.itemEN){
            Preferences.putInt("TJD_SYS_ZS", 1);
            setDeviceUnitAndTimeFormat();
            ivZH.setImageResource(R.mipmap.circle_no);
            ivEN.setImageResource(R.mipmap.circle_yes_point);
        }
    }

    private void setDeviceUnitAndTimeFormat() {
        // Without a connection, only the preference and the icons change; nothing is sent to the
        // band.
        if(!isBtConnected(false))return;
        int sysSelStation = Preferences.getInt("TJD_SYS_ZS", 0);
        int sysSelTime = Preferences.getInt("TJD_SYS_TIMER", 0);
        WristbandStandardInfo standardInfo = new WristbandStandardInfo();
        if (sysSelStation == 0) {
            standardInfo.setUnitFormat(WristbandUnitEnum.Metric);
        } else {
            standardInfo.setUnitFormat(WristbandUnitEnum.Imperial);
        }

        // A time preference of 0 maps to 24-hour format and any other value maps to 12-hour
        // format; the unit and the time are always sent together in one call.
        if (sysSelTime == 0) {
            standardInfo.setTimeFormat(WristbandTimeEnum.TIME_24);
        } else {
            standardInfo.setTimeFormat(WristbandTimeEnum.TIME_12);
        }

        WristbandCommandManager.setDeviceUnitAndTimeFormat(standardInfo);
    }
}
