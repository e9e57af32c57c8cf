/*
 * Splits a QR code's text into frames of at most 20 bytes and sends them to the connected device
 * one by one, reporting progress, success or failure through a DevicePushCallBack. startPush
 * stores the callback, registers mCallBack, builds every frame up front with packQrCodeContent and
 * getType, and then pushBytes sends the first. Each successful write event advances
 * currentTransportPackIndex and sends the next frame, while a failed write resends the same one.
 * After the last confirmed frame, onPushSuccess reports success, and onPushFail covers content
 * that cannot be framed; both end in removePushHandle, which also runs on disconnect.
 */
package com.evdeno.component.module.device.work.tools

import android.text.TextUtils
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.enums.WristbandQrCodeEnum
import com.evdeno.common.storage.model.device.entity.qrCode.WristbandQrCode
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.device.DeviceState
import com.evdeno.component.module.device.EventType
import com.evdeno.component.module.device.OnEventListener
import com.evdeno.component.module.device.work.interfaces.DevicePushCallBack
import java.util.Arrays

/**
 * Callers may use the shared lazy instance or create their own; push state belongs to each
 * instance, so the isPushing guard only stops overlapping pushes on the same object.
 */
class QrCodePushTool {

    private val TAG = "ImagePushTool"

    /**
     * The number of content bytes in each frame; together with the 6 header bytes, a full frame is
     * exactly 20 bytes.
     */
    private val packLength = 14
    private var isPushing = false//是否正在消息推送
    private var currentTransportPackIndex = 0//当前发送消息包索引
    private var totalPackLen = 0//总共要发送的消息包数量
    private val msgList: ArrayList<ByteArray> = ArrayList()//推送的数据

    /**
     * Kept after a push ends and replaced by the next startPush.
     */
    private var imagePushCallBack: DevicePushCallBack? = null
    companion object {
        val instance: QrCodePushTool by lazy {
            QrCodePushTool()
        }
    }

