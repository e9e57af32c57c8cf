/*
 * Forwards notify events for a JieLi device to the JieLi service: a successful open calls
 * initCode, a failure is only logged, and each incoming frame goes to parseDeviceData.
 */
package com.evdeno.module.device.work.transfer.jieli;

import com.evdeno.common.log.LogUtils;
import com.evdeno.component.ServiceManager;
import com.evdeno.module.device.lib.callback.BleNotifyCallback;
import com.evdeno.module.device.lib.exception.BleException;

/**
 * Describe: 杰里手环连接上之后建立session
 */
public class JieLiNotify extends BleNotifyCallback {

    private static final String TAG = "Jieli_Log";

    @Override
    public void onNotifySuccess(String bleAddress) {
        LogUtils.i(TAG, "Jieli onNotifySuccess");
        ServiceManager.getJieliService().initCode();
    }

    @Override
    public void onNotifyFailure(String bleAddress, BleException exception) {
        LogUtils.i(TAG, "Jieli onNotifyFailure " + exception.getDescription());
    }

    @Override
    public void onCharacteristicChanged(byte[] wireData) {
        LogUtils.i(TAG, "Jieli onCharacteristicChanged");
        // No null check or reassembly happens here; the raw frame goes straight to the service.
        ServiceManager.getJieliService().parseDeviceData(wireData);
    }
}
