/*
 * Lists message notification switches for calls, SMS and chat apps, and saves each switch as 0 or
 * 1 in Preferences under the row's tag. initData builds the rows, loads their saved values and
 * binds the adapter; the item click listener flips a row, asking runtime permissions before
 * turning on a call or SMS row. On each resume it checks notification listener access: the first
 * time access is off it shows a dialog that can open the system settings, a later resume with
 * access still off closes the screen, and onActivityResult enables the listener service once
 * settings returns.
 */
package com.evdeno.lelife.main.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.evdeno.lelife.R;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.lelife.common.base.TitleActivity;
import com.evdeno.lelife.common.utils.ClickUtils;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.databinding.ActivityMsgNotificationBinding;
import com.evdeno.lelife.main.device.adapter.MsgNotifyAdapter;
import com.evdeno.lelife.main.device.model.MsgNotifyModel;
import com.evdeno.lelife.utils.NLServiceUtil;
import com.evdeno.lelife.widget.ComTipDialog;

import java.util.ArrayList;
import java.util.List;

import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction;

import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

public class MsgNotificationActivity extends TitleActivity implements View.OnClickListener {

    private ActivityMsgNotificationBinding binding;
    /**
     * Shared by the adapter and the click listener; the clicked position indexes it directly, so
     * the order built here is the on-screen order.
     */
    private List<MsgNotifyModel> dataList;

    private MsgNotifyAdapter adapter;
    /**
     * Set when the settings dialog is first offered; a later resume that still finds notification
     * access off then closes the screen instead of asking again.
     */
    private boolean hasRequested = false;
    /**
     * Built once on first need and reused on later prompts.
     */
    ComTipDialog comTipDialog = null;

    /**
     * Matched in onActivityResult to spot the return from the notification listener settings.
     */
    private static final int NL_REQUEST_CODE = 0x2537;

    @Override
    protected View loadLayoutView() {
        binding = ActivityMsgNotificationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitle(binding.includeTitleBar.titleBar);
        binding.includeTitleBar.titleBar.setTitle(R.string.msg_notify);
        initData();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the access check repeats after returning from the system
        // settings.
        requestNotifyPermission();
    }

