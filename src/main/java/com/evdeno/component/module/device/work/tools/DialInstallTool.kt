/*
 * Sends a watch face or wallpaper to the connected device over BLE. startPush turns the input into
 * a byte array and startCode registers mCallBack, works out the packet count from PACK_LEN and
 * sends a start command. The device's events then drive the transfer: a successful START_DIAL
 * reply begins pushBytes, and each confirmed write moves currentTransportPackIndex on by one. When
 * the index reaches totalPackLen, or on disconnect, start rejection or bad data,
 * removeInstallHandle resets the shared state. All of this state lives on the single companion
 * instance, so only one transfer can run at a time.
 */
package com.evdeno.component.module.device.work.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import android.util.Log
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.DeviceInfoDao
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.device.DeviceState
import com.evdeno.component.module.device.EventType
import com.evdeno.component.module.device.OnEventListener
import com.evdeno.component.module.device.work.interfaces.DevicePushCallBack
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

class DialInstallTool private constructor() {
    private var totalPackLen = 0 //文件：总包数
    private var currentTransportPackIndex = 0 //文件传输到当前 包数 索引
    /**
     * True from startCode until removeInstallHandle runs. While it is set, startPush rejects new
     * requests.
     */
    private var isInstall = false
    private var dialPushCallBack: DevicePushCallBack? = null
    /**
     * The full payload to send. It is replaced on each startPush and set to null by
     * removeInstallHandle.
     */
    private var fileBytes: ByteArray? = null
    private var isNeedSwap = false
    private var installType = 0 // 0 安装表盘 其他 安装背景壁纸
    /**
     * Used to look up the device's model and screen size, and to decide whether a disconnect event
     * should fail the install.
     */
    private var macAddress: String? = null

    /**
     * 设置安装前是否交换高低字节
     *
     * @param needSwap 是否交换
     */
    fun setNeedSwap(needSwap: Boolean) {
        // removeInstallHandle resets this to false after every install, so it has to be set again
        // before each startPush that needs swapping.
        isNeedSwap = needSwap
    }

    /**
     * 执行安装文件
     *
     * @param data             文件路径、Bitmap 或字节数组
     * @param type             0 表盘， 其他 壁纸
     * @param dialPushCallBack 执行结果
     */
    fun startPush(data: Any, macAddress: String, type: Int, dialPushCallBack: DevicePushCallBack) {
        // A rejected request is reported to the callback passed in here. The callback of the
        // running install is left as it is.
        if (isInstall) {
            LogUtils.w(TAG, "正在安装表盘 ,推送失败")
            dialPushCallBack.onFailure("安装失败:正在安装表盘")
            return
        }
        this.dialPushCallBack = dialPushCallBack
        this.macAddress = macAddress
        installType = type
        // A path to a watch face is read as raw file bytes. A wallpaper path is decoded, scaled to
        // the screen and converted to RGB565. A Bitmap is converted to RGB565 at its own size.
        if (data is String) {
            val filePath = data.toString()
            fileBytes = if (type == 0) {
                readFile(filePath)
            } else {
                wallReadFile(filePath)
            }
        } else if (data is Bitmap) {
            fileBytes = bitmap2RGB565(data)
        } else {
            // This cast keeps the caller's array, so a later swapBytes changes the caller's data
            // in place.
            fileBytes = data as ByteArray
        }
        startCode()
    }

