/*
 * Decodes control packets that a connected device sends to the app and acts on each one.
 * analyzeOrder accepts only packets whose first value is 0x5a, loads the device's
 * DeviceSettingModel once, and then uses the command byte at index 2 to pick a private handler.
 * Most reminder and format handlers share one layout: byte 3 equal to 0 means the device is
 * reporting a stored value, which is written into the model and saved through DeviceSettingDao.
 * Any other byte 3 is a reply to an app write, with byte 4 equal to 1 meaning success. Outcomes
 * reach the rest of the app through GlobalLiveDataManager LiveData, DeviceEventMgr events, media
 * controls or the find-phone helper.
 */
package com.evdeno.module.device.work.analyzer

import com.evdeno.common.GlobalLiveDataManager
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.DeviceInfoDao
import com.evdeno.common.storage.DeviceSettingDao
import com.evdeno.common.storage.enums.DeviceFunctionEnum
import com.evdeno.common.storage.enums.WristbandPlatformEnum
import com.evdeno.common.storage.model.device.DeviceSettingModel
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.common.utils.ByteUtils
import com.evdeno.common.utils.RxTimerUtil
import libs.tjd_module_base.util.ctrl.MediaControlUtils
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.device.EventType
import com.evdeno.component.module.device.work.tools.AppCommonTool
import com.evdeno.module.device.work.DeviceEventMgr
import com.evdeno.module.device.work.utils.CheckPhoneBiz

/**
 * 解析 控制命令
 */
class ControlAnalyzer : BleOrderAnalyzer {

    private val TAG = "ControlAnalyzer"

    /**
     * datas holds the packet as ints and is used only for routing, while each handler decodes the
     * raw bytes array. Packets shorter than three entries, or with an unlisted command value, are
     * dropped without any effect.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 3) {
            return
        }

        if (datas[0] != 0x5a) { // 控制命令
            return
        }

        // The model is loaded for every command, even those that never use it. Each handler that
        // saves changes the same instance and writes it back.
        val deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(mac)

        when (datas[2]) {
            0x0D, 0x0E -> {
                // 相机控制
                analyzerCameraControl(mac, bytes)
            }

            0x0A -> {
                // 查找手机
                LogUtils.i(TAG, "设备查找手机")
                // The app first answers the device with a search-phone order built by
                // BleOrderManager, then starts the local find-phone behaviour.
                ServiceManager.getDeviceService().sendData(
                    BleOrderManager.getWatchService().sendSearchPhone(1)
                )
                CheckPhoneBiz.getInstance().startFindPhone()
            }

            0x54 -> {
                // 设备停止查找手机
                LogUtils.i(TAG, "设备停止查找手机")
                // This undoes startFindPhone on the same CheckPhoneBiz singleton.
                CheckPhoneBiz.getInstance().stopFindPhone()
            }

            0x0C -> {
                // 喝水提醒
                analysisDrinkSit(bytes, deviceSettingModel)
            }

            0x0B -> {
                // 久坐提醒
                analysisLongSit(bytes, deviceSettingModel)
            }

            0x25 -> {
                // 步数目标
                analysisStepTarget(bytes, deviceSettingModel)
            }

            0x27 -> {
                // 音乐暂停播放或者播放，下一曲，上一曲，音量＋，音量－
                analyzeMusicControl(bytes)
            }

            0x2a -> {
                // 天气
                analyzerWeather(bytes)
            }

            0x2f -> {
                // 联系人
                analyzerContacts(bytes)
            }

            0x02 -> {
                // 设备制式
                analysisDeviceStandard(bytes, deviceSettingModel)
            }

        }
    }

    /**
     * 联系人
     */
    private fun analyzerContacts(orderDatas: ByteArray) {
        // The value is forwarded unchanged as the event's third argument. The log only shows
        // whether it equals 1.
        val i = BtUtil.byte2IntLR(orderDatas[3])
        LogUtils.i(TAG, "是否能进行联系人传输 $i ${i == 1}")
        DeviceEventMgr.send(EventType.TYPE_DEVICE_START_CONTACTS, 0, i)
    }

    /**
     * 音乐控制
     */
    private fun analyzeMusicControl(orderDatas: ByteArray) {
        LogUtils.w(TAG, "解析设备制式 - " + ByteUtils.bytesToHexStr(orderDatas))

        // Masking with 0xFF maps the signed byte to 0..255, so it can match the positive cases.
        // Any value outside 0x01 to 0x05 does nothing.
        val operationEnum = orderDatas[3].toInt() and 0xFF
        when (operationEnum) {
            0x01 -> {
                MediaControlUtils.startPause()
            }

            0x02 -> {
                MediaControlUtils.nextSong()
            }

            0x03 -> {
                MediaControlUtils.previous()
            }

            0x04 -> {
                // true raises the volume and false at 0x05 lowers it.
                MediaControlUtils.adjustStreamVolume(true)
            }

            0x05 -> {
                MediaControlUtils.adjustStreamVolume(false)
            }
        }
    }


