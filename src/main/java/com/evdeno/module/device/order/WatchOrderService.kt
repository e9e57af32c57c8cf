package com.evdeno.module.device.order

import android.content.Context
import com.evdeno.common.storage.enums.WristbandMeasureEnum
import com.evdeno.common.storage.model.device.entity.WristbandMessage
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureType
import com.evdeno.common.storage.model.device.entity.clock.WristbandAlarmClock
import com.evdeno.component.module.ble.BleOrderModel
import com.evdeno.component.module.ble.BleWatchService
import com.evdeno.component.module.ble.WatchBleOrder
import com.evdeno.lelife.common.utils.LocaleUtil
import lib.tjd.tjd_data_lib.ble.wristband.WristbandDataOpsType
import lib.tjd.tjd_data_lib.data.wristband.datetime.WristbandDateTime
import lib.tjd.tjd_data_lib.data.wristband.device.WristbandStandardInfo
import lib.tjd.tjd_data_lib.data.wristband.lang.WristbandLang
import lib.tjd.tjd_data_lib.data.wristband.day.WristbandDay
import lib.tjd.tjd_data_lib.data.wristband.dialOrWallpaper.WristbandLayoutPara
import lib.tjd.tjd_data_lib.data.wristband.drinkWater.WristbandDrinkWater
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.FindPhoneResponse
import lib.tjd.tjd_data_lib.data.wristband.findPhoneResp.WristbandFindPhoneResponse
import lib.tjd.tjd_data_lib.data.wristband.hrMonitor.WristbandHrMonitor
import lib.tjd.tjd_data_lib.data.wristband.longSit.WristbandLongSit
import lib.tjd.tjd_data_lib.data.wristband.stepTarget.WristbandStepTarget
import lib.tjd.tjd_data_lib.data.wristband.userinfo.WristbandUserInfo
import lib.tjd.tjd_data_lib.data.wristband.weather.WristbandWeather
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandCommandPacker
import lib.tjd.tjd_data_lib.dataProcessor.wristband.WristbandDataPackerUtils
import lib.tjd.tjd_data_lib.enums.wristband.WristbandCommandEnum
import lib.tjd.tjd_data_lib.enums.wristband.WristbandTimeEnum
import lib.tjd.tjd_data_lib.enums.wristband.WristbandUnitEnum
import lib.tjd.tjd_data_lib.utils.wristband.WristbandCRCUtil

/**
 * The watch's orders as frames (AB len cmd [ops] payload crc), built with the wristband SDK's
 * packers, each named by its WatchBleOrder text. Orders that no code of the program sends yet
 * have no frame here and throw.
 */
class WatchOrderService : BleWatchService {

    override fun init(context: Context?) {
    }

    private fun order(name: String, bytes: ByteArray) = BleOrderModel(name, bytes)

    private fun none(name: String): Nothing =
        throw UnsupportedOperationException("$name: no frame for this order in the program")

    override fun send_bindSet() = order(WatchBleOrder.SEND_BIND_SET, WristbandDataPackerUtils.authBindDevice())

    override fun getDeviceInfo() = order(WatchBleOrder.GET_DEVICE_INFO, WristbandDataPackerUtils.getDeviceInfo())

    override fun sendGetUniqueId() = order(WatchBleOrder.SEND_GET_UNIQUE_ID, WristbandCommandPacker.packCommand(WristbandCommandEnum.UNIQUE_ID))

    override fun sendScreenInfo() = order(WatchBleOrder.SEND_GET_SCREEN_INFO, WristbandDataPackerUtils.getDeviceScreenPara())

    override fun sendGetElectricQuantity() = order(WatchBleOrder.SEND_GET_ELECTRIC_QUANTITY, WristbandDataPackerUtils.getBattery())

    /** Whether this connection is a reconnection (1) or the watch's first with this phone (0). */
    override fun sendIsReConnect(status: Boolean) = order(
        WatchBleOrder.SEND_IS_RECONNECT,
        WristbandCommandPacker.packCommand(WristbandCommandEnum.RECONNECT, byteArrayOf(if (status) 1 else 0))
    )

    override fun sendSetTime() = order(WatchBleOrder.SEND_SET_TIME, WristbandDataPackerUtils.setDeviceDateTime(WristbandDateTime()))

    /** The app's language, as the program's own sync sends it. */
    override fun sendSetLanguage(context: Context) =
        order(WatchBleOrder.SEND_SET_LANGUAGE, WristbandDataPackerUtils.setDeviceLang(WristbandLang(LocaleUtil.getLangEnum(context))))

