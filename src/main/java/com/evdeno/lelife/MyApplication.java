/*
 * Sets up process-wide state when the app starts: static context references, the band SDK
 * configuration, the local database and a pre-initialization of the analytics SDK. Ads, analytics
 * and crash reporting start in initThirdSDK only once the privacy flag is set, either here on a
 * later launch or from LaunchActivity when the user agrees. initData runs first because the later
 * steps read mContext and application.
 */
package com.evdeno.lelife;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.db.AppDatabase;
import com.evdeno.lelife.utils.CrashHandler;
import com.evdeno.lelife.utils.SkinHelper;
import com.umeng.commonsdk.UMConfigure;

import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_sdk_lib.cfg.BtConfig;
import lib.tjd.tjd_sdk_lib.enums.WristbandProduct;
import lib.tjd.tjd_sdk_lib.manager.BtSDK;
import lib.tjd.tjd_utils_lib.log.BtLogManager;

import libs.tjd_module_base.util.ctrl.MediaControlUtils;

import privinex.sdk.ADHelper;
import privinex.sdk.AppSdkCfg;

import npwidget.nopointer.log.ViewLog;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in initData; the static initThirdSDK reads both fields, so it must not run before
     * onCreate.
     */
    public static Application application;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
        initSDKConfig();
        AppDatabase.init(this);
        UMConfigure.preInit(mContext, AppSdkCfg.getAppKepByUM(), AppSdkCfg.getAppChannelTag());
        boolean isAgree = Preferences.getBoolean("TJD_AGREE_PRIVACY", false);
        if (isAgree) {
            initThirdSDK();
        }
    }

    public static void initThirdSDK() {
        //初始化广告sdk
        ADHelper.getInstance().init(application, false);
        UMConfigure.init(mContext, AppSdkCfg.getAppKepByUM(), AppSdkCfg.getAppChannelTag(), UMConfigure.DEVICE_TYPE_PHONE, "");
        CrashHandler.getInstance().init(mContext);
    }

    private void initSDKConfig() {
        BtSDK.init(this);
        //设置厂商
        BtConfig btConfig = new BtConfig();
        btConfig.setWristbandProduct(WristbandProduct.LEFUN_TFIT);
        //设置蓝牙关闭后再打开自动连接设备
        btConfig.setAutoConnAfterBleEnable(true);
        // Also reconnects after a dropped link, in addition to the Bluetooth-on case set above.
        btConfig.setAutoReConn(true);
        BtSDK.getInstance().setBtConfig(btConfig);
        //显示扫描日志
        BleScanner.setIsShowScanLog(true);
        // Error and warning logs from the view library are turned off.
        ViewLog.allowE = false;
        ViewLog.allowW = false;
    }

    private void initData() {
        mContext = this;
        application = MyApplication.this;
        MediaControlUtils.init(this);
        SkinHelper.initSkinConfig(this);
        BtLogManager.setEnableBleLog(true);
    }
}