    /**
     * 真正安装方法
     */
    private fun startCode() {
        // Only one push runs at a time on the shared instance; a second call is rejected in startPush.
        if (isInstall) {
            LogUtils.w(TAG, "表盘文件为空 ,推送失败")
            installFail("安装失败:正在安装表盘")
            return
        }
        isInstall = true
        if (fileBytes == null) {
            LogUtils.w(TAG, "表盘文件为空 ,推送失败")
            installFail("安装失败:文件为空")
            return
        }
        LogUtils.i(TAG, "开始安装表盘")
        if (isNeedSwap) {
            swapBytes()
        }
        // The listener is registered before the start command is sent, so the device's START_DIAL
        // reply reaches mCallBack.
        ServiceManager.getDeviceService().registerListener(
            mCallBack,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_DEVICE_WRITE,
            EventType.TYPE_DEVICE_DIAL_TRANSFER,
            EventType.TYPE_DEVICE_START_DIAL
        )

        // This rounds up to whole packets. For example, 100 bytes gives 100 / 16 = 6 with a
        // remainder, so 7 packets, while 64 bytes gives exactly 4.
        totalPackLen = if (fileBytes!!.size % PACK_LEN == 0) {
            fileBytes!!.size / PACK_LEN
        } else {
            fileBytes!!.size / PACK_LEN + 1
        }
        LogUtils.i(TAG, "文件大小:" + fileBytes!!.size + " , 总包数:" + totalPackLen)
        sendStartType(totalPackLen)
    }

    /**
     * 用于监听 手环连接状态进行处理 选择安装
     */
    private val mCallBack: OnEventListener = OnEventListener { type, code, data ->
        when (type) {
            // Any state other than STATE_CONNECTED ends the push as failed, but only while a
            // target address is set.
            EventType.TYPE_DEVICE_STATE -> if (code != DeviceState.STATE_CONNECTED) {
                // A null or empty macAddress makes disconnects be ignored here.
                if (!TextUtils.isEmpty(macAddress)) {
                    LogUtils.w(TAG, "连接设备回调:连接断开")
                    installFail("安装失败:连接断开")
                }
            }
            EventType.TYPE_DEVICE_WRITE -> {
                // A code of 0 counts as a successful write. The data value is the name of the
                // order that was written.
                handleWrite(data.toString(), code == 0)
            }
            EventType.TYPE_DEVICE_DIAL_TRANSFER -> {
                LogUtils.i(TAG, "执行表盘写入操作")
            }
            EventType.TYPE_DEVICE_START_DIAL -> {
                // A reply of 0 means the device refused to start. Any other value starts sending
                // from currentTransportPackIndex, which is 0 after a reset.
                if (data as Int == 0) { //启动失败
                    LogUtils.i(TAG, "设备返回 启动失败")
                    installFail("安装失败:启动失败")
                } else {
                    pushBytes()
                }
            }
            else -> {
                LogUtils.i(TAG, "未知类型  = $type")
            }
        }
    }

    private fun handleWrite(order: String, isSuccess: Boolean) {
        // Writes of any other order are ignored, so only install packets advance or repeat the
        // transfer.
        if ((order == "安装表盘数据" || order == "安装壁纸")) {
            //表盘数据 成功回调
            if (isSuccess) {
                LogUtils.i(TAG, order + " 发送成功 继续发送下一包")
                handlerIndex(currentTransportPackIndex + 1)
            } else {
                // The same index is sent again. Retries are not counted, so each failed write
                // triggers one more send.
                LogUtils.i(TAG, "$order 发送失败 重新发送")
                pushBytes()
            }
        }
    }

    /**
     * 数据传输 进度管理
     *
     * @param i
     */
    private fun handlerIndex(i: Int) {
        currentTransportPackIndex = i
        pushBytes()
    }

    fun pushBytes() {
        if (fileBytes == null) {
            LogUtils.w(TAG, "执行失败")
            installFail("执行安装失败")
            return
        }
        if (fileBytes!!.isEmpty()) {
            LogUtils.w(TAG, "文件异常")
            installFail("文件异常")
            return
        }
        // The finish check comes before any send. With 7 packets, the last onProgress value is 6/7
        // (about 0.857), and then onSuccess is called instead of a progress of 1.0.
        if (currentTransportPackIndex >= totalPackLen) {
            LogUtils.i(TAG, "传输完成")
            installSuccess()
            return
        }
        // The whole array goes out together with the packet index. The watch service builds the
        // packet for that index.
        sendDataType(fileBytes!!)
        onProgressChanged()
    }