    private void initData() {
        dataList = new ArrayList<>();
        WristbandOtherFunction bleOtherFunction = BleDeviceUtil.getInstance().getBleOtherFunction();
        // The call row is left out only when function data exists and asks to hide it; with no
        // data the row stays.
        if (bleOtherFunction == null || !bleOtherFunction.isHideCallRemindSwitch()) {
            // The third argument is the row type the click handler branches on: 1 asks for call
            // log, phone state and contacts permissions, and 2 asks for SMS permissions.
            dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_call), "TJD_NOTIFY_CALL", 1));
        }
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_sms), "TJD_NOTIFY_SMS", 2));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_qq), "TJD_NOTIFY_QQ"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_weixin), "TJD_NOTIFY_WEIXIN"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_facebook), "TJD_NOTIFY_FACEBOOK"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_twitter), "TJD_NOTIFY_TWITTER"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_linkedin), "TJD_NOTIFY_LINKEDIN"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_whatsapp), "TJD_NOTIFY_WHATSAPP"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_line), "TJD_NOTIFY_NAVER_LINE"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_kakaotalk), "TJD_NOTIFY_KAKAO_TALK"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_messenger), "TJD_NOTIFY_MESSENGER"));
        dataList.add(new MsgNotifyModel(getString(R.string.msg_notify_whatsapp_bs), "TJD_NOTIFY_WHATSAPP_W4B"));

        // Loads each saved switch by its tag; a tag never stored reads as 0, meaning off.
        for (int i = 0; i < dataList.size(); i++) {
            MsgNotifyModel msgNotifyModel = dataList.get(i);
            msgNotifyModel.value = Preferences.getInt(msgNotifyModel.tag, 0);
        }
        adapter = new MsgNotifyAdapter(mContext, dataList);
        binding.lvDatas.setAdapter(adapter);

    }

    private void addListener() {
        binding.lvDatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                MsgNotifyModel item = dataList.get(pos);
                // A value of 1 means on; switching off needs no permission and is saved right
                // away.
                if (item.value == 1) {
                    item.value = 0;
                    Preferences.putInt(item.tag, item.value);
                    notifyDataSetChanged(adapter);
                } else {
                    // Type 0 rows turn on directly; a row that is off and has a type other than 0,
                    // 1 or 2 does nothing on click.
                    if (item.type == 0) {
                        item.value = 1;
                        Preferences.putInt(item.tag, item.value);
                        notifyDataSetChanged(adapter);
                    } else if (item.type == 1) {
                        // The shared permission service is loaded with this row's permissions and
                        // message before the request. A grant saves 1 and a refusal saves 0; a
                        // failed result without a refusal leaves the row unchanged.
                        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                        tjdPermissionInfo.setPermissionGroup(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE
                                , Manifest.permission.READ_CONTACTS);
                        tjdPermissionInfo.setMessage(getResources().getString(R.string.calllog_phone_contacts_permisison_for_callreminder));
                        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                        ActivityPermissionManager.requestPermission(basePermissionService,
                                MsgNotificationActivity.this, new PermissionCallback() {
                                    @Override
                                    public void onGetPermissionResult(boolean isSuccess) {
                                        if (isSuccess) {
                                            item.value = 1;
                                            Preferences.putInt(item.tag, item.value);
                                            notifyDataSetChanged(adapter);
                                        }
                                    }

                                    @Override
                                    public void onDisagree() {
                                        item.value = 0;
                                        Preferences.putInt(item.tag, item.value);
                                        notifyDataSetChanged(adapter);
                                    }
                                });
                    } else if (item.type == 2) {
                        // Same flow as the call row, with the SMS read and receive permissions.
                        TJDPermissionInfo tjdPermissionInfo = createPermissionStencilInfo();
                        tjdPermissionInfo.setPermissionGroup(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
                        tjdPermissionInfo.setMessage(getResources().getString(R.string.sms_permisison_for_smsreminder));
                        basePermissionService.setTjdPermissionInfo(tjdPermissionInfo);
                        ActivityPermissionManager.requestPermission(basePermissionService,
                                MsgNotificationActivity.this, new PermissionCallback() {
                                    @Override
                                    public void onGetPermissionResult(boolean isSuccess) {
                                        if (isSuccess) {
                                            item.value = 1;
                                            Preferences.putInt(item.tag, item.value);
                                            notifyDataSetChanged(adapter);
                                        }
                                    }

                                    @Override
                                    public void onDisagree() {
                                        item.value = 0;
                                        Preferences.putInt(item.tag, item.value);
                                        notifyDataSetChanged(adapter);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * 请求打开通知监听
     */
    public void requestNotifyPermission() {
        //检测通知监听是否开启
        if (!NLServiceUtil.isNLServiceEnabled(mContext)) {
            // Access is still off after the dialog was already offered, for example on returning
            // from settings without granting it, so the screen closes.
            if (hasRequested) {       //再次回到界面时 关闭界面
                finish();
            } else {
                hasRequested = true;     //只弹一次
                if (comTipDialog == null) {
                    comTipDialog = new ComTipDialog(mContext, getString(R.string.guide_open_notification),
                            result -> {
                                // Result 1 opens the system notification listener settings; any
                                // other choice closes the screen.
                                if (result == 1) {
                                    //跳转通知监听设置 返回的结果在 onActivityResult 中处理
                                    startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), NL_REQUEST_CODE);
                                } else {
                                    finish();
                                }
                            });
                }
                comTipDialog.show();            //弹框显示过后,通过回调告知
            }
        } else {
            // With access already granted, the listener service is toggled on each resume.
            NLServiceUtil.toggleNotificationListenerService(mContext);  //重启监听
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Enables the listener service after settings returns, whatever the result code; the
        // following onResume checks access again.
        if (requestCode == NL_REQUEST_CODE) {
            NLServiceUtil.enableNLService(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps; only the btnAdd view is handled, with request 101.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.btnAdd) {
            chooseImg(101);
        }
    }


    /**
     * Opens this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MsgNotificationActivity.class);
        context.startActivity(intent);
    }
}
