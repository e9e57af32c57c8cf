/*
 * Application start-up setup, split into two static calls. initThirdPartyCfg starts crash
 * reporting, ads and notification-listener setup. initBaseCfg wires the app's SDK layers, file and
 * camera helpers, charts and activity tracking, starts MusicService and sets the log switches. It
 * must run with the Application before helpers such as FixFileUtils are used, since it supplies
 * their context and folders.
 */
package com.evdeno.tjdmainS2.fix;

import ad.lib.sdk.tjd.AdUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import basecamera.module.cfg.BaseCameraCfg;
import basecamera.module.lib.util.FileUtil;

import com.clj.blesample.ECGApp;
import com.jieli.component.ActivityManager;
import com.jieli.component.utils.ToastUtil;
import com.jieli.jl_bt_ota.util.JL_Log;
import com.jieli.jl_rcsp.constant.WatchConstant;
import com.lh.maschart.Charts;
import com.tencent.bugly.crashreport.CrashReport;
import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.evdeno.tjdmain.ctrls.IMain_Ctr;
import com.evdeno.tjdmainS2.server.MusicService;
import com.evdeno.tjdmainS2.utils.AppActivitysLifecycleCallback;
import com.evdeno.tjdmainS2.utils.PermissionUtil;
import com.evdeno.tjdmainS2.utils.WLog;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.FileUtils;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;

/**
 * 应用的其它Application初始化处理
 */
final public class InitUtils {

    //启动SDK的初始化工作，比如bugly
    public static void initThirdPartyCfg(Context context) {
        TJDLog.log("开始初始化第三方SDK/配置");

        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
        AdUtils.init(context);  //广告初始化
        PermissionUtil.SetOn_NotiLisenner(context);

    }

    //初始化应用级的配置,放在Application
    public static void initBaseCfg(Application GlobalApp) {
        // The policy passed to setVmPolicy is built before detectFileUriExposure runs, so
        // reordering these lines changes which checks are active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        L4M.InitData(GlobalApp, 0, false);  //初始化SDK的基础数据;
        //初始化接口
        IMain_Ctr.getMe().SetApplication(GlobalApp); //把APP的接口保存到我这类
        ICC_Contents.initAppContext(GlobalApp);
        FileUtils.init(GlobalApp); //文件工具类
        // Shared images then go to DCIM/lefunHealth/share.
        FixFileUtils.init(GlobalApp, "lefunHealth/share");

        //拍照模块的必要侧路
        FileUtil.init(GlobalApp);
        BaseCameraCfg.photoDir="lefunHealth";

        Charts.init(GlobalApp);
        ECGApp.initHelloProxy();
        AppActivitysLifecycleCallback.init(GlobalApp);

        Intent intent = new Intent(GlobalApp, MusicService.class);
        // From Android O, startForegroundService is used, and MusicService must then promptly call
        // startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上以前台服务启动
            GlobalApp.startForegroundService(intent);
        } else {
            GlobalApp.startService(intent);
        }

        //LOG信息打开与关闭
        BleScanner.isShowScanLog=false;
        TJDLog.setEnableLog(false);
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Verbose);
        L4M.LLog_ENABLE(false); //L4M 的LOG开关

        //杰理OTA升级
        JL_Log.setLog(true);  //开关使用log
        JL_Log.setIsSaveLogFile(GlobalApp, true);  //是否保存log到txt文件
        WatchConstant.ENABLE_WRITE_DATA_CHECK = false; //关闭写数据校验
        ActivityManager.init(GlobalApp);  //前后台切换管理
        ToastUtil.init(GlobalApp);        //toast工具初始化
        WLog.configureLog(GlobalApp, false, true);  //设置log
    }
}
