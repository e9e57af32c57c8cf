/*
 * Drives a simulated ECG measurement screen: a start tap (only when L4M.Get_Connect_flag() is 2)
 * runs a 5-tick countdown, then a 61-tick measurement timer, then shows a result panel. Both
 * phases use one java.util.Timer whose TimerTask posts message code msgnum to mHandlerUi on the
 * main thread, which updates the views and switches phases. While measuring, a result listener
 * watches incoming messages; a start marker begins replaying the int arrays loaded in init_View
 * into EcgSurfaceView through two chained Handlers. Stop_Ecg_Data clears those Handlers and shows
 * fixed result values. Date buttons and a calendar activity change tv_date, and two stored ints
 * (ECG_FirstOne, ECG_ViewPart) decide which panels show on resume.
 */
package com.evdeno.tjdmainS2.ui_page.Ly2Fm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.clj.blesample.view.EcgSurfaceView;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.Ly1Fragment.HealthMainFragment;
import com.evdeno.tjdmainS2.utils.IOUtils;
import com.evdeno.comm.views.Vw_Ecg_ThreeLineView;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_HeartBldPrs;
import com.melroRen.BTData_Ctr;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.Timer;
import java.util.TimerTask;

import libs.tjd_module_base.log.core.TJDLog;

public class HealthSubFrmt_FalseEcg extends Fragment {
    private  static final String TAG = "HealthSubFrmt_FalseEcg";
    public MainActivity mMainActivity ;
    private EcgSurfaceView mSurfaceView;  //第一界面脉搏显示的SurfaceView
    private ProgressBar ecgPro;
    private RelativeLayout relProTimer;
    private TextView tv_suggestion,tv_date;
    private Button btn_heartrate_start;
    private Button but_ecg_backtocheck;
    /**
     * Waveform samples read from files by IOUtils; EcgFlag picks which of the two arrays is drawn.
     * If loading throws, the exception is printed and both arrays stay null.
     */
    private int[] datas;
    private int[] datasline;
    private ImageView iv_circle_a;
    private Animation animation_a;
    private TextView tv_circle_heartrate;
    private TextView txt_ecg_timer;
    private TextView txtTime;
    private TextView txt_ecg_heartrate_value;
    private TextView tvId_a1,tvId_a2,tvId_a3,tvId_b1,tvId_b2,tvId_b3;
    private Button btn_ecg_goto_check;
    private View view_part_startTip;
    private View view_part_result;
    /**
     * Countdown ticks shown before measuring; case 0 shows 5 down to 1, then starts measuring and
     * resets this to 5.
     */
    private int js_current=5;
    /**
     * Remaining measurement seconds, counted down from allCurrent; case 1 also shows 0, so a full
     * run takes 61 ticks.
     */
    private int run_current=60;
    private int allCurrent=60;
    private Timer timer;
    private TimerTask task;
    /**
     * 0 makes the replay read datas, 1 makes it read datasline; set by the marker found in each
     * incoming message.
     */
    private int EcgFlag =0;
    private HealthMainFragment HlMainFM;
    Health_HeartBldPrs.HeartPageData ECG ;   //心电结果显示的相关数据。
    private Vw_Ecg_ThreeLineView mVw_Ecg_ThreeLineView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewView = inflater.inflate(R.layout.health_sub_ecg_false,null);
        init_View(viewView);
        return viewView;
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
        // The date text set in init_View or by the date buttons is passed back; update_View only
        // acts when the flag is true.
        update_View(tv_date.getText().toString(),true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void init_View(View dView){
        // Casts assume this fragment is hosted by MainActivity and nested inside
        // HealthMainFragment; another host makes the cast throw ClassCastException.
        mMainActivity = (MainActivity)getActivity();
        HlMainFM = (HealthMainFragment)(HealthSubFrmt_FalseEcg.this.getParentFragment());
        MyclickOnCl mOnclick = new MyclickOnCl();
        tv_date = dView.findViewById(R.id.tv_date);  //日期yyyy-mm-dd
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(mOnclick);

        dView.findViewById(R.id.btn_last).setOnClickListener(mOnclick);  //左边日期
        dView.findViewById(R.id.btn_next).setOnClickListener(mOnclick);  //右边日期

        iv_circle_a = dView.findViewById(R.id.iv_circle_a);  //心形状的图片
        tv_circle_heartrate = dView.findViewById(R.id.tv_circle_heartrate);
        btn_heartrate_start = dView.findViewById(R.id.btn_heartrate_start);
        btn_heartrate_start.setOnClickListener(mOnclick);

        animation_a = AnimationUtils.loadAnimation(mMainActivity, R.anim.anim_image_enlarge);  //水波纹设置
        iv_circle_a.startAnimation(animation_a);
        ecgPro = dView.findViewById(R.id.pro_ecg_timer);    //倒计时环形进度条
        ecgPro.setMax(allCurrent);
        txtTime = dView.findViewById(R.id.txt_ecg_minnum);  //倒计时时间显示
        btn_ecg_goto_check = dView.findViewById(R.id.btn_ecg_goto_check);   //直接点击进入检测界面
        btn_ecg_goto_check.setOnClickListener(mOnclick);
        mSurfaceView = (EcgSurfaceView) dView.findViewById(R.id.heart_surface_view);
        view_part_startTip = dView.findViewById(R.id.view_part_startTip); //第一个界面
        txt_ecg_timer = dView.findViewById(R.id.txt_ecg_timer);  //到计时显示
        relProTimer = dView.findViewById(R.id.line_ecg_progress);  //进度条和数字显示的大布局

        view_part_result = dView.findViewById(R.id.view_part_result);  //结果的界面
        mVw_Ecg_ThreeLineView = dView.findViewById(R.id.ecg_rslt_score);  //圆环显示
        txt_ecg_heartrate_value = dView.findViewById(R.id.txt_ecg_heartrate_value);  //心率值
        but_ecg_backtocheck = dView.findViewById(R.id.but_ecg_backtocheck);  //重新测量
        but_ecg_backtocheck.setOnClickListener(mOnclick);

        tvId_a1 =  dView.findViewById(R.id.tvId_a1);  //三个数值
        tvId_b1 = dView.findViewById(R.id.tvId_b1);
        tvId_a2 =  dView.findViewById(R.id.tvId_a2);
        tvId_b2 = dView.findViewById(R.id.tvId_b2);
        tvId_a3 =  dView.findViewById(R.id.tvId_a3);
        tvId_b3 = dView.findViewById(R.id.tvId_b3);

        tv_suggestion = dView.findViewById(R.id.tv_suggestion);  //建议

        try {
            datas = IOUtils.intFileTOData(mMainActivity);
            datasline = IOUtils.ontFileTOData(mMainActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reconfigure_view(){
        // ECG_FirstOne is 0 until CheckView stores 1, so the start tip shows only before the user
        // first opens the check view.
        int t = AppIC.SData().getIntData("ECG_FirstOne");
        if(t==0) view_part_startTip.setVisibility(View.VISIBLE);
        else  view_part_startTip.setVisibility(View.GONE);

        // A nonzero ECG_ViewPart leaves the result panel as it is; resultView and CheckView both
        // store 0 here.
        t = AppIC.SData().getIntData("ECG_ViewPart");
        if(t==0){
            view_part_result.setVisibility(View.GONE);
        }
    }

    public void unconfigure_View(){
        // Clears the running flag and timer state so a later PreStart_Ecg_Data is not blocked by
        // ecg_test_st, then stops the sample replay and the device stream.
        ecg_test_st=0;
        TestTimer.cancel();
        timeCount = 0;
        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
        stoptimer();
        run_current=allCurrent;
        Stop_Ecg_Data();
    }

    //更新
    public void update_View(String datestr,boolean loadFlag){
        // The date string is not read here; the only action is the L4M.GetConnectedMAC() call.
        if(loadFlag) L4M.GetConnectedMAC();
    }

    private void CheckView(){
        // Storing ECG_FirstOne=1 keeps the start tip hidden on later resumes.
        AppIC.SData().setIntData("ECG_FirstOne",1);
        AppIC.SData().setIntData("ECG_ViewPart",0);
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

    private void resultView(){
        AppIC.SData().setIntData("ECG_ViewPart",0);
        txt_ecg_timer.setVisibility(View.GONE);
        relProTimer.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.INVISIBLE);
        view_part_result.setVisibility(View.VISIBLE);
        // The score 90 and the six numbers below are fixed literals, not values computed from the
        // received or replayed samples.
        mVw_Ecg_ThreeLineView.setSorce(90);

        tvId_a1.setText(""+10);
        tvId_b1.setText(""+10);
        tvId_a2.setText(""+8);
        tvId_b2.setText(""+7);
        tvId_a3.setText(""+50);
        tvId_b3.setText("2");



    }


    /**
     * Shared by the TimerTask: the first tick builds a new Message, and later ticks take one from
     * Message.obtain().
     */
    private Message msg = null;
    /**
     * msgnum is stored before the null check, so a call made while a timer already runs only
     * changes the code its ticks send. A new Timer is made only after stoptimer has set timer to
     * null.
     */
    private void starttimer(long iDly, long iStp, int msgnum) {
        this.msgnum = msgnum;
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
                        msg.what = HealthSubFrmt_FalseEcg.this.msgnum;
                        mHandlerUi.sendMessage(msg);
                    }
                };
                timer.schedule(task, iDly, iStp);
            }
        }
    }

