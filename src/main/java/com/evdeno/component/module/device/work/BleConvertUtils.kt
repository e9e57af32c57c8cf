package com.evdeno.component.module.device.work

import com.evdeno.common.storage.enums.WristbandMessageType
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandNotifyMsgPacker

/**
 * Conversions between the app's values and the watch's numbers.
 */
class BleConvertUtils {

    /** The watch's number of a message type: 1 call, 2 SMS, 3 QQ, 4 WeChat, 5.. apps, -1 other. */
    fun getMsgType(type: WristbandMessageType): Int = WristbandNotifyMsgPacker.getMsgType(type)
}
