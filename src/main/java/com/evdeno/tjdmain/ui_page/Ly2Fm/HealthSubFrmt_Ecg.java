/*
 * Drives an ECG measurement page. When the link flag is 2, a tap on the start button runs a
 * five-tick countdown, opens the Bluetooth ECG stream and waits for data, giving up after about
 * twenty-one one-second watchdog ticks if none arrives. The first packet starts a sixty-tick
 * measurement timer. Every packet is posted to mHandlerUi and parsed there by ECGApp.helloProxy,
 * and the parsed heart rate and samples come back through the EcgCallBackInterface methods to the
 * label and the MyEcgSurfaceView plot. When the ticks run out, the stream closes and an HRV report
 * is built, saved to AppIC.SData() and shown; the date bar reloads stored heart data for a chosen
 * day.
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
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.blesample.ECGApp;
import com.clj.blesample.view.MyEcgSurfaceView;
import com.jalvavan.ndk.EcgInfo;
import com.jalvavan.ndk.Report;
import com.jalvavan.proxy.cb.EcgCallBackInterface;
import com.evdeno.comm.views.Vw_Ecg_ThreeLineView;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.evdeno.tjdmain.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.tjdmain.ctrls.BTData_Ctr;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is its own ECG callback target: initEcgData hands this instance to helloProxy, so
 * parse results arrive in the receive methods below.
 */
public class HealthSubFrmt_Ecg extends Fragment implements EcgCallBackInterface {

    private static final String TAG = "HealthSubFrmt_Ecg";

    public MainActivity mMainActivity;
    private com.evdeno.tjdmain.ui_page.Ly1Fragment.HealthMainFragment HlMainFM;
    TextView tv_date;
    TextView tv_circle_heartrate;
    Button btn_heartrate_start;
    /**
     * Message code the shared repeating timer posts on each tick. starttimer sets it before
     * checking whether a timer already exists, so a call while one runs changes what the running
     * task posts.
     */
    private int msgnum;

