/*
 * Decodes wristband replies that start with 0x5A into the DeviceInfoModel stored for a MAC. Each
 * reply is routed by its third value to one parser, which fills one part of the model: feature
 * flags and versions, screen size, extra feature flags, the 3.0 MAC, the 3.0 connection status or
 * the unique ID. Every parser loads the saved model, or starts a new one, changes only its own
 * part and saves it again, so replies can arrive in any order and their results add up. The
 * basic-info reply also fills defaults for parts still missing and records the MAC as the last
 * device. Two seconds later it posts the weather trigger and the connected state.
 */
package com.evdeno.module.device.work.analyzer

import com.blankj.utilcode.util.ThreadUtils
import com.evdeno.common.GlobalLiveDataManager
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.DeviceDao
import com.evdeno.common.storage.DeviceInfoDao
import com.evdeno.common.storage.enums.WristbandPlatformEnum
import com.evdeno.common.storage.enums.WristbandScreenShapeEnum
import com.evdeno.common.storage.model.device.DeviceInfoModel
import com.evdeno.common.storage.model.device.entity.WristbandInfo
import com.evdeno.common.storage.model.device.entity.WristbandOtherFunction
import com.evdeno.common.storage.model.device.entity.WristbandScreenPara
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.common.utils.ByteUtils
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.device.DeviceState
import com.evdeno.module.device.lib.BleManager
import com.evdeno.module.device.work.DeviceEventMgr
import java.util.Locale

class DeviceInfoAnalyzer  : BleOrderAnalyzer {
    private val TAG  = "DeviceInfoAnalyzer"
    /**
     * Hex-text prefixes of the four-byte internal model code, which identify compares with
     * deviceInternalModelHex to choose the platform.
     */
    private val HEX_4D      = "4D"
    private val HEX_4131    = "4131"
    private val HEX_4132    = "4132"
    private val HEX_J011    = "4A303131"
    private val HEX_4A    = "4A"
    private val HEX_50    = "50"
    private val HEX_54    = "54"
    private val HEX_46    = "46"
    private val HEX_4F    = "4F"