    /**
     * 设备事件回调监听
     */
    private val mCallBack: OnEventListener = object : OnEventListener {
        // A write event's data is read as a command name for handleWrite, and a code of 0 counts
        // as success.
        override fun onEvent(eventType: EventType, code: Int, data: Any?) {
            when (eventType) {
                EventType.TYPE_DEVICE_STATE -> {//状态改变
                    // Any state other than STATE_CONNECTED clears the push without calling
                    // onSuccess or onFailure.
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
     * 开始推送
     * 把要推送的二维码信息存入内存内
     */
    fun startPush(wristbandQrCode: WristbandQrCode?, callback: DevicePushCallBack) {
        if (isPushing) {
            LogUtils.i(TAG, "正在推送消息 不打断")
            return
        }
        // The callback is stored before packing, so onPushFail can report a missing type or empty
        // content to this caller.
        imagePushCallBack = callback
        ServiceManager.getDeviceService().registerListener(mCallBack, EventType.TYPE_DEVICE_STATE, EventType.TYPE_DEVICE_WRITE)
        isPushing = true
        msgList.clear()
        val pushQrCodeList = packQrCodeContent(wristbandQrCode)
        // A null list means the QR code, its type or its content is missing, or the type is
        // unsupported; the failure path then unregisters the listener registered above.
        if (pushQrCodeList != null) {
            msgList.addAll(pushQrCodeList)
            totalPackLen = msgList.size
            currentTransportPackIndex = 0
            pushBytes()
        }else{
            LogUtils.d(TAG,"没数据哦")
            onPushFail("数据为null")
        }
    }

    /**
     * 分包推送数据
     */
    private fun pushBytes() {
        if (msgList.size < 1) {
            LogUtils.i(TAG, "没有调用开始")
            isPushing = false
            return
        }
        val currentTransportPackIndex = currentTransportPackIndex
        LogUtils.i(TAG, "开始下一包消息内容 $currentTransportPackIndex")
        // Reached once the last frame's success raises the index to totalPackLen; onSuccess fires
        // before the state is cleared.
        if (currentTransportPackIndex >= totalPackLen) {
            LogUtils.i(TAG, "消息推送完成")
            onPushSuccess()
            return
        }
        val orderBytes = msgList[currentTransportPackIndex]
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendQrCode(orderBytes))
        // Progress is reported right after each send, resends included, using the index from
        // before confirmation; with 4 frames it reports 0, 0.25, 0.5 and 0.75, and completion
        // comes only through onSuccess.
        onProgressChanged()
    }

    private fun handleWrite(order: String, isSuccess: Boolean) {
        when (order) {
            "发送二维码数据" -> {//发送二维码数据
                // A failed write resends the frame at the same index with no counter, and so
                // reports the same progress again.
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
     * 消息发送成功
     */
    private fun onPushSuccess(){
        imagePushCallBack?.onSuccess()
        removePushHandle()
    }
    /**
     * 消息发送失败
     */
    private fun onPushFail(msg:String){
        imagePushCallBack?.onFailure(msg)
        removePushHandle()
    }
    /**
     * 推送进度改变
     */
    private fun onProgressChanged(){
        // Multiplying by 1.0f makes this a float division; integer division would report 0 for
        // every frame.
        val progress = ((currentTransportPackIndex) / (totalPackLen * 1.0f))
        imagePushCallBack?.onProgress(progress)
    }
    /**
     * 二维码转byte
     */
    private fun packQrCodeContent(wristbandQrCode: WristbandQrCode?): List<ByteArray>? {
        if (wristbandQrCode != null && wristbandQrCode.wristbandQrCodeEnum != null && !TextUtils.isEmpty(wristbandQrCode.content)) {
            val qrCodeText = (wristbandQrCode.content)
            // Kotlin's toByteArray encodes as UTF-8, so the frame count follows the byte length,
            // not qrCodeText.length.
            val qrCodeBytes = qrCodeText.toByteArray()
            LogUtils.i(TAG, "二维码数据是:" + (BtUtil.byte2HexStr(Arrays.copyOf(qrCodeBytes, qrCodeBytes.size))))
            LogUtils.i(TAG, "qrCodeText = " + qrCodeText.length + ",bytes = " + qrCodeBytes.size)
            val packList: MutableList<ByteArray> = ArrayList()
            val dataLen = qrCodeBytes.size
            // Ceiling division: 30 bytes give 3 packs and 14 bytes give 1.
            var packCount = dataLen / packLength
            if (dataLen % packLength != 0) {
                packCount += 1
            }
            val wristbandQrCodeEnum = wristbandQrCode.wristbandQrCodeEnum
            val type = getType(wristbandQrCodeEnum)
            // Checked after the count is computed but before any frame is built; -1 comes only
            // from getType's else branch.
            if (type == -1) {
                LogUtils.i(TAG, "二维码类型未选择！！！")
                return null
            }
            // Every pack but the last is full: 0xab, length 20, command 0x50, type, pack count,
            // 1-based pack number, then 14 content bytes, with no checksum byte.
            for (index in 0 until packCount - 1) {
                val packBytes = ByteArray(20)
                packBytes[0] = 0xab.toByte()
                packBytes[1] = 20.toByte()
                packBytes[2] = 0x50.toByte()
                packBytes[3] = type.toByte()
                packBytes[4] = packCount.toByte()
                packBytes[5] = (index + 1).toByte()
                System.arraycopy(qrCodeBytes, packLength * index, packBytes, 6, packLength)
                packList.add(packBytes)
            }
            // What is left after the full packs, between 1 and 14 bytes for non-empty content. For
            // example, 30 bytes leave 2, giving an 8-byte last frame whose pack number equals the
            // pack count, while exactly 28 bytes leave 14, giving a full 20-byte frame.
            val remain = dataLen - packLength * (packCount - 1)
            if (remain > 0) {
                val packBytes = ByteArray(remain + 6)
                packBytes[0] = 0xab.toByte()
                packBytes[1] = (remain + 6).toByte()
                packBytes[2] = 0x50.toByte()
                packBytes[3] = type.toByte()
                packBytes[4] = packCount.toByte()
                packBytes[5] = packCount.toByte()
                System.arraycopy(qrCodeBytes, packLength * (packCount - 1), packBytes, 6, remain)
                packList.add(packBytes)
            }
            return packList
        }
        return null
    }

    /**
     * 获取二维码的类型
     */
    private fun getType(wristbandQrCodeEnum: WristbandQrCodeEnum): Int {
        // Maps each supported enum value to the type byte written at index 3 of every frame; any
        // other value yields -1, which makes packQrCodeContent return null and startPush report
        // failure.
        return when (wristbandQrCodeEnum) {
            WristbandQrCodeEnum.WECHAT_RECEIVING_CODE -> {
                0
            }
            WristbandQrCodeEnum.ALIPAY_RECEIVING_CODE -> {
                2
            }
            WristbandQrCodeEnum.FACEBOOK_CARD -> {
                4
            }
            WristbandQrCodeEnum.LINE_CARD -> {
                6
            }
            WristbandQrCodeEnum.INSTAGRAM_CARD -> {
                5
            }
            WristbandQrCodeEnum.TIKTOK_CARD -> {
                7
            }
            WristbandQrCodeEnum.TWITTER_CARD -> {
                8
            }
            WristbandQrCodeEnum.WHATSAPP_CARD -> {
                9
            }
            WristbandQrCodeEnum.PAYPAL_CARD -> {
                10
            }
            WristbandQrCodeEnum.WECHAT_BUSINESS_CARD -> {
                1
            }
            WristbandQrCodeEnum.ALIPAY_BUSINESS_CARD -> {
                3
            }
            WristbandQrCodeEnum.QQ_RECEIVING_CODE ->{
                11
            }
            WristbandQrCodeEnum.QQ_BUSINESS_CARD -> {
                12
            }
            else -> -1
        }
    }
}