    /**
     * 天气命令
     */
    private fun analyzerWeather(orderDatas: ByteArray) {
        // Only a byte 3 value of exactly 0x01 counts as success, so any other value is reported as
        // a failure.
        val isSuccess = BtUtil.byte2IntLR(orderDatas[3]) == 0x01
        if (isSuccess) {
            LogUtils.i(TAG, "设置 - 天气成功")
        } else {
            LogUtils.d(TAG, "设置 - 天气失败")
        }

        // postValue can be called from a non-main thread. Observers receive a pair of the function
        // and its result and can tell it apart from other settings by the enum.
        GlobalLiveDataManager.getInstance().deviceSettingFuncLiveData.postValue(
            Pair(DeviceFunctionEnum.WEATHER, isSuccess)
        )
    }

    /**
     * A byte 3 of 0 makes this a device report, and byte 4 is stored as drinkSit. Otherwise byte 4
     * equal to 1 marks the app's earlier write as accepted.
     */
    private fun analysisDrinkSit(orderDatas: ByteArray, deviceSettingModel: DeviceSettingModel) {
        val isRead = (BtUtil.byte2IntLR(orderDatas[3]) == 0)
        if (isRead) {
            val drinkSit = BtUtil.byte2IntLR(orderDatas[4])
            LogUtils.i(TAG, "喝水提醒 设备读取 $drinkSit")
            deviceSettingModel.drinkSit = drinkSit
            DeviceSettingDao.save(deviceSettingModel)
        } else {
            LogUtils.i(TAG, "喝水提醒 回复读取")
            val isSuccess = (BtUtil.byte2IntLR(orderDatas[4]) == 1)
            if (isSuccess) {
                LogUtils.i(TAG, "设置 - 喝水提醒成功")
            } else {
                LogUtils.d(TAG, "设置 - 喝水提醒失败")
            }

            GlobalLiveDataManager.getInstance().deviceSettingFuncLiveData.postValue(
                Pair(DeviceFunctionEnum.DRINK_SIT, isSuccess)
            )
        }
    }

    /**
     * This follows the same layout as analysisDrinkSit, but stores into longSit and reports under
     * LONG_SIT.
     */
    private fun analysisLongSit(orderDatas: ByteArray, deviceSettingModel: DeviceSettingModel) {
        val isRead = (BtUtil.byte2IntLR(orderDatas[3]) == 0)
        if (isRead) {
            val longSit = BtUtil.byte2IntLR(orderDatas[4])
            LogUtils.i(TAG, "久坐提醒 设备读取 $longSit")
            deviceSettingModel.longSit = longSit
            DeviceSettingDao.save(deviceSettingModel)
        } else {
            LogUtils.i(TAG, "久坐提醒 回复读取")
            val isSuccess = (BtUtil.byte2IntLR(orderDatas[4]) == 1)

            if (isSuccess) {
                LogUtils.i(TAG, "设置 - 久坐提醒成功")
            } else {
                LogUtils.d(TAG, "设置 - 久坐提醒失败")
            }

            GlobalLiveDataManager.getInstance().deviceSettingFuncLiveData.postValue(
                Pair(DeviceFunctionEnum.LONG_SIT, isSuccess)
            )
        }
    }

    /**
     * 步数目标
     */
    private fun analysisStepTarget(orderDatas: ByteArray, deviceSettingModel: DeviceSettingModel) {
        val isRead = (BtUtil.byte2IntLR(orderDatas[3]) == 0)
        if (isRead) {
            // For a device report, bytes 4 to 7 are combined into one int by BtUtil.byte2IntLR.
            val stepTarget = BtUtil.byte2IntLR(
                orderDatas[4],
                orderDatas[5],
                orderDatas[6],
                orderDatas[7]
            )
            LogUtils.i(TAG, "目标步数 $stepTarget")

            // The model keeps the target as a String, so the int is saved in its decimal text
            // form.
            deviceSettingModel.stepTarget = stepTarget.toString()
            DeviceSettingDao.save(deviceSettingModel)
        } else {
            LogUtils.i(TAG, "目标步数 回复读取")
            // Unlike the other write replies, this result is only logged and no LiveData value is
            // posted.
            val isSuccess = (BtUtil.byte2IntLR(orderDatas[4]) == 1)

            if (isSuccess) {
                LogUtils.i(TAG, "设置 - 步数目标成功")
            } else {
                LogUtils.d(TAG, "设置 - 步数目标失败")
            }
        }
    }