    override fun sendGetFuncCategory() = order(WatchBleOrder.SEND_GET_OTHER_FUNCTION, WristbandDataPackerUtils.getOtherFunction())

    override fun sendGetFunctionSwitch() = order(WatchBleOrder.SEND_GET_FUNCTION, WristbandDataPackerUtils.getDeviceFunction())

    override fun sendSetFunctionSwitch(value: ByteArray): BleOrderModel = none(WatchBleOrder.SEND_SET_FUNCTION)

    override fun sendGetPushSwitch() = order(
        WatchBleOrder.SEND_GET_PUSH_SWITCH,
        WristbandCommandPacker.packCommand(WristbandCommandEnum.PUSH_SWITCH, WristbandDataOpsType.READ, ByteArray(0))
    )

    override fun sendSetPushSwitch(value: Int): BleOrderModel = none(WatchBleOrder.SEND_SET_PUSH_SWITCH)

    override fun sendGetDrink() = order(WatchBleOrder.SEND_GET_DRINK, WristbandDataPackerUtils.getDeviceDrinkWater())

    override fun sendSetDrink(value: Int) =
        order(WatchBleOrder.SEND_SET_DRINK, WristbandDataPackerUtils.setDeviceDrinkWater(WristbandDrinkWater(value)))

    override fun sendGetBright(): BleOrderModel = none(WatchBleOrder.SEND_GET_BRIGHT)

    override fun sendSetBright(value: Int): BleOrderModel = none(WatchBleOrder.SEND_SET_BRIGHT)

    /** The answer to the watch's find-phone request: 1 found, 2 finding ended. */
    override fun sendSearchPhone(status: Int) = order(
        WatchBleOrder.SEND_SET_FIND_PHONE, WristbandDataPackerUtils.responseFindPhone(
            WristbandFindPhoneResponse(if (status == 2) FindPhoneResponse.FIND_END else FindPhoneResponse.SUCCESS)
        )
    )

    override fun sendGetDisplay(): BleOrderModel = none(WatchBleOrder.SEND_GET_DISPLAY)

    override fun sendSetDisplay(value: Int): BleOrderModel = none(WatchBleOrder.SEND_SET_DISPLAY)

    override fun sendGetLongSit() = order(WatchBleOrder.SEND_GET_LONG_SIT, WristbandDataPackerUtils.getDeviceLongSit())

    override fun sendSetLongSit(value: Int) =
        order(WatchBleOrder.SEND_SET_LONG_SIT, WristbandDataPackerUtils.setDeviceLongSit(WristbandLongSit(value)))

    override fun sendGetUnit() = order(WatchBleOrder.SEND_GET_UNIT, WristbandDataPackerUtils.getDeviceUnitAndTimeFormat())

    /** 0 is 24-hour and metric, as the program's settings store them. */
    override fun sendSetUnit(timeUnit: Int, unit: Int) = order(WatchBleOrder.SEND_SET_UNIT,
        WristbandDataPackerUtils.setDeviceUnitAndTimeFormat(WristbandStandardInfo().apply {
            timeFormat = if (timeUnit == 0) WristbandTimeEnum.TIME_24 else WristbandTimeEnum.TIME_12
            unitFormat = if (unit == 0) WristbandUnitEnum.Metric else WristbandUnitEnum.Imperial
        }))

    override fun sendGetStepGoal() = order(WatchBleOrder.SEND_GET_STEP_TARGET, WristbandDataPackerUtils.getDeviceStepTarget())

    override fun sendStepGoal(value: Int) =
        order(WatchBleOrder.SEND_SET_STEP_TARGET, WristbandDataPackerUtils.setDeviceStepTarget(WristbandStepTarget(value)))

    override fun sendGetAlarm() = order(WatchBleOrder.SEND_GET_ALARM, WristbandDataPackerUtils.getDeviceClock())

    override fun sendSetAlarm(alarmClock: WristbandAlarmClock): BleOrderModel = none(WatchBleOrder.SEND_SET_ALARM)

    override fun sendGetUserInfo() = order(WatchBleOrder.SEND_GET_USERINFO, WristbandDataPackerUtils.getDeviceUserInfo())

    override fun sendSetUserInfo(userInfo: WristbandUserInfo) =
        order(WatchBleOrder.SEND_SET_USERINFO, WristbandDataPackerUtils.setDeviceUserInfo(userInfo))

