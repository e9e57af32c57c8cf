/*
 * Sends batches of watch commands through the device service: syncBaseData asks for fixed device
 * information, syncData sets time, units, user profile, step goal and language and then queries
 * stored settings, and syncDeviceData requests recorded health data. Every command is built by
 * BleOrderManager's watch service and handed to sendData in the order written, without waiting for
 * any reply. initJieliDevice is a separate path that runs only when DeviceInfoUtils.isJieli() is
 * true. It connects first, then after a delay sets up Alipay IoT and authentication, and a failed
 * authentication tears the link down and restarts that path.
 */
package com.evdeno.component.module.device.work

import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.evdeno.common.base.BaseApplication
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.CacheManager
import com.evdeno.common.storage.DeviceInfoDao
import com.evdeno.common.storage.UserDao
import com.evdeno.common.storage.enums.WristbandGenderEnum
import com.evdeno.common.storage.model.device.entity.WristbandUserInfo
import com.evdeno.common.utils.DeviceInfoUtils
import com.evdeno.common.utils.NumUtils
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.ble.BleOrderModel
import com.evdeno.component.module.device.work.interfaces.InitCallback
import com.evdeno.component.module.device.work.tools.AppCommonTool

/**
 * 同步设备数据
 *
 */
class SyncDeviceData {

    private val TAG = "SyncDeviceData"

    /**
     * 发送数据方法封装
     *
     * @param orderModel
     */
    private fun sendData(vararg orderModel: BleOrderModel) {
        // Spreads the varargs so each model reaches the device service as its own argument; no
        // result is checked here.
        ServiceManager.getDeviceService().sendData(*orderModel)
    }

    /**
     * 同步设备基础数据
     * 将设备基础一次性返回的指令都执行一次 只是满足拿到数据 不判断其他逻辑
     *
     */
    fun syncBaseData() {
        LogUtils.i(TAG, "开始同步设备基础数据")
        sendData(BleOrderManager.getWatchService().sendScreenInfo())//获取屏幕信息
        sendData(BleOrderManager.getWatchService().sendGetFuncCategory())//获取功能分类
        sendData(BleOrderManager.getWatchService().sendGetUserInfo())//获取手环用户信息
        sendData(BleOrderManager.getWatchService().getDeviceInfo())//获取设备版本
        sendData(BleOrderManager.getWatchService().sendGetElectricQuantity())//获取设备电量
    }

    /**
     * 同步设备数据
     * 将设备基础一次性返回的指令都执行一次 只是满足拿到数据 不判断其他逻辑
     *
     */
    fun syncData() {
        LogUtils.i(TAG, "开始同步设备功能数据")
        sendData(BleOrderManager.getWatchService().sendSetTime())//设置时间
        // Both cached settings default to 0 when nothing was stored, and they are passed to
        // sendSetUnit as SWITCH first, then CHINA.
        val CHINA = CacheManager.getInt("TJD_SYS_ZS", 0)
        val SWITCH = CacheManager.getInt("TJD_SYS_TIMER", 0)
        sendData(
            BleOrderManager.getWatchService()
                .sendSetUnit(SWITCH, CHINA)
        )//设置单位
        // Sends nothing for profile or step goal when no user is stored, because syncUserInfo
        // returns early in that case.
        syncUserInfo()//设置用户信息 步数

        sendData(BleOrderManager.getWatchService().sendSetLanguage(
            BaseApplication.getContext()
        ))//设置语言
        sendData(BleOrderManager.getWatchService().sendGetPushSwitch())
        sendData(BleOrderManager.getWatchService().sendGetFunctionSwitch())//获取功能开关状态
        sendData(BleOrderManager.getWatchService().sendGetDrink())
        sendData(BleOrderManager.getWatchService().sendGetLongSit())
        sendData(BleOrderManager.getWatchService().sendGetAlarm())

        sendData(BleOrderManager.getWatchService().sendGetBlue30Mac())//获取蓝牙30mac地址
    }

