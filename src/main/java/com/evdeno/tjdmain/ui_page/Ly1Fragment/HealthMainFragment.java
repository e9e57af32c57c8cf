/*
 * Runs the health dashboard. It shows a left drawer of device shortcuts and a swipeable pager of
 * health sub-pages, with a page indicator and a title line. Pull-to-refresh asks the connected
 * band for the current page's history. The pager always starts with today, step count and sleep.
 * ReCheckPage appends heart-rate, ECG and blood-pressure pages once device info is synced and the
 * device reports support. The fragment also binds a step-counting service and polls it every 3
 * seconds through a Messenger, and it listens for connection broadcasts and sync-progress
 * callbacks. Band command results come back through mBTResultListenr, which stops the refresh
 * spinner. configure_view registers these listeners and unconfigure_view switches them off.
 */
package com.evdeno.tjdmain.ui_page.Ly1Fragment;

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
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.util.Log;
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
import com.evdeno.tjdmain.ui_page.Ly2Fm.HealthSubFrmt_Bloodpress;
import com.evdeno.tjdmain.ui_page.Ly2Fm.HealthSubFrmt_Ecg;
import com.evdeno.tjdmain.ui_page.Ly2Fm.HealthSubFrmt_FalseEcg;
import com.evdeno.tjdmain.ui_page.Ly2Fm.HealthSubFrmt_Heartrate;
import com.evdeno.tjdmain.ui_page.Ly2Fm.HealthSubFrmt_Sleep;
import com.evdeno.tjdmain.ui_page.Ly2Fm.HealthSubFrmt_StepCnt;
import com.evdeno.tjdmain.ui_page.Ly2Fm.HealthSubFrmt_TodaySt;
import com.evdeno.tjdmain.ui_page.subActiity.PA_AlarmClockActivity;
import com.evdeno.tjdmain.ui_page.subActiity.PA_BractletSettActivity;
import com.evdeno.tjdmain.ui_page.subActiity.PA_CameraAty;
import com.evdeno.tjdmain.ui_page.subActiity.PA_DevManagerActivity;
import com.evdeno.tjdmain.ui_page.subActiity.PA_FindDevActivity;
import com.evdeno.tjdmain.ui_page.subActiity.PA_FunDataActivity;
import com.evdeno.tjdmain.ui_page.subActiity.PA_FunctionActivity;
import com.evdeno.tjdmain.ui_page.subActiity.PA_PushMsgActivity;
import com.evdeno.tjdmain.ui_page.subActiity.PA_ShearchDevActivity;
import com.evdeno.tjdmain.utils.ClickUtils;
import com.evdeno.tjdmain.utils.MobShare;
import com.evdeno.tjdmain.utils.NetworkUtil;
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
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.ctrls.BtDataLoad;
import com.melroRen.tjdmain.utils.L4CDownTimer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HealthMainFragment extends BaseFragment   implements
        SwipeRefreshLayout.OnRefreshListener, Handler.Callback {
    /**
     * Log tag used by every lifecycle trace in this class.
     */
    private final static String TAG = "HealthMainFragment";
	/**
	 * Assigned in init_View and used as the Context for service binding, activity launches,
	 * dialogs and receiver registration.
	 */
	public MainActivity mMainActivity;
	private Vw_PageIndicator mVw_PageIndicator ;
	private LinearLayout mLinearLayout;
	public ViewPager myViewPager;

    private View showView;
	private ArrayList<Fragment> fragments;



	/**
	 * Pixel width of one indicator slot, read from the indicator each time the page changes or
	 * scrolls.
	 */
	private int item_width;
	/**
	 * Pixel offset where the indicator last settled; the next settle animation starts from
	 * endPosition and moves here.
	 */
	private int beginPosition;
	/**
	 * Pixel offset of the indicator during a drag, computed in onPageScrolled.
	 */
	private int endPosition;
	/**
	 * Pager position of the selected page; it chooses the refresh command, the title and the share
	 * content.
	 */
	private int currentFragmentIndex;
	/**
	 * True once the pager is settling, which freezes the drag-following indicator updates in
	 * onPageScrolled.
	 */
	private boolean isEnd;
	private TextView tv_pname;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout left_drawer;
    private ImageButton btn_left;
    private ImageButton btn_right;
    private CircleImageView iv_Photo;
    /**
     * Drawer rows; all of them share one MyclickOnCl, which switches on the view id.
     */
    RelativeLayout rl_sport,rl_sport1,rl_sport3,rl_sport4,rl_sport5,
            rl_sport6,rl_sport7,rl_fun_sett,rl_fun_data;
    TextView tv_btconnect_st;
    /**
     * Sync-progress spinner, shown by progress_view_on and hidden by the countdown end or
     * progress_view_off.
     */
    public ImageView iv_progress;
    public AnimationDrawable iv_progressAni;
    private SwipeRefreshLayout mSwipLayout;
    private int mScreenWidth ;
    //运动步数相关
    private boolean isBind = false;
    private Messenger messenger;
    /**
     * Replies from the step service are delivered to handleMessage on the thread that constructed
     * this fragment.
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));
    private StepDataDao stepDataDao  ;
    /**
     * Drives the 3-second polling of the step service; it is replaced on each service connection
     * and cancelled in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    private String curSelDate ;   //记录当前选中的日期，计步时与当天日期比对
    
    
    //页面标题名称列表
    private ArrayList<String> PageNameLi = null;
    //=================



    ///
    private boolean isDirection_left  = false;
    /**
     * Tracks whether the drawer is shut; the drawer listener updates it on open and close.
     */
    private boolean menuClose = true;
    
    /**
     * The MAC is read when the fragment object is created, and read again when DevInf runs.
     */
    private String tempAddr = L4M.GetConnectedMAC();
    /**
     * Language code of the current locale, taken at the end of init_View and sent to the band by
     * synLanguage.
     */
    private String language = null;
    
    /**
     * Device type code, refreshed from Dev each time the OTA version callback fires.
     */
    String mEquType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The view is inflated without attaching it to the container, because the fragment manager
    	// adds it.
    	View view = inflater.inflate(R.layout.health_main, container, false);

    	init_View(view);
        return view;
    }

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e(TAG, "onAttach-----");
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate------");
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated-------");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart----->");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onresume---->");
        // The optional pages are added first so that the restored index below can point at them.
        ReCheckPage();
        MainActivity.curFragmentTag = getString(R.string.strid_health_fg);



        // A page index that another screen left under "HlMainFM_sub" is applied once and then
        // cleared. For example, "2" selects the sleep page. The value must be numeric, or
        // Integer.valueOf throws. An empty value keeps the last selected index.
        String  temp = AppIC.SData().getStringData("HlMainFM_sub");
        if (!temp.isEmpty()) {
            currentFragmentIndex = Integer.valueOf(temp);
            myViewPager.setCurrentItem(currentFragmentIndex);
            mVw_PageIndicator.setIndicator_page(currentFragmentIndex);
            AppIC.SData().setStringData("HlMainFM_sub","");
        } else
            myViewPager.setCurrentItem(currentFragmentIndex);

        // Syncs the title text with the selected page, because setCurrentItem to the same page
        // does not fire onPageSelected.
        viewPageName(currentFragmentIndex);


        //设置头像
	  	 SharedPreferences guide = getActivity().getSharedPreferences("Head_portrait", 0);  
		 // The avatar is kept as Base64 text. An empty value decodes to no bytes, decodeStream
		 // then returns null, and the default icon is shown.
		 String base64 = guide.getString("image", "");	    
		 byte[] bs = Base64.decode(base64, Base64.DEFAULT);
		 InputStream stream = new ByteArrayInputStream(bs);
		 Bitmap bit = BitmapFactory.decodeStream(stream);	

        if(bit != null){
        	iv_Photo.setImageBitmap(bit);
		}else{
			iv_Photo.setImageResource(R.drawable.my_icon_touxiang);
		}



      
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onpause");
       
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
        // Closing the drawer and resetting isDirection_left keeps btn_left's toggle in step with
        // what is on screen when the user returns.
        mDrawerLayout.closeDrawer(left_drawer);
        isDirection_left = false;

    }


    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "ondestoryView");
        // Detaches the touch, broadcast and sync-progress listeners while the view is gone,
        // because they touch the view's widgets.
        unconfigure_view();
      
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "ondestory");
        unconfigure_view();
        // The service is unbound only if bindService reported success in setupService.
        if (isBind) {
            mMainActivity.unbindService(conn);
        }
        if (timer != null) {
            // Stops the 3-second step-service poll; without this the TimerTask keeps sending to
            // the service.
            timer.cancel();
        }

     
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach------");
    }

   
    
    
    
    
    public void init_View(View he_Root_view){
		// The order matters: views are looked up first, initPage builds the fragment list that
		// SetIndicator_Num reads, and configure_view runs last once every widget it touches
		// exists.
		mMainActivity = (MainActivity) getActivity();
		mFragmentManager = getActivity().getSupportFragmentManager();

		mVw_PageIndicator = (Vw_PageIndicator) he_Root_view.findViewById(R.id.vw_pi);
		mLinearLayout = (LinearLayout) he_Root_view.findViewById(R.id.hsv_content);
		myViewPager = (ViewPager) he_Root_view.findViewById(R.id.pager);
		tv_pname = (TextView) he_Root_view.findViewById(R.id.tv_pname);

        //====================================================
        mDrawerLayout = (DrawerLayout)he_Root_view.findViewById(R.id.drawer_layout);
        left_drawer = (RelativeLayout)he_Root_view.findViewById(R.id.left_drawer);
        // btn_left only toggles the drawer while showView is left_drawer.
        showView = left_drawer;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        mDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());

        MyclickOnCl mcl = new MyclickOnCl();

        btn_left = (ImageButton)he_Root_view.findViewById(R.id.btn_left);
        btn_right = (ImageButton)he_Root_view.findViewById(R.id.btn_right);
        iv_Photo = (CircleImageView)he_Root_view.findViewById(R.id.iv_head);

        rl_sport = (RelativeLayout)he_Root_view.findViewById(R.id.rl_sport);
        rl_sport1 = (RelativeLayout)he_Root_view.findViewById(R.id.rl_sport1);

        rl_sport3 = (RelativeLayout)he_Root_view.findViewById(R.id.rl_sport3);
        rl_sport4 = (RelativeLayout)he_Root_view.findViewById(R.id.rl_sport4);
        rl_sport5 = (RelativeLayout)he_Root_view.findViewById(R.id.rl_sport5);

        rl_sport6 = (RelativeLayout)he_Root_view.findViewById(R.id.rl_sport6);
        rl_sport7 = (RelativeLayout)he_Root_view.findViewById(R.id.rl_sport7);


        rl_fun_sett = (RelativeLayout)he_Root_view.findViewById(R.id.rl_fun_sett);
        rl_fun_data = (RelativeLayout)he_Root_view.findViewById(R.id.rl_fun_data);

        btn_left.setOnClickListener(mcl);
        btn_right.setOnClickListener(mcl);

        rl_sport.setOnClickListener(mcl);
        rl_sport1.setOnClickListener(mcl);
        rl_sport3.setOnClickListener(mcl);
        rl_sport4.setOnClickListener(mcl);
        rl_sport5.setOnClickListener(mcl);
        rl_sport6.setOnClickListener(mcl);
        rl_sport7.setOnClickListener(mcl);

        rl_fun_sett.setOnClickListener(mcl);
        rl_fun_data.setOnClickListener(mcl);


        mSwipLayout = (SwipeRefreshLayout) he_Root_view.findViewById(R.id.swipeLayout_health);
        //设置下拉刷新监听器
        mSwipLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled. TouchListener enables it only for a mostly vertical
        // downward drag, so horizontal paging is not taken over by the refresh gesture.
        mSwipLayout.setEnabled(false);

        tv_btconnect_st    = (TextView)he_Root_view.findViewById(R.id.tv_btconnect_st);
        iv_progress = (ImageView)he_Root_view.findViewById(R.id.iv_progress);
        // The frame animation runs from the start even though the view is hidden, so it is already
        // moving when progress_view_on makes it visible.
        AnimationDrawable progressAni = (AnimationDrawable) iv_progress.getBackground();
        iv_progress.setVisibility(View.GONE);
        progressAni.start();

        // Marks the UI manager as initialized the first time any instance builds its view.
        if(Applct.getMe().UiMgr.UiInitFlg == 0) {
		     Applct.getMe().UiMgr.UiInitFlg = 1;
	    }
							
		initPage(he_Root_view);	
		
		// One indicator dot per base page; ReCheckPage raises the count when it appends pages.
		mVw_PageIndicator.SetIndicator_Num(fragments.size());
		//=================	
        initPedoCountry();//初始化计步统计

        configure_view();
        
        language = getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Step counting is wired up only on phones with a step-counter sensor; elsewhere no service is
     * bound and the timer is never created.
     */
    private void initPedoCountry() {
        curSelDate = TimeUtil.getCurrentDate() ;
        if(StepCountCheckUtil.isSupportStepCountSensor(mMainActivity)){
            setDatas();//读取数据库数据
            setupService();
        }
    }

    private void setupService() {
        Intent intent  = new Intent(mMainActivity,StepService.class) ;
        // isBind records whether binding succeeded so onDestroy unbinds only a real binding. The
        // service is also started, so it keeps running after unbind until it is stopped.
        isBind = mMainActivity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        mMainActivity.startService(intent) ;
    }
    private void setDatas(){
        stepDataDao = new StepDataDao(mMainActivity);
        // Looks up the stored record for curSelDate, which is today's date when called from
        // initPedoCountry.
        StepEntity entity = stepDataDao.getCurDataByDate(curSelDate) ;
        int steps;

        if(null != entity){
            // The steps are stored as text and parsed with Integer.parseInt, which expects digits.
            steps = Integer.parseInt(entity.getSteps());
        }
    }
    // 服务连接后每3秒向计步服务发送一次请求
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            // Each tick wraps the binder in a Messenger and sends what=0 with replyTo set. The
            // service's answer then arrives in handleMessage.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        messenger = new Messenger(service);
                        Message msg = Message.obtain(null, 0);
                        msg.replyTo = mGetReplyMessenger;
                        if(messenger!=null){
                            messenger.send(msg);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            };
            // A reconnect cancels the previous timer first, so only one poll loop runs at a time.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // The first request goes out at once and the rest follow every 3000 ms on the Timer's
            // own background thread.
            timer.schedule(timerTask, 0, 3000);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Only what=1 is recognized, and only while curSelDate still equals today's date, so a
        // reply after midnight is ignored until the date is refreshed.
        switch (msg.what) {
            case 1:
                if (curSelDate.equals(TimeUtil.getCurrentDate())) { //当天的步数
                    int steps = msg.getData().getInt("steps");
                }
                break;
        }
        return false;
    }
    //设置相关数据和动态
    private void   steps(int steps){

        // The count is sent to the band only when the link state is 2 and device info has been
        // synced; the band's answer comes back through mBTResultListenr.
        int stepsTemp = steps;
        Log.i(TAG, "计步传感器步数:" + steps);

        if (L4M.Get_Connect_flag() == 2 ) {
		 if(Dev.IsSynInfo())
		 {	
			 L4Command.LocalStepSet(stepsTemp);//手机同步步数
			 L4M.SetResultListener(mBTResultListenr);
		 }	
        }

    }


    public void  configure_view(){
        // MainActivity forwards raw touches to subOnTouchListener, which is how the swipe
        // detection in TouchListener sees gestures.
        mMainActivity.SubOnTouchListenerName = "HealthMainFragment";
        mMainActivity.subOnTouchListener = TouchListener ;
        initReceiver();

        // Sync-progress callbacks are registered under the key "Ui_PageData_Health" and enabled
        // with 1; unconfigure_view disables them with 0.
        Dev.SetUpdateUiListener("Ui_PageData_Health", myUpDateUiCb);
        Dev.EnUpdateUiListener(myUpDateUiCb, 1);

    }

    public void  unconfigure_view(){
        // Clearing the name ends the touch forwarding while this view is gone.
        mMainActivity.SubOnTouchListenerName = null;
        unReceiver();


        Dev.EnUpdateUiListener(myUpDateUiCb, 0);
    }
    
    public void update_View(int Flg){
   	 // Connection flag 1 appends strId_on_conn to the device name, flag 2 appends
   	 // strId_already_conn, and any other value shows strId_name_state alone.
   	 if (L4M.Get_Connect_flag() == 1) {
   		 tv_btconnect_st.setText(L4M.GetConnecteddName()+getResources().getString(R.string.strId_on_conn));
         } else if (L4M.Get_Connect_flag() == 2) {

        	 tv_btconnect_st.setText(L4M.GetConnecteddName()+getResources().getString(R.string.strId_already_conn));

         } else {

        	 tv_btconnect_st.setText(getResources().getString(R.string.strId_name_state));
         }
   	  // A state change may mean device info is now synced, so the optional pages are checked
   	  // again.
   	  ReCheckPage();
   }
    
    
    
    //====================================


    private void addViewPager(ArrayList<Fragment> list, Fragment fg, int index, int PageNameStrId)
    {
        // Index is stored 1-based, so index 0 becomes 1. PageNameStrId lets GetPageNameStrId pick
        // the refresh command, and the localized PageName lets isPageExists detect duplicates.
        Bundle data = new Bundle();
        data.putInt("Index", index+1);
        data.putInt("PageNameStrId", PageNameStrId);

        String	pageName = getResources().getString(PageNameStrId);
        data.putString("PageName", pageName);

        fg.setArguments(data);
        list.add(fg);
    }
    private void addViewPager_and_PageTitleName(ArrayList<Fragment> list, Fragment fg, int index, int PageNameStrId){
        // The adapter holds this same list, so after notifyDataSetChanged the new page shows up.
        // The title is appended in the same order, which keeps PageNameLi positions aligned with
        // pager positions.
        addViewPager(list, fg, index, PageNameStrId);
        myViewPager.invalidate();
        myViewPager.getAdapter().notifyDataSetChanged();
        addPageTitleName(PageNameStrId);
    }

    private void initViewPager(){
        // The three base pages take positions 0 to 2, and the optional pages are appended after
        // them.
        fragments = new ArrayList<Fragment>();
        addViewPager(fragments, new HealthSubFrmt_TodaySt(), 0, R.string.strId_todayst);
        addViewPager(fragments, new HealthSubFrmt_StepCnt(), 1, R.string.strId_StepCount);
        addViewPager(fragments, new HealthSubFrmt_Sleep(),2, R.string.strId_sleep);

        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(this.getChildFragmentManager(), fragments);
        myViewPager.setAdapter(mAdapter);
        // The adapter and this fragment share one list object, which is why later appends to
        // fragments reach the pager.
        mAdapter.setFragments(fragments);
        myViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        myViewPager.setCurrentItem(0);
    }

    //==================================================
    //主要用于页面切换时用于显示相应的头部的信息
    private void addPageTitleName(int PageNameStrId){
        // The list is created on first use, so titles can be added in any order relative to
        // initPageTitleName.
        if(null == PageNameLi){
            PageNameLi = new ArrayList<String>();
        }
        String	pageName = getResources().getString(PageNameStrId);
        PageNameLi.add(pageName);
    }
    private void initPageTitleName(View he_Root_view)
    {
        // The null guard keeps the three base titles from being added twice, because PageNameLi
        // lives on the fragment and outlives a destroyed view.
        if(null == PageNameLi) {
            PageNameLi = new ArrayList<String>();
            addPageTitleName(R.string.strId_todayst);
            addPageTitleName(R.string.strId_StepCount);
            addPageTitleName(R.string.strId_sleep);
        }

    }
    int GetPageNameStrId(int position)
    {
    	int ret = 0;
    	// A position past the end returns 0, which matches no case in Refresh, so the spinner
    	// stops there. For example, with 3 pages, position 3 gives 4 > 3 and returns 0.
    	if ((position + 1) > fragments.size()) {
            ret = 0;
          } else {
        	  Fragment name = fragments.get(position);
          	  ret	= name.getArguments().getInt("PageNameStrId");
          }
        return ret;
    }
    private void viewPageName(int position){
        // PageNameLi.get throws if the position has no title entry.
        if (PageNameLi != null)
        	tv_pname.setText(PageNameLi.get(position));
    }
  //此方法位初始化主界面的显示界面
    private void initPage(View he_Root_view)
    {        	
        //============
   	 	initPageTitleName(he_Root_view);//文字随页面变化                 
        // Both remote types build the same base pages.
        if (L4M.GetRemoteType() == 1 ) {
           	initViewPager();
           } else {
        	   initViewPager();
           }
    }
    private boolean isPageExists(String PageName)//判断当前页面是否存在
    {
        // The match is on the localized title text. ECG and false ECG share strId_ecg, so
        // whichever of them is added first blocks the other.
        for (int i=0; i<fragments.size(); i++)
        {
            if (fragments.get(i).getArguments().getString("PageName").equals(PageName))
                return true;
        }

        return false;
    }
   