    private fun sendDataType(byteArray: ByteArray) {
        if (installType == 0) { //表盘
            LogUtils.i(
                TAG,
                "安装表盘 当前包数 = $currentTransportPackIndex 总包数据 = $totalPackLen"
            )
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService()
                    .sendInstallDial(currentTransportPackIndex, byteArray)
            )
        } else {//壁纸
            LogUtils.i(
                TAG,
                "安装壁纸 当前包数 = $currentTransportPackIndex 总包数据 = $totalPackLen"
            )
            ServiceManager.getDeviceService()
                .sendData(
                    BleOrderManager.getWatchService().sendImage(currentTransportPackIndex, byteArray)
                )
        }
    }

    private fun sendStartType(totalPackLen: Int) {
        if (installType == 0) { //表盘
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendStartDial(totalPackLen)
            )
        } else {//壁纸
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendStartImage(totalPackLen)
            )
        }
    }


    /**
     * 安装 成功
     */
    private fun installSuccess() {
        if (this.dialPushCallBack != null) {
            dialPushCallBack!!.onSuccess()
        }
        removeInstallHandle()
    }

    /**
     * 安装失败
     *
     * @param msg
     */
    private fun installFail(msg: String) {
        if (dialPushCallBack != null) {
            dialPushCallBack!!.onFailure(msg)
        }
        removeInstallHandle()
    }

    /**
     * 进度刷新
     */
    private fun onProgressChanged() {
        // The value reported is the index of the packet just sent. For example, packet 3 of 7
        // gives about 0.43, and the first packet reports 0.
        val progress = currentTransportPackIndex / (totalPackLen * 1.0f)
        if (dialPushCallBack != null) {
            dialPushCallBack!!.onProgress(progress)
        }
    }

    /**
     * 执行完,清理数据 方便下一次操作
     */
    private fun removeInstallHandle() {
        LogUtils.i(TAG, "removeInstallHandle")
        isInstall = false
        // Once unregistered, later device events no longer reach mCallBack. dialPushCallBack,
        // macAddress and installType are left set.
        ServiceManager.getDeviceService().unregisterListener(mCallBack)
        currentTransportPackIndex = 0
        totalPackLen = 0
        fileBytes = null
        isNeedSwap = false
    }

    private fun bitmap2RGB565(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val size = bitmap.width * bitmap.height
        val pixels = IntArray(size)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // RGB_565 uses 2 bytes per pixel, so a 240x240 bitmap gives 115200 bytes, which is 7200
        // packets.
        val bitmap1 = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565)
        val allocate = bitmap1.byteCount
        Log.e("libs", "debug===分配的数据长度是:$allocate")
        val bb = ByteBuffer.allocate(allocate)
        bitmap1.copyPixelsToBuffer(bb)
        return bb.array()
    }

    /**
     * 调整 bitMap分辨率大小
     *
     * @param bitMap 待修改的 bitMap
     * @param w      指定显示的宽度
     * @param h      指定显示的高度
     * @return 修改后的bitMap
     */
    private fun resizeBitmap(bitMap: Bitmap?, w: Int, h: Int): Bitmap? {
        var bitMap = bitMap
        if (bitMap != null) {
            Log.e("libs", "待裁剪的bitmap:" + bitMap.width + "///" + bitMap.height)
            val bmpW = bitMap.width
            val bmpH = bitMap.height
            val matrix = Matrix()
            // The scale factors are set separately for each axis, so the aspect ratio is not kept.
            // For example, 480x320 to 240x240 scales by 0.5 and 0.75.
            val scaleWidht = w.toFloat() / bmpW
            val scaleHeight = h.toFloat() / bmpH
            matrix.postScale(scaleWidht, scaleHeight)
            bitMap = Bitmap.createBitmap(bitMap, 0, 0, bmpW, bmpH, matrix, true)
        }
        return bitMap
    }

    private fun bitmap2RGB565(
        bitmap: Bitmap?,
        screenWidth: Int,
        screenHeight: Int
    ): ByteArray? {
        var rtBytes: ByteArray? = null
        if (bitmap != null) {
            val size = bitmap.width * bitmap.height
            val pixels = IntArray(size)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            // The pixel array comes from the bitmap's own size, but the new bitmap uses the screen
            // size. These only match because wallReadFile passes a bitmap that has already been
            // scaled to that size.
            val bitmap1 = Bitmap.createBitmap(pixels, screenWidth, screenHeight, Bitmap.Config.RGB_565)
            val allocate = bitmap1.byteCount
            Log.e("libs", "debug===分配的数据长度是:$allocate")
            val bb = ByteBuffer.allocate(allocate)
            bitmap1.copyPixelsToBuffer(bb)
            rtBytes = bb.array()
        }
        return rtBytes
    }


    /**
     * 判断是否为 80x160 的长方形屏幕手表
     *
     * @return
     */
    private fun isRectangleScreen80x160(): Boolean {
        // With no stored info for macAddress the result is false. Otherwise it is true only for
        // the two model prefixes checked.
        val wristbandInfo = DeviceInfoDao.getWristbandInfo(macAddress)
        return if (wristbandInfo == null) {
            false
        } else wristbandInfo.deviceInternalModelHex.startsWith("5031") || wristbandInfo.deviceInternalModelHex.startsWith(
            "5331"
        )
    }


    /**
     * 读取文件 为bytes
     *
     * @param filePath 表盘文件路径
     * @return
     */
    private fun readFile(filePath: String): ByteArray? {
        try {
            // Returns null for an empty path, a missing file or a zero-length file. An IOException
            // also ends in null.
            if (TextUtils.isEmpty(filePath)) {
                return null
            }
            val fileTemp = File(filePath)
            if (fileTemp.exists()) {
                if (fileTemp.length() < 1) {
                    return null
                }
            } else {
                return null
            }
            val input: InputStream = FileInputStream(fileTemp)
            val bytes = ByteArray(input.available())
            input.read(bytes)
            input.close()
            return bytes
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun wallReadFile(filePath: String): ByteArray? {
        try {
            // If there is no screen record, the !! below throws. The catch then returns null, and
            // startCode reports an empty file.
            val wristbandScreenPara = DeviceInfoDao.getWristbandScreenPara(macAddress)

            if (TextUtils.isEmpty(filePath)) {
                return null
            }
            val fileTemp = File(filePath)
            if (fileTemp.exists()) {
                if (fileTemp.length() < 1) {
                    return null
                }
            } else {
                return null
            }
            val originalBitmap = BitmapFactory.decodeFile(filePath)
            // A width or height that is zero or negative falls back to 240.
            var defWidth =
                if (wristbandScreenPara!!.screenWidth > 0) wristbandScreenPara.screenWidth else 240
            var defHeight =
                if (wristbandScreenPara.screenHeight > 0) wristbandScreenPara.screenHeight else 240

            // The fixed 80x160 size replaces the stored screen size for these models.
            if (isRectangleScreen80x160()) {
                defWidth = 80
                defHeight = 160
            }
            // If decodeFile returns null, both helpers pass the null through and null is returned.
            val newBitMap = resizeBitmap(originalBitmap, defWidth, defHeight)
            return bitmap2RGB565(newBitMap, defWidth, defHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 交换两个字节，把高8位变成低8位，低8位变成高8位
     */
    private fun swapBytes() {
        val bytes = fileBytes!!
        var i = 0
        // Bytes are swapped in pairs, and a last byte without a partner is left alone. For
        // example, [1,2,3,4,5] becomes [2,1,4,3,5].
        while (i < bytes.size - 1) {
            val temp = bytes[i]
            bytes[i] = bytes[i + 1]
            bytes[i + 1] = temp
            i += 2
        }
    }

    companion object {
        private const val TAG = "DialInstallTool"
        private const val PACK_LEN = 16 //每包数据大小
        /**
         * Created eagerly. Every caller shares this object and therefore its transfer state and
         * its isInstall guard.
         */
        val instance: DialInstallTool = DialInstallTool()
    }
}
