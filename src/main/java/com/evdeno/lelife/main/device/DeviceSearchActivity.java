/*
 * Scans for nearby Bluetooth LE devices, lists them and walks the user through pairing with one.
 * On start it sets up the list, installs a name filter on the shared scanner and asks for the scan
 * permissions. Granting them starts a scan; refusing them closes the screen. Scan results come in
 * through onScan and are moved to the UI thread, where they are added to the shared deviceList
 * without duplicate MACs. Tapping a row opens a pair-request dialog, then a connect dialog whose
 * result leads to a failure tip, an unbind or a wear tip. Each scan stops itself after 20 seconds
 * through mHandler, and onDestroy clears pending work and unregisters the listener.
 */
package com.evdeno.lelife.main.device;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.databinding.ActivityDeviceSearchBinding;
import com.evdeno.lelife.main.device.adapter.DeviceAdapter;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.widget.ComTipDialog;
import com.evdeno.lelife.widget.DeviceWearTipDialog;
import com.evdeno.lelife.widget.HelpSearchDialog;
import com.evdeno.lelife.widget.PairConnectDialog;
import com.evdeno.lelife.widget.PairFailureDialog;
import com.evdeno.lelife.widget.PairRequestDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import lib.tjd.tjd_bt_lib.core.scan.BleDeviceFilter;
import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.core.scan.ScanListener;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class DeviceSearchActivity extends TitleActivity implements ScanListener {
    /**
     * Holds the 20-second auto-stop and the delayed reconnect; removeCallbacksAndMessages(null)
     * drops all of them at once. It is set to null in onDestroy, so nothing may post to it after
     * that.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by startScan and cleared by stopScan; the search button reads it to decide whether to
     * start or stop.
     */
    private boolean scaning = false;
    private ActivityDeviceSearchBinding binding;
    private DeviceAdapter adapter;
    /**
     * The same list object is handed to DeviceAdapter, so changes to it show after
     * notifyDataSetChanged; onScan adds to it only inside runOnUiThread.
     */
    private List<BleDevice> deviceList;

    /**
     * A new animator is made on each startScan; stopScan cancels whichever one was made last.
     */
    private ObjectAnimator animator;

    /**
     * Created on the first tap of the help text and then reused; cancelled in onDestroy.
     */
    private HelpSearchDialog helpSearchDialog = null;

    @Override
    protected View loadLayoutView() {
        binding = ActivityDeviceSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        binding.includeTitleBar.titleBar.setTitle(R.string.device_search);
        initData();
        addListener();
    }

    private void initData() {
        deviceList = new ArrayList<>();
        adapter = new DeviceAdapter(mContext, deviceList);
        binding.lvDatas.setAdapter(adapter);

        // Only the literal name "null" is rejected; a device whose getName() returns a null
        // reference passes. The filter is set on the BleScanner singleton, so it also applies to
        // any other user of that scanner.
        BleScanner.getInstance().setBleDeviceFilter(new BleDeviceFilter() {
            @Override
            public boolean filter(BleDevice device) {
                return !"null".equals(device.getName());
            }
        });
        //校验权限
        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
        // API 31 brought the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions; older
        // versions need fine location to receive BLE scan results.
        if (Build.VERSION.SDK_INT >= 31) {
            tjdPermissionInfo.setPermissionGroup(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
            tjdPermissionInfo.setMessage(getResources().getString(R.string.location_permission_for_ble_31));
        } else {
            tjdPermissionInfo.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION);
            tjdPermissionInfo.setMessage(getResources().getString(R.string.location_permission_for_ble));
        }
        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
        // A grant starts the first scan. A denial or a refusal of the explanation closes the
        // screen, so it never stays open without the permission.
        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean getPermission) {
                if (getPermission) {
                    startScan();
                } else {
                    finish();
                }
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });

    }

    private void addListener() {
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // When stopping by hand, the pending auto-stop is removed first; otherwise the
                // earlier 20-second stop would still fire and could cut short a scan started again
                // later.
                if (!scaning) {
                    startScan();
                } else {
                    mHandler.removeCallbacksAndMessages(null);
                    stopScan();
                }
            }
        });
        binding.lvDatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The row id is used as the index into deviceList, so DeviceAdapter's ids must
                // equal list positions.
                BleDevice device = deviceList.get((int) id);

                toConnect(device);
            }
        });

        // The refresh interval of 800 ms is set on the shared scanner. Registering here makes this
        // activity receive onScan until onDestroy unregisters it.
        BleScanner.getInstance().setScanRefreshTime(800);
        BleScanner.getInstance().registerScanListener(this);

        binding.tvSearchHelp.setOnClickListener(v -> {
            if (helpSearchDialog == null) {
                helpSearchDialog = new HelpSearchDialog(getActivity());
            }
            helpSearchDialog.show();
        });
    }


    private void startScan() {
        // Old results are cleared so each scan starts from an empty list.
        deviceList.clear();
        notifyDataSetChanged(adapter);
        binding.btnSearch.setText(R.string.stop_search);
        binding.tvSearch.setText(R.string.device_searching);
        BleScanner.getInstance().startScan();
        scaning = true;
        // Auto-stop after 20000 ms (20 s), which resets the button and text the same way a manual
        // stop does.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, 20000);

        // Rotates the search icon a full turn per 1000 ms, restarting without end until stopScan
        // cancels it.
        animator = ObjectAnimator.ofFloat(binding.ivSearch, "rotation", 0f, 359f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);  //设置动画重复次数 这里-1代表无限
        animator.setRepeatMode(ObjectAnimator.RESTART);    //每次从头开始旋转
        animator.setDuration(1000);           //设置动画时间  时间到则完成一周旋转
        animator.start();
    }

    /**
     * Called from the auto-stop, the button, the dialogs and onDestroy; it resets the button and
     * title text and puts back the static icon image.
     */
    private void stopScan() {
        BleScanner.getInstance().stopScan();
        scaning = false;
        binding.btnSearch.setText(R.string.start_search);
        binding.tvSearch.setText(R.string.device_search);
        if (null != animator) {
            animator.cancel();
        }
        binding.ivSearch.setImageResource(R.mipmap.icon_search_ani);
    }

    /**
     * Linear pass comparing MACs with equals; the name is not considered, so one device found
     * under two names is listed once.
     */
    private boolean contains(BleDevice device) {
        for (int i = 0; i < deviceList.size(); i++) {
            BleDevice item = deviceList.get(i);
            if (item.getMac().equals(device.getMac())) {
                return true;
            }
        }
        return false;
    }

    private void toConnect(BleDevice device) {
        // Name and MAC are shown on two lines in the pair request.
        String deviceInfo = device.getName() + "\n" + device.getMac();

        new PairRequestDialog(this, deviceInfo, new PairRequestDialog.Callback() {
            @Override
            public void callback(int result) {
                // Result 1 is the user's confirmation. Any earlier connect dialog is cancelled
                // before the field is replaced, so at most one is left open.
                if (result == 1) {
                    if (pairConnectDialog != null) {
                        pairConnectDialog.cancel();
                    }
                    pairConnectDialog = new PairConnectDialog(getActivity(),
                            device, new PairConnectDialog.Callback() {
                        @Override
                        public void callback(int result) {

                            if (result == PairConnectDialog.RESULT_FAILURE) {//失败
                                showFailureDialog();
                            } else if (result == PairConnectDialog.RESULT_UNBIND) {//解绑成功
                                // On unbind the stored device, base info and other-function data
                                // are cleared, both card indexes reset to "NONE", and
                                // REFRESH_DEVICE is sent with "unBind".
                                BleDeviceUtil.getInstance().setBleDevice(null);
                                BleDeviceUtil.getInstance().setBleBaseInfo(null);
                                BleDeviceUtil.getInstance().setBleOtherFunction(null);
                                SpHelper.setShowCardIndex("NONE");
                                SpHelper.setHideCardIndex("NONE");
                                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE, "unBind");
                            } else if (result == PairConnectDialog.RESULT_CONNECTED) {
                                // On connect the dialog closes and the wear tip follows; that
                                // tip's callback closes this screen.
                                pairConnectDialog.dismiss();
                                showWearTipDialog();
                            }
                        }
                    }) {
                        @Override
                        protected void onConnected() {
                            runOnUiThread(() -> {

                            });

                        }
                    };
                    // The dialog is shown before connect() and startAnim() run on it.
                    pairConnectDialog.show();
                    pairConnectDialog.connect();
                    pairConnectDialog.startAnim();


                }
            }
        }).show();
    }


    private void showPairDialog() {
        new PairFailureDialog(this).show();
    }


    /**
     * 配对失败
     */
    private void showFailureDialog() {
        new PairFailureDialog(this).show();
    }

    private void showWearTipDialog() {
        // Any result from the wear tip closes the activity.
        new DeviceWearTipDialog(getActivity(), new DeviceWearTipDialog.Callback() {
            @Override
            public void callback(int result) {
                finish();
            }
        }).show();
    }

    private void showDisconnect() {
        // On confirm (index 1) it disconnects, drops pending handler work, shows "unconnected" and
        // stops the scan.
        new ComTipDialog(mContext, getString(R.string.to_disconnect_tips), new ComTipDialog.Callback() {
            @Override
            public void callback(int index) {
                if (index == 1) {
                    BtManager.getInstance().disConnectDevice();
                    mHandler.removeCallbacksAndMessages(null);
                    binding.tvStatus.setText(getResources().getString(R.string.unconnected));
                    stopScan();
                }
            }
        }).show();
    }

    private void showConnectDevice(BleDevice device) {
        // On confirm it connects to the chosen MAC, stores the device, tells observers to refresh
        // and closes the screen.
        new ComTipDialog(mContext, getString(R.string.bind_connect_tips), index -> {
            if (index == 1) {
                BtManager.getInstance().connectDevice(device.getMac());
                BleDeviceUtil.getInstance().setBleDevice(device);
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
                finish();
            }
        }).show();
    }

    private void showTipDialog(BleDevice device) {
        // On confirm it disconnects and stops the scan, then connects to the new MAC 500 ms later,
        // resets both card indexes and closes the screen.
        new ComTipDialog(mContext, getString(R.string.switch_connect_tips), new ComTipDialog.Callback() {
            @Override
            public void callback(int index) {
                if (index == 1) {
                    BtManager.getInstance().disConnectDevice();
                    mHandler.removeCallbacksAndMessages(null);
                    stopScan();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BtManager.getInstance().connectDevice(device.getMac());
                            BleDeviceUtil.getInstance().setBleDevice(device);
                            SpHelper.setShowCardIndex("NONE");
                            SpHelper.setHideCardIndex("NONE");
                            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
                            finish();
                        }
                    }, 500);
                }
            }
        }).show();
    }


    public static void start(Context cxt) {
        cxt.startActivity(new Intent(cxt, DeviceSearchActivity.class));
    }

    @Override
    public void onScan(BleDevice bleDevice) {
        TJDLog.log(bleDevice.getMac());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!contains(bleDevice)) {
                    String mac = BleDeviceUtil.getInstance().getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        if (bleDevice.getMac().equals(mac)) {
                            return;
                        }
                    }
                    deviceList.add(bleDevice);
                    notifyDataSetChanged(adapter);
                }
            }
        });
    }

    private void judgeNotScanDevice() {
    }

    @Override
    public void onFailure(int errorCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending auto-stop and reconnect runnables are removed before the handler reference is
        // dropped.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        stopScan();
        // Unregistering stops the scanner singleton from calling back into this destroyed
        // activity.
        BleScanner.getInstance().unRegisterScanListener(this);
        if (helpSearchDialog != null) {
            helpSearchDialog.cancel();
        }

    }

    /**
     * Holds the current connect dialog so toConnect can cancel it before opening another.
     */
    PairConnectDialog pairConnectDialog = null;

    @Override
    public void update(Observable o, Object arg) {
        // Only BleObservable messages are handled: the three connection states update the status
        // text, and every other type goes to onUpdate.
        if (o instanceof BleObservable) {
            IMessage iMessage = (IMessage) arg;
            switch (iMessage.type) {
                case CONNECTING:
                    binding.tvStatus.setText(getResources().getString(R.string.connecting));
                    break;

                case CONNECTED:
                    TJDLog.log("连接成功");

                    binding.tvStatus.setText(getResources().getString(R.string.connected));
                    //连接成功
                    break;
                case CONNEXCEPTION:
                    binding.tvStatus.setText(getResources().getString(R.string.unconnected));
                    //连接断开
                    break;

                default:
                    this.onUpdate(o, arg);
                    break;
            }

        }
    }
}
