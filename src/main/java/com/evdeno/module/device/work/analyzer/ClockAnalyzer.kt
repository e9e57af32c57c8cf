/*
 * Parses alarm-clock packets from the watch, which start with 0x5A and carry command 0x05 in
 * position 2. Such a packet is either a write acknowledgement or an alarm record. An
 * acknowledgement posts success or failure to deviceSettingFuncLiveData. A record is decoded by
 * getClock into a WristbandAlarmClock, then merged by setAlarmClock into the JSON alarm list kept
 * in the device's setting model.
 */
package com.evdeno.module.device.work.analyzer

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evdeno.common.GlobalLiveDataManager
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.DeviceSettingDao
import com.evdeno.common.storage.enums.DeviceFunctionEnum
import com.evdeno.common.storage.model.device.DeviceSettingModel
import com.evdeno.common.storage.model.device.clock.AlarmClockModel
import com.evdeno.common.storage.model.device.entity.clock.WristbandAlarmClock
import lib.tjd.tjd_utils_lib.utils.BtUtil

/**
 * @description : 闹钟
 */
class ClockAnalyzer : BleOrderAnalyzer {
    private val TAG = "ClockAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        // Packets shorter than 3 values, or without the 0x5A header, are ignored.
        if (datas.size >= 3) {
            if (datas[0] != 0x5A) { return }
            when {
                datas[2] == 0x05 -> {
                    // A non-zero byte 3 marks a reply to a write, where byte 5 equal to 1 means
                    // success; a zero byte 3 means bytes 4 onward hold an alarm record.
                    if (BtUtil.byte2IntLR(bytes[3]) != 0) {
                        LogUtils.i(TAG, "闹钟 写入读取")
                        var isSuccess = false
                        if (BtUtil.byte2IntLR(bytes[5]) == 1) {
                            LogUtils.i(TAG, "设置 - 闹钟成功").also {
                                isSuccess = true
                            }
                        } else {
                            LogUtils.d(TAG, "设置 - 闹钟失败").also {
                                isSuccess = false
                            }
                        }
                        GlobalLiveDataManager.instance.deviceSettingFuncLiveData.postValue(Pair(DeviceFunctionEnum.ALARM_CLOCK, isSuccess))
                    } else {
                        val alarmClock: WristbandAlarmClock = getClock(bytes)
                        setAlarmClock(alarmClock, mac)
                    }
                }
            }
        }
    }

    /**
     * 获取闹钟的bleModel
     */
    private fun getClock(data: ByteArray): WristbandAlarmClock {
        val alarmClock = WristbandAlarmClock()
        alarmClock.clockNumber = BtUtil.byte2IntLR(data[4])//闹钟编号
        alarmClock.isClockEnable = BtUtil.byte2IntLR(data[5]) == 1//闹钟使能
        alarmClock.repeatTime = BtUtil.byte2IntLR(data[6])//闹钟重复的次数(单次快闹)
        alarmClock.interval = BtUtil.byte2IntLR(data[7])//闹钟的循环时间（分钟）
        val everyday = BtUtil.byte2IntLR(data[8])
        // Bit 0x80 of the day mask flags a one-shot alarm and the low seven bits pick weekdays;
        // for example, 0x83 gives a one-shot alarm with Monday and Sunday set.
        alarmClock.isOnlyOne = (everyday and 0x80) == 0x80//只响一次
        alarmClock.weeks = getClockWeek(everyday)//闹钟重复周几
        alarmClock.clockHour = BtUtil.byte2IntLR(data[9])//闹钟的小时
        alarmClock.clockMinute = BtUtil.byte2IntLR(data[10])//闹钟的分钟
        return alarmClock
    }

    private fun setAlarmClock(alarmClock: WristbandAlarmClock, mac: String) {
        val model = DeviceSettingDao.getDeviceSettingModel(mac)
        // A missing clockJson is treated as an empty list.
        val note = model.clockJson ?: "[]"
        // Gson decodes the stored JSON into a mutable list, which is then updated in place.
        val o = Gson().fromJson<Any>(note, object : TypeToken<List<AlarmClockModel>?>() {}.type)
        val list: MutableList<AlarmClockModel?> = o as MutableList<AlarmClockModel?>
        val clock = AlarmClockModel()
        clock.alarmId = alarmClock.clockNumber
        clock.values = alarmClock.weeks
        clock.hour = alarmClock.clockHour
        clock.minute = alarmClock.clockMinute
        clock.interval = alarmClock.interval
        // An interval of 0 from the watch is stored as 10.
        if (clock.interval == 0) { clock.interval = 10 }
        clock.switchFlag = alarmClock.isClockEnable
        clock.isOnlyOne = alarmClock.isOnlyOne
        // An existing entry with the same alarm number is replaced, and a new number is appended.
        // For example, number 5 on a 2-item list without number 5 lands at index 2.
        val index = list.indexOfFirst { it?.alarmId == clock.alarmId }
        if (index < 0) { list.add(clock) } else { list[index] = clock }
        LogUtils.i(TAG, "闹钟数量 = ${list.size} ---- 闹钟 数据 = ${GsonUtils.toJson(list)}")
        // The model is fetched again and only its clockJson is replaced before saving.
        val setModel = DeviceSettingDao.getDeviceSettingModel(mac)
        setModel.clockJson = GsonUtils.toJson(list)
        DeviceSettingDao.save(setModel)
    }

    /**
     * Maps day-mask bits to a Monday-first array: 0x02 goes to index 0 and so on up to 0x40 at
     * index 5, while 0x01 (Sunday) goes to index 6. Bit 0x80 is not read here. For 0x41 the result
     * has Saturday and Sunday true.
     */
    fun getClockWeek(week: Int): BooleanArray {
        val weeks = BooleanArray(7)
        weeks[0] = week and 0x02 == 0x02//周一
        weeks[1] = week and 0x04 == 0x04//周二
        weeks[2] = week and 0x08 == 0x08//周三
        weeks[3] = week and 0x10 == 0x10//周四
        weeks[4] = week and 0x20 == 0x20//周五
        weeks[5] = week and 0x40 == 0x40//周六
        weeks[6] = week and 0x01 == 0x01//周日
        return weeks
    }
}
