/*
 * Shows one row per alarm slot on the connected wristband, with the slot count taken from
 * BleObservable's clockCount and each slot loaded from Preferences under "TJD_ALARM_CLOCK_" plus
 * its index. Missing slots are created with defaults and saved. The list is rebuilt on every
 * onResume, so changes saved by AlarmClockEditActivity appear on return. A row action either opens
 * the editor or flips the on/off switch, saves it and sends the whole alarm to the device. The
 * device's result comes back through onUpdate and is shown as a toast.
 */
package com.evdeno.lelife.main.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.databinding.ActivityAlarmClockBinding;
import com.evdeno.lelife.main.device.adapter.AlarmClockAdapter;
import com.evdeno.common.storage.model.device.clock.AlarmClockModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClock;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

public class AlarmClockActivity extends TitleActivity {

    private ActivityAlarmClockBinding binding;

    /**
     * The adapter holds this same list instance, so refresh clears and refills it in place instead
     * of replacing it.
     */
    private List<AlarmClockModel> dataList;
    private AlarmClockAdapter adapter;

    @Override
    protected View loadLayoutView() {
        // initView reads binding, so this must already have run by the time initView is called.
        binding = ActivityAlarmClockBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.strId_clock);
        binding.includeTitleBar.titleBar.setBackgroundColor(getResources().getColor(R.color.white));

        // initData has to come before addListener, because addListener calls a method on the
        // adapter that initData creates.
        initData();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from Preferences each time the screen comes back, so values the editor saved
        // after a device success are shown.
        refresh();
    }

    private void initData() {
        dataList = new ArrayList<>();
        adapter = new AlarmClockAdapter(mContext, dataList);
        binding.lvDatas.setAdapter(adapter);
    }

    private void refresh() {
        dataList.clear();
        // One entry per slot index from 0 to clockCount - 1. For example, a clockCount of 3 reads
        // the keys "TJD_ALARM_CLOCK_0" to "TJD_ALARM_CLOCK_2", and a clockCount of 0 leaves the
        // list empty.
        for (int i = 0; i < BleObservable.getInstance().clockCount; i++) {
            AlarmClockModel clock = Preferences.getObj("TJD_ALARM_CLOCK_" + i, AlarmClockModel.class);
            // A missing slot gets defaults: off, 00:00, no weekdays and interval 0. It is written
            // back at once so that AlarmClockEditActivity finds an object under the same key.
            if (clock == null) {
                clock = new AlarmClockModel();
                clock.alarmId = i;
                clock.values = new boolean[]{false, false, false, false, false, false, false};
                clock.hour = 0;
                clock.minute = 0;
                clock.interval = 0;
                clock.switchFlag = false;
                Preferences.putObj("TJD_ALARM_CLOCK_" + clock.alarmId, clock);
            }
            dataList.add(clock);
        }
        notifyDataSetChanged(adapter);
    }

    private void addListener() {
        adapter.setOnClickListener(new AlarmClockAdapter.OnClickListener() {
            @Override
            public void onClick(int position, int i) {
                // Row actions do nothing while Bluetooth is not connected.
                if (!isBtConnected(true)) {
                    return;
                }
                AlarmClockModel clock = dataList.get(position);
                // i is the action code from the adapter: 1 opens the editor for this slot, 2
                // toggles the switch, and any other value is ignored.
                if (i == 1) {
                    AlarmClockEditActivity.start(mContext, clock.alarmId);
                } else if (i == 2) {
                    // 设置开关
                    if (!clock.switchFlag) {
                        clock.switchFlag = true;
                    } else {
                        clock.switchFlag = false;
                    }
                    // The new switch state is saved and redrawn before the device answers.
                    // onUpdate only shows a toast, so a failure does not undo the local change.
                    Preferences.putObj("TJD_ALARM_CLOCK_" + clock.alarmId, clock);
                    notifyDataSetChanged(adapter);
                    switchAlarm(clock);
                }
            }
        });
    }

    /**
     * Sends the whole alarm, not just the flag, so weekdays, the once-only flag, time and interval
     * go to the device together with the switch state.
     */
    private void switchAlarm(AlarmClockModel clock) {
        WristbandAlarmClock smartAlarmClock = new WristbandAlarmClock();
        // The clock number sent to the device is the slot index, which is the same number used in
        // the Preferences key.
        smartAlarmClock.setClockNumber(clock.alarmId);
        smartAlarmClock.setClockEnable(clock.switchFlag);
        smartAlarmClock.setWeeks(clock.values);
        smartAlarmClock.setOnlyOne(clock.isOnlyOne);
        smartAlarmClock.setClockHour(clock.hour);
        smartAlarmClock.setClockMinute(clock.minute);
        smartAlarmClock.setInterval(clock.interval);
        WristbandCommandManager.setDeviceClock(smartAlarmClock);
    }

    @Override
    protected void onUpdate(Observable o, Object arg) {
        // Updates are skipped while another activity is on top, so this screen does not toast
        // results that belong to the editor's own send.
        if (!isActivityTop(this.getClass())) return;
        if (o instanceof BleObservable) {
            // Assumes every BleObservable notification carries an IMessage.
            IMessage message = (IMessage) arg;
            switch (message.type) {
                case SET_ALARM_CLOCK_SUCCESS:
                    showToast(R.string.set_success_tips);
                    break;
                case SET_ALARM_CLOCK_FAILD:
                    showToast(R.string.set_faild_tips);
                    break;
            }
        }
    }


    /**
     * Opens the list; it needs no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AlarmClockActivity.class);
        context.startActivity(intent);
    }
}