    private void stoptimer() {
        // Runs only when a task exists; nulling both fields lets the next starttimer build a fresh
        // daemon Timer.
        if (task != null) {
            task.cancel();
            task = null;
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private int msgnum;
    /**
     * 0 means idle, 1 means measuring; PreStart_Ecg_Data and Start_Ecg_Data return at once when it
     * is nonzero.
     */
    int ecg_test_st=0;
    int timeCount = 0;
    Timer TestTimer = new Timer();
    private Handler mHandlerUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (js_current > 0) {
                        txt_ecg_timer.setText("" + js_current);
                        js_current--;
                    } else {
                        stoptimer();
                        js_current = 5;
                        monitorView();
                        Start_Ecg_Data();
                        EcgDataListener();
                        tv_circle_heartrate.setText("--");
                    }
                    break;
                case 1:
                    // Shown text is minutes:seconds padded to two digits, e.g. run_current 75
                    // gives third 1 and second 15, so "01:15s"; 60 gives "01:00s".
                    if(run_current >=0) {
                        // Progress runs from 0 to allCurrent, since setMax(allCurrent) was called
                        // in init_View.
                        ecgPro.setProgress(allCurrent-run_current);   //进度
                        int second = run_current%60;
                        int third = run_current/60;
                        String timeshow;
                        if(third >9) timeshow = third+":";
                        else timeshow ="0"+third+":";
                        if(second > 9) timeshow += second;
                        else  timeshow += "0"+second;
                        txtTime.setText(timeshow+"s" );

                        run_current--;
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_measureing));
                        // Called on every tick, so the L4M result listener is replaced by a new
                        // one each second.
                        EcgDataListener();
                    }else {
                        // Reached on the tick after run_current hits 0, so it returns to idle,
                        // restores the full time and shows the result panel.
                        ecg_test_st=0;
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        stoptimer();
                        run_current = allCurrent;
                        txtTime.setText(run_current+"s" );
                        ecgPro.setProgress(allCurrent-run_current);
                        Stop_Ecg_Data();
                    }
                    break;
                case 2:
                    // Counts past 20 end the test with a toast; nothing in the shown code
                    // increments timeCount.
                    if(timeCount>20){
                        ecg_test_st=0;
                        TestTimer.cancel();
                        timeCount = 0;
                        btn_heartrate_start.setText(getResources().getString(R.string.strId_start_survey));
                        Vw_Toast.makeText(getResources().getString(R.string.strId_ce_bloodpress)).show();
                    }
                    break;
            }
        }

    };

    private void PreStart_Ecg_Data() {
        // Blocks a second start while measuring; the countdown timer is built only when none is
        // running.
        if(ecg_test_st != 0 ) return;;
        txt_ecg_timer.setVisibility(View.VISIBLE);
        starttimer(0, 1000, 0);
    }

    /**
     * Sets the running flag before starting the device stream, the 1-second measurement ticks
     * (code 1) and the surface's drawing thread.
     */
    private void Start_Ecg_Data() {
        if(ecg_test_st != 0 ) return;;
        ecg_test_st=1;
        BTData_Ctr.Start_ECG();
        starttimer(0, 1000, 1);
        mSurfaceView.startThread();
    }

    private void Stop_Ecg_Data() {
        // Removing all pending callbacks on both Handlers breaks the replay chain, so no sample
        // reaches mSurfaceView after stop() is called.
        sendIndex = 0;
        handlerSend.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        BTData_Ctr.Stop_ECG();
        mSurfaceView.stop();
        resultView();

    }

    private void EcgDataListener() {
        L4M.SetResultListener(new L4M.BTResultListenr() {
            @Override
            public void On_Result(String mac, String sMsg, Object vals) {
                // Chars 4 to 8 hold the marker and chars 6 to 8 are read as hex, e.g. "4B" gives
                // 75. A message shorter than 8 chars throws StringIndexOutOfBoundsException, and
                // non-hex text throws NumberFormatException.
                String inTempStr = sMsg.substring(4, 8);
                int hrInt = Integer.parseInt(sMsg.substring(6, 8), 16);
                TJDLog.log("inTempStr:" + inTempStr+":"+sMsg);
                // The start marker restarts replay from datas; the line marker switches later
                // samples to datasline without resetting sendIndex.
                if (inTempStr.equals(BaseContents.DEV_EcgStart)) {
                    EcgFlag =0;
                    handler.sendEmptyMessage(0);
                }else if (inTempStr.equals(BaseContents.DEV_EcgLine)){
                    EcgFlag =1;
                }
                // Only values 51 to 254 update the heart-rate text; other values keep the last
                // shown text.
                if (hrInt > 50 && hrInt < 255)
                    tv_circle_heartrate.setText(""+hrInt);
            }
        });
    }


    Handler handlerSend = new Handler();
    /**
     * Replay loop on the main looper. Code 0 sets sendIndex to 1, so index 0 is never drawn, then
     * checkTimeOut sends code 1. Code 1 draws one sample and posts sendLater, which increments
     * sendIndex and schedules checkTimeOut again after timeOut (10 ms).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                sendIndex = 0;
                sendIndex++;
                handler.postDelayed(checkTimeOut, timing);
            } else if (msg.what == 1) {
                // Clears pending checkTimeOut posts so only one chain advances the index at a
                // time.
                handler.removeCallbacksAndMessages(null);
                // When sendIndex equals datas.length nothing is posted, which ends the chain;
                // datasline is read with the same index, so it must be at least as long as datas.
                if (sendIndex < datas.length) {
                    if (EcgFlag == 0){
                        mSurfaceView.setData(datas[sendIndex]);
                    }else {
                        mSurfaceView.setData(datasline[sendIndex]);
                    }
                    handlerSend.postDelayed(sendLater, timing);
                }
            } else if (msg.what == 2) {

            }
        }
    };

    /**
     * Delay in ms before the first check and before sendLater; 0 posts them right away.
     */
    int timing = 0;

    Runnable checkTimeOut = new Runnable() {
        @Override
        public void run() {
            // The upper bound is inclusive, so the last step still sends code 1, which then does
            // nothing because sendIndex is not below datas.length.
            if(sendIndex >0 && sendIndex <= datas.length) {
                handler.sendEmptyMessage(1);
            }
        }
    };

    int timeOut = 10;
    int sendIndex = 0;
    Runnable sendLater = new Runnable() {
        @Override
        public void run() {
            if (sendIndex < datas.length) {
                sendIndex++;
                handler.postDelayed(checkTimeOut, timeOut);
            }
        }
    };

    private class MyclickOnCl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_date:
                    // The name and listener set here tell MainActivity where to send the calendar
                    // result, which arrives in onFmtRslt with request code 0.
                    mMainActivity.SubfragmentName = "HealthSubFrmt_Heartrate";
                    mMainActivity.subfragmentResult = onFmtRslt;
                    Intent intent = new Intent(mMainActivity, CalendarView.class);
                    intent.putExtra("date", tv_date.getText().toString());
                    mMainActivity.startActivityForResult(intent, 0);
                    break;
                case R.id.btn_last:
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
                    update_View(tv_date.getText().toString(),true);
                    break;
                case R.id.btn_next:
                    // Moves forward only while the shown date is before today, so the picker never
                    // goes past the current date.
                    if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(
                            L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {
                        tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                        update_View(tv_date.getText().toString(),true);
                    }
                    break;
                case R.id.btn_heartrate_start:
                    // The countdown starts only when the connect flag is 2; any other value makes
                    // the tap do nothing.
                    if(L4M.Get_Connect_flag()==2){
                        PreStart_Ecg_Data();
                    }
                    break;
                case R.id.btn_ecg_goto_check:
                    CheckView();
                    break;
                case R.id.but_ecg_backtocheck:
                    CheckView();
                    break;
            }
        }
    }
    //返回日历
    MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
        // Only request code 0 with RESULT_OK is handled; the date is read from the "Date" extra
        // and shown, and other result codes are ignored.
        public void OnFragmentResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 0) {
                switch (resultCode) {
                    case MainActivity.RESULT_OK:
                        String date = data.getStringExtra("Date");
                        tv_date.setText(date);
                        update_View(tv_date.getText().toString(),true);
                        break;
                }
            }
        }
    };
}
