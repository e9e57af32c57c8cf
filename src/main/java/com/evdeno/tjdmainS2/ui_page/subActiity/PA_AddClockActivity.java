/*
 * Edits one numbered alarm clock and sends it to the connected device. onCreate reads the clock id
 * and switch state from the intent extras, init_View binds the widgets and fills the hour and
 * minute pickers, and onResume reloads the stored values into them each time the screen returns.
 * Picker callbacks and the interval popup write the selection into the SelectHour_Str,
 * SelectMinute_Str and SelectInterval_Str fields. Tapping the confirm button runs clock_sett,
 * which checks the weekday boxes and sends the command. The clock is stored in the database only
 * after the device confirms it, and the screen then closes.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evdeno.tjdmainS2.ErrShow;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.comm.views.PickerView;
import com.evdeno.tjdmainS2.views.RewritePopwindow;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.Health_Clock;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.ClockDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class PA_AddClockActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "PA_AddClockActivity";

    private TimePicker tpPicker_clock;
    private TextView tp_clock_hour, tp_clock_minute;
    private RelativeLayout lay_clock;
    private ImageView tt_left_cancel;
    private TextView tt_right_com, tt_right_minute, tt_right_fen;
    private CheckBox check_sunday, check_monday, check_tuesday, check_wednesday, check_thursday, check_friday,
            check_saturday;
    private Activity mActivity;
    /**
     * Weekday boxes indexed Sunday = 0 through Saturday = 6, filled in init_View; that index is
     * also the slot in the weeks byte arrays read and written here.
     */
    private CheckBox[] weekDay_CheckG = new CheckBox[7];
    private RewritePopwindow mPopwindow;
    /**
     * Both come from the intent extras; clock_id selects which stored clock is loaded and which
     * DAO method saves it.
     */
    private int clock_id, clock_switch;
    private String mRepeat = "1";
    /**
     * Mirror of the checkbox states, refreshed by Get_weekDay_en and read by save_Mid_Data, so it
     * is current only after Get_weekDay_en has run.
     */
    private boolean SelectWeekDay_en[] = new boolean[7];
    private byte weekday_checkValue[];
    /**
     * Numeric strings shared by the pickers, the popup, initData and clock_sett; they are parsed
     * with Integer.parseInt when the clock is sent.
     */
    private String SelectHour_Str, SelectMinute_Str, SelectInterval_Str;
    private SharedPreferenceUtil sp;
    private ClockDaoImpl mClockDaoImpl;
    PickerView minute_pv, second_pv;


    /**
     * Handles taps inside the interval popup: it closes the popup, restores full window opacity,
     * then sets both the shown interval and SelectInterval_Str to 0, 10, 20 or 30 minutes.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(PA_AddClockActivity.this, 1f); //0.0-1.0
            switch (v.getId()) {
                case R.id.lay_cancel:
                    tt_right_minute.setText("0");
                    SelectInterval_Str = "0";
                    break;
                case R.id.lay_one_time:
                    tt_right_minute.setText("10");
                    SelectInterval_Str = "10";
                    break;
                case R.id.lay_two_time:
                    tt_right_minute.setText("20");
                    SelectInterval_Str = "20";
                    break;
                case R.id.lay_three_time:
                    tt_right_minute.setText("30");
                    SelectInterval_Str = "30";
                    break;
                // This choice also stores "0", like lay_cancel, but it shows a different label and
                // hides the minute-unit text.
                case R.id.tt_wu_time:
                    tt_right_minute.setText("无");
                    SelectInterval_Str = "0";
                    tt_right_fen.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clock);
        // getExtras() is used without a null check, so the caller must always supply the clock_id
        // and clock_switch extras.
        Bundle bundle = this.getIntent().getExtras();
        clock_id = bundle.getInt("clock_id");
        clock_switch = bundle.getInt("clock_switch");
        init_View();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the widgets are reset from the stored clock
        // data each time the screen becomes visible again.
        initData();
    }

    /**
     * Set to 1 by Get_weekDay_en when at least one weekday is checked; clock_sett refuses to send
     * while it is 0.
     */
    private int weekdat_check_flg = 0;


    //初始化函数
    public void init_View() {
        mActivity = this;
        sp = new SharedPreferenceUtil(this);
        mClockDaoImpl = ClockDaoImpl.getInstance(mActivity);
        tt_left_cancel = (ImageView) findViewById(R.id.tt_left_cancel);
        tt_right_com = (TextView) findViewById(R.id.tt_right_com);
        tpPicker_clock = (TimePicker) findViewById(R.id.tpPicker_clock);
        tp_clock_hour = (TextView) findViewById(R.id.tp_clock_hour);
        tp_clock_minute = (TextView) findViewById(R.id.tp_clock_minute);
        lay_clock = (RelativeLayout) findViewById(R.id.lay_clock);
        tt_right_minute = (TextView) findViewById(R.id.tt_right_minute);
        tt_right_fen = (TextView) findViewById(R.id.tt_right_fen);
        check_sunday = (CheckBox) findViewById(R.id.clock_set_checkbox_sunday);
        check_monday = (CheckBox) findViewById(R.id.clock_set_checkbox_monday);
        check_tuesday = (CheckBox) findViewById(R.id.clock_set_checkbox_tuesday);
        check_wednesday = (CheckBox) findViewById(R.id.clock_set_checkbox_wednesday);
        check_thursday = (CheckBox) findViewById(R.id.clock_set_checkbox_thursday);
        check_friday = (CheckBox) findViewById(R.id.clock_set_checkbox_friday);
        check_saturday = (CheckBox) findViewById(R.id.clock_set_checkbox_saturday);
        weekDay_CheckG[0] = check_sunday;
        weekDay_CheckG[1] = check_monday;
        weekDay_CheckG[2] = check_tuesday;
        weekDay_CheckG[3] = check_wednesday;
        weekDay_CheckG[4] = check_thursday;
        weekDay_CheckG[5] = check_friday;
        weekDay_CheckG[6] = check_saturday;
        tt_left_cancel.setOnClickListener(this);
        tt_right_com.setOnClickListener(this);
        lay_clock.setOnClickListener(this);
        minute_pv = (PickerView) findViewById(R.id.minute_pv);
        second_pv = (PickerView) findViewById(R.id.second_pv);
        clock_view();
    }

    /**
     * Builds zero-padded lists, 24 hours ("00"–"23") and 60 minutes ("00"–"59"), so an entry's
     * position equals its numeric value.
     */
    private void clock_view() {
        List<String> data = new ArrayList<String>();
        List<String> minutedata = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                data.add("0" + i);
            } else {
                data.add("" + i);
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutedata.add("0" + i);
            } else {
                minutedata.add("" + i);
            }
        }
        // Despite its name, minute_pv shows hours and second_pv shows minutes; each callback
        // copies the chosen text into the label and the matching Select field.
        minute_pv.setData(data);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tp_clock_hour.setText("" + text);
                SelectHour_Str = text;
            }
        });
        second_pv.setData(minutedata);
        second_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                tp_clock_minute.setText("" + text);
                SelectMinute_Str = text;
            }
        });
    }

    private void initData() {
        String deviceAddress = L4M.GetConnectedMAC();
        //查询并使星期按钮处于相应状态
        Health_Clock.ClockPageData tempdata= Health_Clock.GetTempClockData(PA_AddClockActivity.this,deviceAddress, clock_id);
        SelectHour_Str=tempdata.mHour;
        SelectMinute_Str=tempdata.mMinute;
        SelectInterval_Str=tempdata.mInterval;
        byte[] weeks=tempdata.mWeeks;
        // When nothing is stored, the defaults give 7:30 with a 10-minute interval.
        if (TextUtils.isEmpty(SelectHour_Str)) {
            SelectHour_Str = "7";
        }
        if (TextUtils.isEmpty(SelectMinute_Str)) {
            SelectMinute_Str = "30";
        }
        if (TextUtils.isEmpty(SelectInterval_Str)) {
            SelectInterval_Str = "10";
        }
        // Because of the padded lists, the parsed value is also the index of its entry. For
        // example, the default "30" parses to 30, which is where "30" sits in the minute list.
        minute_pv.setSelected(Integer.parseInt(SelectHour_Str));
        second_pv.setSelected(Integer.parseInt(SelectMinute_Str));
        tp_clock_hour.setText(SelectHour_Str);
        tp_clock_minute.setText(SelectMinute_Str);
        tt_right_minute.setText(SelectInterval_Str);
        // Boxes are changed only when week data exists. Otherwise they keep their current or
        // layout state.
        if(weeks!=null&& weeks.length>0) {
            for (int i = 0; i < 7; i++) {
                if (weeks[i] == 1) {
                    weekDay_CheckG[i].setChecked(true);
                } else {
                    weekDay_CheckG[i].setChecked(false);
                }
            }
        }
    }


    private byte[] Get_weekDay_en() {
        // Has eight slots although only seven are written, so index 7 is always 0 in the array
        // sent to the device.
        byte[] result = {0, 0, 0, 0, 0, 0, 0, 0};
        weekdat_check_flg = 0;
        for (int i = 0; i < 7; i++) {
            if (weekDay_CheckG[i].isChecked()) {
                result[i] = 1;
                weekdat_check_flg = 1;
                SelectWeekDay_en[i] = true;
            } else {
                SelectWeekDay_en[i] = false;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tt_left_cancel://取消
                finish();
                break;
            case R.id.tt_right_com://完成
                clock_sett();
                break;
            case R.id.lay_clock:
                // A new popup is created on each tap and is closed by itemsOnClick.
                mPopwindow = new RewritePopwindow(PA_AddClockActivity.this, itemsOnClick);
                // 显示窗口
                mPopwindow.showAtLocation(
                        v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
        }
    }

    //缓存中间数据。
    private void save_Mid_Data() {
        // Hour, minute and interval are cached only when all three are non-empty, but the weekday
        // flags, switch and id are always cached.
        if ((SelectHour_Str != null && SelectHour_Str.length() != 0) &&
                (SelectMinute_Str != null && SelectMinute_Str.length() != 0) &&
                (SelectInterval_Str != null && SelectInterval_Str.length() != 0)) {
            sp.setClockHour_mid(SelectHour_Str);
            sp.setClockMinute_mid(SelectMinute_Str);
            sp.setClockInterval_mid(SelectInterval_Str);
        }
        // SelectWeekDay_en must already have been refreshed by Get_weekDay_en, which clock_sett
        // calls first.
        for (int i = 0; i < 7; i++) {
            sp.setWeek_day_mid(i, clock_id, SelectWeekDay_en[i]);
        }
        sp.setSwitch_mid(clock_switch);
        sp.setClockId_mid(clock_id);
    }


    //闹钟设置的发送
    private void clock_sett() {
        // Also updates weekdat_check_flg and SelectWeekDay_en as side effects, which the check
        // below and save_Mid_Data rely on.
        weekday_checkValue = Get_weekDay_en();
        if (weekdat_check_flg == 0) {
            Vw_Toast.makeText(getResources().getString(
                    R.string.strId_select_cycle)).show();
            return;
        }
        if ((SelectHour_Str != null && SelectHour_Str.length() != 0) &&
                (SelectMinute_Str != null && SelectMinute_Str.length() != 0) &&
                (SelectInterval_Str != null && SelectInterval_Str.length() != 0)) {
            // Saving an alarm always leaves it switched on: a switch value of 0 becomes 1, and any
            // other value is kept.
            if (clock_switch == 0) {
                clock_switch = 1;
            }
            mRepeat = "1";
            // Picker text such as "07" parses to 7, so leading zeros are removed before the values
            // go into AlarmClockData.
            int hour = Integer.parseInt(SelectHour_Str);
            int minute = Integer.parseInt(SelectMinute_Str);
            int interval = Integer.parseInt(SelectInterval_Str);
            AlarmClock.AlarmClockData alarmClock=new AlarmClock.AlarmClockData();
            alarmClock.clockId_int= clock_id;
            alarmClock.clock_switch= clock_switch;
            alarmClock.interval =interval;
            alarmClock.weeks=weekday_checkValue;
            alarmClock.hours =hour;
            alarmClock.minutes =minute;

            // The return value only reports whether the command could be issued. The device's
            // answer arrives later through the result listener.
            String ActionRet= L4Command.AlarmClockSet(alarmClock);
            // The edit is cached before the outcome is known, so it is kept even if sending fails.
            save_Mid_Data();
            if(ActionRet.equals("OK")) {
                // The listener is registered only after the command was accepted. It saves the
                // clock and closes the screen only for a "SetAlarmClock" result of "OK", and it
                // ignores every other result.
                L4M.SetResultListener(new L4M.BTResultListenr() {
                    @Override
                    public void On_Result(String action, String newData, Object paramObj) {
                        if(action.equals("SetAlarmClock")&&newData.equals("OK")){
                            saveClockData(String.valueOf(clock_id), String.valueOf(clock_switch), mRepeat, SelectInterval_Str, weekday_checkValue, SelectHour_Str, SelectMinute_Str);
                            finish();
                        }
                    }
                });
            }else{
                ErrShow.BTStMsg(mActivity,ActionRet);
            }
        }
    }

    /**
     * The clock_id parameter is the string form of the field. Branching uses the int field
     * this.clock_id, and ids outside 0–4 are not stored.
     */
    private void saveClockData(String clock_id, String switch_status, String repeat, String
            interval, byte[] weekday_checkValue, String hour, String minute) {
        String deviceAddress =L4M.GetConnectedMAC();
        if (this.clock_id == 0) {
            mClockDaoImpl.SaveClock0_Data(deviceAddress, clock_id, switch_status, repeat, interval, weekday_checkValue, hour, minute);
        } else if (this.clock_id == 1) {
            mClockDaoImpl.SaveClock1_Data(deviceAddress, clock_id, switch_status, repeat, interval, weekday_checkValue, hour, minute);
        } else if (this.clock_id == 2) {
            mClockDaoImpl.SaveClock2_Data(deviceAddress, clock_id, switch_status, repeat, interval, weekday_checkValue, hour, minute);
        } else if (this.clock_id == 3) {
            mClockDaoImpl.SaveClock3_Data(deviceAddress, clock_id, switch_status, repeat, interval, weekday_checkValue, hour, minute);
        } else if (this.clock_id == 4) {
            mClockDaoImpl.SaveClock4_Data(deviceAddress, clock_id, switch_status, repeat, interval, weekday_checkValue, hour, minute);
        }
    }
}