//控制了页面的显示问题  
    private void ReCheckPage() {
        // Devices with the DEV_VendorCode_TJD_p vendor code hide the bracelet-settings row.
        if (Dev.get_VendorCode().equals(BaseContents.DEV_VendorCode_TJD_p)) {
            rl_sport5.setVisibility(View.GONE);
        } else {
            rl_sport5.setVisibility(View.VISIBLE);
        }

        // Optional pages are added only after the base pages exist and device info is synced. Each
        // add is guarded by isPageExists, so repeated calls from onResume and update_View do not
        // duplicate pages.
        if (fragments != null && fragments.size() > 0 && Dev.IsSynInfo()) {

            //心率
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_HeartRate)) {
                String pageName = getResources().getString(R.string.strId_heartrate);

                if (!isPageExists(pageName)) {
                    // The index argument only sets the Index argument; the pager position is the
                    // append order. For example, if heart rate and then blood pressure are
                    // supported, they land at positions 3 and 4.
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Heartrate(), 3, R.string.strId_heartrate);
                    mVw_PageIndicator.SetIndicator_Num(fragments.size());
                }
            }
            //假ECG
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_FalseEcg)) {
                // False ECG is checked before real ECG, so a device reporting both gets the
                // false-ECG page under the shared title.
                String pageName = getResources().getString(R.string.strId_ecg);

                if (!isPageExists(pageName)) {
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_FalseEcg(), 4, R.string.strId_ecg);
                    mVw_PageIndicator.SetIndicator_Num(fragments.size());
                }
            }
            //ECG
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Ecg)) {
                String pageName = getResources().getString(R.string.strId_ecg);

                if (!isPageExists(pageName)) {
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Ecg(), 4, R.string.strId_ecg);
                    mVw_PageIndicator.SetIndicator_Num(fragments.size());
                }
            }

            //血压
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_BP)) {
                String pageName = getResources().getString(R.string.strId_bp);
                if (!isPageExists(pageName)) {
                	addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Bloodpress(), 4, R.string.strId_bp);
                    mVw_PageIndicator.SetIndicator_Num(fragments.size());
                }

            }

        }
    }


    //==================================下拉刷新
    
    @Override
    public void onRefresh() {
        // Connection flag 1 toasts strId_is_conn and stops the spinner. Flag 2 refreshes only for
        // remote type 1, and any other type just stops. A disconnected state toasts
        // strId_not_conn.
        if (L4M.Get_Connect_flag() == 1) {

            Vw_Toast.makeText(getResources().getString(R.string.strId_is_conn)).show();
            mSwipLayout.setRefreshing(false);
        } else if (L4M.Get_Connect_flag() == 2) {
            if (L4M.GetRemoteType() == 1) {
                Refresh();

            } else {
                mSwipLayout.setRefreshing(false);
            }

        } else {

            Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
            mSwipLayout.setRefreshing(false);


        }
    }
