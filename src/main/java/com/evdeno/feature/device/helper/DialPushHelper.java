/*
 * Lazily created singleton that pushes a watch-face file to the device by a route chosen from the
 * chip platform string. startPush stores the path and switches on the platform. JL2 strips the
 * file header, then hands off to the Jieli service. RTL runs the Jieli service's Rtk push with the
 * current MAC inside a Looper. ONM, PHY, Jl1 and JL3 use DialInstallTool and relay its events.
 * setPushCallback must come before startPush, because each route reads the callback field when the
 * push starts.
 */
package com.evdeno.feature.device.helper;

import android.content.Context;
import android.os.Looper;

import com.evdeno.common.log.LogUtils;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.common.utils.DeviceInfoUtils;
import com.evdeno.common.utils.DialUtils;
import com.evdeno.component.ServiceManager;
import com.evdeno.component.module.device.work.interfaces.DevicePushCallBack;
import com.evdeno.component.module.device.work.interfaces.PushCallback;
import com.evdeno.component.module.device.work.tools.DialInstallTool;

import java.io.File;

/**
 * @describe: 表盘推送助手
 */
public class DialPushHelper {

    private static final String TAG = "DialPushHelper";
    private static DialPushHelper instance;


    private String filePath;
    /**
     * May stay null; the TJD route checks it before each call, while the Jieli routes receive it
     * as it is.
     */
    private PushCallback pushCallback = null;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized DialPushHelper getInstance(){
        if (instance == null){
            instance = new DialPushHelper();
        }
        return instance;
    }

    public void setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    public void startPush(Context context, String filePath) {
        this.filePath = filePath;
        String devIcPlatform = DeviceInfoUtils.INSTANCE.getDevIcPlatform();
        // Cases match exactly and are case-sensitive, so "Jl1" matches only that spelling.
        switch (devIcPlatform){
            case "JL2" :
                pushWithJL();
                break;
            case "RTL" :
                pushWithRtk(context);
                break;
            case "ONM":
            case "PHY":
            case "Jl1" :
            case "JL3" :
                pushTjdDial();
                break;
            // An unlisted platform starts no push and fires no callback, so the caller gets no
            // result.
            default:
                break;
        }
    }

    private void pushWithJL() {
        LogUtils.i(TAG, "杰里推送");
        // The field is replaced by the path returned from header cutting, so later reads see the
        // cut file, not the one the caller passed.
        filePath = DialUtils.cutJieLiWatchHeader(new File(filePath));
        ServiceManager.getJieliService().startPushDial(filePath, pushCallback);
    }

    private void pushWithRtk(Context context) {
        LogUtils.i(TAG, "瑞昱推送");
        // Gives the calling thread a Looper; Looper.prepare throws if the thread already has one,
        // and Looper.loop below blocks this thread until the looper quits, so startPush does not
        // return before then.
        Looper.prepare();
        String mac = BleDeviceUtil.getInstance().getMac();
        ServiceManager.getJieliService().startRtkPushDial(context, mac, filePath, pushCallback);
        Looper.loop();
    }

    private void pushTjdDial() {
        LogUtils.i(TAG, "TJD推送 filePath = " + filePath);
        String mac = BleDeviceUtil.getInstance().getMac();
        // Bridges DevicePushCallBack to PushCallback; progress and success pass straight through.
        DialInstallTool.Companion.getInstance().startPush(filePath, mac, 0, new DevicePushCallBack() {
            @Override
            public void onProgress(float progress) {
                LogUtils.i(TAG, "表盘推送 进度 = " + progress);
                if (pushCallback != null) {
                    pushCallback.onProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "安装成功");
                if (pushCallback != null) {
                    pushCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(String error) {
                // The error text is only logged; the PushCallback failure carries no reason.
                LogUtils.i(TAG, error);
                if (pushCallback != null) {
                    pushCallback.onFailure();
                }
            }
        });
    }
}
