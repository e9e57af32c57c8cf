package com.evdeno.component.module.device.jieli;

import android.content.Context;

import com.evdeno.component.module.device.work.interfaces.InitCallback;
import com.evdeno.component.module.device.work.interfaces.PushCallback;

/**
 * The JieLi module's service: the JieLi channel of a JieLi watch (authentication, its BLE link,
 * dial and wallpaper pushes), and the watch's Ali IoT binding.
 */
public interface JieliService {
    void init(Context context);

    void initCode();

    void initJieLi(InitCallback initCallback);

    void parseDeviceData(byte[] bytes);

    boolean isAuthJieli();

    void release();

    void disConnectJieli(String mac);

    void connectJieliBle(String mac);

    boolean isConnectJieliBle();

    void initAliIot();

    boolean isIOTServerConnect();

    void startPushDial(String filePath, PushCallback pushCallback);

    void startPushWallpaper(String filePath, PushCallback pushCallback);

    void startRtkPushDial(Context context, String mac, String filePath, PushCallback pushCallback);
}
