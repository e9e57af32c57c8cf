/*
 * Eager singleton that holds wallpaper push inputs set through setters, then pushes them with
 * startPush. Non-Jieli devices and Jieli devices other than JL2 go through DialInstallTool. For
 * the Jieli ones among them, the tool is first told to swap width and height. JL2 goes through
 * switchBitmapWH, which may upscale the image file to the stored screen size before the Jieli
 * service pushes it. Fields are never cleared, so values from an earlier push stay in effect until
 * replaced.
 */
package com.evdeno.feature.device.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.evdeno.common.log.LogUtils;
import com.evdeno.common.storage.DeviceInfoDao;
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara;
import com.evdeno.common.utils.AppPath;
import com.evdeno.common.utils.BitmapUtils;
import com.evdeno.lelife.ble.BleDeviceUtil;
import com.evdeno.common.utils.DeviceInfoUtils;
import com.evdeno.component.ServiceManager;
import com.evdeno.component.module.device.work.interfaces.DevicePushCallBack;
import com.evdeno.component.module.device.work.interfaces.PushCallback;
import com.evdeno.component.module.device.work.tools.DialInstallTool;

import java.io.File;

/**
 * @describe: 壁纸推送助手
 */
public class WallpaperPushHelper {

    private static final String TAG = "WallpaperPushHelper";


    /**
     * Built at class load; with the private constructor this is the only instance.
     */
    private static WallpaperPushHelper wallpaperPushHelper = new WallpaperPushHelper();
    private PushCallback pushCallback = null;
    private String filePath;
    /**
     * When set, it takes precedence over filePath on the TJD route; the JL2 route never reads it.
     */
    private Bitmap bitmap;
    private WristbandScreenPara wristbandScreenPara;

    private WallpaperPushHelper() {
    }

    public static WallpaperPushHelper getInstance() {
        return wallpaperPushHelper;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setWristbandScreenPara(WristbandScreenPara wristbandScreenPara) {
        this.wristbandScreenPara = wristbandScreenPara;
    }

    public void setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    public void startPush() {
        String devIcPlatform = DeviceInfoUtils.INSTANCE.getDevIcPlatform();
        // True only for a Jieli chip whose platform is not JL2; for example a Jieli JL3 device
        // gives true, a Jieli JL2 device false.
        boolean isJieli = DeviceInfoUtils.INSTANCE.isJieli()&& !devIcPlatform.equals("JL2");
        boolean isNotJieli = !DeviceInfoUtils.INSTANCE.isJieli();//非杰里设备
        LogUtils.i(TAG,"isJieli_1 = "+isJieli);
        LogUtils.i(TAG,"isJieli = "+isNotJieli);
        // Equivalent to "not (Jieli and JL2)": only a Jieli JL2 device reaches the else branch.
        if(isJieli||isNotJieli){
            if(isJieli){
                DialInstallTool.Companion.getInstance().setNeedSwap(true);//设置壁纸的时候需交换宽高
            }
            pushTjdWallpaper();
        }else{
            pushWithJL();
        }

    }

    private void pushWithJL() {
        switchBitmapWH(filePath);
    }


    /**
     * 图片小于屏幕尺寸时先缩放保存再推送，否则直接推送
     */
    private void switchBitmapWH(String path) {
        // An empty or null path returns without calling the callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);

        // A missing or zero-length file, or one that fails to decode below, also ends silently
        // with no callback.
        if (file.exists() && file.length() >= 1) {
            Bitmap bg = BitmapFactory.decodeFile(path);
            if (bg == null) {
                return;
            }
            int imgWidth = bg.getWidth();
            int imgHeight = bg.getHeight();
            // Screen size is read from storage for the MAC being connected, not from the
            // wristbandScreenPara field.
            WristbandScreenPara wristbandScreenPara = DeviceInfoDao.getWristbandScreenPara(ServiceManager.getDeviceService().getConnectingMac());

            // Without stored screen data the original file is pushed unchanged.
            if (wristbandScreenPara == null) {
                ServiceManager.getJieliService().startPushWallpaper(path, pushCallback);
                return;
            }
            int screenWidth = wristbandScreenPara.getScreenWidth();
            int screenHeight = wristbandScreenPara.getScreenHeight();
            // Scaling happens if either side is short: with a 240x280 screen, a 300x200 image has
            // height 200 < 280 and is scaled to 240x280; a 480x560 image is pushed as is, even
            // though it is larger.
            if (imgWidth < screenWidth || imgHeight < screenHeight) {
                Bitmap scale = BitmapUtils.scale(bg, wristbandScreenPara.getScreenWidth(), wristbandScreenPara.getScreenHeight());
                // Fixed name in the image cache, so each scaled push overwrites the previous file.
                String wallpaperName = AppPath.getAppImageCache() + "wallpapers.png";
                // The save runs on a background thread, and the push starts only after it
                // finishes.
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() {
                        return ImageUtils.save(scale, wallpaperName, Bitmap.CompressFormat.JPEG);
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        // A failed save pushes nothing and reports nothing to the callback.
                        if (result) {
                            LogUtils.i(TAG, "图片 - 保存成功" + wallpaperName);
                            ServiceManager.getJieliService().startPushWallpaper(wallpaperName, pushCallback);
                        }
                    }

                });
            } else {
                ServiceManager.getJieliService().startPushWallpaper(path, pushCallback);
            }
        }
    }

    private void pushTjdWallpaper() {
        LogUtils.i(TAG,"使用TJD自有协议推送壁纸");
        Object fileWallpaper = filePath;
        if(bitmap != null)
            fileWallpaper = bitmap;
        // Reached only when neither a bitmap nor a path was set; the callback then gets onFailure.
        if (fileWallpaper == null) {
            if (pushCallback != null) {
                pushCallback.onFailure();
            }
            return;
        }
        String mac = BleDeviceUtil.getInstance().getMac();
        // The pushed object is either the Bitmap or the String path; progress and success are
        // relayed unchanged.
        DialInstallTool.Companion.getInstance().startPush(fileWallpaper, mac, 1, new DevicePushCallBack() {
            @Override
            public void onProgress(float progress) {
                LogUtils.i(TAG, "表盘推送 进度 = " + progress);
                if (pushCallback != null)
                    pushCallback.onProgress(progress);
            }

            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "安装成功");
                if (pushCallback != null)
                    pushCallback.onSuccess();
            }

            @Override
            public void onFailure(String error) {
                // As in the dial helper, the error text is logged but not passed on.
                LogUtils.i(TAG, error);
                if (pushCallback != null)
                    pushCallback.onFailure();
            }
        });
    }
}
