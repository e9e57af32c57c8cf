/*
 * Shows the paired watch's name, connection state and battery level, and builds a grid of feature
 * tiles from what the watch reports it supports. It also starts device search, binds a watch from
 * a scanned QR code, and unbinds the current watch. BleObservable connection and data events reach
 * update(), which changes the status views and rebuilds the tiles; ObjObserver refresh events
 * reach onObserverCode. The QR binding flow keeps state across calls in qrCodeMap and scanFlag, so
 * a scan can wait for Bluetooth to be enabled and then finish in onActivityResult. The photo tile
 * sets captureFlag, and a later camera-control success event opens the capture screen only while
 * that flag is set.
 */
package com.evdeno.lelife.main.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.base.BaseFragment;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.common.utils.SyncWeatherUtil;
import com.evdeno.lelife.databinding.FragmentDeviceBinding;
import com.evdeno.lelife.main.device.adapter.RecycleActionModelAdapter;
import com.evdeno.lelife.main.device.dialMarkket.DialEditActivity;
import com.evdeno.lelife.main.device.model.ActionModel;
import com.evdeno.lelife.main.dialMarket2.DialMarkActivity;
import com.evdeno.lelife.observers.ObjObserver;
import com.evdeno.lelife.observers.ObjType;
import com.evdeno.lelife.widget.AddSelPop;
import com.evdeno.lelife.widget.ComTipDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import lib.tjd.tjd_data_lib.data.wristband.battery.WristbandBattery;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import com.evdeno.common.storage.model.device.entity.WristbandMessage;
import com.evdeno.common.storage.enums.WristbandMessageType;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import lib.tjd.tjd_sdk_lib.manager.core.wristband.WristbandCommandManager;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.WristbandMsgPushHelper;
import lib.tjd.tjd_utils_lib.utils.BtUtil;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.FragmentPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

