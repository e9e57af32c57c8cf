/*
 * Splits a wristband message's text into small framed packets and sends them to the connected
 * device one at a time, moving on only when the device service reports that the previous write
 * succeeded. startPush registers mCallBack for state and write events, builds every frame up front
 * through packMsgContentCode and createTempPack, and sends the first. Each successful write event
 * then advances currentTransportPackIndex and pushBytes sends the next frame, while a failed write
 * resends the same one. removePushHandle resets the counters and unregisters the listener once the
 * last frame is confirmed or the device leaves the connected state.
 */
package com.evdeno.component.module.device.work.tools

import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.model.device.entity.WristbandMessage
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.device.DeviceState
import com.evdeno.component.module.device.EventType
import com.evdeno.component.module.device.OnEventListener
import com.evdeno.component.module.device.work.BleConvertUtils
import lib.tjd.tjd_data_lib.utils.wristband.WristbandCRCUtil
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlin.math.pow

/**
 * The constructor is private, so all callers share the one lazy instance and with it the same push
 * state and the same isPushing guard.
 */
class NotifyMessageTool private constructor() {

    private val TAG = "NotifyMessageTool"

    /**
     * Set in startPush and cleared in removePushHandle or when pushBytes finds no frames; while it
     * is true, further startPush calls are dropped rather than queued.
     */
    private var isPushing = false//是否正在消息推送
    /**
     * Index into msgList of the frame waiting for write confirmation; only the success branch of
     * handleWrite advances it.
     */
    private var currentTransportPackIndex = 0//当前发送消息包索引
    private var totalPackLen = 0//总共要发送的消息包数量
    private val msgList: ArrayList<ByteArray> = ArrayList()//推送的数据

    companion object {
        val instance: NotifyMessageTool by lazy {
            NotifyMessageTool()
        }
    }

    /**
     * 设备事件回调监听
     */
    private val mCallBack: OnEventListener = object : OnEventListener {
        // A write event's data is read as a command name and passed to handleWrite, and a code of
        // 0 counts as success.
        override fun onEvent(eventType: EventType, code: Int, data: Any?) {
            when (eventType) {
                EventType.TYPE_DEVICE_STATE -> {//状态改变
                    // Any state other than STATE_CONNECTED ends the push and drops the frames not
                    // yet sent.
                    if (code != DeviceState.STATE_CONNECTED) {
                        removePushHandle()
                    }
                }
                EventType.TYPE_DEVICE_WRITE -> {
                    handleWrite(data.toString(), code == 0)
                }

                else -> {
                    LogUtils.i(TAG, "未知类型  = $eventType")
                }
            }
        }

    }

    /**
     * 开始推送消息
     * 把要推送的内容存入内存内
     */
    fun startPush(wristbandMessage: WristbandMessage, maxPackLength: Int) {
        // A second message sent during a push is ignored, not queued, so its content is never
        // delivered.
        if (isPushing) {
            LogUtils.i(TAG, "正在推送消息 不打断")
            return
        }
        // Registered before pushBytes sends the first frame, so that frame's write result can
        // drive the next step.
        ServiceManager.getDeviceService().registerListener(mCallBack, EventType.TYPE_DEVICE_STATE, EventType.TYPE_DEVICE_WRITE)
        isPushing = true
        msgList.clear()
        val pushMessageList = packMsgContent(wristbandMessage, maxPackLength)
        msgList.addAll(pushMessageList)
        totalPackLen = msgList.size
        currentTransportPackIndex = 0
        pushBytes()
    }

    /**
     * 分包推送数据
     */
    private fun pushBytes() {
        // An empty frame list, for example from an empty message, ends the push without sending
        // anything.
        if (msgList.size < 1) {
            LogUtils.i(TAG, "没有调用开始")
            isPushing = false
            return
        }
        val currentTransportPackIndex = currentTransportPackIndex
        LogUtils.i(TAG, "开始下一包消息内容 $currentTransportPackIndex")
        // Reached when the success of the last frame raises the index to totalPackLen; with 3
        // frames, the confirmations of indexes 0, 1 and 2 lead here, and cleanup follows.
        if (currentTransportPackIndex >= totalPackLen) {
            LogUtils.i(TAG, "消息推送完成")
            removePushHandle()
            return
        }
        val orderBytes = msgList[currentTransportPackIndex]
        // The frame is wrapped by the watch command builder before it goes to the device service;
        // its result arrives later as a TYPE_DEVICE_WRITE event.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendAndroidMsgContent(orderBytes))
    }

    /**
     * 发送数据指令回调处理
     */
    private fun handleWrite(order: String, isSuccess: Boolean) {
        // Only the write result named 发送Android消息内容 is handled. A failure resends the frame at the
        // same index with no counter, so the push stays active until a success or a state change.
        when (order) {
            "发送Android消息内容" -> {//发送Android消息内容
                if (isSuccess) {
                    LogUtils.i(TAG, "$order 发送成功 继续发送下一包")
                    currentTransportPackIndex++
                    pushBytes()
                } else {
                    LogUtils.i(TAG, "$order 发送失败 重新发送")
                    pushBytes()
                }
            }
        }
    }

    /**
     * 清理监听
     */
    private fun removePushHandle() {
        isPushing = false
        msgList.clear()
        currentTransportPackIndex = 0
        totalPackLen = 0
        ServiceManager.getDeviceService().unregisterListener(mCallBack)
    }

    /**
     * 消息内容打成byte[]
     */
    private fun packMsgContent(btMessage: WristbandMessage, maxPackLength: Int): List<ByteArray> {
        return packMsgContentCode(btMessage, maxPackLength)
    }

