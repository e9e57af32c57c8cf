/*
 * Screen that scans for nearby Bluetooth LE devices, lists them and connects to the one tapped,
 * while showing the current connection's name, address and state. Startup goes through a
 * location-permission request. Once it is granted, afterGetPermissionAndEnable either asks for
 * Bluetooth to be turned on or starts a filtered scan with a looping animation. Btn_Atcion keeps
 * the scan, the animation and the two toggle layouts in step, and scan results arrive through
 * mLeBTModScanCB, which fills the list adapter on the UI thread. Connection status messages arrive
 * through DataReceiver, registered in onCreate and unregistered in onDestroy, and the recognised
 * ones end in UpdateUi_BtConInfo, which reads the state from L4M.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.adapter.ListViewAdapter;
import com.evdeno.tjdmainS2.utils.PermissionUtil;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.tjdmainS2.views.Vw_Dialog_MakeSure;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

import java.util.HashSet;
import java.util.Set;

public class PA_ShearchDevActivity extends CheckPermissionActivity implements View.OnClickListener {
    public static final String TAG = "PA_ShearchDevActivity";
    /**
     * Static, so it is shared by every instance: 1 while the scan animation should keep
     * restarting, 0 once it is stopped; ReStartAnimationListener reads it each time the animation
     * ends.
     */
    static int ani_flg = 0;
    private ImageButton iBtn_left, iBtn_right;

    private ImageView iv_block_step_bg;
    private TextView iv_block_step_on;
    private TextView iv_block_step_off;
    private RelativeLayout rl_block_step_on;
    private RelativeLayout rl_block_step_off;
    Animation animation;

    private ImageView iv_search_anim10;
    private ImageView iv_search_anim11;

    private TextView tv_BtName;
    private TextView tv_BtAddr;
    private TextView tv_BtSt;
    private TextView tv_search_des;
    private ListView lv_bt_dev;
    /**
     * MAC of the device connected when the screen opened, read once in onCreate; a later
     * connection to a different address clears the stored dial image and device size.
     */
    private String lastMac = null;

    /**
     * Bound to the thread that constructs the activity, which on Android is the main thread, so
     * the delayed connect posted on it runs there.
     */
    private Handler handler = new Handler();

    /**
     * Holds the scanned devices and their info strings by position; the item click handler and the
     * connect callbacks read devices back from it by that position.
     */
    private ListViewAdapter mLVdapter = null;
    public Activity mContext;

    private SharedPreferenceUtil sharedPreferenceUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pa_shearchdev_main);
        sharedPreferenceUtil = new SharedPreferenceUtil(this);
        lastMac = L4M.GetConnectedMAC();
        // With no Bluetooth adapter available, setup stops here: no views are bound, no receiver
        // is registered and no permission is requested.
        if (Dev.FastCheckAdapter(this) == null) {
            return;
        }
        init_View();
        initReceiver();

        // Fine and coarse location are requested together with an explanatory message; a refusal
        // or disagreement closes the screen, and a grant goes straight to the scan start path.
        TJDPermissionInfo info = createPermissionStencilInfo();
        info.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
        info.setMessage(getResources().getString(R.string.localtion_permission_for_scan));
        basePermissionService.setTjdPermissionInfo(info);
        ActivityPermissionManager.requestPermission(basePermissionService
                , PA_ShearchDevActivity.this
                , new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean result) {
                        if(!result){
                            finish();
                        }else{
                            afterGetPermissionAndEnable();
                        }
                    }

                    @Override
                    public void onDisagree() {
                        finish();
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running scan so results no longer reach this activity's callback, then
        // unregisters the status receiver.
        Dev.StopScan();
        unconfigure_view();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishes on ACTION_DOWN, and the event is still passed to super afterwards.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TJDLog.log("onActivityResult："+requestCode+"//"+resultCode);

        // For request code 6699 only the fine-location grant is checked, not resultCode; without
        // it the screen closes.
        if(requestCode == 6699){
            if(!TJDPermissionUtils.hasPermissions(this,Manifest.permission.ACCESS_FINE_LOCATION)){
                finish();
            }else{
                afterGetPermissionAndEnable();
            }
        }

        // RESULT_CANCELED for request 1 closes the screen. RESULT_OK runs the same start
        // path as a granted permission.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            afterGetPermissionAndEnable();
        }
    }

    public void init_View() {
        mContext = PA_ShearchDevActivity.this;
        iBtn_left = (ImageButton) findViewById(R.id.btn_left);
        iBtn_right = (ImageButton) findViewById(R.id.btn_right);

        iBtn_left.setOnClickListener(this);
        iBtn_right.setOnClickListener(this);

        iv_block_step_bg = (ImageView) findViewById(R.id.iv_block_step_bg);
        iv_block_step_on = (TextView) findViewById(R.id.iv_block_step_on);
        iv_block_step_on.setOnClickListener(this);
        iv_block_step_off = (TextView) findViewById(R.id.iv_block_step_off);
        iv_block_step_off.setOnClickListener(this);
        rl_block_step_on = (RelativeLayout) findViewById(R.id.rl_block_step_on);
        rl_block_step_off = (RelativeLayout) findViewById(R.id.rl_block_step_off);

        iv_search_anim10 = (ImageView) findViewById(R.id.iv_search_anim10);//连接的图片
        iv_search_anim11 = (ImageView) findViewById(R.id.iv_search_anim11);//连接的图片
        tv_BtName = (TextView) findViewById(R.id.tv_BtName);
        tv_BtAddr = (TextView) findViewById(R.id.tv_BtAddr);
        tv_BtSt = (TextView) findViewById(R.id.tv_BtSt);
        tv_search_des = (TextView) findViewById(R.id.tv_search_des);
        tv_BtSt.setOnClickListener(this);
        lv_bt_dev = (ListView) findViewById(R.id.lv_bt_dev);
        mLVdapter = new ListViewAdapter(this);
        lv_bt_dev.setAdapter(mLVdapter);
        //listView的点击事件
        lv_bt_dev.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Try_Connect reports through ConnectReslutCB whether a connection already exists
                // (CntExists); inside the callback the device is read again from the adapter by
                // position.
                Dev.Try_Connect(mLVdapter.getDevice(position), mLVdapter.getDeviceInfo(position), new Dev.ConnectReslutCB() {
                    @Override public void OnConnectReslut(boolean CntExists, BluetoothDevice inBluetoothDevice) {
                        TJDLog.log("CntExists = " + CntExists + ",inBluetoothDevice = " + inBluetoothDevice.getAddress());

                        BluetoothDevice bluetoothDevice = mLVdapter.getDevice(position);
                        if (bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.getAddress())) {
                            // Compared case-insensitively with lastMac; a null lastMac never
                            // matches, so on a screen opened with no connected device the first
                            // connection also clears the stored dial image path and sets the
                            // stored width and height to 0.
                            if (!bluetoothDevice.getAddress().equalsIgnoreCase(lastMac)) {
                                sharedPreferenceUtil.setDialImagePath(null);
                                sharedPreferenceUtil.setDeviceWidth(0);
                                sharedPreferenceUtil.setDeviceHeight(0);
                            }
                        }


                        // Scanning and the animation stop for every outcome of the connect
                        // attempt, before the existing-connection case is checked.
                        Btn_Atcion(0);//关闭扫描
                        ScanLeDevice(false);
                        // When a connection already exists, nothing more happens unless the user
                        // confirms: the current device is closed manually, and the tapped device
                        // is connected 300 ms later through Cache_Connect.
                        if (CntExists) {
                            Vw_Dialog_MakeSure vw_Dialog_MakeSure = new Vw_Dialog_MakeSure(PA_ShearchDevActivity.this.mContext, R.string.Str_NUll, R.string.first_disconnect_device);
                            vw_Dialog_MakeSure.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
                                @Override
                                public void click() {
                                    Btn_Atcion(0);//关闭扫描
                                    ScanLeDevice(false);
                                    UpdateUi_BtConInfo();
                                    tv_BtSt.setText(getResources().getString(R.string.disconnecting));
                                    try {
                                        Dev.RemoteDev_CloseManual();
                                        // Clears every pending callback on this handler first, so
                                        // repeated confirmations leave only the latest delayed
                                        // connect queued.
                                        handler.removeCallbacksAndMessages(null);

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The position is resolved against the adapter when
                                                // the delay expires, not when the item was tapped.
                                                int inIndex = position;
                                                Dev.Cache_Connect(mLVdapter.getDevice(inIndex), mLVdapter.getDeviceInfo(inIndex));
                                            }
                                        }, 300);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            vw_Dialog_MakeSure.show();
                        }
                    }

                    @Override
                    public void OnNewDev(String inPeri, String inBTH) {
                    }
                });
            }
        });
        String lan = this.getResources().getConfiguration().locale.getLanguage();
        language = lan;
        // The extra search description is shown only for the locale language code hr.
        if (language.equals("hr")) {
            tv_search_des.setVisibility(View.VISIBLE);
        } else {
            tv_search_des.setVisibility(View.GONE);
        }

        configure_view();
    }

    private String language;

    public void configure_view() {
        animation = AnimationUtils.loadAnimation(PA_ShearchDevActivity.this, R.anim.anim_set_ab0);
        // A repeat count of -1 is Animation.INFINITE, so the set repeats until cancelled;
        // ReStartAnimationListener also restarts it after it ends while ani_flg is 1.
        animation.setRepeatCount(-1);
    }

    public void unconfigure_view() {
        // Only undoes the receiver registration; the animation is handled by ui_stop_ani.
        unReceiver();
    }

    public void ui_start_ani() {
        // Needs configure_view to have run first, since animation is only assigned there.
        iv_block_step_bg.startAnimation(animation);
        animation.setAnimationListener(new ReStartAnimationListener());
        ani_flg = 1;
    }

    public void ui_stop_ani() {

        animation.cancel();
        ani_flg = 0;


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            // iv_block_step_on is shown while scanning and tapping it stops the scan;
            // iv_block_step_off starts it. Both need location services on according to
            // PermissionUtil.isOPen, otherwise OPenGps is called instead.
            case R.id.iv_block_step_on:
                if (PermissionUtil.isOPen(mContext)) {
                    Btn_Atcion(0);
                } else {
                    PermissionUtil.OPenGps(mContext);
                }

                break;
            case R.id.iv_block_step_off:
                if (PermissionUtil.isOPen(mContext)) {
                    Btn_Atcion(1);
                } else {
                    PermissionUtil.OPenGps(mContext);
                }
                break;
            case R.id.tv_BtSt:
                // The disconnect dialog is offered only with connection flag 2; in other states
                // the tap does nothing.
                if (L4M.Get_Connect_flag() == 2) {
                    Vw_Dialog_MakeSure vw_Dialog_MakeSure = new Vw_Dialog_MakeSure(PA_ShearchDevActivity.this.mContext, R.string.Str_NUll, R.string.sure_disconnect_device);
                    vw_Dialog_MakeSure.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {

                        @Override
                        public void click() {
                            // The connected MAC is saved under TempAddr before the link is closed,
                            // and a new scan starts straight away.
                            AppIC.SData().setStringData("TempAddr", L4M.GetConnectedMAC());
                            Btn_Atcion(1);
                            try {
                                Dev.RemoteDev_CloseManual();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            UpdateUi_BtConInfo();
                        }
                    });
                    vw_Dialog_MakeSure.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 0 stops the animation and scan and shows the off layout; every other value starts both and
     * shows the on layout.
     */
    private void Btn_Atcion(int inId) {
        switch (inId) {
            case 0:
                ui_stop_ani();
                ScanLeDevice(false);
                rl_block_step_on.setVisibility(View.GONE);
                rl_block_step_off.setVisibility(View.VISIBLE);
                break;
            default:
                ui_start_ani();
                ScanLeDevice(true);
                rl_block_step_on.setVisibility(View.VISIBLE);
                rl_block_step_off.setVisibility(View.GONE);
                break;
        }
    }

    //更新UI
    private int UpdateUi_BtConInfo() {
        // Flags 0, 1 and 2 each select a status string for the same name and address views; any
        // other flag leaves all three views unchanged.
        if (L4M.Get_Connect_flag() == 0) {
            tv_BtName.setText(L4M.GetConnecteddName());
            tv_BtAddr.setText(L4M.GetConnectedMAC());
            tv_BtSt.setText(getResources().getString(R.string.strId_wu_conn));
        } else if (L4M.Get_Connect_flag() == 1) {
            tv_BtName.setText(L4M.GetConnecteddName());
            tv_BtAddr.setText(L4M.GetConnectedMAC());
            tv_BtSt.setText(getResources().getString(R.string.strId_is_conn));
        } else if (L4M.Get_Connect_flag() == 2) {
            tv_BtName.setText(L4M.GetConnecteddName());
            tv_BtAddr.setText(L4M.GetConnectedMAC());
            tv_BtSt.setText(getResources().getString(R.string.strId_bnormal));
        }
        return L4M.Get_Connect_flag();
    }

    //扫描设备刷新
    private void ScanLeDevice(final boolean enable) {
        if (enable) {
            // A new scan resets the distinct-device counter, the seen-address set and the visible
            // list, so each scan starts from empty.
            deviceConnect = 0;
            scannedAddrs.clear();
            mLVdapter.clear();
            mLVdapter.notifyDataSetChanged();
            // Both filters are set again before every scan start: slot 0 gets the list of names
            // and slot 1 the single string TJDR.
            Dev.SetScanFilterLi(0, new String[] { "Lefun", "F1", "F1S", "F2", "F3", "F3S", "F4", "F6", "F6S", "F7", "F7S", "F9", "F9S",
                            "F10", "F11", "F12", "F13", "F15", "F16", "F18" , "M3", "W3","PPlusOTA"
            });
            Dev.SetScanFilter(1, "TJDR");
            // The callback receives results and scan state; when the scan ends, onStoppedScan
            // switches the UI back to the stopped state.
            Dev.StartScan(this, mLeBTModScanCB, 10000);
            Log.i(TAG, "Bt_scanLeDevice On ");
        } else {
            Dev.StopScan();
            Log.i(TAG, "Bt_scanLeDevice off ");
        }
        invalidateOptionsMenu(); // 这个函数能重新调用onCreateOptionsMenu(Menu menu)
    }


    private class ReStartAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only while ani_flg is 1 is the ended animation reset, given a fresh listener and
            // started again.
            if (ani_flg == 0) {
                return;
            }
            animation.reset();
            animation.setAnimationListener(new ReStartAnimationListener());
            animation.start();
        }
    }

    /**
     * Refreshes the connection views on the UI thread once a second; i reaches 11 on the eleventh
     * pass, which posts one last refresh and returns, so 11 refreshes are posted with 10 sleeps
     * between them. An InterruptedException is printed and the loop goes on.
     */
    private Thread UpdateUi_BtConInfoRun = new Thread() {
        @Override
        public void run() {
            int i = 0;
            while (true) {
                i++;
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (UpdateUi_BtConInfo() == 2) {
                            }
                        }
                    });
                    if (i > 10) {
                        return;
                    }
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Runnable stopScanRun = new Runnable() {
        @Override
        public void run() {
            Dev.StopScan();
            Log.i(TAG, "Bt_scanLeDevice off ");
        }
    };
    /**
     * Number of distinct addresses seen since the last reset; scannedAddrs holds those addresses,
     * so repeated advertisements from one device count once.
     */
    int deviceConnect = 0;
    private final Set<String> scannedAddrs = new HashSet<>();
    private Runnable refreshRun = new Runnable() {
        public void run() {
            mLVdapter.notifyDataSetChanged();
        }
    };

    private Dev.BTScanCB mLeBTModScanCB = new Dev.BTScanCB() {
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord, final String DevStr) {
            // Results are moved to the UI thread before the adapter, the counter and the set are
            // touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "DevStr=" + DevStr);
                    // Counts distinct devices, and the count is reset when a scan starts or when
                    // it reaches 20. The 20th device stops the scan and is not added.
                    if (scannedAddrs.add(device.getAddress())) {
                        deviceConnect++;
                    }
                    if (deviceConnect >= 20) {
                        Dev.StopScan();
                        deviceConnect = 0;
                        scannedAddrs.clear();
                    } else {

                        // Repeated advertisements from an already counted address still reach
                        // addDevice.
                        mLVdapter.addDevice(device, DevStr);
                    }
                    mLVdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onStartedScan() {
            // The list is emptied again when Dev reports that the scan has started.
            mLVdapter.clear();
            mLVdapter.notifyDataSetChanged();
        }
        @Override
        public void onScanErr(int err) {
        }
        @Override
        public void onStoppedScan() {
            Log.i(TAG, "ModCB StoppedScan ");
            // Resets the toggle, the animation and the scan state whenever Dev reports the scan
            // stopped.
            Btn_Atcion(0);
        }
    };

    private ServiceConnection bt_conn_toService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Unbinds as soon as the binding succeeds, so the service connection is held only for
            // that moment.
            unbindService(bt_conn_toService);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver() {
        @Override
        public void OnRec(String devname, String Mac_Address) {
            // The status arrives as text in the second argument. Null is ignored, and text
            // containing Connecting, BT_BLE_Connected or close refreshes the connection views;
            // other text changes nothing.
            if (Mac_Address == null) {
                return;
            }
            try {
                if (Mac_Address.contains("Connecting")) {
                    UpdateUi_BtConInfo();
                } else if (Mac_Address.contains("BT_BLE_Connected")) {
                    UpdateUi_BtConInfo();
                } else if (Mac_Address.contains("close")) {
                    UpdateUi_BtConInfo();
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    };

    private void initReceiver() {
        // Paired with unReceiver, which onDestroy reaches through unconfigure_view.
        L4M.registerBTStReceiver(this, DataReceiver);
    }

    private void unReceiver() {
        L4M.unregisterBTStReceiver(this, DataReceiver);
    }

    private void afterGetPermissionAndEnable() {
        // With connection flag 2 no scan is started, but the connection views are still refreshed
        // below.
        if (L4M.Get_Connect_flag() != 2) {
            // If Bluetooth is off, Dev.BTCheckOn_AskResult asks the user to turn it on, and
            // scanning waits for onActivityResult.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Dev.BTCheckOn_AskResult(PA_ShearchDevActivity.this);
            } else {
                // Scan and animation start here without Btn_Atcion, so the toggle layouts are not
                // switched on this path.
                ScanLeDevice(true);
                ui_start_ani();
            }
        }
        UpdateUi_BtConInfo();
    }
}