    /**
     * Only datas is size-checked, while the parsers read bytes by fixed index. Each reply must
     * therefore reach the parser's highest index, 18 for basic info, or reading it throws.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        val result = datas
        // With fewer than three values there is no command value to route on, so the reply is
        // ignored.
        if (result.size < 3)
            return

        // 90 is the 0x5A header. The third value picks the parser, and values with no branch are
        // dropped without any log.
        if (datas.get(0) != 90)
            return
        when (datas.get(2)) {
            0x00 -> {
                analysisDeviceInfo(mac, bytes)
            }
            0x39 -> {
                analysisDeviceScreen(mac, bytes)
            }
            0x51 -> {
                analysisDeviceOtherFunction(mac, bytes)
            }
            0x31 -> {
               analysisDeviceMac30(mac, bytes)
            }
            0x33 -> {
                analysis30MacConnectStatus(mac, bytes)
            }
            0x57 -> {
                analysisDeviceUniqueId(mac, bytes)
            }
        }
    }

    /**
     *  解析设备基本信息并且保存在数据库中
     */
    private fun analysisDeviceInfo(mac:String, bytes: ByteArray) {
        LogUtils.i(TAG, "解析并保存设备基本信息 - ${ByteUtils.bytesToHexStr(bytes)}")
        var info = DeviceInfoDao.getDeviceInfoModel(mac)
        if (info == null) {
            info = DeviceInfoModel()
        }
        val wristbandInfo = WristbandInfo()
        // Bytes 3 to 5 are bitmasks in which a set bit means the feature is present. For example,
        // 0x05 in byte 3 marks only power-off and heart rate.
        var value = BtUtil.byte2IntLR(bytes[3])
        wristbandInfo.isSupportPowerOff       = value and 0x01 == 1
        wristbandInfo.isSupportStep           = value and 0x02 == 2
        wristbandInfo.isSupportHeart          = value and 0x04 == 4
        wristbandInfo.isSupportBloodPressure  = value and 0x08 == 8
        wristbandInfo.isSupportHandLigth      = value and 0x10 == 16
        wristbandInfo.isSupportLongSitRemind  = value and 0x20 == 32
        wristbandInfo.isSupportDrinkWaterRemind = value and 0x40 == 64
        wristbandInfo.isSupportShakePhoto = value and 0x80 == 128

        value = BtUtil.byte2IntLR(bytes[4])
        wristbandInfo.isSupportAntiLost = value and 0x01 == 1
        wristbandInfo.isSupportFindPhone = value and 0x02 == 2
        wristbandInfo.isSupportIosPushSwitch = value and 0x04 == 4
        wristbandInfo.isSupportFlaseECG = value and 0x08 == 8
        wristbandInfo.isSupportTrueECG = value and 0x10 == 16
        wristbandInfo.isSupportCommandBond = value and 0x20 == 32
        // Unlike its neighbours, this flag is true when bit 6 is clear: 0x40 gives false and 0x00
        // gives true.
        wristbandInfo.isSupportClock = value and 0x40 != 64
        wristbandInfo.isSupportDialPush = value and 0x80 == 128

        value = BtUtil.byte2IntLR(bytes[5])
        wristbandInfo.isSupportAliPay    = value and 0x01 == 1
        wristbandInfo.isBloodSugar       = value and 0x02 == 2
        wristbandInfo.isTemperature      = value and 0x04 == 4

        value = BtUtil.byte2IntLR(bytes[6])
        // Every flag from byte 6 is inverted, so a cleared bit means supported. A byte of 0x01
        // marks blood oxygen unsupported and leaves the other seven flags true.
        wristbandInfo.isSupportBloodOxygen        = value and 0x01 == 0   // 0 第七个字节bit 0用来表示是否支持血氧
        wristbandInfo.isSupportWeather            = value and 0x02 == 0   // 1 第七个字节bit 1用来表示是否支持获取和显示天气
        wristbandInfo.isSupportAncsNew            = value and 0x04 == 0   // 2 第七个字节bit 2用来表示是否支持ANCS通知
        wristbandInfo.isSupportWallPaper          = value and 0x08 == 0   // 3 第七个字节bit 3用来表示是否支持获取设备屏幕参数、传输壁纸
        wristbandInfo.isSupport_P70_AppImageSpot  = value and 0x10 == 0   // 4 第七个字节bit 4用来表示是否支持 自定义表盘App表盘
        wristbandInfo.isSupportContacts           = value and 0x20 == 0   // 5 第七个字节bit 5用来表示是否支持传输通讯录
        wristbandInfo.isSupport_F43V_AppImageSpot  = value and 0x40 == 0   // 第七个字节bit 6用来表示是否支持 自定义表盘App表盘
        wristbandInfo.isSupportDeviceOpenAppCameraFlag = value and 0x80 == 0   // 第七个字节bit 7用来表示是否支持 手环是否能进入拍照界面

        // Bytes 7 to 10 become hex text, which identify matches by prefix. The same bytes are also
        // read back as text to give the model name.
        wristbandInfo.deviceInternalModelHex = BtUtil.byte2HexStr(byteArrayOf(bytes[7], bytes[8], bytes[9], bytes[10]))
        wristbandInfo.deviceInternalModel = BtUtil.byteArrayToString(BtUtil.hexStr2Byte(wristbandInfo.deviceInternalModelHex))

        // 有需要解析， 以采取更加针对性方案
        value = BtUtil.byte2IntLR(bytes[9])
        // Byte 9 belongs to the model code and is also split into bits 0-1, 2-4 and 5-6. For
        // example, 0x2D gives Gsensor type 1, screen type 3 and heart type 1.
        wristbandInfo.deviceInternalModel_Gsensor_Type = value and 0x03
        wristbandInfo.deviceInternalModel_Screen_Type  = (value shr 2) and 0x07
        wristbandInfo.deviceInternalModel_Heart_Type   = (value shr 5) and 0x03

        // Each version is major.minor built from two unsigned bytes, so 1 and 5 give "1.5".
        wristbandInfo.hardwareVersion = "${BtUtil.byte2IntLR(bytes[11])}.${BtUtil.byte2IntLR(bytes[12])}"
        wristbandInfo.softwareVersion = "${BtUtil.byte2IntLR(bytes[13])}.${BtUtil.byte2IntLR(bytes[14])}"

        // Bytes 15 to 18 hold the vendor code, kept both as hex text and as a string made from the
        // same bytes.
        wristbandInfo.vendorNumberHex = BtUtil.byte2HexStr(byteArrayOf(bytes[15], bytes[16], bytes[17],  bytes[18]))
        wristbandInfo.vendorNumber = String(BtUtil.hexStr2Byte(wristbandInfo.vendorNumberHex))

        // 身份识别， 方案厂商
        identify(wristbandInfo)

        // Set here so the model carries its MAC key even when it was created new above.
        info.mac = mac
        info.bleName = BleManager.getInstance().connectedDevice.name
        info.wristbandInfo = wristbandInfo

        // 未设置屏幕参数时使用默认值
        setScreenAttribute(info)
        // Defaults are filled only for parts that no earlier screen or function reply has stored,
        // so real values already saved under this MAC are kept.
        setOtherFunction(info)
        LogUtils.i(TAG, "手环信息 $info")
        // 保存设备信息
        DeviceInfoDao.save(info)
        // 保存最后连接设备
        DeviceDao.saveLastDeviceMac(mac)

        // 两秒后开始获取天气
        ThreadUtils.runOnUiThreadDelayed( {

            // This runs on the UI thread 2000 ms after the save, so the connected state is sent
            // only once the model and last MAC have been saved.
            GlobalLiveDataManager.getInstance().startWeatherLiveData.postValue(wristbandInfo)
            DeviceEventMgr.sendState(DeviceState.STATE_CONNECTED)

        }, 2000)

    }

