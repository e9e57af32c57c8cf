/*
 * Shows and changes two wristband reminders, sedentary ("long sit") and drink water, and links to
 * the continuous heart-rate screen. initData asks the device for its function state when connected
 * and loads the last saved intervals from Preferences. The device's replies come through onUpdate:
 * FUNC_STATUS fills wristbandFuncState and the switches, and the success or failure messages
 * confirm later changes. Toggling a switch changes the local state and sends the whole state at
 * once. Picking an interval sends it and keeps it in a temporary field until the success reply
 * saves it. Clicks do nothing until the first FUNC_STATUS has arrived.
 */
package com.evdeno.lelife.main.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.databinding.ActivityFunctionBinding;
import com.evdeno.lelife.main.device.model.FunctionModel;
import com.evdeno.lelife.widget.ComSelDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

import com.evdeno.common.storage.model.device.entity.WristbandFuncState;
import lib.tjd.tjd_data_lib.data.wristband.drinkWater.WristbandDrinkWater;
import lib.tjd.tjd_data_lib.data.wristband.longSit.WristbandLongSit;
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

public class FunctionActivity extends TitleActivity implements View.OnClickListener {
    private ActivityFunctionBinding binding;
    /**
     * Stays null until the device sends FUNC_STATUS; onClick returns early while it is null.
     */
    private WristbandFuncState wristbandFuncState; //手环功能


    /**
     * In minutes; loaded from Preferences and changed only after the device confirms a new value.
     */
    int intervalLongSit;//久坐提醒(分钟)

    int intervalDrinkWater;//喝水提醒(分钟)

