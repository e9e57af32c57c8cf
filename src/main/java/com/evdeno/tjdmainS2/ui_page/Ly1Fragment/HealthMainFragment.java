/*
 * Hosts the health screen: a ViewPager of health sub-pages, a left drawer of device functions,
 * pull-to-refresh that asks the connected device for the data of the visible page, and listeners
 * for Bluetooth state, broadcasts and observer events. onCreateView runs init_View, which binds
 * views, builds the three fixed pages (today, steps, sleep) and registers the receivers.
 * ReCheckPage then adds the optional health pages the device reports, and updateFunctionShow
 * decides which drawer entries are visible. The fragments list and pageNameList are kept parallel,
 * so one currentFragmentIndex selects both a page and its key for the title, refresh and share.
 * Device results arrive through mBTResultListenr, myUpDateUiCb and onObserver, each of which moves
 * its work onto the UI thread; END_SYNC_DATA reruns the page and drawer checks once a sync
 * finishes.
 */
package com.evdeno.tjdmainS2.ui_page.Ly1Fragment;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmainS2.MainActivity;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmain.ctrls.IMain_Ctr;
import com.evdeno.tjdmainS2.ctrl.ImusicContr;
import com.evdeno.tjdmainS2.fix.observers.ObjObserver;
import com.evdeno.tjdmainS2.fix.observers.ObjType;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.FunctionItemHelper;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_BldOxyGen;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Bloodpress;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Ecg;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_FalseEcg;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Heartrate;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Sleep;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_StepCnt;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_Tempt;
import com.evdeno.tjdmainS2.ui_page.Ly2Fm.HealthSubFrmt_TodaySt;
import com.evdeno.tjdmainS2.ui_page.subActiity.ContactsActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_AlarmClockActivity;
import com.evdeno.tjdmain.ui_page.PA_DevManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_DevORWManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_DevPhyManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_DevSydManagerActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_FindDevActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_FunDataActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_FunctionActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_PushMsgActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.PA_ShearchDevActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.WallPushActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.WallpaperEditActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.jieli.JieLiWallDialActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.qrcode.NewPushQRCodeActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.qrcode.OtherFunctionUtils;
import com.evdeno.tjdmainS2.ui_page.subActiity.ruiyu.WallDialActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.ruiyu.WallDialCircleEditActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.ruiyu.WallDialRtkActivity;
import com.evdeno.tjdmainS2.utils.AvatarUtils;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.tjdmainS2.utils.ConvertUtils;
import com.evdeno.tjdmainS2.utils.MobShare;
import com.evdeno.tjdmainS2.utils.PermissionUtil;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.viewFix.LoadingDialog;
import com.evdeno.comm.views.CircleImageView;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltWeatherSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.contr.TimeUnitSet;
import com.melroRen.tjdmain.ctrls.RefreshWeather;
import com.melroRen.tjdmain.utils.L4CDownTimer;

import java.util.ArrayList;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

/**
 * Acts as the SwipeRefreshLayout listener (onRefresh) and as an ObjObserver callback (onObserver).
 * It registers itself with ObjObserver in onCreateView and unregisters in onDestroyView.
 */
public class HealthMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ObjObserver.ObjCallback {

    private static final String TAG = "HealthMainFragment";

    /**
     * Taken from getActivity() in init_View and used as the Context for intents, receivers,
     * dialogs and OTA calls, so it is null until the view has been created.
     */
    public MainActivity mMainActivity;
    /**
     * Its adapter holds the fragments list itself, so pages added to that list appear once the
     * adapter is notified.
     */
    public ViewPager myViewPager;

    /**
     * Pages of the pager. Positions 0 to 2 are always today, steps and sleep; ReCheckPage trims
     * everything after them and re-adds the optional pages. It must keep the same length and order
     * as pageNameList.
     */
    private ArrayList<Fragment> fragments;

    private CircleImageView iv_Photo;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout left_drawer;
    private ImageButton btn_left, btn_right;
    private TextView tv_btconnect_st;
    private TextView tv_pname;
    public ImageView iv_progress;
    private View rl_sport;
    private View rl_sport1;
    private View rl_sport2;
    private View rl_sport3;
    private View rl_sport4;
    private View rl_sport5;
    private View rl_sport6;
    private View ll_push_qr_code;
    private View rl_find;

    private View rl_fun_sett;
    private View rl_fun_data;

    /**
     * Wallpaper and dial entries; updateFunctionShow shows at most one of the five, from
     * rl_wall_push through rl_fix_dial_push.
     */
    private View rl_wall_push;
    private View rl_dial_push;
    private View rl_wall;
    private View rl_wall_dial_push;

    /**
     * Combined dial entry, shown for devices passing isSupportRyDial and for JL devices with dial
     * or wallpaper support; taps go to clickItemRyDial.
     */
    private View rl_fix_dial_push;
    private View rl_contacts;


    /**
     * First two characters of the device type code, set in versionOta and read when that dialog's
     * OK button is tapped.
     */
    private String mEquType;
    private String language;
    private ImusicContr mImusicContr;
    /**
     * Pager position last selected. onPageSelected updates it and onResume restores it; Refresh
     * uses it to pick the device request, and the share button treats 1 as the step page and 2 as
     * the sleep page.
     */
    private int currentFragmentIndex;
    private BluetoothDevice mBluetoothDevice;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private SwipeRefreshLayout mSwipLayout;


    /**
     * Limits how long iv_progress stays visible: progress_view_on replaces it with a fresh
     * 45-second timer, and progress_view_off cancels it.
     */
    private L4CDownTimer CDTimer;
    /**
     * Cached weather strings read in isSynWeather; all four must be non-empty before they are
     * parsed into the weather packet.
     */
    private String type, current, min, max;


    /**
     * Internal page keys such as PG_TODAY or PG_HR, one per entry of fragments at the same index;
     * viewPageName and Refresh switch on these keys.
     */
    private ArrayList<String> pageNameList = new ArrayList<>();


    /**
     * True while the left drawer is open. btn_left reads it to choose between opening and closing,
     * and the drawer listener and onStop keep it in step with the real drawer state.
     */
    private boolean isDirection_left = false; //Menu
    private boolean menuClose = true; //Menu close

