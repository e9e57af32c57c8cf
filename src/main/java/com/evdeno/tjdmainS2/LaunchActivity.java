/*
 * Launch screen that waits one second, then either asks for privacy consent or moves straight on.
 * Accepting consent starts BLE data sync listening, third-party setup and activity listening
 * before moving on, and cancelling closes the app screen. Moving on opens the splash ad page or
 * the main page, finishes this screen, plays a fade and records the app opening for a known user.
 */
package com.evdeno.tjdmainS2;

import ad.lib.sdk.tjd.AdUtils;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.evdeno.tjdmainS2.ctrl.IUserAction;
import com.evdeno.tjdmainS2.fix.InitUtils;
import com.evdeno.tjdmainS2.fix.ble.SyncBleDataHelper;
import com.evdeno.tjdmainS2.newVersion.NewBaseActivity;
import com.evdeno.tjdmainS2.ui_page.subActiity.ad.SplashAdGoActivity;
import com.evdeno.tjdmainS2.views.Vw_Dialog_Privacy;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.util.environment.EmulatorCheckUtils;
import libs.tjd_module_base.util.environment.RootCheckUtils;

public class LaunchActivity extends NewBaseActivity {

    public Handler mHandler = new Handler();


    @Override
    protected void initView() {

        // Drops any pending delayed jump so a repeated initView does not post twice.
        mHandler.removeCallbacksAndMessages(null);

        // Without stored consent, the dialog is shown before anything else is initialised.
        if (!sharedPreferenceUtil.getPrivacyEnable()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Vw_Dialog_Privacy dialog_privacy = new Vw_Dialog_Privacy(LaunchActivity.this);
                    dialog_privacy.setOnCancelClickListener(new Vw_Dialog_Privacy.OnCancelClickListener() {
                        @Override
                        public void cancel() {
                            // Declining consent just finishes this screen.
                            finish();
                        }
                    });

                    dialog_privacy.setOnOKClickListener(new Vw_Dialog_Privacy.OnOKClickListener() {
                        @Override
                        public void click() {
                            //开始监听蓝牙数据同步
                            SyncBleDataHelper.getInstance().startListen(Applct.getInstance());

                            InitUtils.initThirdPartyCfg(Applct.getInstance());
                            Applct.getInstance().listenActivity();

                            jump2AdPage();
                        }
                    });

                    dialog_privacy.show();
                    // The dialog closes only through its buttons, not by outside touch or back.
                    dialog_privacy.setCanceledOnTouchOutside(false);
                    dialog_privacy.setCancelable(false);
                }
            }, 1000);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jump2AdPage();
                }
            }, 1000);
        }

        // Runs at once, before the delayed jump, and only logs the root and emulator results.
        initCheck();
    }


    private void initCheck() {
        boolean deviceRooted = RootCheckUtils.isDeviceRooted();
        boolean absoluly = EmulatorCheckUtils.isEmulatorAbsoluly();

        TJDLog.log("isDeviceRooted = " + deviceRooted + ",isEmulatorAbsoluly = " + absoluly);
    }


    @Override
    protected int loadLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending one-second runnable so it cannot start an activity after this screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void jump2AdPage() {
        //非国内广告版本时跳转到广告页，否则进入主页
        boolean adInCN = AdUtils.isAdInCN();
        Intent intent;
        // When isAdInCN is false the splash ad page opens; when true the main page opens directly.
        if (!adInCN) {
            intent = new Intent(this, SplashAdGoActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();

        addOpenRecord();
        // Called after startActivity and finish, so the fade applies to this switch.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    private void addOpenRecord() {
        //上传记录用户打开APP日志
        String status = sharedPreferenceUtil.getAppUserID();
        TJDLog.log("mAppUserId:" + status);
        // The open record is sent only when a user ID is stored.
        if (!TextUtils.isEmpty(status)) {
            IUserAction.OperatRecord(status);
        }
    }

}
