/*
 * Sends a contact list to the watch in 16-byte packs, one at a time, through a single shared
 * instance. startPush encodes the list, counts the packs, registers an event listener and asks the
 * device to start. The device's start reply triggers the first pack, and each write event then
 * either advances to the next pack or resends the current one. The push ends through onPushSuccess
 * or onPushFail, which report to the caller's callback and then reset the counters and unregister
 * the listener. A disconnect during a push fails it, and a second startPush while one is running
 * is refused.
 */
package com.evdeno.component.module.device.work.tools

import android.text.TextUtils
import com.evdeno.common.log.LogUtils
import lib.tjd.tjd_sdk_lib.manager.pushOrSync.contacts.ContactBean
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.device.DeviceState
import com.evdeno.component.module.device.EventType
import com.evdeno.component.module.device.OnEventListener
import com.evdeno.component.module.device.work.interfaces.DevicePushCallBack

/**
 * 联系人推送工具类
 *
 */
class ContactsPushTool {

    /**
     * 是否正在运行
     *
     * @return
     */
    private var isPushing = false

    /**
     * Mac地址
     */
    private var macAddress: String? = null

    /**
     * 联系人bytes
     */
    private var fileBytes: ByteArray? = null

    /**
     * 当前推送包数
     */
    private var currentTransportPackIndex = 0

    /**
     * 总包数
     */
    private var totalPackLen = 0

    /**
     * 推送回调
     */
    private var mPushCallback: DevicePushCallBack? = null

