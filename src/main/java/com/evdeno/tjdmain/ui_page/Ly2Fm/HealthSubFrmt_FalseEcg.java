/*
 * Runs an ECG measurement screen. When the connection flag reads 2, a tap on the start button
 * starts a five-second on-screen countdown. It then tells BTData_Ctr to start ECG and shows a
 * 60-second progress timer and a surface view, and at the end it stops the device and shows a
 * result panel. A single TimerTask posts a tick each second to mHandlerUi; the message code picks
 * the countdown or the progress phase, and ecg_test_st blocks a second start. When the device
 * reports its ECG start code, a second handler pair replays samples loaded from local files into
 * the surface view every ten milliseconds, while onPause and onDestroy abort any run and reset the
 * counters.
 */
package com.evdeno.tjdmain.ui_page.Ly2Fm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clj.blesample.view.EcgSurfaceView;
import com.evdeno.comm.views.Vw_Ecg_ThreeLineView;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.evdeno.tjdmain.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.tjdmain.utils.IOUtils;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.ctrls.BTData_Ctr;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HealthSubFrmt_FalseEcg extends Fragment {
    private static final String TAG = "HealthSubFrmt_FalseEcg";

    public MainActivity mMainActivity;
    private HealthMainFragment HlMainFM;

    private TextView tv_date;
    private TextView tv_circle_heartrate;
    private ImageView iv_circle_a;
    private Button btn_heartrate_start;
    private Animation animation_a;
    private ProgressBar ecgPro;
    private EcgSurfaceView mSurfaceView;
    private Vw_Ecg_ThreeLineView mVw_Ecg_ThreeLineView;

    private TextView txtTime, tvId_a1, tvId_a2, tvId_a3, tvId_b1, tvId_b2, tvId_b3, txt_ecg_timer, txt_ecg_heartrate_value, tv_suggestion;
    private Button btn_ecg_goto_check, but_ecg_backtocheck;
    private View view_part_startTip, view_part_result;
    private RelativeLayout relProTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so layout parameters declared on the XML root are not applied.
        View inView = inflater.inflate(R.layout.health_sub_ecg_false, null);
        // init_View runs here because it needs getActivity() and the parent fragment, both
        // available once the view is being created.
        init_View(inView);
        return inView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "ondestory");
        // Same teardown as onPause, so a destroy without a prior pause still stops the device and
        // the timers.
        unconfigure_View();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onresume---->");
        // Visibility is restored from stored flags before the date-driven refresh runs.
        reconfigure_view();
        update_View(tv_date.getText().toString(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onpause");
        // Pausing aborts any run; through Stop_Ecg_Data this also switches to the result panel and
        // stores 0 under ECG_ViewPart, so the next reconfigure_view hides that panel again unless
        // other code changes the flag.
        unconfigure_View();
    }

    /**
     * Looks up the views, wires every clickable one to one shared MyclickOnCl, starts the circle
     * animation and loads the two sample arrays used for waveform replay.
     */
    public void init_View(View inview) {
        mMainActivity = (MainActivity) getActivity();
        HlMainFM = (HealthMainFragment) getParentFragment();
        MyclickOnCl myclickOnCl = new MyclickOnCl();

        tv_date = (TextView) inview.findViewById(R.id.tv_date);
        // Starts on today's date from L4DateUtils.getDate, the same value btn_next compares
        // against.
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(myclickOnCl);

        inview.findViewById(R.id.btn_last).setOnClickListener(myclickOnCl);
        inview.findViewById(R.id.btn_next).setOnClickListener(myclickOnCl);

        iv_circle_a = (ImageView) inview.findViewById(R.id.iv_circle_a);
        tv_circle_heartrate = (TextView) inview.findViewById(R.id.tv_circle_heartrate);
        btn_heartrate_start = (Button) inview.findViewById(R.id.btn_heartrate_start);
        btn_heartrate_start.setOnClickListener(myclickOnCl);
        animation_a = AnimationUtils.loadAnimation(mMainActivity, R.anim.anim_image_enlarge);
        iv_circle_a.startAnimation(animation_a);

        ecgPro = (ProgressBar) inview.findViewById(R.id.pro_ecg_timer);
        // With allCurrent at 60 the progress bar runs from 0 to 60, one step per second of
        // measurement.
        ecgPro.setMax(allCurrent);
        txtTime = (TextView) inview.findViewById(R.id.txt_ecg_minnum);
        btn_ecg_goto_check = (Button) inview.findViewById(R.id.btn_ecg_goto_check);
        btn_ecg_goto_check.setOnClickListener(myclickOnCl);
        mSurfaceView = (EcgSurfaceView) inview.findViewById(R.id.heart_surface_view);

        view_part_startTip = inview.findViewById(R.id.view_part_startTip);
        txt_ecg_timer = (TextView) inview.findViewById(R.id.txt_ecg_timer);
        relProTimer = (RelativeLayout) inview.findViewById(R.id.line_ecg_progress);

        view_part_result = inview.findViewById(R.id.view_part_result);
        mVw_Ecg_ThreeLineView = (Vw_Ecg_ThreeLineView) inview.findViewById(R.id.ecg_rslt_score);

        txt_ecg_heartrate_value = (TextView) inview.findViewById(R.id.txt_ecg_heartrate_value);

        but_ecg_backtocheck = (Button) inview.findViewById(R.id.but_ecg_backtocheck);
        but_ecg_backtocheck.setOnClickListener(myclickOnCl);

        tvId_a1 = (TextView) inview.findViewById(R.id.tvId_a1);
        tvId_b1 = (TextView) inview.findViewById(R.id.tvId_b1);

        tvId_a2 = (TextView) inview.findViewById(R.id.tvId_a2);
        tvId_b2 = (TextView) inview.findViewById(R.id.tvId_b2);

        tvId_a3 = (TextView) inview.findViewById(R.id.tvId_a3);
        tvId_b3 = (TextView) inview.findViewById(R.id.tvId_b3);

        tv_suggestion = (TextView) inview.findViewById(R.id.tv_suggestion);

        // If loading throws, the stack trace is printed and datas and datasline keep their
        // previous values, which are null on first creation.
        try {
            datas = IOUtils.intFileTOData(mMainActivity);
            datasline = IOUtils.ontFileTOData(mMainActivity);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The start tip shows only while ECG_FirstOne is 0; CheckView sets it to 1, so the tip appears
     * until the user first opens the check layout.
     */
    public void reconfigure_view(){
        if (AppIC.SData().getIntData("ECG_FirstOne") == 0) {
            view_part_startTip.setVisibility(View.VISIBLE);
        }else {
            view_part_startTip.setVisibility(View.GONE);
        }
        if (AppIC.SData().getIntData("ECG_ViewPart")==0){
            view_part_result.setVisibility(View.GONE);
        }
    }
    /**
     * Forces ecg_test_st back to idle and resets js_current to 5 and run_current to allCurrent, so
     * the next start begins a full countdown and a full measurement.
     */
    public void unconfigure_View(){
        ecg_test_st = 0; //异常结束测量。
        TestTimer.cancel();
        timeCount = 0;
        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
        stoptimer();
        js_current = 5;
        run_current = allCurrent;
        Stop_Ecg_Data();
    }

    /**
     * datetime is not read; the only effect is the MAC lookup when bNet is true.
     */
    public void update_View(String datetime, boolean bNet) {
        if (bNet) {
            L4M.GetConnectedMAC();
        }
    }

    /**
     * Stores ECG_FirstOne as 1 so later resumes keep the start tip hidden. INVISIBLE hides the
     * timer and the surface but keeps their layout space.
     */
    private void CheckView(){
        AppIC.SData().setIntData("ECG_FirstOne", 1);
        AppIC.SData().setIntData("ECG_ViewPart", 0);

        view_part_startTip.setVisibility(View.GONE);
        view_part_result.setVisibility(View.GONE);

        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
    }
    private void monitorView(){

        view_part_startTip.setVisibility(View.GONE);

        txt_ecg_timer.setVisibility(View.GONE);
        relProTimer.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the result panel filled with fixed literal values, not values taken from the device
     * data.
     */
    private void resultView(){

        AppIC.SData().setIntData("ECG_ViewPart", 0);

        txt_ecg_timer.setVisibility(View.GONE);
        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);

        view_part_result.setVisibility(View.VISIBLE);

        mVw_Ecg_ThreeLineView.setSorce(90);
        tvId_a1.setText("10");
        tvId_b1.setText("10");
        tvId_a2.setText("8");
        tvId_b2.setText("7");
        tvId_a3.setText("50");
        tvId_b3.setText("2");
    }

    /**
     * Shared Message reused by the timer task: the first tick allocates one and later ticks take
     * one from Message.obtain().
     */
    private Message msg = null;

    /**
     * a is the initial delay and b the period in milliseconds; c is the message code. msgnum is
     * set before the null check, so if a timer is already running its ticks switch to code c; a
     * new daemon Timer is built only when timer is null.
     */
    private void starttimer(long a, long b, int c) {
        msgnum = c;
        if (timer == null) {
            timer = new Timer(true);
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (msg == null) {
                            msg = new Message();
                        } else {
                            msg = Message.obtain();
                        }
                        msg.what = msgnum;
                        mHandlerUi.sendMessage(msg);
                    }
                };
                timer.schedule(task, a, b);
            }
        }
    }

    private Timer timer;
    private TimerTask task;

    /**
     * Acts only when a task exists, and nulls both task and timer so that the next starttimer
     * builds a fresh pair.
     */
    private void stoptimer() {
        if (task != null) {
            task.cancel();
            task = null;

            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Countdown seconds shown before measuring; run_current is the seconds left in the
     * measurement.
     */
    private int js_current = 5;
    private int run_current = 60;
    private int msgnum;
    /**
     * Receives the one-second ticks on the handler's thread, so view updates run there rather than
     * on the timer thread.
     */
    private Handler mHandlerUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // countdown before the measurement starts
                    if (js_current > 0) {
                        txt_ecg_timer.setText("" + js_current);
                        js_current--;
                    } else {
                        // Clearing the countdown timer first lets starttimer inside Start_Ecg_Data
                        // create a new timer with code 1 and delay 0.
                        stoptimer();
                        js_current = 5;

                        monitorView();
                        Start_Ecg_Data();
                        EcgDataListener();

                        tv_circle_heartrate.setText("--");
                    }
                    break;

                case 1:
                    // measurement progress
                    if (run_current >= 0) {
                        // Worked example: run_current 60 gives progress 0 and "01:00s", and 45
                        // gives progress 15 and "00:45s". The values 60 down to 0 make 61 ticks
                        // before the else branch.
                        ecgPro.setProgress(allCurrent - run_current);
                        int second = run_current % 60;
                        int minite = run_current / 60;
                        String strTime = minite > 9 ? minite + ":" : "0" + minite + ":";
                        strTime += second > 9 ? second : "0" + second;

                        txtTime.setText(strTime + "s");
                        run_current--;
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_measureing));

                        // Registers the device listener again on every tick.
                        EcgDataListener();
                    } else {
                        // Measurement finished: the state returns to idle and the counters reset
                        // before the device is stopped.
                        ecg_test_st = 0;
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        stoptimer();
                        run_current = allCurrent;
                        txtTime.setText(run_current + "s");
                        ecgPro.setProgress(allCurrent - run_current);
                        Stop_Ecg_Data();
                    }
                    break;
                case 2:

                    // Once timeCount exceeds 20, TestTimer is cancelled, the button text is reset
                    // and the strId_ce_bloodpress toast is shown.
                    if (timeCount > 20) {
                        ecg_test_st = 0;
                        TestTimer.cancel();
                        timeCount = 0;
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ce_bloodpress)).show();
                    }

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Ignored while a measurement is active (ecg_test_st nonzero); otherwise starts the countdown
     * ticks with code 0.
     */
    private void PreStart_Ecg_Data() {
        if (ecg_test_st != 0) {
            return;
        }
        txt_ecg_timer.setVisibility(View.VISIBLE);
        starttimer(0, 1 * 1000, 0);
    }

    /**
     * Sets ecg_test_st to 1 before the device start, so a repeated call does nothing.
     */
    private void Start_Ecg_Data() {
        if (ecg_test_st == 0) {
            ecg_test_st = 1;
            BTData_Ctr.Start_ECG();

            starttimer(0, 1 * 1000, 1);
            mSurfaceView.startThread();
        }
    }

    /**
     * Clears pending replay work on both handlers and resets sendIndex before stopping the device
     * and the drawing thread.
     */
    private void Stop_Ecg_Data() {
        handlerSend.removeCallbacks(sendLater);
        handler.removeCallbacksAndMessages(null);
        sendIndex = 0;
        BTData_Ctr.Stop_ECG();

        mSurfaceView.stopThread();

        resultView();
    }

    Health_HeartBldPrs.HeartPageData ECG;

    /**
     * Hands L4M a new result listener. Data must be at least 8 characters long or substring
     * throws. Characters 4 to 8 are matched against the device codes, and characters 6 to 8 are
     * read as hex, so "48" gives 72, which is shown because only 51 to 254 are displayed.
     */
    private void EcgDataListener() {
        L4M.SetResultListener(new L4M.BTResultListenr() {
            @Override
            public void On_Result(String address, String Data, Object ob) {
                String inTempStr = Data.substring(4, 8);
                int heart_result = Integer.parseInt(Data.substring(6, 8), 16);
                Log.e(TAG, "inTempStr:" + inTempStr + ":" + Data);
                if (inTempStr.equals(BaseContents.DEV_EcgStart)) {
                    EcgFlag = 0;
                    // The start code picks the datas array and kicks off replay through handler
                    // code 0.
                    handler.sendEmptyMessage(0);
                } else if (inTempStr.equals(BaseContents.DEV_EcgLine)) {
                    // The line code switches replay to datasline without restarting the index.
                    EcgFlag = 1;
                }
                if (heart_result > 50 && heart_result < 255) {
                    tv_circle_heartrate.setText(heart_result + "");
                }
            }
        });
    }

    /**
     * datasline is indexed with the same sendIndex bounded by datas.length, so it must be at least
     * as long as datas.
     */
    private int[] datas;
    private int[] datasline;
    private int allCurrent = 60;
    private int EcgFlag = 0;

    /**
     * timeOut is the gap in milliseconds between samples; timing is the delay before the first
     * check and before each sendLater.
     */
    int sendIndex = 0;
    int timeOut = 10;
    int timing = 0;
    Handler handlerSend = new Handler();
    /**
     * Code 0 sets sendIndex to 1, so index 0 is never drawn. Code 1 draws one sample and schedules
     * the next step.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 0) {
                sendIndex = 0;
                sendIndex++;
                handler.postDelayed(checkTimeOut, timing);
            } else if (msg.what == 1) {
                // Drops any pending checkTimeOut or message so that only one replay chain
                // advances.
                handler.removeCallbacksAndMessages(null);
                if (sendIndex < datas.length) {
                    if (EcgFlag == 0) {
                        mSurfaceView.setData(datas[sendIndex]);
                    } else {
                        mSurfaceView.setData(datasline[sendIndex]);
                    }
                    handlerSend.postDelayed(sendLater, timing);
                }
            }
        };
    };
    /**
     * Forwards to code 1 only while sendIndex lies between 1 and datas.length.
     */
    Runnable checkTimeOut = new Runnable() {

        public void run() {
            if (sendIndex > 0 && sendIndex <= datas.length) {
                handler.sendEmptyMessage(1);
            }
        }
    };
    /**
     * Advances the index and schedules the next check after timeOut. Worked example with length 3:
     * indexes 1 and 2 are drawn, then sendIndex becomes 3, code 1 fails its bound check, and the
     * chain stops.
     */
    Runnable sendLater = new Runnable() {

        public void run() {
            if (sendIndex < datas.length) {
                sendIndex++;
                handler.postDelayed(checkTimeOut, timeOut);
            }
        }
    };

    /**
     * 0 means idle and 1 means measuring.
     */
    int ecg_test_st = 0; 
    int timeCount = 0;
    Timer TestTimer = new Timer();

    MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {

        @Override
        public void OnFragmentResult(int returnId,
                                     int resultId, Intent data) {
            // Acts only on request code 0 with RESULT_OK, taking the new date from the "Date"
            // extra.
            if (returnId == 0 && resultId == Activity.RESULT_OK) {
                String date = data.getStringExtra("Date");
                tv_date.setText(date);
                update_View(tv_date.getText().toString(), true);
            }

        }
    };

    private class MyclickOnCl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_last:
                    // Always moves back one day.
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                    update_View(tv_date.getText().toString(), true);
                    break;

                case R.id.btn_next: 
                {
                    // The normalized date strings are compared as strings, and the date advances
                    // only while the shown date sorts before today.
                    String tvd = L4DateUtils.getDate_1to01(tv_date.getText().toString());
                    String cud = L4DateUtils.getDate_1to01(L4DateUtils.getDate());
                    if (tvd.compareTo(cud) < 0) {
                        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                        update_View(tv_date.getText().toString(), true);
                    }
                }
                break;
                case R.id.tv_date:
                    // Registers onFmtRslt on the activity before launching the calendar with
                    // request code 0, the same returnId that onFmtRslt checks.
                    mMainActivity.SubfragmentName = "HealthSubFrmt_Heartrate";
                    mMainActivity.subfragmentResult = onFmtRslt;
                    Intent intent = new Intent(mMainActivity, CalendarView.class);
                    intent.putExtra("date", tv_date.getText().toString());
                    mMainActivity.startActivityForResult(intent, 0);
                    break;

                case R.id.btn_heartrate_start:
                    // Starts only when the connection flag is 2; any other value ignores the tap.
                    if (L4M.Get_Connect_flag() == 2) {
                        PreStart_Ecg_Data();
                    }

                    break;
                // Both buttons return to the check layout.
                case R.id.btn_ecg_goto_check:
                case R.id.but_ecg_backtocheck:
                    CheckView();
                    break;

                default:
                    break;
            }
        }
    }
}
