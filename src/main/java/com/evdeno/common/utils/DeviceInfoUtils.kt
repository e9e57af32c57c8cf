/*
 * Works out a platform code string for the current wristband and answers platform and model checks
 * from it. getDevIcPlatform prefers the code stored on the current device record and otherwise
 * maps the live BLE base info's platform enum to a code. isJieli and isPhy call it again on every
 * check, so each check re-reads storage and BLE state. isShowContent instead reads the internal
 * model hex straight from the BLE base info.
 */
package com.evdeno.common.utils

import android.text.TextUtils
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.DeviceDao
import com.evdeno.lelife.ble.BleDeviceUtil
import com.evdeno.common.storage.DeviceInfoDao
import com.evdeno.common.storage.enums.WristbandPlatformEnum

object DeviceInfoUtils {

    /**
     * 当前设备的主控
     */
    fun getDevIcPlatform():String{
        val currentDevice = DeviceDao.getCurrentDevice()
        // 默认按杰理二代处理
        var devIcPlatform = "JL2"
        if (currentDevice != null && !TextUtils.isEmpty(currentDevice.devIcMseries)) {
            LogUtils.i("getDevIcPlatform", "有主控平台--" + currentDevice.devIcMseries)
            //走APP 传输方式需判断下，是否支持相应功能如果不支持则还是走蓝牙传输
            val wristbandOtherFunction = DeviceInfoDao.getWristbandOtherFunction(currentDevice.macAddr)
            // Without a stored function record there is nothing to check push support against, so
            // the stored code is used as it is.
            if (wristbandOtherFunction == null) {
                devIcPlatform = currentDevice.devIcMseries!!
            } else {
                // Only these two exact, case-sensitive spellings reach the push check. If the
                // device record lacks push support, the default stays and the method returns
                // "JL2".
                if (currentDevice.devIcMseries == "Jl1" || currentDevice.devIcMseries == "JL3") {//主控是杰理一代
                    //有支持传输到表盘功能则可以走APP传输，否则走蓝牙传输
                    if (wristbandOtherFunction.isSupportJLTJDDialPush()) {
                        devIcPlatform = currentDevice.devIcMseries!!
                    } else {
                        LogUtils.i("getDevIcPlatform", "杰理一代 走SDK传输方式--" + currentDevice.devIcMseries)
                    }
                } else devIcPlatform = currentDevice.devIcMseries!!
            }
        } else {//某些设备有可能存在老的，没有返回主控平台的。
            // Old records with no stored platform end up here. No MAC, no BLE base info, a JieLi
            // device with no function record, or an unlisted platform all return an empty string.
            val macAddr = DeviceDao.getCurrentDeviceMac()
            if (macAddr == null) return ""
            val wristbandInfo = BleDeviceUtil.getInstance().bleBaseInfo ?: return ""
            when (wristbandInfo.wristbandPlatformEnum) {
                WristbandPlatformEnum.JieLi -> {//杰理
                    val wristbandOtherFunction = DeviceInfoDao.getWristbandOtherFunction(macAddr) ?: return ""
                    // A JieLi device with push support maps to "Jl1". Without push support it
                    // keeps the default "JL2".
                    if (wristbandOtherFunction.isSupportJLTJDDialPush()) {
                        devIcPlatform = "Jl1"
                    }
                }
                WristbandPlatformEnum.FengJiaWei -> devIcPlatform = "PHY"
                WristbandPlatformEnum.FuRuikun -> devIcPlatform = "FREQ"
                WristbandPlatformEnum.Realtek -> devIcPlatform = "RTL"
                WristbandPlatformEnum.AngRuiWei -> devIcPlatform = "ONM"
                WristbandPlatformEnum.ShengYuanDa -> devIcPlatform = "SYD"
                else -> devIcPlatform = ""
            }
        }
        return devIcPlatform
    }

    /**
     * 是否是杰理主控的设备
     */
    fun isJieli() :Boolean{
        val devIcPlatform = getDevIcPlatform()
        // Both fallbacks default to "JL2", so a JieLi device without push support still counts as
        // JieLi here.
        return devIcPlatform == "Jl1" || devIcPlatform == "JL2" ||devIcPlatform == "JL3"
    }

    /**
     * 是否是凤加维蓝牙主控平台
     */
    fun isPhy():Boolean{
        return getDevIcPlatform() == "PHY"
    }

    /**
     * 内部型号以 5031、5331 或 543139 开头的设备返回 false
     */
    fun isShowContent():Boolean{
    // Missing base info or model hex returns false, the same answer as a matching prefix. For
    // example, "5331A0" returns false and "5032" returns true.
    val btWristband = BleDeviceUtil.getInstance().bleBaseInfo
        if (btWristband == null || btWristband.deviceInternalModelHex == null){
            return false
        }
        val mEquTypes = btWristband.deviceInternalModelHex
        LogUtils.i("DevUtils", "mEquTypes = $mEquTypes")
        var isShowTopTime = true
        if (mEquTypes.startsWith("5031")
            || mEquTypes.startsWith("5331")
            || mEquTypes.startsWith("543139")
        ) {
            isShowTopTime = false
        }
        return isShowTopTime
    }
}
