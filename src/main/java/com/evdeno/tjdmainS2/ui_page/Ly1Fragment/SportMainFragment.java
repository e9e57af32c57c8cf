/*
 * Runs a workout screen that records a live run and shows stored runs one day at a time. init_View
 * binds SportService, wires one click listener to every button, and builds a main-thread Handler.
 * Starting a run goes through a location-permission request, sometimes preceded by
 * PermLauncherActivity, then through a dialog whose end callback calls startSport. startSport
 * begins a track in L4M.BTIcc_Sport, gives its ID to the service, and schedules a one-second
 * TimerTask whose messages copy live track values into the views. stopSport finishes the track,
 * optionally saves it, and unbinds and stops the service. update_View loads the connected device's
 * stored tracks and shows the first one whose start date matches the date label, converting units
 * when the user unit is not "CM KG".
 */
package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lh.maschart.view.Vw_Bar_GpsSignal;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_HisGoogleMapActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_MapActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_SportHistoryActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_SportSettingActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PermLauncherActivity;
import com.evdeno.tjdmainS2.utils.ConvertUtils;
import com.evdeno.tjdmainS2.utils.MobShare;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.utils.Timeutils;
import com.evdeno.tjdmainS2.views.Vw_Bar_Lock;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.evdeno.tjdmainS2.views.Vw_Dialog_trp;
import com.evdeno.tjdmainS2.views.Vw_HistoryAdapter;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.views.calendar.CalendarView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_FunData;
import com.evdeno.tjdmain.services.SportService;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Holds view references found in init_View, the bound SportService, and the timers of the active
 * run. It also keeps the track list and the per-track fields that update_View overwrites on each
 * pass of its loop, so after a pass they describe the last track in the list.
 */
public class SportMainFragment extends BaseFragment implements SportService.onGPSAccuracyStatusChange {
    private MainActivity mMainActivity;
    public static final String TAG = "SportMainFragment";

    private RelativeLayout mRl_title_a1;
    private RelativeLayout mRl_func_b1;
    private RelativeLayout rl_sport_his;

    private RelativeLayout mRl_title_a2;
    private RelativeLayout mRl_func_b2;
    private ImageView mIv_sport_start;
    private ImageView mIv_sport_setrun;
    private ImageView mIv_sport_setstop;
    private RelativeLayout rl_sport_map;
    private RelativeLayout rl_sport_lock;

    private RelativeLayout rl_func_b3;
    private RelativeLayout rl_sport_run;
    private RelativeLayout rl_sport_Action;

    private RelativeLayout rl_sport_set;

    TextView tv_date;
    Vw_Bar_Lock rl_sport_lockmove;


    TextView tv_circle_distanceName;
    TextView tv_circle_distance;
    TextView tv_circle_stepcnt_uint;
    TextView tv_speed_unit;
    TextView tv_haiba_unit;
    TextView tvId_Speed;
    TextView tvId_TickCount;
    TextView tvId_energy;
    TextView tvId_height;

    private ImageButton btn_right;

    /**
     * Set by MyTimerTask on each tick to the value of mVtUpMTick.Update() divided by 1000 with
     * integer truncation, so 65432 becomes 65.
     */
    private int TCount = 0;//计时时间
    private int Distance = 0;//距离
    private int speedDis = 0;
    /**
     * Created fresh in every startSport call. It is cancelled in stopTimer, stopSport and
     * onDestroy, and a cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer sportTimer;

    Vw_Bar_GpsSignal vw_GpsSignal;

    /**
     * Created in configure_view, which must run before any MyTimerTask starts, because the task
     * posts to this handler without a null check.
     */
    private Handler mHandler = null;

    /**
     * Stays null until onServiceConnected delivers the binder, and is set back to null by
     * unconfigure_View.
     */
    private SportService mSportService;
    /**
     * Set when startSport finds no service yet. onServiceConnected clears it after it has passed
     * the track ID and started the service.
     */
    private boolean mStartOnConnect = false;
    private SharedPreferenceUtil sharedPreferenceUtil;


