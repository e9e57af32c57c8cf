/*
 * Turns dial replies that start with 0x5A into device events: a transfer reply yields the dial
 * index to send, and an install reply yields the device's install answer.
 */
package com.evdeno.module.device.work.analyzer

import com.evdeno.common.log.LogUtils
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.common.utils.ByteUtils
import com.evdeno.component.module.device.EventType
import com.evdeno.module.device.work.DeviceEventMgr

/**
 *  表盘相关回复的分析
 */
class DialAnalyzer : BleOrderAnalyzer {
    private val TAG = "DialAnalyzer"
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        val list = datas

        // Only the header is checked before indexing, so the transfer branch needs at least five
        // values and the install branch at least four.
        if (list[0] != 0x5A)
            return
        // 传输表盘
        if (list[1] == 0x29) {
            val b =  ByteUtils.subBytes(bytes,2, 2)
            LogUtils.i(TAG , "bytes = ${ByteUtils.bytesToHexStr(bytes)}    b = ${ByteUtils.bytesToHexStr(b)}")
           // Bytes 2 and 3 form the dial index that is sent with the transfer event.
           val index = ByteUtils.byte2Short(b)
            LogUtils.i(TAG , "analyzeOrder dial index = ${index}    status = ${list[4]}")
            // 发送起始传输表盘
            DeviceEventMgr.send(EventType.TYPE_DEVICE_DIAL_TRANSFER, 0, index)
            return
        }
        // 表盘安装
        if(list[2] == 0x28 || list[2] == 0x2b) {
            val value = BtUtil.byte2IntLR(bytes[3])
            val bo = value == 1
            // 是否能进行表盘安装
            LogUtils.i(TAG, "是否能进行表盘安装 $value $bo")

            // The raw byte is sent rather than bo, so receivers get the value itself, and only 1
            // makes bo true.
            DeviceEventMgr.send(EventType.TYPE_DEVICE_START_DIAL, 0, value)
        }
    }
}
