/*
 * Hosts the four bottom tabs and starts the app's background work once the main screen opens.
 * initView runs initData, which builds the fragments, reconnects a saved band, registers the
 * install, starts services, asks for location, takes a one-shot location fix for weather, loads
 * the ad config and schedules a version check five seconds later. Tabs are swapped by hiding the
 * current fragment and showing or adding the chosen one, tracked through mIndex and
 * mCurrentFragment. onUpdate reacts to band messages, using mHandler for delayed reconnects and
 * step uploads, all of which onDestroy cancels.
 */
package com.evdeno.lelife;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.evdeno.lelife.ad.ADManager;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.ble.BleObservable;
import com.evdeno.common.observers.IMessage;
import com.evdeno.lelife.common.api.ProgressObserver;
import com.evdeno.lelife.common.api.RequestClient;
import com.evdeno.lelife.common.base.BaseActivity;
import com.evdeno.lelife.common.bean.UserInstallBean;
import com.evdeno.lelife.common.utils.DeviceUtils;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.common.utils.SpHelper;
import com.evdeno.lelife.common.utils.SyncWeatherUtil;
import com.evdeno.lelife.databinding.ActivityMainBinding;
import com.evdeno.component.db.step.StepDataEntity;
import com.evdeno.lelife.main.device.DeviceFragment;
import com.evdeno.lelife.main.home.HomeFragment;
import com.evdeno.lelife.main.mine.MineFragment;
import com.evdeno.lelife.main.sport.SportFragment;
import com.evdeno.lelife.netMoudle.AppUpdateUtils;
import com.evdeno.lelife.netMoudle.NetCfg;
import com.evdeno.lelife.netMoudle.update.AppUpdatePack;
import com.evdeno.lelife.service.BackgroundService;
import com.evdeno.lelife.service.GloryInitService;
import com.evdeno.lelife.service.GloryUpdateService;
import com.evdeno.lelife.utils.AMapHelper;
import com.evdeno.lelife.utils.GsonUtils;
import com.evdeno.lelife.utils.NLServiceUtil;
import com.evdeno.lelife.widget.ComTipDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;