/**
 * Registers itself with BleObservable in addListener and removes itself in onDestroy. Every click
 * on a view wired in addListener goes through onClick.
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener, Observer {
    /**
     * Request code for the QR scan screen. It differs from REQUEST_ENABLE_BT (100), so
     * onActivityResult can tell a scan result from a Bluetooth-enable result.
     */
    private final int REQUEST_CODE_SCAN = 101;
    private FragmentDeviceBinding binding;
    private List<ActionModel> actionList;
    private AddSelPop mAddSelPop;
    private RecycleActionModelAdapter mAdapter;
    /**
     * Built in initLocation and left null if building it throws; startLocation and stopLocation
     * check for null before using it.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Time of the last battery sync request in milliseconds. It starts at 0, so the first
     * sysBattery call always passes the 3-second throttle.
     */
    private long lastSysBatteryTime;

    @Override
    protected View loadLayoutView() {
        binding = FragmentDeviceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int loadLayout() {
        return 0;
    }

    /**
     * Order matters: initData creates mAdapter before addListener attaches the tile click listener
     * to it.
     */
    @Override
    protected void initView() {
        initData();
        addListener();
        initLocation();
    }


    /**
     * Sets up a two-column grid backed by actionList. The adapter holds that same list, so
     * updateMenus can change its contents in place and then notify the adapter.
     */
    private void initData() {
        actionList = new ArrayList<>();
        mAdapter = new RecycleActionModelAdapter(context, actionList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerPanel.setLayoutManager(manager);
        binding.recyclerPanel.setAdapter(mAdapter);

        // Tiles are built only when a device is cached. Otherwise the layout stays in its
        // no-device state until a CONNECTED event or refresh arrives.
        BleDevice bleDevice = BleDeviceUtil.getInstance().getBleDevice();
        if (bleDevice != null) {
            binding.tvDeviceName.setText(bleDevice.getName());
            updateMenus();
        }

        // Passing false checks the link without showing a prompt, unlike the true used before user
        // actions.
        if (isBtConnected(false)) {
            binding.ivDevice.setImageResource(R.mipmap.image_connected);
            binding.ivConnect.setImageResource(R.mipmap.icon_ble_connected);
            binding.tvStatus.setText(getResources().getString(R.string.connected));
            // Shows the last stored battery value right away, before a fresh sync arrives; 0 is
            // used when nothing is stored.
            int bat = Preferences.getInt("TJD_BLE_BATTERY", 0);
            ctrlBattery(bat);
        }
    }

    /**
     * Every listed view routes to onClick. This fragment starts receiving BLE events here and
     * stops in onDestroy.
     */
    private void addListener() {
        binding.ibAdd.setOnClickListener(this);
        binding.btnAdd.setOnClickListener(this);
        binding.llDevice.setOnClickListener(this);
        binding.llNoDevice.setOnClickListener(this);
        binding.rlSync.setOnClickListener(this);
        binding.rlFota.setOnClickListener(this);
        binding.rlReset.setOnClickListener(this);
        binding.rlPhonePermission.setOnClickListener(this);
        binding.rlUnbind.setOnClickListener(this);

        BleObservable.getInstance().addObserver(this);

        //功能列表点击
        mAdapter.setOnItemClickListener(new RecycleActionModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every tile needs a connected watch. With true, isBtConnected may also tell the
                // user, so the tap is dropped without doing anything.
                if (!isBtConnected(true)) return;

                if (ClickUtils.isFastClick()) return;
                // The switch keys on the tile's type code, not its grid position, because
                // updateMenus leaves out unsupported tiles and positions shift. For example, with
                // no weather or alarm support, type 4 sits at position 1.
                ActionModel info = actionList.get(position);
                switch (info.type) {
                    case 1://消息推送
                        MsgNotificationActivity.start(context);
                        break;
                    case 2://天气推送
                        startActivity(WeatherPushActivity.class);
                        break;
                    case 3://闹钟设置
                        AlarmClockActivity.start(context);
                        break;
                    case 4://健康通知
                        FunctionActivity.start(context);
                        break;
                    case 5://查找设备
                        WristbandCommandManager.findDevice();
                        break;
                    case 6://拍照
                        // Needs the camera and storage permissions first. Only after all of them
                        // are granted does it mark captureFlag and send camera option 1 to the
                        // watch.
                        TJDPermissionInfo info6 = createPermissionStencilInfo();
                        info6.setMessage(getResources().getString(R.string.camera_permission));
                        info6.setPermissionGroup(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        basePermissionService.setTjdPermissionInfo(info6);
                        FragmentPermissionManager.requestPermission(basePermissionService, DeviceFragment.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean isAllGranted) {
                                if (isAllGranted) {
                                    // Set before the command is sent, so the
                                    // CTRL_CAMERA_RES_SUCESS reply handled in update() opens
                                    // CaptureActivity only for a capture started here.
                                    captureFlag = true;
                                    WristbandCommandManager.cameraOption(1);
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                        break;
                    case 7://表盘
                        startActivity(DialMarkActivity.class);
                        break;
                    case 8://壁纸
                        startActivity(DialEditActivity.class);
                        break;
                    case 9://联系人
                        // The contacts screen opens only after READ_CONTACTS is granted; refusing
                        // does nothing.
                        TJDPermissionInfo info9 = createPermissionStencilInfo();
                        info9.setMessage(getResources().getString(R.string.contacts_permission_for_sync));
                        info9.setPermissionGroup(Manifest.permission.READ_CONTACTS);
                        basePermissionService.setTjdPermissionInfo(info9);
                        FragmentPermissionManager.requestPermission(basePermissionService, DeviceFragment.this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean isAllGranted) {
                                if (isAllGranted) {
                                    startActivity(ContactsActivity.class);
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                        break;
                    case 10://二维码
                        NewPushQRCodeActivity.start(getActivity());
                        break;
                    case 11://二维码钱包
                        startActivity(WalletActivity.class);
                        break;
                    case 12://二维码名片
                        startActivity(BusinessCardActivity.class);
                        break;
                    case 13://其他二维码
                        // Opens QrOpsActivity with extra "type" set to 6.
                        Intent intent = new Intent(getActivity(), QrOpsActivity.class);
                        intent.putExtra("type", 6);
                        startActivity(intent);
                        break;
                    case 14://其他设置
                        startActivity(OtherSettingActivity.class);
                        break;
                    default:
                        break;

                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        // A fast repeat tap is ignored before any dispatch, so a double tap cannot start two
        // permission requests or activities.
        if (ClickUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.ibAdd:
                showAddSelPop(binding.ibAdd);
                break;

            case R.id.btnAdd:
            case R.id.llDevice:
            case R.id.llNoDevice:
                // Set to true only when the needed permissions are already held. In that case the
                // shared block after the version check runs directly. Otherwise the permission
                // callback runs the same enable-Bluetooth-or-search step once permission is
                // granted.
                boolean permission = false;
                TJDPermissionInfo info = createPermissionStencilInfo();
                // On Android 12 (API 31) and above, scanning needs BLUETOOTH_SCAN and
                // BLUETOOTH_CONNECT. Older versions need ACCESS_FINE_LOCATION to scan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // 判断当前app是否具有蓝牙扫描和连接权限(Android12及以上)
                    if (!TJDPermissionUtils.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) {
                        info.setPermissionGroup(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
                        info.setMessage(getResources().getString(R.string.location_permission_for_ble_31));
                        basePermissionService.setTjdPermissionInfo(info);
                        FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean isAllGranted) {
                                if (!isAllGranted) return;
                                if (!BleScanner.getInstance().isEnabled()) {
                                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(intent, REQUEST_ENABLE_BT);
                                } else {
                                    DeviceSearchActivity.start(mContext);
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                    } else {
                        permission = true;
                    }
                } else {
                    // 判断当前app是否具有定位权限(用于扫描蓝牙)
                    if (!TJDPermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        info.setPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION);
                        info.setMessage(getResources().getString(R.string.location_permission_for_ble));
                        basePermissionService.setTjdPermissionInfo(info);
                        FragmentPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
                            @Override
                            public void onGetPermissionResult(boolean isAllGranted) {
                                if (!isAllGranted) return;
                                if (!BleScanner.getInstance().isEnabled()) {
                                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(intent, REQUEST_ENABLE_BT);
                                } else {
                                    DeviceSearchActivity.start(mContext);
                                }
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                    } else {
                        permission = true;
                    }
                }
                // If Bluetooth is off, asks the system to enable it with REQUEST_ENABLE_BT. Since
                // scanFlag is false on this path, a successful result in onActivityResult opens
                // DeviceSearchActivity.
                if (permission) {
                    if (!BleScanner.getInstance().isEnabled()) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, REQUEST_ENABLE_BT);
                    } else {
                        DeviceSearchActivity.start(mContext);
                    }
                }
                break;

            // Sync and device-info screens need a connected watch; isBtConnected(true) gates both.
            case R.id.rlSync:
                if (isBtConnected(true)) {
                    BleObservable.getInstance().syncData();
                }
                break;

            case R.id.rlFota:
                if (isBtConnected(true)) {
                    MyDeviceActivity.start(mContext);
                }
                break;

            case R.id.rlPhonePermission:
                startActivity(PhonePermissionActivity.class);
                break;

            case R.id.rlUnbind:
                showUnBindDevice();
                break;
        }
    }

    /**
     * Asks for fresh battery data each time the fragment returns to view, subject to the throttle
     * in sysBattery.
     */
    @Override
    public void onResume() {
        super.onResume();
        sysBattery();
    }

    /**
     * Requests battery only while connected and at most once per 3 seconds. For example, with the
     * last request at 8000 ms and now at 10000 ms, the 2000 ms gap is under 3000 and the call
     * returns. At 11500 ms it goes through and the stored time becomes 11500.
     */
    private void sysBattery() {
        if (isBtConnected(false)) {//连接成功再同步电量
            long now = System.currentTimeMillis();
            if (now - lastSysBatteryTime < 3000)
                return;//若上次同步小于3秒,不允许重复同步电量
            lastSysBatteryTime = now;
            BleObservable.getInstance().synBattery();
        }
    }

    /**
     * Builds an SMS-type message whose content ends with the current time as yyyy/MM/dd HH:mm:ss,
     * then pushes it through pushCode. It returns at once if no watch is connected.
     */
    private void zcqTest() {
        if (!BtManager.getInstance().isBtConnected())
            return;

        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        String ymd = formatter.format(date);
        TJDLog.log("zcq收到短信通知 内容=" + ymd);

        WristbandMessage msg = new WristbandMessage();
        msg.setMessageContent("模拟内容" + "abc" + ymd);
        msg.setWristbandMessageType(WristbandMessageType.MsgTypeSMS);
        pushCode(msg);
    }

    private void pushCode(WristbandMessage msg) {
        // Defaults to push code 4. It changes only for a DevUtils.isJL_DEVICE() device whose
        // internal model hex is present and starts with one of the two prefixes below.
        int codeType = 4;
        if (DevUtils.isJL_DEVICE()) {
            WristbandInfo bleBaseInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
            if (bleBaseInfo != null && !TextUtils.isEmpty(bleBaseInfo.getDeviceInternalModelHex())) {
                String hex = bleBaseInfo.getDeviceInternalModelHex();
                TJDLog.log("hex--> " + hex);
                // Prefix checks run in order: "4131" gives 7 and "4132" gives 10. Any other hex
                // keeps 4.
                if (hex.startsWith("4131"))
                    codeType = 7;
                else if (hex.startsWith("4132"))
                    codeType = 10;
            }
        }

        WristbandMsgPushHelper.getInstance().pushMsg(msg, codeType);
    }

    /**
     * Runs the BleObservable events that drive the status views, tile list, battery bar and
     * capture screen.
     */
    @Override
    public void update(Observable observable, Object arg) {
        // Skips the event when the fragment is detached or its views are gone, since every branch
        // writes to the binding views.
        if (getActivity() == null)
            return;
        if (binding.tvDeviceName == null)
            return;

        if (observable instanceof BleObservable) {
            // BleObservable is expected to deliver an IMessage. The switch on its type ignores
            // types not listed.
            IMessage msg = (IMessage) arg;
            switch (msg.type) {
                case CONNECTING://连接中
                    binding.ivDevice.setImageResource(R.mipmap.image_disconnect);
                    binding.ivConnect.setImageResource(R.mipmap.icon_ble_unconnected);
                    binding.tvStatus.setText(getResources().getString(R.string.connecting));
                    break;
                case CONNECTED://连接成功
                    TJDLog.log("连接成功");
                    //判断是否有设备
                    BleDevice bleDevice = BleDeviceUtil.getInstance().getBleDevice();
                    // A connection event with no cached device returns without updating the status
                    // views.
                    if (bleDevice == null)
                        return;
                    binding.tvDeviceName.setText(bleDevice.getName());
                    binding.ivDevice.setImageResource(R.mipmap.image_connected);
                    binding.ivConnect.setImageResource(R.mipmap.icon_ble_connected);
                    binding.tvStatus.setText(getResources().getString(R.string.connected));
                    break;
                // A dropped link and a connecting state show the same disconnected images. Only
                // the status text differs.
                case CONNEXCEPTION://连接异常,掉线
                    binding.ivDevice.setImageResource(R.mipmap.image_disconnect);
                    binding.ivConnect.setImageResource(R.mipmap.icon_ble_unconnected);
                    binding.tvStatus.setText(getResources().getString(R.string.unconnected));
                    break;


                // Both base info and other-function data change what the watch supports, so either
                // one rebuilds the tile list.
                case BASE_INFO://基础信息
                case OTHER_FUNCTION://其他功能数据
                    updateMenus();
                    break;

                case BATTERY_INFO:
                    // msg.obj is cast to WristbandBattery for this event type.
                    WristbandBattery battery = (WristbandBattery) msg.obj;
                    ctrlBattery(battery.getBattery());
                    break;

                // Opens the capture screen only for a camera start requested from the photo tile.
                // Clearing the flag first means a repeated success event does not open it again.
                case CTRL_CAMERA_RES_SUCESS:
                    if(captureFlag){
                        captureFlag = false;
                        CaptureActivity.start(mContext);
                    }
                    break;
            }
        }
    }

    /**
     * 更新电量信息
     */
    private void ctrlBattery(int batValue) {
        // Can be called from initData or from a BLE event, so it returns when the view binding is
        // not available.
        if (binding == null)
            return;

        TJDLog.log("zcq 更新电量信息src battery=" + batValue);
        // The raw value goes through DevUtils.filteredPower before being shown; both values are
        // logged.
        batValue = DevUtils.filteredPower(batValue);
        TJDLog.log("zcq 更新电量信息result battery=" + batValue);

        // The battery row is made visible here, so it stays hidden until a value has been shown
        // once.
        binding.progressBar.setProgress(batValue);
        binding.llBattery.setVisibility(View.VISIBLE);
    }


    /**
     * 根据功能列表信息,更新业务功能选择区域
     */
    private void updateMenus() {
        // baseInfo may be null, and each optional tile checks for that. With null base info only
        // tiles 1, 4, 5 and 14 are added, plus 11 and 12 when QR support is reported.
        WristbandInfo baseInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
        boolean isSupportDeviceQrCode = BleDeviceUtil.getInstance().getBleOtherFunction().isSupportDeviceQrCode();

        // The list is cleared and the adapter notified before re-adding, so a rebuild never leaves
        // old and new tiles side by side.
        actionList.clear();
        notifyDataSetChanged(mAdapter);

        // Message notification, health notification, find device and other settings (types 1, 4, 5
        // and 14) are added whatever the watch reports. The rest depend on support flags. The list
        // built here holds at most types 1–6, 8, 9, 11, 12 and 14, in that order.
        actionList.add(new ActionModel(1, getResources().getString(R.string.msg_notification), R.mipmap.icon_device_msg));//消息通知不需要判断

        if (baseInfo != null && baseInfo.isSupportWeather()) {
            actionList.add(new ActionModel(2, getResources().getString(R.string.push_weather), R.mipmap.icon_device_weather, "2小时"));
        }
        if (baseInfo != null && baseInfo.isSupportClock()) {
            actionList.add(new ActionModel(3, getResources().getString(R.string.alarm_clock), R.mipmap.icon_device_alarm));
        }
        actionList.add(new ActionModel(4, getResources().getString(R.string.helth_notification), R.mipmap.icon_device_health));
        actionList.add(new ActionModel(5, getResources().getString(R.string.find_device), R.mipmap.icon_device_find));
        if (baseInfo != null && baseInfo.isSupportShakePhoto())
            actionList.add(new ActionModel(6, getResources().getString(R.string.photograph), R.mipmap.icon_device_capture));
        if (baseInfo != null && baseInfo.isSupportWallPaper())
            actionList.add(new ActionModel(8, getResources().getString(R.string.push_wallpaper), R.mipmap.icon_device_wallpaper));
        if (baseInfo != null && baseInfo.isSupportContacts())
            actionList.add(new ActionModel(9, getResources().getString(R.string.contacts), R.mipmap.icon_device_contacts));
        // The wallet and business card tiles come and go together under one QR-code support flag.
        if (isSupportDeviceQrCode) {
            actionList.add(new ActionModel(11, getResources().getString(R.string.wallet), R.mipmap.ico_wallet));
            actionList.add(new ActionModel(12, getResources().getString(R.string.business_card), R.mipmap.ico_business_card));
        }
        actionList.add(new ActionModel(14, getResources().getString(R.string.other_setting), R.mipmap.ico_otther_setting));

        notifyDataSetChanged(mAdapter);

        // Building the tiles also switches the layout from the no-device panel to the device
        // panel. showUnBindDevice reverses this.
        binding.llNoDevice.setVisibility(View.GONE);
        binding.sclDevice.setVisibility(View.VISIBLE);
    }


    /**
     * 地图定位
     */
    private void initLocation() {
        //高德定位隐私合规设置
        AMapLocationClient.updatePrivacyShow(context, true, true);
        // Both privacy calls run before the client is constructed, because the constructor call
        // below may throw without them.
        AMapLocationClient.updatePrivacyAgree(context, true);

        // A constructor failure is only printed. mlocationClient stays null, and the later start
        // and stop calls log and return.
        try {
            mlocationClient = new AMapLocationClient(context);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置不优先使用GPS
            mLocationOption.setGpsFirst(false);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(1000L);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Failed fixes are ignored and location keeps running at the 1000 ms interval
                    // until a fix succeeds.
                    if (null != location && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        double latitude = location.getLatitude();//获取纬度
                        double longitude = location.getLongitude();//获取经度

                        // Weather is synced with the fix only when weather push is enabled.
                        // Location stops after the first good fix either way, so each
                        // startLocation gives at most one sync.
                        if (SpHelper.getWeatherEnable())
                            SyncWeatherUtil.syncWeather(mContext, latitude, longitude, location.getAltitude(), true);
                        stopLocation();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Needs initLocation to have built the client; otherwise it logs and does nothing.
        if (mlocationClient == null) {
            TJDLog.log("开始定位 error,mlocationClient=null");
            return;
        }

        mlocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (mlocationClient == null) {
            TJDLog.log("停止定位 error,mlocationClient=null");
            return;
        }

        TJDLog.log("停止定位");
        mlocationClient.stopLocation();
    }

    /**
     * 添加手动设备和二维码绑定按钮
     */
    private void showAddSelPop(View v) {
        // The popup is built once and reused, so its callback is set up only the first time.
        if (mAddSelPop == null) {
            mAddSelPop = new AddSelPop(mContext, new AddSelPop.Callback() {
                @Override
                public void onCallback(int sel) {
                    switch (sel) {
                        case 1:
                            TJDPermissionInfo info = createPermissionStencilInfo();
                            // The QR binding path asks for camera permission. On Android 12 and
                            // above it also asks for Bluetooth scan and connect, because the scan
                            // result is used to connect directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                info.setPermissionGroup(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);
                                info.setMessage(getResources().getString(R.string.camera_permission_for_scab_qr_31));
                            } else {
                                info.setPermissionGroup(Manifest.permission.CAMERA);
                                info.setMessage(getResources().getString(R.string.camera_permission_for_scab_qr));
                            }
                            basePermissionService.setTjdPermissionInfo(info);
                            // The scan screen opens only when every requested permission is
                            // granted. Its result comes back to onActivityResult under
                            // REQUEST_CODE_SCAN.
                            FragmentPermissionManager.requestPermission(basePermissionService, DeviceFragment.this, new PermissionCallback() {
                                @Override
                                public void onGetPermissionResult(boolean isAllGranted) {
                                    if (isAllGranted) {
                                        Intent intent = new Intent(getActivity(), ScanQrBindActivity.class);
                                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                                    }
                                }

                                @Override
                                public void onDisagree() {

                                }
                            });
                            break;
                        // Manual add opens device search directly, without the permission checks
                        // used in onClick.
                        case 2:
                            DeviceSearchActivity.start(mContext);
                            break;
                    }
                }
            });
        }

        // The popup is shown only when it is not already showing, so repeated taps do not stack
        // it. It drops 10 dp below the anchor.
        if (!mAddSelPop.isShowing())
            mAddSelPop.showAsDropDown(v, dip2px(0), dip2px(10));
    }

    /**
     * Holds key/value pairs parsed from scanned QR codes. handScanResult reads "mac" and "name"
     * from it, and it is cleared in conectDevice or when enabling Bluetooth is refused during a
     * scan.
     */
    private HashMap<String, String> qrCodeMap = new HashMap<>();
    private static final int REQUEST_ENABLE_BT = 100;
    /**
     * Set in handScanResult when Bluetooth was off. It makes a later REQUEST_ENABLE_BT result
     * resume QR binding instead of opening device search.
     */
    private boolean scanFlag = false;//标记扫码绑定时是否在等待打开蓝牙
    /**
     * Set only from the photo tile's granted permission callback and cleared in update() on camera
     * success.
     */
    private boolean captureFlag = false;//标记是否在等待打开拍照

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused Bluetooth enable during QR binding drops the pending scan data, so a later
        // enable does not connect to a device from an old code.
        if (requestCode == REQUEST_ENABLE_BT && resultCode != Activity.RESULT_OK && scanFlag) {
            scanFlag = false;
            qrCodeMap.clear();
        }
        //处理扫码结果和打开蓝牙的结果
        if (resultCode == Activity.RESULT_OK) {
            // Only results containing "mac=" are parsed. Anything else, including an empty result,
            // shows the "no MAC" toast.
            if (requestCode == REQUEST_CODE_SCAN) {
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    TJDLog.log("扫描结果是:" + result);

                    if (!TextUtils.isEmpty(result) && result.contains("mac=")) {
                        getQrCodeString(result);
                        handScanResult();
                    } else {
                        Toast.makeText(getActivity(), R.string.qr_not_mac, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == REQUEST_ENABLE_BT) {
                // With scanFlag set, the stored qrCodeMap is used again now that Bluetooth is on.
                // handScanResult then connects, or asks to switch if a watch is already linked.
                if (scanFlag) {
                    handScanResult();
                } else {
                    DeviceSearchActivity.start(mContext);
                }
            }
        }
    }

    /**
     * Parses the query part of a scanned code into qrCodeMap. For example,
     * "…html?mac=aabbccddeeff&name=W1" gives content "mac=aabbccddeeff&name=W1". The mac becomes
     * "AABBCCDDEEFF" and then "AA:BB:CC:DD:EE:FF", and name is "W1".
     */
    private void getQrCodeString(String result) {
        // The text after "html?" is kept. If "html?" is absent, indexOf gives -1 and the substring
        // starts at index 4.
        String content = result.substring(result.indexOf("html?") + 5);
        TJDLog.log("处理后的content = " + content);

        String[] storyArr = content.split("&");
        if (storyArr.length > 0) {
            for (String s : storyArr) {
                if (TextUtils.isEmpty(s))
                    continue;

                // Only the first two parts of a split are used, so a pair like "a=b=c" stores "b".
                // Empty keys or values and pairs without "=" are skipped.
                String[] params = s.split("=");
                if (params.length < 2) {
                    continue;
                }
                String key = params[0];
                String value = params[1];
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }

                if (key.equalsIgnoreCase("mac")) {
                    value = value.toUpperCase(Locale.US);
                    // Only a 12-character hex MAC is reformatted into six colon-separated byte
                    // pairs (17 characters). A MAC of any other length is stored uppercased but
                    // unchanged.
                    if (value.length() == 12) {
                        byte[] mac = BtUtil.hexStr2Byte(value);
                        value = String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                    }
                }

                // Entries build up across scans and the same key is overwritten. The map is
                // emptied in conectDevice or when enabling Bluetooth is refused, so a "name" from
                // an earlier scan can stay when a later code carries no name.
                qrCodeMap.put(key, value);
            }
        }
    }

    /**
     * Binds to the MAC in qrCodeMap. It asks to enable Bluetooth first if needed; otherwise it
     * connects, or confirms a switch when a watch is already connected.
     */
    private void handScanResult() {
        // Requires exactly 17 characters, which matches the colon form built in getQrCodeString.
        // For example, "AA:BB:CC:DD:EE:FF" passes and a raw 12-character value does not.
        if (qrCodeMap != null && qrCodeMap.containsKey("mac") && qrCodeMap.get("mac").length() == 17) {
            String mac = qrCodeMap.get("mac");
            String name = qrCodeMap.get("name");
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_ENABLE_BT);
                // Set after the enable request is launched. onActivityResult reads it to continue
                // binding once Bluetooth is on, or to clear the map on refusal.
                scanFlag = true;
            } else {
                scanFlag = false;
                // name may be null if the scanned code carried none and no earlier scan left one
                // in the map.
                BleDevice remoteDevice = new BleDevice(name, mac);
                if (BtManager.getInstance().isBtConnected()) {
                    showTipDialog(remoteDevice);
                } else {
                    conectDevice(remoteDevice);
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.qr_not_mac, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the delayed reconnect after a switch confirmation in showTipDialog.
     */
    private Handler mHandler = new Handler();

    /**
     * Code 1 is the confirm answer. Other answers leave the current connection alone.
     */
    private void showTipDialog(BleDevice info) {
        new ComTipDialog(mContext, getString(R.string.switch_connect_tips),
                new ComTipDialog.Callback() {
                    @Override
                    public void callback(int code) {
                        if (code == 1) {
                            BtManager.getInstance().disConnectDevice();
                            // Removes any pending reconnect before posting a new one, so repeated
                            // confirmations queue only the latest device. The connect runs 500 ms
                            // after disconnectDevice is called.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    conectDevice(info);
                                }
                            }, 500);
                        }

                    }
                }).show();
    }

    private void conectDevice(BleDevice info) {
        // Starts the connection by MAC and caches the device so later UI refreshes can show its
        // name. The map is then cleared, which ends this scan's binding state.
        BtManager.getInstance().connectDevice(info.getMac());
        BleDeviceUtil.getInstance().setBleDevice(info);
        qrCodeMap.clear();
    }


    /**
     * 解绑设备
     */
    private void showUnBindDevice() {
        // Code 1 confirms the unbind. It disconnects, empties the tiles, and resets the status
        // views and panels to the no-device state.
        new ComTipDialog(mContext, getString(R.string.unbind_device_tips),
                new ComTipDialog.Callback() {
                    @Override
                    public void callback(int code) {
                        if (code == 1) {
                            BtManager.getInstance().disConnectDevice();
                            actionList.clear();
                            notifyDataSetChanged(mAdapter);

                            binding.ivDevice.setImageResource(R.mipmap.image_disconnect);
                            binding.ivConnect.setImageResource(R.mipmap.icon_ble_unconnected);
                            binding.tvStatus.setText(getResources().getString(R.string.unconnected));
                            binding.llNoDevice.setVisibility(View.VISIBLE);
                            binding.sclDevice.setVisibility(View.GONE);
                            //清空缓存的设备信息
                            BleDeviceUtil.getInstance().setBleDevice(null);
                            // Device, base info and other-function caches are all set to null, so
                            // a later updateMenus or CONNECTED event does not show the old watch.
                            BleDeviceUtil.getInstance().setBleBaseInfo(null);
                            BleDeviceUtil.getInstance().setBleOtherFunction(null);
                            SpHelper.setShowCardIndex("NONE");//清空钱包分类缓存
                            SpHelper.setHideCardIndex("NONE");//清空钱包分类

                            //通知刷新设备
                            ObjObserver.getInstance()
                                    .notifyObj(ObjType.REFRESH_DEVICE, "unBind");
                        }
                    }
                }).show();
    }

    /**
     * Handles ObjObserver notifications by re-reading the cached device on the UI thread, since
     * the views may only be changed there.
     */
    @Override
    protected void onObserverCode(final ObjType type, final Object value) {
        super.onObserverCode(type, value);
        // Returns when detached or when the views are gone, because the posted work writes to the
        // binding views.
        if (getActivity() == null)
            return;
        if (binding.btnAdd == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only on REFRESH_DEVICE with a null value. The unbind path notifies
                // REFRESH_DEVICE with "unBind", which is non-null, so this fragment does not
                // rebuild tiles after its own unbind.
                if (ObjType.REFRESH_DEVICE == type && value == null) {
                    //判断是否有设备
                    BleDevice bleDevice = BleDeviceUtil.getInstance().getBleDevice();
                    if (bleDevice != null) {
                        binding.tvDeviceName.setText(bleDevice.getName());
                        updateMenus();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        TJDLog.log("DeviceFragment onDestroy");
        // Pairs with addObserver in addListener, so BleObservable stops calling update() on a
        // destroyed fragment.
        BleObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
