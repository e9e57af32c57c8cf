/*
 * Drives a connected watch over BLE through an authentication handshake, then pushes dial files
 * and wallpapers into the watch's file system. initJieLi must run first: it sets the watch manager
 * and auth object that onReceiveData, initCode and the push methods use, and registers a callback
 * that reports watch-system init to the InitCallback. Auth data leaves through sendDataToDevice,
 * split into MTU-sized chunks, and incoming bytes go to the auth object until authentication
 * succeeds. A push lists the watch's files, then chains delete, create, switch or activate steps,
 * each started from the previous step's async callback, ending in the PushCallback's success or
 * failure.
 */
package com.evdeno.feature.jieli.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.blankj.utilcode.util.GsonUtils;
import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.impl.RcspAuth;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.evdeno.common.base.BaseApplication;
import com.evdeno.common.log.LogUtils;
import com.evdeno.lelife.ble.BleDeviceUtil;
import lib.tjd.tjd_utils_lib.utils.BtUtil;
import com.evdeno.common.utils.StringUtils;
import com.evdeno.common.utils.ToastUtils;
import com.evdeno.component.ServiceManager;
import com.evdeno.component.module.ble.BleOrderManager;
import lib.tjd.tjd_bt_lib.device.BleDevice;
import com.evdeno.component.module.device.work.interfaces.InitCallback;
import com.evdeno.component.module.device.work.interfaces.PushCallback;
import com.evdeno.component.module.device.work.tools.AppCommonTool;
import com.evdeno.feature.jieli.AppUtil;
import com.evdeno.feature.jieli.R;
import com.evdeno.feature.jieli.watch.WatchManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JieLiBleHelper {
    private static final String TAG = "JieLiBleHelper";
    /**
     * Lazily created by the synchronized getInstance, so only one instance is built even when
     * called from several threads.
     */
    private static volatile JieLiBleHelper instance = null;

    public boolean isAuthPass() {
        return isAuthPass;
    }

    /**
     * Clearing the flag also unregisters the watch callback, so init results stop reaching
     * initCallback until initJieLi registers it again.
     */
    public void setAuthPass(boolean authPass) {
        if (!authPass && mWatchManager != null) {
            mWatchManager.unregisterOnWatchCallback(onWatchCallback);
        }
        this.isAuthPass = authPass;
    }

    public static synchronized JieLiBleHelper getInstance() {
        if (instance == null) {
            instance = new JieLiBleHelper();
        }
        return instance;
    }

    private String pathString = null;
    /**
     * Starts at 20 and is raised to 256 by initCode; sendDataToDevice splits by whatever value is
     * current at the call.
     */
    private int MTU = 20;
    private boolean isAuthPass;
    private InitCallback initCallback;
    private PushCallback pushCallback;
    private WatchManager mWatchManager;
    private RcspAuth mRcspAuth = null;
    /**
     * Dial-like file names from the latest watch listing; refilled on each listing and read later
     * by switchJLWatch.
     */
    private List<String> pushDialNameList = new ArrayList<>();
    /**
     * Uppercased file name of the dial being pushed, set by startPushDial and compared against the
     * listed names.
     */
    private static String pushDialName  = "";
    /**
     * The same fixed name is used for the local converted bitmap file and for the file path on the
     * watch.
     */
    private static final String pushWallPaperName  = "BGP_W001";

    /**
     * 接收到设备数据，未认证时交给认证流程处理
     * @param bytes 收到的数据
     */
    public void onReceiveData(byte[] bytes) {
        // While an OTA is running, incoming data is dropped entirely, auth data included.
        if (AppCommonTool.Companion.getInstance().isOtaIng()) {
            LogUtils.i(TAG, "正在OTA不进行数据发送");
            return;
        }
        // After authentication, data is not handled here; mRcspAuth and mWatchManager are only set
        // by initJieLi, which must run before data arrives.
        if (!isAuthPass) {
            mRcspAuth.handleAuthData(mWatchManager.getConnectedDevice(), bytes);
        }
    }

    public boolean sendDataToDevice(BluetoothDevice device, byte[] mtuBytes) {
        LogUtils.i(TAG, "mtu = " + MTU + ",bytes = " + mtuBytes.length + " ,需要拆分的数据=====>>>>" + BtUtil.byte2HexStr(mtuBytes));
        int length = mtuBytes.length;
        // Ceiling division: with MTU 256 and 600 bytes, 600 / 256 = 2 with remainder 88, so size
        // becomes 3.
        int size = length / MTU;
        if (length % MTU != 0) {
            size += 1;
        }
        final int MAX = size;
        for (int i = 0; i < MAX; i++) {
            // The last chunk takes what is left, e.g. 600 - 256 * 2 = 88 bytes; earlier chunks are
            // a full MTU.
            int curLength = Math.min(length - MTU * i, MTU);
            final byte[] curBytes = new byte[curLength];
            System.arraycopy(mtuBytes, i * MTU, curBytes, 0, curLength);
            // Each chunk is wrapped by the order manager and sent as its own write, in order.
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendJieLiData(curBytes));
        }

        // Returns true for every input, including an empty array, where size is 0 and nothing is
        // sent.
        return true;
    }

    /**
     * Makes "/" + watchName the current watch face; with isNeedDelete the success path then
     * removes another dial instead of finishing.
     */
    private void switchJLWatch(String watchName, boolean isNeedDelete) {
        LogUtils.i(TAG, "切换到：" + watchName + ",isNeedDelete = " + isNeedDelete);
        mWatchManager.setCurrentWatchInfo("/" + watchName, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                LogUtils.i(TAG, "切换表盘成功:///" + GsonUtils.getGson().toJson(pushDialNameList));
                if (isNeedDelete && pushDialNameList != null && pushDialNameList.size() > 0) {
                    // The list was filled before the new dial was created and did not contain it,
                    // so this is the last dial-like name from that earlier listing; with an empty
                    // list the push finishes without deleting.
                    String deleteName = pushDialNameList.get(pushDialNameList.size() - 1);
                    LogUtils.i(TAG, "即将删除的表盘:" + deleteName);
                    deleteWatchOrWallPaperFile(deleteName, true);
                } else {
                    LogUtils.i(TAG, "杰理表盘推送完成");
                    successCode();
                }
            }

            @Override
            public void onFailed(BaseError baseError) {
                LogUtils.i(TAG, "切换表盘失败:" + baseError);
                failureCode();
            }
        });
    }

    /**
     * Activates the uploaded wallpaper file as a custom background; success is reported at once,
     * without the 200 ms delay used by successCode.
     */
    private void enableCustomWatchBg() {
        mWatchManager.enableCustomWatchBg("/" + pushWallPaperName, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                LogUtils.i(TAG, "----激活自定义表盘----结果: 成功，路径" + GsonUtils.getGson().toJson(fatFile));
                onPushSuccess();
            }

            @Override
            public void onFailed(BaseError baseError) {
                LogUtils.i(TAG, "----激活自定义表盘----结果: 失败，发送异常" + GsonUtils.getGson().toJson(baseError));
                onPushFailure();
            }
        });
    }

    /**
     *----返回一个已经存在的所有的表盘/壁纸信息----
     * @param isPushDial   是否是推送表盘,否则壁纸
     */
    private void browseWatchOrWallPaper(boolean isPushDial) {
        // Reads the watch's file list; isExists then chooses the next step for either a dial or a
        // wallpaper push.
        mWatchManager.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                isExists(fatFiles,isPushDial);
            }

            @Override
            public void onFailed(BaseError baseError) {
                LogUtils.i(TAG, baseError.getMessage());
                onPushFailure();
            }
        });
    }
    private void isExists(ArrayList<FatFile> fatFiles, boolean isPushDial){
        LogUtils.i(TAG,"当前设备文件有:" + GsonUtils.getGson().toJson(fatFiles));
        // Cleared first so names from an earlier push cannot leak into this decision.
        pushDialNameList.clear();
        //是否推送壁纸需要判断壁纸
        if (!isPushDial){
            //查询设备是否已经有此壁纸
            boolean hasWallpager = false;
            for (FatFile fatFile:fatFiles) {
                String fileName = fatFile.getName();
                // Compared ignoring case, unlike the dial lookup below.
                if (fileName.equalsIgnoreCase(pushWallPaperName)) {
                    hasWallpager = true;
                    break;
                }
            }
            // An existing wallpaper is deleted first; the delete callback, with isDial false, then
            // inserts the new one.
            if (hasWallpager) {
                LogUtils.i(TAG,"已经有该壁纸了，先删除" + this);
                //删除此文件
                deleteWatchOrWallPaperFile(pushWallPaperName,false);
            } else {
                LogUtils.i(TAG,"设备没有该壁纸，先推送");
                insertDialOrWallpaper(false);
            }
            return;
        }
        //筛选出有WATCH和WH的表盘文件
        for (FatFile fatFile:fatFiles) {
            String fileName = fatFile.getName();
            // Accepts names with no dot that start with WATCH and have at least 8 characters, e.g.
            // WATCH123, but not WATCH1 or WATCH123.BIN; any name starting with WH is accepted, dot
            // or not.
            if ((!fileName.contains(".") && fileName.startsWith("WATCH") && fileName.length() >= 8) || fileName.startsWith("WH")){

                pushDialNameList.add(fileName);

            }
        }
        LogUtils.i(TAG,"pushDialNameList = " + GsonUtils.getGson().toJson(pushDialNameList));
        //查询设备是否已经有此表盘
        if (pushDialNameList.contains(pushDialName)) {
            LogUtils.i(TAG,"已经有该表盘了，直接切换就行了" + pushDialName);
            // An existing dial is only switched to, with no upload and no deletion.
            switchJLWatch(pushDialName,false);
        } else {
            LogUtils.i(TAG,"设备没有该表盘，先推送");
            insertDialOrWallpaper(true);
        }

    }
    /**
     * 删除表盘壁纸
     */
    private void deleteWatchOrWallPaperFile(String deleteName,boolean isDial){
        LogUtils.i(TAG,"删除 = " + deleteName);
        // Files are addressed from the watch root as "/" + name.
        mWatchManager.deleteWatchFile("/" + deleteName, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {

            }

            @Override
            public void onStop(int result) {
                LogUtils.i(TAG,"删除" + (isDial?"表盘":"壁纸") + "成功");
                // In the dial case, success is reported whatever the stop code result is.
                if (isDial) {
                    //表盘删除
                    successCode();
                } else {
                    //壁纸删除后重新插入
                    if (result == 0) {
                        insertDialOrWallpaper(isDial);
                    } else {
                        // A failed wallpaper delete ends the push without inserting.
                        onPushFailure();
                    }
                }
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }
    /**
     * 插入表盘壁纸
     */
    private void insertDialOrWallpaper(boolean isDial){
        LogUtils.i(TAG,"insertDialOrWallpaper = " + pathString);
        // pathString is the local source: the dial file, or the converted bitmap set in the
        // conversion callback.
        mWatchManager.createWatchFile(pathString, true, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
                LogUtils.i(TAG,"开始 插入表盘/壁纸 onStart = " + pathString);
            }
            @Override
            public void onStop(int result) {
                // A stop code of 0 means the file was written; any other value ends the push as a
                // failure.
                if (result == 0) {
                    LogUtils.i(TAG,"插入表盘/壁纸 成功");
                    // A new dial is switched to with deletion on, so once it is active,
                    // switchJLWatch removes an older dial.
                    if (isDial) {
                        //切换表盘
                        switchJLWatch(pushDialName,isDial);
                    } else {
                        //推送壁纸,激活自定义表盘
                        enableCustomWatchBg();
                    }
                } else {
                    LogUtils.i(TAG,"插入表盘/壁纸 失败:" + result);
                    onPushFailure();
                }
            }
            @Override
            public void onProgress(float progress) {
                LogUtils.i(TAG,"插入表盘/壁纸 onProgress = " + progress);
                if (pushCallback != null) {
                    // The reported progress is divided by 100 as a float, e.g. 50 becomes 0.5.
                    pushCallback.onProgress(progress / 100);
                }
            }
        });
    }
    /**
     * 开始推送表盘
     *
     * @param dialPath 表盘文件路径
     */
    public void startPushDial(String dialPath, PushCallback pushCallback) {
        // pushCallback must be non-null here, as it is called directly when authentication has not
        // passed.
        if (!isAuthPass) {
            ToastUtils.showToast(new StringUtils().getString(R.string.auth_fail_prompt));
            pushCallback.onFailure();
            return;
        }
        // Path and callback are kept in fields read by the later callbacks, so a second push
        // started before the first ends replaces them.
        pathString = dialPath;
        this.pushCallback = pushCallback;
        // The uppercase file name, e.g. watch5 becoming WATCH5, is what isExists looks for among
        // the listed dial names.
        File dialFile = new File(dialPath);
        //将推送的表盘名字赋值
        pushDialName = dialFile.getName().toUpperCase(Locale.US);
        LogUtils.i(TAG,"dialFile = " + dialFile.getName());
        browseWatchOrWallPaper(true);
    }
    /**
     * 开始推送壁纸
     *
     * @param wallpaperPath 图片路径
     */
    public void startPushWallpaper(String wallpaperPath, PushCallback pushCallback){
        if (!isAuthPass) {
            ToastUtils.showToast(new StringUtils().getString(R.string.auth_fail_prompt));
            pushCallback.onFailure();
            return;
        }
        this.pushCallback = pushCallback;
        final BmpConvert bmpConvert = new BmpConvert();
        // type becomes 1 only when sdkType is 9. If the lookup throws, onPushFailure is called and
        // the push stops.
        int type = 0;
        // The directory is created when missing so the converter has a place to write the output
        // file.
        File wallPaperDir = AppUtil.getWallpaperDir(BaseApplication.getContext());
        if (!wallPaperDir.exists()) {
            wallPaperDir.mkdirs();
        }
        File file = new File(wallPaperDir, pushWallPaperName);
        String bmpPath = file.getPath();
        LogUtils.i(TAG, "壁纸保存路径:" + bmpPath);
        try {
            type = mWatchManager.getDeviceInfo(mWatchManager.getConnectedDevice()).getSdkType() == 9 ? 1 : 0;
        } catch (Exception e) {
            onPushFailure();
            e.printStackTrace();
            return;
        }
        LogUtils.i(TAG,"type = " + type);
        // Converts the source image into the output path with the chosen type; the listing starts
        // only after a successful conversion.
        bmpConvert.bitmapConvert(type, wallpaperPath, bmpPath, new OnConvertListener() {
            @Override
            public void onStart(String srcFile) {
                LogUtils.i(TAG, "BmpConvert开始转换-> inPath = " + srcFile);
            }

            @Override
            public void onStop(boolean result, String outFile) {
                LogUtils.i(TAG, "BmpConvert onStop-> isSuccess = " + result + ",resultPath = " + outFile);
                //更新文件路径
                pathString = outFile;
                if(result){
                    //可以插入壁纸了
                    browseWatchOrWallPaper(false);
                } else {
                    onPushFailure();
                }
            }
        });
    }

    /**
     * Passing null removes every pending message on the shared handler, including an init report
     * still waiting from onWatchSystemInit, before success is posted after 200 ms.
     */
    private void successCode() {
        mWatchManager.mHandler.removeCallbacksAndMessages(null);
        mWatchManager.mHandler.postDelayed(JieLiBleHelper.this::onPushSuccess, 200);
    }

    /**
     * Same clearing as successCode, then failure is posted after 200 ms.
     */
    private void failureCode() {
        mWatchManager.mHandler.removeCallbacksAndMessages(null);
        mWatchManager.mHandler.postDelayed(JieLiBleHelper.this::onPushFailure, 200);
    }
    /**
     * Raises the chunk size to 256 even when no MAC is known, then restarts authentication only
     * when a MAC exists and auth has not passed.
     */
    public void initCode() {
        MTU = 256;
        String devAddr = BleDeviceUtil.getInstance().getMac();
        if (devAddr == null) {
            return;
        }
        BluetoothDevice mConnectedBluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devAddr);
        if (mConnectedBluetoothDevice != null) {
            LogUtils.i(TAG, "isAuthPass = " +isAuthPass);
            if (!isAuthPass) {
                LogUtils.i(TAG, "开始走认证流程");
                // Stopping first resets any earlier auth attempt on the device before a new one
                // starts.
                mRcspAuth.stopAuth(mConnectedBluetoothDevice,false);
                mRcspAuth.startAuth(mConnectedBluetoothDevice);
            }
        }
    }
    public void initJieLi(InitCallback initCallback) {
        this.initCallback = initCallback;
        mWatchManager = WatchManager.getInstance();
        // Auth packets produced by RcspAuth go out through sendDataToDevice, so they are split by
        // the current MTU.
        mRcspAuth = new RcspAuth((bluetoothDevice, bytes) -> {
            LogUtils.i(TAG, "发送验证数据：" + BtUtil.byte2HexStr(bytes));
            return sendDataToDevice(bluetoothDevice, bytes);
        }, new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean result) {
                LogUtils.i(TAG, "onInitResult  result = " + result);
            }

            @Override
            public void onAuthSuccess(final BluetoothDevice bluetoothDevice) {
                LogUtils.i(TAG, "JIELI 认证成功 device = " + bluetoothDevice.getAddress());
                isAuthPass = true;
                // Once authenticated, the watch manager is told the device is connected with state
                // 1.
                mWatchManager.notifyBtDeviceConnection(bluetoothDevice, 1);
            }

            @Override
            public void onAuthFailed(final BluetoothDevice bluetoothDevice, final int code, final String message) {
                LogUtils.i(TAG, "onAuthFailed  device = " + bluetoothDevice.getAddress() + "message = " + message + "////" + code);
                isAuthPass = false;
                LogUtils.i(TAG, "杰理认证失败");
            }
        });
        // Reset on every init, so onReceiveData routes data to the new auth object until it
        // reports success.
        isAuthPass = false;
        LogUtils.i(TAG, "启动杰理的认证流程");
        BleDevice connectedDevice = ServiceManager.getDeviceService().getConnectedDevice();
        if (connectedDevice != null) {

            // Asks the device service to begin authentication for the connected BLE device; with
            // no connection, nothing starts here.
            ServiceManager.getDeviceService().authJieLi(connectedDevice);
        }
        // Registered last, so init results go to the callback stored at the top of this method.
        mWatchManager.registerOnWatchCallback(onWatchCallback);
    }
    private final OnWatchCallback onWatchCallback = new OnWatchCallback() {
        @Override
        public void onWatchSystemInit(int result) {
            super.onWatchSystemInit(result);
            LogUtils.i(TAG, "=====================================");
            LogUtils.i(TAG, "                                    ");
            LogUtils.i(TAG, "      全杰理 手表初始化 " + (result == 0 ? "成功" : "失败         = " + result));
            LogUtils.i(TAG, "                                    ");
            LogUtils.i(TAG, "=====================================");
            // Clears the shared handler, then reports init 300 ms later; only a result of 0 counts
            // as success.
            mWatchManager.mHandler.removeCallbacksAndMessages(null);
            mWatchManager.mHandler.postDelayed(() -> {
                if (initCallback != null) {
                    initCallback.onInit(result == 0);
                }
            }, 300);

        }
    };

    /**
     * pushCallback may be null, and then the outcome is dropped.
     */
    private void onPushFailure() {
        if (pushCallback != null) {
            pushCallback.onFailure();
        }
    }

    private void onPushSuccess() {
        if (pushCallback != null) {
            pushCallback.onSuccess();
        }
    }

}