import lib.tjd.tjd_bt_lib.device.BleDevice;
import com.evdeno.common.storage.model.device.entity.WristbandInfo;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private HomeFragment mHomeFragment;
    private SportFragment mSportFragment;
    private DeviceFragment mDeviceFragment;
    private MineFragment mMineFragment;

    // 定义FragmentManager对象管理器
    private FragmentManager mManager;

    private Fragment mCurrentFragment;

    /**
     * Starts at 1 because initFragments shows the home fragment first; selectTab compares against
     * it to skip reselecting the visible tab.
     */
    private int mIndex = 1;

    private ActivityMainBinding binding;

    private Context mContext;

    /**
     * Bound to the main looper so every delayed task runs on the UI thread; onDestroy clears all
     * pending tasks on it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    // 同一个Runnable实例，才能移除尚未执行的重连任务
    private final Runnable autoConnectRunnable = this::autoConnect;

    @Override
    protected View loadLayoutView() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int loadLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initData();
        addListener();
    }

    private void initData() {
        mContext = this;
        initFragments();
        // The same method is the body of autoConnectRunnable, so this startup check is repeated
        // after each connection error reported in onUpdate.
        autoConnect();
        userInstall();
        startServices();
        requestLocationPermission();
        // The fix is used once: on the first successful result (error code 0) weather is synced if
        // enabled and location stops; the SYNC_WEATHER message restarts it when the cached weather
        // is no longer valid, and this same listener handles that fix too.
        AMapHelper.getInstance().initLocation(mContext, (AMapLocation aMapLocation) -> {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                double lat = aMapLocation.getLatitude();
                double lon = aMapLocation.getLongitude();
                if (SpHelper.getWeatherEnable()) {
                    SyncWeatherUtil.syncWeather(mContext, lat, lon, aMapLocation.getAltitude(), false);
                }
                AMapHelper.getInstance().stopLocation();
            }
        });
        getADConfig();
        // Runs five seconds after startup; the task lives on mHandler, so it is dropped if the
        // activity is destroyed first.
        mHandler.postDelayed(this::checkAppVersion, 5000);
    }

    private void startServices() {
        Intent intent = new Intent(mContext, BackgroundService.class);
        // From Android O the service is started with startForegroundService, which requires the
        // service to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
        NLServiceUtil.enableNLService(mContext);
        GloryInitService.enqueueWork(this, new Intent());
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // 获取FragmentManager对象
        mManager = getSupportFragmentManager();
        mHomeFragment = new HomeFragment();
        mSportFragment = new SportFragment();
        mDeviceFragment = new DeviceFragment();
        mMineFragment = new MineFragment();

        FragmentTransaction transaction = mManager.beginTransaction();
        // Fragments restored by the FragmentManager after the activity is recreated are removed
        // from flContent first, so the newly created home fragment is not stacked on top of old
        // copies.
        for (Fragment restored : mManager.getFragments()) {
            if (restored.getId() == R.id.flContent) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.flContent, mHomeFragment).commit();
        mCurrentFragment = mHomeFragment;
    }

    /**
     * 添加监听
     */
    private void addListener() {
        binding.llTab1.setOnClickListener(this);
        binding.llTab2.setOnClickListener(this);
        binding.llTab3.setOnClickListener(this);
        binding.llTab4.setOnClickListener(this);
    }

    private void autoConnect() {

        String tag = "";
        // Connects only when a band is stored and not already connected; the tag records which
        // case ran for the log: 00 no stored band, 01 already connected, 02 connection started.
        BleDevice bleDevice = BleDeviceUtil.getInstance().getBleDevice();
        if (bleDevice != null) {
            boolean connected = BtManager.getInstance().isBtConnected();
            if (!connected) {
                BtManager.getInstance().connectDevice(bleDevice.getMac());
                tag = "autoConnect 02";
            } else {
                tag = "autoConnect 01";
            }
        } else {
            tag = "autoConnect 00";
        }
        TJDLog.log("devlog MainActivity 自动连接" + tag);
    }

    /**
     * 请求定位权限，48小时内最多请求一次
     */
    private void requestLocationPermission() {
        long requestTime = Preferences.getLong("TJD_REQUEST_LOCATION_TIME", 0);
        // The window is 48 hours, 172,800,000 ms; with a request stored 10 hours ago, requestTime
        // is later than now minus 48 hours, so the method returns without asking.
        if (requestTime > System.currentTimeMillis() - 1000L * 60 * 60 * 48) {
            return;
        }
        // Saved before asking, so a refusal also counts and the next prompt waits another 48
        // hours.
        Preferences.putLong("TJD_REQUEST_LOCATION_TIME", System.currentTimeMillis());
        TJDPermissionInfo tjdPermissionInfo = this.createPermissionStencilInfo();
        tjdPermissionInfo.setMessage(getResources().getString(R.string.location_permission_for_weather));
        tjdPermissionInfo.setPermissionGroup("android.permission.ACCESS_FINE_LOCATION");
        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
        // Both callbacks are empty; SYNC_WEATHER checks the permission itself before it starts
        // locating.
        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isAllAgree) {
            }

            @Override
            public void onDisagree() {
            }
        });
    }

    public void userInstall() {
        String lastUserID = Preferences.getString("TJD_APP_USER_ID");
        // Runs once per install: a stored user id skips the request, and the id is saved only on
        // an "OK" status with a non-empty id, so a failed call is retried on the next launch.
        if (!TextUtils.isEmpty(lastUserID)) {
            return;
        }
        Locale systemLocale = mContext.getResources().getConfiguration().locale;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("APPId", NetCfg.getAppId());
        dataMap.put("Key", NetCfg.getAppKey());
        dataMap.put("OpName", "atvapp");
        dataMap.put("MobileDevId", DeviceUtils.getDeviceId(MainActivity.this));
        dataMap.put("MobileSys", "Android");
        dataMap.put("MobileType", "");
        dataMap.put("MobileVer", "");
        dataMap.put("APPVer", "");
        dataMap.put("AppCountry", systemLocale.getCountry());
        dataMap.put("APPLanguage", systemLocale.getLanguage());
        // The time is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dataMap.put("Atv_DateTime", sdf.format(System.currentTimeMillis()));
        dataMap.put("Atv_Lon", "");
        dataMap.put("Atv_Lat", "");
        RequestClient.getInstance().userInstall(dataMap).subscribe(new ProgressObserver<UserInstallBean>(mContext, false) {
            @Override
            public void onNext(UserInstallBean installBean) {
                if (installBean != null && "OK".equals(installBean.status)) {
                    UserInstallBean.ResultDTO resultDTO = installBean.result;
                    if (!TextUtils.isEmpty(resultDTO.appUserID)) {
                        Preferences.putString("TJD_APP_USER_ID", resultDTO.appUserID);
                    }
                }
            }
        });
    }

    public void checkAppVersion() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("APPId", NetCfg.getAppId());
        dataMap.put("Key", NetCfg.getAppKey());
        dataMap.put("OpName", "newver");
        dataMap.put("AppUserID", "");
        dataMap.put("myVer", BuildConfig.VERSION_NAME);
        RequestClient.getInstance().checkAppVersion(dataMap).subscribe(new ProgressObserver<Object>(mContext, false) {
            @Override
            public void onNext(Object object) {
                TJDLog.log("监测更新接口 = " + GsonUtils.getGson().toJson(object));
                if (object != null) {
                    // The response arrives untyped, so it is serialized back to JSON and parsed
                    // into AppUpdatePack; a non-empty url is what triggers the update dialog.
                    AppUpdatePack appUpdatePack = AppUpdateUtils.getAppUpdatePack(GsonUtils.getGson().toJson(object));
                    if (!TextUtils.isEmpty(appUpdatePack.getUrl())) {
                        showUpdateDialog(true, appUpdatePack.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Called only from checkAppVersion with isForce true, so in practice the cancel button is
     * hidden and back-press cannot dismiss the dialog; position 1 opens the update link through
     * AppUpdateUtils.
     */
    private void showUpdateDialog(boolean isForce, String url) {
        ComTipDialog comTipDialog = new ComTipDialog(mContext, getResources().getString(R.string.find_new_app_version), (position) -> {
            if (position == 1) {
                AppUpdateUtils.jumpToUpdate(this, url);
            }
        });
        comTipDialog.show();
        // Applied after show(); the cancel button and cancelable flag are changed only for forced
        // updates.
        if (isForce) {
            comTipDialog.setBtnCancelVisible(false);
            comTipDialog.setCancelable(false);
        }
    }

    private void getADConfig() {
        //获取广告配置
        ADManager.getInstance().loadAdCfg();
    }

    /**
     * 切换底部标签页
     *
     * @param index 标签序号 1-4
     */
    public void selectTab(int index) {
        FragmentTransaction transaction = mManager.beginTransaction();
        // Reselecting the visible tab returns before the opened transaction is committed; an index
        // outside 1 to 4 still updates mIndex but matches no case, so nothing on screen changes.
        if (mIndex == index) {
            return;
        }
        mIndex = index;
        switch (index) {
            case 1:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab1_sel);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab2_nal);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab3_nal);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab4_nal);
                binding.tvTab1.setTextColor(getColor(R.color.color_30CE91));
                binding.tvTab2.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab3.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab4.setTextColor(getColor(R.color.colorMainTabName));
                // Hidden fragments stay added, so showing one again does not recreate it; only
                // home and mine call refreshData when shown again, and a first add calls none.
                if (mHomeFragment.isAdded()) {
                    transaction.hide(mCurrentFragment).show(mHomeFragment).commit();
                    mHomeFragment.refreshData();
                } else {
                    transaction.hide(mCurrentFragment).add(R.id.flContent, mHomeFragment).commit();
                }
                // mCurrentFragment must follow every switch because the next switch hides it and
                // onActivityResult forwards results to it.
                mCurrentFragment = mHomeFragment;
                break;
            case 2:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab1_nal);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab2_sel);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab3_nal);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab4_nal);
                binding.tvTab1.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab2.setTextColor(getColor(R.color.color_30CE91));
                binding.tvTab3.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab4.setTextColor(getColor(R.color.colorMainTabName));
                if (mSportFragment.isAdded()) {
                    transaction.hide(mCurrentFragment).show(mSportFragment).commit();
                } else {
                    transaction.hide(mCurrentFragment).add(R.id.flContent, mSportFragment).commit();
                }
                mCurrentFragment = mSportFragment;
                break;
            case 3:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab1_nal);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab2_nal);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab3_sel);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab4_nal);
                binding.tvTab1.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab2.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab3.setTextColor(getColor(R.color.color_30CE91));
                binding.tvTab4.setTextColor(getColor(R.color.colorMainTabName));
                if (mDeviceFragment.isAdded()) {
                    transaction.hide(mCurrentFragment).show(mDeviceFragment).commit();
                } else {
                    transaction.hide(mCurrentFragment).add(R.id.flContent, mDeviceFragment).commit();
                }
                mCurrentFragment = mDeviceFragment;
                break;
            case 4:
                binding.ivTab1.setImageResource(R.mipmap.icon_tab1_nal);
                binding.ivTab2.setImageResource(R.mipmap.icon_tab2_nal);
                binding.ivTab3.setImageResource(R.mipmap.icon_tab3_nal);
                binding.ivTab4.setImageResource(R.mipmap.icon_tab4_sel);
                binding.tvTab1.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab2.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab3.setTextColor(getColor(R.color.colorMainTabName));
                binding.tvTab4.setTextColor(getColor(R.color.color_30CE91));
                if (mMineFragment.isAdded()) {
                    transaction.hide(mCurrentFragment).show(mMineFragment).commit();
                    mMineFragment.refreshData();
                } else {
                    transaction.hide(mCurrentFragment).add(R.id.flContent, mMineFragment).commit();
                }
                mCurrentFragment = mMineFragment;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        TJDLog.log("" + v.getId());
        // Maps each tab container to its 1-based index; any other id does nothing.
        switch (v.getId()) {
            case R.id.llTab1:
                selectTab(1);
                break;
            case R.id.llTab2:
                selectTab(2);
                break;
            case R.id.llTab3:
                selectTab(3);
                break;
            case R.id.llTab4:
                selectTab(4);
                break;
        }
    }

    @Override
    protected void onUpdate(Observable observable, Object arg) {
        // Only BleObservable messages are handled, and their arg is cast to IMessage.
        if (observable instanceof BleObservable) {
            IMessage mMessage = (IMessage) arg;
            switch (mMessage.type) {
                case CONNEXCEPTION:
                    TJDLog.log("devlog MainActivity 连接异常 1.5秒后准备重新连接");
                    if (mHandler != null) {
                        // Removing before posting keeps at most one reconnect pending: three
                        // errors within 1.5 s lead to a single autoConnect 1.5 s after the last
                        // one.
                        mHandler.removeCallbacks(autoConnectRunnable);
                        mHandler.postDelayed(autoConnectRunnable, 1500);
                    }
                    break;
                case CTRL_CAMERA_RES_FAILD:
                    showToast(R.string.device_start_faild_tip);
                    break;
                case PUSH_WEATHER_RES_SUCESS:
                    // The success and failure toasts appear only while the TJD_WEATHER_TOAST flag
                    // is set, so pushes made without it stay silent.
                    boolean isManual = Preferences.getBoolean("TJD_WEATHER_TOAST", false);
                    if (isManual) {
                        showToast(R.string.push_success_tip);
                    }
                    break;
                case PUSH_WEATHER_RES_FAILD:
                    boolean isManual1 = Preferences.getBoolean("TJD_WEATHER_TOAST", false);
                    if (isManual1) {
                        showToast(R.string.push_failed_tip);
                    }
                    break;
                case SYNC_WEATHER:
                    // Weather is refreshed only for a band that reports weather support and when
                    // fine location is granted; either check failing returns from onUpdate. A
                    // valid cache skips locating; otherwise startLocation reuses the listener from
                    // initData, which syncs and stops location again.
                    WristbandInfo bleBaseInfo = BleDeviceUtil.getInstance().getBleBaseInfo();
                    if (null == bleBaseInfo || !bleBaseInfo.isSupportWeather()) {
                        return;
                    }
                    if (!TJDPermissionUtils.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                        return;
                    }
                    boolean isUseCache = SyncWeatherUtil.isValidCache(false);
                    if (!isUseCache) {
                        AMapHelper.getInstance().startLocation();
                    }
                    break;
                case START_ANALYSE_GLOTY_STEP:
                    // The entity is read now and captured by the task, which after 100 ms enqueues
                    // a GloryUpdateService job carrying its date and step count.
                    StepDataEntity stepDataEntity = (StepDataEntity) mMessage.obj;
                    mHandler.postDelayed(() -> {
                        Intent intent1 = new Intent(mContext, GloryUpdateService.class);
                        intent1.putExtra("TJD_GLORY_TAG", GloryUpdateService.TAG_STEP);
                        intent1.putExtra("TJD_GLORY_TAG_DATE", stepDataEntity.date);
                        intent1.putExtra("TJD_GLORY_TAG_STEP", stepDataEntity.step);
                        GloryUpdateService.enqueueWork(this, intent1);
                    }, 100);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the visible fragment, not to hidden tabs.
        if (null != mCurrentFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending reconnects, the version check and step jobs, then releases the BLE
        // observable before the base teardown.
        mHandler.removeCallbacksAndMessages(null);
        BleObservable.getInstance().release();
        super.onDestroy();
    }

    /**
     * Starts the activity without intent flags; LaunchActivity finishes itself right after calling
     * this.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