    override fun sendGameMode(mode: Int): BleOrderModel = none(WatchBleOrder.SEND_GAME_MODE)

    override fun sendAddressData(bytes: ByteArray, index: Int, totalCount: Int): BleOrderModel =
        none(WatchBleOrder.SEND_ADDRESS_DATA)

    /**
     * One pack of the contacts text: AB len 30 index(2 bytes) up to 16 bytes of the text, crc.
     * The pack count was announced with sendStartAddressList.
     */
    override fun sendAddressList(data: ByteArray, index: Int) = order(WatchBleOrder.SEND_ADDRESS_LIST, pack(CONTACTS_DATA, data, index))

    /** The number of contacts packs to come (2F: count, then 01). */
    override fun sendStartAddressList(size: Int) =
        order(WatchBleOrder.SEND_START_ADDRESS_LIST, WristbandDataPackerUtils.setContactPushSize(size))

    override fun sendAndroidMsgLength(btMessage: WristbandMessage): BleOrderModel = none(WatchBleOrder.SEND_ANDROID_MSG_LENGTH)

    /** One notification text packet, packed whole by its caller (AB len 17 category count index [app] text crc). */
    override fun sendAndroidMsgContent(bytes: ByteArray) = order(WatchBleOrder.SEND_ANDROID_MSG_CONTENT, bytes)

    override fun sendWeather(weather: WristbandWeather) = order(WatchBleOrder.SEND_WEATHER, WristbandDataPackerUtils.setWeather(weather))

    override fun send7Weather(tianqi: ByteArray): BleOrderModel = none(WatchBleOrder.SEND_7_WEATHER)

    override fun send3Weather(bytes: ByteArray): BleOrderModel = none(WatchBleOrder.SEND_3_WEATHER)

    /** The phone's position, each degree value times 1,000,000 as 4 signed bytes. */
    override fun sendLatAndLon(latitude: Double, longitude: Double) = order(WatchBleOrder.SEND_LAT_LON,
        WristbandCommandPacker.packCommand(WristbandCommandEnum.LOCATION, int32(Math.round(latitude * 1e6)) + int32(Math.round(longitude * 1e6))))

    override fun sendAlipayStatus(status: Int): BleOrderModel = none(WatchBleOrder.SEND_SET_ALIPAY_STATUS)

    /** One QR code packet, packed whole by its caller (AB len 50 type count index text). */
    override fun sendQrCode(data: ByteArray) = order(WatchBleOrder.SEND_QR_CODE, data)

    override fun sendCamera(isIn: Boolean): BleOrderModel = none(WatchBleOrder.SEND_CAMERA)

    override fun sendGetSleep(day: Int) = order(WatchBleOrder.SEND_GET_SLEEP, WristbandDataPackerUtils.getSleepDetail(WristbandDay(day)))

    override fun sendGetTotalSleep(day: Int) =
        order(WatchBleOrder.SEND_GET_TOTAL_SLEEP, WristbandDataPackerUtils.getSleepTotal(WristbandDay(day)))

    override fun sendGetSport(day: Int) = order(WatchBleOrder.SEND_GET_STEP, WristbandDataPackerUtils.getStepDetail(WristbandDay(day)))

    override fun sendGetTotalSport(day: Int) =
        order(WatchBleOrder.SEND_GET_REALTIME_TOTAL_STEP, WristbandDataPackerUtils.getStepTotal(WristbandDay(day)))

    override fun sendGetTemperature(day: Int) =
        order(WatchBleOrder.SEND_GET_TEMPERATURE, WristbandDataPackerUtils.getTemDetail(WristbandDay(day)))

    /** One pack of a wallpaper (as the contacts packs: index, up to 16 bytes). */
    override fun sendImage(index: Int, data: ByteArray) =
        order(WatchBleOrder.SEND_IMAGE_DATA, pack(WristbandCommandEnum.WALLPAPER_PUSH_DATA.code, data, index))

    /** The number of wallpaper packs to come; the watch answers 1 to go ahead. */
    override fun sendStartImage(size: Int) = order(WatchBleOrder.SEND_START_IMAGE, WristbandDataPackerUtils.setWallpaperPushSize(size))

    /** One pack of a dial file (as the contacts packs: index, up to 16 bytes). */
    override fun sendInstallDial(index: Int, data: ByteArray) =
        order(WatchBleOrder.SEND_INSTALL_DIAL, pack(WristbandCommandEnum.DIAL_PUSH_DATA.code, data, index))