    /**
     *  解析设备屏幕尺寸等参数
     */
    private fun analysisDeviceScreen(mac:String, bytes: ByteArray) {
        LogUtils.i(TAG, "解析设备屏幕信息 - ${ByteUtils.bytesToHexStr(bytes)}")
        var info = DeviceInfoDao.getDeviceInfoModel(mac)
        if (info == null) {
            info = DeviceInfoModel()
        }
        val para = WristbandScreenPara()
        // Byte 3 is the shape code: only 2 means circle, and any other value gives square.
        var value = BtUtil.byte2IntLR(bytes[3])
        // 2：圆形， 其他：正方形
        if(value == 2) {
            para.wristbandScreenShapeEnum = WristbandScreenShapeEnum.Circle
        } else{
            para.wristbandScreenShapeEnum = WristbandScreenShapeEnum.Square
        }

        // Width, height and maximum push length each come from a two-byte pair combined by BtUtil.
        para.screenWidth = BtUtil.byte2IntLR(bytes[4], bytes[5])
        para.screenHeight = BtUtil.byte2IntLR(bytes[6], bytes[7])
        para.maxPushLength = BtUtil.byte2IntLR(bytes[8], bytes[9])

        // 手环系列编号
        para.seriesCode = "type$value-dpi${para.screenWidth}x${para.screenHeight}-size${para.maxPushLength}"

        // The series code built above joins the raw shape code, size and push length. For example,
        // shape 2 at 240x280 with 1024 gives type2-dpi240x280-size1024.
        info.wristbandScreenPara = para
        saveDeviceModel(mac, info)
    }

