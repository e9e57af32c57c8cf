/*
 * Singleton that turns the watch's BLE connection events and command results into notifications on
 * the app's ObjObserver bus, and drives the end of a data sync. The constructor registers the
 * command-result listener with L4M and a camera callback, while startListen registers the
 * connection-state and camera-exit receivers, which stopListen removes with the same Context. Sync
 * runs startSyncData, a delayed GetToday, progress callbacks through Pro, then syncWeather once
 * progress reports 255, and finally onFinishSync. The handler, lastWeather and
 * sharedPreferenceUtil are shared by these steps.
 */
package com.evdeno.tjdmainS2.fix.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import basecamera.module.cfg.CameraSateHelper;

import com.google.gson.Gson;
import com.evdeno.nordic.BleUtil;
import com.evdeno.tjdmain.devices.btv1.BTPP_WKR;
import com.evdeno.tjdmain.icentre.ICC_Contents;
import com.evdeno.tjdmainS2.Applct;
import com.evdeno.tjdmainS2.R;
import com.evdeno.tjdmainS2.fix.observers.ObjObserver;
import com.evdeno.tjdmainS2.fix.observers.ObjType;
import com.evdeno.tjdmainS2.ui_page.subActiity.jieli.JLWatchPushHelper;
import com.evdeno.tjdmainS2.utils.SharedPreferenceUtil;
import com.evdeno.comm.views.Vw_Toast;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltBatLevel;
import com.melroRen.tjdmain.contr.BracltLangSet;
import com.melroRen.tjdmain.contr.BracltWeatherSet;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.ctrls.RefreshWeather;

import java.util.Map;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Description: 同步ble数据
 */
