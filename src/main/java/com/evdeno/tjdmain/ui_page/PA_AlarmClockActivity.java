/*
 * Shows five device alarm slots, keeps a copy of each in SharedPreferenceUtil, and sends switch
 * toggles back through L4Command. onCreate runs init_View to bind the views and attach the switch
 * listeners. onResume shows a 5-second progress dialog and passes a result listener to
 * L4Command.AlarmClockGet. Each "GetAlarmClock" record is stored and drives its switch, and the
 * record for clock 4 triggers init() to fill the time texts and weekday flags. The shared
 * switch_Set_Flag decides whether a switch change is sent to the device (0), ignored while records
 * load (0xFF), or awaiting the device's "SetAlarmClock" answer (1).
 */
package com.evdeno.tjdmain.ui_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Progress;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.comm.views.calendar.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.AlarmClock;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.utils.L4DateUtils;

/**
 * Handles its own clicks. Everything is indexed by clock id 0 to 4, matching the five rows in the
 * layout.
 */
public class PA_AlarmClockActivity extends Activity implements View.OnClickListener{

    public static final String TAG = "PA_AlarmClockActivity";

    Activity mActivity = null;
    private ImageButton iBtn_left;
    private ImageView img_add_clock;
    private RelativeLayout clock_lay_one, clock_lay_two, clock_lay_three, clock_lay_four, clock_lay_five;
    private TextView clock_tv_hour0, clock_tv_minute0, clock_tv_hour1, clock_tv_minute1, clock_tv_hour2, clock_tv_minute2, clock_tv_hour3, clock_tv_minute3, clock_tv_hour4, clock_tv_minute4;
    /**
     * Indexed by clock id, so the result callback and the listeners can reach a row's switch from
     * a number. The array is filled in init_View.
     */
    private Switch switchs[] = new Switch[5];
    /**
     * Hour and minute text views for each clock id, filled in init_View and written by init().
     */
    private TextView clock_tv_hourG[] = new TextView[5];
    private TextView clock_tv_minuteG[] = new TextView[5];
    private Switch cb_clock0, cb_clock1, cb_clock2, cb_clock3, cb_clock4;
    private SharedPreferenceUtil sp;
    /**
     * 0 means switch changes are sent to the device. 0xFF means records are loading and changes
     * are not sent. 1 means a set was accepted and its "SetAlarmClock" answer is pending.
     */
    public int switch_Set_Flag = 0;
    /**
     * Clock id of the pending set. 0xFF means none, and it fails the 0 to 4 check in the result
     * handler.
     */
    public int switch_Set_Index = 0xFF;
    /**
     * Switch state of the pending set: 1 for on, 0 for off. It starts at 0xFF until the first
     * send.
     */
    public int switch_Set_St = 0xFF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pa__alarm_clock);

        // Must run before onResume, because the result callback and listeners use sp and the
        // arrays it fills.
        init_View();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog runs for 5000 ms and does nothing when it ends, so it only covers the wait
        // for the first records.
        listen_wait();
        clock_listener();

    }

    /*********************************************************************************************
     * 函数名: listen_wait
     * 功能：监听等待返回
     * 输入：
     * 输出：
     **********************************************************************************************/
    private void listen_wait()
    {

        Vw_Dialog_Progress.Start(mActivity, null, 5000, new CDownTimer.OnFinishListener() {

            @Override
            public void OnEnd() {
            }
        });

    }


    private void clock_listener()
    {
        // Raised before the request, so the setChecked calls made while records arrive do not send
        // those states straight back to the device.
        switch_Set_Flag = 0xFF;

        L4Command.AlarmClockGet(new L4M.BTResultListenr() {
            @Override
            public void On_Result(final String tTypeInfo, final String TempStr, final Object TempObj) {

                Log.e("PA_AlarmClockActivity", "inTempStr:" + TempStr);

                // A timeout shows the toast and lowers the flag to 0 so user toggles are sent
                // again. This happens before runOnUiThread. Other ERROR results fall through and
                // match neither branch below.
                if(tTypeInfo.equals("ERROR"))
                {
                    if (TempStr.equals("TIMEOUT")) {
                        //收不到返回，弹窗超时
                        Vw_Toast.makeText(getResources().getString(R.string.strId_clock_timeout)).show();
                        switch_Set_Flag = 0;
                        return;
                    }
                }

                // The switches and text views are changed here, so the handling is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int clockId_int;
                        int clock_st;
                        int clock_interval;
                        int clock_H;
                        int clock_M;

                        if (tTypeInfo.equals("SetAlarmClock"))    //控制消息返回
                        {
                            if (TempStr.equals("OK")) {
                                // Flag 1 means this OK answers a toggle this screen sent, so the
                                // recorded state is saved for that clock. Any other OK calls
                                // AlarmClockGet with null instead.
                                if (switch_Set_Flag == 1) {
                                    switch_Set_Flag = 0;
                                    if (switch_Set_Index >= 0 && switch_Set_Index <= 4) {
                                        if (switch_Set_St == 1) {
                                            sp.setSwitchEnable(switch_Set_Index, true);
                                        } else {
                                            sp.setSwitchEnable(switch_Set_Index, false);
                                        }
                                    }

                                }
                                else
                                    L4Command.AlarmClockGet(null);
                            }

                        }  else if (tTypeInfo.equals("GetAlarmClock"))    //闹钟信息查询返回
                        {

                            // Each "Data" result carries one clock record as an AlarmClockData
                            // object.
                            if (TempStr.equals("Data")) {

                                AlarmClock.AlarmClockData dd = (AlarmClock.AlarmClockData) TempObj;
                                clockId_int = dd.clockId_int;
                                clock_st = dd.clock_switch;
                                clock_interval = dd.interval;
                                clock_H = dd.hours;
                                clock_M = dd.minutes;

                                if(clockId_int>=0 && clockId_int<=4) {
                                    // The id is saved with a leading zero, for example 3 becomes
                                    // "03". init() parses it in base 16 and gets 3 back, because
                                    // digits 0 to 4 read the same in hex.
                                    sp.setClockId(clockId_int, "0"+String.valueOf(clockId_int));
                                    sp.setClockRet(clockId_int, String.valueOf(clock_st));
                                    sp.setClockInterval(clockId_int, String.valueOf(clock_interval));
                                    sp.setClockWeek(clockId_int, String.valueOf(dd.week));
                                    sp.setClockHour(clockId_int, String.valueOf(clock_H));
                                    sp.setClockMinute(clockId_int, String.valueOf(clock_M));

                                    // setChecked runs the change listener only when the state
                                    // actually changes. With the flag at 0xFF, the listener does
                                    // not send anything.
                                    if(clock_st==1)
                                    {
                                        sp.setSwitchEnable(clockId_int, true);
                                        switchs[clockId_int].setChecked(true);
                                    }
                                    else
                                    {
                                        sp.setSwitchEnable(clockId_int, false);
                                        switchs[clockId_int].setChecked(false);
                                    }

                                    // A setChecked on switch 0 or 4 can run the listener's else
                                    // branch, which drops the flag to 0. Raising it again keeps
                                    // the later records from being sent back.
                                    switch_Set_Flag = 0xFF;
                                }
                                    //当前页面初始化
                                    if (clockId_int == 4) {
                                        // Clock 4 is taken as the last record. The texts and
                                        // weekday flags are filled from storage, and only then are
                                        // user toggles allowed to reach the device.
                                        init();
                                        switch_Set_Flag = 0;
                                    }
                            }
                        }

                    }
                });


            }
        });

    }

    /********************************************************************
     * @Function_: ByteToString
     * @Description_: byte转string
     * @Parameter_: [bt]
     * @Return_: java.lang.String
     *******************************************************************/
    public static String ByteToString(byte[] bt) {
        // Appends each byte's signed decimal value with no separator, for example {1, 0, -1} gives
        // "10-1". An empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bt.length; i++) {
            sb.append(bt[i]);
        }
        return sb.toString();
    }

    //当前页面初始化
    private void init()
    {
        //====设置哪一天响起==================================================
        for(int i = 0;i<5;i++)
        {
            // A slot that never received a record returns null and becomes -1, which the range
            // check skips.
            String clockId = sp.getClockId(i);
            int id = clockId != null ? Integer.parseInt(clockId, 16) : -1;

            if (clockId != null&&id>=0&&id<=4) {

                if(sp.getClockHour(id)!=null && sp.getClockMinute(id)!=null) {
                    // Pads to two digits, for example "7" becomes "07". The stored value must be a
                    // decimal integer.
                    String hour = String.format("%02d", Integer.parseInt(sp.getClockHour(id)));
                    String minute = String.format("%02d", Integer.parseInt(sp.getClockMinute(id)));
                    clock_tv_hourG[id].setText(hour);
                    clock_tv_minuteG[id].setText(minute);
                }

                if (sp.getClockWeek(id) != null) {
                    // The stored week integer is expanded by L4DateUtils.getBytes. Its first seven
                    // entries become per-day flags, where an entry equal to 1 is stored as true
                    // and any other value as false.
                    byte[] clockWeek = L4DateUtils.getBytes(Integer.parseInt(sp.getClockWeek(id).trim()));

                    for(int j = 0;j<7;j++)
                    {
                        if(clockWeek[j]==1)
                        {
                            sp.setWeek_day(j ,id,true);
                        }
                        else
                        {
                            sp.setWeek_day(j ,id,false);
                        }
                    }
                }

            }
        }
        //====设置哪一天响起==================================================
    }

    //当前开关设置初始化
    private void clock_switch_init()
    {
        // Restores each switch from its stored enable flag. Unlike init(), it does not range-check
        // the parsed id before indexing switchs.
        for(int i = 0;i<5;i++)
        {
            String clockId = sp.getClockId(i);
            // Same base-16 parse as in init(), so "04" gives 4.
            int id = clockId != null ? Integer.parseInt(clockId, 16) : -1;
            if (clockId != null) {
                if (sp.getSwitchEnable(id))
                {
                    switchs[id].setChecked(true);
                }
                else
                {
                    switchs[id].setChecked(false);
                }
            }
        }
    }

    public void init_View() {
        mActivity = this;
        sp = new SharedPreferenceUtil(this);
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        img_add_clock = (ImageView) findViewById(R.id.img_add_clock);
        clock_lay_one = (RelativeLayout) findViewById(R.id.clock_lay_one);
        clock_lay_two = (RelativeLayout) findViewById(R.id.clock_lay_two);
        clock_lay_three = (RelativeLayout) findViewById(R.id.clock_lay_three);
        clock_lay_four = (RelativeLayout) findViewById(R.id.clock_lay_four);
        clock_lay_five = (RelativeLayout) findViewById(R.id.clock_lay_five);
        clock_tv_hour0 = (TextView) findViewById(R.id.clock_tv_hour0);
        clock_tv_minute0 = (TextView) findViewById(R.id.clock_tv_minute0);
        clock_tv_hour1 = (TextView) findViewById(R.id.clock_tv_hour1);
        clock_tv_minute1 = (TextView) findViewById(R.id.clock_tv_minute1);
        clock_tv_hour2 = (TextView) findViewById(R.id.clock_tv_hour2);
        clock_tv_minute2 = (TextView) findViewById(R.id.clock_tv_minute2);
        clock_tv_hour3 = (TextView) findViewById(R.id.clock_tv_hour3);
        clock_tv_minute3 = (TextView) findViewById(R.id.clock_tv_minute3);
        clock_tv_hour4 = (TextView) findViewById(R.id.clock_tv_hour4);
        clock_tv_minute4 = (TextView) findViewById(R.id.clock_tv_minute4);
        cb_clock0 = (Switch) findViewById(R.id.cb_clock0);
        cb_clock1 = (Switch) findViewById(R.id.cb_clock1);
        cb_clock2 = (Switch) findViewById(R.id.cb_clock2);
        cb_clock3 = (Switch) findViewById(R.id.cb_clock3);
        cb_clock4 = (Switch) findViewById(R.id.cb_clock4);
        // These arrays map clock ids 0 to 4 onto the separately found views.
        switchs[0]=cb_clock0;switchs[1]=cb_clock1;switchs[2]=cb_clock2;switchs[3]=cb_clock3;switchs[4]=cb_clock4;
        clock_tv_hourG[0] = clock_tv_hour0;clock_tv_hourG[1] = clock_tv_hour1;clock_tv_hourG[2] = clock_tv_hour2;clock_tv_hourG[3] = clock_tv_hour3;clock_tv_hourG[4] = clock_tv_hour4;
        clock_tv_minuteG[0] = clock_tv_minute0;clock_tv_minuteG[1] = clock_tv_minute1;clock_tv_minuteG[2] = clock_tv_minute2;clock_tv_minuteG[3] = clock_tv_minute3;clock_tv_minuteG[4] = clock_tv_minute4;
        img_add_clock.setOnClickListener(this);
        iBtn_left.setOnClickListener(this);
        clock_lay_one.setOnClickListener(this);
        clock_lay_two.setOnClickListener(this);
        clock_lay_three.setOnClickListener(this);
        clock_lay_four.setOnClickListener(this);
        clock_lay_five.setOnClickListener(this);

        // Starts idle. onResume then raises the flag to 0xFF before the first records arrive.
        switch_Set_Flag = 0;
        switch_Set_Index = 0xFF;

        //开关监听
        for(int i  = 0;i<switchs.length;i++)
        {
            // One shared listener body serves all five switches and finds the clock id from the
            // view id.
            switchs[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 0xFF stays for any unknown view id and fails the 0 to 4 check below.
                    int clockIndex = 0xFF;
                    switch (buttonView.getId()) {
                        case R.id.cb_clock0:
                            clockIndex = 0;
                            break;

                        case R.id.cb_clock1:
                            clockIndex = 1;
                            break;

                        case R.id.cb_clock2:
                            clockIndex = 2;
                            break;

                        case R.id.cb_clock3:
                            clockIndex = 3;
                            break;

                        case R.id.cb_clock4:
                            clockIndex = 4;
                            break;
                    }

                    // Sends only when records are not loading. Hour, minute and interval are read
                    // from storage and parsed as integers, so a record for this slot must already
                    // have been received.
                    if (clockIndex < 5 && clockIndex >= 0&&switch_Set_Flag!=0xFF) {


                        String clockHour = sp.getClockHour(clockIndex);
                        String clockMinute = sp.getClockMinute(clockIndex);
                        String timeInterval = sp.getClockInterval(clockIndex);
                        int iEnable;
                        // Only entries 0 to 6 are filled, one per weekday, and the eighth byte
                        // stays 0.
                        byte[] clock_BA = new byte[]{0,0,0,0,0,0,0,0};//用于保存一个星期其中哪几天响起 1:代表响 0:不响
                        for (int i = 0;i<7;i++)
                        {
                            if(sp.getWeek_day(i,clockIndex))//返回true的话 说明这一天是响起的
                            {
                                clock_BA[i] = 1;
                            }
                            else
                            {
                                clock_BA[i] = 0;
                            }
                        }
                        if (isChecked) {
                            iEnable = 1;
                        } else {
                            iEnable = 0;
                        }

                        int hour = Integer.parseInt(clockHour);
                        int minute = Integer.parseInt(clockMinute);
                        int interval = Integer.parseInt(timeInterval);

                        AlarmClock.AlarmClockData dd = new AlarmClock.AlarmClockData();
                        dd.clockId_int = clockIndex;
                        dd.clock_switch = iEnable;
                        dd.interval = interval;
                        dd.weeks = clock_BA;
                        dd.hours = hour;
                        dd.minutes = minute;

                        // AlarmClockSet returns a status string. Three values are refusals and
                        // only show a toast or the 5-second dialog. Any other value counts as
                        // accepted and records the clock id and state, so the later
                        // "SetAlarmClock" OK stores them.
                        String result = L4Command.AlarmClockSet(dd);
                        if (result.equals("ConnectionUnnormal")) {
                            //蓝牙不正常
                            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
                        } else if (result.equals("TryAgainLater")) {
                            //稍后再试
                            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
                        } else if (result.equals("AreSynchronized")) {
                            //正在同步
                            Vw_Dialog_Progress.Start(mActivity, null, 5000, new CDownTimer.OnFinishListener() {
                                @Override
                                public void OnEnd() {
                                }
                            });
                        }
                        else
                        {
                            // Flag 1 tells the result handler that the next OK belongs to this
                            // toggle.
                            switch_Set_Flag = 1;
                            switch_Set_Index = clockIndex;
                            if (isChecked) {
                                switch_Set_St = 1;
                            } else {
                                switch_Set_St = 0;
                            }
                        }

                    }
                    else if(clockIndex == 0 || clockIndex == 4)
                    {
                        // While loading, a change on switch 0 or 4 drops the flag to 0. For
                        // example, a changed switch 0 during loading unblocks sending until the
                        // handler raises the flag again after that record.
                        if(switch_Set_Flag==0xFF) {
                            switch_Set_Flag = 0;
                        }
                    }
                }

            });
        }


    }


    @Override
    public void onClick(View v) {

        // Each of the five rows opens PA_AddClockActivity with its clock id, 0 to 4. It also
        // passes "clock_switch" as 1 or 0, taken from that row's switch at the time of the click.
        switch (v.getId()) {

            case R.id.btn_left:

                // Closes this screen and returns to the previous one.
                this.finish();

                break;
            case R.id.clock_lay_one:
                // The row order maps to ids: clock_lay_one is 0 and clock_lay_five is 4.
                Intent intentOne = new Intent(this, PA_AddClockActivity.class);
                intentOne.putExtra("clock_id",0);
                if (cb_clock0.isChecked()) {
                    intentOne.putExtra("clock_switch",1);
                } else {
                    intentOne.putExtra("clock_switch",0);
                }
                startActivity(intentOne);
                break;

            case R.id.clock_lay_two:
                Intent intentTwo = new Intent(this, PA_AddClockActivity.class);
                intentTwo.putExtra("clock_id",1);
                if (cb_clock1.isChecked()) {
                    intentTwo.putExtra("clock_switch",1);
                } else {
                    intentTwo.putExtra("clock_switch",0);
                }
                startActivity(intentTwo);
                break;
            case R.id.clock_lay_three:
                Intent intentThree = new Intent(this, PA_AddClockActivity.class);
                intentThree.putExtra("clock_id",2);
                if (cb_clock2.isChecked()) {
                    intentThree.putExtra("clock_switch",1);
                } else {
                    intentThree.putExtra("clock_switch",0);
                }
                startActivity(intentThree);
                break;

            case R.id.clock_lay_four:
                Intent intentFour = new Intent(this, PA_AddClockActivity.class);
                intentFour.putExtra("clock_id",3);
                if (cb_clock3.isChecked()) {
                    intentFour.putExtra("clock_switch",1);
                } else {
                    intentFour.putExtra("clock_switch",0);
                }
                startActivity(intentFour);
                break;

            case R.id.clock_lay_five:
                Intent intentFive = new Intent(this, PA_AddClockActivity.class);
                intentFive.putExtra("clock_id",4);
                if (cb_clock4.isChecked()) {
                    intentFive.putExtra("clock_switch",1);
                } else {
                    intentFive.putExtra("clock_switch",0);
                }
                startActivity(intentFive);
                break;

            case R.id.img_add_clock:
                // The add icon has a listener but triggers no action.
                break;
        }

    }
}