    /**
     * 消息内容打成byte[]
     */
    private fun packMsgContentCode(btMessage: WristbandMessage, maxPackLength: Int): List<ByteArray> {
        val wbMsgList: MutableList<ByteArray> = ArrayList()
        val msgContent = btMessage.messageContent
        try {
            val sndContent = msgContent.toByteArray(charset("utf-8"))
            var totalBytesLen = sndContent.size
            LogUtils.i(TAG, "推送消息的总字节长度 = $totalBytesLen")
            // Content is capped at maxPackLength * 20 bytes; maxPackLength 3 keeps at most 60
            // bytes and drops the rest before framing.
            if (totalBytesLen > maxPackLength * 20) {
                totalBytesLen = maxPackLength * 20
            }
            val newSndBytes = ByteArray(totalBytesLen)
            System.arraycopy(sndContent, 0, newSndBytes, 0, totalBytesLen)
            LogUtils.i(TAG, "最大能推送消息的总字节长度:$totalBytesLen")

            // Types up to 4 use frames with 7 bytes of overhead; larger types use 8, with an extra
            // sub-type byte.
            val msgType = BleConvertUtils().getMsgType(btMessage.wristbandMessageType)
            if (msgType <= 4) {
                // Ceiling division into 12-byte content chunks: 30 bytes gives 3 packs carrying
                // 12, 12 and 6 bytes, and 0 bytes gives no packs.
                var packSize = if (totalBytesLen % 12 != 0) {
                    totalBytesLen / 12 + 1
                } else {
                    totalBytesLen / 12
                }
                LogUtils.i(TAG, "packCount = $packSize,maxPackLength = $maxPackLength")
                for (index in 0 until packSize) {
                    var length = totalBytesLen - index * 12
                    LogUtils.i(TAG, "第${index}次后剩余length：$length")
                    if (length >= 12) {
                        length = 12
                    }
                    // Frame layout: bytes 0 to 3 are the header from createTempPack, byte 4 the
                    // pack count, byte 5 the 1-based pack number, content from byte 6, and the
                    // last byte the CRC; a 12-byte chunk gives a 19-byte frame.
                    val packageBytes = createTempPack(msgType, length + 7)
                    packageBytes[4] = packSize.toByte()
                    packageBytes[5] = (index + 1).toByte()

                    // a 20-byte last pack of cut content carries three fewer content bytes
                    val copyLength = if (index == packSize - 1) {
                        if (packageBytes.size == 20 && totalBytesLen < sndContent.size) {
                            length - 3
                        } else {
                            length
                        }
                    } else {
                        length
                    }
                    System.arraycopy(newSndBytes, index * 12, packageBytes, 6, copyLength)
                    // The CRC is written last, after every other byte is in place.
                    packageBytes[packageBytes.size - 1] = WristbandCRCUtil.getCrc8(packageBytes)
                    wbMsgList.add(packageBytes)
                }
            } else {
                var packSize = if (totalBytesLen % 12 != 0) {
                    totalBytesLen / 12 + 1
                } else {
                    totalBytesLen / 12
                }
                LogUtils.i(TAG, "packCount = $packSize,maxPackLength = $maxPackLength")
                for (index in 0 until packSize) {
                    var length = totalBytesLen - index * 12
                    LogUtils.i(TAG, "第${index}次后剩余length：$length")
                    if (length >= 12) {
                        length = 12
                    }
                    // This frame is one byte longer, so byte 6 can carry msgType - 4 and the
                    // content starts at byte 7; a full 12-byte chunk makes a 20-byte frame.
                    val packageBytes = createTempPack(msgType, length + 8)
                    packageBytes[4] = packSize.toByte()
                    packageBytes[5] = (index + 1).toByte()
                    packageBytes[6] = (msgType - 4).toByte()

                    // a 20-byte last pack of cut content carries three fewer content bytes
                    val copyLength = if (index == packSize - 1) {
                        if (packageBytes.size == 20 && totalBytesLen < sndContent.size) {
                            length - 3
                        } else {
                            length
                        }
                    } else {
                        length
                    }
                    System.arraycopy(newSndBytes, index * 12, packageBytes, 7, copyLength)
                    packageBytes[packageBytes.size - 1] = WristbandCRCUtil.getCrc8(packageBytes)
                    wbMsgList.add(packageBytes)
                }
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // The total is only logged; the returned list keeps the frames in send order.
        var totalLength = 0
        for (byteArray in wbMsgList) {
            totalLength += byteArray.size
            LogUtils.i(TAG, "bytes = ${BtUtil.debug(byteArray)}")
        }
        LogUtils.i(TAG, "totalLength = $totalLength")
        return wbMsgList
    }

    /**
     * 创建一个包 用"."填充空数据
     * msgType 消息类型索引
     * length byte[]长度
     */
    private fun createTempPack(msgType: Int, length: Int): ByteArray {
        // Every byte starts as '.', so any position that no content is copied into keeps that
        // filler.
        val bytes = ByteArray(length)
        for (i in 0 until length) {
            bytes[i] = '.'.code.toByte()
        }
        bytes[0] = 0xab.toByte()
        bytes[1] = (length).toByte()
        bytes[2] = 0x17.toByte()
        if (msgType <= 4) {
            // Types 1 to 4 become single bits 1, 2, 4 and 8. A type of 0 or less gives 0.5 or
            // smaller, which truncates to 0. Every larger type shares 0x10, and its exact value
            // goes in byte 6.
            bytes[3] = 2.0.pow(msgType - 1).toInt().toByte()
        } else {
            bytes[3] = 0x10.toByte()

        }
        return bytes
    }

}