    /**
     * 解析手环其他功能配置
     */
    private fun analysisDeviceOtherFunction(mac:String, bytes: ByteArray) {

        LogUtils.i(TAG, "解析设备其他功能配置 - ${ByteUtils.bytesToHexStr(bytes)}")
        var info = DeviceInfoDao.getDeviceInfoModel(mac)
        if (info == null) {
            info = DeviceInfoModel()
        }
        val function = WristbandOtherFunction()
        // Bit 0x10 of byte 3 is not read, and each other set bit enables one feature.
        var value = BtUtil.byte2IntLR(bytes[3])
        function.isSupportDeviceQrCode        = value and 0x01 == 1
        function.isSupportMusicTransport      = value and 0x02 == 2
        function.isSupportDoubleBakOTA        = value and 0x04 == 4
        function.isSupportEndCallRemind       = value and 0x08 == 8
        function.isSupportJLTJDDialPush       = value and 0x20 == 32
        function.isSupportModifyName          = value and 0x40 == 64
        function.isSupportJLTJDWallPush       = value and 0x80 == 128

        // Byte 4 is read inside try, so a reply that ends after byte 3 still saves the byte-3
        // flags. The byte-4 flags then keep the values a new WristbandOtherFunction starts with.
        try {

            value = BtUtil.byte2IntLR(bytes[4])
            function.isSupportJLContacts          = value and 0x01 == 1
            function.isSupportWeather3Day          = value and 0x02 == 2
            function.isDisableBt3_0                = value and 0x04 == 4
            function.isHideCallRemindSwitch        = value and 0x08 == 8
            function.isSupportHrMonitor          = value and 0x10 == 16
            function.isSupportSwitchBt3_0          = value and 0x20 == 32
            function.isSupportUniqueId            = value and 0x40 == 64


        }catch (e:Exception) { e.printStackTrace() }
        info.wristbandOtherFunction = function
        // 主动获取 一次
        if (function.isSupportUniqueId) {
            // Only devices that report unique-ID support are asked for it, once per function
            // reply, and the request goes out before this model is saved.
            ServiceManager.getDeviceService().sendData( BleOrderManager.getWatchService().sendGetUniqueId())
        }
        saveDeviceModel(mac, info)
    }

    /**
     * 解析手表的 3.0 连接状态
     */
    private fun analysis30MacConnectStatus(mac:String, bytes: ByteArray) {
        var info = DeviceInfoDao.getDeviceInfoModel(mac)
        if (info == null) {
            info = DeviceInfoModel()
        }
        // Only status 1 counts as connected, and any other value clears the flag.
        val status = BtUtil.byte2IntLR(bytes[3])
        LogUtils.i(TAG, "解析蓝牙3.0连接状态 - ${ByteUtils.bytesToHexStr(bytes)} Status = $status")
        info.isAudioDeviceConnected = status == 1
        // The model is saved before it is posted on repeatBtLiveData, so receivers get the stored
        // state.
        saveDeviceModel(mac,info)
        // 发放蓝牙重连广播
        GlobalLiveDataManager.getInstance().repeatBtLiveData.postValue(info)

    }

    /**
     * 解析设备唯一标识
     */
    private fun analysisDeviceUniqueId(mac:String, bytes: ByteArray) {
        var info = DeviceInfoDao.getDeviceInfoModel(mac)
        if (info == null) {
            info = DeviceInfoModel()
        }
        LogUtils.i(TAG, "解析设备唯一标识 - ${ByteUtils.bytesToHexStr(bytes)}")
        // Bytes 3 and 4 combine into one integer, which is stored as decimal text; a value of 258
        // is saved as "258".
        val uniqueId =  BtUtil.byte2IntLR(bytes[3], bytes[4])
        LogUtils.i(TAG, "设备唯一标识 - $uniqueId")
        info.deviceId = "$uniqueId"
        saveDeviceModel(mac,info)
    }

    /**
     * 解析设备3.0 mac地址
     */
    private fun analysisDeviceMac30(mac:String, bytes: ByteArray) {
        var info = DeviceInfoDao.getDeviceInfoModel(mac)
        if (info == null) {
            info = DeviceInfoModel()
        }
        // 解析蓝牙3.0 mac地址
        val sb = StringBuilder()
        // Bytes 3 through 8 each become two uppercase hex digits followed by a colon. For example,
        // 0A 1B 2C 3D 4E 5F gives 0A:1B:2C:3D:4E:5F once the trailing colon is removed.
        var i = 3
        while (i<6+3){
            sb.append(String.format(Locale.US, "%02X", BtUtil.byte2IntLR(byteArrayOf(bytes[i])))).append(":")
            i++
        }
        if (sb.isNotEmpty()) sb.deleteCharAt(sb.length-1)
        LogUtils.i(TAG, "解析设备3.0Mac地址 - $sb")
        info.audioMac = sb.toString()

        // 蓝牙 3.0 mac
        saveDeviceModel(mac,info)
    }