    float TouchX0 = 0.0F;
    float TouchY0 = 0.0F;
    float TouchX1 = 0.0F;
    float TouchY1 = 0.0F;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.health_main, container, false);
        // init_View must run first. It builds the three fixed pages and the adapter that
        // ReCheckPage then extends, and it binds the drawer entries that updateFunctionShow shows
        // or hides.
        init_View(view);
        ReCheckPage();
        updateFunctionShow();
        TJDLog.log(TAG, "onCreateView----->" + this);
        // Joins the observer list so onObserver receives sync start, end and progress events; the
        // matching unregister is in onDestroyView.
        ObjObserver.getInstance().registerCallback(this);
        return view;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);    //1
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    //2
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);    //3
    }

    @Override
    public void onStart() {
        super.onStart();        //4
        TJDLog.log(TAG, "onStart----->");
    }

    @Override
    public void onResume() {
        super.onResume();        //5
        TJDLog.log(TAG, "onResume---->");

        // Records in MainActivity's static field which main tab is showing.
        MainActivity.curFragmentTag = getString(R.string.strid_health_fg);

        // HlMainFM_sub is a one-shot request to open a given page. A non-empty value is parsed as
        // a pager position, applied, then cleared, so later resumes fall back to
        // currentFragmentIndex. For example, "4" opens position 4 once.
        String val = AppIC.SData().getStringData("HlMainFM_sub");
        if (!val.isEmpty()) {
            currentFragmentIndex = Integer.valueOf(val);
            myViewPager.setCurrentItem(currentFragmentIndex);
            AppIC.SData().setStringData("HlMainFM_sub", "");
        } else {
            myViewPager.setCurrentItem(currentFragmentIndex);
        }

        // Keeps the title in line with currentFragmentIndex even when the page did not change.
        viewPageName(currentFragmentIndex);
        try {
            // Shows the stored avatar if AvatarUtils returns one and the default icon otherwise;
            // any exception while loading is printed and leaves the previous image in place.
            if (AvatarUtils.getImage(mMainActivity) != null) {
                iv_Photo.setImageBitmap(AvatarUtils.getImage(mMainActivity));
            } else {
                iv_Photo.setImageResource(R.drawable.my_icon_touxiang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Points L4M's result callback at mBTResultListenr each time the fragment resumes; Refresh
        // and the weather paths set it again for the same purpose.
        L4M.SetResultListener(mBTResultListenr);

    }//end_onResume

    @Override
    public void onPause() {
        super.onPause(); //6
        TJDLog.log(TAG, "onPause---->");
    }

    @Override
    public void onStop() {
        super.onStop();        //7
        TJDLog.log(TAG, "onStop---->");

        // The drawer is closed when the fragment stops and the flag is cleared, so the next
        // btn_left tap opens it.
        mDrawerLayout.closeDrawer(left_drawer);
        isDirection_left = false;


    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();    //8
        TJDLog.log(TAG, "onDestroyView---->");
        // Observer events, the Bluetooth state receiver and the UI callback are all stopped
        // together with the view, because their handlers touch views that are about to go away.
        ObjObserver.getInstance().unRegisterCallback(this);
        unconfigure_view();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();//9
        try {
            TJDLog.log(TAG, "onDestroy---->");
            // unconfigure_view runs here a second time after onDestroyView, and L4Receiver,
            // registered in music(), is released only here. The catch stops any exception from
            // these unregister calls, such as unregisterReceiver on a receiver that is not
            // registered, from leaving onDestroy.
            unconfigure_view();
            mMainActivity.unregisterReceiver(L4Receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();        //10
        TJDLog.log(TAG, "onDetach---->");
    }



    public void init_View(View view) {
        // The cast requires the fragment to be hosted by a MainActivity.
        mMainActivity = (MainActivity) getActivity();
        sharedPreferenceUtil=new SharedPreferenceUtil(mMainActivity);
        mFragmentManager = getActivity().getSupportFragmentManager();
        myViewPager = view.findViewById(R.id.pager);
        tv_pname = view.findViewById(R.id.tv_pname);
        mDrawerLayout = view.findViewById(R.id.drawer_layout);
        left_drawer = view.findViewById(R.id.left_drawer);
        // The btn_left handler compares showView with left_drawer to decide whether the tap may
        // toggle the drawer.
        showView=left_drawer;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // The listener keeps isDirection_left in step and hides the whole DrawerLayout after each
        // close.
        mDrawerLayout.setDrawerListener(new DrawerLayoutStateListener());
        // One listener serves every button and drawer entry; MyclickOnCl dispatches on the view
        // id.
        MyclickOnCl cl = new MyclickOnCl();
        btn_left = view.findViewById(R.id.btn_left);
        btn_right = view.findViewById(R.id.btn_right);

        iv_Photo = view.findViewById(R.id.iv_head);
        rl_sport = view.findViewById(R.id.rl_sport);
        rl_sport1 = view.findViewById(R.id.rl_sport1);
        rl_sport2 = view.findViewById(R.id.rl_sport2);
        rl_sport3 = view.findViewById(R.id.rl_sport3);
        rl_sport4 = view.findViewById(R.id.rl_sport4);
        ll_push_qr_code = view.findViewById(R.id.ll_push_qr_code);
        rl_sport5 = view.findViewById(R.id.rl_sport5);
        rl_sport5.setVisibility(View.GONE);
        rl_sport6 = view.findViewById(R.id.rl_sport6);
        rl_find = view.findViewById(R.id.rl_find);

        rl_fun_sett = view.findViewById(R.id.rl_fun_sett);
        rl_fun_data = view.findViewById(R.id.rl_fun_data);

        rl_wall_push = view.findViewById(R.id.rl_wall_push);
        rl_dial_push = view.findViewById(R.id.rl_dial_push);
        rl_wall = view.findViewById(R.id.rl_wall);
        rl_wall_dial_push = view.findViewById(R.id.rl_wall_dial_push);

        rl_fix_dial_push = view.findViewById(R.id.rl_fix_dial_push);
        rl_contacts = view.findViewById(R.id.rl_contacts);

        //MainButton
        btn_left.setOnClickListener(cl);
        btn_right.setOnClickListener(cl);

        rl_sport.setOnClickListener(cl);
        rl_sport1.setOnClickListener(cl);
        rl_sport2.setOnClickListener(cl);
        rl_sport3.setOnClickListener(cl);
        rl_sport4.setOnClickListener(cl);
        rl_sport5.setOnClickListener(cl);
        rl_sport6.setOnClickListener(cl);
        ll_push_qr_code.setOnClickListener(cl);
        rl_find.setOnClickListener(cl);

        rl_fun_sett.setOnClickListener(cl);
        rl_fun_data.setOnClickListener(cl);

        rl_wall_push.setOnClickListener(cl);
        rl_dial_push.setOnClickListener(cl);

        rl_fix_dial_push.setOnClickListener(cl);
        rl_wall.setOnClickListener(cl);
        rl_wall_dial_push.setOnClickListener(cl);

        rl_contacts.setOnClickListener(cl);


        //SwipeRefresh
        mSwipLayout = view.findViewById(R.id.swipeLayout_health);
        // Pulling down calls onRefresh, which requests the data of the visible page from the
        // device.
        mSwipLayout.setOnRefreshListener(this);// Sync Data by Dragging



        tv_btconnect_st = view.findViewById(R.id.tv_btconnect_st);
        iv_progress = view.findViewById(R.id.iv_progress);
        // Stays hidden until progress_view_on shows it during a weather sync.
        iv_progress.setVisibility(View.GONE);


        // Builds the pages, then registers the Bluetooth state receiver and the UI listener, then,
        // in music, the broadcast receiver for DISCONNECT_BLE and OPEN_CAMERA.
        initPage(view);
        configure_view();
        init_data();

        mImusicContr = ImusicContr.getInstance(mMainActivity);
        music();
    }

    private View showView;
    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    public void configure_view() {
        // initReceiver pairs with unReceiver in unconfigure_view, and EnUpdateUiListener with 1
        // here pairs with the call passing 0 there; the listener is registered under the key
        // Ui_PageData_Health.
        initReceiver();
        Dev.SetUpdateUiListener("Ui_PageData_Health", myUpDateUiCb);
        Dev.EnUpdateUiListener(myUpDateUiCb, 1);

    }

    public void unconfigure_view() {
        unReceiver();
        Dev.EnUpdateUiListener(myUpDateUiCb, 0);
    }


    //-----------------------------------------------------------------------------------------------------------------------------------------------------
    public void update_View() {

        // Builds the connection label from L4M's connection flag. A flag of 1 (connecting) or 2
        // (connected) shows the device name plus the matching suffix; any other value shows the
        // no-pairing text. It is called from the Bluetooth state receiver and after each btn_left
        // tap.
        if (L4M.Get_Connect_flag() == 1) {
            tv_btconnect_st.setText(L4M.GetConnecteddName() + getResources().getString(R.string.strId_on_conn));
        }// Have Name & On Connecting

        else if (L4M.Get_Connect_flag() == 2) {
            tv_btconnect_st.setText(L4M.GetConnecteddName() + getResources().getString(R.string.strId_already_conn));
        } // Have Name & Connected

        else {
            tv_btconnect_st.setText(getResources().getString(R.string.strId_name_state)); //NoPair&NoConnect
        }


    }



    //region================================添加全部的界面，及Item重新排序  start=====================================



    private void addViewPager(ArrayList<Fragment> list, Fragment fragment, int index, String name) {
        // Puts a 1-based Index and the page key into the fragment's arguments and records the
        // 0-based index in FunctionItemHelper under that key; for example, PG_SLEEP with index 2
        // gets Index 3. It leaves pageNameList alone, so callers add the name separately.
        Bundle mBundle = new Bundle();
        mBundle.putInt("Index", index + 1);
        mBundle.putString("PageName", name);
        FunctionItemHelper.getInstance().putIndex(name, index);
        fragment.setArguments(mBundle);
        list.add(fragment);

    }

    /**
     * Same as addViewPager, but it also appends the key to pageNameList, keeping both lists
     * aligned for the optional pages that ReCheckPage adds.
     */
    private void addViewPager_and_PageTitleName(ArrayList<Fragment> list, Fragment fragment, int index, String name) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("Index", index + 1);
        mBundle.putString("PageName", name);
        FunctionItemHelper.getInstance().putIndex(name, index);//保存顺序
        fragment.setArguments(mBundle);
        list.add(fragment);
        addPageTitleName(name);    //同步添加名称

    }


    private void initViewPager() {

        // The adapter keeps a reference to this same list, which is how ReCheckPage's later
        // additions reach the pager.
        fragments = new ArrayList<>();

        //PG_Index // PG_Name  //FixPage

        addViewPager(fragments, new HealthSubFrmt_TodaySt(), 0, "PG_TODAY");
        addViewPager(fragments, new HealthSubFrmt_StepCnt(), 1, "PG_STEP");
        addViewPager(fragments, new HealthSubFrmt_Sleep(), 2, "PG_SLEEP");




        // Uses the child fragment manager because the pages are nested inside this fragment.
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);

        myViewPager.setAdapter(mAdapter);
        // Calling setFragments with the list the constructor already holds first runs a remove
        // transaction for each of those fragments and executes it at once. It then keeps the same
        // list and notifies the pager.
        mAdapter.setFragments(fragments);

        // Keeps currentFragmentIndex and the title in step with swipes.
        myViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        myViewPager.setCurrentItem(0);
    }


    private void addPageTitleName(String s) {
        // Recreates the list when it is null before appending.
        if (pageNameList == null) pageNameList = new ArrayList<>();
        pageNameList.add(s);
    }

    private void initPageTitleName(View view) {
        if (pageNameList == null) {
            pageNameList = new ArrayList<>();
        }
        // Starts from an empty list and adds the three fixed keys in the same order as the fixed
        // fragments built by initViewPager, so indexes 0 to 2 match in both lists.
        pageNameList.clear();
        addPageTitleName("PG_TODAY");
        addPageTitleName("PG_STEP");
        addPageTitleName("PG_SLEEP");


    }


    /**
     * Sets the title for the page at index i. An index past the end is ignored, and an unknown key
     * leaves the current title.
     */
    private void viewPageName(int i) {
        if (pageNameList == null) return;
        if (i >= pageNameList.size()) return;
        String s = pageNameList.get(i);
        switch (s) {
            case "PG_TODAY":
                tv_pname.setText(R.string.strId_todayst);
                break;
            case "PG_STEP":
                tv_pname.setText(R.string.strId_StepCount);
                break;
            case "PG_SLEEP":
                tv_pname.setText(R.string.strId_sleep);
                break;
            case "PG_HR":
                tv_pname.setText(R.string.strId_heartrate);
                break;
            case "PG_BO":
                tv_pname.setText(R.string.strId_bldoxygen);
                break;
            case "PG_BP":
                tv_pname.setText(R.string.strId_bp);
                break;
            case "PG_TEMP":
                tv_pname.setText(R.string.strId_tempt);
                break;
            case "PG_ECG":
                tv_pname.setText(R.string.strId_ecg);
                break;

        }
    }

    private void initPage(View view) {
        // Names are set up before the fragments; both steps produce the same three fixed entries.
        initPageTitleName(view);
        initViewPager();
    }

    //endregion================================添加全部的界面，及Item重新排序  end=====================================

    //region================================心率血氧以页面 start=====================================

    private boolean isPageExists(String pageName) {
        // ReCheckPage uses this to avoid adding a second page with the same key, which is what
        // stops both ECG variants from appearing.
        return pageNameList != null && pageNameList.contains(pageName);
    }


    /**
     * Rebuilds the optional pages only once device information has synced (Dev.IsSynInfo); until
     * then only the fixed pages exist. It is called from onCreateView and again on END_SYNC_DATA,
     * so it first trims both lists back to the three fixed entries and then re-adds pages.
     */
    private void ReCheckPage() {
        if (fragments == null) return;
        if (fragments.size() <= 0) return;

        if (Dev.IsSynInfo()) {
            int size = 0;
            try {
                // Removing at position 3 repeatedly drops every entry after the fixed pages; with
                // six fragments the loop runs three times.
                size = fragments.size() - 3;
                for (int i = 0; i < size; i++) {
                    fragments.remove(3);
                }
                size = pageNameList.size() - 3;
                for (int i = 0; i < size; i++) {
                    pageNameList.remove(3);
                }
                // Clears every stored index, including those addViewPager saved for the fixed
                // pages; only the optional pages added below put theirs back.
                FunctionItemHelper.getInstance().clearAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // size now carries the index passed to the next optional page; the heart-rate page
            // uses 3 without advancing it.
            size = 3;

            //心率
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_HeartRate)) {
                if (!isPageExists("PG_HR")) {
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Heartrate(), 3, "PG_HR");
                }
            }
            //心电
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_FalseEcg)) {
                // A FalseEcg page takes index 4. Both ECG variants use the key PG_ECG, so the real
                // ECG branch below is skipped when this one was added.
                if (!isPageExists("PG_ECG")) {
                    size = 4;
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_FalseEcg(), size, "PG_ECG");
                }
            }

            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Ecg)) {
                if (!isPageExists("PG_ECG")) {
                    // Trace with heart rate, ECG, blood pressure and blood oxygen supported: heart
                    // rate gets 3, ECG 4, blood pressure 5 and blood oxygen 6. The index is the
                    // value passed here, while the list position depends on which earlier pages
                    // were added.
                    size++;
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Ecg(), size, "PG_ECG");
                }
            }


            //血压
            if (Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_BP)) {
                if (!isPageExists("PG_BP")) {
                    size++;
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Bloodpress(), size, "PG_BP");
                }
            }

            //血氧
            if (Dev.IsFunction(1)) {
                if (!isPageExists("PG_BO")) {
                    size++;
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_BldOxyGen(), size, "PG_BO");
                }
            }

            //体温
            if (Dev.IsFunction_Branch(2)) {
                if (!isPageExists("PG_TEMP")) {
                    // Temperature takes size + 1 without advancing size; after the trace above,
                    // that is 7.
                    addViewPager_and_PageTitleName(fragments, new HealthSubFrmt_Tempt(), size + 1, "PG_TEMP");
                }
            }



            // The other-function bean is only read here to be logged as JSON.
            OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
            TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));

        }
        // Runs whether or not info has synced; because the adapter returns POSITION_NONE, every
        // page is rebuilt.
        myViewPager.getAdapter().notifyDataSetChanged();
        // A saved index past the list size falls back to the first page. An index equal to the
        // size passes this check, and ViewPager clamps it to the last page.
        if (currentFragmentIndex > fragments.size()) currentFragmentIndex = 0;
        myViewPager.setCurrentItem(currentFragmentIndex);
    }

    //endregion================================心率血氧以页面 end=====================================


    //------------------------------------------------------------------------------------------------------------------------------------------------------
    //Sync
    @Override
    public void onRefresh() {
        //Drag_and_Sync

        if (L4M.Get_Connect_flag() == 1) {
            // While L4M reports connecting (flag 1), no request is sent; a toast appears and the
            // spinner stops.
            Vw_Toast.makeText(getResources().getString(R.string.strId_is_conn)).show();
            mSwipLayout.setRefreshing(false);
        }//Have_Name & Connecting
        else if ((L4M.Get_Connect_flag() == 2)) {      //Have Name&Connected
            // When connected (flag 2), only remote type 1 sends a request through Refresh.
            if (L4M.GetRemoteType() == 1) {
                Refresh();
            }

        }
        else {
            // When not connected, a toast appears and the spinner stops.
            Vw_Toast.makeText(getResources().getString(R.string.strId_not_conn)).show();
            mSwipLayout.setRefreshing(false);
        }//NoName_noConnect
    }//onRefresh_end

    /**
     * Maps the visible page key to a command number and, for remote type 1, sends the matching
     * L4Command request. The command number does not follow pager position; PG_BP is 4 here
     * wherever it sits in the pager. Results -3 or -4, and -2, stop the spinner with different
     * toasts, -1 stops it quietly, and any other result leaves it running until onObserver
     * receives HR_BO_BP_REFRESH_END or END_SYNC_DATA.
     */
    public void Refresh() {

        // An index beyond the name list ends the refresh without sending anything.
        if (currentFragmentIndex > pageNameList.size() - 1) {
            mSwipLayout.setRefreshing(false);
            return;
        }
        String name = pageNameList.get(currentFragmentIndex);
        TJDLog.log("name = " + name);
        int result = 0;
        int index = -1;
        switch (name) {
            case "PG_TODAY":
                index = 0;
                break;
            case "PG_STEP":
                index = 1;
                break;
            case "PG_SLEEP":
                index = 2;
                break;
            case "PG_HR":
                index = 3;
                break;
            case "PG_BP":
                index = 4;
                break;
            case "PG_TEMP":
                index = 5;
                break;
            case "PG_BO":
                index = 6;
                break;
            case "PG_ECG":
                index = 7;
                break;
        }
        // "PG_ECG" maps to 7, which sends no request and ends the refresh silently with -1.
        switch (index) {
            case 0:
                if (L4M.GetRemoteType() == 1) {
                    result = L4Command.GetToday();
                }
                break;
            case 1:
                if (L4M.GetRemoteType() == 1) {
                    result = L4Command.GetPedo1();
                }
                break;
            case 2:
                if (L4M.GetRemoteType() == 1) {
                    result = L4Command.GetSleep1();
                }//Sleep
                break;
            case 3:
                if (L4M.GetRemoteType() == 1) {
                    result = L4Command.GetHeart1();
                }//Heart
                break;
            case 4:
                if (L4M.GetRemoteType() == 1) {
                    result = L4Command.GetBloodPrs();
                }
                break;
            case 5:
                if (L4M.GetRemoteType() == 1) {
                    // Raises the shared BaseContents.DevTempt flag before requesting temperature
                    // data.
                    BaseContents.DevTempt = true;
                    result = L4Command.GetTempt(0);
                }
                break;
            case 6:
                if (L4M.GetRemoteType() == 1) {
                    result = L4Command.GetBldOxyGen();
                }
                break;
            case 7:
                result = -1;
                break;

            default:
                break;
        }

        if (result == -3 || result == -4) {
            mSwipLayout.setRefreshing(false);
            progress_view_off();
            Vw_Toast.makeText(getResources().getString(R.string.strId_ble_bnormal)).show();
        }
        if (result == -2) {
            mSwipLayout.setRefreshing(false);
            progress_view_off();
            Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_shu)).show();
        }
        if (result == -1) {
            mSwipLayout.setRefreshing(false);
            progress_view_off();
        }


        // Reinstalls the result callback after each refresh request.
        L4M.SetResultListener(mBTResultListenr);

    }




    //region================================ComBroadcast Receiver  onCreate() unregisterReceiver_onDestroy()==========
    private L4ComBrocast L4Receiver = new L4ComBrocast();

    /**
     * Handles the two broadcasts registered in music(). DISCONNECT_BLE closes the device link;
     * OPEN_CAMERA asks for camera and storage permission and then posts CAMERA_ACTION startUp to
     * ObjObserver. A null or empty action, or any other action, is ignored.
     */
    private class L4ComBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            TJDLog.log("action = " + strAction);
            if (strAction != null && !strAction.equals("")) {
                switch (strAction) {
                    case "DISCONNECT_BLE":
                        Closemanuel();
                        break;
                    case "OPEN_CAMERA":
                        //开始拍照
                        if (Dev.IsFunction(8)) {
                            // Acts only when Dev.IsFunction(8) is set. The prompt text and
                            // permission group are loaded into basePermissionService before the
                            // request is made.
                            TJDPermissionInfo ty = createPermissionStencilInfo();
                            ty.setMessage(getResources().getString(R.string.camera_storage_permission_for_camera));
                            ty.setPermissionGroup(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                            basePermissionService.setTjdPermissionInfo(ty);
                            FragmentPermissionManager.requestPermission(basePermissionService, HealthMainFragment.this, new PermissionCallback() {
                                @Override
                                public void onGetPermissionResult(boolean granted) {
                                    if (granted) {
                                        // Posts the camera start only after all permissions are
                                        // granted; a refusal does nothing.
                                        com.evdeno.tjdmainS2.fix.observers.ObjObserver.getInstance().notifyObj(com.evdeno.tjdmainS2.fix.observers.ObjType.CAMERA_ACTION, "startUp");
                                    }
                                }

                                @Override
                                public void onDisagree() {

                                }
                            });
                        }
                        break;
                }
            }
        }
    }

    //endregion================================ComBroadcast Receiver  onCreate() unregisterReceiver_onDestroy()==========
    LoadingDialog loadingDialog = null;


    /**
     * Receives command results from L4M and moves to the UI thread. Only a SetTjdWeather result of
     * OK is acted on: the spinner stops, and if the weather sync was started from the drawer, the
     * progress icon is hidden and a toast is shown once. isSynWeatherProDimiss is then cleared, so
     * later OK results stay silent.
     */
    L4M.BTResultListenr mBTResultListenr = new L4M.BTResultListenr() {
        @Override
        public void On_Result(String tTypeInfo, String tStrDat, Object tObject) {
            TJDLog.log("On_Result->" + "TypeInfo = " + tTypeInfo + ",StrData = " + tStrDat);
            // Returns before touching any views when the fragment is detached or init_View has not
            // run.
            if (getActivity() == null) return;
            if (mSwipLayout == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tTypeInfo.equals("SetTjdWeather")) { //获取天气成功，恢复同步等待状态
                        if (tStrDat.equals("OK")) {
                            mSwipLayoutOn = 0;
                            mSwipLayout.setRefreshing(false);
                            TJDLog.log(TAG, "Weather Ok:" + tStrDat);
                            if (isSynWeatherProDimiss) {
                                progress_view_off();
                                isSynWeatherProDimiss = false;
                                Vw_Toast.makeText(getResources().getString(R.string.strId_tongbu_weather)).show();
                            }

                        }

                    }
                }
            });
        }
    };
    int mSwipLayoutOn = 0;


    //Receiver_AllStates_Handle
    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String tag, String strData) {
            // Whatever the state text, the label is rebuilt from L4M's current connection flag.
            if (strData.contains("Connecting")) {
            } else if (strData.contains("BT_BLE_Connected")) {
            } else if (strData.contains("close")) {
            }
            update_View();
        }
    };

    //Receiver
    private void initReceiver() {
        //Register_Receiver
        L4M.registerBTStReceiver(mMainActivity, DataReceiver);
    }

    // UnRegister
    private void unReceiver() {
        //UnRegister_Receiver
        L4M.unregisterBTStReceiver(mMainActivity, DataReceiver);
    }


    //region================================ProgressDialog start=====================================

    private void progress_view_on() {
        // Shows the progress icon and restarts a 45-second countdown, ticking every 1000 ms, that
        // hides the icon if no result arrives first. Any previous timer is cancelled, so only one
        // can fire.
        iv_progress.setVisibility(View.VISIBLE);
        if (CDTimer != null) {
            CDTimer.cancel();
        }
        CDTimer = new L4CDownTimer(45000, 1000);
        CDTimer.setOnFinishListener(new CDownTimer.OnFinishListener() {
            @Override
            public void OnEnd() {
                iv_progress.setVisibility(View.GONE);
            }
        });
        CDTimer.start();
    }

    private void progress_view_off() {
        // Hides the icon, stops the swipe spinner and cancels the timeout so it cannot fire later.
        iv_progress.setVisibility(View.GONE);
        mSwipLayout.setRefreshing(false);
        if (CDTimer != null) {
            CDTimer.cancel();
        }
    }



    private void progress_off() {
        // Only when SharedPreferenceUtil.getPhyRes() is true does it request device version info
        // and install versionOta to receive it; the progress icon is hidden either way.
        if(sharedPreferenceUtil.getPhyRes()){
            OTAUpgrade.GetInfomation(mMainActivity);
            OTAUpgrade.setVersionOta(versionOta);
        }
        iv_progress.setVisibility(View.GONE);
    }

    /**
     * Receives the OTA version check. An empty type code stops here. For the DEV_OtaNotNull type,
     * the first two characters of the type code are taken as the vendor code, and a confirm dialog
     * is shown whose OK opens the manager screen for the PHY, SYD, TELINK or ORW vendor constant.
     */
    OTAUpgrade.VersionOta versionOta=new OTAUpgrade.VersionOta() {
        @Override
        public void Data(String tOtaType, String StrData, String mApp_VerInfo, String mBoot_VerInfo, String mFact_VerInfo) {
            String strType = com.melroRen.tjdmain.Dev.get_TypeCode();
            if (TextUtils.isEmpty(strType)){
                return;
            }
            if(tOtaType.equals(BaseContents.DEV_OtaNotNull)){
                mEquType=strType.substring(0,2);
                TJDLog.log("mEquType = "+mEquType);
                if(!TextUtils.isEmpty(mEquType)){
                    final Vw_Dialog_MakeSure mVw_Dialog_MakeSure = new Vw_Dialog_MakeSure(mMainActivity, R.string.Str_NUll, mMainActivity.getResources().getString(R.string.strId_gujian));
                    mVw_Dialog_MakeSure.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
                        @Override
                        public void click() {
                            Intent intent =new Intent();
                            if(mEquType.equals(BaseContents.DEV_VendorCode_PHY)){
                                intent.setClass(mMainActivity, PA_DevPhyManagerActivity.class);

                            }else if(mEquType.equals(BaseContents.DEV_VendorCode_SYD)){
                                intent.setClass(mMainActivity, PA_DevSydManagerActivity.class);

                            }else if(mEquType.equals(BaseContents.DEV_VendorCode_TELINK)){
                                intent.setClass(mMainActivity, PA_DevManagerActivity.class);

                            }else if(mEquType.equals(BaseContents.DEV_VendorCode_ORW)){
                                intent.setClass(mMainActivity, PA_DevORWManagerActivity.class);

                            }
                            startActivity(intent);
                        }
                    });
                    mVw_Dialog_MakeSure.show();
                }
            }
        }
    };



    private void syncData() {
        // Sends the today-data request, then replaces any open loading dialog with a new one
        // showing the sync text; onObserver later updates its count and closes it.
        L4Command.GetToday();
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.showDialog();
        if (loadingDialog != null) {
            loadingDialog.updateText(getResources().getString(R.string.is_sync_data));
        }
    }




    private void setUserPara() {
        // Sends height and weight from ConvertUtils to the device, with results going to
        // mBTResultListenr.
        L4Command.UserParaSet(ConvertUtils.GetHeight(), ConvertUtils.GetWeight(), mBTResultListenr);
    }

    private void getUserPara() {
        L4Command.UserParaGet(mBTResultListenr);
    }

    //endregion========================ProgressDialog================================end

    //region================================WeatherInfo=====start=====================================
    Handler mHandler = new Handler();

    private void isSynWeather() {
        // Weather sync needs either weather function type flag. A device with neither gets the
        // pedometer-total command CommPedoTotal(0, 2000) instead, with BaseContents.DevPedo
        // raised.
        boolean branch0 = Dev.IsFunction_Type0(2);
        boolean branch1 = Dev.IsFunction_Type1(2);
        if (!branch0 && !branch1) {
            BaseContents.DevPedo = true;
            L4Command.CommPedoTotal(0, 2000);

        }else{
            type = L4M.GetWeather_type();
            current = L4M.GetWeather_current();
            min = L4M.GetWeather_min();
            max = L4M.GetWeather_max();
            // When the sync was started from the drawer and all four cached values exist, they are
            // sent straight to the device. If any value is empty, or the sync was not started from
            // the drawer, the main service is asked to loop weather and the callbacks are
            // installed. With no main service available nothing is sent, and the 45-second timer
            // hides the icon.
            if (isSynWeatherProDimiss){
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(current) || TextUtils.isEmpty(min) || TextUtils.isEmpty(max)) {
                    if (IMain_Ctr.getMe().mIMainService != null) {
                        IMain_Ctr.getMe().mIMainService.loopWeather(true);
                        L4M.SetResultListener(mBTResultListenr);
                        RefreshWeather.setWeaCallBack(weather);
                    }
                } else {
                    BracltWeatherSet.WeatherSetData mWeatherSetData = new BracltWeatherSet.WeatherSetData();
    
                    // Example: cached type "3", current "25", min "18" and max "30" become wType
                    // 3, wCurrent 25, wHypothermia 18 and wMegathermal 30.
                    mWeatherSetData.wType = Integer.parseInt(type);
                    mWeatherSetData.wCurrent = Integer.parseInt(current);
                    mWeatherSetData.wMegathermal = Integer.parseInt(max);
                    mWeatherSetData.wHypothermia = Integer.parseInt(min);
    
                    TJDLog.log("SetTjdWeatherLocal--->:" + L4Command.SynTjdWeatherSet(mWeatherSetData));
                }
            }else{
                if (IMain_Ctr.getMe().mIMainService != null) {
                    IMain_Ctr.getMe().mIMainService.loopWeather(true);
                    L4M.SetResultListener(mBTResultListenr);
                    RefreshWeather.setWeaCallBack(weather);
                }
            }
        }

    }

    RefreshWeather.Weather weather = new RefreshWeather.Weather() {
        @Override
        public void onWeather(final String cText, final String mCurrent, final String mLow, final String mHigh) {

        }

        @Override
        public void onFail(String err) {
            // A failed fetch reported as ERROR falls back to the pedometer-total command, as for a
            // device without weather support, and shows a toast; other failure texts are ignored.
            if (err.equals("ERROR")) {
                BaseContents.DevPedo = true;
                L4Command.CommPedoTotal(0, 2000);
                Vw_Toast.makeText(getResources().getString(R.string.strId_net_gps)).show();
            }
        }
    };

    /**
     * Set when the user starts a weather sync from the drawer. It selects the direct-send path in
     * isSynWeather and enables the one-time success toast in mBTResultListenr, which clears it.
     */
    private boolean isSynWeatherProDimiss = false;


    /**
     * Enabled in configure_view. It only logs each sync-progress update on the UI thread, behind
     * the same detached and unbuilt checks as the result listener.
     */
    Dev.UpdateUiListenerImpl myUpDateUiCb = new Dev.UpdateUiListenerImpl() {
        @Override
        public void UpdateUi(final int tTypeCode, final String TempStrData) {

            if (getActivity() == null) return;
            if (mSwipLayout == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("HealthMainFragment", "L4UI_DATA_SyncProgress =" + TempStrData);
                }
            });
        }
    };


    //endregion================================WeatherInfo=====end=====================================


    public void init_data() {
    }


    void music() {
        // Registers L4Receiver for DISCONNECT_BLE and OPEN_CAMERA as not exported, so broadcasts
        // from other apps are not delivered to it. It is unregistered in onDestroy, not
        // onDestroyView.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DISCONNECT_BLE");
        intentFilter.addAction("OPEN_CAMERA");
        mMainActivity.registerReceiver(L4Receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }




    //关闭手环二次握手
    private void Closemanuel() {
        // Closes the device link through Dev only when isConnected() reports a connection;
        // otherwise the DISCONNECT_BLE broadcast has no effect.
        if (isConnected()) {
            Dev.RemoteDev_CloseManual();//Close
        }
    }

    /**
     * 是否是支持瑞昱表盘功能
     *
     * @return
     */
    private boolean isSupportRyDial() {
        // Decides whether the combined dial entry is used. It requires Dev.isDFU(), synced device
        // info and a non-empty connected name. The names FG08 and X01 qualify outright; any other
        // name qualifies only with dial-push support or Dev.IsFunction(4). Example: a DFU device
        // named X01 with neither flag returns true, while one named Z with neither flag returns
        // false.
        boolean isRDevice = false;
        boolean isSyn = Dev.IsSynInfo();
        TJDLog.log("isSyn:" + isSyn);


        if (Dev.isDFU() && isSyn) {
            TJDLog.log("瑞昱平台下 ");
            String mDeviceName = L4M.GetConnecteddName();
            TJDLog.log("mDeviceName:" + mDeviceName);
            if (TextUtils.isEmpty(mDeviceName)) {
                isRDevice = false;
            } else {
                if (mDeviceName.equals("FG08") || mDeviceName.equals("X01")) {
                    isRDevice = true;
                } else {

                    boolean isSupportDial = Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Dial_Push);
                    boolean isSupWall = Dev.IsFunction(4);
                    TJDLog.log("isDial:" + isSupportDial);
                    TJDLog.log("isWallPaper:" + isSupWall);

                    if (!isSupportDial && !isSupWall) {
                        isRDevice = false;
                    } else {
                        isRDevice = true;
                    }


                }
            }

        } else {
            isRDevice = false;
        }

        TJDLog.log("是否是支持表盘推送:" + isRDevice);
        return isRDevice;
    }


    private void closeAllDialWallItem() {
        // Hides all five dial and wallpaper entries, so updateFunctionShow starts from nothing and
        // only its chosen branch shows one.
        rl_fix_dial_push.setVisibility(View.GONE);
        rl_wall_push.setVisibility(View.GONE);
        rl_dial_push.setVisibility(View.GONE);

        rl_wall_dial_push.setVisibility(View.GONE);
        rl_wall.setVisibility(View.GONE);
    }

    //界面的处理情况   是瑞昱的情况
    private void clickItemRyDial() {
        // Routes the combined dial entry and needs isConnected(true) to pass. A DFU device
        // supporting both dial push and wallpaper opens the round or non-round editor, depending
        // on Dev.IsWallCircle(); any other DFU device opens the RTK dial screen. JL devices open
        // the JieLi dial screen, and any other platform does nothing.
        TJDLog.log("控制表盘的跳转页面逻辑");
        if (!isConnected(true)) return;
        Intent intent_to_Activity = new Intent();
        boolean isSupportDial = Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Dial_Push);

        boolean isSupWall = Dev.IsFunction(4);
        TJDLog.log("isDial:" + isSupportDial);
        TJDLog.log("isWallPaper:" + isSupWall);

        if (Dev.isDFU()) {
            TJDLog.log("瑞昱平台");
            if (isSupportDial && isSupWall) {
                if (Dev.IsWallCircle()) {
                    TJDLog.log("圆屏壁纸");
                    intent_to_Activity.setClass(mMainActivity, WallDialCircleEditActivity.class);
                    startActivity(intent_to_Activity);

                } else {
                    TJDLog.log("非圆屏壁纸");
                    // This WallDialActivity is the imported ruiyu one, not the subActiity class
                    // opened by rl_wall.
                    intent_to_Activity.setClass(mMainActivity, WallDialActivity.class);
                    startActivity(intent_to_Activity);
                }

            } else {
                intent_to_Activity.setClass(mMainActivity, WallDialRtkActivity.class);
                startActivity(intent_to_Activity);
            }
        } else if (Dev.isJL()) {
            TJDLog.log("跳转杰理的OTA");
            startActivity(new Intent(getActivity(), JieLiWallDialActivity.class));

        }
    }

    private void syncTimeAndUnit() {
        // The comparison ignores case, so "cm kg" also sends 0; Sett1 is fixed at 0 and Sett2 at
        // 255.
        String unit = L4M.GetUser_Unit();
        TJDLog.log("公英制:" + unit);
        // metric ("CM KG") sends 0, anything else 1
        UnitSet00(0, 255, "CM KG".equalsIgnoreCase(unit) ? 0 : 1);
    }

    private void UnitSet00(int sett1, int sett2, int sett3) {
        // Packs the three settings into a TimeUnitSetData and sends it with Brlt_LANGSet, with no
        // result listener attached.
        TimeUnitSet.TimeUnitSetData mTimeUnitSetData = new TimeUnitSet.TimeUnitSetData();
        mTimeUnitSetData.Sett1 = sett1;
        mTimeUnitSetData.Sett2 = sett2;
        mTimeUnitSetData.Sett3 = sett3;
        L4Command.Brlt_LANGSet(mTimeUnitSetData);
    }


    @Override
    public void onObserver(ObjType objType, Object object) {
        // Logs the event and its payload as JSON, then handles it on the UI thread once the view
        // exists (mDrawerLayout is set by init_View).
        TJDLog.log("objType = " + objType + ",object = " + new Gson().toJson(object));
        if (getActivity() == null) return;
        if (mDrawerLayout == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (objType) {
                    case START_SYNC_DATA:
                        // A full sync replaces the small progress icon with a loading dialog; any
                        // existing dialog is cancelled first, so only one is shown.
                        iv_progress.setVisibility(View.GONE);
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        loadingDialog = new LoadingDialog(getActivity());
                        loadingDialog.showDialog();
                        loadingDialog.updateText(getResources().getString(R.string.is_sync_data));
                        break;
                    case END_SYNC_DATA:
                        // When a sync ends, the dialog closes and the pages and drawer entries are
                        // re-evaluated against Dev.IsSynInfo and the device's function flags.
                        mSwipLayout.setRefreshing(false);
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        ReCheckPage();
                        updateFunctionShow();
                        break;

                    case HR_BO_BP_REFRESH_END:
                        // Ends a refresh that Refresh started for a data page, clearing both the
                        // spinner and the progress timer.
                        mSwipLayout.setRefreshing(false);
                        progress_view_off();
                        break;
                    case SYNC_PROGRESS:
                        // Counts only while the current BTPP_WKR task is the after-connect sync.
                        // The payload is a 0-based task number, so 1 is added and the result is
                        // capped at the task total: payload 4 with total 10 shows 5/10, and
                        // payload 12 shows 10/10. A total of 0, or no dialog, leaves the text
                        // unchanged.
                        if (BTPP_WKR.Now_TW != null && (BTPP_WKR.Now_TW instanceof BTPP_WKR.TASK_SYNC_AFTER_CONNECTED)) {

                            int nowCount = (int) object + 1/*任务执行序号从0起算*/;
                            int total = BTPP_WKR.Now_TW.getTotal();
                            if (nowCount >= total) nowCount = total;

                            if (loadingDialog != null && total != 0) {
                                String text = getResources().getString(R.string.is_sync_data);
                                loadingDialog.updateText(text + "  " + nowCount + "/" + total);
                            }

                        }
                        break;

                }

            }

        });


    }


    /**
     * 更新设备展示
     */
    private void updateFunctionShow() {
        // Decides which drawer entries show, based on synced device info. The weather, contacts,
        // alarm and all dial or wallpaper entries start hidden and stay hidden until
        // Dev.IsSynInfo() is true.
        TJDLog.log("更新设备显示");
        rl_sport2.setVisibility(View.GONE);
        rl_contacts.setVisibility(View.GONE);
        rl_sport6.setVisibility(View.GONE);

        boolean synInfo = Dev.IsSynInfo();
        closeAllDialWallItem();
        if (synInfo) {
            boolean branch1 = Dev.IsFunction_Type0(2);
            boolean branch2 = Dev.IsFunction_Type1(2);
            if (branch1 || branch2) {
                // The weather entry appears when either weather function type flag is set, the
                // same check isSynWeather makes.
                rl_sport2.setVisibility(View.VISIBLE);//天气显示
            }


            if (isSupportRyDial()) {
                rl_fix_dial_push.setVisibility(View.VISIBLE);
                rl_wall_push.setVisibility(View.GONE);
                rl_dial_push.setVisibility(View.GONE);
                rl_wall_dial_push.setVisibility(View.GONE);
                rl_wall.setVisibility(View.GONE);
            } else if (Dev.isJL()) {
                // JL devices show the combined entry when dial push or Dev.IsFunction(4) is
                // supported; otherwise all dial entries stay hidden.
                boolean isSupportDial = Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Dial_Push);
                boolean isSupWall = Dev.IsFunction(4);

                if (!isSupportDial && !isSupWall) {

                } else {
                    rl_fix_dial_push.setVisibility(View.VISIBLE);
                    rl_wall_push.setVisibility(View.GONE);
                    rl_dial_push.setVisibility(View.GONE);
                    rl_wall_dial_push.setVisibility(View.GONE);
                    rl_wall.setVisibility(View.GONE);
                }
            } else {
                // Other platforms pick one entry. Function type 0 for feature 4 shows
                // rl_wall_push. Type 1 shows rl_dial_push, or rl_wall_dial_push instead when dial
                // push is also supported. With neither type, dial-push support alone shows
                // rl_wall; otherwise no entry is shown.
                boolean isSupportDial = Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Dial_Push);
                boolean isSupportWall = Dev.IsFunction_Type0(4);
                boolean isSupportWall1 = Dev.IsFunction_Type1(4);

                TJDLog.log("isDialSupport:" + isSupportDial);
                TJDLog.log("P19Wall:" + isSupportWall);
                TJDLog.log("NotP19Wall:" + isSupportWall1);
                if (isSupportWall) {
                    rl_wall_push.setVisibility(View.VISIBLE);
                    rl_dial_push.setVisibility(View.GONE);
                    rl_wall_dial_push.setVisibility(View.GONE);
                    rl_wall.setVisibility(View.GONE);
                } else if (isSupportWall1) {//单独壁纸
                    rl_wall_push.setVisibility(View.GONE);
                    rl_wall_dial_push.setVisibility(View.GONE);
                    rl_wall.setVisibility(View.GONE);
                    rl_dial_push.setVisibility(View.VISIBLE);

                    if (isSupportDial) {//壁纸表盘
                        rl_dial_push.setVisibility(View.GONE);
                        rl_wall_push.setVisibility(View.GONE);
                        rl_wall_dial_push.setVisibility(View.VISIBLE);
                    }
                } else {//表盘
                    if (isSupportDial && !isSupportWall1) {
                        rl_wall.setVisibility(View.VISIBLE);
                        rl_wall_push.setVisibility(View.GONE);
                        rl_dial_push.setVisibility(View.GONE);
                        rl_wall_dial_push.setVisibility(View.GONE);
                    } else {//特殊情况
                        rl_wall.setVisibility(View.GONE);
                        rl_wall_push.setVisibility(View.GONE);
                        rl_dial_push.setVisibility(View.GONE);
                        rl_wall_dial_push.setVisibility(View.GONE);
                    }
                }
            }

            //通讯录
            boolean isSupportPull = Dev.IsFunction(6);
            // The contacts entry needs Dev.IsFunction(6).
            if (isSupportPull) {
                rl_contacts.setVisibility(View.VISIBLE);
            }


            String mTypeCode = Dev.get_TypeCode();
            String mSWVerCode = Dev.get_SWVerCode();
            // The alarm entry is hidden for a type code containing DEV_VendorCode_CloseAlarm on
            // software version 1.9, or when DEV_SUPPORT_Alarm_Clock is reported; every other
            // synced device shows it.
            if ((mTypeCode.contains(BaseContents.DEV_VendorCode_CloseAlarm) && mSWVerCode.equals("1.9")) || Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Alarm_Clock)) {
                rl_sport6.setVisibility(View.GONE);
            } else {
                rl_sport6.setVisibility(View.VISIBLE);//闹钟
            }
        }

    }

    /**
     * Only page selection matters here: it updates currentFragmentIndex and the title, and scroll
     * callbacks are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        //主界面滑动

        @Override
        public void onPageSelected(int position) {
            TJDLog.log("onPageSelected:" + position);
            currentFragmentIndex = position;
            viewPageName(currentFragmentIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    /**
     * Dispatches taps by view id. Entries that talk to the device return early unless
     * isConnected(true) passes, and many also drop a tap when ClickUtils.isFastClick() reports a
     * repeated click.
     */
    private class MyclickOnCl implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // Built before the switch, so each case only sets its target class; the contacts case
            // also uses it inside its permission callback.
            Intent intent_to_Activity = new Intent();
            switch (v.getId()) {
                //LeftMenu
                case R.id.btn_left:
                    // showView is left_drawer from init_View onward, so this branch handles the
                    // taps. The DrawerLayout is made visible first because the drawer listener
                    // hides it after every close; the drawer then opens or closes according to
                    // isDirection_left.
                    if(showView==left_drawer){
                        mDrawerLayout.setVisibility(View.VISIBLE);
                        if (!isDirection_left) {
                            mDrawerLayout.openDrawer(left_drawer);
                            isDirection_left = true;
                            showView=left_drawer;
                        } else {
                            mDrawerLayout.closeDrawer(left_drawer);
                            isDirection_left = false;
                        }
                    }else{
                        mDrawerLayout.closeDrawer(left_drawer);
                        isDirection_left = false;
                    }
                    // The connection label in the drawer is refreshed on every toggle.
                    update_View();
                    break;
                case R.id.rl_dial_push:
                    if(isConnected(true) && !ClickUtils.isFastClick()){
                        intent_to_Activity.setClass(mMainActivity, WallpaperEditActivity.class);
                        startActivity(intent_to_Activity);
                    }
                    break;
                case R.id.rl_fun_sett:
                    // Function settings also need synced device info.
                    if ((!isConnected(true)) || (!Dev.IsSynInfo())){
                        return;
                    }
                    if(!ClickUtils.isFastClick()){
                        intent_to_Activity.setClass(mMainActivity, PA_FunctionActivity.class);
                        startActivity(intent_to_Activity);
                    }
                    break;

                case R.id.rl_fun_data:
                    // Opens the data screen with no connection or repeated-tap check.
                    intent_to_Activity.setClass(mMainActivity, PA_FunDataActivity.class);
                    startActivity(intent_to_Activity);
                    break;

                case R.id.rl_find:
                    if(!isConnected(true)){
                        return;
                    }
                    if(!ClickUtils.isFastClick()){
                        intent_to_Activity.setClass(mMainActivity, PA_FindDevActivity.class);
                        startActivity(intent_to_Activity);
                    }
                 break;

                case R.id.btn_right:
                    // Sharing needs storage permission. Once it is granted, page 1 shares the step
                    // page's views and page 2 the sleep page's views, both taken from static
                    // fields of those fragments; any other page shares without views.
                    TJDPermissionInfo pp = createPermissionStencilInfo();
                    pp.setMessage(getResources().getString(R.string.storage_permision_for_share));
                    pp.setPermissionGroup(WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE);
                    basePermissionService.setTjdPermissionInfo(pp);
                    //申请权限
                    FragmentPermissionManager.requestPermission(basePermissionService,HealthMainFragment.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isAllGranted) {
                            if (isAllGranted){
                                // Share
                                if (currentFragmentIndex == 1) {
                                    MobShare.showShare(HealthMainFragment.this.getActivity(), HealthSubFrmt_StepCnt.ll_a, HealthSubFrmt_StepCnt.rl_stepCnt, HealthSubFrmt_StepCnt.BKLineChar_step, HealthSubFrmt_StepCnt.step_listView);
                                } else if (currentFragmentIndex == 2) {
                                    MobShare.showShare(HealthMainFragment.this.getActivity(), HealthSubFrmt_Sleep.ll_date, HealthSubFrmt_Sleep.rl_sleep, HealthSubFrmt_Sleep.rl_sleepData, HealthSubFrmt_Sleep.rl_tu);
                                } else {
                                    MobShare.showShare(HealthMainFragment.this.getActivity());
                                }
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                    break;

                case R.id.rl_sport:
                    if(ClickUtils.isFastClick()) return;
                    intent_to_Activity.setClass(mMainActivity, PA_ShearchDevActivity.class);
                    startActivity(intent_to_Activity);

                    break;

                case R.id.ll_push_qr_code:

                    startActivity(new Intent(getActivity(), NewPushQRCodeActivity.class));
                    break;
                case R.id.rl_sport1:
                    if(!isConnected(true) || ClickUtils.isFastClick()) return;
                    // Posts CAMERA_ACTION startUp to the ObjObserver listeners.
                    com.evdeno.tjdmainS2.fix.observers.ObjObserver.getInstance().notifyObj(com.evdeno.tjdmainS2.fix.observers.ObjType.CAMERA_ACTION, "startUp");

                    break;

                case R.id.rl_sport2:
                    if (!isConnected(true)) return;
                    // Weather sync. After location permission is granted, with GPS on, it marks
                    // the sync as started here, shows the progress icon, runs isSynWeather and
                    // closes the drawer. With GPS off, it only asks PermissionUtil to open GPS.
                    TJDPermissionInfo mTJDPermissionInfo = createPermissionStencilInfo();
                    mTJDPermissionInfo.setMessage(getResources().getString(R.string.location_permission_for_weather));
                    mTJDPermissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    basePermissionService.setTjdPermissionInfo(mTJDPermissionInfo);
                    //申请权限
                    FragmentPermissionManager.requestPermission(basePermissionService, HealthMainFragment.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isAllGranted) {
                            if (isAllGranted) {
                                if (PermissionUtil.isOPen(mMainActivity)) {//判断GPS是否开启
                                    // Must be set before isSynWeather runs, because that method
                                    // reads it to choose the direct-send path.
                                    isSynWeatherProDimiss = true;
                                    progress_view_on();
                                    isSynWeather();
                                    L4M.SetResultListener(mBTResultListenr);
                                    mDrawerLayout.closeDrawer(left_drawer); //左侧菜单关闭
                                } else {
                                    PermissionUtil.OPenGps(mMainActivity);
                                }
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                    break;

                case R.id.rl_sport3:
                    if (!isConnected(true)) return;
                    // Closes the drawer and starts the today-data sync with its loading dialog.
                    mDrawerLayout.closeDrawer(left_drawer); //左侧菜单关闭
                    syncData();

                    break;
                case R.id.rl_sport4:

                    if (!isConnected(true)) return;
                    if(ClickUtils.isFastClick()) return;
                    intent_to_Activity.setClass(mMainActivity, PA_PushMsgActivity.class);
                    startActivity(intent_to_Activity);

                    break;

                case R.id.rl_sport6:

                    // The alarm screen also needs synced device info.
                    if(!isConnected(true) || !Dev.IsSynInfo() || ClickUtils.isFastClick()) return;
                    intent_to_Activity.setClass(mMainActivity, PA_AlarmClockActivity.class);
                    startActivity(intent_to_Activity);

                    break;

                case R.id.rl_wall_push:
                    if(!isConnected(true) || ClickUtils.isFastClick()) return;

                    intent_to_Activity.setClass(mMainActivity, WallPushActivity.class);
                    startActivity(intent_to_Activity);

                    break;

                case R.id.rl_wall:
                    if (!isConnected(true) || ClickUtils.isFastClick()) return;
                    // rl_wall and rl_wall_dial_push both open subActiity.WallDialActivity, named
                    // in full to tell it apart from the imported ruiyu WallDialActivity.
                    intent_to_Activity.setClass(mMainActivity, com.evdeno.tjdmainS2.ui_page.subActiity.WallDialActivity.class);
                    startActivity(intent_to_Activity);
                    break;
                case R.id.rl_wall_dial_push:
                    if (!isConnected(true) || ClickUtils.isFastClick()) return;
                    intent_to_Activity.setClass(mMainActivity, com.evdeno.tjdmainS2.ui_page.subActiity.WallDialActivity.class);
                    startActivity(intent_to_Activity);
                    break;

                case R.id.rl_contacts:
                    if (!isConnected(true) || ClickUtils.isFastClick()) return;

                    // The contacts screen opens only after READ_CONTACTS is granted; a refusal
                    // does nothing.
                    TJDPermissionInfo ph = createPermissionStencilInfo();
                    ph.setMessage(getResources().getString(R.string.contacts_permission_for_sync));
                    ph.setPermissionGroup(READ_CONTACTS);//联系人权限
                    basePermissionService.setTjdPermissionInfo(ph);

                    FragmentPermissionManager.requestPermission(basePermissionService, HealthMainFragment.this, new PermissionCallback() {
                        @Override
                        public void onGetPermissionResult(boolean isAllGranted) {
                            if (isAllGranted) {
                                intent_to_Activity.setClass(mMainActivity, ContactsActivity.class);
                                startActivity(intent_to_Activity);
                            }
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
                    break;

                //处理表盘的动作

                case R.id.rl_fix_dial_push:
                    // Routing by platform happens in clickItemRyDial, which checks the connection
                    // itself.
                    clickItemRyDial();
                    break;
            }
        }
    }

    /**
     * Keeps isDirection_left in step with the drawer whether it is moved by a swipe or by
     * btn_left.
     */
    private class DrawerLayoutStateListener extends DrawerLayout.SimpleDrawerListener {
        public DrawerLayoutStateListener() {    }
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            if ((drawerView == left_drawer)) {
            }else{
                return;
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            menuClose = false; //open_state// 标记打开
            if (drawerView == left_drawer) {
                isDirection_left = true;
            }

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            menuClose = true; //close_state
            if (drawerView == left_drawer) {
                isDirection_left = false;
            }
            // Hides the whole DrawerLayout after any drawer closes, which is why btn_left makes it
            // visible before opening.
            mDrawerLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Pager adapter over a shared fragment list that rebuilds every page on each
     * notifyDataSetChanged, so pages can be inserted or removed behind the pager.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // Reads the live list size, so entries added by ReCheckPage count as soon as the pager
            // is notified.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each fragment's identity, not its position. FragmentPagerAdapter tags
            // pages by this id, so a new fragment instance at a position is treated as a new page
            // instead of reusing the old one's tag.
            return System.identityHashCode(fragments.get(position));
        }

        /**
         * Removes the fragments of the current list from the manager and runs the transaction
         * immediately, then adopts the new list and notifies the pager.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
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

            // Reports every page as gone, so notifyDataSetChanged destroys all of them and
            // re-creates them from the current list.
            return POSITION_NONE;
        }

    }



}