    /**
     * 设备制式
     */
    private fun analysisDeviceStandard(orderDatas: ByteArray, deviceSettingModel: DeviceSettingModel) {
        val isRead = (BtUtil.byte2IntLR(orderDatas[3]) == 0)
        if (isRead) {
            // 读取命令
            LogUtils.i(TAG, "解析设备制式 - " + ByteUtils.bytesToHexStr(orderDatas))
            // Byte 4 is not read here. Byte 5 equal to 0 stores timeFormat 0, and any other value
            // stores 1, so 0x02 also becomes 1.
            val timeFormat = (BtUtil.byte2IntLR(orderDatas[5]) == 0)
            deviceSettingModel.timeFormat = if (timeFormat) 0 else 1

            // The same mapping applies to the unit byte: byte 6 = 0 gives uitFormat 0, and
            // anything else gives 1.
            val unitFormat = (BtUtil.byte2IntLR(orderDatas[6]) == 0)
            deviceSettingModel.uitFormat = if (unitFormat) 0 else 1
            DeviceSettingDao.save(deviceSettingModel)
        } else {
            // 写入命令
            LogUtils.i(TAG, "设备制式 写入读取")
            val isSuccess = (BtUtil.byte2IntLR(orderDatas[4]) == 1)
            if (isSuccess) {
                LogUtils.i(TAG, "设置 - 设备制式成功")
            } else {
                LogUtils.d(TAG, "设置 - 设备制式失败")
            }

            GlobalLiveDataManager.getInstance().deviceSettingFuncLiveData.postValue(
                Pair(DeviceFunctionEnum.DEVICE_STANDARD, isSuccess)
            )
        }
    }

    /**
     * 相机控制命令
     */
    private fun analyzerCameraControl(mac: String, orderDatas: ByteArray) {

        // The whole decision runs after a 500 ms timer instead of at once. Where a camera post is
        // made, it waits on a second 500 ms timer, so the camera opens about 1000 ms after the
        // packet arrives.
        RxTimerUtil().timer(500) {
            // The command byte is checked again here because both 0x0D and 0x0E are routed to this
            // method.
            if (orderDatas[2].toInt() == 0X0D) {
                val deviceInfoModle = DeviceInfoDao.getDeviceInfoModel(mac)
                // Unlike the music handler, this byte is not masked, so only values 0 to 3 match
                // and anything else is ignored.
                when (orderDatas[3].toInt()) {
                    0x00 -> {
                        LogUtils.i(TAG, "相机操作命令响应失败")
                    }

                    0x01 -> {
                        LogUtils.i(TAG, "相机操作命令响应成功")
                        // On the two listed wristband platforms, a success reply opens the camera
                        // only when the app started the remote-photo action. Case 0x02 covers the
                        // opposite flag state, so at most one of the two paths posts for a given
                        // flag value.
                        if ((deviceInfoModle.wristbandInfo?.wristbandPlatformEnum == WristbandPlatformEnum.FengJiaWei || deviceInfoModle.wristbandInfo?.wristbandPlatformEnum == WristbandPlatformEnum.AngRuiWei) &&
                            AppCommonTool.instance.isActiveClickControlPhotoFunc
                        ) {
                            LogUtils.d(TAG, "奉加微 App启动遥控拍照")
                            RxTimerUtil().timer(500) {
                                GlobalLiveDataManager.getInstance()
                                    .cameraControlLiveData.postValue(true)
                            }
                        }
                    }

                    0x02 -> {
                        LogUtils.i(TAG, "设备 启动拍照")
                        // On the listed platforms, a device-started photo opens the camera only
                        // when the app did not start it. On every other platform it always opens
                        // after the delay.
                        if (deviceInfoModle.wristbandInfo?.wristbandPlatformEnum == WristbandPlatformEnum.FengJiaWei || deviceInfoModle.wristbandInfo?.wristbandPlatformEnum == WristbandPlatformEnum.AngRuiWei) {
                            if (!AppCommonTool.instance.isActiveClickControlPhotoFunc) {
                                LogUtils.d(TAG, "奉加微 设备启动遥控拍照")
                                RxTimerUtil().timer(500) {
                                    GlobalLiveDataManager.getInstance()
                                        .cameraControlLiveData.postValue(true)
                                }
                            }
                        } else {
                            RxTimerUtil().timer(500) {
                                GlobalLiveDataManager.getInstance()
                                    .cameraControlLiveData.postValue(true)
                            }
                        }
                    }

                    0x03 -> {
                        LogUtils.i(TAG, "设备 关闭拍照")
                        // The event value is 0 for the device closing the photo mode and 1 for a
                        // capture request (0x0E), so listeners use the second argument to tell the
                        // two apart.
                        DeviceEventMgr.send(EventType.TYPE_DEVICE_TAKE, 0)
                    }
                }
            } else if (orderDatas[2].toInt() == 0X0E) {
                // 发送相机命令过来
                LogUtils.i(TAG, "设备发送 拍照")
                DeviceEventMgr.send(EventType.TYPE_DEVICE_TAKE, 1)
            }
        }

    }

}
