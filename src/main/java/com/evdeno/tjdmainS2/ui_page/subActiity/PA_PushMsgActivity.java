/*
 * Shows one on/off switch per message source (calls, SMS and several chat apps) and keeps each
 * switch in step with an integer flag in AppIC.SData() under a "pushMsg_..." key, where 1 means
 * on. onCreate binds the views in init_View, then configure_view loads the stored flags into the
 * switches and only afterwards attaches one shared click listener that writes every flag back.
 * Turning on the call or SMS switch starts a runtime permission request, and a refusal closes that
 * switch and stores 0. onResume hides the call row on PM9 devices, and onActivityResult closes
 * switches whose permissions are still missing.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.github.iielse.switchbutton.SwitchView;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.ui_page.base.CheckPermissionActivity;
import com.evdeno.tjdmainS2.utils.PermissionUtil;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

/**
 * 消息推送选项（短信、SNS社交等）
 */
public class PA_PushMsgActivity extends CheckPermissionActivity implements View.OnClickListener {

    public static final String TAG = "PA_PushMsgActivity";

    /**
     * Each switch mirrors exactly one "pushMsg_..." key; the pairing is written out twice in
     * configure_view, once for loading and once for saving, and both places must use the same key.
     */
    private SwitchView sw_QQ, sw_Wx, sw_Call, sw_FaceBook, sw_TwitTer, sw_LinkedIn, sw_WhatsApp;
    private SwitchView sw_Sms, sw_kakao, sw_Line, sw_FaceBook_Messenger, sw_Instagram,
            sw_Whats_business, sw_Snapchat, sw_Skype;
    /**
     * Row that holds the call switch; onResume shows or hides it depending on the connected
     * device's type code.
     */
    private RelativeLayout rl_call;