    /**
     * Timer ticks and Bluetooth packets are all posted here, so view updates run on the handler's
     * thread. Codes: 0 countdown tick, 1 no-data watchdog tick, 2 measurement tick, 3 raw packet,
     * 4 show report.
     */
    private Handler mHandlerUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With js_current starting at 5, the first five ticks show 5, 4, 3, 2, 1. The
                    // sixth tick, about five seconds in, takes the else branch.
                    if (js_current > 0) {                             //如果时间没到
                        txt_ecg_timer.setText(js_current + "");
                        js_current--;
                        Log.e(TAG,"handleMessage NUMTIMER 111111");
                    } else {                                        //到了5秒
                        // The countdown timer must be stopped first, because starttimer only
                        // builds the measurement timer when timer is null.
                        stoptimer();
                        js_current = 5;
                        monitorView();                              //检测界面
                        Start_Ecg_Data();                           //启动数据
                        tv_circle_heartrate.setText("--");
                        Log.e(TAG,"handleMessage NUMTIMER 222222");
                    }
                    break;
                case 1:
                    // MyTimerTask raises timeCount once a second, starting one second after
                    // Start_Ecg_Data, so this fires on the 21st tick with no packet. It returns
                    // ecg_test_st to 0, so a new start is allowed.
                    if (timeCount > 20) {
                        ecg_test_st = 0;
                        TestTimer.cancel();
                        timeCount = 0;
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ce_bloodpress)).show();
                    }
                    break;
                case 2:
                    if (run_current >= 0) {                             //如果时间没到
                        // The bar counts up as run_current counts down, over the range 0 to
                        // allCurrent that init_View set as its max.
                        ecgPro.setProgress(allCurrent - run_current);
                        // Formats the remaining seconds as zero-padded mm:ss: 60 gives 01:00s, 59
                        // gives 00:59s, 5 gives 00:05s.
                        int plustime = run_current % 60;
                        int mTime = run_current / 60;
                        String text = "";
                        if (mTime > 9) {
                            text = "" + mTime + ":";
                        } else {
                            text = "0" + mTime + ":";
                        }
                        if (plustime > 9) {
                            text += plustime;
                        } else {
                            text += "0" + plustime;
                        }
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_measureing));
                        txtTime.setText(text + "s");
                        run_current--;
                        Log.e(TAG,"handleMessage TESTTIMER 111111");
                    } else {                                        //到了60秒
                        // Reached after 61 shown ticks, 60 down to 0. The state goes idle, the
                        // timer stops, the counter and bar reset, the stream closes and the report
                        // is built.
                        ecg_test_st = 0;
                        stoptimer();
                        run_current = allCurrent;
                        txtTime.setText(run_current + "s");
                        ecgPro.setProgress(allCurrent - run_current);
                        Stop_Ecg_Data();
                        ecgCache_To_report();  //完成提取report
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        Log.e(TAG,"handleMessage TESTTIMER 222222");
                    }
                    break;
                case 3:
                    Bundle data = msg.getData();
                    // Carries the packet bytes that onEcgData put under this key. Parse results
                    // come back through receiveEcgInfo and the filter callbacks.
                    byte[] mBytes = data.getByteArray("ECG_DATA");
                    if (data != null) {
                        ECGApp.helloProxy.parseEcgRawData(mBytes);
                    }
                    break;
                // Posted by ecgCache_To_report only when a report was produced.
                case 4:
                    resultView();                      //结果界面
                    break;
            }
        }
    };
    /**
     * Heart data of the displayed date, loaded by update_View. isSuppotEcg reads its DevType, so
     * it must be loaded before that call.
     */
    Health_HeartBldPrs.HeartPageData ECG;//心电测量
    private TextView txtTime;
    private ProgressBar ecgPro;
    private Button btn_ecg_goto_check;
    private MyEcgSurfaceView mSurfaceView;
    /**
     * First-use tip panel, shown while the stored ECG_FirstOne flag is 0.
     */
    private View view_part_startTip;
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
     * Last report from createHRVReport; null until a measurement ends with a report.
     */
    private Report ecgReport;

    private String text = "";
    /**
     * Countdown seconds before the stream opens; reset to 5 each time the countdown runs out.
     */
    private int js_current = 5;
    /**
     * Seconds left in the measurement, counted down by message 2 and reset to allCurrent.
     */
    private int run_current = 60;
    /**
     * Measurement length in ticks, and also the progress bar's max.
     */
    private int allCurrent = 60;
    private ImageView iv_circle_a;
    private Animation animation_a;
    /**
     * onEcgData and unconfigure_View change this value under the fragment's monitor.
     */
    int ecg_test_st = 0;
    /**
     * Watchdog ticks counted since the stream was opened without data.
     */
    int timeCount = 0;
    /**
     * Watchdog timer. A cancelled java.util.Timer cannot schedule again, so Start_Ecg_Data
     * replaces it with a new one each run.
     */
    Timer TestTimer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
        Log.e(TAG,"ondestory");
        unconfigure_View();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onresume---->");
        // Restores which panels show from the stored flags, then reloads heart data for the
        // displayed date.
        reconfigure_view();
        update_View(tv_date.getText().toString(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG,"onpause");
        // Leaving the page aborts any running countdown or measurement without building a report.
        unconfigure_View();
    }

    public void init_View(View view) {
        // The host must be a MainActivity and the parent a HealthMainFragment, or these casts
        // throw.
        mMainActivity = (MainActivity) getActivity();
        HlMainFM = (com.evdeno.tjdmain.ui_page.Ly1Fragment.HealthMainFragment) getParentFragment();
        MyclickOnCl myclickon = new MyclickOnCl();

        tv_date = (TextView) view.findViewById(R.id.tv_date);
        // The page starts on today's date.
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(myclickon);
        view.findViewById(R.id.btn_last).setOnClickListener(myclickon);
        view.findViewById(R.id.btn_next).setOnClickListener(myclickon);

        iv_circle_a = (ImageView) view.findViewById(R.id.iv_circle_a);
        tv_circle_heartrate = (TextView) view.findViewById(R.id.tv_circle_heartrate);
        btn_heartrate_start = (Button) view.findViewById(R.id.btn_heartrate_start);
        btn_heartrate_start.setOnClickListener(myclickon);
        animation_a = (AnimationSet) AnimationUtils.loadAnimation(mMainActivity, R.anim.anim_image_enlarge);
        iv_circle_a.startAnimation(animation_a);

        ecgPro = (ProgressBar) view.findViewById(R.id.pro_ecg_timer);
        // The bar max equals the measurement length, so the progress set in message 2 fills it
        // exactly at the end.
        ecgPro.setMax(allCurrent);
        txtTime = (TextView) view.findViewById(R.id.txt_ecg_minnum);
        btn_ecg_goto_check = (Button) view.findViewById(R.id.btn_ecg_goto_check);
        btn_ecg_goto_check.setOnClickListener(myclickon);
        mSurfaceView = (MyEcgSurfaceView) view.findViewById(R.id.heart_surface_view);
        view_part_startTip = view.findViewById(R.id.view_part_startTip);
        txt_ecg_timer = (TextView) view.findViewById(R.id.txt_ecg_timer);
        relProTimer = (RelativeLayout) view.findViewById(R.id.line_ecg_progress);
        view_part_result = view.findViewById(R.id.view_part_result);
        mVw_Ecg_ThreeLineView = (Vw_Ecg_ThreeLineView) view.findViewById(R.id.ecg_rslt_score);
        txt_ecg_heartrate_value = (TextView) view.findViewById(R.id.txt_ecg_heartrate_value);
        but_ecg_backtocheck = (Button) view.findViewById(R.id.but_ecg_backtocheck);
        but_ecg_backtocheck.setOnClickListener(myclickon);
        //各项指标
        tvId_a1 = (TextView) view.findViewById(R.id.tvId_a1);
        tvId_b1 = (TextView) view.findViewById(R.id.tvId_b1);
        tvId_a2 = (TextView) view.findViewById(R.id.tvId_a2);
        tvId_b2 = (TextView) view.findViewById(R.id.tvId_b2);
        tvId_a3 = (TextView) view.findViewById(R.id.tvId_a3);
        tvId_b3 = (TextView) view.findViewById(R.id.tvId_b3);
        tv_suggestion = (TextView) view.findViewById(R.id.tv_suggestion);


        initEcgData();
    }

    protected void initEcgData() {
        // Registers this fragment with helloProxy so parsed ECG results reach the receive methods.
        ECGApp.helloProxy.setEcgCallBack(this);

    }

    public void reconfigure_view() {
        //判断是否需要显示启动提示信息的view
        int ecg_first_one = AppIC.SData().getIntData("ECG_FirstOne");
        if (ecg_first_one == 0) {
            view_part_startTip.setVisibility(View.VISIBLE);
        } else {
            view_part_startTip.setVisibility(View.GONE);
        }
          //判断是否需要显示结果界面
        int ecg_viewpart = AppIC.SData().getIntData("ECG_ViewPart");
        // Only a stored 0 hides the result panel. A stored 1, written by resultView, leaves it as
        // it was.
        if (ecg_viewpart == 0) {             //如果界面是监测界面
            view_part_result.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized on the fragment, the same monitor onEcgData takes. A first packet therefore
     * cannot switch the state to 2 and start the measurement timer in the middle of this reset.
     */
    public synchronized void unconfigure_View() {
        ecg_test_st = 0;
        TestTimer.cancel();
        timeCount = 0;
        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
        stoptimer();
        run_current = allCurrent;
        // The stream is stopped even when none is running.
        Stop_Ecg_Data();
    }

    public void update_View(String date, boolean FrChgDate) {

        // With false, nothing is reloaded.
        if (FrChgDate) {
            String mycmac= L4M.GetConnectedMAC();
            // Without a connected device, the heart-rate label keeps its last text.
            if (mycmac != null) {                    //如果连接了蓝牙
                ECG = Health_HeartBldPrs.GetHeart_Data(mycmac, date);
                //心率
                tv_circle_heartrate.setText(ECG.HeartRate);
                List<Health_HeartBldPrs.HrtDiz> mHrtDiz = ECG.mHrtDiz;
            }

        }
    }

    private void CheckView() {
        // Records that the tip was seen and that the check panel, not the result, should show on
        // return.
        AppIC.SData().setIntData("ECG_FirstOne", 1);
        AppIC.SData().setIntData("ECG_ViewPart", 0);
        view_part_startTip.setVisibility(View.GONE);
        view_part_result.setVisibility(View.GONE);
        // INVISIBLE keeps the space of the progress row and the plot, unlike GONE.
        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches from the countdown to the live view.
     */
    private void monitorView() {
        view_part_startTip.setVisibility(View.GONE);
        txt_ecg_timer.setVisibility(View.GONE);
        relProTimer.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    private void resultView() {
        // Stored so reconfigure_view leaves the result panel in place on resume.
        AppIC.SData().setIntData("ECG_ViewPart", 1);
        txt_ecg_timer.setVisibility(View.GONE);
        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
        view_part_result.setVisibility(View.VISIBLE);
        // Without a report, the panel shows but keeps its earlier values.
        if (ecgReport != null) {
            mVw_Ecg_ThreeLineView.setSorce(ecgReport.healthScore);     //显示分数
            txt_ecg_heartrate_value.setText(ecgReport.heartRate + "");
            // Scores 0 to 4 are truncated to whole numbers, so 12.9 shows 12. Score 5 keeps two
            // decimals, so 0.456 shows 0.46. hrvScore must hold at least six values.
            tvId_a1.setText((int) ecgReport.hrvScore[0] + "");
            tvId_b1.setText((int) ecgReport.hrvScore[1] + "");
            tvId_a2.setText((int) ecgReport.hrvScore[2] + "");
            tvId_b2.setText((int) ecgReport.hrvScore[3] + "");
            tvId_a3.setText((int) ecgReport.hrvScore[4] + "");
            DecimalFormat df = new DecimalFormat("0.00");
            tvId_b3.setText(df.format(ecgReport.hrvScore[5]));
            tv_suggestion.setText("" + ecgReport.suggest);
        }
    }

    //启动计时器
    private Timer timer;
    private TimerTask task;

    /**
     * Allows one repeating timer at a time, ticking every TieTimer ms after delay ms on a daemon
     * thread. If timer exists, only msgnum changes, so stoptimer must run between the countdown
     * and the measurement.
     */
    private void starttimer(long delay, long TieTimer, int MSGNUM) {
        msgnum = MSGNUM;
        if (timer == null) {
            timer = new Timer(true);
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // msg is reused across ticks: the first run creates a Message, later runs
                        // take one from the pool, and each tick posts the current msgnum.
                        if (msg == null) {
                            msg = new Message();
                        } else {
                            msg = Message.obtain();
                        }
                        msg.what = msgnum;
                        mHandlerUi.sendMessage(msg);
                    }
                };
                timer.schedule(task, delay, TieTimer);

            }
        }
    }
    //停止计时器
    private void stoptimer() {
        // Does nothing when no task is scheduled. Otherwise it cancels both and clears them, so
        // the next starttimer builds new ones.
        if (task != null) {
            task.cancel();
            task = null;
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
    private Message msg = null;


    /**
     * 准备开始心电测量
     */
    private void PreStart_Ecg_Data() {
        // Returns once a stream was opened. A second tap during the countdown reaches starttimer,
        // which keeps the existing timer.
        if (ecg_test_st != 0) return;
        txt_ecg_timer.setVisibility(View.VISIBLE);
        starttimer(0, 1000, 0);
    }

    /**
     * 启动心电测量
     */
    private void Start_Ecg_Data() {
        // A stream is opened at most once per run, since the state must be 0 here.
        if (ecg_test_st != 0) return;

        ecg_test_st = 1;//测是开启未收到数据
        // TestTimer's ticks end the wait when no packet comes (message 1).
        TestTimer.cancel();
        TestTimer = new Timer();
        // First watchdog tick after one second, then one every second.
        TestTimer.schedule(new MyTimerTask(), 1000, 1000);
        // Registered before the stream starts, so the first packets already find this callback.
        BTData_Ctr.Register_ECG(new BTData_Ctr.ECGDATA_Callback() {
            @Override
            public void onEcgData(byte[] mydata) {
                // ecg_test_st is 0 when idle, 1 once started but before any packet, and 2 once
                // data flows. Only the first packet starts the 60-tick measurement timer; later
                // packets just forward data, and one after the end or a pause starts nothing.
                synchronized (HealthSubFrmt_Ecg.this) {
                    if (ecg_test_st == 1) {   //第一次获取ecg
                        ecg_test_st = 2;   //测量自动开始
                        TestTimer.cancel();
                        timeCount = 0;
                        starttimer(0, 1000, 2);
                    }
                }
                // Each packet, first or not, is copied into a Bundle and posted as message 3 for
                // parsing on the handler's thread.
                Message mgs = new Message();
                Bundle data = new Bundle();
                data.putByteArray("ECG_DATA", mydata);
                mgs.setData(data);
                mgs.what = 3;
                mHandlerUi.sendMessage(mgs);
            }
        });
        // startHello's return value is only logged.
        int success = ECGApp.helloProxy.startHello();
        Log.i(TAG, "StartEcg:" + success);
        BTData_Ctr.Start_ECG();
        // Starts the plot's drawing thread, which renders the values passed to setData.
        mSurfaceView.startThread();
    }
    /**
     * 结束心电测量
     */
    private void Stop_Ecg_Data() {
        // Stops the watch stream, drops the callback, stops the proxy and the plot thread.
        // unconfigure_View also calls it when nothing is running.
        BTData_Ctr.Stop_ECG();
        BTData_Ctr.unRegister_ECG();
        ECGApp.helloProxy.stopHello();
        mSurfaceView.stopThread();

    }


    @Override
    public void receiveEcgGain(int mGain) {//获取增益系数
    }
    /**
     * 获取心率和原始dat值
     *
     * @param mEcgInfo
     */
    @Override
    public void receiveEcgInfo(EcgInfo mEcgInfo) {
        if (mEcgInfo != null) {
            int heartRate = mEcgInfo.heartRate;
            // Only rates strictly between 55 and 120 are shown: 56 and 119 update the label, while
            // 55 or 120 leave the last value.
            if (heartRate != 0 && heartRate > 55 && heartRate < 120) {                             //设置心跳率
                tv_circle_heartrate.setText("" + heartRate);
            }
            // ECGApp.filterFlag picks which source feeds the plot: 0 the raw samples here, 1 the
            // A-filtered values, 2 the B-filtered values. Only one source draws at a time.
            if (ECGApp.filterFlag == 0 && Integer.valueOf(mEcgInfo.ecgSample) != null) {
                mSurfaceView.setData(mEcgInfo.ecgSample);                                           //获取心电实时数据
            }
        }
    }
    /**
     * 获取心电A滤波数据
     */
    @Override
    public void receiveAFilterData(double AData) {
        if (ECGApp.filterFlag == 1 && Double.valueOf(AData) != null) {
            mSurfaceView.setData(AData);                                    //传入画图数据到SurfaceView
        }
    }
    /**
     * 获取心电B滤波数据
     */
    @Override
    public void receiveBFilterData(double BData) {
        if (ECGApp.filterFlag == 2 && Double.valueOf(BData) != null) {
            mSurfaceView.setData(BData);
        }
    }

    //数据 拿到 report
    private void ecgCache_To_report() {
        // Built by helloProxy from the data parsed during the measurement. On null, nothing is
        // saved and the result panel is not shown.
        ecgReport = ECGApp.helloProxy.createHRVReport();
        if (ecgReport != null) {
            save_resultReport();    //保留在缓存
            Message message = new Message();
            message.what = 4;
            mHandlerUi.sendMessage(message);
        }
    }

    /**
     * Writes each report field as a string under its own key, which read_resultReport reads back.
     */
    void save_resultReport() {
        if (ecgReport != null) {
            AppIC.SData().setStringData("resultReport_avg_heartrate", "" + ecgReport.heartRate);                //平均心率
            AppIC.SData().setStringData("resultReport_HRVHealthScore", "" + ecgReport.healthScore);          //心脏健康度总分数
            AppIC.SData().setStringData("resultReport_hrv_score_G0", "" + ecgReport.hrvScore[0]);
            AppIC.SData().setStringData("resultReport_hrv_score_G1", "" + ecgReport.hrvScore[1]);
            AppIC.SData().setStringData("resultReport_hrv_score_G2", "" + ecgReport.hrvScore[2]);
            AppIC.SData().setStringData("resultReport_hrv_score_G3", "" + ecgReport.hrvScore[3]);
            AppIC.SData().setStringData("resultReport_hrv_score_G4", "" + ecgReport.hrvScore[4]);
            AppIC.SData().setStringData("resultReport_hrv_score_G5", "" + ecgReport.hrvScore[5]);
            AppIC.SData().setStringData("resultReport_suggestion", ecgReport.suggest);
        }
    }

    /**
     * Restores the stored fields into the existing ecgReport and does nothing to a null report. An
     * empty stored string becomes 0, and hrvScore gets six slots if it is missing.
     */
    void read_resultReport() {
        String avg_heartrate = AppIC.SData().getStringData("resultReport_avg_heartrate");
        String report_health_score = AppIC.SData().getStringData("resultReport_HRVHealthScore");
        String hrv_score_G0 = AppIC.SData().getStringData("resultReport_hrv_score_G0");
        String hrv_score_G1 = AppIC.SData().getStringData("resultReport_hrv_score_G1");
        String hrv_score_G2 = AppIC.SData().getStringData("resultReport_hrv_score_G2");
        String hrv_score_G3 = AppIC.SData().getStringData("resultReport_hrv_score_G3");
        String hrv_score_G4 = AppIC.SData().getStringData("resultReport_hrv_score_G4");
        String hrv_score_G5 = AppIC.SData().getStringData("resultReport_hrv_score_G5");
        String report_suggestion = AppIC.SData().getStringData("resultReport_suggestion");
        if (ecgReport != null) {
            ecgReport.heartRate = avg_heartrate.equals("") ? 0 : Integer.parseInt(avg_heartrate);
            ecgReport.healthScore = report_health_score.equals("") ? 0 : Integer.parseInt(report_health_score);
            if (ecgReport.hrvScore == null) {
                ecgReport.hrvScore = new double[6];
            }
            ecgReport.hrvScore[0] = hrv_score_G0.equals("") ? 0 : Double.parseDouble(hrv_score_G0);
            ecgReport.hrvScore[1] = hrv_score_G1.equals("") ? 0 : Double.parseDouble(hrv_score_G1);
            ecgReport.hrvScore[2] = hrv_score_G2.equals("") ? 0 : Double.parseDouble(hrv_score_G2);
            ecgReport.hrvScore[3] = hrv_score_G3.equals("") ? 0 : Double.parseDouble(hrv_score_G3);
            ecgReport.hrvScore[4] = hrv_score_G4.equals("") ? 0 : Double.parseDouble(hrv_score_G4);
            ecgReport.hrvScore[5] = hrv_score_G5.equals("") ? 0 : Double.parseDouble(hrv_score_G5);
            ecgReport.suggest = report_suggestion;
        }
    }



    /**
     * Runs on TestTimer's thread: counts a tick and posts message 1, where the handler checks the
     * limit.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            timeCount++;
            Message msg2 = new Message();
            msg2.what = 1;
            mHandlerUi.sendMessage(msg2);
        }
    }

    private class MyclickOnCl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_date:
                    // Tells MainActivity which subfragment the calendar result is for and which
                    // listener to call. Request code 0 matches the check in onFmtRslt.
                    mMainActivity.SubfragmentName = "HealthSubFrmt_Heartrate";
                    mMainActivity.subfragmentResult = onFmtRslt;
                    Intent intent = new Intent(mMainActivity, CalendarView.class);
                    intent.putExtra("date", tv_date.getText().toString());
                    mMainActivity.startActivityForResult(intent, 0);
                    break;
                case R.id.btn_last:
                    // Steps the displayed date back one day and reloads.
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                    update_View(tv_date.getText().toString(), true);
                    break;
                case R.id.btn_next:
                    // Moves forward only while the displayed date sorts before today, compared as
                    // strings after getDate_1to01 converts both, so the page never goes past
                    // today.
                    if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {
                        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                        update_View(tv_date.getText().toString(), true);
                    }
                    break;
                case R.id.btn_ecg_goto_check:
                    CheckView();
                    break;
                case R.id.btn_heartrate_start:
                    // With remote version 0, shows a wait toast and calls BPGET0 instead of
                    // measuring.
                    if (L4M.GetRemoteVer() == 0) {
                        String text = getResources().getString(R.string.strId_later);
                        Vw_Toast.makeText(text, Toast.LENGTH_SHORT,500).show();
                        Health_HeartBldPrs.BPGET0();
                    } else {
                        // Flag 1 shows the is_conn message, and flag 2 starts the countdown; any
                        // other value does nothing.
                        if (L4M.Get_Connect_flag() == 1) {
                            Vw_Toast.makeText(getResources().getString(R.string.strId_is_conn)).show();
                        } else if (L4M.Get_Connect_flag() == 2) {
                            PreStart_Ecg_Data();  //启动测量 心电图
                        }
                    }
                    break;
                case R.id.but_ecg_backtocheck:                       //返回到检测界面
                    CheckView();
                    break;
            }

        }
    }

    /**
     * Returns -1 when there is no device or no DevType, and 0 for a _GH device with remote type 0.
     * It returns 1 for any nonzero remote type; otherwise it shows a toast and returns -1.
     */
    private int isSuppotEcg() {
        if (L4M.GetConnectedMAC() == null || ECG.DevType == null) {
            return -1;
        } else if (ECG.DevType.contains("_GH") || L4M.GetRemoteType() != 0) {
            if (L4M.GetRemoteType() == 0)
                return 0;
            else
                return 1;
        } else {
            Vw_Toast.makeText(getResources().getString(R.string.strId_watch_hear)).show();
            return -1;
        }
    }

    /**
     * MainActivity calls this with the calendar's result. On request 0 and RESULT_OK, it shows the
     * picked date from the Date extra and reloads its data.
     */
    MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
        @Override
        public void OnFragmentResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 0) {
                if (resultCode == Activity.RESULT_OK) {
                    String date = data.getStringExtra("Date");
                    tv_date.setText(date);
                    update_View(tv_date.getText().toString(), true);
                }
            }
        }
    };
}