    /**
     * 公用保存数据
     */
    private fun saveDeviceModel(mac:String, model: DeviceInfoModel) {
        // Every parser saves through this method, so the model is keyed by the reply's MAC even
        // when it was created new.
        model.mac = mac
        DeviceInfoDao.save(model)
    }

    /**
     *  区分手环方案商
     */
    private fun identify(info: WristbandInfo) {
        // This throws if the model hex was never set, and analysisDeviceInfo sets it just before
        // calling.
        val modelHex = info.deviceInternalModelHex!!
        // Branches are tried in order and the first matching prefix wins, while text matching none
        // becomes UNKNOWN. For example, text beginning 50 or 54 gives FengJiaWei.
        if (modelHex.startsWith(HEX_4D)) {
            info.wristbandPlatformEnum =  WristbandPlatformEnum.Realtek
        } else if (modelHex.startsWith(HEX_4131)
            || modelHex.startsWith(HEX_4132)
            || modelHex.startsWith(HEX_J011)
            || modelHex.startsWith(HEX_4A)) {
            info.wristbandPlatformEnum =  WristbandPlatformEnum.JieLi
        } else if (modelHex.startsWith(HEX_50)
            || modelHex.startsWith(HEX_54) ) {
            info.wristbandPlatformEnum =  WristbandPlatformEnum.FengJiaWei

        } else if (modelHex.startsWith(HEX_46) ) {
           info.wristbandPlatformEnum =  WristbandPlatformEnum.Telink

        } else if (modelHex.startsWith(HEX_4F) ) {
            info.wristbandPlatformEnum =  WristbandPlatformEnum.AngRuiWei

        } else {
            info.wristbandPlatformEnum = WristbandPlatformEnum.UNKNOWN
        }
    }

    /**
     *  手环保存在本地的配置在这里设置本地的，或者是分析问题， 在这里修改
     */
    private fun setScreenAttribute(model: DeviceInfoModel) {

        // Any screen parameters already stored are kept. Otherwise a 240x240 square with push
        // length 0 is assumed.
        if (model.wristbandScreenPara != null) return
        val para = WristbandScreenPara()
        // 手环屏幕参数
        para.wristbandScreenShapeEnum = WristbandScreenShapeEnum.Square
        para.screenWidth   = 240
        para.screenHeight  = 240
        para.maxPushLength = 0

        // 手环系列编号
        para.seriesCode = "type1-dpi${para.screenWidth}x${para.screenHeight}-size${para.maxPushLength}"

        model.wristbandScreenPara = para
    }


    /**
     * 本地配置手环其他参数
     */
    private fun setOtherFunction(model: DeviceInfoModel) {
        // Any stored function set is kept. Otherwise every flag is off except the JLTJD dial-push
        // and wall-push flags.
        if (model.wristbandOtherFunction != null) return

        val function = WristbandOtherFunction()
        function.isSupportDeviceQrCode        = false
        function.isSupportMusicTransport      = false
        function.isSupportDoubleBakOTA        = false
        function.isSupportEndCallRemind       = false
        function.isSupportJLTJDDialPush       = true
        function.isSupportModifyName          = false
        function.isSupportJLTJDWallPush       = true

        function.isSupportJLContacts          = false
        function.isSupportWeather3Day          = false
        function.isDisableBt3_0                = false
        function.isHideCallRemindSwitch        = false
        function.isSupportHrMonitor         = false
        function.isSupportSwitchBt3_0          = false
        function.isSupportUniqueId         = false
        model.wristbandOtherFunction = function
    }

}
