/*
 * An activity that shows five alarm slots for the connected device, lets the user switch each one
 * on or off, and sends a switch change to the device. onCreate calls init_View once to find the
 * views and register row clicks. Each onResume calls GetClockData, which fills the rows from
 * Health_Clock data keyed by the connected MAC, formats the hours for the user's 12- or 24-hour
 * mode, and only then attaches the switch listener through configure_view. A switch change either
 * opens PA_AddClockActivity (when the hour text is "00") or goes to OpenClock, which sends an
 * AlarmClockData with L4Command.AlarmClockSet and saves the slot through ClockDaoImpl only if the
 * result is "OK".
 */
package com.evdeno.tjdmain.ui_page.subActiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.calendar.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.Health_Clock;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.db.database.ClockDaoImpl;

/**
 * 闹钟设置页面
 */
public class PA_AlarmClockActivity extends Activity implements View.OnClickListener {
    public final static String TAG="PA_AlarmClockActivity";
    /**
     * Set to this in init_View and used as the Context for Health_Clock, the progress dialog and
     * ClockDaoImpl; it is null until init_View runs.
     */
    Activity mActivity = null;

    private LinearLayout clock_lay_one, clock_lay_two, clock_lay_three, clock_lay_four, clock_lay_five;
    private TextView clock_tv_hour0, clock_tv_minute0, clock_tv_hour1, clock_tv_minute1, clock_tv_hour2, clock_tv_minute2,
            clock_tv_hour3, clock_tv_minute3, clock_tv_hour4, clock_tv_minute4;
    private Switch cb_clock0, cb_clock1, cb_clock2, cb_clock3, cb_clock4;

    /**
     * Index i holds the views of slot i (cb_clock0 at 0 through cb_clock4 at 4); init_View fills
     * all three arrays.
     */
    private Switch[] switchs = new Switch[5];
    private TextView[] clock_tv_hourG = new TextView[5];
    private TextView[] clock_tv_minuteG = new TextView[5];

    public int switch_Set_Flag = 0;
    public int switch_Set_Index = 0xFF;
    public int switch_Set_St = 0xFF;

    private ImageButton iBtn_left;
    private ImageView img_add_clock;
    private ClockDaoImpl mClockDaoImpl;

    private TextView tv_timeMode0, tv_timeMode1, tv_timeMode2, tv_timeMode3, tv_timeMode4;
    /**
     * "12" selects 12-hour display with AM/PM labels; any other value shows the stored hours
     * unchanged. GetClockData replaces it on every resume.
     */
    private String timeStr = "24";

