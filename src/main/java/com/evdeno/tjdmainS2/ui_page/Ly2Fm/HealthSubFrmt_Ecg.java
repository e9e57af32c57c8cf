/*
 * Runs the ECG page: a heart-rate summary for a chosen date, and a timed live ECG capture that
 * ends in an HRV report. A press on start goes through three stages, each driven by one Handler: a
 * 5-second countdown (message 0), a wait of up to about 21 seconds for the first device packet
 * (message 1, from TestTimer), and a 60-second capture (message 2) that begins on that first
 * packet. Raw packets from the Bluetooth callback are sent as message 3 to the ECG proxy, which
 * calls back receiveEcgInfo and the filter methods to draw the wave and show the rate. When the
 * capture ends, the proxy's report is saved to AppIC.SData() and shown through message 4.
 * ecg_test_st (0 idle, 1 waiting, 2 measuring) is shared by the UI thread and the packet callback,
 * and onPause and onDestroy reset it and stop both timers and the stream.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.clj.blesample.ECGApp;
import com.clj.blesample.view.MyEcgSurfaceView;
import com.jalvavan.ndk.EcgInfo;
import com.jalvavan.ndk.Report;
import com.jalvavan.proxy.cb.EcgCallBackInterface;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.comm.views.Vw_Ecg_ThreeLineView;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.BTData_Ctr;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Registers itself as the proxy's ECG callback in initEcgData, so the receive methods below are
 * called while a capture runs.
 */
public class HealthSubFrmt_Ecg extends Fragment implements EcgCallBackInterface {

    private static final String TAG = "HealthSubFrmt_Ecg";
    public MainActivity mMainActivity;

    TextView tv_date;
    Button btn_heartrate_start;
    private ImageView iv_circle_a;

    TextView tv_circle_heartrate;
    private Animation animation_a;// 使用XML文件, 根据ID加载一个补间动画对象

