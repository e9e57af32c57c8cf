/*
 * Runs the health home screen: a pager of health sub-pages with a sliding page indicator and
 * title, plus a side drawer of function tiles that open settings screens or send device commands.
 * The three base pages (today, step count, sleep) are built once in init_View; ReCheckPage appends
 * heart-rate and blood-pressure pages once the connected device's info is synced and it reports
 * those features. A pull-down refresh is enabled only by a long, mostly vertical drag seen through
 * the activity's touch listener; onRefresh then sends the L4Command request for the current page,
 * and mBTResultListenr stops the spinner when a result or timeout arrives. configure_view and
 * unconfigure_view register and release the Bluetooth status receiver and the UI update listener,
 * and phones with a step-count sensor also bind StepService and poll it every 3 seconds over a
 * Messenger.
 */
package com.evdeno.tjdmain.ui_page;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.comm.views.CircleImageView;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.evdeno.comm.views.Vw_PageIndicator;
import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.other.uiviews.NotificationAppListActivity;
import com.evdeno.tjdmain.utils.ClickUtils;
import com.evdeno.tjdmain.utils.MobShare;
import com.evdeno.tjdmain.utils.NetworkUtil;
import com.evdeno.tjdmain.utils.PermissionUtil;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.tjdL0.tjdmain.sensor.bean.StepEntity;
import com.tjdL0.tjdmain.sensor.db.StepDataDao;
import com.tjdL0.tjdmain.sensor.service.StepService;
import com.tjdL0.tjdmain.sensor.utils.StepCountCheckUtil;
import com.tjdL0.tjdmain.sensor.utils.TimeUtil;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.ctrls.BtDataLoad;
import com.melroRen.tjdmain.ctrls.IMain_Ctr;
import com.melroRen.tjdmain.utils.L4CDownTimer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class HealthMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Handler.Callback
{
    private static final String TAG = "HealthMainFragment";
    // DrawerLayout
    private DrawerLayout mDrawerLayout;
    private RelativeLayout left_drawer;
    /**
     * Connection status line, filled in by update_View from the current connect flag and device
     * name.
     */
    TextView tv_btconnect_st;
    // 用于显示页面名称
    private TextView tv_pname;

    // ViewPager滑动页面容器
    private ArrayList<Fragment> fragments;
    private SwipeRefreshLayout mSwipLayout;

    /**
     * Sync progress image; its frame animation is started once in init_View, and afterwards only
     * its visibility is switched.
     */
    public ImageView iv_progress;
    public AnimationDrawable iv_progressAni;
    /**
     * 70-second countdown started by progress_view_on; each start cancels and replaces the
     * previous one, so at most one is pending.
     */
    private L4CDownTimer CDTimer;

    private CircleImageView iv_Photo;
    public ViewPager myViewPager;
    private ImageButton btn_left;
    private ImageButton btn_right;

    /**
     * Polls StepService; onServiceConnected cancels any earlier timer before making a new one, and
     * onDestroy cancels it.
     */
    private Timer timer;
    private TimerTask timerTask;


    // 页面相关
    private ArrayList<String> PageNameLi = null;
    /**
     * True while the left drawer is open; the button handler, the drawer listener and onStop all
     * keep it in step.
     */
    private boolean isDirection_left = false;
    private boolean menuClose = true;
    /**
     * Index of the selected pager page; it survives between onResume calls and picks both the
     * title shown and the request Refresh sends.
     */
    private int currentFragmentIndex;
    /**
     * False from the moment the user starts dragging the pager, true once it is settling; only
     * while false does onPageScrolled move the indicator with the finger.
     */
    private boolean isEnd;

    public MainActivity mMainActivity;

    /**
     * Read when the fragment object is built, and read again by Refresh and DevInf before each
     * use, so they follow the currently connected device.
     */
    private String tempAddr = L4M.GetConnectedMAC();

    private int beginPosition;// 滑块初始的偏移量
    private int endPosition;// 移动到终点位置
    private int item_width;// 每个单项的宽度
    private int mScreenWidth;

    /**
     * Drawer tiles; MyclickOnCl maps each id to its action, while bracelet_watch and ReCheckPage
     * show or hide them by device type and vendor code.
     */
    RelativeLayout rl_sport;
    RelativeLayout rl_sport1;
    RelativeLayout rl_sport2;
    RelativeLayout rl_sport3;
    RelativeLayout rl_sport4;
    RelativeLayout rl_sport5;
    RelativeLayout rl_sport6;
    RelativeLayout rl_sport7;
    RelativeLayout rl_sport8;
    RelativeLayout rl_sport9;
    RelativeLayout rl_sport10;
    RelativeLayout rl_sport11;
    RelativeLayout rl_sport12;
    RelativeLayout rl_sport13;
    RelativeLayout rl_sport14;
    RelativeLayout rl_sport15;
    RelativeLayout rl_fun_switch;
    RelativeLayout rl_fun_sdata;
    RelativeLayout rl_findme;
    /**
     * Language code of the default locale, captured at the end of init_View and sent to the device
     * by synLanguage.
     */
    private String locale = null;
    /**
     * Set to left_drawer in init_View, which makes btn_left toggle the drawer open and shut.
     */
    private View showView;
    private Vw_PageIndicator mVw_PageIndicator;
    private LinearLayout mLinearLayout;

    /**
     * Date captured when the pedometer is set up; handleMessage acts on service replies only while
     * this is still the current date.
     */
    private String curSelDate;
    
    /**
     * Once StepService is bound, a TimerTask sends it a what=0 message every 3000 ms, starting at
     * once, with replyTo set to mGetReplyMessenger so that replies reach handleMessage.
     */
    private ServiceConnection conn = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service)
        {
            timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Wraps the same binder again on each tick before sending, so every poll
                        // goes through a Messenger for the bound service.
                        messenger = new Messenger(service);
                        Message msg = Message.obtain(null, 0);
                        msg.replyTo = mGetReplyMessenger;
                        if (messenger != null)
                            messenger.send(msg);
                    } catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
            };
            // Cancelling the earlier timer keeps a repeated connection from stacking a second
            // polling loop on the first.
            if (timer != null) timer.cancel();
            timer = new Timer();
            timer.schedule(timerTask, 0, 3000);
        }

        // Nothing is reset here; the polling timer is cancelled only in onDestroy.
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };

    /**
     * Binds with BIND_AUTO_CREATE and also starts the service, so it stays started after this
     * fragment unbinds; isBind records whether the bind succeeded, which onDestroy checks before
     * unbinding.
     */
    private void setupService()
    {
        Intent intent = new Intent(mMainActivity, StepService.class);
        isBind = mMainActivity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        mMainActivity.startService(intent);
    }
    
    private boolean isBind = false;
    private StepDataDao stepDataDao;

    /**
     * Reads the stored step entry for curSelDate and logs its count; Integer.parseInt throws
     * NumberFormatException if the stored steps text is not a whole number.
     */
    private void setDatas()
    {
        stepDataDao = new StepDataDao(mMainActivity);
        StepEntity entity = stepDataDao.getCurDataByDate(curSelDate);
        if (entity != null)
        {
            int step = Integer.parseInt(entity.getSteps());
            Log.i(TAG, "计步:" + step);
        }
    }

    private Messenger messenger;
    /**
     * Reply channel for StepService; the Handler is built with this fragment as its Callback, on
     * the looper of the thread that constructs the fragment.
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));

    /**
     * Only replies with what == 1 are examined, and the "steps" value in their bundle is read only
     * while the selected date is today; returning false lets the Handler carry on with its own
     * handleMessage as well.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                if (curSelDate.equals(TimeUtil.getCurrentDate()))
                {
                    Bundle data = msg.getData();
                    data.getInt("steps");
                }
                break;
        }
        return false;
    }
    
    /**
     * Forwards a phone-sensor step count to the device only when the connect flag is 2 and the
     * device info is synced, then registers mBTResultListenr for the reply.
     */
    private void steps(int steps)
    {
        Log.i(TAG, "计步传感器步数:" + steps);
        if(L4M.Get_Connect_flag() == 2 && Dev.IsSynInfo())
        {
            L4Command.LocalStep(steps);
            L4M.SetResultListener(mBTResultListenr);
        }
    }

    /**
     * Every view field is bound in init_View before the view is returned, so onResume can use them
     * straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View esportView = inflater.inflate(R.layout.health_main, container, false);
        init_View(esportView);
        return esportView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        Log.e(TAG, "onAttach-----");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate------");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated-------");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.e(TAG, "onStart----->");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.e(TAG, "onresume---->");

        // Runs before the page is selected, so an added heart-rate or blood-pressure page already
        // exists when a saved index points to it.
        ReCheckPage();
        MainActivity.curFragmentTag = getString(R.string.strid_health_fg);
        // 选中保存的子页面
        String TempS = AppIC.SData().getStringData("HlMainFM_sub");
        // One-shot page request that another screen stores as text; for example "2" selects the
        // sleep page and moves the indicator. The value is cleared after use so later resumes keep
        // the user's own page, and Integer.valueOf throws on non-numeric text.
        if(!TempS.isEmpty())
        {
            currentFragmentIndex = Integer.valueOf(TempS);
            myViewPager.setCurrentItem(currentFragmentIndex);
            mVw_PageIndicator.setIndicator_page(currentFragmentIndex);
            AppIC.SData().setStringData("HlMainFM_sub", "");
        }
        else
            myViewPager.setCurrentItem(currentFragmentIndex);
        viewPageName(currentFragmentIndex);

        // The profile photo is kept as Base64 text under "image" in the "Head_portrait"
        // preferences; when it does not decode to a bitmap, decodeStream returns null and the
        // default icon is shown.
        SharedPreferences sp = getActivity().getSharedPreferences("Head_portrait", Context.MODE_PRIVATE);
        String ima = sp.getString("image", "");
        byte[] base64 = Base64.decode(ima, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);

        Bitmap bt = BitmapFactory.decodeStream(bais);
        if (bt != null)
        {
            iv_Photo.setImageBitmap(bt);
        } else
        {
            iv_Photo.setImageResource(R.drawable.my_icon_touxiang);
        }
        // Runs after ReCheckPage, so here the remote type has the final say on rl_sport1,
        // rl_sport10 and rl_sport11, which both methods set.
        bracelet_watch();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.e(TAG, "onpause");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.e(TAG, "onStop");
        // Closing the drawer and clearing the flag means the fragment always comes back with the
        // drawer shut.
        mDrawerLayout.closeDrawer(left_drawer);
        isDirection_left = false;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Log.e(TAG, "ondestoryView");

        // Releases the receiver, the touch routing and the UI listener; onDestroy calls this
        // again.
        unconfigure_view();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.e(TAG, "ondestory");
        unconfigure_view();
        // Unbinds only when the bind succeeded, then stops the polling timer so no more tasks
        // message the service.
        if(isBind)  mMainActivity.unbindService(conn);
        if (timer != null) timer.cancel();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        Log.d(TAG, "onDetach------");
    }

    /**
     * Order matters: views and listeners first, then initPage builds the fragments and titles, the
     * indicator is sized from fragments, and only then are the pedometer, receiver and UI listener
     * set up.
     */
    public void init_View(View v)
    {
        mMainActivity = (MainActivity) getActivity();
        mFragmentManager = getActivity().getSupportFragmentManager();

        mVw_PageIndicator = (Vw_PageIndicator)v.findViewById(R.id.vw_pi);
        mLinearLayout = (LinearLayout)v.findViewById(R.id.hsv_content);

        myViewPager = (ViewPager) v.findViewById(R.id.pager);
        tv_pname = (TextView)v.findViewById(R.id.tv_pname);

        mDrawerLayout = (DrawerLayout) v.findViewById(R.id.drawer_layout);
        left_drawer = (RelativeLayout) v.findViewById(R.id.left_drawer);
        showView = left_drawer;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        mDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
        // 点击监听
        MyclickOnCl onCl = new MyclickOnCl();
        btn_left = (ImageButton) v.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(onCl);
        btn_right = (ImageButton) v.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(onCl);

        iv_Photo = (CircleImageView) v.findViewById(R.id.iv_head);
        rl_sport = (RelativeLayout) v.findViewById(R.id.rl_sport);
        rl_sport1 = (RelativeLayout) v.findViewById(R.id.rl_sport1);
        rl_sport2 = (RelativeLayout) v.findViewById(R.id.rl_sport2);
        rl_sport3 = (RelativeLayout) v.findViewById(R.id.rl_sport3);
        rl_sport4 = (RelativeLayout) v.findViewById(R.id.rl_sport4);
        rl_sport5 = (RelativeLayout) v.findViewById(R.id.rl_sport5);
        rl_sport6 = (RelativeLayout) v.findViewById(R.id.rl_sport6);
        rl_sport7 = (RelativeLayout) v.findViewById(R.id.rl_sport7);
        rl_sport8 = (RelativeLayout) v.findViewById(R.id.rl_sport8);
        rl_sport9 = (RelativeLayout) v.findViewById(R.id.rl_sport9);
        rl_sport10 = (RelativeLayout) v.findViewById(R.id.rl_sport10);
        rl_sport11 = (RelativeLayout) v.findViewById(R.id.rl_sport11);
        rl_sport12 = (RelativeLayout) v.findViewById(R.id.rl_sport12);
        rl_sport13 = (RelativeLayout) v.findViewById(R.id.rl_sport13);
        rl_sport14 = (RelativeLayout) v.findViewById(R.id.rl_sport14);
        rl_sport15 = (RelativeLayout) v.findViewById(R.id.rl_sport15);
        rl_findme = (RelativeLayout) v.findViewById(R.id.rl_findme);
        rl_fun_switch = (RelativeLayout)v.findViewById(R.id.rl_fun_switch);
        rl_fun_sdata = (RelativeLayout)v.findViewById(R.id.rl_fun_sdata);

        rl_sport.setOnClickListener(onCl);
        rl_sport1.setOnClickListener(onCl);
        rl_sport2.setOnClickListener(onCl);
        rl_sport3.setOnClickListener(onCl);
        rl_sport4.setOnClickListener(onCl);
        rl_sport5.setOnClickListener(onCl);
        rl_sport6.setOnClickListener(onCl);
        rl_sport7.setOnClickListener(onCl);
        rl_sport8.setOnClickListener(onCl);
        rl_sport9.setOnClickListener(onCl);
        rl_sport10.setOnClickListener(onCl);
        rl_sport11.setOnClickListener(onCl);
        rl_sport12.setOnClickListener(onCl);
        rl_sport13.setOnClickListener(onCl);
        rl_sport14.setOnClickListener(onCl);
        rl_findme.setOnClickListener(onCl);
        rl_fun_switch.setOnClickListener(onCl);
        rl_fun_sdata.setOnClickListener(onCl);

        mSwipLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeLayout_health);
        mSwipLayout.setOnRefreshListener(this);
        // close Swiplayout touch//disable
        mSwipLayout.setEnabled(false);

        tv_btconnect_st = (TextView) v.findViewById(R.id.tv_btconnect_st);

        iv_progress = (ImageView) v.findViewById(R.id.iv_progress);
        // The animation keeps running while hidden, so showing iv_progress later displays it
        // already moving.
        AnimationDrawable progressAni = (AnimationDrawable) iv_progress.getBackground();
        iv_progress.setVisibility(View.GONE);
        progressAni.start();

        // Marks the UI as initialised the first time this view is built; later builds leave the
        // flag as it is.
        if (Applct.getMe().UiMgr.UiInitFlg == 0)
            Applct.getMe().UiMgr.UiInitFlg = 1;
        initPage(v);
        // At this point fragments holds the three base pages, so the indicator starts with three
        // slots.
        mVw_PageIndicator.SetIndicator_Num(fragments.size());
        initPedoCountry();
        configure_view();

       locale = Locale.getDefault().getLanguage();
        Log.i(TAG,"locale---->："+locale);

    }

    /**
     * Only phones that report a step-count sensor read today's stored steps and bind StepService.
     */
    private void initPedoCountry()
    {
        curSelDate = TimeUtil.getCurrentDate();
        if (StepCountCheckUtil.isSupportStepCountSensor(mMainActivity))
        {
            setDatas();
            setupService();
        }
    }

    /**
     * Routes the activity's touch events to TouchListener, registers the Bluetooth status
     * receiver, and registers myUpDateUiCb under "Ui_PageData_Health" and enables it with 1;
     * unconfigure_view disables it again with 0.
     */
    public void configure_view()
    {
        mMainActivity.SubOnTouchListenerName = "HealthMainFragment";
        mMainActivity.subOnTouchListener = TouchListener;
        initReceiver();
        Dev.SetUpdateUiListener("Ui_PageData_Health", myUpDateUiCb);
        Dev.EnUpdateUiListener(myUpDateUiCb, 1);
    }

    public void unconfigure_view()
    {
        mMainActivity.SubOnTouchListenerName = null;
        unReceiver();
        Dev.EnUpdateUiListener(myUpDateUiCb, 0);
    }

    //-----------------------------------------------------------------------------------
    float TouchX0 = 0, TouchY0 = 0, TouchX1 = 0, TouchY1 = 0;
    /**
     * Set to 1 when a drag enables pull-to-refresh and back to 0 when a health, weather or timeout
     * result arrives.
     */
    int mSwipLayoutOn = 0;
    MainActivity.OnTouchListener TouchListener = new MainActivity.OnTouchListener()
    {
        @Override
        public boolean onTouch(MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                TouchX0 = event.getX();
                TouchY0 = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                TouchX1 = event.getX();
                TouchY1 = event.getY();
                float x = TouchX1 - TouchX0;
                float y = TouchY1 - TouchY0;

                // Measured from the ACTION_DOWN point: a drag 320 px down and 100 px sideways
                // enables refresh, while 320 down with 200 sideways, or only 250 down, disables
                // it. Every event returns false.
                if (y > 300 && (((x > 0) ? x : (-x)) < 150))
                {
                    mSwipLayoutOn = 1;
                    mSwipLayout.setEnabled(true);
                } else mSwipLayout.setEnabled(false);
            }

            return false;
        }
    };
    /**
     * Registered through L4M.SetResultListener after each request; it moves to the UI thread
     * before touching views.
     */
    L4M.BTResultListenr mBTResultListenr = new L4M.BTResultListenr()
    {
        @Override
        public void On_Result(final String tTypeInfo, final String tStrDat, Object tObj)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // "HealthData" OK only ends the refresh; "WEATHER" OK also hides the progress
                    // image and shows a toast; "ERROR" "TIMEOUT" ends the refresh and hides
                    // progress without a toast. The language and step-count results change
                    // nothing.
                    if (tTypeInfo.equals("HealthData") && tStrDat.equals("OK"))
                    {
                        
                        mSwipLayoutOn = 0;
                        mSwipLayout.setRefreshing(false);
                    } else if (tTypeInfo.equals("WEATHER") && tStrDat.equals("OK"))
                    {
                        mSwipLayoutOn = 0;
                        mSwipLayout.setRefreshing(false);
                        progress_view_off();
                        Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_weather)).show();
                    } else if (tTypeInfo.equals("ERROR") && tStrDat.equals("TIMEOUT"))
                    {
                        mSwipLayoutOn = 0;
                        mSwipLayout.setRefreshing(false);
                        progress_view_off();
                    } else if (tTypeInfo.equals("Language1") && tStrDat.equals("OK"))
                    {
                    }
                    else if (tTypeInfo.equals("Language0") && tStrDat.equals("OK"))
                    {
                        
                    }else if (tTypeInfo.equals("SetStepCoun") && tStrDat.equals("OK"))
                    {
                        
                    }

                }
            });
        }
    };

    public void configure_data()
    {
    }

    public void init_data()
    {
    }

    /**
     * Connect flag 1 adds strId_on_conn to the device name, and flag 2 adds strId_already_conn and
     * re-applies the tile visibility for the remote type; any other value shows strId_name_state
     * alone. ReCheckPage runs last, so vendor rules win and new pages can be added once info is
     * synced.
     */
    public void update_View(int type)
    {
        if (L4M.Get_Connect_flag() == 1)
            tv_btconnect_st.setText(L4M.GetConnecteddName() + getResources().getString(R.string.strId_on_conn));
        else if (L4M.Get_Connect_flag() == 2)
        {
            tv_btconnect_st.setText(L4M.GetConnecteddName() + getResources().getString(R.string.strId_already_conn));
            bracelet_watch();

        } else tv_btconnect_st.setText(getResources().getString(R.string.strId_name_state));

        ReCheckPage();
    }

    /**
     * Remote type 0 shows rl_sport2, rl_sport3, rl_sport5, rl_sport6 and rl_findme and hides
     * rl_sport1 and rl_sport9 to rl_sport15 and rl_fun_switch; any other type shows rl_sport1 and
     * rl_sport9 to rl_sport12 with rl_fun_switch and hides the rest of that set. rl_sport13 to
     * rl_sport15 are hidden in both cases.
     */
    private void bracelet_watch()
    {
        if (L4M.GetRemoteType() == 0)
        {
            rl_sport1.setVisibility(View.GONE);
            rl_sport9.setVisibility(View.GONE);// 推送
            rl_sport10.setVisibility(View.GONE);
            rl_sport11.setVisibility(View.GONE);// 闹钟
            rl_sport12.setVisibility(View.GONE);// 寻物
            rl_sport13.setVisibility(View.GONE);// 久坐
            rl_sport14.setVisibility(View.GONE);// 喝水
            rl_sport15.setVisibility(View.GONE);
            rl_fun_switch.setVisibility(View.GONE);

            rl_sport2.setVisibility(View.VISIBLE);
            rl_sport3.setVisibility(View.VISIBLE);
            rl_sport5.setVisibility(View.VISIBLE);
            rl_sport6.setVisibility(View.VISIBLE);

            rl_findme.setVisibility(View.VISIBLE);// findme

        } else
        {
            rl_sport1.setVisibility(View.VISIBLE);
            rl_sport9.setVisibility(View.VISIBLE);
            rl_sport10.setVisibility(View.VISIBLE);
            rl_sport11.setVisibility(View.VISIBLE);
            rl_sport12.setVisibility(View.VISIBLE);
            rl_sport13.setVisibility(View.GONE);
            rl_sport14.setVisibility(View.GONE);
            rl_sport15.setVisibility(View.GONE);
            rl_fun_switch.setVisibility(View.VISIBLE);

            rl_sport2.setVisibility(View.GONE);
            rl_sport3.setVisibility(View.GONE);
            rl_sport5.setVisibility(View.GONE);
            rl_sport6.setVisibility(View.GONE);


            rl_findme.setVisibility(View.GONE);


        }

    }

    // 子页面适配器
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * The pager adapter kept in the hosting FragmentManager; initViewPager hands it the child
         * fragment manager of this fragment.
         */
        private FragmentManager fm;
        /**
         * The same list object as the outer fragments, so pages that ReCheckPage appends appear
         * after notifyDataSetChanged.
         */
        private ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm)
        {
            super(fm);
            this.fm = fm;
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments)
        {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount()
        {
            // Needs a list from the two-argument constructor or from setFragments; it has no empty
            // default.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        /**
         * 添加活动页面的Fragment，刷新页面使用
         *
         * @param fragments
         */
        public void setFragments(ArrayList<Fragment> fragments)
        {
            // Old fragments are removed in one transaction and executePendingTransactions finishes
            // it at once, so the removal is done before notifyDataSetChanged makes the pager ask
            // for pages again. In initViewPager the list passed in is the same one the constructor
            // got.
            if (this.fragments != null)
            {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments)
                {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager drop and rebuild every page on each
            // notifyDataSetChanged, which is how an inserted page takes its place.
            return POSITION_NONE;
        }
    }

    /**
     * Each nav view must carry its page index as an Integer tag; any other tag type throws
     * ClassCastException.
     */
    public class On_NavClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            myViewPager.setCurrentItem(((Integer) view.getTag()));
        }
    }

    //页面滑动监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageSelected(int arg0) // 页面滑动完成后执行
        {
            // With an indicator slot 60 px wide, selecting page 2 moves the indicator to 120 and
            // records 2 as the current page and title index.
            item_width = mVw_PageIndicator.get_Indicator_w();
            mVw_PageIndicator.moveIndicator(item_width * (arg0));
            beginPosition = item_width * (arg0);
            currentFragmentIndex = arg0;
            viewPageName(currentFragmentIndex);
        }

        @Override
        public void onPageScrolled(int position, float rate, int offset) // 页面滑动时一直执行
        {
            if (!isEnd)
            {
                // Example: slot 60, current page 1, position 1, rate 0.5 gives 60 + 30 = 90 when
                // dragging forward; current page 1, position 0, rate 0.75 gives 60 - (int)(60 *
                // 0.25) = 45 when dragging back.
                item_width = mVw_PageIndicator.get_Indicator_w();//每次滑动后都会重新获取，就使得滑动距离误差时正时负
                if (currentFragmentIndex == position)
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * rate);//偏移量
                if (currentFragmentIndex == (position + 1))// 反向滑动
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - rate));// （1-）负偏移量
                mVw_PageIndicator.moveIndicator(endPosition);
                // 记录父类的偏移量
                beginPosition = endPosition;//每次进行新的滑动时滑块的初始位置
            }
        }


        @Override
        public void onPageScrollStateChanged(int position)
        {
            // State 1 is ViewPager's dragging state and 2 its settling state; idle (0) changes
            // nothing here.
            if (position == 1)// 当前正在移动
                isEnd = false;
            else if (position == 2)// 当前移动完毕
            {
                isEnd = true;
                item_width = mVw_PageIndicator.get_Indicator_w();
                //记录 父类偏移量
                beginPosition = currentFragmentIndex * item_width;// 滚动完成后滑块初始位置
                // If the pager settles back on the recorded page, the indicator animates from its
                // last drag position to that page's slot, and endPosition is reset to the slot
                // start.
                if (myViewPager.getCurrentItem() == currentFragmentIndex) {
                    item_width = mVw_PageIndicator.get_Indicator_w();
                    mVw_PageIndicator.moveIndicator_to(endPosition, beginPosition);
                    endPosition = currentFragmentIndex * item_width;
                }
            }

        }
    }

    /**
     * Pages are matched by their localized title in the "PageName" argument, so every fragment in
     * the list must have arguments holding that key.
     */
    private boolean isPageExists(String str)
    {
        for (int i = 0; i < fragments.size(); i++)
        {
            if (fragments.get(i).getArguments().getString("PageName").equals(str))
                return true;
        }
        return false;
    }

    /**
     * Builds the three fixed pages in the same order as initPageTitleName, attaches the adapter
     * and page listener, and selects page 0.
     */
    private void initViewPager()
    {
        fragments = new ArrayList<Fragment>();

        addViewPager(fragments, new HealthSubFrmt_TodaySt(), 0, R.string.strId_todayst);
        addViewPager(fragments, new HealthSubFrmt_StepCnt(), 1, R.string.strId_StepCount);
        addViewPager(fragments, new HealthSubFrmt_Sleep(), 2, R.string.strId_sleep);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        myViewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        myViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        myViewPager.setCurrentItem(0);

    }

    /**
     * Stores a 1-based "Index" (page 0 gets 1), the title's resource id used by Refresh, and the
     * resolved title used by isPageExists.
     */
    private void addViewPager(ArrayList<Fragment> fragments, Fragment frag, int index, int PageNameStrId)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("Index", index + 1);
        bundle.putInt("PageNameStrId", PageNameStrId);
        bundle.putString("PageName", getResources().getString(PageNameStrId));
        frag.setArguments(bundle);
        fragments.add(frag);
    }

    /**
     * Appends at the end of the list whatever index is passed, so a blood-pressure page added
     * without a heart-rate page sits at position 3 but carries Index 5. The title is appended too,
     * keeping PageNameLi aligned with fragments.
     */
    private void addViewPager_and_PageTitleName(ArrayList<Fragment> fragments, Fragment frag, int index, int PageNameStrId)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("Index", index + 1);
        bundle.putInt("PageNameStrId", PageNameStrId);
        bundle.putString("PageName", getResources().getString(PageNameStrId));
        frag.setArguments(bundle);
        fragments.add(frag);
        myViewPager.invalidate();
        myViewPager.getAdapter().notifyDataSetChanged();

        addPageTitleName(PageNameStrId);

    }

    private void addPageTitleName(int PageNameStrId)
    {
        if (PageNameLi == null) {
            PageNameLi = new ArrayList<String>();
        }
        PageNameLi.add(getResources().getString(PageNameStrId));
    }
    /**
     * Fills the three base titles only once, in initViewPager's order; later calls keep any titles
     * already appended.
     */
    private void initPageTitleName(View v)
    {
        if(PageNameLi == null)
        {
            PageNameLi = new ArrayList<String>();
            addPageTitleName(R.string.strId_todayst);
            addPageTitleName(R.string.strId_StepCount);
            addPageTitleName(R.string.strId_sleep);
        }
        
    }
    /**
     * Returns 0 for an index past the end; for example, with 3 pages an Index of 3 gives 3 + 1 >
     * 3, and Refresh then falls to its default case.
     */
    int GetPageNameStrId(int Index)
    {
        if (Index + 1 > fragments.size()) return 0;
        Bundle bu = fragments.get(Index).getArguments();
        return bu.getInt("PageNameStrId");
    }

    /**
     * The index must be valid in PageNameLi; with no title list yet, the title is left as it is.
     */
    private void viewPageName(int index)
    {
        if (PageNameLi != null)
            tv_pname.setText(PageNameLi.get(index));
    }

    /**
     * Both remote types build the same pager; titles come first so viewPageName has them when
     * pages are selected.
     */
    private void initPage(View v)
    {
        initPageTitleName(v);
        if (L4M.GetRemoteType() == 1)
            initViewPager();
        else initViewPager();
    }

    /**
     * Vendor codes hide tiles that the device does not offer; pages are added only after the pager
     * exists and the device info is synced.
     */
    private void ReCheckPage()
    {
        String TempS = Dev.get_VendorCode();
        if (TempS.equals(BaseContents.DEV_VendorCode_TJD_p)) {
            rl_sport10.setVisibility(View.GONE);
        } else
            rl_sport10.setVisibility(View.VISIBLE);
        
        if (TempS.equals(BaseContents.DEV_VendorCode_QY41))
        {
            rl_sport1.setVisibility(View.GONE);
            rl_sport10.setVisibility(View.GONE);
            rl_sport11.setVisibility(View.GONE);

        } else
        {
            rl_sport1.setVisibility(View.VISIBLE);
            rl_sport10.setVisibility(View.VISIBLE);
            rl_sport11.setVisibility(View.VISIBLE);
        }

        if ((fragments == null) || (fragments.size() <= 0)) return;
        if (!Dev.IsSynInfo()) return;
            
        if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_HeartRate))
        {
            
            // The title check stops repeated calls from onResume and update_View from adding the
            // same page twice.
            if (!isPageExists(getResources().getString(R.string.strId_heartrate)))
            {
                addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Heartrate(), 3, R.string.strId_heartrate);
                // Resized after each addition so the indicator has a slot for every page.
                mVw_PageIndicator.SetIndicator_Num(fragments.size());
            }
        }
        if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_BP))
        {
           
            if (!isPageExists(getResources().getString(R.string.strId_bp)))
            {
                addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Bloodpress(), 4, R.string.strId_bp);
                mVw_PageIndicator.SetIndicator_Num(fragments.size());
            }
        }
       
    }

    /**
     * Called by the swipe layout. Flag 1 shows strId_is_conn and stops the spinner, flag 2
     * refreshes the current page for either remote type, and any other flag shows strId_not_conn.
     */
    @Override
    public void onRefresh()
    {
        if (L4M.Get_Connect_flag() == 1)
        {
            Vw_Toast.makeText(getResources().getString(R.string.strId_is_conn)).show();
            mSwipLayout.setRefreshing(false);
        } else if (L4M.Get_Connect_flag() == 2)
        {
            if (L4M.GetRemoteType() == 1)
               
                Refresh();
            else Refresh();
        } else
        {
            Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
            mSwipLayout.setRefreshing(false);
        }
    }

    /**
     * Picks the request by the current page's title resource id and reads a status code from the
     * command: -3 or -4 shows strId_ble_bnormal, -2 shows strId_tongbu_shu, and -1 stops quietly.
     * Any other code leaves the spinner running until mBTResultListenr, registered at the end in
     * every case, gets a result.
     */
    public void Refresh()
    {
        int TempI = 0;
        tempAddr = L4M.GetConnectedMAC();
        Health_TodayPedo.Health_PageGet mData = Health_TodayPedo.GetData(tempAddr);
        switch (GetPageNameStrId(currentFragmentIndex))
        {
            case R.string.strId_heartrate:
                if (L4M.GetConnectedMAC() == null) break;
                if (L4M.GetRemoteType() == 0)
                {
                    if (mData.DevType == null)
                    {
                        mSwipLayout.setRefreshing(false);
                        break;
                    }
                    // For remote type 0, heart data is requested only when the device type text
                    // contains "_GH"; otherwise the strId_tongbu_hear toast is shown.
                    if (!mData.DevType.contains("_GH"))// 心率不同步
                    {
                        mSwipLayout.setRefreshing(false);
                        Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_hear)).show();
                        break;
                    }
                   
                    TempI = L4Command.GetHeart();
                } else TempI = L4Command.GetHeart1();
                break;
            case R.string.strId_StepCount:
                if (L4M.GetRemoteType() == 0)
                   
                    TempI = L4Command.GetPedo();
                else TempI = L4Command.GetPedo1();
                break;
            case R.string.strId_sleep:
                if (L4M.GetRemoteType() == 0)
                    TempI = L4Command.GetSleep();
                else TempI = L4Command.GetSleep1();
                break;
            case R.string.strId_todayst:
                TempI = L4Command.GetToday();
                break;
            case R.string.strId_bp:
                // Blood pressure is requested only from remote type 1; other types just stop the
                // spinner.
                if (L4M.GetRemoteType() == 1)
                    TempI = L4Command.GetBloodPrs();
                else mSwipLayout.setRefreshing(false);
                break;
            // These pages have no request, so the spinner is simply stopped.
            case R.string.strId_energy:
            case R.string.strId_distance:
            case R.string.strId_ecg:
                mSwipLayout.setRefreshing(false);
                break;
            default:
                break;
        }

        if (TempI == -3 || TempI == -4)
        {
            mSwipLayout.setRefreshing(false);
            progress_view_off();
            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
        }
        if (TempI == -2)
        {
            mSwipLayout.setRefreshing(false);
            progress_view_off();
            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
        }
        if (TempI == -1)
        {
            mSwipLayout.setRefreshing(false);
            progress_view_off();
        }
        L4M.SetResultListener(mBTResultListenr);
    }

    /**
     * Every status broadcast refreshes the connection line and tiles; on "BT_BLE_Connected" it
     * also asks for OTA information and registers versionOta to get the server version.
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver()
    {
        @Override
        public void OnRec(String tType, String tData)
        {
            if (tData.contains("Connecting"))
            {
                ;
            } else if (tData.contains("BT_BLE_Connected"))
            {

                OTAUpgrade.GetInfomation(mMainActivity);
                OTAUpgrade.setVersionOta(versionOta);

            } else if (tData.contains("close"))
            {
            }
            update_View(0);
        }
    };

    private void initReceiver()
    {
        L4M.registerBTStReceiver(mMainActivity, DataReceiver);
    }

    private void unReceiver()
    {
        L4M.unregisterBTStReceiver(mMainActivity, DataReceiver);
    }

    /**
     * Versions are compared as decimal numbers, so "1.12" against a local "1.9" gives 1.12 < 1.9
     * and no badge; Ver_Image(1) is shown only when the server number is larger. Both strings must
     * parse as doubles, or parseDouble throws.
     */
    OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta()
    {
        @Override
        public void Sver(String verOta)
        {
            String swVersion = Dev.get_SWVerCode();
            if (Double.parseDouble(verOta) > Double.parseDouble(swVersion))
            {
                mMainActivity.Ver_Image(1);
            } else
            {
                mMainActivity.Ver_Image(0);

            }
        }
    };

    /**
     * Most tiles ignore rapid repeat taps through ClickUtils.isFastClick, and settings, alarm and
     * function screens open only when the info is synced and the connect flag is 2.
     */
    private class MyclickOnCl implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent();
            switch (v.getId())
            {
                case R.id.btn_left:
                    if (showView == left_drawer)
                    {
                        // The DrawerLayout is hidden whenever the drawer fully closes, so it is
                        // made visible before opening; opening also refreshes the status line and
                        // tiles.
                        mDrawerLayout.setVisibility(View.VISIBLE);
                        if (!isDirection_left)
                        {
                            mDrawerLayout.openDrawer(left_drawer);
                            isDirection_left = true;
                            showView = left_drawer;
                            update_View(0);
                        } else
                        {
                            mDrawerLayout.closeDrawer(left_drawer);
                            isDirection_left = false;
                        }
                    } else
                    {
                        mDrawerLayout.closeDrawer(left_drawer);
                        isDirection_left = false;
                    }
                    break;
                case R.id.btn_right:
                    // Opens the share panel over the current activity.
                    MobShare.showShare(getActivity());
                    break;
                case R.id.rl_sport:
                    if (!ClickUtils.isFastClick())
                    {
                        intent.setClass(mMainActivity, PA_ShearchDevActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_sport1:
                    if (!ClickUtils.isFastClick())
                    {
                        intent.setClass(mMainActivity, PA_CameraAty.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_sport2:
                    startActivity(new Intent(mMainActivity, NotificationAppListActivity.class));
                    
                    break;
                case R.id.rl_sport3:
                    // Weather is requested only with location permission; it starts the service's
                    // weather loop, shows progress and waits for the "WEATHER" result. The drawer
                    // closes even if the main service is not there.
                    if (PermissionUtil.requestLocationPermission(mMainActivity))
                    {
                        if (IMain_Ctr.getMe().mIMainService != null)
                        {
                            IMain_Ctr.getMe().mIMainService.loopWeather(true);
                            progress_view_on();
                            L4M.SetResultListener(mBTResultListenr);
                        }
                        mDrawerLayout.closeDrawer(left_drawer);
                    }
                    break;
                case R.id.rl_sport4:
                    // Asks the device to sync all data, then closes the drawer.
                    L4M.SysnALLData();
                    mDrawerLayout.closeDrawer(left_drawer);
                    break;
                case R.id.rl_sport5:
                    break;
                case R.id.rl_sport6:
                    break;
                case R.id.rl_sport7:
                    break;
                case R.id.rl_sport8:
                    break;
                case R.id.rl_sport9:
                    if (!ClickUtils.isFastClick())
                    {
                        intent.setClass(mMainActivity, PA_PushMsgActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_sport10:
                    if (!ClickUtils.isFastClick() && Dev.IsSynInfo() && (L4M.Get_Connect_flag() == 2))
                    {
                        intent.setClass(mMainActivity, PA_BractletSettActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_sport11:
                    if (!ClickUtils.isFastClick() && Dev.IsSynInfo() && (L4M.Get_Connect_flag() == 2))
                    {
                        intent.setClass(mMainActivity, PA_AlarmClockActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_sport12:
                    if (!ClickUtils.isFastClick())
                    {
                        intent.setClass(mMainActivity, PA_FindDevActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_sport13:
                    if (!ClickUtils.isFastClick())
                    {
                        intent.setClass(mMainActivity, PA_SedentaryActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_sport14:
                    if (!ClickUtils.isFastClick())
                    {
                         intent.setClass(mMainActivity, PA_DrinkWaterActivity.class);
                         startActivityForResult(intent, 4);
                    }
                    break;
                case R.id.rl_fun_switch:
                    if(!ClickUtils.isFastClick() && Dev.IsSynInfo() && (L4M.Get_Connect_flag() == 2))
                    {
                       intent.setClass(mMainActivity,PA_FunctionActivity.class);
                       startActivity(intent);
                    }
                    break;
                case R.id.rl_fun_sdata:
                    intent.setClass(mMainActivity,PA_FunDataActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_findme:
                    intent.setClass(mMainActivity, PA_FindActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps isDirection_left and menuClose right when the user swipes the drawer by hand, and
     * hides the whole DrawerLayout once it has fully closed.
     */
    private class DrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener
    {
        @Override
        public void onDrawerSlide(View arg0, float arg1)
        {
            RelativeLayout tempV = left_drawer;
        }

        @Override//完全展开
        public void onDrawerOpened(View arg0)
        {
            menuClose = false;
            if (arg0 == left_drawer) isDirection_left = true;
        }
        //完全关闭
        @Override
        public void onDrawerClosed(View arg0)
        {
            menuClose = true;
            if (arg0 == left_drawer) isDirection_left = false;
            mDrawerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the stored server version "SVer" with the device's firmware version as doubles and,
     * when the server's is higher, offers a dialog whose OK opens the device manager; with no
     * stored version it does nothing.
     */
    private void InfoOTA()
    {
        OTAUpgrade.GetInfomation(mMainActivity);
        double localVer = Double.parseDouble(Dev.get_SWVerCode());//本地版本
        String TempS = AppIC.SData().getStringData("SVer");
        if (!TextUtils.isEmpty(TempS))
        {
            double ServerVer = Double.parseDouble(TempS);
            Log.i(TAG, "ServerVer----->:" + ServerVer);
            Log.i(TAG, "LocalVer----->:" + localVer);
            if (ServerVer > localVer)
            {
                Vw_Dialog_MakeSure sure = new Vw_Dialog_MakeSure(mMainActivity, R.string.Str_NUll, getResources().getString(R.string.strId_update_whether));
                sure.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener()
                {
                    @Override
                    public void click()
                    {
                        Intent intent = new Intent(mMainActivity, PA_DevManagerActivity.class);
                        startActivity(intent);
                    }
                });
                sure.show();
            }
        }
    }

    /**
     * Refreshes tempAddr and loads device info for that address only when the network is
     * available; otherwise it shows strId_net_work.
     */
    private void DevInf()
    {
        if (NetworkUtil.isNetworkAvailable(mMainActivity))
        {
           tempAddr = L4M.GetConnectedMAC();
           BtDataLoad.DevInf(tempAddr);
        } else Vw_Toast.makeText(getResources().getString(R.string.strId_net_work)).show();
    }

    /**
     * Shows the progress image and restarts a 70000 ms countdown with 1000 ms ticks; when it ends
     * it hides the image and sends the language code. progress_view_off does not cancel this
     * countdown.
     */
    private void progress_view_on()
    {
        iv_progress.setVisibility(View.VISIBLE);
        if (CDTimer != null) CDTimer.cancel();
        CDTimer = new L4CDownTimer(70000, 1000);
        CDTimer.setOnFinishListener(new CDownTimer.OnFinishListener()
        {
            @Override
            public void OnEnd()
            {
                iv_progress.setVisibility(View.GONE);
                synLanguage();
            }
        });
        CDTimer.start();

    }

    /**
     * Sends the language captured in init_View and registers mBTResultListenr for the "Language"
     * reply.
     */
    private void synLanguage()
    {
        L4Command.LanguageSwitch(locale);
        L4M.SetResultListener(mBTResultListenr);
    }

    private void progress_view_off()
    {
        iv_progress.setVisibility(View.GONE);
    }

    int InfoFlag = 0;
    /**
     * Code 200 reports sync progress: "1" shows the progress image and restarts its countdown,
     * "100" hides it, and "-100" changes nothing. Work is moved to the UI thread first.
     */
    Dev.UpdateUiListenerImpl myUpDateUiCb = new Dev.UpdateUiListenerImpl()
    {
        @Override
        public void UpdateUi(final int TempPara, final String TempStrData)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.d(TAG, "L4UI_DATA_SyncProgress =" + TempStrData);
                    // 200: 同步进度
                    if (TempPara == 200 && TempStrData.equals("1"))
                    {
                        progress_view_on();

                    } else if (TempPara == 200 && TempStrData.equals("100"))
                    {
                        progress_view_off();
                    } else if (TempPara == 200 && TempStrData.equals("-100"))
                    {
                    }
                }
            });
        }
    };
}