// 分页中的进入下拉刷新中，刷新历史数据
    public void Refresh() {
    	// The command is chosen by the current page's title resource. Pages with no case here,
    	// such as the ECG pages, stop the spinner in default.
    	int type = GetPageNameStrId(currentFragmentIndex);
    	int midRet = 0;
        switch (type) {
            case R.string.strId_todayst:
            		if (L4M.GetRemoteType() == 1) {
            			midRet = L4Command.GetToday();

            		}
                break;
            case R.string.strId_StepCount:
            	 //计步统计
            		if (L4M.GetRemoteType() == 1) {
            			midRet = L4Command.GetPedo1();
            		}
                break;
            case R.string.strId_heartrate:
            	 //心率
            		if (L4M.GetRemoteType() == 1) {
             			midRet = L4Command.GetHeart1();
            		}
               break;
            case R.string.strId_bp:
            	//血压
            		if (L4M.GetRemoteType() == 1) {
            			midRet = L4Command.GetBloodPrs();
            		}
                break;
            case R.string.strId_sleep:
            	//睡眠 
            		if (L4M.GetRemoteType() == 1) {
            			midRet = L4Command.GetSleep1();
                      }

                break;
            default:
                mSwipLayout.setRefreshing(false);
                break;
        }

		// Request results: -3 and -4 show the BLE error toast, -2 shows the strId_tongbu_shu
		// toast, and -1 stops the spinner quietly. A page with no request stops it in the switch;
		// any other value leaves the spinner for the result listener to clear.
		if (midRet == -3 || midRet == -4) {
			mSwipLayout.setRefreshing(false);
			progress_view_off();
			Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
		}

		if (midRet == -2) {
			mSwipLayout.setRefreshing(false);
			progress_view_off();
			Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu))
					.show();
		}

		if (midRet == -1) {
			mSwipLayout.setRefreshing(false);
			progress_view_off();
		}

		// The listener is registered after every request, so the reply, or a TIMEOUT error, can
		// clear the spinner.
		L4M.SetResultListener(mBTResultListenr);
    }

  //=======================广播注册

    private void initReceiver(){
    	// Connection-state broadcasts reach DataReceiver, which redraws the drawer status line.
    	L4M.registerBTStReceiver(mMainActivity, DataReceiver);
    }
	private void unReceiver() {
		L4M.unregisterBTStReceiver(mMainActivity, DataReceiver);
	}

	/**
	 * Only one countdown runs at a time; progress_view_on cancels the old one before starting a
	 * new one.
	 */
	private L4CDownTimer CDTimer;
 
	/**
	 * Each start signal restarts a 45-second window with 1-second ticks. If no end signal hides
	 * the spinner first, the countdown hides it and sends the language setting.
	 */
	private void progress_view_on() {
		iv_progress.setVisibility(View.VISIBLE);
		if (CDTimer != null) CDTimer.cancel();
		CDTimer = new L4CDownTimer(45000, 1000);
		CDTimer.setOnFinishListener(new CDownTimer.OnFinishListener() {
			@Override
			public void OnEnd() {
				iv_progress.setVisibility(View.GONE);
				synLanguage();
  
			}
		});
		CDTimer.start();
	}

	private void DevInf() {
		// Device info is requested only with network access, and the MAC is re-read at that point
		// because the connected band may have changed.
		if (NetworkUtil.isNetworkAvailable(mMainActivity) == true) {
			tempAddr = L4M.GetConnectedMAC();
			BtDataLoad.DevInf(tempAddr);
		} else {
			Vw_Toast.makeText(getResources().getString(R.string.strId_net_work))
					.show();
		}
	}

	//向手环发送语言设置
	private void synLanguage() {
		// Sends the locale language code, for example "en", and routes the band's reply to
		// mBTResultListenr.
		L4Command.LanguageSwitch(language);
		L4M.SetResultListener(mBTResultListenr);

	}

	private void progress_view_off() {
		// Only the first call after creation (isSynLangue starts true) schedules the language sync
		// 1500 ms later and asks for OTA information with versionOta as the callback. Later calls
		// only hide the spinner.
		if (isSynLangue) {
			isSynLangue = false;
			mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
					synLanguage();

				}
			}, 1500);
			OTAUpgrade.GetInfomation(mMainActivity);

			OTAUpgrade.setVersionOta(versionOta);

		}
		iv_progress.setVisibility(View.GONE);

	}