    /**
     * Heart data for the shown date, loaded in update_View. isSuppotEcg reads its DevType, so it
     * is null until update_View has run with a connected device.
     */
    Health_HeartBldPrs.HeartPageData ECG;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.health_sub_ecg, null);
        init_View(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unconfigure_View();
    }

    @Override
    public void onResume() {
        super.onResume();

        reconfigure_view();
        update_View(tv_date.getText().toString(), true);
    }

    @Override
    public void onPause() {
        super.onPause();

        unconfigure_View();
    }

    public void init_View(View inflateView) {

        mMainActivity = (MainActivity) getActivity();
        // Both references are cast without a check, so this fragment must sit inside a
        // HealthMainFragment hosted by MainActivity.
        HlMainFM = (HealthMainFragment) getParentFragment();
        MyclickOnCl ml = new MyclickOnCl();

        tv_date = inflateView.findViewById(R.id.tv_date);
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(ml);
        inflateView.findViewById(R.id.btn_last).setOnClickListener(ml);
        inflateView.findViewById(R.id.btn_next).setOnClickListener(ml);


        iv_circle_a = inflateView.findViewById(R.id.iv_circle_a);
        tv_circle_heartrate = inflateView.findViewById(R.id.tv_circle_heartrate);

        //动画开始
        btn_heartrate_start = inflateView.findViewById(R.id.btn_heartrate_start);
        btn_heartrate_start.setOnClickListener(ml);
        animation_a = AnimationUtils.loadAnimation(mMainActivity, R.anim.anim_image_enlarge);
        iv_circle_a.startAnimation(animation_a);


        ecgPro = (ProgressBar) inflateView.findViewById(R.id.pro_ecg_timer);
        // The progress bar counts elapsed seconds from 0 to allCurrent (60). The message 2 handler
        // sets it to allCurrent - run_current.
        ecgPro.setMax(allCurrent);
        txtTime = (TextView) inflateView.findViewById(R.id.txt_ecg_minnum);

        btn_ecg_goto_check = (Button) inflateView.findViewById(R.id.btn_ecg_goto_check);
        btn_ecg_goto_check.setOnClickListener(ml);

        mSurfaceView = (MyEcgSurfaceView) inflateView.findViewById(R.id.heart_surface_view);

        view_part_startTip = inflateView.findViewById(R.id.view_part_startTip);


        txt_ecg_timer = (TextView) inflateView.findViewById(R.id.txt_ecg_timer);
        relProTimer = (RelativeLayout) inflateView.findViewById(R.id.line_ecg_progress);
        view_part_result = inflateView.findViewById(R.id.view_part_result);
        mVw_Ecg_ThreeLineView = (Vw_Ecg_ThreeLineView) inflateView.findViewById(R.id.ecg_rslt_score);
        txt_ecg_heartrate_value = (TextView) inflateView.findViewById(R.id.txt_ecg_heartrate_value);
        but_ecg_backtocheck = (Button) inflateView.findViewById(R.id.but_ecg_backtocheck);
        but_ecg_backtocheck.setOnClickListener(ml);

        tvId_a1 = (TextView) inflateView.findViewById(R.id.tvId_a1);
        tvId_b1 = (TextView) inflateView.findViewById(R.id.tvId_b1);
        tvId_a2 = (TextView) inflateView.findViewById(R.id.tvId_a2);
        tvId_b2 = (TextView) inflateView.findViewById(R.id.tvId_b2);
        tvId_a3 = (TextView) inflateView.findViewById(R.id.tvId_a3);
        tvId_b3 = (TextView) inflateView.findViewById(R.id.tvId_b3);

        tv_suggestion = (TextView) inflateView.findViewById(R.id.tv_suggestion);


        // Must run after the views are bound, because proxy callbacks write straight into
        // tv_circle_heartrate and mSurfaceView.
        initEcgData();
    }

    protected void initEcgData() {
        ECGApp.helloProxy.setEcgCallBack(this);
    }

    public void reconfigure_view() {

        // A stored 0 means CheckView has never been pressed, so the first-use tip stays visible
        // until then.
        int isFirst = AppIC.SData().getIntData("ECG_FirstOne");
        if (isFirst == 0)
            view_part_startTip.setVisibility(View.VISIBLE);
        else
            view_part_startTip.setVisibility(View.GONE);

        int view_st = AppIC.SData().getIntData("ECG_ViewPart");
        // Only hides the result. A stored 1, written by resultView, leaves its visibility as the
        // layout or the last capture set it.
        if (view_st == 0) view_part_result.setVisibility(View.GONE);


    }

    /**
     * Synchronized on the fragment, like the first-packet check in Start_Ecg_Data, so the reset to
     * 0 cannot interleave with a packet that moves the state from 1 to 2.
     */
    public synchronized void unconfigure_View() {

        ecg_test_st = 0;
        // A cancelled java.util.Timer cannot be scheduled again, which is why Start_Ecg_Data makes
        // a new TestTimer each time.
        TestTimer.cancel();
        timeCount = 0;
        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));

        stoptimer();
        // Restores the full 60 seconds so the next capture starts from 01:00. js_current is not
        // reset here.
        run_current = allCurrent;
        Stop_Ecg_Data();

    }

    /**
     * With resetflag false, or with no connected device, nothing is loaded and ECG keeps its
     * previous value.
     */
    public void update_View(String datestr, boolean resetflag) {

        if (!resetflag) return;

        String strMAC = L4M.GetConnectedMAC();
        if (strMAC == null) return;

        ECG = Health_HeartBldPrs.GetHeart_Data(strMAC, datestr);
        // Shows the stored heart rate for the date. A capture replaces it with "--" and then with
        // live values.
        tv_circle_heartrate.setText(ECG.HeartRate);

        List<Health_HeartBldPrs.HrtDiz> mHrtDizArr = ECG.mHrtDiz;


    }


    /**
     * Gets the date chosen in the calendar. Only request code 0 with RESULT_OK is handled, and the
     * "Date" extra becomes the shown date, which is then reloaded.
     */
    MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
        @Override
        public void OnFragmentResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 0) {
                if (resultCode == mMainActivity.RESULT_OK) {
                    String date = data.getStringExtra("Date");
                    tv_date.setText(date);
                    update_View(tv_date.getText().toString(), true);
                }
            }
        }
    };

    private HealthMainFragment HlMainFM;

    /**
     * One listener for every clickable view, switching on the view id.
     */
    private class MyclickOnCl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ecg_goto_check:
                    CheckView();
                    break;
                case R.id.but_ecg_backtocheck:
                    CheckView();
                    break;
                case R.id.tv_date:
                    // Stores onFmtRslt on the activity before starting the calendar with request
                    // code 0, the code that onFmtRslt checks.
                    mMainActivity.SubfragmentName = "HealthSubFrmt_Heartrate";
                    mMainActivity.subfragmentResult = onFmtRslt;
                    Intent intent = new Intent(mMainActivity, CalendarView.class);
                    intent.putExtra("date", tv_date.getText().toString());
                    mMainActivity.startActivityForResult(intent, 0);
                    break;
                case R.id.btn_last:
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                    update_View(tv_date.getText().toString(), true);
                    break;
                case R.id.btn_next:
                    // Both dates pass through getDate_1to01 before the string compare, so "next"
                    // moves forward only while the shown date is before today.
                    if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {
                        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                        update_View(tv_date.getText().toString(), true);
                    }
                    break;

                case R.id.btn_heartrate_start:
                    // A remote version of 0 shows a "later" toast and starts nothing.
                    if(L4M.GetRemoteVer()==0)  {
                        Vw_Toast.makeText(getResources().getString(R.string.strId_later), 0, 500).show();
                        return;
                    }
                    // A connect flag of 1 only shows a toast, 2 starts the countdown, and any
                    // other value does nothing.
                    if (L4M.Get_Connect_flag() == 1) {
                        Vw_Toast.makeText(getResources().getString(R.string.strId_is_conn)).show();
                        return;
                    }else if (L4M.Get_Connect_flag() == 2) {
                        PreStart_Ecg_Data();
                    }

                    break;

            }
        }

    }


    /**
     * Marks the tip as seen and the result as closed in stored data, then hides the tip, result,
     * progress and wave, so the page returns to the idle layout on this and later resumes.
     */
    private void CheckView() {
        AppIC.SData().setIntData("ECG_FirstOne", 1);
        AppIC.SData().setIntData("ECG_ViewPart", 0);
        view_part_startTip.setVisibility(View.GONE);
        view_part_result.setVisibility(View.GONE);
        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
    }


    /**
     * Returns -1 with no device or no DevType. A device whose type contains "_GH" and whose remote
     * type is 0 gives 0, and a nonzero remote type gives 1. Anything else shows a toast and gives
     * -1.
     */
    private int isSuppotEcg() {
        if (L4M.GetConnectedMAC() == null) return -1;
        if (ECG.DevType != null) {
            if (ECG.DevType.contains("_GH") || L4M.GetRemoteType() != 0) {
                if (L4M.GetRemoteType() == 0) {
                    return 0;

                }
                return 1;
            }
            Vw_Toast.makeText(getResources().getString(R.string.strId_watch_hear)).show();
        }

        return -1;

    }

    private ProgressBar ecgPro;

    private TextView txtTime;
    private Button btn_ecg_goto_check;
    private View view_part_startTip;
    private MyEcgSurfaceView mSurfaceView;


    private TextView txt_ecg_timer;
    private RelativeLayout relProTimer;
    private View view_part_result;
    private Vw_Ecg_ThreeLineView mVw_Ecg_ThreeLineView;
    private TextView txt_ecg_heartrate_value;
    private Button but_ecg_backtocheck;
    private TextView tvId_a1;
    private TextView tvId_a2;
    private TextView tvId_a3;

    private TextView tvId_b1;
    private TextView tvId_b2;
    private TextView tvId_b3;
    private TextView tv_suggestion;


    /**
     * Countdown seconds shown before capture. They are shown as 5 to 1, and the tick after 1
     * starts the stream.
     */
    private int js_current = 5;
    /**
     * Capture seconds still left. The message 2 handler counts it from 60 down to 0 and then past
     * it to end the capture.
     */
    private int run_current = 60;
    /**
     * Full capture length, used as the progress maximum and to reset run_current.
     */
    private int allCurrent = 60;

    private void monitorView() {
        view_part_startTip.setVisibility(View.GONE);
        txt_ecg_timer.setVisibility(View.GONE);

        relProTimer.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    private void resultView() {
        // A stored 1 stops reconfigure_view from hiding the result on the next resume.
        AppIC.SData().setIntData("ECG_ViewPart", 1);

        txt_ecg_timer.setVisibility(View.GONE);

        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
        view_part_result.setVisibility(View.VISIBLE);
        // A null report leaves the result area showing whatever it held before.
        if (ecgReport != null) {
            mVw_Ecg_ThreeLineView.setSorce(ecgReport.healthScore);
            txt_ecg_heartrate_value.setText(ecgReport.heartRate + "");
            // The first five HRV values are cast to int, which drops the fraction (72.9 is shown
            // as 72). The sixth keeps two decimals, so 0.5 is shown as "0.50".
            tvId_a1.setText((int) ecgReport.hrvScore[0] + "");
            tvId_b1.setText((int) ecgReport.hrvScore[1] + "");
            tvId_a2.setText((int) ecgReport.hrvScore[2] + "");
            tvId_b2.setText((int) ecgReport.hrvScore[3] + "");
            tvId_a3.setText((int) ecgReport.hrvScore[4] + "");
            DecimalFormat decimalFormat = new DecimalFormat("0.00"); // 构造方法的字符格式这里如果小数不足2位,会以0补足
            tvId_b3.setText("" + decimalFormat.format(ecgReport.hrvScore[5]));
            tv_suggestion.setText("" + ecgReport.suggest);

        }
    }


    /**
     * Times the wait for the first packet through MyTimerTask. It is replaced by a new Timer in
     * each Start_Ecg_Data because a cancelled Timer cannot be reused.
     */
    Timer TestTimer = new Timer();
    /**
     * 0 idle, 1 stream started but no packet yet, 2 packets arriving and the 60-second capture
     * running.
     */
    int ecg_test_st = 0;
    /**
     * Seconds waited for the first packet. MyTimerTask increments it on the timer thread, and the
     * handler reads it on its own thread.
     */
    int timeCount = 0;


    /**
     * Created with no Looper, so it handles messages on the thread that builds the fragment. Every
     * timer and Bluetooth message passes through here so that views are changed only on that
     * thread.
     */
    private Handler mHandlerUi = new Handler() {
        @Override
        public void handleMessage(Message msgui) {

            switch (msgui.what) {
                case 2:
                    if (run_current >= 0) {
                        // Example: with run_current 45, progress is 15 and the label reads
                        // "00:45s". With 75 it would read "01:15s".
                        ecgPro.setProgress(allCurrent - run_current);

                        int second = run_current % 60;
                        int minute = (run_current / 60);
                        String strtm = "";
                        if (minute > 9) {
                            strtm += minute + ":";
                        } else {
                            strtm += "0" + minute + ":";
                        }
                        if (second > 9) {
                            strtm += second;
                        } else {
                            strtm += "0" + second;
                        }
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_measureing));
                        txtTime.setText(strtm + "s");
                        run_current--;
                        TJDLog.log("handleMessage TESTTIMER 111111");
                    } else {
                        ecg_test_st = 0;
                        stoptimer();
                        run_current = allCurrent;
                        txtTime.setText(run_current + "s");
                        ecgPro.setProgress(allCurrent - run_current);
                        Stop_Ecg_Data();
                        // Builds the report only after Stop_Ecg_Data has stopped the stream, so no
                        // more samples reach the proxy while it computes.
                        ecgCache_To_report();
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        TJDLog.log("handleMessage TESTTIMER 222222");

                    }
                    break;
                // Countdown tick. stoptimer runs before Start_Ecg_Data, so the shared timer is
                // null again and can be restarted for message 2.
                case 0:
                    if (js_current > 0) {
                        txt_ecg_timer.setText(js_current + "");
                        js_current--;
                        TJDLog.log("handleMessage NUMTIMER 111111");
                    } else {
                        stoptimer();
                        js_current = 5;
                        monitorView();
                        Start_Ecg_Data();
                        tv_circle_heartrate.setText("--");
                        TJDLog.log("handleMessage NUMTIMER 222222");
                    }
                    break;

                // Wait tick from TestTimer. After more than 20 ticks (about 21 seconds with no
                // packet), the state returns to idle with a toast. The stream itself is not
                // stopped here.
                case 1:
                    if (timeCount > 20) {
                        ecg_test_st = 0;
                        TestTimer.cancel();
                        timeCount = 0;
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ce_bloodpress)).show();

                    }
                    break;
                // Packet bytes from the Bluetooth callback, parsed here rather than on the
                // callback's thread.
                case 3:
                    Bundle bundle = msgui.getData();//获取监听到的消息数据
                    byte[] data20 = bundle.getByteArray("ECG_DATA");
                    if (bundle != null) {
                        ECGApp.helloProxy.parseEcgRawData(data20);
                    }
                    break;
                // Posted by ecgCache_To_report once a report exists.
                case 4:
                    resultView();
                    break;

            }
        }
    };


    /**
     * One tick of the first-packet wait. It only counts and posts message 1, and the handler
     * decides when to give up.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            timeCount++;
            Message msg = new Message();
            msg.what = 1;
            mHandlerUi.sendMessage(msg);
        }
    }




    /**
     * One timer and task shared by the countdown (message 0) and the capture (message 2). Only one
     * of them can run at a time.
     */
    private Timer timer;
    private TimerTask task;
    private Message msg = null;
    private int msgnum;

    /**
     * msgnum is set even when a timer already runs, and the running task reads it on each tick.
     * Such a call only changes the message kind and does not reschedule, which is what a second
     * start press during the countdown does.
     */
    private void starttimer(long Delay, long TimeInterval, int msgNumer) {
        msgnum = msgNumer;
        if (timer == null) {
            timer = new Timer(true);
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick sends a fresh Message, because a Message already handed to a
                        // Handler must not be sent again.
                        if (msg == null) {
                            msg = new Message();
                        } else {
                            msg = Message.obtain();
                        }
                        msg.what = msgnum;
                        mHandlerUi.sendMessage(msg);
                    }
                };
                timer.schedule(task, Delay, TimeInterval);
            }

        }
    }

    /**
     * Cancels and drops both objects so the next starttimer builds new ones. The task null check
     * makes repeated calls harmless.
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

    //开始采集
    private void PreStart_Ecg_Data() {
        // The state is still 0 during the countdown, so a second press gets here. starttimer then
        // finds a running timer and does not start another countdown.
        if (ecg_test_st != 0) return;
        txt_ecg_timer.setVisibility(View.VISIBLE);
        starttimer(0, 1000, 0);

    }

    /**
     * Starts the stream and the first-packet wait. Runs only from the countdown handler when the
     * state is idle.
     */
    private void Start_Ecg_Data() {
        if (ecg_test_st != 0) return;
        ecg_test_st = 1;
        // TestTimer's ticks end the wait when no packet comes (message 1).
        TestTimer.cancel();
        TestTimer = new Timer();
        TestTimer.schedule(new MyTimerTask(), 1000, 1000);

        // The callback's thread is not the handler's, so it only updates the shared state under
        // the lock and forwards the bytes.
        BTData_Ctr.Register_ECG(new BTData_Ctr.ECGDATA_Callback() {
            @Override
            public void onEcgData(byte[] data) {
                // The 60-second countdown starts on the first packet, not on the button press, so
                // the time without signal is not counted. A packet that comes after the
                // measurement ended or the page paused starts nothing.
                synchronized (HealthSubFrmt_Ecg.this) {
                    if (ecg_test_st == 1) {
                        ecg_test_st = 2;
                        TestTimer.cancel();
                        timeCount = 0;
                        starttimer(0, 1000, 2);
                    }
                }

                // Each packet's bytes go into a new Bundle under "ECG_DATA", the key that message
                // 3 reads.
                Message msgarr = new Message();
                Bundle bundle = new Bundle();
                bundle.putByteArray("ECG_DATA", data);
                msgarr.setData(bundle);
                msgarr.what = 3;// 接口回调的空方法无法切换到UI线程，所以切换到UI线程后再更新UI
                mHandlerUi.sendMessage(msgarr);

            }
        });
        // The proxy is started before the device stream so that it is ready to parse the first
        // packet.
        Log.i(TAG, "StartEcg:" + ECGApp.helloProxy.startHello());
        BTData_Ctr.Start_ECG();
        mSurfaceView.start3();
    }


    /**
     * Stops the device stream, drops the packet callback, stops the proxy and the drawing. It does
     * not touch ecg_test_st or the timers.
     */
    private void Stop_Ecg_Data() {
        BTData_Ctr.Stop_ECG();
        BTData_Ctr.unRegister_ECG();
        ECGApp.helloProxy.stopHello();
        mSurfaceView.stop();

    }

    /**
     * Called by the proxy after parsing. It updates the displayed rate and, in unfiltered mode,
     * the wave.
     */
    @Override
    public void receiveEcgInfo(EcgInfo ecgInfo) {
        if (ecgInfo != null) {
            int heartRate = ecgInfo.heartRate;
            // Only rates from 56 to 119 are shown. Others, and 0, leave the last shown value.
            if (heartRate != 0)
                if (heartRate > 55 && heartRate < 120)//防止偶然出现不在范围内的情况
                    tv_circle_heartrate.setText(heartRate + "");

            // ECGApp.filterFlag picks one source for the wave: 0 raw samples here, 1 the A filter
            // and 2 the B filter below. The other sources are ignored.
            if (ECGApp.filterFlag == 0 && Integer.valueOf(ecgInfo.ecgSample) != null) {
                mSurfaceView.setData(ecgInfo.ecgSample);
            }
        }
    }

    @Override
    public void receiveEcgGain(int ecgGain) {
    }

    @Override
    public void receiveAFilterData(double aFilterData) {
        if (ECGApp.filterFlag == 1 && Double.valueOf(aFilterData) != null) {
            mSurfaceView.setData(aFilterData);
        }
    }

    @Override
    public void receiveBFilterData(double bFilterData) {
        if (ECGApp.filterFlag == 2 && Double.valueOf(bFilterData) != null) {
            mSurfaceView.setData(bFilterData);
        }
    }

    /**
     * Last HRV report from the proxy. It is null until the first capture yields one.
     */
    private Report ecgReport;


    /**
     * If the proxy returns null, nothing is saved and the result view does not open.
     */
    private void ecgCache_To_report() {
        ecgReport = ECGApp.helloProxy.createHRVReport();
        if (ecgReport != null) {
            save_resultReport();
            Message msg = new Message();
            msg.what = 4;
            mHandlerUi.sendMessage(msg);
        }


    }

    /**
     * Stores each field as a string under its own key so that read_resultReport can rebuild the
     * report.
     */
    void save_resultReport() {

        if (ecgReport == null) return;
        AppIC.SData().setStringData("resultReport_avg_heartrate", "" + ecgReport.heartRate);
        AppIC.SData().setStringData("resultReport_HRVHealthScore", "" + ecgReport.healthScore);
        AppIC.SData().setStringData("resultReport_hrv_score_G0", ecgReport.hrvScore[0] + "");
        AppIC.SData().setStringData("resultReport_hrv_score_G1", ecgReport.hrvScore[1] + "");
        AppIC.SData().setStringData("resultReport_hrv_score_G2", ecgReport.hrvScore[2] + "");
        AppIC.SData().setStringData("resultReport_hrv_score_G3", ecgReport.hrvScore[3] + "");
        AppIC.SData().setStringData("resultReport_hrv_score_G4", ecgReport.hrvScore[4] + "");
        AppIC.SData().setStringData("resultReport_hrv_score_G5", ecgReport.hrvScore[5] + "");
        AppIC.SData().setStringData("resultReport_suggestion", ecgReport.suggest);

    }


    /**
     * Reads all stored fields into an existing report. An empty string becomes 0, while other text
     * goes through parseInt or parseDouble and throws if it does not parse.
     */
    void read_resultReport() {
        String str_avg_heartrate = AppIC.SData().getStringData("resultReport_avg_heartrate");
        String str_HRVHealthScore = AppIC.SData().getStringData("resultReport_HRVHealthScore");
        String str_hrv_score_G0 = AppIC.SData().getStringData("resultReport_hrv_score_G0");
        String str_hrv_score_G1 = AppIC.SData().getStringData("resultReport_hrv_score_G1");
        String str_hrv_score_G2 = AppIC.SData().getStringData("resultReport_hrv_score_G2");
        String str_hrv_score_G3 = AppIC.SData().getStringData("resultReport_hrv_score_G3");
        String str_hrv_score_G4 = AppIC.SData().getStringData("resultReport_hrv_score_G4");
        String str_hrv_score_G5 = AppIC.SData().getStringData("resultReport_hrv_score_G5");
        String str_suggestion = AppIC.SData().getStringData("resultReport_suggestion");

        // Needs a report object to fill. With ecgReport null the strings are read but discarded.
        if (ecgReport == null) return;
        ecgReport.heartRate = str_avg_heartrate.equals("") ? 0 : Integer.parseInt(str_avg_heartrate);
        ecgReport.healthScore = str_HRVHealthScore.equals("") ? 0 : Integer.parseInt(str_HRVHealthScore);
        // Makes room for the six stored HRV values when the report has no array.
        if (ecgReport.hrvScore == null) ecgReport.hrvScore = new double[6];
        ecgReport.hrvScore[0] = str_hrv_score_G0.equals("") ? 0 : Double.parseDouble(str_hrv_score_G0);
        ecgReport.hrvScore[1] = str_hrv_score_G1.equals("") ? 0 : Double.parseDouble(str_hrv_score_G1);
        ecgReport.hrvScore[2] = str_hrv_score_G2.equals("") ? 0 : Double.parseDouble(str_hrv_score_G2);
        ecgReport.hrvScore[3] = str_hrv_score_G3.equals("") ? 0 : Double.parseDouble(str_hrv_score_G3);
        ecgReport.hrvScore[4] = str_hrv_score_G4.equals("") ? 0 : Double.parseDouble(str_hrv_score_G4);
        ecgReport.hrvScore[5] = str_hrv_score_G5.equals("") ? 0 : Double.parseDouble(str_hrv_score_G5);
        ecgReport.suggest = str_suggestion;

    }

}