    Vw_Dialog_trp vw_dlg_trp;
    View mask_click;
    /**
     * Assigned only in startSport, so stopTimer, stopSport and the pause and resume buttons all
     * expect a run to have been started first.
     */
    Timeutils timeutils;
    TextView tv_sport_set;
    /**
     * After update_View this holds the mTrackID of the last track in the device list, not only of
     * the tracks shown. The map button sends it to the map page.
     */
    private String inTrackID;
    private String mLon;
    private String mLat;
    /**
     * Rebuilt by every update_View call with only the tracks whose start date equals the date
     * label. Element 0 is the record that gets displayed.
     */
    private LinkedList<Vw_HistoryAdapter.HistoryData> mData;
    private String mAvrgSpeed;
    /**
     * Elapsed time of the most recently iterated track as "HH:MM:SS".
     */
    private String totalString;
    /**
     * Set to the Health_FunData.inList result for each track in turn, so only the last track's
     * result survives the loop.
     */
    List<Health_FunData.TrackInfoHisDiz> AE_His_Diz = null;
    private Health_FunData.TrackInfoHisDiz mUsrTrackHis_Diz = null;
    /**
     * Device track list from Health_FunData.userInList. It is kept between calls, so update_View
     * with reload false reuses the previous result.
     */
    List<Health_FunData.TrackInfoDiz> AE_Info_Diz = null;
    private Health_FunData.TrackInfoDiz mTrackInfo_Diz = null;
    /**
     * Locale language code. The map button compares it with "zh" to choose PA_MapActivity over
     * PA_HisGoogleMapActivity.
     */
    private String language;
    /**
     * Refreshed in onResume. The handler and update_View compare it with "CM KG" to pick between
     * raw values and converted values with mile labels.
     */
    private String unitStr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /// 1.加载相应的布局文件;4.显示布局文件    !false表示挂载的view，但不会自动添加到指定的布局容器中
        View mView = inflater.inflate(R.layout.sports_main, container, false);