//===============================外部类变量==============================    
    Handler mHandler = new Handler();
    
    /**
     * Callbacks may come from a non-UI thread, so the work is posted to the UI thread. Code 200
     * with "1" starts the progress display and 200 with "100" ends it.
     */
    Dev.UpdateUiListenerImpl myUpDateUiCb = new Dev.UpdateUiListenerImpl(){
    	@Override
    	public void UpdateUi(int mWhat,String mTitleMsg){
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Log.d("HealthMainFragment", "L4UI_DATA_SyncProgress ="+mTitleMsg);
                    if(mWhat == 200 &&mTitleMsg.equals("1") ){
                        progress_view_on();

                    }else if(mWhat == 200 &&mTitleMsg.equals("100") ){
                        progress_view_off();

                    }
                }


            });

        }

    	
    };

    /**
     * The firmware prompt appears only for a device whose type code and software version match the
     * two literals, and only when otaState equals DEV_OtaNotNull. Confirming opens the device
     * manager.
     */
    OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
		
		@Override
		public void Data(String otaState, String HwVersion, String HwModel, String HwType, String ext) {
			mEquType = Dev.get_TypeCode();
			String curSWVersion = Dev.get_SWVerCode();
			if (mEquType.equals("46343301")&&curSWVersion.equals("30.4")) {
				if (otaState.equals(BaseContents.DEV_OtaNotNull)) {
					Vw_Dialog_MakeSure mVw_Dialog_MakeSure = new Vw_Dialog_MakeSure(
		    				mMainActivity, R.string.Str_NUll, mMainActivity.getResources().getString(R.string.strId_gujian));
		    		mVw_Dialog_MakeSure.setOnOKClickListener(
		    				new Vw_Dialog_MakeSure.OnOKClickListener(){

								@Override
								public void click() {
								     Intent intent = new Intent();
									    intent.setClass(mMainActivity,PA_DevManagerActivity.class);
							            startActivity(intent);
								}});    		
		 	   		mVw_Dialog_MakeSure.show();
				}
			}

		}
	};

    /**
     * Every status, whatever branch it matches, ends in update_View, so the drawer status and the
     * optional pages follow the link state.
     */
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
		public void OnRec(String devName, String Status) {

			if (Status.contains("Connecting")) {
				
			} else if (Status.contains("BT_BLE_Connected")) {

			} else if (Status.contains("close")) {
 
			}
			
			update_View(0);

		}
	};
    
    

   //滑动手势
    float TouchX0 = 0,TouchY0 = 0,TouchX1 = 0,TouchY1 = 0 ;
    /**
     * Set to 1 when a pull gesture enables refresh and reset to 0 when a result stops it.
     */
    int mSwipLayoutOn = 0;
    /**
     * Returning false lets MainActivity keep dispatching the touch normally. For example, a press
     * at y=100 that moves to y=450 with an 80 px sideways shift gives dy 350 > 300 and |dx| 80 <
     * 150, so refresh is enabled. Any other move disables it, and exactly 300 does not count.
     */
    MainActivity.OnTouchListener TouchListener = new MainActivity.OnTouchListener() {
		
		@Override
		public boolean onTouch(MotionEvent event) {

			if(event.getAction() == MotionEvent.ACTION_DOWN){
				TouchX0 =event.getX() ;
				TouchY0 =event.getY() ;
			}	
			if(event.getAction() == MotionEvent.ACTION_MOVE){
				TouchX1 =event.getX() ;
				TouchY1 =event.getY() ;
				float mTmpDivX = TouchX1-TouchX0,mTmpDivY = TouchY1-TouchY0;
				
				// This branch takes the absolute value of the sideways movement, so left and right
				// drags are judged alike.
				if(mTmpDivX > 0){
					;
				}else
					mTmpDivX = -mTmpDivX;
				if(mTmpDivY > 300 && mTmpDivX<150){//滑动区别
					mSwipLayoutOn = 1;						
					mSwipLayout.setEnabled(true);//打开刷新功能
				}else{
					mSwipLayout.setEnabled(false);//关闭刷新功能
				}
			}	

			return false;
		}
	};

    int InfoFlag= 0;
    
 // ===========蓝牙的返回=============
    boolean isSynLangue = true;
    /**
     * Replies can arrive after the fragment is detached, so a null activity returns early.
     * HealthData OK stops the spinner. WEATHER OK also hides progress and toasts. An ERROR TIMEOUT
     * stops both indicators. Language1 is only logged.
     */
    L4M.BTResultListenr mBTResultListenr = new L4M.BTResultListenr() {
    
    	
       	@Override
       	public void On_Result(String tTypeInfo, final String tStrDat,
       			Object data) {
               Activity act = getActivity();
               if (act == null) return;
               act.runOnUiThread(new Runnable() {
                   public void run() {
       			
       			if (tTypeInfo.equals("HealthData")&& tStrDat.equals("OK")) {
       				mSwipLayoutOn = 0;
       				mSwipLayout.setRefreshing(false);

       			} else if (tTypeInfo.equals("WEATHER")&& tStrDat.equals("OK")) {
       				mSwipLayoutOn = 0;
       				mSwipLayout.setRefreshing(false);
       				progress_view_off();
       				Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_weather)).show();//同步ok天气信息更新界面

       			}  else if (tTypeInfo.equals("ERROR") && tStrDat.equals("TIMEOUT")) {
       				mSwipLayoutOn = 0;
       				mSwipLayout.setRefreshing(false);
       				progress_view_off();
                   
       			} else if (tTypeInfo.equals("Language1")&& tStrDat.equals("OK")) {				
       				Log.e(TAG, "Language:" + tStrDat);				
       			}else if (tTypeInfo.equals("SetStepCoun") ) {		
       				if (tStrDat.equals("OK")) {	
                
       				}
       			}

             }
       		});

       	}
       };
       
       
       
       
       
    // 主界面的中间界面的点击界面切换
    public class On_NavClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        	// The clicked view's tag must hold an Integer page position, or the cast throws.
        	myViewPager.setCurrentItem((Integer) v.getTag());
        }

    }
 // ------------------------侧滑菜单状态监听-----------------------------
    private class DrawerLayoutStateListener extends
            DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            RelativeLayout mDrawerView = left_drawer;
            
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        	// menuClose and isDirection_left are kept in step with the real drawer state,
        	// including opens and closes done by swiping.
        	menuClose = false;
            if (drawerView == left_drawer) {
                isDirection_left = true;
            } else {

            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        	menuClose = true;
            if (drawerView == left_drawer) {
                isDirection_left = false;

            } else {

            }
            // The whole DrawerLayout is hidden when closed; btn_left makes it visible again before
            // opening the drawer.
            mDrawerLayout.setVisibility(View.GONE);
        }
    }
    
