/*
 * Edits a single alarm slot, chosen by the "ALARM_ID" intent extra. It loads that slot's model
 * from Preferences and fills the hour and minute pickers, the seven weekday checkboxes and the
 * interval label from it. The pickers and the interval dialog write straight into that same
 * in-memory model. Pressing the title bar's Done copies the checkboxes into the weekday array and
 * sends the alarm to the wristband with its switch forced on. Only a SET_ALARM_CLOCK_SUCCESS
 * message saves the model and closes the screen; a failure shows a toast and leaves the screen
 * open so the user can retry.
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
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.databinding.ActivityAlarmClockEditBinding;
import com.evdeno.common.storage.model.device.clock.AlarmClockModel;
import com.evdeno.lelife.widget.ComSelDialog;
import com.evdeno.lelife.widget.EasyPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import lib.tjd.tjd_data_lib.data.wristband.clock.WristbandAlarmClock;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;

public class AlarmClockEditActivity extends TitleActivity {

    private ActivityAlarmClockEditBinding binding;

    /**
     * Falls back to slot 0 when the intent has no "ALARM_ID" extra.
     */
    private int alarmId = 0;
    private AlarmClockModel alarmClock;

    private List<String> hourList;
    private List<String> minuteList;
    /**
     * Kept as zero-padded strings so they match the picker entries exactly, which lets indexOf
     * find their positions.
     */
    private String currentHour = "";
    private String currentMinute = "";

    @Override
    protected View loadLayoutView() {
        binding = ActivityAlarmClockEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.strId_clock);
        binding.includeTitleBar.titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The right-hand text acts as the save button; its click handler is set in addListener.
        binding.includeTitleBar.titleBar.setRightText(R.string.done);

        initData();
        addListener();
    }

    private void initData() {
        alarmId = getIntent().getIntExtra("ALARM_ID", 0);

        // AlarmClockActivity.refresh writes a default for every slot before this screen can be
        // opened for it, so this key is normally present.
        alarmClock = Preferences.getObj("TJD_ALARM_CLOCK_" + alarmId, AlarmClockModel.class);
        // Pads single digits to match the picker entries. For example, hour 7 becomes "07", and
        // hourList.indexOf("07") gives 7.
        if (alarmClock.hour < 10) {
            currentHour = "0" + alarmClock.hour;
        } else {
            currentHour = alarmClock.hour + "";
        }
        if (alarmClock.minute < 10) {
            currentMinute = "0" + alarmClock.minute;
        } else {
            currentMinute = alarmClock.minute + "";
        }

        hourList = getHourList();
        minuteList = getMinuteList();
        binding.epvHour.setDataList(hourList);
        binding.epvMinute.setDataList(minuteList);
        binding.epvHour.setCurIndex(hourList.indexOf(currentHour));
        binding.epvMinute.setCurIndex(minuteList.indexOf(currentMinute));

        // A once-only alarm shows every weekday unchecked. Done later copies those unchecked boxes
        // into values.
        if (alarmClock.isOnlyOne) {
            binding.ckb0.setChecked(false);
            binding.ckb1.setChecked(false);
            binding.ckb2.setChecked(false);
            binding.ckb3.setChecked(false);
            binding.ckb4.setChecked(false);
            binding.ckb5.setChecked(false);
            binding.ckb6.setChecked(false);
        } else {
            binding.ckb0.setChecked(alarmClock.values[0]);
            binding.ckb1.setChecked(alarmClock.values[1]);
            binding.ckb2.setChecked(alarmClock.values[2]);
            binding.ckb3.setChecked(alarmClock.values[3]);
            binding.ckb4.setChecked(alarmClock.values[4]);
            binding.ckb5.setChecked(alarmClock.values[5]);
            binding.ckb6.setChecked(alarmClock.values[6]);
        }

        // An interval of 0 means none was chosen, so the label is left empty.
        if (alarmClock.interval > 0) {
            binding.tvInterval.setText(alarmClock.interval + "");
        } else {
            binding.tvInterval.setText("");
        }
    }

    /**
     * Builds "00" to "23", so each entry's index equals its hour value.
     */
    private List<String> getHourList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String time = i + "";
            if (i < 10) {
                time = "0" + i;
            }
            list.add(time);
        }
        return list;
    }

    /**
     * Builds "00" to "59", so each entry's index equals its minute value.
     */
    private List<String> getMinuteList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String time = i + "";
            if (i < 10) {
                time = "0" + i;
            }
            list.add(time);
        }
        return list;
    }

    private void addListener() {
        binding.includeTitleBar.titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the same alarm is not sent twice in a row.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (isBtConnected(true)) {
                    // Checkbox n maps to values[n]. The boxes are copied only here, so leaving
                    // without pressing Done keeps the weekday changes out of the model.
                    alarmClock.values[0] = binding.ckb0.isChecked();
                    alarmClock.values[1] = binding.ckb1.isChecked();
                    alarmClock.values[2] = binding.ckb2.isChecked();
                    alarmClock.values[3] = binding.ckb3.isChecked();
                    alarmClock.values[4] = binding.ckb4.isChecked();
                    alarmClock.values[5] = binding.ckb5.isChecked();
                    alarmClock.values[6] = binding.ckb6.isChecked();
                    switchAlarm(alarmClock);
                }
            }
        });
        binding.epvHour.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                // The model is updated only when a scroll settles; intermediate positions are
                // ignored. For example, index 8 gives "08", and Integer.valueOf turns that into 8.
                currentHour = hourList.get(curIndex);
                alarmClock.hour = Integer.valueOf(currentHour);
            }
        });
        binding.epvMinute.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                currentMinute = minuteList.get(curIndex);
                alarmClock.minute = Integer.valueOf(currentMinute);
            }
        });

        binding.rlInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showIntervalDialog();
            }
        });
    }

    private void showIntervalDialog() {
        // Preselects the saved interval. An interval of 20 gives index 1, while 0 or any value not
        // in the list falls back to index 0 ("10").
        int interval = alarmClock.interval;
        List<String> data = getIntervalList();
        int selIndex = data.indexOf(interval + "");
        if (selIndex == -1) selIndex = 0;
        ComSelDialog dialog = new ComSelDialog(mContext, getString(R.string.interval_tip), selIndex,
                "", data, new ComSelDialog.Callback() {
            @Override
            public void callback(int index) {
                // Updates the model and the label only; nothing is saved or sent until Done.
                alarmClock.interval = Integer.valueOf(data.get(index));
                binding.tvInterval.setText(data.get(index));
            }
        });
        dialog.show();
    }

    /**
     * These three strings are the only intervals the dialog offers, and they are parsed back with
     * Integer.valueOf.
     */
    private List<String> getIntervalList() {
        List<String> m = new ArrayList<>();
        m.add("10");
        m.add("20");
        m.add("30");
        return m;
    }

    private void switchAlarm(AlarmClockModel clock) {
        // Done always enables the alarm. The flag is written into the model itself, so the copy
        // saved on success stores it as on.
        clock.switchFlag = true;
        WristbandAlarmClock smartAlarmClock = new WristbandAlarmClock();
        smartAlarmClock.setClockNumber(clock.alarmId);
        smartAlarmClock.setClockEnable(clock.switchFlag);
        smartAlarmClock.setWeeks(clock.values);
        smartAlarmClock.setClockHour(clock.hour);
        smartAlarmClock.setClockMinute(clock.minute);
        smartAlarmClock.setInterval(clock.interval);
        WristbandCommandManager.setDeviceClock(smartAlarmClock);
    }

    @Override
    protected void onUpdate(Observable o, Object arg) {
        // There is no top-of-stack check here, so any alarm result that arrives while this screen
        // exists is handled.
        if (o instanceof BleObservable) {
            IMessage message = (IMessage) arg;
            switch (message.type) {
                case SET_ALARM_CLOCK_SUCCESS:
                    showToast(R.string.set_success_tips);
                    // The model is saved only after the device confirms. finish then returns to
                    // the list, whose onResume reloads this slot.
                    Preferences.putObj("TJD_ALARM_CLOCK_" + alarmClock.alarmId, alarmClock);
                    finish();
                    break;
                case SET_ALARM_CLOCK_FAILD:
                    showToast(R.string.set_faild_tips);
                    break;
            }
        }
    }

    /**
     * id becomes the "ALARM_ID" extra and selects both the Preferences key and the device clock
     * number.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, AlarmClockEditActivity.class);
        intent.putExtra("ALARM_ID", id);
        context.startActivity(intent);
    }
}
