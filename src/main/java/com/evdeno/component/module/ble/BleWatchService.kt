/*
 * Declares the set of wristband commands the app can build, grouped as device control, function
 * settings, data pushed to the device, data fetched from it, firmware upgrade, dial replacement,
 * ECG and a set of extra measurement and Bluetooth controls. Each method returns a BleOrderModel.
 * Most settings come as a get/set pair, and fetch calls take a day argument. Bulk transfers come
 * as a start call taking a total size (address list, firmware image, dial) plus an indexed call
 * carrying one piece of data. Notification sending is likewise split into a length call built from
 * a WristbandMessage and a content call taking raw bytes.
 */
package com.evdeno.component.module.ble

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.evdeno.common.storage.model.device.entity.WristbandMessage
import lib.tjd.tjd_data_lib.data.wristband.userinfo.WristbandUserInfo
import com.evdeno.common.storage.model.device.entity.clock.WristbandAlarmClock
import lib.tjd.tjd_data_lib.data.wristband.hrMonitor.WristbandHrMonitor
import lib.tjd.tjd_data_lib.data.wristband.dialOrWallpaper.WristbandLayoutPara
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeather

/**
 * As an ARouter IProvider, any implementation must also provide init(Context) and can be looked up
 * through the ARouter navigation API. sendSetFunctionSwitch, sendAddressList, sendQrCode,
 * sendImage, sendInstallDial, sendJieLiData and the three- and seven-day weather calls take
 * ready-made byte arrays. In these calls the caller, not this interface, decides the byte layout
 * and any splitting into pieces. The other calls take plain values or app model objects.
 */
interface BleWatchService : IProvider {

    /**
     * 注册设备
     */
    fun send_bindSet():BleOrderModel

    /////////////////////////////////////设备控制//////////////////////////////////////
    /**
     * 获取设备信息
     */
    fun getDeviceInfo():BleOrderModel

    /**
     * 获取唯一标识
     */
    fun sendGetUniqueId():BleOrderModel

    /**
     * 获取屏参
     */
    fun sendScreenInfo():BleOrderModel

    /**
     * 获取电量
     */
    fun sendGetElectricQuantity():BleOrderModel

    /**
     * 重连
     */
    fun sendIsReConnect(status:Boolean):BleOrderModel

    /**
     * 校准时间
     */
    fun sendSetTime():BleOrderModel

    /**
     * 设置语言
     */
    fun sendSetLanguage(context: Context):BleOrderModel

    /**
     * 获取功能类别
     */
    fun sendGetFuncCategory():BleOrderModel

    /////////////////////////////////////功能设置//////////////////////////////////////
    /**
     * 获取功能开关
     */
    fun sendGetFunctionSwitch():BleOrderModel

    /**
     * 设置功能开关
     */
    fun sendSetFunctionSwitch(value:ByteArray):BleOrderModel

    /**
     * 获取推送开关
     */
    fun sendGetPushSwitch():BleOrderModel

    /**
     * 设置推送开关
     */
    fun sendSetPushSwitch(value:Int):BleOrderModel

    /**
     * 获取喝水提醒
     */
    fun sendGetDrink():BleOrderModel

    /**
     * 设置喝水提醒
     */
    fun sendSetDrink(value:Int):BleOrderModel

    /**
     * 获取亮度
     */
    fun sendGetBright():BleOrderModel

    /**
     * 设置亮度
     */
    fun sendSetBright(value:Int):BleOrderModel

    /**
     * 查找手机
     */
    fun sendSearchPhone(status:Int):BleOrderModel

    /**
     * 获取翻腕亮屏的设备状态
     */
    fun sendGetDisplay():BleOrderModel

    /**
     * 设置翻腕亮屏的设备状态
     */
    fun sendSetDisplay(value:Int):BleOrderModel

    /**
     * 获取久坐提醒
     */
    fun sendGetLongSit():BleOrderModel

    /**
     * 设置久坐提醒
     */
    fun sendSetLongSit(value:Int):BleOrderModel

    /**
     * 获取单位参数
     */
    fun sendGetUnit():BleOrderModel

    /**
     * 设置单位参数
     */
    fun sendSetUnit(timeUnit:Int,unit:Int):BleOrderModel

    /**
     * 获取步数目标
     */
    fun sendGetStepGoal():BleOrderModel

    /**
     * 设置步数目标
     */
    fun sendStepGoal(value:Int):BleOrderModel

    /**
     * 获取闹钟
     */
    fun sendGetAlarm():BleOrderModel

    /**
     * 设置闹钟
     */
    fun sendSetAlarm(alarmClock:WristbandAlarmClock):BleOrderModel

    /**
     * 获取身体基础信息
     */
    fun sendGetUserInfo():BleOrderModel

