/*
 * Singleton that starts wallpaper pushes over one of several transports and reports their outcome
 * through a PushCallback. startPushWithJL hands off to JLWatchPushHelper. startWallpaper,
 * startWithTJD and the GattDfuAdapter path all report through one shared pushCallback field that
 * only startWallpaper sets. The DFU adapter is only initialized when Dev.isDFU() is true when the
 * singleton is built, and its events arrive through mDfuHelperCallback. mHandler supplies the
 * delayed retry in startWithRtk and receives the error messages sent by onError.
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
import com.melroRen.tjdmain.ctrls.WallpaperPushManager;

import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

public class WallpaperPushHelper {
    /**
     * Created eagerly when the class loads. Java runs instance field initializers before the
     * constructor body, so mDfuHelperCallback and mHandler already exist when init() runs.
     */
    private static WallpaperPushHelper instance = new WallpaperPushHelper();

    JLWatchPushHelper jlWatchPushHelper = JLWatchPushHelper.getInstance();


    private WallpaperPushHelper() {
        init();
    }

    public static WallpaperPushHelper getInstance() {
        return instance;
    }


    private void init() {
        // mDfuAdapter stays null unless Dev.isDFU() was true at construction, and startWithRtk
        // relies on it.
        if (Dev.isDFU()) {
            mDfuAdapter = GattDfuAdapter.getInstance(Applct.getInstance());
            mDfuAdapter.initialize(mDfuHelperCallback);

        }
    }


    /**
     * Always returns true right away; the real outcome arrives only through the given callback.
     * That callback is not stored in the pushCallback field, so the other transports' events do
     * not reach it.
     */
    public boolean startPushWithJL(String path, PushCallback pushCallback) {

        jlWatchPushHelper.startPushWallpaper(path, pushCallback);
        return true;
    }


    private PushCallback pushCallback;
    private String pathString;

    /**
     * Stores the callback in the shared field, so a later call redirects events from any earlier
     * push still in progress.
     */
    public void startWallpaper(byte[] bgpBuf, PushCallback pushCallback) {
        this.pushCallback = pushCallback;

        new WallpaperPushManager(Applct.getInstance()).startWallpaperPush(bgpBuf, new WallpaperPushManager.OnWallpaperPushListener() {
            @Override
            public void OnStart(String classid) {

            }

            @Override
            public void OnProgress(int max, int per) {

                // This is a percentage, for example max=200 and per=50 give 25.0. Float division by
                // a max of 0 yields NaN or Infinity rather than throwing.
                final float stage = (float) per / (float) max * 100;

                if (WallpaperPushHelper.this.pushCallback != null) {
                    WallpaperPushHelper.this.pushCallback.onProgress(stage);
                }
                String format = String.format(Locale.getDefault(), "%s", stage).replace(",", ".");

            }

            @Override
            public void OnFail(String classid) {
                if (WallpaperPushHelper.this.pushCallback != null) {
                    WallpaperPushHelper.this.pushCallback.onFailure();
                }

                TJDLog.log("WallpaperPushFail--->");
            }

            @Override
            public void OnErr(String cmd, String err_code) {
                if (WallpaperPushHelper.this.pushCallback != null) {
                    WallpaperPushHelper.this.pushCallback.onFailure();
                }
            }

            @Override
            public void OnSucc(String classid) {
                // Success is reported only when WallpaperPushManager.pushType is 0; for other
                // values the push ends with no callback.
                if (WallpaperPushManager.pushType == 0) {
                    if (WallpaperPushHelper.this.pushCallback != null) {
                        WallpaperPushHelper.this.pushCallback.onSuccess();
                    }
                }
            }

        });

    }


    /**
     * Points a DfuConfig at the connected MAC and the file, then starts the OTA procedure on
     * mDfuAdapter. Later events come through mDfuHelperCallback.
     */
    private boolean startWithRtk(String otaFile) {

        String mac = L4M.GetConnectedMAC();

        DfuConfig mDfuConfig = new DfuConfig();
        mDfuConfig.setAddress(mac);
        mDfuConfig.setFilePath(otaFile);
        mDfuConfig.setOtaWorkMode(16);
        mDfuConfig.setProtocolType(0); //升级协议

        TJDLog.log("bin文件路径  " + otaFile);

        boolean isStartSuccess = mDfuAdapter.startOtaProcedure(mDfuConfig);
        if (!isStartSuccess) {
            //操作失败！
            TJDLog.log("------  操作失败");

            // retry once after a short delay
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!mDfuAdapter.startOtaProcedure(mDfuConfig)) {
                        //操作失败！
                        TJDLog.log("------  操作失败");
                        if (pushCallback != null) {
                            pushCallback.onFailure();
                        }
                    }
                }
            }, 1200);

        }

        // Reflects only the first attempt: false can still be followed by a successful retry, and
        // onFailure is called only if the retry also fails.
        return isStartSuccess;
    }

    /**
     * Always returns true; every result is delivered through the shared pushCallback field.
     */
    private boolean startWithTJD(String binFile) {

        new DialPushManager(Applct.getInstance()).startDialPush(binFile, new DialPushManager.OnDialPushListener() {
            @Override
            public void OnStart(String States) {
                TJDLog.log("OnStart:" + States);
                if (pushCallback != null) {
                    pushCallback.onStart();
                }

            }

            @Override
            public void OnProgress(int max, int per) {

                // Same percentage rule as in startWallpaper: for example max=400 and per=100 give
                // 25.0.
                float progess = (float) per / (float) max * 100;
                TJDLog.log("OnProgress:" + progess);

                if (pushCallback != null) {
                    pushCallback.onProgress(progess);
                }

            }

            @Override
            public void OnFail(String States) {
                TJDLog.log("OnFail:" + States);
                if (pushCallback != null) {
                    pushCallback.onFailure();
                }

            }

            @Override
            public void OnErr(String errState, String States) {
                TJDLog.log("OnErr:" + errState + "/" + States);
                if (pushCallback != null) {
                    pushCallback.onFailure();
                }

            }

            @Override
            public void OnSucc(String States) {
                TJDLog.log("OnSucc:" + States);

                if (pushCallback != null) {
                    pushCallback.onSuccess();
                }
            }
        });
        return true;
    }


    private GattDfuAdapter mDfuAdapter;
    private OtaDeviceInfo mOtaDeviceInfo;

    /**
     * Message codes for mHandler; handleMessage accepts both but takes no action on either.
     */
    private final int Dial_Progress = 0;
    private final int Dial_Error = 1;

    /**
     * Handler() binds to the Looper of the thread that first loads this class. That is where the
     * delayed retry runs, and the constructor throws if that thread has no Looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            switch (msg.what) {
                case Dial_Progress:
                    break;
                case Dial_Error: {
                    break;
                }
            }
        }
    };


    BaseDfuAdapter.DfuHelperCallback mDfuHelperCallback = new BaseDfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            TJDLog.log("onStateChanged：" + state);
            switch (state) {
                // Caches the adapter's device info only for state 1024; states 2049 and 2050 are
                // only logged, and the rest are ignored.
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
        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
            super.onTargetInfoChanged(otaDeviceInfo);
        }

        @Override
        public void onError(int type, int code) {
            super.onError(type, code);
            TJDLog.log("onError," + type + "  " + code);

            // The Dial_Error message reaches mHandler, but the failure itself is reported through
            // onFailure.
            Message message = new Message();
            message.what = Dial_Error;
            mHandler.sendMessage(message);
            if (pushCallback != null) {
                pushCallback.onFailure();
            }
        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            TJDLog.log("onProcessStateChanged:" + state);
            switch (state) {
                // Only state 258 reports success; 514 only logs, and every other process state is
                // ignored.
                case 514:
                    //准备可以升级了
                    TJDLog.log("------  开始壁纸推送");
                    break;
                case 258:
                    //升级成功
                    if (pushCallback != null) {
                        pushCallback.onSuccess();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);

            if (pushCallback != null) {
                // Forwards the adapter's progress field g unchanged as the progress value.
                pushCallback.onProgress(dfuProgressInfo.g);
            }

        }
    };


}