    /**
     * 开始推送
     *
     * @param contactsList 源数据数据
     * @param macAddress   蓝牙地址
     * @param devicePushCallBack   回调
     */
    fun startPush(
        contactsList: List<ContactBean>,
        macAddress: String,
        devicePushCallBack: DevicePushCallBack
    ) {
        // The callback is kept while a push runs; a second caller is told it failed.
        if (isPushing) {
            LogUtils.i(TAG, "正在推送消息 不打断")
            devicePushCallBack.onFailure("正在推送")
            return
        }
        mPushCallback  = devicePushCallBack

        // A null or empty list yields null, which ends the call through onPushFail before any
        // listener is registered or any command is sent.
        fileBytes = readFile(contactsList)
        if (fileBytes == null) {
            LogUtils.d(TAG, "联系人文件为null,推送失败")
            onPushFail("空联系人")
            return
        }

        //注册回调
        ServiceManager.getDeviceService().registerListener(
            mCallBack,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_DEVICE_WRITE,
            EventType.TYPE_DEVICE_START_CONTACTS
        )

        //开始推送
        this.macAddress = macAddress
        // Pack counts are rounded up to whole 16-byte packs: 40 bytes gives 40 / 16 = 2 with 8
        // left over, so totalPackLen becomes 3.
        val FILE_LEN = fileBytes!!.size
        totalPackLen = FILE_LEN / 16
        if (FILE_LEN % 16 != 0) {
            totalPackLen += 1
        }
        LogUtils.i(TAG, "联系人总包数 $totalPackLen 总数据长度 $FILE_LEN")
        // Set before the start command goes out, so later startPush calls are refused until
        // removePushHandle clears it; the listener is already registered by this point, so the
        // device's start reply can be received.
        isPushing = true
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().sendStartAddressList(totalPackLen))
    }

    /**
     * 推送字节数据
     *
     */
    private fun pushBytes() {
        if (fileBytes == null) {
            LogUtils.i(TAG, "没有启动数据")
            return
        }
        // The index moves forward only in handleWrite; once it reaches totalPackLen no further
        // pack is sent and the push completes.
        val i = currentTransportPackIndex
        if (i >= totalPackLen) {
            LogUtils.i(TAG, "推送成功咯")
            onPushSuccess()
            return
        }
        LogUtils.i(TAG, "联系人 当前包数 = $i 总包数据 = $totalPackLen")
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendAddressList(fileBytes!!, i)
        )
        onProgressChanged()
    }


    /**
     * 设备连接回调
     */
    private val mCallBack: OnEventListener = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_DEVICE_STATE -> {
                    // Any state other than STATE_CONNECTED fails the push once an address has been
                    // set.
                    if (code != DeviceState.STATE_CONNECTED) {
                        if (!TextUtils.isEmpty(macAddress)) {
                            LogUtils.w(TAG, "连接设备回调:连接断开")
                            onPushFail("安装失败:连接断开")
                        }
                    }
                }
                EventType.TYPE_DEVICE_WRITE -> {
                    // Write results are matched by the text form of the order, and a code of 0
                    // counts as a successful write.
                    val order = data.toString()
                    handleWrite(order, code == 0)
                }
                EventType.TYPE_DEVICE_START_CONTACTS -> {
                    // The payload is cast to Int: 0 means the device refused to start, and any
                    // other value sends the first pack.
                    val isStartSuccess = data as Int
                    if (isStartSuccess == 0) {
                        LogUtils.i(TAG, "设备返回 启动失败")
                        onPushFail("安装失败:启动失败")
                    } else {
                        pushBytes()
                    }
                }
                else -> {
                    LogUtils.i(TAG, "未知类型  = $type")
                }
            }
        }
    }

    /**
     * 写入处理
     *
     * @param order
     * @param isSuccess
     */
    private fun handleWrite(order: String, isSuccess: Boolean) {
        // Only the contacts-push order is handled here. A successful write advances to the next
        // pack and a failed one resends the same index, with no limit on retries.
        when (order) {
            "通讯录推送" -> if (isSuccess) {
                LogUtils.i(TAG, "$order 发送成功 继续发送下一包")
                currentTransportPackIndex++
                pushBytes()
            } else {
                LogUtils.i(TAG, "$order 发送失败 重新发送")
                pushBytes()
            }
        }
    }

    /**
     * 重置推送状态并注销回调
     *
     */
    private fun removePushHandle() {
        // Clears the per-push state and unregisters the listener so that later device events are
        // no longer handled here; macAddress and mPushCallback keep their values.
        isPushing = false
        fileBytes = null
        currentTransportPackIndex = 0
        totalPackLen = 0
        ServiceManager.getDeviceService().unregisterListener(mCallBack)
    }

    /**
     * 推送失败
     *
     * @param msg 推送失败
     */
    private fun onPushFail(msg: String) {
        // The caller is told first, and only then is the state reset.
        if (mPushCallback != null && mPushCallback != null) {
            mPushCallback!!.onFailure(msg)
        }
        removePushHandle()
    }

    /**
     * 推送成功
     *
     */
    private fun onPushSuccess() {
        if (mPushCallback != null && mPushCallback != null) {
            mPushCallback!!.onSuccess()
        }
        removePushHandle()
    }

    /**
     * on进度改变
     *
     */
    private fun onProgressChanged() {
        // Progress is computed before the index advances, so with 3 packs it reads 0, 0.33 and
        // 0.67. Completion is signalled through onSuccess, not by a progress of 1.
        val percentage =
            currentTransportPackIndex / (totalPackLen * 1.0f)
        if (mPushCallback != null) {
            mPushCallback!!.onProgress(percentage)
        }
    }

    /**
     * 读文件
     *
     * @param contactsList
     * @return
     */
    private fun readFile(contactsList: List<ContactBean>?): ByteArray? {
        var data: ByteArray? = null
        // Each contact adds "[@", its list index, its name, "%&" and its number, all wrapped in
        // fixed start and end markers; for two contacts the string is "{*$#[@0A%&1[@1B%&2#$*}",
        // and its bytes are what gets sent.
        if (contactsList != null && contactsList.isNotEmpty()) {
            val size = contactsList.size
            val builder = StringBuilder()
            builder.append("{*$#")
            for (i in 0 until size) {
                builder.append("[@").append(i).append(contactsList[i].name)
                    .append("%&").append(contactsList[i].number)
            }
            builder.append("#$*}")
            val contactsStr = builder.toString()
            data = contactsStr.toByteArray()
        }
        return data
    }

    companion object {
        private const val TAG = "ContactsPushTool"
        val instance = ContactsPushTool()
    }
}