    /**
     * Back button; it is the only view that uses this activity as its click listener.
     */
    private ImageButton iBtn_left;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushmsg);

        // The layout must be set before init_View, because its findViewById calls look the views
        // up in it.
        init_View();
    }

    /**
     * These empty lifecycle overrides only call through to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求 通知中心开关
        PermissionUtil.onResume_Ask_BTNotiPermission(this);

        // The device type is checked only when Dev.IsSynInfo() holds; otherwise the call row keeps
        // whatever visibility it already had.
        if(Dev.IsSynInfo()) {
            // This is a substring test, so any type code that contains the PM9 vendor code counts
            // as PM9.
            if(Dev.get_TypeCode().contains(BaseContents.DEV_VendorCode_PM9)) {
                rl_call.setVisibility(View.GONE);//PM9屏蔽来电提醒
                // On PM9 devices call reminders are stored as on, and the hidden switch shows the
                // same, so the other switches' clicks keep storing it as on.
                sw_Call.setOpened(true);
                AppIC.SData().setIntData("pushMsg_call", 1);
            } else {
                // The row is made visible explicitly on each resume, so its state follows the
                // current device type.
                rl_call.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every view is bound before configure_view runs, because configure_view immediately reads,
     * sets and attaches listeners to the switches.
     */
    public void init_View() {
        iBtn_left = findViewById(R.id.btn_left);
        iBtn_left.setOnClickListener(this);

        sw_QQ = findViewById(R.id.cb_QQ);
        sw_Wx = findViewById(R.id.cb_Wx);
        sw_Call = findViewById(R.id.cb_call);
        sw_Sms = findViewById(R.id.cb_Sms);
        sw_FaceBook = findViewById(R.id.cb_FaceBook);
        sw_TwitTer = findViewById(R.id.cb_TwitTer);
        sw_LinkedIn = findViewById(R.id.cb_LinkedIn);
        sw_WhatsApp = findViewById(R.id.cb_WhatsApp);
        sw_Line = findViewById(R.id.cb_Line);
        sw_kakao = findViewById(R.id.cb_kakao);
        sw_FaceBook_Messenger = findViewById(R.id.cb_facebook_messenger);
        sw_Whats_business = findViewById(R.id.cb_whats_business);
        sw_Instagram = findViewById(R.id.cb_instagram);
        sw_Snapchat = findViewById(R.id.cb_snapchat);
        sw_Skype = findViewById(R.id.cb_skype);

        rl_call = findViewById(R.id.rl_call);

        configure_view();

        // Runs once per page creation, while onResume repeats a related request through
        // PermissionUtil on every resume.
        PermissionUtil.DirectOpen_BTNotiPermission(this);
    }

    /**
     * A switch opens only when its stored value is exactly 1. Any other value, such as 0 or 2,
     * leaves it closed. For example, pushMsg_QQ = 1 opens sw_QQ, and pushMsg_Wx = 0 leaves sw_Wx
     * closed.
     */
    public void configure_view() {
        int dat = AppIC.SData().getIntData("pushMsg_QQ");
        sw_QQ.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_Wx");
        sw_Wx.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_call");
        sw_Call.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_Sms");
        sw_Sms.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_FaceBook");
        sw_FaceBook.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_TwitTer");
        sw_TwitTer.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_LinkedIn");
        sw_LinkedIn.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_WhatsApp");
        sw_WhatsApp.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_Line");
        sw_Line.setOpened(dat == 1);

        // The KakaoTalk and WhatsBusiness keys are spelled differently from their field names; the
        // listener below writes to the same spellings.
        dat = AppIC.SData().getIntData("pushMsg_KakaoTalk");
        sw_kakao.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_FaceBook_Messenger");
        sw_FaceBook_Messenger.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_Instagram");
        sw_Instagram.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_WhatsBusiness");
        sw_Whats_business.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_Snapchat");
        sw_Snapchat.setOpened(dat == 1);

        dat = AppIC.SData().getIntData("pushMsg_Skype");
        sw_Skype.setOpened(dat == 1);

        // 先用已保存的设置初始化开关状态，再设置监听，此时不会触发回调
        View.OnClickListener cb_OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is rewritten from its switch on any click, not just the clicked one,
                // so afterwards all fifteen stored values match the screen. For example, tapping
                // sw_QQ on stores pushMsg_QQ = 1 and rewrites the other fourteen with their
                // current states.
                AppIC.SData().setIntData("pushMsg_QQ", sw_QQ.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_Wx", sw_Wx.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_call", sw_Call.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_Sms", sw_Sms.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_FaceBook", sw_FaceBook.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_TwitTer", sw_TwitTer.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_LinkedIn", sw_LinkedIn.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_WhatsApp", sw_WhatsApp.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_Line", sw_Line.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_KakaoTalk", sw_kakao.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_FaceBook_Messenger", sw_FaceBook_Messenger.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_Instagram", sw_Instagram.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_WhatsBusiness", sw_Whats_business.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_Snapchat", sw_Snapchat.isOpened() ? 1 : 0);
                AppIC.SData().setIntData("pushMsg_Skype", sw_Skype.isOpened() ? 1 : 0);

                // Only the SMS and call switches need extra work; for the other switches, saving
                // their flags above is the whole action.
                switch (v.getId()) {
                    case R.id.cb_Sms: //检查短信权限:READ_SMS、RECEIVE_SMS
                        if (sw_Sms.isOpened()) {//开
                            // pushMsg_Sms already holds 1 from the writes above, so the callbacks
                            // only undo it: on refusal or disagreement they close the switch and
                            // store 0.
                            TJDPermissionInfo permission = createPermissionStencilInfo();
                            permission.setPermissionGroup(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
                            permission.setMessage(getResources().getString(R.string.sms_permisison_for_smsreminder));
                            // The permission group and message are placed on basePermissionService
                            // right before the request, so the request uses the ones set here.
                            basePermissionService.setTjdPermissionInfo(permission);

                            ActivityPermissionManager.requestPermission(basePermissionService, PA_PushMsgActivity.this, new PermissionCallback() {
                                @Override
                                public void onGetPermissionResult(boolean access) {
                                    if (!access) { //不同意
                                        sw_Sms.setOpened(false);
                                        AppIC.SData().setIntData("pushMsg_Sms", 0);
                                    }
                                }

                                @Override
                                public void onDisagree() {
                                    sw_Sms.setOpened(false);
                                    AppIC.SData().setIntData("pushMsg_Sms", 0);
                                }
                            });
                        } else {
                            AppIC.SData().setIntData("pushMsg_Sms", 0);
                        }

                        break;
                    case R.id.cb_call: //检查电话权限:READ_CALL_LOG、READ_PHONE_STATE、READ_CONTACTS
                        if (sw_Call.isOpened()) {//开
                            // Same flow as SMS, with the three call-related permissions;
                            // pushMsg_call was already stored as 1 above.
                            TJDPermissionInfo permission = createPermissionStencilInfo();
                            permission.setPermissionGroup(Manifest.permission.READ_CALL_LOG,
                                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
                            permission.setMessage(getResources().getString(R.string.calllog_phone_contacts_permisison_for_callreminder));
                            basePermissionService.setTjdPermissionInfo(permission);

                            ActivityPermissionManager.requestPermission(basePermissionService, PA_PushMsgActivity.this, new PermissionCallback() {
                                @Override
                                public void onGetPermissionResult(boolean access) {
                                    if (!access) {//不同意
                                        sw_Call.setOpened(false);
                                        AppIC.SData().setIntData("pushMsg_call", 0);
                                    }
                                }

                                @Override
                                public void onDisagree() {
                                    sw_Call.setOpened(false);
                                    AppIC.SData().setIntData("pushMsg_call", 0);
                                }
                            });
                        } else {
                            AppIC.SData().setIntData("pushMsg_call", 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // All fifteen switches share one listener, which tells the SMS and call switches apart by
        // their view id.
        sw_QQ.setOnClickListener(cb_OnClickListener);
        sw_Wx.setOnClickListener(cb_OnClickListener);
        sw_Call.setOnClickListener(cb_OnClickListener);
        sw_Sms.setOnClickListener(cb_OnClickListener);
        sw_FaceBook.setOnClickListener(cb_OnClickListener);
        sw_TwitTer.setOnClickListener(cb_OnClickListener);
        sw_LinkedIn.setOnClickListener(cb_OnClickListener);
        sw_WhatsApp.setOnClickListener(cb_OnClickListener);
        sw_Line.setOnClickListener(cb_OnClickListener);
        sw_kakao.setOnClickListener(cb_OnClickListener);
        sw_FaceBook_Messenger.setOnClickListener(cb_OnClickListener);
        sw_Instagram.setOnClickListener(cb_OnClickListener);
        sw_Whats_business.setOnClickListener(cb_OnClickListener);
        sw_Snapchat.setOnClickListener(cb_OnClickListener);
        sw_Skype.setOnClickListener(cb_OnClickListener);

        //如果开了，则申请权限
        if (sw_Call.isOpened()){
            //申请来电相关权限，短信开关打开时再申请短信权限
            requestCallPermission(sw_Sms.isOpened());
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_left) {
            finish();
        }
    }

    /**
     * Requests the call-log, phone-state and contacts permissions when the page loads with calls
     * already enabled, and a refusal closes the call switch and stores 0. When passed true, both
     * callbacks then start the SMS request. The SMS request therefore begins only after the call
     * request has resolved, so the two never run together.
     */
    private void requestCallPermission(boolean needRequestSmsPermission){
        TJDPermissionInfo permissionInfo = createPermissionStencilInfo();
        permissionInfo.setPermissionGroup(Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        permissionInfo.setMessage(getResources().getString(R.string.calllog_phone_contacts_permisison_for_callreminder));
        basePermissionService.setTjdPermissionInfo(permissionInfo);
        ActivityPermissionManager.requestPermission(basePermissionService, PA_PushMsgActivity.this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean access) {
                if (!access) { //不同意
                    sw_Call.setOpened(false);
                    AppIC.SData().setIntData("pushMsg_call", 0);
                }
                //如果申请短信权限,则申请
                if (needRequestSmsPermission){
                    requestSmsPermission();
                }
            }
            @Override
            public void onDisagree() {
                sw_Call.setOpened(false);
                AppIC.SData().setIntData("pushMsg_call", 0);
                //如果申请短信权限,则申请
                if (needRequestSmsPermission){
                    requestSmsPermission();
                }
            }
        });
    }

    /**
     * Called only from requestCallPermission's callbacks. A refusal closes the SMS switch and
     * stores 0, and a grant leaves the stored value as it was.
     */
    private void requestSmsPermission(){
        TJDPermissionInfo permission = createPermissionStencilInfo();
        permission.setPermissionGroup(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        permission.setMessage(getResources().getString(R.string.sms_permisison_for_smsreminder));
        basePermissionService.setTjdPermissionInfo(permission);

        ActivityPermissionManager.requestPermission(basePermissionService, PA_PushMsgActivity.this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean access) {
                if (!access) { //不同意
                    sw_Sms.setOpened(false);
                    AppIC.SData().setIntData("pushMsg_Sms", 0);
                }
            }

            @Override
            public void onDisagree() {
                sw_Sms.setOpened(false);
                AppIC.SData().setIntData("pushMsg_Sms", 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6699){
            //开关已开但未获得对应权限时，关闭开关
            if ((sw_Call.isOpened()
                    && !TJDPermissionUtils.hasPermissions(PA_PushMsgActivity.this,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG))){

                TJDLog.log("没有获得权限 来电？");
                sw_Call.setOpened(false);
                AppIC.SData().setIntData("pushMsg_call", 0);
            }
            // The SMS check is independent of the call check above, so both switches can be closed
            // in the same pass.
            if ((sw_Sms.isOpened()
                    && !TJDPermissionUtils.hasPermissions(PA_PushMsgActivity.this,
                    Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS))){

                TJDLog.log("没有获得权限 短信？");
                sw_Sms.setOpened(false);
                AppIC.SData().setIntData("pushMsg_Sms", 0);
            }
        }
    }
}
