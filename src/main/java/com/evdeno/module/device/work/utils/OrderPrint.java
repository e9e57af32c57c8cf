package com.evdeno.module.device.work.utils;

import com.evdeno.common.log.LogUtils;
import com.evdeno.common.utils.ByteUtils;

/**
 * Logs every order written to the watch and every frame it sends back, in hex.
 */
public class OrderPrint {

    private static final String TAG = "Ble_Order";

    public static void printSendOrder(WriteQueue.WriteModel writeModel) {
        LogUtils.i(TAG, "send " + writeModel.order + ": " + ByteUtils.bytesToHexStr(writeModel.datas));
    }

    public static void printReceive(byte[] data) {
        if (data == null) return;
        LogUtils.i(TAG, "receive: " + ByteUtils.bytesToHexStr(data));
    }
}