    override fun sendSetImage(wristbandData: WristbandLayoutPara) =
        order(WatchBleOrder.SEND_SET_IMAGE_SETTING, WristbandDataPackerUtils.setLayoutPara(wristbandData))

    /** The number of dial packs to come; the watch answers 1 to go ahead. */
    override fun sendStartDial(size: Int) = order(WatchBleOrder.SEND_START_DIAL, WristbandDataPackerUtils.setDialPushSize(size))

    override fun send_ECG(value: Int): BleOrderModel = none(WatchBleOrder.SEND_ECG)

    override fun sendHrMonitor(realtimeHr: WristbandHrMonitor) =
        order(WatchBleOrder.SEND_HR_MONITOR, WristbandDataPackerUtils.setHrMonitor(realtimeHr))

    override fun sendGetImageSetting() = order(WatchBleOrder.SEND_GET_IMAGE_SETTING, WristbandDataPackerUtils.getLayoutPara())

    /** Starts a live measurement: 1 heart rate, 2 blood pressure, 4 blood oxygen (the SDK's codes). */
    override fun sendMeasurement(type: Int) =
        order(WatchBleOrder.SEND_MEASUREMENT, WristbandDataPackerUtils.startMeasure(measureType(WatchBleOrder.SEND_MEASUREMENT, type)))

    override fun sendResponseTemperature(): BleOrderModel = none(WatchBleOrder.SEND_RESPONSE_TEMPERATURE)

    override fun sendGetBlue30MacConnectStatus(): BleOrderModel = none(WatchBleOrder.SEND_GET_BLUE30MAC_CONNECT_STATUS)

    override fun sendSwitchBt30(status: Int): BleOrderModel = none(WatchBleOrder.SEND_SWITCH_BT30)

    override fun sendGetBlue30Mac() = order(WatchBleOrder.SEND_GET_BLUE30MAC, WristbandDataPackerUtils.getMac30())

    override fun sendCalibrationTemperature(mode: Int, temper: Int): BleOrderModel =
        none(WatchBleOrder.SEND_CALIBRATION_TEMPERATURE)

    override fun sendSearchDevice() = order(WatchBleOrder.FIND_BAND_ORDER, WristbandDataPackerUtils.getFindDevice())

    /**
     * Reads the stored measurements of a type: the protocol's codes (1 heart rate, 2 blood pressure,
     * 4 blood oxygen, 0x20 blood sugar, 0x40 temperature, 0x80 uric acid, 0x81 blood lipids).
     */
    override fun sendSysMeasurement(type: Int) = order(
        WatchBleOrder.SEND_SYNC_MEASUREMENT,
        WristbandCommandPacker.packCommand(WristbandCommandEnum.SYNC_MEASURE_DATA, byteArrayOf(type.toByte()))
    )

    private fun measureType(name: String, type: Int) = WristbandMeasureType(
        when (type) {
            1 -> WristbandMeasureEnum.HeartRate
            2 -> WristbandMeasureEnum.BloodPressure
            4 -> WristbandMeasureEnum.BloodOxygen
            else -> none("$name $type")
        }
    )

    /** A JieLi watch's own packet, sent as it is. */
    override fun sendJieLiData(bytes: ByteArray) = order(WatchBleOrder.SEND_JIELI_DATA, bytes)

    companion object {
        /** Bytes of the contacts text (or of a dial or wallpaper) in one pack. */
        const val PACK_SIZE = 16

        /** Command code of a contacts pack. */
        const val CONTACTS_DATA = 0x30

        /** Pack [index] of data: AB len cmd index(2 bytes) up to 16 bytes of the data, crc. */
        private fun pack(cmd: Int, data: ByteArray, index: Int): ByteArray {
            val from = index * PACK_SIZE
            val to = minOf(data.size, from + PACK_SIZE)
            val part = if (from < to) data.copyOfRange(from, to) else ByteArray(0)
            return frame(cmd, byteArrayOf((index shr 8 and 0xFF).toByte(), (index and 0xFF).toByte()) + part)
        }

        private fun int32(v: Long) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())

        private fun frame(cmd: Int, payload: ByteArray): ByteArray {
            val f = ByteArray(3 + payload.size + 1)
            f[0] = 0xAB.toByte()
            f[1] = f.size.toByte()
            f[2] = cmd.toByte()
            System.arraycopy(payload, 0, f, 3, payload.size)
            f[f.size - 1] = WristbandCRCUtil.getCrc8(f)
            return f
        }
    }
}