        init_View(mView);
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sportTimer != null) sportTimer.cancel();
        if (timeutils != null) timeutils.stopTimer();
        unconfigure_View();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 标记当前fragment名字
        MainActivity.curFragmentTag = getString(R.string.strid_sport_fg);
        // The unit is read again on every resume, so a change made on the settings page takes
        // effect when the user returns here.
        unitStr = L4M.GetUser_Unit();
        // With an empty unit string, none of the labels or values are touched.
        if (!TextUtils.isEmpty(unitStr)) {
            // Metric branch: distance and height strings are shown exactly as stored.
            if(unitStr.equals("CM KG")){
                //写一下公里数存在需要进行不同单位的切换
                if (L4M.BTIcc_Sport.mTrackInfo!=null&&!TextUtils.isEmpty(L4M.BTIcc_Sport.mTrackInfo.mSumDist)){
                    tv_circle_distance.setText( L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                    TJDLog.log("liuxiao","公制--当前运动的公里值为---"+ L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                }
                tv_circle_stepcnt_uint.setText(R.string.strId_kilometre);
                tv_speed_unit.setText(R.string.strId_kil_minute);

                if (L4M.BTIcc_Sport.mUsrTrackHis!=null&&!TextUtils.isEmpty(L4M.BTIcc_Sport.mUsrTrackHis.mHeight)){
                    tvId_height.setText(L4M.BTIcc_Sport.mUsrTrackHis.mHeight);
                }

                tv_haiba_unit.setText(getResources().getString(R.string.strId_elevation_changes));
            }else {//英制需要单位换算  实时运动数据
                if (L4M.BTIcc_Sport.mTrackInfo!=null&&!TextUtils.isEmpty(L4M.BTIcc_Sport.mTrackInfo.mSumDist)){
                    // Double.valueOf throws NumberFormatException if the stored distance is not
                    // numeric. The value is passed through ConvertUtils.getUnit_km and then
                    // decimalTo2(…, 2).
                    double formile_his = Double.valueOf(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                    TJDLog.log("liuxiao","英制--当前运动的公里值为---"+formile_his);
                    tv_circle_distance.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(formile_his),2)+"");
                    TJDLog.log("liuxiao","当前运动的英里值为---"+ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(formile_his),2));
                }
                tv_circle_stepcnt_uint.setText(R.string.strId_Mile);
                tv_speed_unit.setText(R.string.strId_mile_minute);

                if (L4M.BTIcc_Sport.mUsrTrackHis!=null&&!TextUtils.isEmpty(L4M.BTIcc_Sport.mUsrTrackHis.mHeight)){
                    // Height goes through ConvertUtils.getUnit_mile and then decimalTo2 with 1 as
                    // its second argument.
                    double mileHeight = Double.valueOf(L4M.BTIcc_Sport.mUsrTrackHis.mHeight);
                    tvId_height.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_mile(mileHeight),1)+"");
                }
                tv_haiba_unit.setText(getResources().getString(R.string.strId_elevation_changes_mile));
            }
        }
        // Reloads the device's tracks for whatever date the label currently shows, including a
        // date just returned by the calendar page.
        update_View(tv_date.getText().toString(),true);
    }

    public void init_View(View rootview) {
        // The cast means this fragment may only be attached to MainActivity.
        mMainActivity = (MainActivity) getActivity();
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext());
        mFragmentManager = getActivity().getSupportFragmentManager();
        mask_click = rootview.findViewById(R.id.mask_click);

        mRl_title_a1 = (RelativeLayout) rootview.findViewById(R.id.rl_title_a1);
        mRl_func_b1 = (RelativeLayout) rootview.findViewById(R.id.rl_func_b1);
        rl_sport_his = (RelativeLayout) rootview.findViewById(R.id.rl_sport_his);

        mRl_title_a2 = (RelativeLayout) rootview.findViewById(R.id.rl_title_a2);
        mRl_func_b2 = (RelativeLayout) rootview.findViewById(R.id.rl_func_b2);
        mIv_sport_start = (ImageView) rootview.findViewById(R.id.iv_sport_start);
        mIv_sport_setrun = (ImageView) rootview.findViewById(R.id.iv_sport_setrun);
        mIv_sport_setstop = (ImageView) rootview.findViewById(R.id.iv_sport_setstop);
        rl_sport_map = (RelativeLayout) rootview.findViewById(R.id.rl_sport_map);
        rl_sport_lock = (RelativeLayout) rootview.findViewById(R.id.rl_sport_lock);

        rl_func_b3 = (RelativeLayout) rootview.findViewById(R.id.rl_func_b3);
        rl_sport_run = (RelativeLayout) rootview.findViewById(R.id.rl_sport_run);
        rl_sport_Action = (RelativeLayout) rootview.findViewById(R.id.rl_sport_Action);
        rl_sport_set = (RelativeLayout) rootview.findViewById(R.id.rl_sport_set);

        rl_sport_lockmove = (Vw_Bar_Lock) rootview.findViewById(R.id.rl_sport_lockmove);

        btn_right = (ImageButton) rootview.findViewById(R.id.btn_right1);

        MyclickOnCl cl = new MyclickOnCl();

        mIv_sport_start.setOnClickListener(cl);
        mIv_sport_setrun.setOnClickListener(cl);
        mIv_sport_setstop.setOnClickListener(cl);
        rl_sport_map.setOnClickListener(cl);
        rl_sport_lock.setOnClickListener(cl);
        rl_sport_his.setOnClickListener(cl);
        rl_sport_set.setOnClickListener(cl);
        rl_func_b3.setOnClickListener(cl);
        rl_sport_run.setOnClickListener(cl);
        rl_sport_Action.setOnClickListener(cl);
        btn_right.setOnClickListener(cl);

        tv_date = (TextView) rootview.findViewById(R.id.tv_date);
        // Starts on today's date. The button handlers and update_View parse this label text, so
        // they depend on the format L4DateUtils.getDate returns.
        tv_date.setText(L4DateUtils.getDate());
        tv_date.setOnClickListener(cl);

        rootview.findViewById(R.id.btn_last).setOnClickListener(cl);
        rootview.findViewById(R.id.btn_next).setOnClickListener(cl);

        //bindService--service与activity建立联系
        Intent intent = new Intent(getActivity(), SportService.class);
        // BIND_AUTO_CREATE creates the service for the binding. Binding alone does not call
        // startService; startSport or onServiceConnected does that later.
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);

        tv_circle_distanceName = (TextView) rootview.findViewById(R.id.tv_circle_distanceName);
        tv_circle_distance = (TextView) rootview.findViewById(R.id.tv_circle_distance);
        tv_circle_stepcnt_uint = (TextView) rootview.findViewById(R.id.tv_circle_stepcnt_uint);
        tv_speed_unit = (TextView) rootview.findViewById(R.id.tv_speed_unit);
        tv_haiba_unit = (TextView) rootview.findViewById(R.id.tv_haiba_unit);
        tvId_TickCount = (TextView) rootview.findViewById(R.id.tvId_TickCount);
        tvId_Speed = (TextView) rootview.findViewById(R.id.tvId_Speed);
        tvId_energy = (TextView) rootview.findViewById(R.id.tvId_energy);
        tvId_height = (TextView) rootview.findViewById(R.id.tvId_height);
        vw_GpsSignal = (Vw_Bar_GpsSignal) rootview.findViewById(R.id.vw_GpsSignal);
        vw_GpsSignal.SetBarName("GPS");
        tv_sport_set = (TextView) rootview.findViewById(R.id.tv_sport_set);
        tv_sport_set.setOnClickListener(cl);
        // Must run after rl_sport_lockmove has been found, because configure_view sets the unlock
        // listener on it.
        configure_view();

        //判断语言
        language = getResources().getConfiguration().locale.getLanguage();
    }

    public void configure_view() {
        // The no-argument Handler uses the looper of the calling thread. Here that is the main
        // thread, which lets the timer thread's messages update views safely.
        mHandler = new Handler() {
            //线程发消息，这里接收消息
            @Override
            public void handleMessage(Message msg) {
                TJDLog.log("msg.what = " + msg.what);

                // The Timer keeps posting after the fragment detaches, so late messages are
                // dropped here before they touch resources or views.
                if (getActivity() == null || getContext() == null || getResources() == null) return;
                // Only what == 1 is handled, and MyTimerTask is the only sender shown.
                if (msg.what == 1) {
                    // A tick that arrives while mTrackInfo is null leaves every field unchanged.
                    if (L4M.BTIcc_Sport.mTrackInfo != null) {
                        // 更新所有的参数
                        if (unitStr.equals("CM KG")) {
                            tv_circle_distance.setText(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                            tv_circle_stepcnt_uint.setText(R.string.strId_kilometre);
                            tv_speed_unit.setText(R.string.strId_kil_minute);

                            tvId_height.setText(L4M.BTIcc_Sport.mUsrTrackHis.mHeight);
                            tv_haiba_unit.setText(Applct.getInstance().getResources().getString(R.string.strId_elevation_changes));
                            TJDLog.log("liuxiao", "公制--当前运动的公里值为---" + L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                        } else {//英制需要单位换算  实时运动数据
                            // Imperial values are converted on every tick in the same way as in
                            // onResume: distance with 2 as the second argument and height with 1.
                            double formile = Double.valueOf(L4M.BTIcc_Sport.mTrackInfo.mSumDist);
                            TJDLog.log("liuxiao", "英制--当前运动的公里值为---" + formile);
                            tv_circle_distance.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(formile), 2) + "");
                            TJDLog.log("liuxiao", "当前运动的英里值为---" + ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(formile), 2));
                            tv_circle_stepcnt_uint.setText(R.string.strId_Mile);
                            tv_speed_unit.setText(R.string.strId_mile_minute);

                            double mileHeight = Double.valueOf(L4M.BTIcc_Sport.mUsrTrackHis.mHeight);
                            tvId_height.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_mile(mileHeight), 1) + "");
                            tv_haiba_unit.setText(getResources().getString(R.string.strId_elevation_changes_mile));
                        }


                        //当前速度
                        float f = Float.parseFloat(L4M.BTIcc_Sport.mUsrTrackHis.mSpeed);

                        // The speed string is parsed as a float and turned into display text by
                        // SpeedToKMSpeepT.
                        tvId_Speed.setText(L4M.BTIcc_Sport.SpeedToKMSpeepT(f));

                        // 能量
                        tvId_energy.setText(L4M.BTIcc_Sport.mTrackInfo.mSumEnergy);
                        // GPS信号强度
                        vw_GpsSignal.SetValue(L4M.BTIcc_Sport.mSignelLevl, 2);
                    }
                }
            }
        };
        // Opening the lock slider brings back layout 1. Layout 3 is set by the lock button.
        rl_sport_lockmove.setOnLockOpenListener(new Vw_Bar_Lock.OnLockOpenListener() {
            @Override
            public void OnLockOpen(int index) {
                UiMode(1);
            }
        });
    }

    public void unconfigure_View() {
        // Runs after both stopSport and onDestroy. When it runs a second time, unbindService
        // throws IllegalArgumentException because conn is no longer registered, and the catch
        // absorbs it. Because the binding is gone after a stop, the next startSport takes its
        // rebind path.
        L4M.BTIcc_Sport.Reset();
        mSportService = null;

        //service解绑并停止
        try {
            getActivity().unbindService(conn);//bindService--service与activity建解除绑定冲联系
            getActivity().stopService(new Intent(getActivity(), SportService.class));
            TJDLog.log("liuxiao", "stopSport--->unconfigure_View----stopService");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Desp:CALLED_UPDATE
     */
    public void update_View(String date, boolean reload) {
        //update_View() 里面主要是进行 运动模式的数据的显示切换
        //再次进入运动界面，检测当前是否又运动数据，有则进行显示
        TJDLog.log("liuxiaocalendar", "当前更新运动数据的日期为dateStr-----=====>:" + date);
        TJDLog.log("liuxiaocalendar", "date=====>:" + L4DateUtils.getDate_1to01(date));
        String deviceAddr = null;
        // Without a connected MAC address the old list is kept, so records from an earlier load
        // can still be shown.
        if (reload) {
            deviceAddr = L4M.GetConnectedMAC();
            TJDLog.log("liuxiao", "SportPageFrag---update_View---deviceAddr:" + deviceAddr);
            if (deviceAddr != null) AE_Info_Diz = Health_FunData.userInList(deviceAddr);
        }

        // A null or empty list leaves all views as they are, with only a log line.
        if (AE_Info_Diz != null && AE_Info_Diz.size() > 0) {
            if (mData == null) mData = new LinkedList<>();
            // The list is reused and cleared on each call, so records from a previous date never
            // carry over.
            mData.clear();
            for (int i = 0; i < AE_Info_Diz.size(); i++) {
                mTrackInfo_Diz = AE_Info_Diz.get(i);
                inTrackID = mTrackInfo_Diz.mTrackID;
                mAvrgSpeed = mTrackInfo_Diz.mAvrgSpeed;
                //数据运动总时长
                long beginTime_his = L4DateUtils.getLongTime(mTrackInfo_Diz.mTrStartTim, mTrackInfo_Diz.mTrEndTim);
                long hms = beginTime_his / 1000L;
                int h = (int) (hms / 3600);
                int m = (int) ((hms - h * 3600) / 60);
                int s = (int) (hms % 60);
                totalString = String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);//补0
                //设置需要显示的内容

                //显示当前选择日期的记录
                if (mTrackInfo_Diz.mTrStartTim.substring(0, 10).equals(L4DateUtils.getDate_1to01(tv_date.getText().toString()))) {
                    // Tracks whose name contains "@NULL" get a fixed literal label in place of the
                    // strId_run text. All other fields are filled the same way.
                    if (!mTrackInfo_Diz.mTrackName.contains("@NULL")) {
                        mData.add(new Vw_HistoryAdapter.HistoryData(mTrackInfo_Diz.mTrStartTim, getResources().getString(R.string.strId_run), getResources().getString(R.string.strId_long)
                                , getResources().getString(R.string.strId_distance), getResources().getString(R.string.strId_on_consume)
                                , totalString, mTrackInfo_Diz.mSumDist, mTrackInfo_Diz.mSumEnergy));
                    } else {
                        mData.add(new Vw_HistoryAdapter.HistoryData(mTrackInfo_Diz.mTrStartTim, "未同步", getResources().getString(R.string.strId_long)
                                , getResources().getString(R.string.strId_distance), getResources().getString(R.string.strId_on_consume)
                                , totalString, mTrackInfo_Diz.mSumDist, mTrackInfo_Diz.mSumEnergy));
                    }
                }

                AE_His_Diz = Health_FunData.inList(inTrackID);
            }

            // The record displayed is the first match in the order userInList returned the tracks.
            if (mData.size() > 0) {
                //已经压栈了几个运动历史数据
                Vw_HistoryAdapter.HistoryData mHisdata = mData.get(0);
                //数据显示
                if (unitStr.equals("CM KG")){
                    tv_circle_distance.setText(mHisdata.getTradeDistanceSt());
                    tv_circle_stepcnt_uint.setText(R.string.strId_kilometre);
                    tv_speed_unit.setText(R.string.strId_kil_minute);
                    tv_haiba_unit.setText(getResources().getString(R.string.strId_elevation_changes));
                }else {
                    // The stored distance string is parsed with Double.valueOf and converted
                    // exactly as the live value is.
                    double formile_his = Double.valueOf(mHisdata.getTradeDistanceSt());
                    TJDLog.log("liuxiao","英制--当前运动的公里值为---"+formile_his);
                    tv_circle_distance.setText(ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(formile_his),2)+"");
                    TJDLog.log("liuxiao","当前运动的英里值为---"+ConvertUtils.decimalTo2(ConvertUtils.getUnit_km(formile_his),2));
                    tv_circle_stepcnt_uint.setText(R.string.strId_Mile);
                    tv_speed_unit.setText(R.string.strId_mile_minute);
                    tv_haiba_unit.setText(getResources().getString(R.string.strId_elevation_changes_mile));

                }

                tvId_energy.setText(mHisdata.getTradeNum());
                tvId_TickCount.setText(mHisdata.getTradeHourTime());
            } else {
                //如果没有数据，默认显示
                if (unitStr.equals("CM KG")){
                    tv_circle_stepcnt_uint.setText(R.string.strId_kilometre);
                    tv_speed_unit.setText(R.string.strId_kil_minute);
                    tv_haiba_unit.setText(getResources().getString(R.string.strId_elevation_changes));
                }else {
                    tv_circle_stepcnt_uint.setText(R.string.strId_Mile);
                    tv_speed_unit.setText(R.string.strId_mile_minute);
                    tv_haiba_unit.setText(getResources().getString(R.string.strId_elevation_changes_mile));
                }

                // No record on the chosen date, so zero placeholders are shown under the current
                // unit labels.
                tv_circle_distance.setText("0.00");
                tvId_energy.setText("0.0");
                tvId_TickCount.setText("00:00:00");
            }
        } else {
            TJDLog.log("liuxiao", "SportPageFrag------update_View---当前没有运动数据");
        }
    }

    /**
     * The order matters here. Reset clears the previous run, StartTrack must populate mTrackInfo
     * before its mTrackID is read below, and the lock page is set after that.
     */
    private void startSport() {
        UiMode(1);
        // Made visible for the length of the run and hidden again in stopSport.
        mask_click.setVisibility(View.VISIBLE);
        L4M.BTIcc_Sport.Reset();

        //运动轨迹启动
        L4M.BTIcc_Sport.StartTrack(null);
        L4M.BTSetLockPage(getString(R.string.strid_sport_fg));

        // The service is only handed the track and started once the binding has delivered it.
        // Until onServiceConnected runs, mSportService is null and this step is done there.
        if (mSportService != null) {
            mSportService.setmTrackID(L4M.BTIcc_Sport.mTrackInfo.mTrackID);
            Intent intent = new Intent(getActivity(), SportService.class);
            getActivity().startService(intent);
        } else {
            mStartOnConnect = true;
            getActivity().bindService(new Intent(getActivity(), SportService.class), conn, Context.BIND_AUTO_CREATE);
        }

        //计时器（计时）
        timeutils = new Timeutils(tvId_TickCount);
        sportTimer = new Timer();
        sportTimer.schedule(new MyTimerTask(), 10, 1000);
        timeutils.startTimer();
    }

    /**
     * GPS accuracy changes reported through this interface have no effect on this screen.
     */
    @Override
    public void onChange(int a) {
    }

    // 询问之后点击确定，完成运动
    public void AskStopOrNot() {
        // Commas are turned into dots before parsing, so a label such as "1,25" reads as 1.25. Any
        // positive distance asks for confirmation; cancelling the dialog leaves the run going.
        if (Float.parseFloat(tv_circle_distance.getText().toString().replace(",", ".")) > 0) {
            Vw_Dialog_MakeSure vw_dialog_makeSure = new Vw_Dialog_MakeSure(mMainActivity, R.string.Str_NUll, getResources().getString(R.string.strId_end_run));
            vw_dialog_makeSure.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {

                @Override
                public void click() {
                    stopSport(true);        //正常结束运动，保存运动轨迹
                }
            });
            vw_dialog_makeSure.show();
        } else {
            // With zero distance the run is ended at once and stopSport(false) discards the track
            // without saving.
            resetDataShow();
            Vw_Toast.makeText(getResources().getString(R.string.strId_no_dis)).show();
            UiMode(0);
            stopTimer();
            stopSport(false);
        }
    }

    // 停止计时器
    public void stopTimer() {
        // Clears the elapsed-time label to "00:00:00" after halting both timers. It does not end
        // the track.
        if (sportTimer != null) {
            sportTimer.cancel();
        }
        timeutils.stopTimer();
        tvId_TickCount.setText("00:00:00");
    }

    // 结束运动
    public void stopSport(boolean is_save) {
        UiMode(0);
        mask_click.setVisibility(View.GONE);
        if (sportTimer != null) {
            sportTimer.cancel();
        }
        timeutils.stopTimer();
        // UpdateTrackInfo runs before SaveTrackInfo so that the saved record includes the latest
        // values. FinishTrack runs whether or not the track is saved.
        L4M.BTIcc_Sport.UpdateTrackInfo();  //更新最新的运动轨迹存储

        if (is_save) {

            L4M.BTIcc_Sport.SaveTrackInfo();

        }
        L4M.BTIcc_Sport.FinishTrack();
        L4M.BTClearLockPage();


        // Unbinding and stopping here means the next startSport finds mSportService null and
        // rebinds before starting the service.
        unconfigure_View();
    }

    /**
     * Writes placeholder values only. The unit labels and the GPS bar are left unchanged.
     */
    private void resetDataShow() {
        tv_circle_distance.setText("0.00");
        //这里是速度数据
        tvId_Speed.setText("00'00\"");
        tvId_TickCount.setText("00:00:00");
        tvId_energy.setText("0.0");
        tvId_height.setText("+0");
    }

    // 计时器
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            TCount = (int) (L4M.BTIcc_Sport.mVtUpMTick.Update() / 1000);
            //发消息
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    // 切换运动模式
    private void UiMode(int id) {
        if (0 == id) {
            mRl_title_a1.setVisibility(View.VISIBLE);
            mRl_func_b1.setVisibility(View.VISIBLE);
            mRl_title_a2.setVisibility(View.GONE);
            mRl_func_b2.setVisibility(View.GONE);
            rl_sport_run.setVisibility(View.GONE);
            rl_sport_Action.setVisibility(View.GONE);
            rl_func_b3.setVisibility(View.GONE);
            mMainActivity.Hide_BtmNavBar(1);
        } else if (1 == id) {
            mRl_title_a1.setVisibility(View.GONE);
            mRl_func_b1.setVisibility(View.GONE);
            mRl_title_a2.setVisibility(View.VISIBLE);
            mRl_func_b2.setVisibility(View.VISIBLE);
            rl_sport_run.setVisibility(View.VISIBLE);
            rl_sport_Action.setVisibility(View.GONE);
            rl_func_b3.setVisibility(View.GONE);
            mMainActivity.Hide_BtmNavBar(0);
        } else if (2 == id) {
            mRl_title_a1.setVisibility(View.GONE);
            mRl_func_b1.setVisibility(View.GONE);
            mRl_title_a2.setVisibility(View.VISIBLE);
            mRl_func_b2.setVisibility(View.VISIBLE);
            rl_sport_run.setVisibility(View.GONE);
            rl_sport_Action.setVisibility(View.VISIBLE);
            rl_func_b3.setVisibility(View.GONE);
            mMainActivity.Hide_BtmNavBar(0);
        } else if (3 == id) {
            mRl_title_a1.setVisibility(View.GONE);
            mRl_func_b1.setVisibility(View.GONE);
            mRl_title_a2.setVisibility(View.VISIBLE);
            mRl_func_b2.setVisibility(View.GONE);
            rl_sport_run.setVisibility(View.GONE);
            rl_sport_Action.setVisibility(View.GONE);
            rl_func_b3.setVisibility(View.VISIBLE);
            mMainActivity.Hide_BtmNavBar(0);
        }
    }

    /**
     * MainActivity hands the calendar result to this listener. Request code 0 matches the tv_date
     * handler. Only the label changes here; onResume later reloads records for the new date.
     */
    MainActivity.OnFragmentResultListener onFmtRslt = new MainActivity.OnFragmentResultListener() {
        @Override
        public void OnFragmentResult(int reqestCode, int resultCode, Intent data) {
            if (reqestCode == 0 && resultCode == Activity.RESULT_OK) {
                String date_result = data.getStringExtra("Date");
                tv_date.setText(date_result);
            }
        }
    };

    /**
     * 备注:activity与service建立联系
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 此时得到activity与service建立联系之后得到的IBinder对象
            final SportService.MyBinder binder = (SportService.MyBinder) service;
            // Until this runs, mSportService is null and startSport defers starting the service. A
            // disconnect leaves the reference as it is.
            mSportService = binder.getService();
            // The activity check covers a binding that completes after the fragment has detached.
            // Without it, getActivity() would be null when the service is started.
            if (mStartOnConnect && L4M.BTIcc_Sport.mTrackInfo != null && getActivity() != null) {
                mStartOnConnect = false;
                mSportService.setmTrackID(L4M.BTIcc_Sport.mTrackInfo.mTrackID);
                getActivity().startService(new Intent(getActivity(), SportService.class));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    //在activity里面收到请求码RESULT_OK的时候调用
    //在前台显示了授权request页面，现在授权已经完成，返回要执行的动作
    //根据具体页面实现具体的业务内容
    @Override
    public void onActivityResult(int reqestCode, int resultCode, Intent data) {
        super.onActivityResult(reqestCode, resultCode, data);
        // Request code 100 pairs with the PermLauncherActivity launch in the start-button handler.
        // On RESULT_OK the same location-permission flow runs as on a direct start.
        if (reqestCode == 100 && resultCode == Activity.RESULT_OK) {
            String message = getString(R.string.permission_start_sport);
            TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
            tjdPermissionInfo.setMessage(message);
            tjdPermissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
            //在fragment里面申请授权
            FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean result) {
                    // A refused permission stops here, so no dialog is shown and no run starts.
                    if (!result) return;
                    //开始计时器开始运动
                    vw_dlg_trp = new Vw_Dialog_trp(getActivity());

                    vw_dlg_trp.show();
                    vw_dlg_trp.set_EndCB(new Vw_Dialog_trp.Itf_EndCB() {

                        @Override
                        public void endcbFunc(int WhichEndMean) {
                            // WhichEndMean is ignored; any way the dialog ends starts the run.
                            startSport();
                        }
                    });
                }

                @Override
                public void onDisagree() {
                }
            });
        }
    }

    /**
     * 按钮监听
     **/
    private class MyclickOnCl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_sport_start:
                    //获取权限信息
                    if (!sharedPreferenceUtil.getPermLaucharActEnable()) {
                        Intent dialog_intent = new Intent();
                        dialog_intent.setClass(getContext(), PermLauncherActivity.class);
                        startActivityForResult(dialog_intent, 100);
                    } else {
                        String message = getString(R.string.permission_start_sport);
                        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                        tjdPermissionInfo.setMessage(message);
                        tjdPermissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                        //在fragment里面申请授权
                        FragmentPermissionManager.requestPermission(basePermissionService, SportMainFragment.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean result) {
                                if (!result) return;
                                //开始计时器开始运动
                                vw_dlg_trp = new Vw_Dialog_trp(getActivity());
                                vw_dlg_trp.show();
                                vw_dlg_trp.set_EndCB(new Vw_Dialog_trp.Itf_EndCB() {
                                    @Override
                                    public void endcbFunc(int WhichEndMean) {
                                        startSport();
                                    }
                                });
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                    }

                    break;
                case R.id.iv_sport_setrun:
                    // The resume button and the rl_sport_run pause handler both call the same
                    // puseTimer method.
                    UiMode(1);
                    //停止计时,继续运动
                    timeutils.puseTimer();
                    break;
                case R.id.iv_sport_setstop:
                    //判断跑步距离，不大于0，则直接结束运动
                    AskStopOrNot();
                    break;
                // mLon and mLat are sent exactly as they are held in their fields. inTrackID comes
                // from the last update_View pass.
                case R.id.rl_sport_map:
                    //跳转运动轨迹页面
                    if (language.equals("zh")) {
                        intent.setClass(mMainActivity, PA_MapActivity.class);
                    } else {
                        intent.setClass(mMainActivity, PA_HisGoogleMapActivity.class);
                        intent.putExtra("HisGMap","GM");
                    }
                    intent.putExtra("mLon", mLon);
                    intent.putExtra("mLat", mLat);
                    intent.putExtra("inTrackID", inTrackID);
                    startActivity(intent);
                    break;
                case R.id.rl_sport_lock:
                    UiMode(3);
                    break;
                case R.id.rl_sport_run:
                    UiMode(2);
                    //暂停计时
                    timeutils.puseTimer();

                    break;
                case R.id.rl_sport_set:
                    //跳转运动设置页面
                    intent.setClass(mMainActivity, PA_SportSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_sport_his:
                    //跳转运动历史页面
                    intent.setClass(mMainActivity, PA_SportHistoryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_date:
                    // 通知activity显示日历，并选择默认选中的时间段
                    mMainActivity.SubfragmentName = "SportMainFragment";
                    mMainActivity.subfragmentResult = onFmtRslt;
                    intent = new Intent(mMainActivity, CalendarView.class);
                    intent.putExtra("date", tv_date.getText().toString());//将当前日期传给日历页面
                    mMainActivity.startActivityForResult(intent, 0);
                    break;
                case R.id.btn_last: {
                    // 点击上一天按钮
                    String date = tv_date.getText().toString();

                    // 计算上一天
                    String selectDate = L4DateUtils.getDTStr_iToday(date, -1);
                    tv_date.setText(selectDate);
                    resetDataShow();
                    update_View(tv_date.getText().toString(), true);
                    break;
                }
                case R.id.btn_next: {
                    // 点击下一天按钮
                    String date = tv_date.getText().toString();

                    // 计算下一天
                    String selectDate = L4DateUtils.getDTStr_iToday(date, 1);
                    TJDLog.log("selectDate = " + selectDate);

                    // The check compares the getDate_1to01 strings, so their string order has to
                    // follow date order. Any day after today is refused.
                    if (L4DateUtils.getDate_1to01(selectDate).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())) > 0) {
                        return;
                    }
                    // The figures are cleared before the today check. Tapping next while today is
                    // shown empties the display without reloading it.
                    resetDataShow();
                    if (L4DateUtils.getDate_1to01(tv_date.getText().toString()).compareTo(L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {
                        tv_date.setText(selectDate);
                        update_View(tv_date.getText().toString(), true);
                    }
                    break;
                }
                case R.id.tv_sport_set:
                    //跳转运动设置页面
                    intent.setClass(mMainActivity, PA_SportSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_right1:
                    // Sharing asks for external storage read and write permission first, and
                    // MobShare.showShare runs only if it is granted.
                    TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                    tjdPermissionInfo.setMessage(getResources().getString(R.string.storage_permision_for_share));
                    tjdPermissionInfo.setPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                    //在fragment里面申请授权
                    FragmentPermissionManager.requestPermission(basePermissionService, SportMainFragment.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean result) {
                            if (result) {
                                //分享
                                MobShare.showShare(getActivity());
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                    break;
            }
        }

    }

}