    /**
     * 设置身体基础信息
     */
    fun sendSetUserInfo(userInfo:WristbandUserInfo):BleOrderModel

    /**
     * 设置游戏模式
     */
    fun sendGameMode(mode:Int):BleOrderModel

    /////////////////////////////////////本地的数据传送到设备//////////////////////////////////////
    /**
     * 发送地址数据
     */
    fun sendAddressData(bytes:ByteArray, index:Int, totalCount:Int):BleOrderModel

    /**
     * 发送地址
     */
    fun sendAddressList(data:ByteArray, index:Int):BleOrderModel

    /**
     * 发送地址头
     */
    fun sendStartAddressList(size:Int):BleOrderModel

    /**
     * 发送信息长度
     */
    fun sendAndroidMsgLength(btMessage: WristbandMessage):BleOrderModel

    /**
     * 发送信息内容
     */
    fun sendAndroidMsgContent(bytes:ByteArray):BleOrderModel

    /**
     * 发送天气数据
     */
    fun sendWeather(weather: WristbandWeather):BleOrderModel

    /**
     * 发送7天天气数据
     */
    fun send7Weather(tianqi: ByteArray):BleOrderModel

    /**
     * 发送三天天气数据
     */
    fun send3Weather(bytes:ByteArray):BleOrderModel

    /**
     * 主动发送经纬度
     */
    fun sendLatAndLon(latitude:Double, longitude:Double):BleOrderModel

    /**
     * 支付宝状态设置
     */
    fun sendAlipayStatus(status:Int):BleOrderModel

    /**
     * 设置二维码图片
     */
    fun sendQrCode(data:ByteArray):BleOrderModel

    /**
     * 拍照
     */
    fun sendCamera(isIn:Boolean):BleOrderModel

    ////////////////////////////////////////从设备拿数据///////////////////////////////////////////
    /**
     * 从设备获取睡眠数据
     */
    fun sendGetSleep(day:Int):BleOrderModel

    /**
     * 获取总睡眠数据
     */
    fun sendGetTotalSleep(day:Int):BleOrderModel

    /**
     * 从设备获取运动数据
     */
    fun sendGetSport(day:Int):BleOrderModel

    /**
     * 获取总运动数据
     */
    fun sendGetTotalSport(day:Int):BleOrderModel

    /**
     * 从设备获取温度数据
     */
    fun sendGetTemperature(day:Int):BleOrderModel

    ///////////////////////////////////////固件升级///////////////////////////////////////////////
    /**
     * 表盘号，存放位置等信息
     */
    fun sendImage(index:Int, data:ByteArray):BleOrderModel

    /**
     * 开始固件升级
     */
    fun sendStartImage(size:Int):BleOrderModel

    ////////////////////////////////////////替换表盘////////////////////////////////////////////////
    /**
     * 发送表盘数据
     */
    fun sendInstallDial(index:Int, data:ByteArray):BleOrderModel

    /**
     * 设置表盘发送
     */
    fun sendSetImage(wristbandData: WristbandLayoutPara):BleOrderModel

    /**
     * 开始表盘升级
     */
    fun sendStartDial(size:Int):BleOrderModel

    /////////////////////////////////////////心电//////////////////////////////////////////////////
    /**
     * 从设备获取 ECG 数据
     */
    fun send_ECG(value:Int):BleOrderModel

    ///////////////////////////////////////宏晶特殊////////////////////////////////////////////////
    /**
     * 开启/关闭高频检测
     */
    fun sendHrMonitor(realtimeHr: WristbandHrMonitor):BleOrderModel

    /**
     * 获取图片设置
     */
    fun sendGetImageSetting():BleOrderModel

    /**
     * 发送设置测量
     */
    fun sendMeasurement(type:Int):BleOrderModel

    /**
     * 发送响应测量 app->device
     */
    fun sendResponseTemperature():BleOrderModel

    /**
     * 发送连接超级蓝牙状态
     */
    fun sendGetBlue30MacConnectStatus():BleOrderModel

    /**
     * 主动打开或关闭超级蓝牙 app->device
     */
    fun sendSwitchBt30(status:Int):BleOrderModel

    /**
     * 阅读器获取Mac Address
     */
    fun sendGetBlue30Mac():BleOrderModel

    /**
     * 设置额温度偏移
     */
    fun sendCalibrationTemperature(mode:Int, temper:Int):BleOrderModel

    /**
     * 搜索设备
     */
    fun sendSearchDevice():BleOrderModel

    /**
     * 发送系统测量
     */
    fun sendSysMeasurement(type:Int):BleOrderModel

    /**
     * 发送杰理数据
     */
    fun sendJieLiData(bytes:ByteArray):BleOrderModel


}
