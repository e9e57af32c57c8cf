package com.evdeno.feature.jieli.iot;

import com.evdeno.common.log.LogUtils;

/**
 * The watch's binding to the Ali IoT platform (Alipay on the watch). The platform's SDK is not
 * part of this build, so the IoT server link never comes up: initIot asks for it and
 * isIOTServerConnect stays false; unBindIot drops any binding.
 */
public class AliIOTManager {

    private static final String TAG = "AliIOTManager";
    private static final AliIOTManager INSTANCE = new AliIOTManager();

    private boolean iotServerConnect;

    public static AliIOTManager getInstance() {
        return INSTANCE;
    }

    public void initIot() {
        LogUtils.i(TAG, "initIot: no IoT platform in this build, not connected");
        iotServerConnect = false;
    }

    public boolean isIOTServerConnect() {
        return iotServerConnect;
    }

    public void unBindIot() {
        iotServerConnect = false;
    }
}