    /**
     * 同步用户信息
     *
     */
    private fun syncUserInfo() {
        val user = UserDao.getUser() ?: return
        // The age is derived from the stored birthday, with 20 passed as the second argument.
        val age = NumUtils.calculateAgeByBirthday(user.birthday, 20)
        // A sex value of exactly "0" maps to MALE; any other value, null included, maps to FEMALE.
        val wbi = WristbandUserInfo(
            if (user.sex == "0") WristbandGenderEnum.MALE else WristbandGenderEnum.FEMALE,
            age,
            user.height,
            user.weight,
            if (UserDao.getUser() == null) 0 else UserDao.getUser()!!.userId
        )
        sendData(BleOrderManager.getWatchService().sendSetUserInfo(wbi))

        // A null or empty target is sent as 0; any other text is parsed with toInt.
        val stepGoal: Int = if (TextUtils.isEmpty(user.targetSteps)) {
            0
        } else {
            user.targetSteps.toInt()
        }

        sendData(BleOrderManager.getWatchService().sendStepGoal(stepGoal))
    }

    /**
     * 发送要求设备返回健康数据的命令
     *
     */
    fun syncDeviceData() {
        LogUtils.i(TAG, "开始同步设备健康数据")
        // Sets the flag on the shared AppCommonTool instance before the requests go out; this
        // method never clears it.
        AppCommonTool.instance.isActiveRefresh = true
        sendData(BleOrderManager.getWatchService().sendGetSport(0))//同步运动数据
        // Each measurement request differs only by its numeric argument; all of them go out back
        // to back, and sleep data is requested last.
        sendData(BleOrderManager.getWatchService().sendSysMeasurement(1))
        sendData(BleOrderManager.getWatchService().sendSysMeasurement(2))
        sendData(BleOrderManager.getWatchService().sendSysMeasurement(4))
        sendData(BleOrderManager.getWatchService().sendSysMeasurement(32))
        sendData(BleOrderManager.getWatchService().sendSysMeasurement(64))
        sendData(BleOrderManager.getWatchService().sendSysMeasurement(128))
        sendData(BleOrderManager.getWatchService().sendSysMeasurement(129))
        sendData(BleOrderManager.getWatchService().sendGetSleep(0))//获取睡眠数据
    }


    /**
     * 初始化杰理设备
     *
     */
    fun initJieliDevice(mac: String) {
        if (DeviceInfoUtils.isJieli()) {
            connectJieliBle(mac)
            // The wait of 5000 ms gives the BLE connection started above time to come up; after
            // it, on the UI thread, Alipay IoT setup runs and then authentication.
            ThreadUtils.runOnUiThreadDelayed({
                //杰理设备支付宝功能
                initAliIot(mac)
                //杰理设备认证
                initJieliAuth(mac)
            }, 5000)
        }
    }

    /**
     * 连接杰理BLE
     *
     * @param macAddress 设备地址
     */
    private fun connectJieliBle(macAddress: String) {
        LogUtils.i(TAG, "杰理设备 执行连接BLE")
        ServiceManager.getJieliService().connectJieliBle(macAddress)
    }

    private fun initAliIot(macAddress: String) {
        // Skips setup when the IoT server is already connected or no wristband info is stored for
        // this address, and initializes only when that info supports Alipay.
        if (ServiceManager.getJieliService().isIOTServerConnect) return
        val bi = DeviceInfoDao.getWristbandInfo(macAddress)
        if (bi == null) {
            return
        }
        if (bi.isSupportAliPay) {
            LogUtils.i(TAG, "IOT 支付宝支付功能")
            ServiceManager.getJieliService().initAliIot()
        }
    }

    /**
     * 初始化Jieli设备权限
     */
    private fun initJieliAuth(macAddress: String) {
        // Skips authentication when the device is already authorized or no function info is
        // stored, and runs it only when dial push is not supported.
        if (ServiceManager.getJieliService().isAuthJieli) return
        val wof = DeviceInfoDao.getWristbandOtherFunction(macAddress)
        if (wof == null) {
            return
        }
        if (!wof.isSupportJLTJDDialPush) {
            LogUtils.i(TAG, "全Jieli 执行设备认证")
            ServiceManager.getJieliService().initJieLi(object : InitCallback {
                override fun onInit(isSuccessful: Boolean) {
                    LogUtils.i(TAG, "杰理设备初始化结果 $isSuccessful")
                    if (!isSuccessful) {
                        // On failure the link is closed and the service released, then after 1000
                        // ms initJieliDevice starts again, which reconnects and waits another 5000
                        // ms. This repeats for as long as initialization keeps failing.
                        ServiceManager.getJieliService().disConnectJieli(macAddress)
                        ServiceManager.getJieliService().release()
                        ThreadUtils.runOnUiThreadDelayed(
                            {

                                initJieliDevice(macAddress)
                            },
                            1000
                        )
                    }
                }
            })
        }
    }
}