// ------------------------页面的监听------------------------------------------
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // The indicator jumps to width × position; for example, a 40 px slot and page 2 give
            // 80.
            item_width = mVw_PageIndicator.get_Indicator_w();
            mVw_PageIndicator.moveIndicator(item_width * position);
            beginPosition = item_width * position;
            currentFragmentIndex = position;
            viewPageName(currentFragmentIndex);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // The indicator follows the finger only while dragging. With width 40 and current page
            // 1, offset 0.25 at position 1 gives 40 + 10 = 50. Dragging back (position 0, offset
            // 0.75) gives 40 − 10 = 30.
            if (!isEnd) {
                item_width = mVw_PageIndicator.get_Indicator_w();
                if (currentFragmentIndex == position) {
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                }
                if (currentFragmentIndex == position + 1) {
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
                }
                mVw_PageIndicator.moveIndicator(endPosition);
                beginPosition = endPosition;

            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ViewPager state 1 is dragging and 2 is settling. On settle, if the page did not
            // change, the indicator animates from the last drag offset back to
            // currentFragmentIndex × width.
            if (state == 1) {
                isEnd = false;
            } else if (state == 2) {
                isEnd = true;
                item_width = mVw_PageIndicator.get_Indicator_w();
                beginPosition = currentFragmentIndex * item_width;
                if (myViewPager.getCurrentItem() == currentFragmentIndex) {
                    item_width = mVw_PageIndicator.get_Indicator_w();
                    mVw_PageIndicator.moveIndicator_to(endPosition, beginPosition);
                    endPosition = currentFragmentIndex * item_width;
                }
            }

        }
    }