public class SyncBleDataHelper {
    /**
     * Created eagerly when the class loads, so the constructor, and with it Applct.getInstance(),
     * runs at that moment.
     */
    private static final SyncBleDataHelper instance = new SyncBleDataHelper();
    private static final String TAG = SyncBleDataHelper.class.getSimpleName();
    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, so the
     * GetToday, weather and finish runnables all run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Written by the weather callback and read by syncWeather; while it is null a sync finishes
     * without pushing weather.
     */
    private BracltWeatherSet.WeatherSetData lastWeather = null;
    private L4M.BTStReceiver onStateReceiver = new L4M.BTStReceiver() {
        //蓝牙连接状态的回调
        @Override
        public void OnRec(String infType, String info) {
            try {
                // Empty or null state text is ignored, so no notification is sent.
                if (TextUtils.isEmpty(info)) {
                    return;
                }
                TJDLog.log("OnRec:InfType = " + infType + ",Info = " + info);
                {

                    // "Connecting" is tested first. Any other non-empty text that lacks
                    // "BT_BLE_Connected", including states not named here, counts as a disconnect
                    // and also ends the sync.
                    if (info.contains("Connecting")) {
                        ObjObserver.getInstance().notifyObj(ObjType.BLE_CONNING);
                    } else if (info.contains("BT_BLE_Connected")) {
                        TJDLog.log("连接上了，可以同步数据");
                        ObjObserver.getInstance().notifyObj(ObjType.BLE_CONNECTED);
                        ObjObserver.getInstance().notifyObj(ObjType.START_SYNC_DATA);

                    } else {
                        ObjObserver.getInstance().notifyObj(ObjType.BLE_DISCONNECT);
                        ObjObserver.getInstance().notifyObj(ObjType.END_SYNC_DATA);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Forwards the camera module's result to observers: the saved file path on success, and only a
     * failure event without the error code otherwise.
     */
    private CameraSateHelper.CameraCallback cameraCallback = new CameraSateHelper.CameraCallback() {
        @Override
        public void onTakePhotoSuccess(String path) {
            ObjObserver.getInstance().notifyObj(ObjType.CAMERA_SAVE_PATH, path);
        }

        @Override
        public void onTakePhotoFailure(int errorCode) {
            ObjObserver.getInstance().notifyObj(ObjType.CAMERA_FAILURE);
        }
    };
    RefreshWeather.Weather weather = new RefreshWeather.Weather() {
        @Override
        public void onWeather(String cityName, String changyong, String wendu, String wet) {

        }

        @Override
        public void onFail(String cityName) {
            // Only the literal city name "ERROR" shows the network/GPS toast; other failures are
            // silent.
            if (cityName.equals("ERROR")) {
                Vw_Toast.makeText(Applct.getInstance().getResources().
                        getString(R.string.strId_net_gps)).show();
            }
        }

        // Besides notifying observers, this keeps the result so the next syncWeather can send it
        // to the watch.
        public void onGetWeatherInfo(BracltWeatherSet.WeatherSetData result) {
            TJDLog.log("天气数据:" + new Gson().toJson(result));
            ObjObserver.getInstance().notifyObj(ObjType.GET_WEATHER, result);
            lastWeather = result;
            TJDLog.log("得到天气数据:" + new Gson().toJson(lastWeather));
        }
    };
    //同步数据的监听
    L4M.OnFixPathCallback mBTResultListenr = new L4M.OnFixPathCallback() {
        @Override
        public void On_Result(String strCmdName, String strResult, Object CmdKey) {
            // The listener dispatches on the command name together with the result text. A name
            // whose expected result does not match falls through every branch and is only logged.
            TJDLog.log("mBTResultListenr->On_Result:" + strCmdName + "_$_" + strResult + "_$_" + CmdKey);
            //手表的状态提示监听

            if (strCmdName.equals("SetDateTime")
                    && strResult.equals("OK")) {
                TJDLog.log("---同步---同步时间成功");

            } else if (strCmdName.equals("SetUserPara")
                    && strResult.equals("OK")) {
                TJDLog.log("---同步---设置用户信息成功");

            } else if (strCmdName.equals("GetUserPara")
                    && strResult.equals("Data")) {
                TJDLog.log("---同步---获取用户信息成功");
                TJDLog.log(new Gson().toJson(CmdKey));
            } else if (strCmdName.equals("SetLanguage")
                    && strResult.equals("OK")) {
                TJDLog.log("---同步---设置语言成功");
            } else if (strCmdName.equals("GetBatLevel")
                    && strResult.equals("Data")) {
                // The payload type depends on the command, so CmdKey is cast per branch; the
                // battery level is stored as a string before observers get the full object.
                BracltBatLevel.BatLevel mTmpBatlvel = (BracltBatLevel.BatLevel) CmdKey;
                L4M.SaveBatvalue(String.valueOf(mTmpBatlvel.batlevel));
                ObjObserver.getInstance().notifyObj(ObjType.GET_BATTERY, mTmpBatlvel);
                TJDLog.log("---同步---获取到电量成功:" + mTmpBatlvel.batlevel);

            } else if (strCmdName.equals("GetLANG")
                    && strResult.equals("Data")) {
                TJDLog.log("---同步---获取到公英制");
                BracltLangSet.LangSetData mLangSetData = (BracltLangSet.LangSetData) CmdKey;
                TJDLog.log("读取的时间，公英制参数:" + new Gson().toJson(mLangSetData));

                // Each watch flag maps 0 to metric or 24-hour and any other value to imperial or
                // 12-hour. For example, mDisUnit 1 and mTimeUnit 0 save "IN LB" and "24".
                int iTmpInt = mLangSetData.mTimeUnit;

                if (mLangSetData.mDisUnit == 0) {
                    L4M.SaveUser_Unit("CM KG");
                } else {
                    L4M.SaveUser_Unit("IN LB");
                }

                if (iTmpInt == 0) {
                    L4M.SaveUser_TimeMode("24");
                } else {
                    L4M.SaveUser_TimeMode("12");
                }
                ObjObserver.getInstance().notifyObj(ObjType.UPDATE_UNIT);
            } else if (strCmdName.equals("SetStepData") && strResult.equals("OK")) {

                TJDLog.log("---同步---获取到计步");
                // Marks the step data as received by setting the shared DevSleep flag.
                BaseContents.DevSleep = true;
            } else if (strCmdName.equals("GetSleepData") && strResult.equals("OK")) {
                TJDLog.log("---同步---获取到睡眠数据");
                TJDLog.log("Sleep Data Ok");
            } else if (strCmdName.equals("SetTjdWeather") && strResult.equals("OK")) {

                TJDLog.log("---同步---同步天气成功");
                // A successful weather write ends the sync from the watch side, independently of
                // the timer that syncWeather schedules.
                ObjObserver.getInstance().notifyObj(ObjType.END_SYNC_DATA);
                onFinishSync();
            } else if (strCmdName.equals("GetMacAdress")) {
                TJDLog.log("---同步---获取3.0mac地址成功");
                TJDLog.log("GetMac Ok:" + strResult);
            } else if (strCmdName.equals("DEVICE_SIZE")) {
                TJDLog.log("---同步---获取到屏幕0x39的数据");
                // The map's "type", "width" and "height" values must be Integers for the casts
                // below.
                Map<String, Object> map = (Map<String, Object>) CmdKey;
                TJDLog.log("设备的分辨率，或者宽高"+new Gson().toJson(CmdKey));
                // The key is built from the map values. For example, type 1, width 240, height 280
                // and size 1.3 give "type1-dpi240x280-size1.3".
                sharedPreferenceUtil.setPullWatchDimen("type"+map.get("type") + "-dpi" +map.get("width")+"x"+map.get("height") + "-size" + map.get("size"));
                sharedPreferenceUtil.setDeviceType((Integer)map.get("type"));
                sharedPreferenceUtil.setDeviceHeight((Integer)map.get("height"));
                sharedPreferenceUtil.setDeviceWidth((Integer)map.get("width"));
            } else if (strCmdName.equals("DEVICE_DIMENSION") && strResult.equals("OK")) {
                TJDLog.log("---同步---获取到屏幕0x45的数据");
                Map<String, Object> map = (Map<String, Object>) CmdKey;
                // Same pattern but with "dimension" after "-dpi". For example, type 2, dimension
                // 320 and size 1.4 give "type2-dpi320-size1.4".
                sharedPreferenceUtil.setDeviceDimension("type" + map.get("type") + "-dpi" + map.get("dimension") + "-size" + map.get("size"));
                TJDLog.log("屏幕尺寸->DEVICE_DIMENSION:" + new Gson().toJson(CmdKey));
            } else if (strCmdName.equals("RemoteCapTakeCap") && strResult.equals("OK")) {
                // The watch asked for a photo, so observers are told to trigger the camera.
                ObjObserver.getInstance().notifyObj(ObjType.CAMERA_ACTION);
            }
        }

        // 进度值
        @Override
        public void Pro(int iParaA, int iParaB, String iStrDat) {
            super.Pro(iParaA, iParaB, iStrDat);
            TJDLog.log("iparaA = " + iParaA + " , iparaB = " + iParaB + " , iStrDat = " + iStrDat);
            // For iParaA 3, iParaB is the sync progress value sent to observers, and the value 255
            // starts the weather push instead.
            if (iParaA == 3) {
                if (iParaB == 255) {
                    syncWeather();
                } else {
                    ObjObserver.getInstance().notifyObj(ObjType.SYNC_PROGRESS, iParaB);
                }
            }
            if (iParaA == 2) {
                // For iParaA 2, iStrDat is a hex string. Only strings longer than 12 characters
                // whose text from index 4 starts with "110" are decoded.
                if (!TextUtils.isEmpty(iStrDat) && iStrDat.length() > 12) {
                    if (iStrDat.substring(4).startsWith("110")) {
                        TJDLog.log("心率，血压，血氧数据正在同步接收");
                        byte[] buf = BleUtil.hexStr2Byte(iStrDat);
                        // Bytes 4 and 5 are compared as unsigned values, and equality marks the
                        // end of the refresh. For example, 0x07 and 0x07 send
                        // HR_BO_BP_REFRESH_END, while 0x03 and 0x07 send nothing.
                        if (BleUtil.byte2IntLR(buf[4]) == BleUtil.byte2IntLR(buf[5])) {
                            ObjObserver.getInstance().notifyObj(ObjType.HR_BO_BP_REFRESH_END);
                        }
                    }
                }
                BTPP_WKR.PP_TW_Def tmpTw = BTPP_WKR.Now_TW;
                if (tmpTw != null) {
                    if (tmpTw instanceof BTPP_WKR.TASK_GET_STEP_SLEEP_HR_BP_BO) {
                        tmpTw.getTotal();
                        tmpTw.getIndex();
                    }
                }
            }
        }
    };
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent when the camera screen closes, so the watch is told to leave its photo mode.
            if (intent.getAction().equals("com.simpleCamera.exitCamera_for_dev")) {
                TJDLog.log("发送指令，让设备退出拍照模式");
                L4Command.CameraOff();
            }
        }
    };
    private SharedPreferenceUtil sharedPreferenceUtil;

    public static SyncBleDataHelper getInstance() {
        return instance;
    }

    /**
     * Registration happens once because the class holds a single instance, and the listeners are
     * kept for the life of the process.
     */
    private SyncBleDataHelper() {
        sharedPreferenceUtil = new SharedPreferenceUtil(Applct.getInstance());
        L4M.SetResultListener2(mBTResultListenr);
        CameraSateHelper.getInstance().registerCallback(cameraCallback);
    }


    /**
     * Each call registers the receivers again, so it should be paired with one stopListen using
     * the same Context.
     */
    public void startListen(Context context) {
        IntentFilter intentBtV2 = new IntentFilter();
        intentBtV2.addAction(ICC_Contents.ToUi);
        context.registerReceiver(onStateReceiver, intentBtV2);
        IntentFilter intentBroad = new IntentFilter();
        intentBroad.addAction("com.simpleCamera.exitCamera_for_dev");
        context.registerReceiver(broadcastReceiver, intentBroad);
    }

    public void stopListen(Context context) {
        try {
            // If the first unregister throws, for example because startListen never ran, the
            // second receiver is not unregistered.
            context.unregisterReceiver(onStateReceiver);
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知开始同步，延时2秒后获取当天数据
     */
    public void startSyncData() {
        // Clearing all pending callbacks also cancels any queued weather push or delayed finish,
        // and repeated calls restart the 2000 ms wait before GetToday.
        ObjObserver.getInstance().notifyObj(ObjType.START_SYNC_DATA);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                L4Command.GetToday();
            }
        }, 2000);
    }

    private void syncWeather() {
        // Posted rather than run directly, so the weather command is sent on the handler's thread
        // instead of inside the progress callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (lastWeather != null) {
                    String result = L4Command.SynTjdWeatherSet(lastWeather);
                    TJDLog.log("同步天气数据结果--->:" + result);
                    // On "OK" the finish waits 2000 ms; any other result, or no stored weather,
                    // finishes at once.
                    if (result.equals("OK")) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onFinishSync();
                            }
                        }, 2000);
                    } else {
                        onFinishSync();
                    }
                } else {
                    onFinishSync();
                }
            }
        });
    }

    /**
     * 同步完成后
     * 1.检查设备类型是否需要连接经典蓝牙（杰理）
     */
    private void onFinishSync() {
        ObjObserver.getInstance().notifyObj(ObjType.END_SYNC_DATA);
        // Only JL devices continue, and only when a connected MAC is known and the adapter is
        // enabled; then the classic Bluetooth device is handed to JLWatchPushHelper.
        if (Dev.isJL()) {
            String macAddress = L4M.GetConnectedMAC();
            if (!TextUtils.isEmpty(macAddress)) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter.isEnabled()) {
                    BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(macAddress);
                    if (bluetoothDevice == null) {
                        return;
                    }
                    JLWatchPushHelper.getInstance().initJIELI(bluetoothDevice);
                }
            }
        }

    }


}