    @Override
    protected View loadLayoutView() {
        binding = ActivityFunctionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.helth_notification);
        binding.includeTitleBar.titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        initData();
        addListener();
    }

    private void initData() {
        // The device is queried only when connected; otherwise wristbandFuncState stays null and
        // the switches do nothing. Intervals default to 0 when nothing was saved, shown as "0H0M".
        if (isBtConnected(true)) WristbandCommandManager.getDeviceFunction();
        intervalLongSit = Preferences.getInt("TJD_FUNC_LONG_SIT", 0);
        intervalDrinkWater = Preferences.getInt("TJD_FUNC_DRINK_WATER", 0);
    }

    private void addListener() {
        binding.ivLongSit.setOnClickListener(this);
        binding.ivDrink.setOnClickListener(this);
        binding.rlLongsit.setOnClickListener(this);
        binding.rlDrink.setOnClickListener(this);
        // The continuous heart-rate row is shown only when the other-function info exists and
        // reports heart-rate monitor support.
        WristbandOtherFunction wristbandOtherFunction = BleDeviceUtil.getInstance().getBleOtherFunction();
        if(wristbandOtherFunction!=null){
            if(wristbandOtherFunction.isSupportHrMonitor()){
                binding.rlContinueHr.setVisibility(View.VISIBLE);
            }else{
                binding.rlContinueHr.setVisibility(View.GONE);
            }
        }else{
            binding.rlContinueHr.setVisibility(View.GONE);
        }
        // A connection is checked before the heart-rate settings screen opens.
        findViewById(R.id.rlContinueHr).setOnClickListener(v->{
            if(!isBtConnected(true))return;
            startActivity(ContinueHrSettingActivity.class);
        });
    }

    private void showIntervalDialog(FunctionModel item) {
        // The current interval is found in the picker list as text. A value that is not a multiple
        // of 10 from 10 to 230, such as the default 0, is not found and falls back to index 0 (10
        // minutes). Type 2 sends a long-sit interval and type 3 a drink-water interval; the value
        // waits in tmpLongSit or tmpDrink until the device confirms it.
        int index = item.interval;
        List<String> intervalList = getIntervalList();
        int selectIndex = intervalList.indexOf("" + index);
        if (selectIndex == -1) {
            selectIndex = 0;
        }
        new ComSelDialog(mContext, getString(R.string.interval_tip), selectIndex, "", intervalList, new ComSelDialog.Callback() {
            @Override
            public void callback(int index) {
                item.interval = Integer.valueOf(intervalList.get(index));
                if (item.type == 2) {//久坐
                    WristbandLongSit wristbandLongSit = new WristbandLongSit(item.interval);
                    tmpLongSit = item.interval;
                    //long sit
                    WristbandCommandManager.setDeviceLongSit(wristbandLongSit);
                } else if (item.type == 3) {//喝水
                    WristbandDrinkWater wristbandDrinkWater = new WristbandDrinkWater(item.interval);
                    tmpDrink = item.interval;
                    //drink
                    WristbandCommandManager.setDeviceDrinkWater(wristbandDrinkWater);
                }
            }
        }).show();
    }

    private List<String> getIntervalList() {

        // Builds "10" to "230" in steps of 10, 23 entries, in minutes.
        List<String> tmp = new ArrayList<>();
        for (int i = 1; i < 24; i++) {
            tmp.add("" + (i * 10));
        }
        return tmp;
    }


    @Override
    protected void onUpdate(Observable o, Object arg) {
        // Replies after the view is gone are ignored.
        if (binding == null) return;
        if (o instanceof BleObservable) {
            IMessage iMessage = (IMessage) arg;
            switch (iMessage.type) {
                case FUNC_STATUS:
                    wristbandFuncState = (WristbandFuncState) iMessage.obj;
                    if (wristbandFuncState == null) return;
                    // The interval labels come from the saved values, not from the device state;
                    // only the switch image and label visibility follow the device flags.
                    binding.tvLongSit.setText(getHMByMinute(intervalLongSit));
                    if (wristbandFuncState.isSelectsed()) {
                        binding.ivLongSit.setImageResource(R.mipmap.icon_switch_on);
                        binding.tvLongSit.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivLongSit.setImageResource(R.mipmap.icon_switch_off);
                        binding.tvLongSit.setVisibility(View.GONE);
                    }
                    binding.tvDrink.setText(getHMByMinute(intervalDrinkWater));
                    if (wristbandFuncState.isSelectDrink()) {
                        binding.ivDrink.setImageResource(R.mipmap.icon_switch_on);
                        binding.tvDrink.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivDrink.setImageResource(R.mipmap.icon_switch_off);
                        binding.tvDrink.setVisibility(View.GONE);
                    }
                    break;

                //--------------------------------------------------------按钮开关
                case SET_DEVICE_FUNCTION_SUCCESS:
                    // Success only re-syncs label visibility with the state that was toggled
                    // locally in onClick.
                    showToast(R.string.set_success_tips);
                    if (wristbandFuncState == null) return;
                    if (wristbandFuncState.isSelectsed()) {
                        binding.tvLongSit.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvLongSit.setVisibility(View.GONE);
                    }
                    if (wristbandFuncState.isSelectDrink()) {
                        binding.tvDrink.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDrink.setVisibility(View.GONE);
                    }
                    break;
                case SET_DEVICE_FUNCTION_FAILD:
                    showToast(R.string.set_faild_tips);
                    // On failure the state is asked for again, so the following FUNC_STATUS puts
                    // the switches back to what the device really has.
                    WristbandCommandManager.getDeviceFunction();
                    break;

                //--------------------------------------------------------久坐
                case FUNC_LONG_SIT_RES_SUCESS:
                    showToast(R.string.set_success_tips);
                    // The pending value becomes the interval and is saved; a failure leaves the
                    // old interval and the saved value as they were.
                    intervalLongSit = tmpLongSit;
                    binding.tvLongSit.setText(getHMByMinute(intervalLongSit));
                    Preferences.putInt("TJD_FUNC_LONG_SIT", intervalLongSit);
                    break;
                case FUNC_LONG_SIT_RES_FAILD:
                    showToast(R.string.set_faild_tips);
                    break;
                //--------------------------------------------------------喝水
                case FUNC_DRINK_WATER_RES_SUCESS:
                    showToast(R.string.set_success_tips);
                    intervalDrinkWater = tmpDrink;
                    binding.tvDrink.setText(getHMByMinute(intervalDrinkWater));
                    Preferences.putInt("TJD_FUNC_DRINK_WATER", intervalDrinkWater);
                    break;
                case FUNC_DRINK_WATER_RES_FAILD:
                    showToast(R.string.set_faild_tips);
                    break;
            }
        }
    }


    public static void start(Context cxt) {
        cxt.startActivity(new Intent(cxt, FunctionActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (wristbandFuncState == null) return;
        switch (v.getId()) {
            case R.id.ivDrink:
                wristbandFuncState.setSelectDrink(!wristbandFuncState.isSelectDrink());
                if (wristbandFuncState.isSelectDrink()) {
                    binding.ivDrink.setImageResource(R.mipmap.icon_switch_on);
                } else {
                    binding.ivDrink.setImageResource(R.mipmap.icon_switch_off);
                }
                WristbandCommandManager.setDeviceFunction(wristbandFuncState);
                break;
            case R.id.ivLongSit:
                wristbandFuncState.setSelectsed(!wristbandFuncState.isSelectsed());
                if (wristbandFuncState.isSelectsed()) {
                    binding.ivLongSit.setImageResource(R.mipmap.icon_switch_on);
                } else {
                    binding.ivLongSit.setImageResource(R.mipmap.icon_switch_off);
                }
                WristbandCommandManager.setDeviceFunction(wristbandFuncState);
                break;
            case R.id.rlDrink:
                if (!wristbandFuncState.isSelectDrink()) return;
                FunctionModel m1 = new FunctionModel(getString(R.string.function_notify_hs), 3, intervalDrinkWater);
                showIntervalDialog(m1);
                break;
            case R.id.rlLongsit:
                if (!wristbandFuncState.isSelectsed()) return;
                FunctionModel m2 = new FunctionModel(getString(R.string.function_notify_jz), 2, intervalLongSit);
                showIntervalDialog(m2);
                break;
        }
    }

    /**
     * Pending interval between sending it and the success reply; sending again before the reply
     * overwrites it.
     */
    private int tmpLongSit = 0;
    private int tmpDrink = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so the label reflects changes made while this screen was in
        // the background.
        if (SpHelper.getRealTimeHr()) {
            binding.tvState.setText(R.string.state_on);
        } else {
            binding.tvState.setText(R.string.state_off);
        }
    }

    /**
     * Splits minutes into hours and remainder, e.g. 90 gives "1H30M" and 0 gives "0H0M"; Locale.US
     * keeps the digits ASCII.
     */
    public static String getHMByMinute(int minute) {
        return String.format(Locale.US, "%dH%dM", minute / 60, (minute % 60));
    }
}