// -------------------------fragment适配器------------------------------------------
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The manager is kept so setFragments can remove the old fragments before swapping lists.
         */
        private FragmentManager fm;
        private ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
            
        }

        public MyFragmentPagerAdapter(FragmentManager fm,
                                      ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
            
            
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so appended pages show up after
            // notifyDataSetChanged.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            // The previous fragments are removed and the transaction is run at once with
            // executePendingTransactions, so the manager no longer holds them when the new list is
            // installed.
            if (this.fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
               
              fm.executePendingTransactions();

            }
            this.fragments = fragments;
            notifyDataSetChanged();

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
            
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
            // so newly appended pages appear.
            return POSITION_NONE;
        }

    }
//========================= 点击事件=======================================
    private class MyclickOnCl implements  View.OnClickListener {

        @Override
        public void onClick(View view) {
            // One Intent per click, with only its target class set by the matching case.
            Intent  mIntent = new Intent();
            switch(view.getId()){
                case R.id.btn_left:
                    // The first press opens the drawer and refreshes the status line, and the next
                    // press closes it; isDirection_left carries that toggle.
                    if( showView== left_drawer){
                        mDrawerLayout.setVisibility(View.VISIBLE);
                        if(isDirection_left == false){
                            mDrawerLayout.openDrawer(left_drawer);
                            isDirection_left = true;
                            showView = left_drawer;
                            update_View(0);


                        }else{
                            mDrawerLayout.closeDrawer(left_drawer);
                            isDirection_left = false;
                        }
                    }else{
                        mDrawerLayout.closeDrawer(left_drawer);
                        isDirection_left = false;
                    }
                    break;

                case R.id.btn_right:
                     // Page 1 shares the step-count views only when its list has rows, and page 2
                     // shares the sleep views. Any other page shares without views. The views come
                     // from static fields on the sub-fragments.
                     if (currentFragmentIndex == 1) { //分享计步统计

                    	 if(HealthSubFrmt_StepCnt.step_listView.getCount()>0){

                         MobShare.showShare(
                                     getActivity(),
                                     HealthSubFrmt_StepCnt.ll_a,//最顶部的时间
                                     HealthSubFrmt_StepCnt.rl_stepCnt,//中间的总的布局
                                     HealthSubFrmt_StepCnt.BKLineChar_step,//图表
                                     HealthSubFrmt_StepCnt.step_listView);//显示具体步数
                    	}
                     }else if (currentFragmentIndex == 2) {// 分享睡眠
                            MobShare.showShare(
                                     getActivity(),
                                    HealthSubFrmt_Sleep.ll_date,//最顶部的时间
                                     HealthSubFrmt_Sleep.rl_sleep,//睡眠具体状态
                                     HealthSubFrmt_Sleep.rl_sleepData,//统计
                                    HealthSubFrmt_Sleep.rl_tu);//中间的总的布局

                    } else {//分享第一页
                         MobShare.showShare( getActivity()  );
                    }

                    break;

                case  R.id.rl_sport:
                    //设备列表
                    if(!ClickUtils.isFastClick()) {
                        mIntent.setClass(mMainActivity, PA_ShearchDevActivity.class);
                        startActivity(mIntent);
                    }
                    break;

                case  R.id.rl_sport1:
                    //相机
                    if(L4M.Get_Connect_flag() == 2) {
                        if(!ClickUtils.isFastClick()) {
                            mIntent.setClass(mMainActivity, PA_CameraAty.class);
                            startActivity(mIntent);
                        }
                    }

                    break;

                // A full data sync runs only while connected (flag 2), and the drawer closes so
                // the progress display is visible.
                case  R.id.rl_sport3:
                    // 同步
                    if(L4M.Get_Connect_flag() == 2){
                        L4M.SysnALLData();
                        mDrawerLayout.closeDrawer(left_drawer);
                    }
                    break;

                case  R.id.rl_sport4:
                    //推送消息
                    if(!ClickUtils.isFastClick()) {
                        mIntent.setClass(mMainActivity, PA_PushMsgActivity.class);
                        startActivity(mIntent);
                    }
                    break;

                case  R.id.rl_sport5:

                    // 手环设置
                    if(!ClickUtils.isFastClick() && Dev.IsSynInfo() && L4M.Get_Connect_flag() == 2) {
                        mIntent.setClass(mMainActivity, PA_BractletSettActivity.class);
                        startActivity(mIntent);
                    }
                    break;

                case  R.id.rl_fun_sett:

                    // 功能设置
                    if(!ClickUtils.isFastClick() && Dev.IsSynInfo() && L4M.Get_Connect_flag() == 2){
                        mIntent.setClass(mMainActivity, PA_FunctionActivity.class);
                        startActivity(mIntent);
                    }
                    break;

                case  R.id.rl_fun_data:
                    //功能数据

                    mIntent.setClass(mMainActivity, PA_FunDataActivity.class);
                    startActivity(mIntent);

                    break;

                case  R.id.rl_sport6:

                    // 闹钟
                    if(!ClickUtils.isFastClick() && Dev.IsSynInfo() && L4M.Get_Connect_flag() == 2){
                        mIntent.setClass(mMainActivity, PA_AlarmClockActivity.class);
                        startActivity(mIntent);
                    }
                    break;

                case  R.id.rl_sport7:
                    // 查找设备
                    if(L4M.Get_Connect_flag() == 2){
                        if(!ClickUtils.isFastClick()) {
                            mIntent.setClass(mMainActivity, PA_FindDevActivity.class);
                            startActivity(mIntent);
                        }
                    }

                    break;
            }
        }

    }

}
