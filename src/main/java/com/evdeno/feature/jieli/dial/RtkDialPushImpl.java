/*
 * Pushes a dial file to a device through the DFU library's GATT adapter and reports progress,
 * success or failure to a PushCallback. startPush stores the target address, file path and
 * callback, then initialises the adapter with mDfuHelperCallback. The transfer itself starts only
 * when the adapter reports state 258, which calls startCode. Each success or failure path that
 * reaches the callback ends in removeHandlerCallbacks, which closes the adapter, clears the stored
 * fields and drops the singleton, so the next getInstance call builds a fresh object.
 */
package com.evdeno.feature.jieli.dial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.GsonUtils;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.BaseDfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.evdeno.common.log.LogUtils;
import com.evdeno.component.module.device.work.interfaces.PushCallback;

public class RtkDialPushImpl {
    private static final String TAG = "RtkDialPushImpl";
    private final int Dial_Error = 1;
    private String mac;
    private String filePath;
    private GattDfuAdapter mDfuAdapter;
    private static volatile RtkDialPushImpl instance;
    private PushCallback pushCallback;

    /**
     * Lazy creation under a lock. removeHandlerCallbacks sets instance to null after each finished
     * push, so a caller that kept an old reference holds a torn-down object.
     */
    public static synchronized RtkDialPushImpl getInstance() {
        if (instance == null) {
            instance = new RtkDialPushImpl();
        }
        return instance;
    }

    //处理各种回调
    BaseDfuAdapter.DfuHelperCallback mDfuHelperCallback = new BaseDfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            LogUtils.i(TAG, "onStateChanged：" + state);
            // State 258 starts the transfer through startCode, 1024 requests device info, and 2049
            // or 2050 are only logged.
            if (state == 258) {  //连接服务成功
                startCode();

            } else if (state == 1024) {
                mDfuAdapter.getOtaDeviceInfo();
            } else if (state == 2049 || state == 2050) {
                LogUtils.i(TAG, "------  断开连接");
            }
        }

        @Override
        public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
            super.onTargetInfoChanged(deviceInfo);
            LogUtils.i(TAG, "onTargetInfoChanged = " + GsonUtils.getGson().toJson(deviceInfo));
        }

        @Override
        public void onError(int code, int type) {
            LogUtils.i(TAG, "onError," + code + "  " + type);
            super.onError(code, type);
            Message message = new Message();
            message.what = Dial_Error;
            handler.sendMessage(message);
            // Only the first terminal event reports, because removeHandlerCallbacks clears
            // pushCallback and later events then see null.
            if (pushCallback != null) {
                pushCallback.onFailure();
                removeHandlerCallbacks();
            }
        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            LogUtils.i(TAG, "onProcessStateChanged:" + state + "," + GsonUtils.getGson().toJson(throughput));
            if (state == 514) {//开始
                LogUtils.i(TAG, "------  开始表盘推送");
            } else if (state == 258) {
                if (pushCallback != null) {
                    pushCallback.onSuccess();
                    removeHandlerCallbacks();
                }
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            LogUtils.i(TAG, "onProgressChanged = " + GsonUtils.getGson().toJson(dfuProgressInfo));

            if (pushCallback != null) {
                // Both operands are cast to float, so an e of zero gives Infinity or NaN instead
                // of throwing.
                pushCallback.onProgress((float) dfuProgressInfo.f / (float) dfuProgressInfo.e);
            }
        }

    };


    void startCode() {
        DfuConfig config = new DfuConfig();
        config.setAddress(mac);
        config.setFilePath(filePath);
        config.setOtaWorkMode(16);
        config.setProtocolType(0);
        LogUtils.i(TAG, "bin文件路径  " + filePath);
        // If the start fails, it is retried once after 1200 ms on the main-thread handler with the
        // same config. A second failure reports onFailure and tears down. The queued retry is
        // discarded if removeHandlerCallbacks runs first.
        if (!mDfuAdapter.startOtaProcedure(config)) {
            LogUtils.i(TAG, "------  操作失败");
            handler.postDelayed(() -> {
                if (!mDfuAdapter.startOtaProcedure(config)) {
                    LogUtils.i(TAG, "------  操作失败");
                    if (pushCallback != null) {
                        pushCallback.onFailure();
                        removeHandlerCallbacks();
                    }
                }
            }, 1200); //1.2秒
        }
    }

    ///////////////////////////////////////////////////////////系统消息
    private Handler handler = new Handler(Looper.getMainLooper());

    public void startPush(Context context, String mac, String filePath, PushCallback pushCallback) {
        this.mac = mac;
        this.filePath = filePath;
        this.pushCallback = pushCallback;
        LogUtils.i(TAG, "开始推送睿昱表盘 = " + filePath);

        mDfuAdapter = GattDfuAdapter.getInstance(context);
        // This only initialises the adapter. The push waits for the state callback, so the fields
        // above must be set before this call.
        mDfuAdapter.initialize(mDfuHelperCallback);
    }


    private void removeHandlerCallbacks() {
        LogUtils.i(TAG, "removeHandlerCallbacks");
        // Removes every pending task and message, including a queued startCode retry.
        handler.removeCallbacksAndMessages(null);
        if (mDfuAdapter != null) {
            mDfuAdapter.close();
        }
        mac = null;
        filePath = null;
        pushCallback = null;
        if (instance != null) {
            instance = null;
        }
    }

}