    /**
     * MAC of the connected device, refreshed in GetClockData; it keys both the reads from
     * Health_Clock and the writes through ClockDaoImpl, so OpenClock depends on GetClockData
     * having run first.
     */
    private String tempAddr;
    /**
     * Each field holds the last switch state of its slot as 1 (on) or 0 (off). Only the switch
     * listener sets them, and OpenClock saves them as the slot's switch value.
     */
    private int clock0 = 0, clock1 = 0, clock2 = 0, clock3 = 0, clock4 = 0;
    private SharedPreferenceUtil sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa__alarm_clock);
        init_View();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the rows each time the page returns to
        // the foreground, including after a PA_AddClockActivity started by this page closes.
        GetClockData();
    }

    private void GetClockData() {
        tempAddr = L4M.GetConnectedMAC();

        timeStr = L4M.GetUser_TimeMode();


        // Holds hour and minute strings and a boolean switch state for all five slots of the
        // device at tempAddr.
        Health_Clock.ClockAllData mClockAll =  Health_Clock.GetTempClockAllData(mActivity,tempAddr);
        cb_clock0.setOnCheckedChangeListener(null);
        cb_clock1.setOnCheckedChangeListener(null);
        cb_clock2.setOnCheckedChangeListener(null);
        cb_clock3.setOnCheckedChangeListener(null);
        cb_clock4.setOnCheckedChangeListener(null);
        //Clock0
        clock_tv_minute0.setText(mClockAll.mMinute0);
        cb_clock0.setChecked(mClockAll.mSW0);
        //Clock1
        clock_tv_minute1.setText(mClockAll.mMinute1);
        cb_clock1.setChecked(mClockAll.mSW1);
        //Clock2
        clock_tv_minute2.setText(mClockAll.mMinute2);
        cb_clock2.setChecked(mClockAll.mSW2);
        //Clock3
        clock_tv_minute3.setText(mClockAll.mMinute3);
        cb_clock3.setChecked(mClockAll.mSW3);
        //Clock4
        clock_tv_minute4.setText(mClockAll.mMinute4);
        cb_clock4.setChecked(mClockAll.mSW4);
        // In 12-hour mode each stored hour is parsed with Integer.parseInt, so a hour string that
        // is not a number throws NumberFormatException here.
        if (timeStr.equals("12")) {

            int mClock0Hour = Integer.parseInt(mClockAll.mHour0);
            int mClock1Hour = Integer.parseInt(mClockAll.mHour1);
            int mClock2Hour = Integer.parseInt(mClockAll.mHour2);
            int mClock3Hour = Integer.parseInt(mClockAll.mHour3);
            int mClock4Hour = Integer.parseInt(mClockAll.mHour4);

            // Hours above 12 drop by 12 and are zero-padded, e.g. "15" shows as "03" PM. Hour 0
            // shows as "12" AM. Hours 1 to 12 keep the stored text; 1 to 11 show AM, 12 shows PM.
            if (mClock0Hour > 12) {
                String hour = String.format("%02d", mClock0Hour - 12);
                clock_tv_hour0.setText(hour);
                tv_timeMode0.setText("PM");
            } else {
                if (mClock0Hour == 0) {
                    clock_tv_hour0.setText("12");
                } else {
                    clock_tv_hour0.setText(mClockAll.mHour0);
                }
                tv_timeMode0.setText(mClock0Hour == 12 ? "PM" : "AM");
            }

            if (mClock1Hour > 12) {
                String hour = String.format("%02d", mClock1Hour - 12);
                clock_tv_hour1.setText(hour);
                tv_timeMode1.setText("PM");
            } else {
                if (mClock1Hour == 0) {
                    clock_tv_hour1.setText("12");
                } else {
                    clock_tv_hour1.setText(mClockAll.mHour1);
                }
                tv_timeMode1.setText(mClock1Hour == 12 ? "PM" : "AM");
            }

            if (mClock2Hour > 12) {
                String hour = String.format("%02d", mClock2Hour - 12);
                clock_tv_hour2.setText(hour);
                tv_timeMode2.setText("PM");
            } else {
                if (mClock2Hour == 0) {
                    clock_tv_hour2.setText("12");
                } else {
                    clock_tv_hour2.setText(mClockAll.mHour2);
                }
                tv_timeMode2.setText(mClock2Hour == 12 ? "PM" : "AM");
            }


            if (mClock3Hour > 12) {
                String hour = String.format("%02d", mClock3Hour - 12);
               clock_tv_hour3.setText(hour);
                tv_timeMode3.setText("PM");
            } else {
                if (mClock3Hour == 0) {
                    clock_tv_hour3.setText("12");
                } else {
                    clock_tv_hour3.setText(mClockAll.mHour3);
                }
                tv_timeMode3.setText(mClock3Hour == 12 ? "PM" : "AM");
            }


            if (mClock4Hour > 12) {
                String hour = String.format("%02d", mClock4Hour - 12);
                clock_tv_hour4.setText(hour);
                tv_timeMode4.setText("PM");
            } else {
                if (mClock4Hour == 0) {
                    clock_tv_hour4.setText("12");
                } else {
                    clock_tv_hour4.setText(mClockAll.mHour4);
                }
                tv_timeMode4.setText(mClock4Hour == 12 ? "PM" : "AM");
            }


        } else {
            // In 24-hour mode the stored hour text is shown as is. The AM/PM labels are cleared so
            // that none is left over from an earlier 12-hour display.
            clock_tv_hour0.setText(mClockAll.mHour0);
           clock_tv_hour1.setText(mClockAll.mHour1);
           clock_tv_hour2.setText(mClockAll.mHour2);
           clock_tv_hour3.setText(mClockAll.mHour3);
           clock_tv_hour4.setText(mClockAll.mHour4);
            tv_timeMode0.setText("");
            tv_timeMode1.setText("");
            tv_timeMode2.setText("");
            tv_timeMode3.setText("");
            tv_timeMode4.setText("");
        }

        // Listeners are attached only after the switches have been set, so the setChecked calls
        // above send nothing to the device. Earlier listeners are removed before the switches are
        // set on every call.
        configure_view();
    }


    /**
     * Shows Vw_Dialog_Progress with a countdown of 3 * 1000 = 3000 ms and an end handler that does
     * nothing.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void listen_wait() {
        Vw_Dialog_Progress.Start(mActivity, null, 3 * 1000, new CDownTimer.OnFinishListener() {
            @Override
            public void OnEnd() {

            }
        });
    }


    /**
     * For each position 0 to 4, reads a slot id string from SharedPreferenceUtil and parses it as
     * hex, e.g. "3" gives 3. The parsed value indexes switchs, so it must be 0 to 4, or the access
     * throws ArrayIndexOutOfBoundsException. Null ids are skipped. setChecked calls the listener
     * attached at that moment, if any.
     */
    private void clock_switch_init() {
        for (int i = 0; i < 5; i++) {

            String clockId = sp.getClockId(i);

            if (clockId != null) {
                int clockId_int = Integer.parseInt(clockId, 16);

                if (sp.getSwitchEnable(clockId_int)) {
                    switchs[clockId_int].setChecked(true);
                } else {
                    switchs[clockId_int].setChecked(false);
                }
            }

        }
    }


    /**
     * Must run before GetClockData, since that method uses the views, mActivity and switchs set
     * here. mActivity and sp are set first, and the arrays are filled only after every
     * findViewById, because they copy those references.
     */
    public void init_View() {
        mActivity = this;

        sp = new SharedPreferenceUtil(this);

        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        img_add_clock = (ImageView) findViewById(R.id.img_add_clock);
        // The DAO that OpenClock uses to save a slot after the device accepts it.
        mClockDaoImpl = ClockDaoImpl.getInstance(mActivity);

        //init L.layout
        clock_lay_one = (LinearLayout) findViewById(R.id.clock_lay_one);
        clock_lay_two = (LinearLayout) findViewById(R.id.clock_lay_two);
        clock_lay_three = (LinearLayout) findViewById(R.id.clock_lay_three);
        clock_lay_four = (LinearLayout) findViewById(R.id.clock_lay_four);
        clock_lay_five = (LinearLayout) findViewById(R.id.clock_lay_five);


        //init time
        clock_tv_hour0 = findViewById(R.id.clock_tv_hour0);
        clock_tv_minute0 = findViewById(R.id.clock_tv_minute0);
        clock_tv_hour1 = findViewById(R.id.clock_tv_hour1);
        clock_tv_minute1 = findViewById(R.id.clock_tv_minute1);
        clock_tv_hour2 = findViewById(R.id.clock_tv_hour2);
        clock_tv_minute2 = findViewById(R.id.clock_tv_minute2);
        clock_tv_hour3 = findViewById(R.id.clock_tv_hour3);
        clock_tv_minute3 = findViewById(R.id.clock_tv_minute3);
        clock_tv_hour4 = findViewById(R.id.clock_tv_hour4);
        clock_tv_minute4 = findViewById(R.id.clock_tv_minute4);

        tv_timeMode0 = (TextView) findViewById(R.id.tv_timeMode0);
        tv_timeMode1 = (TextView) findViewById(R.id.tv_timeMode1);
        tv_timeMode2 = (TextView) findViewById(R.id.tv_timeMode2);
        tv_timeMode3 = (TextView) findViewById(R.id.tv_timeMode3);
        tv_timeMode4 = (TextView) findViewById(R.id.tv_timeMode4);

        //init cb
        cb_clock0 = (Switch) findViewById(R.id.cb_clock0);
        cb_clock1 = (Switch) findViewById(R.id.cb_clock1);
        cb_clock2 = (Switch) findViewById(R.id.cb_clock2);
        cb_clock3 = (Switch) findViewById(R.id.cb_clock3);
        cb_clock4 = (Switch) findViewById(R.id.cb_clock4);


        // Slot numbers match array positions, so an id parsed in clock_switch_init selects the
        // right switch.
        switchs[0] = cb_clock0;
        switchs[1] = cb_clock1;
        switchs[2] = cb_clock2;
        switchs[3] = cb_clock3;
        switchs[4] = cb_clock4;


        clock_tv_hourG[0] = clock_tv_hour0;
        clock_tv_hourG[1] = clock_tv_hour1;
        clock_tv_hourG[2] = clock_tv_hour2;
        clock_tv_hourG[3] = clock_tv_hour3;
        clock_tv_hourG[4] = clock_tv_hour4;

        clock_tv_minuteG[0] = clock_tv_minute0;
        clock_tv_minuteG[1] = clock_tv_minute1;
        clock_tv_minuteG[2] = clock_tv_minute2;
        clock_tv_minuteG[3] = clock_tv_minute3;
        clock_tv_minuteG[4] = clock_tv_minute4;


        //set Click
        img_add_clock.setOnClickListener(this);
        iBtn_left.setOnClickListener(this);
        clock_lay_one.setOnClickListener(this);
        clock_lay_two.setOnClickListener(this);
        clock_lay_three.setOnClickListener(this);
        clock_lay_four.setOnClickListener(this);
        clock_lay_five.setOnClickListener(this);

        switch_Set_Flag = 0;
        switch_Set_Index = 0xFF;

    }

    /**
     * One listener instance serves all five switches and tells them apart by view id. GetClockData
     * calls this after it sets the switches, so the listener is never attached during that
     * refresh.
     */
    public void configure_view() {


        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {

                    case R.id.cb_clock0:
                        // The slot field is updated before either branch, so OpenClock and the
                        // database save see the new state.
                        if (isChecked) {
                            clock0 = 1;
                        } else {
                            clock0 = 0;
                        }
                        Log.i(TAG,"clock0--->:" + clock_tv_hour0.getText().toString());
                        // An hour text of "00" opens the edit page instead of sending. In 12-hour
                        // mode hour 0 shows as "12" and hour 13 as "01", so "00" appears only in
                        // 24-hour mode. For example, a stored "00" in 12-hour mode shows "12", and
                        // OpenClock runs.
                        if(clock_tv_hour0.getText().toString().equals("00")){
                            intentClock0();
                        }else {
                            OpenClock(0, clock0);
                        }
                        break;
                    // Slots 1 to 4 take the same steps with their own field, hour view, intent
                    // method and index.
                    case R.id.cb_clock1:
                        if (isChecked) {
                            clock1 = 1;
                        } else {
                            clock1 = 0;
                        }
                        Log.i(TAG,"clock1--->:" + clock_tv_hour1.getText().toString());
                        if(clock_tv_hour1.getText().toString().equals("00")){

                            intentClock1();
                        }else {
                            OpenClock(1, clock1);
                        }
                        break;
                    case R.id.cb_clock2:
                        if (isChecked) {
                            clock2 = 1;
                        } else {
                            clock2 = 0;
                        }
                        Log.i(TAG,"clock2--->:" + clock_tv_hour2.getText().toString());
                        if(clock_tv_hour2.getText().toString().equals("00")){

                            intentClock2();
                        }else {
                            OpenClock(2, clock2);
                        }

                        break;
                    case R.id.cb_clock3:
                        if (isChecked) {
                            clock3 = 1;
                        } else {
                            clock3 = 0;
                        }
                        Log.i(TAG,"clock3--->:" + clock_tv_hour3.getText().toString());
                        if(clock_tv_hour3.getText().toString().equals("00")){
                            intentClock3();
                        }else {
                            OpenClock(3, clock3);
                        }
                        break;
                    case R.id.cb_clock4:
                        if (isChecked) {
                            clock4 = 1;
                        } else {
                            clock4 = 0;
                        }
                        Log.i(TAG,"clock4--->:" + clock_tv_hour4.getText().toString());
                        if(clock_tv_hour4.getText().toString().equals("00")){
                            intentClock4();
                        }else {
                            OpenClock(4, clock4);
                        }
                        break;


                }

            }
        };

        cb_clock0.setOnCheckedChangeListener(checkedListener);
        cb_clock1.setOnCheckedChangeListener(checkedListener);
        cb_clock2.setOnCheckedChangeListener(checkedListener);
        cb_clock3.setOnCheckedChangeListener(checkedListener);
        cb_clock4.setOnCheckedChangeListener(checkedListener);

    }

    /**
     * Reads the slot's saved data for tempAddr and parses hour, minute and interval as ints. A
     * text that is not a number throws NumberFormatException before anything is sent. The
     * AlarmClockData takes clock_switch as given, while the database save further down reads the
     * matching clockN field; the listener sets both to the same value.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void OpenClock(int clockId_int, int clock_switch) {


        Health_Clock.ClockPageData mClockPage = Health_Clock.GetTempClockData(mActivity,tempAddr,clockId_int);

        String repeat = mClockPage.mRepeat;
        String hour = mClockPage.mHour;
        String minute = mClockPage.mMinute;
        String Interval = mClockPage.mInterval;
        byte[] weeks = mClockPage.mWeeks;
        // With no week data the method returns without sending or saving. The switch keeps its new
        // position on screen, and the next GetClockData sets it back from stored data.
        if (weeks == null) {
            return;
        }
        int hourInt = Integer.parseInt(hour);
        int minuteInt = Integer.parseInt(minute);
        int IntervalInt = Integer.parseInt(Interval);

        AlarmClock.AlarmClockData mAlarmClockData =new AlarmClock.AlarmClockData();
        mAlarmClockData.clockId_int = clockId_int;
        mAlarmClockData.clock_switch = clock_switch;
        mAlarmClockData.interval = IntervalInt;
        mAlarmClockData.weeks = weeks;
        mAlarmClockData.hours = hourInt;
        mAlarmClockData.minutes = minuteInt;

        // Any result other than "OK" leaves the database unchanged.
        String retStr = L4Command.AlarmClockSet(mAlarmClockData);
        if(retStr.equals("OK"))
        {
            // Each slot has its own DAO save method. It stores the original strings read from
            // Health_Clock together with the slot's switch field as text, e.g. clock2 = 1 saves
            // "1".
            if (clockId_int == 0) {
                mClockDaoImpl.SaveClock0_Data(tempAddr, String.valueOf(clockId_int), String.valueOf(clock0), repeat, Interval, weeks, hour, minute);
            }else if(clockId_int == 1){
                mClockDaoImpl.SaveClock1_Data(tempAddr, String.valueOf(clockId_int), String.valueOf(clock1), repeat, Interval, weeks, hour, minute);
            }else if(clockId_int == 2){
                mClockDaoImpl.SaveClock2_Data(tempAddr, String.valueOf(clockId_int), String.valueOf(clock2), repeat, Interval, weeks, hour, minute);
            }else if(clockId_int == 3){
                mClockDaoImpl.SaveClock3_Data(tempAddr, String.valueOf(clockId_int), String.valueOf(clock3), repeat, Interval, weeks, hour, minute);
            }else if(clockId_int == 4){
                mClockDaoImpl.SaveClock4_Data(tempAddr, String.valueOf(clockId_int), String.valueOf(clock4), repeat, Interval, weeks, hour, minute);
            }
        }

    }

    /**
     * Passes the slot number as "clock_id" and the current switch state as "clock_switch" (1 or
     * 0). When the switch listener calls it, the switch has already changed, so the new state is
     * passed.
     */
    private void intentClock0(){
        Intent intent = new Intent(this, PA_AddClockActivity.class);
        intent.putExtra("clock_id", 0);
        if (cb_clock0.isChecked()) {
            intent.putExtra("clock_switch", 1);
        } else {
            intent.putExtra("clock_switch", 0);
        }
        startActivity(intent);
    }

    private void intentClock1(){
        Intent intent = new Intent(this, PA_AddClockActivity.class);
        intent.putExtra("clock_id", 1);
        if (cb_clock1.isChecked()) {
            intent.putExtra("clock_switch", 1);
        } else {
            intent.putExtra("clock_switch", 0);
        }
        startActivity(intent);

    }

    private void intentClock2(){

        Intent intent = new Intent(this, PA_AddClockActivity.class);
        intent.putExtra("clock_id", 2);
        if (cb_clock2.isChecked()) {
            intent.putExtra("clock_switch", 1);
        } else {
            intent.putExtra("clock_switch", 0);
        }
        startActivity(intent);

    }

    private void intentClock3(){

        Intent intent = new Intent(this, PA_AddClockActivity.class);
        intent.putExtra("clock_id", 3);
        if (cb_clock3.isChecked()) {
            intent.putExtra("clock_switch", 1);
        } else {
            intent.putExtra("clock_switch", 0);
        }
        startActivity(intent);

    }

    private void intentClock4(){
        Intent intent = new Intent(this, PA_AddClockActivity.class);
        intent.putExtra("clock_id", 4);
        if (cb_clock4.isChecked()) {
            intent.putExtra("clock_switch", 1);
        } else {
            intent.putExtra("clock_switch", 0);
        }
        startActivity(intent);
    }


    /**
     * The back button closes the page. Rows one to five open the edit page for slots 0 to 4 in
     * that order, with the switch state unchanged. No case matches img_add_clock's id, so its
     * click does nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_left:
                finish();
                break;

            case R.id.clock_lay_one:

                intentClock0();

                break;
            case R.id.clock_lay_two:
                intentClock1();
                break;
            case R.id.clock_lay_three:

                intentClock2();
                break;
            case R.id.clock_lay_four:

                intentClock3();
                break;
            case R.id.clock_lay_five:
                intentClock4();
                break;


        }
    }
}
