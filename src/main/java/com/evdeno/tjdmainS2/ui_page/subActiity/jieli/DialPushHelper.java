/*
 * Starts a watch-face push to the connected device and reports progress, success or failure
 * through a PushCallback. startPush picks the transport: Dev.isJL() devices go to
 * JLWatchPushHelper, DFU devices go to GattDfuAdapter with one delayed retry, and the rest go to
 * DialPushManager. The single instance keeps the latest callback and path, which the DFU callback
 * and the retry read, so results go to the most recent caller. mHandler supplies the retry delay
 * and receives a message from the DFU error callback.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.jieli;

import android.os.Handler;
import android.os.Message;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.evdeno.tjdmainS2.Applct;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.DialPushManager;

import libs.tjd_module_base.log.core.TJDLog;

public class DialPushHelper {

    /**
     * Eager creation runs init() once at class load; the DFU adapter is created then if
     * Dev.isDFU() is true, otherwise on the first RTK push.
     */
    private static DialPushHelper instance  = new DialPushHelper();
    /**
     * Null until init runs on a DFU device; startWithRtk calls init again if it is still null.
     */
    private GattDfuAdapter mDfuAdapter;
    private final int Dial_Progress = 0x00;
    private final int Dial_Error = 0x01;
    private OtaDeviceInfo mOtaDeviceInfo;
    /**
     * Shared helper that carries out the whole Dev.isJL() push and reports to the callback passed
     * to it.
     */
    JLWatchPushHelper jlWatchPushHelper = JLWatchPushHelper.getInstance();

    /**
     * The callback and path of the latest startPush. A new push replaces them, so DFU events and
     * retries from an earlier push report to the newest caller.
     */
    private PushCallback pushCallback = null;
    private String pathString = null;
    private DialPushHelper(){
        init();
    }

    public static DialPushHelper getInstance(){
        return instance;
    }

    private void init(){
        if (Dev.isDFU()) {  //只有RTK 才需要DFU
            mDfuAdapter = GattDfuAdapter.getInstance(Applct.getInstance());
            mDfuAdapter.initialize(mDfuHelperCallback);
        }
    }

    /**
     * 开始表盘推送
     * @param pathString bin文件路径
     */
    public boolean startPush(String pathString, PushCallback callback){
        this.pushCallback =callback;
        this.pathString = pathString;
        TJDLog.log("表盘 文件路径  "+pathString);
        // This path always returns true; its outcome is reported only through the callback.
        if (Dev.isJL()){
            TJDLog.log("杰理平台推送表盘");
            startWithJieLi(pathString,callback);
            return true;
        }else {
            if (Dev.isDFU()){
                return startWithRtk(pathString);
            }else{
                return startWithTJD(pathString);
            }
        }
    }

    /**
     * RTK 平台通过 DFU 推送表盘，失败后延迟重试一次
     * @param pathString
     * @return
     */
    private boolean startWithRtk(String pathString) {
        // Covers a device that was not DFU when the instance was built, since init then skipped
        // creating the adapter.
        if (mDfuAdapter == null) {
            init();
        }
        String address = L4M.GetConnectedMAC(); //设备地址
        DfuConfig mDfuConfig = new DfuConfig();
        mDfuConfig.setAddress(address);
        mDfuConfig.setFilePath(pathString);
        mDfuConfig.setOtaWorkMode(16);
        mDfuConfig.setProtocolType(0);
        TJDLog.log("bin文件路径  "+pathString);
        boolean oad = mDfuAdapter.startOtaProcedure(mDfuConfig);
        // On a failed start, the same config is retried once after 1200 ms, and onFailure fires
        // only if the retry also fails; the returned value reflects only the first attempt.
        if (!oad){
            TJDLog.log("------  操作失败");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mDfuAdapter.startOtaProcedure(mDfuConfig)){
                        TJDLog.log("------  操作失败");
                        if (pushCallback!=null){
                            pushCallback.onFailure();
                        }
                    }
                }
            }, 1200);
        }
        return oad;
    }

    private boolean startWithTJD(String pathString) {
        // A new DialPushManager is made for each push; this returns true at once and the result
        // arrives through the listener.
        DialPushManager pushManager = new DialPushManager(Applct.getInstance());
        pushManager.startDialPush(pathString, new DialPushManager.OnDialPushListener() {
            @Override
            public void OnStart(String intentStatus) {
                TJDLog.log("OnStart:"+intentStatus);
                // Only the start status "StartNo" counts as failure here; other statuses are just
                // logged.
                if (intentStatus.equals("StartNo")){
                    if (pushCallback!=null){
                        pushCallback.onFailure();
                    }
                }
            }

            @Override
            public void OnProgress(int totalCound, int sendCound) {
                // Converts counts to a percentage, for example 50 of 200 sent gives 25.0; float
                // division means a total of 0 gives NaN or Infinity instead of throwing.
                float progress = ((sendCound*1.0f)/totalCound)*100.0F;
                TJDLog.log("OnProgress:"+progress);
                if (pushCallback!=null){
                    pushCallback.onProgress(progress);
                }
            }

            @Override
            public void OnFail(String taskId) {
                TJDLog.log("OnFail:"+taskId);
                if (pushCallback!=null){
                    pushCallback.onFailure();
                }
            }

            @Override
            public void OnSucc(String taskId) {
                TJDLog.log("OnSucc:"+taskId);
                if (pushCallback!=null){
                    pushCallback.onSuccess();
                }
            }

            @Override
            public void OnErr(String errType, String errInfo) {
                TJDLog.log("OnErr:"+errType+"/"+errInfo);
                if (pushCallback!=null){
                    pushCallback.onFailure();
                }
            }
        });
        return true;
    }

    private void startWithJieLi(String pathString, PushCallback pushCallback) {
        TJDLog.log("初始化杰理,准备推送表盘: pathString = " + pathString);
        jlWatchPushHelper.startPushDial(pathString,pushCallback);
    }

    Handler mHandler = new Handler();


    /**
     * Instance field initializers run before the constructor body, so this callback already exists
     * when the constructor's init passes it to initialize.
     */
    BaseDfuAdapter.DfuHelperCallback mDfuHelperCallback = new BaseDfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            TJDLog.log("onStateChanged："+state);
            // DFU 连接状态码
            switch (state){
                // State 1024 caches the adapter's device info; 2049 and 2050 are only logged.
                case 1024:
                    mOtaDeviceInfo = mDfuAdapter.getOtaDeviceInfo();
                    break;
                case 2049:
                case 2050:
                    TJDLog.log("------  断开连接");
                    break;
            }
        }

        @Override
        public void onTargetInfoChanged(OtaDeviceInfo target) {
            super.onTargetInfoChanged(target);
        }

        @Override
        public void onError(int type, int subCode) {
            super.onError(type, subCode);
            TJDLog.log("onError,"+type+"  "+subCode);
            // Posts a Dial_Error message to mHandler and then reports failure to the current
            // callback.
            Message message = new Message();
            message.what = Dial_Error;
            mHandler.sendMessage(message);
            if (pushCallback!=null){
                pushCallback.onFailure();
            }
        }

        @Override
        public void onProcessStateChanged(int processState, Throughput throughput) {
            super.onProcessStateChanged(processState, throughput);
            TJDLog.log("onProcessStateChanged:"+processState);
            // DFU 推送进度状态码
            switch (processState){
                // Process state 258 is reported as success; 514 is only logged.
                case 514:
                    TJDLog.log("------  开始表盘推送");
                    break;
                case 258:
                    if(pushCallback!=null){
                        pushCallback.onSuccess();
                    }
                    break;
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo progressInfo) {
            super.onProgressChanged(progressInfo);
            if(pushCallback!=null){
                pushCallback.onProgress(progressInfo.g);
            }
        }
    };
}
