/*
 * Pushes a stored contact list to the watch and picks the transport from the device's chip
 * platform. "JL2" goes through JLContactsPushHelper; any other value goes through ContactsPushTool
 * with the MAC from BleDeviceUtil. Callers set the list and a SyncPushCallback, then call start().
 * Both paths turn their results into the callback's progress (0–1), success and error calls, and
 * skip them when no callback is set.
 */
package com.evdeno.feature.jieli.helper;

import com.jieli.jl_rcsp.task.SimpleTaskListener;
import com.evdeno.common.base.BaseApplication;
import com.evdeno.common.log.LogUtils;
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts.ContactBean;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.common.utils.DeviceInfoUtils;
import com.evdeno.component.module.device.work.interfaces.DevicePushCallBack;
import com.evdeno.component.module.device.work.tools.ContactsPushTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人推送
 */
public class ContactsPushHelper {
    private static final String TAG = "ContactsPushHelper";
    /**
     * Eagerly created singleton, so the list and callback persist between pushes.
     */
    private static ContactsPushHelper contactsPushHelper = new ContactsPushHelper();

    private ContactsPushHelper(){

    }

    public static ContactsPushHelper getInstance() {
        return contactsPushHelper;
    }

    /**
     * Holds the caller's list reference as passed; it starts empty, so start() before any set
     * pushes no contacts.
     */
    private List<ContactBean> contactBeanList = new ArrayList<>();
    private SyncPushCallback syncPushCallback;

    public void setContactBeanList(List<ContactBean> contactBeanList) {
        this.contactBeanList = contactBeanList;
    }

    public void setSyncPushCallback(SyncPushCallback syncPushCallback) {
        this.syncPushCallback = syncPushCallback;
    }

    /**
     * 开始推送联系人
     */
    public void start(){
        // The platform string must equal "JL2" exactly; every other value, including other JL
        // names, takes the TJD path.
        if (DeviceInfoUtils.INSTANCE.getDevIcPlatform().equals("JL2")){
            pushWithJL();
        }else {
            pushWithTJD();
        }
    }

    private void pushWithTJD(){
        LogUtils.i(TAG, "推送联系人，走tjd协议");
        ContactsPushTool.Companion.getInstance().startPush(contactBeanList, BleDeviceUtil.getInstance().getMac(), new DevicePushCallBack() {
            @Override
            public void onProgress(float progress) {
                if (syncPushCallback != null) {
                    syncPushCallback.onProgress(progress);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (syncPushCallback != null) {
                    // TJD failures carry only a message, so they are reported with code 0.
                    syncPushCallback.onError(0, msg);
                }
            }

            @Override
            public void onSuccess() {

                if (syncPushCallback != null) {
                    syncPushCallback.onSuccess();
                }
            }
        });
    }

    private void pushWithJL(){
        LogUtils.i(TAG, "推送联系人，走JL协议");
        JLContactsPushHelper.getInstance().startPush(BaseApplication.getContext(), contactBeanList, new SimpleTaskListener() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onProgress(int value) {
                super.onProgress(value);
                if (syncPushCallback != null) {
                    // JL progress arrives as a percentage and is scaled to the 0–1 range: 50
                    // becomes 0.5.
                    syncPushCallback.onProgress(value/100f);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (syncPushCallback != null) {
                    syncPushCallback.onSuccess();
                }
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                if (syncPushCallback != null) {
                    syncPushCallback.onError(errCode, message);
                }
            }
        });
    }

    /**
     * Receives push results from either transport in one shape.
     */
    public interface SyncPushCallback{

        /**
         * 回调进度（0-1）
         */
        void onProgress(float progress);

        /**
         * 同步成功
         */
        void onSuccess();

        /**
         * 同步失败
         */
        void onError(int code,String msg);

    }
}
