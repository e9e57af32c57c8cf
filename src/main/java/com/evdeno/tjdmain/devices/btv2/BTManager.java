/*
 * Keeps one shared Bluetooth LE connection manager that owns the current LeAEDevice, turns
 * connection-status strings arriving by local broadcast into a static connection step and flag,
 * and relays device events to whatever outside callbacks are registered. Init stores the
 * application context, installs the protocol worker callback and registers the broadcast
 * receivers. After that, connect, LookIn and the Connection_Recovery variants release any stale
 * LeAEDevice and build a fresh one for the given or saved address. On the first "BLE_Gatt_OnOk"
 * message, EN_STRun starts a once-only tick thread that drives BTPP_WKR.SRun each second while the
 * step is CONNECTED and the worker reports a live link.
 */
package com.evdeno.tjdmain.devices.btv2;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.evdeno.comm.utils.LLog;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.evdeno.tjdmain.icentre.ICC_MSwitcher;

import java.util.List;
import java.util.UUID;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;

public class BTManager {
    private static final String TAG = BTManager.class.getSimpleName();
    /**
     * Single shared instance, created lazily by getInstance or Me; both return the same object.
     */
    private static BTManager me_Ins = null;
    /**
     * Application context saved by Init; every LeAEDevice built here gets its receivers and
     * connects through it, so Init has to run before any connect or recovery call.
     */
    private static Context toApplication = null;
    /* * 底层中间件* */
    public BluetoothDevice mMidBTDevice;
    public LeBTMod mLeBTMod = null;
    /**
     * Current device wrapper. The connect and recovery paths replace it with a new LeAEDevice
     * rather than reusing it, except while it is connecting or connected.
     */
    public LeAEDevice mRemoteLeAEDev = null;
    public BTPP_Main mBTPP_Main = null;
    private BTMScanListener mForOutside_BTMScanListener = null;
    /**
     * Outside callbacks; BTM_OnLeAEDeviceListener reads these at event time and skips any that are
     * null, so setting or replacing one takes effect for the next event.
     */
    private BTMGattCallback mForOutside_BTMGattCallback = null;
    private BTMIOCallback mForOutside_BTMIOCallback = null;
    private BTMDataNotifyCallback mForOutside_BTMDataNotifyCallback = null;
    private BTM_RSISICallsback mForOutside_BTM_RSISICallsback = null;
    /**
     * Static, so the one callback set by SetNewDeviceConnectCB is told NewDevice or SameDevice on
     * each connect(String) that resolves its device.
     */
    private static DeviceConnectCB mDeviceConnectCB;
    private BTM_OnLeAEDeviceListener mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
    // 上下文
    private Context myContext = null;
    /**
     * Recorded by InitMSwitcher and EN_MSwitcher and cleared by unInitMSwitcher.
     */
    private boolean isEnableMSwitcher = false;
    private MSwitcher_Receiver mMSwitcher_Receiver = null;
    /**
     * Written only by the two SaveConnectedAddr_Name helpers; the saved address that connecting
     * and recovery actually use comes from DevicePara.
     */
    public static String chache_Addr = null;
    public static String chache_Name = null;
    public static String chache_DevCode = null;
    private int Asyn_ServiceOn_doNum = 0;
    /*
     * 掉线重连
     * */
    private Handler Connection_Recovery_Handler = new Handler();
    /**
     * Guards against handling BLE_Gatt_OnOk twice: set by the first one and cleared by every other
     * status message. Only the first ready message after a (re)connect resets the counters and
     * restarts sync.
     */
    public boolean isConuniSetOK = false;
    /**
     * A Thread can be started only once, which is why EN_STRun gates the start on the static
     * isON_BtTickRun.
     */
    private TICK_SRUN TSRun = new TICK_SRUN();
    /**
     * Last step seen by the tick thread, used to restart Connect_LookTick whenever the step
     * changes.
     */
    private int Connect_Step_old = 0;
    public static boolean isON_BtTickRun = false;
    /**
     * Static receiver for system bond-state changes, registered next to the MSwitcher receiver; it
     * only logs the new bond state.
     */
    public static BroadcastReceiver MSwitcher_ReceiverSub = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = "Action ---> " + intent.getAction();
            String action = intent.getAction();
            LLog.d(TAG, str);
            try {
                // 蓝牙配对
                // A missing device extra throws NullPointerException, which the generic catch
                // prints.
                if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    int bondState = btDevice.getBondState();
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        LLog.d(TAG, "已配对");
                    } else if (bondState == BluetoothDevice.BOND_BONDING) {
                        LLog.d(TAG, "正在配对");
                    } else if (bondState == BluetoothDevice.BOND_NONE) {
                        LLog.d(TAG, "还未配对");
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void ______________________________VAL_DATA_OBJ() {
    }

    /**
     * Static counters filled by BTM_OnLeAEDeviceListener: the last MAC, attempts, successes,
     * disconnects, and the link state in CntSt (1 up, 0 down).
     */
    public static class BTM_TEMPLOG {
        public static String MAC = "";
        public static int CntSt = 0;
        public static int CntCount = 0;
        public static int CntOk_Count = 0;
        public static int DisCntCount = 0;
        public static String logStr = "";

        /**
         * Clears the counters and the MAC but leaves logStr as it is.
         */
        public static void Reset() {
            BTM_TEMPLOG.MAC = "";
            BTM_TEMPLOG.CntSt = 0;
            BTM_TEMPLOG.CntCount = 0;
            BTM_TEMPLOG.CntOk_Count = 0;
            BTM_TEMPLOG.DisCntCount = 0;
        }
    }


    /**
     * Numeric codes for the connection flag (what outside callers see) and the connection step
     * (what the tick thread and the worker callback check). The step values 0xFE and 0xFF keep
     * disconnect and failure apart from the small ordinal steps. The flag DISCONECTED and the step
     * NONE both equal 0, but each is compared only within its own family.
     */
    public static class BTMDef {
        /*
         * 连接状态
         *
         * */
        private static int CNT_FLG_DISCONECTED = 0;
        private static int CNT_FLG_CONNECTING = 1;
        private static int CNT_FLG_CONNECTED = 2;
        private static int CNT_STEP_NONE = 0;
        private static int CNT_STEP_START = 1;
        private static int CNT_STEP_CONNECTED = 2;
        private static int CNT_STEP_DISCONECTED = 0xFE;
        private static int CNT_STEP_FAIL = 0xFF;
        /*
         * 重连的错误类型
         * */
        private static int ErrType_ReCNT_None = 0;
    }


    /**
     * Process-wide connection state. Parser_ACT writes it on the receiver's thread, and the tick
     * thread and the worker callback from ForOutside_Config read it.
     */
    public static class BTMDO {
        /*
         * 给外面的回调 感知 连接的状态
         * */
        public static int Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
        /*
         * 新连接的设备 与 当前设备不同
         * */
        public static boolean isNewDeviceConnect = false;
        /*
         * 连接步骤 默认无动作
         * */
        public static int Connect_Step = BTMDef.CNT_STEP_NONE;
        /*
         * 重连次数的计数器
         * */
        public static int Connect_Cnt = 0;
        /*
         * 重连的错误类型
         * */
        public static int ReConnect_ErrType = BTMDef.ErrType_ReCNT_None;
        /*
         * 连接的步骤的计时
         * */
        public static int Connect_LookTick = 0;

        /**
         * Returns the counter and step to idle and clears the protocol worker; Connect_flag,
         * isNewDeviceConnect and ReConnect_ErrType are left as they are.
         */
        public static void Reset() {
            BTMDO.Connect_Cnt = 0;
            BTMDO.Connect_Step = BTMDef.CNT_STEP_NONE;
            BTMDO.Connect_LookTick = 0;
            BTPP_WKR.Clear();
        }

    }


    /**
     * Package-private, so code outside this package obtains the instance through getInstance or
     * Me.
     */
    BTManager() {
        Init_Default();
    }

    private void ______________________________default_OP() {
    }

    private void codeInfoline_goooo() {
        ______________________________VAL_DATA_OBJ();
        ______________________________method_a();
        ______________________________method_b();
        ______________________________method_c();
        ______________________________method_V1();
        ______________________________default_OP();
        ______________________________TSRun_Egi();
        ______________________________Msg_Switcher();
        ______________________________Protected_api();
        ______________________________iner_class();
    }

    private void ______________________________Msg_Switcher() {
    }

    private void ______________________________Protected_api() {
    }

    /**
     * Lazily creates the shared instance; Me does the same and returns the same object.
     */
    public static BTManager getInstance() {
        if (me_Ins == null) {
            me_Ins = new BTManager();
        }
        return me_Ins;
    }

    public static BTManager Me() {
        if (me_Ins == null) {
            me_Ins = new BTManager();
        }
        return me_Ins;
    }

    /**
     * Unregisters both receivers from the context given to InitMSwitcher and forgets that context;
     * a second call returns early because myContext is then null.
     */
    public void unInitMSwitcher() {
        if (myContext == null) {
            return;
        }
        /*
         * MSwitcher
         * */
        MSwitcher_unReceiver(myContext);
        myContext = null;
        isEnableMSwitcher = false;

    }

    public void EN_MSwitcher(boolean isEnableMSwitcher) {
        this.isEnableMSwitcher = isEnableMSwitcher;
    }

    /**
     * A null context is ignored. The context is kept so that unInitMSwitcher later unregisters
     * from the same one.
     */
    public void InitMSwitcher(Context context, boolean is) {
        if (context == null) {
            return;
        }
        myContext = context;
        this.isEnableMSwitcher = is;
        /*
         * MSwitcher
         * */
        MSwitcher_initReceiver(myContext);
    }

    /**
     * The ACT_MSG/BT_InDATA receiver is created once and reused. On API 33 and later it is
     * registered as not exported, so only this app's broadcasts reach it. The bond-state receiver
     * listens to a system broadcast.
     */
    public void MSwitcher_initReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ICC_Contents.ACT_MSG);
        filter.addAction(ICC_Contents.BT_InDATA);
        if (mMSwitcher_Receiver == null) {
            mMSwitcher_Receiver = new MSwitcher_Receiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mMSwitcher_Receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mMSwitcher_Receiver, filter);
        }

        IntentFilter filterSub = new IntentFilter();
        filterSub.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(MSwitcher_ReceiverSub, filterSub);
    }

    /**
     * The platform throws IllegalArgumentException when a receiver is not registered, so this has
     * to follow a matching MSwitcher_initReceiver.
     */
    public void MSwitcher_unReceiver(Context context) {
        context.unregisterReceiver(mMSwitcher_Receiver);
        context.unregisterReceiver(MSwitcher_ReceiverSub);

    }

    public void MSwitcher_BroadcastToUi(String action, String value) {
        ICC_MSwitcher.broadcastToUi(action, value);
    }

    /**
     * Entry point for status and incoming data. ACT_MSG text goes to Parser_ACT, and BT_InDATA
     * text goes to the worker's parser because GetRemoteType returns 1. Any exception, such as a
     * null message reaching Parser_ACT, is logged and swallowed so the receiver keeps running.
     */
    public class MSwitcher_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                if (ICC_Contents.ACT_MSG.equals(action)) {
                    String msgAct = intent.getStringExtra(ICC_Contents.Act_MsgSeg0);
                    Parser_ACT(msgAct);
                } else if (ICC_Contents.BT_InDATA.equals(action)) {
                    String msg = intent.getStringExtra(ICC_Contents.BT_InDATA_D0);
                    if (GetRemoteType() == 1) {
                        BTPP_WKR.BTPPParser1(msg);
                    }
                }
            } catch (Exception e) {
                TJDLog.log("数据发生了异常:" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a status string to a step, a flag and a UI broadcast by substring match, testing in a
     * fixed order. The order matters because "ManualDisconn" also contains "Disconn". Testing it
     * first makes a manual disconnect step NONE with a "close" broadcast rather than step 0xFE. An
     * unmatched string changes nothing, and the method always returns null.
     */
    public String Parser_ACT(String inStrdat) {
        TJDLog.log(TAG, "------0   " + inStrdat);
        if (inStrdat.contains("start_Connect")) {
            BTMDO.Connect_Step = BTMDef.CNT_STEP_START;
            // Both start_Connect and Connecting set step START and flag CONNECTING and broadcast
            // Connecting, and the tick thread starts counting seconds in that step.
            BTMDO.Connect_flag = BTMDef.CNT_FLG_CONNECTING;
            ICC_MSwitcher.broadcastToUi("Connecting");
            LLog.e(TAG, "------1   " + inStrdat);
            isConuniSetOK = false;

        } else if (inStrdat.contains("Connecting")) {
            BTMDO.Connect_Step = BTMDef.CNT_STEP_START;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_CONNECTING;
            ICC_MSwitcher.broadcastToUi("Connecting");
            LLog.e(TAG, "------2   " + inStrdat);
            isConuniSetOK = false;
        } else if (inStrdat.contains("ConnFail")) {
            ICC_MSwitcher.broadcastToUi("ConnFail");
            // A failure sets step 0xFF; the tick thread keeps counting seconds in this step
            // without wrapping.
            BTMDO.Connect_Step = BTMDef.CNT_STEP_FAIL;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            LLog.e(TAG, "------3   " + inStrdat);
            isConuniSetOK = false;
        } else if (inStrdat.contains("ManualDisconn")) {
            BTMDO.Connect_Step = BTMDef.CNT_STEP_NONE;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            ICC_MSwitcher.broadcastToUi("close");
            LLog.e(TAG, "------4   " + inStrdat);
            isConuniSetOK = false;
        } else if (inStrdat.contains("Disconn")) {
            ICC_MSwitcher.broadcastToUi("Disconn");
            BTMDO.Connect_Step = BTMDef.CNT_STEP_DISCONECTED;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            LLog.e(TAG, "------5   " + inStrdat);
            isConuniSetOK = false;
        } else if (inStrdat.contains("ConnectTimeOut")) {
            // A timeout is handled like a remote disconnect: step 0xFE and a Disconn broadcast.
            ICC_MSwitcher.broadcastToUi("Disconn");
            BTMDO.Connect_Step = BTMDef.CNT_STEP_DISCONECTED;
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            LLog.e(TAG, "------6   " + inStrdat);
            isConuniSetOK = false;
        } else if (inStrdat.contains("close")) {
            // Unlike the other disconnect cases, close leaves Connect_Step unchanged and drops the
            // current device object through clean_force.
            BTMDO.Connect_flag = BTMDef.CNT_FLG_DISCONECTED;
            ICC_MSwitcher.broadcastToUi("close");
            LLog.e(TAG, "------7   " + inStrdat);
            clean_force();
            isConuniSetOK = false;
        } else if (inStrdat.contains("BLE_Gatt_OnOk")) {
            TJDLog.log(TAG, "------8,inStrdat = " + inStrdat);
            // Repeated ready messages are ignored until another status clears the flag.
            if (isConuniSetOK) {
                return null;
            }else{
                isConuniSetOK = true;
                BTMDO.Connect_Cnt = 0;
                BTMDO.Connect_Step = BTMDef.CNT_STEP_CONNECTED;
                BTMDO.Connect_flag = BTMDef.CNT_FLG_CONNECTED;
                BTMDO.ReConnect_ErrType = BTMDef.ErrType_ReCNT_None;
                ICC_MSwitcher.broadcastToUi("BT_BLE_Connected");

                // Restarts the worker's sync sequence from step 0 and sets its protocol type to
                // GetRemoteType (1) before the tick thread runs it.
                BTPP_WKR.SyS_Step = 0;
                BTPP_WKR.Set_ppType_Ver(GetRemoteType(), "");
                EN_STRun();
            }
        }
        return null;
    }

    /**
     * Clears the worker's pending-command wait so the first command after connecting is not held
     * back. The tick thread is then started only if no earlier call started it.
     */
    public void EN_STRun() {
        BTPP_WKR.SendcmdAtom.isWait = 0;
        TJDLog.log("设置isWait:" + BTPP_WKR.SendcmdAtom.isWait + "---->刚连接上，去掉超时");
        if (!isON_BtTickRun) {
            //心跳对象 总是在头一次, 连接成功的时候 开启
            TSRun.start();
            isON_BtTickRun = true;
        }
    }

    private void ______________________________method_V1() {
    }

    /**
     * Stores the application context used for every device, installs the worker callback and the
     * receivers, and sets the worker send type to 1.
     */
    public void Init(Application inApplication) {
        TJDLog.log("初始化BTManager");
        toApplication = inApplication;
        ForOutside_Config();
        /*
         * MSwitcher
         * */
        InitMSwitcher(toApplication, true);
        BTPP_WKR.Set_SendType(1);
    }

    public void connect(BluetoothDevice inRemoteDevice) {
    }

    public void setScanFilter(String inName, String inMAC, String inUUID, String inSSID) {
    }

    public void startScan(BTMScanListener inBTMScanListener) {
        mForOutside_BTMScanListener = inBTMScanListener;
    }

    public void connect(LeAEDevice inAEDevice_not_inited, BTMGattCallback inBTMGattCallback) {
        mForOutside_BTMGattCallback = inBTMGattCallback;
    }

    private void ______________________________method_a() {
    }

    public void refresh(LeAEDevice inAEDevice) {
    }

    public void close(LeAEDevice inAEDevice) {
    }

    /**
     * Only one notify callback is kept; each call replaces the previous one whatever inType and
     * addrs are.
     */
    public void SetOnDataNotifyCallback(int inType, String addrs, BTMDataNotifyCallback inCallback) {
        mForOutside_BTMDataNotifyCallback = inCallback;
    }

    public void SetOnIOCallback(int inType, String addrs, BTMIOCallback inCallback) {
        mForOutside_BTMIOCallback = inCallback;
    }

    public void SetOnRSISICallsback(int inType, String addrs, BTM_RSISICallsback inCallback) {
        mForOutside_BTM_RSISICallsback = inCallback;
    }

    public void SetOnBTMScanListener(BTMScanListener inCallback) {
        mForOutside_BTMScanListener = inCallback;
    }

    public void SetOnBTMGattCallback(BTMGattCallback inCallback) {
        mForOutside_BTMGattCallback = inCallback;
    }

    /**
     * Does nothing when no device object exists; Stop_RsiiMonitor behaves the same.
     */
    public void Start_RsiiMonitor(int time) {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.StartLoop_RssiMonitor(time);
        }
    }

    public void Stop_RsiiMonitor() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.StopLoop_RssiMonitor();
        }
    }

    /*
     * -2: 无保存的地址, -1: 找不到设备, 0: 未变, 1: 新建, 2: 已更换
     * */
    public int Blind_find_MidBTDevice() {
        // Example: the saved address differs from mMidBTDevice's and the adapter resolves it,
        // which gives 2. If the address cannot be resolved, the result is -1 and mMidBTDevice is
        // left null in both branches.
        if (TextUtils.isEmpty(GetConnectedAddr())) {
            return -2;
        }
        if (mMidBTDevice == null) {
            mMidBTDevice = LeBTMod.Me().get_remoteDevice(toApplication, GetConnectedAddr());
            if (mMidBTDevice == null) {
                return -1;
            }
            return 1;
        }
        if (!mMidBTDevice.getAddress().equals(GetConnectedAddr())) {
            mMidBTDevice = LeBTMod.Me().get_remoteDevice(toApplication, GetConnectedAddr());
            if (mMidBTDevice == null) {
                return -1;
            }
            return 2;
        }
        return 0;
    }

    /**
     * False when no device has been cached yet.
     */
    public boolean isSame_MidBTDevice(String inAddr) {
        if (mMidBTDevice != null) {
            return mMidBTDevice.getAddress().equals(inAddr);
        }
        return false;
    }

    /**
     * Connects to inAddr after telling the DeviceConnectCB whether SaveConnectedAddr marked this
     * as a new device. An unresolvable address returns before anything changes.
     */
    public void connect(String inAddr) {
        BluetoothDevice l_remote_Device = LeBTMod.Me().get_remoteDevice(toApplication, inAddr);
        LLog.e(TAG, "connect:" + inAddr);
        if (l_remote_Device == null) {
            return;
        }
        // Pop clears the new-device flag, so only the first connect after a changed saved address
        // reports NewDevice.
        if (mDeviceConnectCB != null) {
            if (Pop_NewDeviceConnect_flag()) {
                mDeviceConnectCB.ConnectResult("NewDevice", inAddr);
            }else{
                mDeviceConnectCB.ConnectResult("SameDevice", inAddr);
            }
        }
        if (mMidBTDevice == null) {
            mMidBTDevice = l_remote_Device;
        }
        if (mRemoteLeAEDev == null) {
            mRemoteLeAEDev = new LeAEDevice(l_remote_Device);
            LLog.e(TAG, "connect  000");
        } else {
            // While connecting or connected the existing device object is kept and the call
            // returns. Any other state, including the ones only logged, falls through to release
            // the object and build a new one for inAddr.
            if (mRemoteLeAEDev.GetConnectSt() == LeAEDevice.CONN_STATE_IDLE) {
                LLog.e(TAG, "connect  111");

            } else if (mRemoteLeAEDev.GetConnectSt() == LeAEDevice.CONN_STATE_CONNECTING) {
                if (isSame_MidBTDevice(l_remote_Device.getAddress())) {
                    LLog.e(TAG, "connect  222 again");
                    return;
                }
                LLog.e(TAG, "connect  333 ");
                return;
            } else if (mRemoteLeAEDev.GetConnectSt() == LeAEDevice.CONN_STATE_CONNECTED) {
                LLog.e(TAG, "connect  444");
                return;
            } else if (mRemoteLeAEDev.GetConnectSt() == LeAEDevice.CONN_STATE_CLOSED) {
                LLog.e(TAG, "connect  555");
            } else if (mRemoteLeAEDev.GetConnectSt() == LeAEDevice.CONN_STATE_DISCONNECTING) {
                LLog.e(TAG, "connect  666");
            } else if (mRemoteLeAEDev.GetConnectSt() == LeAEDevice.CONN_STATE_CONNECT_TMO) {
                LLog.e(TAG, "connect  777");
            }
            // The old object is released and its MSwitcher torn down before it is dropped; the new
            // one gets its own InitMSwitcher below.
            mRemoteLeAEDev.ReleaseNull();
            TJDLog.log("mRemoteLeAEDev.unInitMSwitcher()");
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = null;

            mRemoteLeAEDev = new LeAEDevice(l_remote_Device);
        }
        if (mOnLeAEDeviceListener == null) {
            mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
        }
        // The listener and receivers are attached before connect, so events from this attempt can
        // reach them.
        mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
        mRemoteLeAEDev.InitMSwitcher(toApplication, true);
        mRemoteLeAEDev.connect(toApplication);
        // mMidBTDevice still holds the previous device here. A different address refreshes the UI
        // and restarts sync from step 0 before the cache is updated. On the very first connect,
        // mMidBTDevice was set just above, so no reset happens.
        if (!isSame_MidBTDevice(l_remote_Device.getAddress())) {
            BTPP_WKR.UpdateAllUi();
            BTPP_WKR.SyS_Step = 0;//换了设备 重新开始同步
        }
        mMidBTDevice = l_remote_Device;
    }

    /**
     * Closes the client before releasing the object; clean_force only releases it and tears down
     * its MSwitcher.
     */
    public void close_force() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.close_Client();
            mRemoteLeAEDev.ReleaseNull();
            TJDLog.log("mRemoteLeAEDev.unInitMSwitcher()");
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = null;
        }
    }

    public void clean_force() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.ReleaseNull();
            TJDLog.log("mRemoteLeAEDev.unInitMSwitcher()");
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = null;
        }
    }

    public void startListen() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.startListen();
        }
    }

    public void stopListen() {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.stopListen();
        }
    }

    private void ______________________________method_b() {
    }

    /**
     * These only set the static cache fields; nothing is persisted here, unlike SaveConnectedAddr,
     * which writes through DevicePara.
     */
    public static void SaveConnectedAddr_Name_chache(String name, String addr) {
        BTManager.chache_Name = name;
        BTManager.chache_Addr = addr;
    }

    public static void SaveConnectedAddr_Name_Code_chache(String name, String addr, String code) {
        BTManager.chache_Name = name;
        BTManager.chache_Addr = addr;
        BTManager.chache_DevCode = code;
    }


    /**
     * Returns -1 with no saved address, 1 when the device is already connected, and 0 otherwise.
     * The 0 covers both a started connect and a device that could not be resolved.
     */
    public int LookIn(Activity context, Class<?> inNextToGo, int inRequestID) {
        int l_ret = -1;
        if (TextUtils.isEmpty(GetConnectedAddr())) {
            l_ret = -1;
            return l_ret;
        }
        if (mRemoteLeAEDev == null) {
            int l_find = Blind_find_MidBTDevice();
            if (l_find == -1) {
                Asyn_ServiceOn_FindLoop();
                return 0;
            }
            if (l_find == -2) {
                return 0;
            }
            // mMidBTDevice is non-null here because Blind_find_MidBTDevice returned 0, 1 or 2.
            mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);

            if (mOnLeAEDeviceListener == null) {
                mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
            }
            mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
            mRemoteLeAEDev.InitMSwitcher(toApplication, true);
            mRemoteLeAEDev.connect(toApplication);
        } else if (mRemoteLeAEDev.isConnected()) {
            LLog.e(TAG, "Connection_Recovery  isConnected");
            l_ret = 1;
            return l_ret;
        }else{
            int l_find = Blind_find_MidBTDevice();
            if (l_find == -1) {
                Asyn_ServiceOn_FindLoop();
                return 0;
            }
            if (l_find == -2) {
                return 0;
            }
            // A device object that exists but is not connected is always replaced with one built
            // for the resolved mMidBTDevice.
            mRemoteLeAEDev.ReleaseNull();
            TJDLog.log("mRemoteLeAEDev.unInitMSwitcher()");
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = null;
            mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);

            if (mOnLeAEDeviceListener == null) {
                mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
            }
            mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
            mRemoteLeAEDev.InitMSwitcher(toApplication, true);
            mRemoteLeAEDev.connect(toApplication);
        }
        LLog.e(TAG, "Connection_Recovery=" + BTMDO.Connect_Cnt);
        return 0;
    }

    public int Get_Connect_flag() {
        return BTMDO.Connect_flag;
    }

    public void Connection_Recovery_SetType(int inType) {

    }

    /**
     * Rebuilds the connection to the saved address. It returns 1 when the device is already
     * connected, or when it is connecting and IsWait_ConnectTMO is false; the attempt is then left
     * alone. Every other case returns 0, including an address that cannot be resolved, which
     * changes nothing.
     */
    public int Connection_Recovery() {
        int l_ret = -1;
        if (mRemoteLeAEDev == null) {
            int l_find = Blind_find_MidBTDevice();
            if (l_find == -1 || l_find == -2) {
                return 0;
            }
            mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);

            if (mOnLeAEDeviceListener == null) {
                mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
            }
            mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
            mRemoteLeAEDev.InitMSwitcher(toApplication, true);
            mRemoteLeAEDev.connect(toApplication);
        } else if (mRemoteLeAEDev.isConnected()) {
            LLog.e(TAG, "Connection_Recovery  isConnected");
            l_ret = 1;
            return l_ret;
        }else{
            boolean isDelayToDo = false;
            if (mRemoteLeAEDev.GetConnectSt() == LeAEDevice.CONN_STATE_CONNECTING) {
                if (mRemoteLeAEDev.IsWait_ConnectTMO() == true) {
                    isDelayToDo = true;
                }else{
                    isDelayToDo = false;
                    return 1;
                }
            }
            int l_find = Blind_find_MidBTDevice();
            if (l_find == -1 || l_find == -2) {
                return 0;
            }
            if (isDelayToDo) {
                LLog.e(TAG, "Connection_Recovery  delayTodo");
                // Closes the GATT now but waits 3000 ms before releasing and rebuilding.
                // removeCallbacksAndMessages drops any earlier pending rebuild, so repeated calls
                // within 3 s leave a single rebuild. The null check skips it if the device was
                // cleared meanwhile.
                mRemoteLeAEDev.close_Gatt();
                Connection_Recovery_Handler.removeCallbacksAndMessages(null);
                Connection_Recovery_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRemoteLeAEDev != null) {
                            mRemoteLeAEDev.ReleaseNull();
                            TJDLog.log("mRemoteLeAEDev.unInitMSwitcher()");
                            mRemoteLeAEDev.unInitMSwitcher();
                            mRemoteLeAEDev = null;
                            mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);

                            if (mOnLeAEDeviceListener == null) {
                                mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
                            }
                            mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
                            mRemoteLeAEDev.InitMSwitcher(toApplication, true);
                            mRemoteLeAEDev.connect(toApplication);
                        }
                    }
                }, 3000);
            } else {

                if (mRemoteLeAEDev != null) {
                    mRemoteLeAEDev.ReleaseNull();
                    TJDLog.log("mRemoteLeAEDev.unInitMSwitcher()");
                    mRemoteLeAEDev.unInitMSwitcher();
                    mRemoteLeAEDev = null;
                }
                mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);

                if (mOnLeAEDeviceListener == null) {
                    mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
                }
                mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
                mRemoteLeAEDev.InitMSwitcher(toApplication, true);
                mRemoteLeAEDev.connect(toApplication);
            }
        }
        LLog.e(TAG, "Connection_Recovery=" + BTMDO.Connect_Cnt);
        return 0;
    }

    /**
     * Like the no-argument recovery but without the connecting/timeout branch. When the saved
     * device cannot be resolved, it starts inNextToGo for a result with inRequestID and returns 0.
     */
    public int Connection_Recovery(Activity context, Class<?> inNextToGo, int inRequestID) {
        int l_ret = -1;
        if (mRemoteLeAEDev == null) {
            int l_find = Blind_find_MidBTDevice();
            if (l_find == -1 || l_find == -2) {
                context.startActivityForResult(new Intent(context, inNextToGo), inRequestID);
                return 0;
            }
            mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);

            if (mOnLeAEDeviceListener == null) {
                mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
            }
            mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
            mRemoteLeAEDev.InitMSwitcher(toApplication, true);
            mRemoteLeAEDev.connect(toApplication);
        } else if (mRemoteLeAEDev.isConnected()) {
            l_ret = 1;
            return l_ret;
        }else{
            int l_find = Blind_find_MidBTDevice();
            if (l_find == -1 || l_find == -2) {
                context.startActivityForResult(new Intent(context, inNextToGo), inRequestID);
                return 0;
            }
            mRemoteLeAEDev.ReleaseNull();
            TJDLog.log("mRemoteLeAEDev.unInitMSwitcher()");
            mRemoteLeAEDev.unInitMSwitcher();
            mRemoteLeAEDev = null;

            mRemoteLeAEDev = new LeAEDevice(mMidBTDevice);

            if (mOnLeAEDeviceListener == null) {
                mOnLeAEDeviceListener = new BTM_OnLeAEDeviceListener();
            }
            mRemoteLeAEDev.setCallback(mOnLeAEDeviceListener);
            mRemoteLeAEDev.InitMSwitcher(toApplication, true);
            mRemoteLeAEDev.connect(toApplication);
        }
        LLog.e(TAG, "Connection_Recovery=" + BTMDO.Connect_Cnt);
        return 0;
    }


    /**
     * Has no effect without a device object; the flag lives on the LeAEDevice, so it is lost when
     * that object is replaced.
     */
    public void Set_ManualDisconn(boolean isManualDisconn) {
        if (mRemoteLeAEDev != null) {
            mRemoteLeAEDev.isManualDisconn = isManualDisconn;
        }
    }


    public boolean Get_ManualDisconn() {
        if (mRemoteLeAEDev == null) {
            return false;
        }
        return mRemoteLeAEDev.isManualDisconn;
    }


    public void Link_Recovery() {
    }


    /**
     * As a side effect, loads the saved device's record into BaseDataList.mAE_DevInfo, then
     * returns 1 when that record has a device type, otherwise 0.
     */
    public int GetRemoteVer() {
        String l_addr = GetConnectedAddr();
        if (l_addr != null) {
            BaseDataList.mAE_DevInfo = new DevListInfoDO().get(l_addr);
            if (BaseDataList.mAE_DevInfo.mDevType != null) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Fixed at 1; the BT_InDATA parsing in the receiver and the worker protocol type set in
     * Parser_ACT both depend on this value.
     */
    public int GetRemoteType() {
        return 1;
    }


    /**
     * Returns -1 when there is no device or it is not connected, and 1 once the bytes are handed
     * to the device; 1 means the data was passed on, not that the write completed.
     */
    public int SendData_direct(byte[] inData) {
        int l_ret = -1;
        if (mRemoteLeAEDev == null) {
            l_ret = -1;
            return l_ret;
        }
        if (!mRemoteLeAEDev.isConnected()) {
            l_ret = -1;
            return l_ret;
        }
        mRemoteLeAEDev.send_dataBytes(inData);
        l_ret = 1;
        return l_ret;
    }


    /**
     * Same checks and return codes as SendData_direct(byte[]), but the bytes go through the
     * device's other byte-sending method.
     */
    public int SendData_direct_JIELI(byte[] inData) {
        int l_ret = -1;
        if (mRemoteLeAEDev == null) {
            l_ret = -1;
            return l_ret;
        }
        if (!mRemoteLeAEDev.isConnected()) {
            l_ret = -1;
            return l_ret;
        }
        mRemoteLeAEDev.sendJieLiData(inData);
        l_ret = 1;
        return l_ret;
    }

    /**
     * String variant with the same checks, passing the text to send_dataStr.
     */
    public int SendData_direct(String inData) {
        int l_ret = -1;
        if (mRemoteLeAEDev == null) {
            l_ret = -1;
            return l_ret;
        }
        if (!mRemoteLeAEDev.isConnected()) {
            l_ret = -1;
            return l_ret;
        }
        mRemoteLeAEDev.send_dataStr(inData);
        l_ret = 1;
        return l_ret;
    }


    /**
     * Passes the whole array in one call, so the -1 or 1 result covers the batch, not each
     * message.
     */
    public int SendDataMutil_direct(String[] inDatas) {
        int l_ret = -1;
        if (mRemoteLeAEDev == null) {
            l_ret = -1;
            return l_ret;
        }
        if (!mRemoteLeAEDev.isConnected()) {
            l_ret = -1;
            return l_ret;
        }
        mRemoteLeAEDev.send_MultiMsgs_direct(inDatas);
        l_ret = 1;
        return l_ret;
    }


    private void Asyn_ServiceOn_FindLoop() {

    }

    private void ______________________________method_c() {
    }

    /**
     * Compares with the address DevicePara already holds, so it has to run before the new address
     * is saved, as SaveConnectedAddr does.
     */
    public static boolean Check_NewDeviceConnect(String inAddr) {
        if (DevicePara.GetConnectedAddr().equals(inAddr)) {
            BTMDO.isNewDeviceConnect = false;
        }else {
            BTMDO.isNewDeviceConnect = true;
        }
        return BTMDO.isNewDeviceConnect;
    }

    /**
     * Read-and-clear: returns the flag's value and always leaves it false.
     */
    public static boolean Pop_NewDeviceConnect_flag() {
        if (BTMDO.isNewDeviceConnect) {
            BTMDO.isNewDeviceConnect = false;
            return true;
        }
        BTMDO.isNewDeviceConnect = false;
        return BTMDO.isNewDeviceConnect;
    }

    public static void SetNewDeviceConnectCB(DeviceConnectCB icb) {
        mDeviceConnectCB = icb;
    }


    public static String GetConnectedAddr() {
        return DevicePara.GetConnectedAddr();
    }

    //名称
    public static String GetConnecteddName() {
        return DevicePara.GetConnecteddName();
    }

    //设备码
    public static String GetConnecteddCode() {
        return DevicePara.GetConnecteddCode();
    }


    /**
     * Order matters: checking before saving compares the new address with the old one; saving
     * first would always report the same device.
     */
    public static void SaveConnectedAddr(String ConnectedAddr) {
        Check_NewDeviceConnect(ConnectedAddr);
        DevicePara.SaveConnectedAddr(ConnectedAddr);
    }


    public static void SaveConnectedName(String ConnectedName) {
        TJDLog.log("保存的蓝牙名称:" + ConnectedName);
        DevicePara.SaveConnectedName(ConnectedName);
    }


    public static void SaveConnectedCode(String ConnectedCode) {
        DevicePara.SaveConnectedCode(ConnectedCode);
    }

    public void SetPPListener(BtPP_CH.BTPP_Listener inBTPPListener) {
        BTPP_WKR.SetPPListener(inBTPPListener);
    }

    public void SetPPListener2(BtPP_CH.BTPP_Listener inBTPPListener) {
        BTPP_WKR.SetPPListener2(inBTPPListener);
    }

    public void SetToDBListener(BtPP_CH.Itf_SaveExt_DO inBTPPListener) {
        BTPP_WKR.Set_HealDBListener(inBTPPListener);
    }


    public void PreInit_Set_SaveExtMode(int innDBMode) {
        BtPP_CH.Set_SaveExt_Mode(innDBMode);
    }

    public void PreInit_Set_AutoSync(int inAutoSyncMode) {
        BTPP_WKR.PreInit_Set_SyncMode(inAutoSyncMode);
    }

    public BTManager Set_A(int inA) {
        return this;
    }

    public BTManager Set_B(int inB) {
        return this;
    }

    public void AutoRun() {
    }

    protected void _exOnXXXX(boolean isGoWK) {
    }

    /**
     * Selects the worker's TW type first, then passes the command to the worker and returns its
     * result unchanged.
     */
    public int OCmder(int inTWType, int inApiType, String inAPI, String inExParam1, int inCnt) {
        BTPP_WKR.Bt_SysnTWType(inTWType);
        TJDLog.log("调用OCmder 指令 TWType = " + inTWType + ",CMD = " + inAPI + ",inStrdat = " + inExParam1);
        return BTPP_WKR.OCmder(inApiType, inAPI, inExParam1, inCnt);
    }

    public int OCmd(int inApiType, String inAPI, String[] inParams, int inCnt) {
        return BTPP_WKR.OCmd(inApiType, inAPI, inParams, inCnt);
    }

    public void SysnALLData() {
        BTPP_WKR.Post_SysnTW("SYNC_ALL");
    }


    public void Init_Default() {
    }

    private void ______________________________TSRun_Egi() {

    }

    /**
     * Initialises the worker and gives it a way to ask whether the link is ready. The answer is
     * true only at step CONNECTED, which Parser_ACT sets on the first BLE_Gatt_OnOk.
     */
    public void ForOutside_Config() {
        //回调配置
        BTPP_WKR.Init_PPTW();
        BTPP_WKR.Set_WKR_Callback(new BTPP_WKR.WKR_Callback() {
            @Override
            public boolean callGetBTConnectSt() {
                if (BTMDO.Connect_Step == BTMDef.CNT_STEP_CONNECTED) {
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    /**
     * Once started, it runs for the life of the process, waking every second; an interrupt is
     * printed and the loop goes on.
     */
    private class TICK_SRUN extends Thread { //心跳内核
        @Override
        public void run() {
            TJDLog.log(TAG,"BT_TICK_RUN On");
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
                TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);

                // While not connected, Connect_LookTick counts seconds spent in the current step.
                // Example: the step goes from START to FAIL; the next tick increments, sees the
                // change and resets the count to 0.
                if (
                        (BTMDO.Connect_Step == BTMDef.CNT_STEP_NONE) ||
                                (BTMDO.Connect_Step == BTMDef.CNT_STEP_START) ||
                                (BTMDO.Connect_Step == BTMDef.CNT_STEP_DISCONECTED) ||
                                (BTMDO.Connect_Step == BTMDef.CNT_STEP_FAIL)
                ) {
                    BTMDO.Connect_LookTick++;
                    if (Connect_Step_old != BTMDO.Connect_Step) {
                        Connect_Step_old = BTMDO.Connect_Step;
                        BTMDO.Connect_LookTick = 0;
                    }

                    // Only the idle step wraps its counter after 20 s; START, DISCONECTED and FAIL
                    // keep counting up.
                    if (BTMDO.Connect_LookTick > 20) {
                        if (BTMDO.Connect_Step == BTMDef.CNT_STEP_NONE) {
                            // 无动作超过20秒, 计时清零
                            BTMDO.Connect_LookTick = 0;
                        }
                    }
                }

                // At CONNECTED with a live link, one worker step runs per second.
                if (BTMDO.Connect_Step == BTMDef.CNT_STEP_CONNECTED) {
                    if (BTPP_WKR.isLinkOk()) {
                        BTPP_WKR.SRun();
                    }
                }
            }//while
        }
    }

    private void ______________________________iner_class() {

    }

    /**
     * onIOSuccess and onIOFailure get Read, Write, Notify, DpWrite or DpRead, or an empty string
     * for any other GATT operation, from onIO below; the result of onIOData is returned to the
     * device.
     */
    public interface BTMIOCallback {
        void onIOSuccess(String inOPType);

        void onIOFailure(String inOPType);

        boolean onIOData(String inOPType, byte[] inData);
    }

    /**
     * msg is "NewDevice" or "SameDevice", as sent by connect(String).
     */
    public interface DeviceConnectCB {

        void ConnectResult(String msg, String ConnectedAddr);
    }

    public interface BTM_RSISICallsback {

        void onSignal(int RssiVal);
    }

    /**
     * Driven by BTM_OnLeAEDeviceListener, which always passes 0 as the status and calls onServices
     * once per discovered service UUID.
     */
    public interface BTMGattCallback {
        void onStartConnect();

        void onConnectSuccess(LeAEDevice inBTDevice, BluetoothGatt inBluetoothGatt, int inStatus);

        void onConnectErr(int inStatus);

        void onDisConnected(boolean byRemote, LeAEDevice mDevice, int status);

        void onServices(LeAEDevice inBTDevice, String servUID);
    }


    public interface BTMScanListener {

        void onScanStarted(boolean inStartedOK);

        void onScanning(LeAEDevice inResult);

        void onScanFinished(List<LeAEDevice> inResults);

        void onScanErr(int inErrCode);

        void onLeScan(LeAEDevice inBluetoothDevice, int inRerssi, byte[] inScanRecord);
    }


    /**
     * onRecieve receives characteristic reads and onNotify receives notifications, both routed
     * through onData below.
     */
    public interface BTMDataNotifyCallback {


        boolean onRecieve(byte[] inData);


        boolean onNotify(byte[] inData);
    }


    /**
     * One listener object is attached to every LeAEDevice built here. It updates BTM_TEMPLOG and
     * relays events to the outside callbacks current at the time of each event.
     */
    private class BTM_OnLeAEDeviceListener extends LeAEDevice.OnLeAEDeviceListener {
        @Override
        void onStartConnect(LeAEDevice inDevice) {
            if (mForOutside_BTMGattCallback != null) {
                mForOutside_BTMGattCallback.onStartConnect();
            }
            // The MAC is recorded on each attempt; CntCount counts attempts, and onConnected below
            // counts successes.
            BTM_TEMPLOG.MAC = inDevice.getMACAddress();
            BTM_TEMPLOG.CntCount++;
        }


        @Override
        void onConnected(LeAEDevice inDevice) {
            if (mForOutside_BTMGattCallback != null) {
                mForOutside_BTMGattCallback.onConnectSuccess(inDevice, inDevice.mBtGatt, 0);
            }
            BTM_TEMPLOG.MAC = inDevice.getMACAddress();
            BTM_TEMPLOG.CntOk_Count++;
            BTM_TEMPLOG.CntSt = 1;
        }


        /**
         * byRemote is reported as the inverse of the device's manual-disconnect flag, not the
         * value passed in.
         */
        @Override
        void onDisconnected(LeAEDevice inDevice, boolean byRemote) {
            if (mForOutside_BTMGattCallback != null) {
                mForOutside_BTMGattCallback.onDisConnected(!inDevice.isManualDisconn, inDevice, 0);
            }
            BTM_TEMPLOG.DisCntCount++;
            BTM_TEMPLOG.CntSt = 0;
        }

        @Override
        void onServicesDiscovered(LeAEDevice device, List<BluetoothGattService> services) {
            // A null list sends nothing; otherwise each service's UUID string goes out in list
            // order.
            if (services != null) {
                for (int i = 0; i < services.size(); i++) {
                    BluetoothGattService l_temp = services.get(i);
                    String uuidStr = l_temp.getUuid().toString();
                    if (mForOutside_BTMGattCallback != null) {
                        mForOutside_BTMGattCallback.onServices(device, uuidStr);
                    }
                }
            }
        }

        /**
         * Maps the GATT callback name to a short label. On CMD_STATE_OK it calls onIOSuccess, then
         * onIOData, whose answer is returned; on CMD_STATE_ERR it calls onIOFailure. Other
         * statuses, or no IO callback, return false.
         */
        @Override
        boolean onIO(LeAEDevice inDevice, String inOPType, int inStatus, byte[] inData) {
            String l_type = "";
            if (inOPType.equals("onCharacteristicRead")) {
                l_type = "Read";
            } else if (inOPType.equals("onCharacteristicWrite")) {
                l_type = "Write";
            } else if (inOPType.equals("onCharacteristicChanged")) {
                l_type = "Notify";
            } else if (inOPType.equals("onDescriptorWrite")) {
                l_type = "DpWrite";
            } else if (inOPType.equals("onDescriptorRead")) {
                l_type = "DpRead";
            }
            boolean l_ret = false;
            if (mForOutside_BTMIOCallback != null) {
                if (inStatus == LeAEDevice.CMD_STATE_OK) {
                    if (mForOutside_BTMIOCallback != null) {
                        mForOutside_BTMIOCallback.onIOSuccess(l_type);
                    }
                    if (mForOutside_BTMIOCallback != null) {
                        l_ret = mForOutside_BTMIOCallback.onIOData(l_type, inData);
                    }
                }
                if (inStatus == LeAEDevice.CMD_STATE_ERR) {
                    if (mForOutside_BTMIOCallback != null) {
                        mForOutside_BTMIOCallback.onIOFailure(l_type);
                    }
                }
            }
            return l_ret;
        }

        /**
         * Only reads and notifications reach the notify callback; any other operation, or a
         * missing callback, returns false.
         */
        @Override
        boolean onData(String inOPType, UUID inServiceUUID, UUID inNotifyCharaUUID, byte[] inData) {
            if (mForOutside_BTMDataNotifyCallback != null) {
                if (inOPType.equals("onCharacteristicRead")) {
                    return mForOutside_BTMDataNotifyCallback.onRecieve(inData);
                } else if (inOPType.equals("onCharacteristicChanged")) {
                    return mForOutside_BTMDataNotifyCallback.onNotify(inData);
                }
            }
            return false;
        }

        @Override
        void OnRssiChanged(LeAEDevice device, int Rssi) {
            if (mForOutside_BTM_RSISICallsback != null) {
                mForOutside_BTM_RSISICallsback.onSignal(Rssi);
            }
        }
    }


}
