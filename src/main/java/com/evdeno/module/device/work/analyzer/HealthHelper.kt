/*
 * Turns buffered or single wristband packets into health records and saves them through
 * HiDataManager and TemServiceImpl. totalSleep and totalTem aggregate the per-day packet lists
 * that HealthDataAnalyzer collects. parserGetMeasureHistory decodes one measurement-history packet
 * and uses private fields to gather parts into a WristbandMeasureHistory. The save methods drop
 * non-positive values, attach timestamps in seconds and a device name, and write each batch.
 * extractBits unpacks the bit-packed blood-lipid fields for both the realtime and history paths.
 */
package com.evdeno.module.device.work.analyzer

import android.os.Handler
import com.blankj.utilcode.util.GsonUtils
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.DeviceDao
import com.evdeno.common.storage.DeviceInfoDao
import com.evdeno.common.storage.enums.WristbandMeasureEnum
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistory
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureHistoryPart
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureResult
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepDetail
import com.evdeno.common.storage.model.device.entity.sleep.WristbandSleepPartData
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandDayTemp
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandHourTemp
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandTemp
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.common.utils.DateUtil
import com.evdeno.common.utils.FormatUtils
import com.evdeno.component.db.tem.TemDataEntity
import com.evdeno.component.db.tem.TemServiceImpl
import com.evdeno.component.module.data.HealthData
import com.evdeno.component.module.data.HiDataManager
import com.evdeno.componentui.utils.NumberUtils
import com.evdeno.module.device.work.utils.WristbandSleepDetailParser
import java.text.ParseException
import java.util.Calendar
import java.util.Locale

// 取出 number 中第 startBit 到第 endBit 位（含两端）的值
fun extractBits(number: Long, startBit: Int, endBit: Int): Long {
    // The mask is built as an Int, so ranges up to 31 bits wide are supported. For example, bits
    // 33 to 36 give a mask of (1 shl 4) - 1 = 15, and the result is (number ushr 33) and 15; ushr
    // shifts in zeros, so no sign bits leak in.
    val mask = (1 shl (endBit - startBit + 1)) - 1
    val shiftedNumber = number ushr startBit
    return shiftedNumber and mask.toLong()
}

/**
 * 健康数据
 *
 */
class HealthHelper {
    private val TAG = "HealthHelper"

    /**
     * 睡眠
     * 缓存的数据
     */
    @Throws(ParseException::class)
    fun totalSleep(
        bufferMapSleep: HashMap<String, MutableList<ByteArray>>,
        todayBefore: Int
    ): WristbandSleepDetail? {
        // Reads only the list for todayBefore, keyed by its decimal string as HealthDataAnalyzer
        // builds it. A missing or empty list returns null.
        val sleepCurrentList = bufferMapSleep[todayBefore.toString()]
        if (!bufferMapSleep.containsKey(todayBefore.toString()) || null == sleepCurrentList || sleepCurrentList.size <= 0) {
            return null
        }
        val sleepDetail = WristbandSleepDetail()
        val sleepPartDatas: MutableList<WristbandSleepPartData> = ArrayList<WristbandSleepPartData>()
        // Each packet overwrites these, so the detail's date is the one in the last buffered
        // packet.
        var year = 0
        var month = 0
        var day = 0
        // 数据包：
        // 1.年（2000+byte[8]），2.月（byte[9]），3.日（byte[10]），4.时（byte[11]），5.分（byte[12]），6.状态（byte[13]，1:清醒 2:浅睡 3:深睡）
        for (sleepPacket in sleepCurrentList) {
            // The stored year already includes the 2000 offset, and saveSleepDataDB relies on that
            // when formatting the start time.
            year = 2000 + BtUtil.byte2IntLR(sleepPacket[8])
            month = BtUtil.byte2IntLR(sleepPacket[9])
            day = BtUtil.byte2IntLR(sleepPacket[10])
            val hour = BtUtil.byte2IntLR(sleepPacket[11])
            val minute = BtUtil.byte2IntLR(sleepPacket[12])
            val state = BtUtil.byte2IntLR(sleepPacket[13])
            val sleepPartData = WristbandSleepPartData()
            sleepPartData.year = year
            sleepPartData.month = month
            sleepPartData.day = day
            sleepPartData.hour = hour
            sleepPartData.minute = minute
            sleepPartData.state = state
            sleepPartDatas.add(sleepPartData)
        }
        sleepDetail.year = year
        sleepDetail.month = month
        sleepDetail.day = day
        // Durations come from WristbandSleepDetailParser.analyzeSleepPart. The loop adds each
        // part's duration to a sum by state, and parts with a state other than 1, 2 or 3 are
        // counted in none of the sums.
        val sleepParts = WristbandSleepDetailParser.analyzeSleepPart(sleepPartDatas)
        var sumDeep = 0
        var sumLight = 0
        var sumAwake = 0
        for (data in sleepParts) {
            val state = data.state
            when (state) {
                3 -> sumDeep += data.duration
                2 -> sumLight += data.duration
                1 -> sumAwake += data.duration
            }
        }
        sleepDetail.sumDeep = sumDeep
        sleepDetail.sumLight = sumLight
        sleepDetail.sumAwake = sumAwake
        sleepDetail.btSleepPartDataList = sleepParts

        return sleepDetail
    }

    /**
     * 保存测量数据
     *
     */
    fun saveMeasureDataNewDB(mac: String, measureResult: WristbandMeasureResult) {
        LogUtils.i(TAG, "测量结果:" + GsonUtils.toJson(measureResult))
        // The timestamp is the phone's current time in seconds, so a reading is stamped when it
        // arrives, not when it was measured. The device info looked up next supplies bleName for
        // every record.
        val currentTimeStamp =
            DateUtil.getCurrentTimeTimestamp() / 1000 //UNIX时间戳单位秒
        val info =
            DeviceInfoDao.getDeviceInfoModel(mac)
        // Each branch saves one record only when its value is above zero, and other measure types
        // are ignored.
        when (measureResult.measureType) {
            WristbandMeasureEnum.HeartRate -> {
                measureResult.heartRate?.let {
                    if (it > 0)
                        HiDataManager.saveData(
                            HealthData.create(
                                HealthData.TYPE_HEART_RATE,
                                currentTimeStamp,
                                mac,
                                measureResult.heartRate,
                                info.bleName
                            )
                        )
                }
            }
            WristbandMeasureEnum.BloodPressure -> {
                measureResult.bloodPressureL?.let {
                    // Both pressures must be above zero here, whereas the history path keeps a
                    // reading if either one is.
                    if (it > 0 && measureResult.bloodPressureH > 0)
                        HiDataManager.saveData(
                            HealthData.createBP(
                                HealthData.TYPE_BLOOD_PRESSURE,
                                currentTimeStamp, mac,
                                measureResult.bloodPressureL, measureResult.bloodPressureH,
                                0,
                                info.bleName
                            )
                        )
                }
            }
            WristbandMeasureEnum.BloodOxygen -> {
                measureResult.bloodOxygen?.let {
                    if (it > 0)
                        HiDataManager.saveData(
                            HealthData.create(
                                HealthData.TYPE_BLOOD_OXYGEN,
                                currentTimeStamp,
                                mac,
                                measureResult.bloodOxygen,
                                info.bleName
                            )
                        )
                }
            }
            // Blood sugar goes through NumberUtils.formatNumber with one decimal place before
            // saving.
            WristbandMeasureEnum.BloodSugar -> {
                measureResult.bloodSugar?.let {
                    if (it > 0)
                        HiDataManager.saveData(
                            HealthData.create(
                                HealthData.TYPE_BLOOD_SUGAR,
                                currentTimeStamp,
                                mac,
                                NumberUtils.formatNumber(measureResult.bloodSugar, 1),
                                info.bleName
                            )
                        )
                }
            }
            WristbandMeasureEnum.Temperature -> {
                measureResult.temperature?.let {
                    if (it > 0)
                        HiDataManager.saveData(
                            HealthData.create(
                                HealthData.TYPE_TEMPERATURE,
                                currentTimeStamp,
                                mac,
                                measureResult.temperature,
                                info.bleName
                            )
                        )
                }
            }
            // For the 0x80 command, HealthDataAnalyzer sets status to 6 and physicalState to 4. An
            // empty string and "0" fill the next two arguments.
            WristbandMeasureEnum.Uric_Acid -> {
                if (measureResult.uricAcid > 0)
                    HiDataManager.saveData(
                        HealthData.createUA(
                            currentTimeStamp,
                            measureResult.uricAcid, measureResult.status,
                            mac, measureResult.physicalState, "", "0", info.bleName
                        )
                    )
            }
            // Only total cholesterol decides whether to save; the other lipid values may be zero.
            WristbandMeasureEnum.BloodLipids -> {
                if (measureResult.cholesterol > 0)
                    HiDataManager.saveData(
                        HealthData.createBF(
                            currentTimeStamp, measureResult.cholesterol,
                            measureResult.triglyceride, measureResult.highCholesterol,
                            measureResult.lowCholesterol, measureResult.status, mac, "0",
                            info.bleName
                        )
                    )
            }
            else -> {}
        }
    }

    /**
     * 保存体温历史数据
     *
     * @param wristbandDayTemp
     */
    fun saveMeasureTemperatureHistoryData(
        mac: String,
        wristbandDayTemp: WristbandDayTemp
    ) {
        LogUtils.i(
            TAG,
            "体温同步某天的历史数据:" + GsonUtils.toJson(wristbandDayTemp)
        )
        // dayDetails is the per-reading list built by totalTem, with years that already include
        // 2000.
        val tems: List<WristbandTemp> = wristbandDayTemp.dayDetails

        val temDataEntities = ArrayList<TemDataEntity>()
        for (tem in tems) {
            // Readings whose wrist temperature is not above zero are dropped.
            if (tem.wristTem > 0) {
                val temBean = TemDataEntity()
                val calendar = Calendar.getInstance()
                // Calendar months are zero-based, hence month-1. Milliseconds left over from
                // getInstance are discarded by the division to seconds below.
                calendar.set(
                    tem.year,
                    tem.month-1,
                    tem.day,
                    tem.hour,
                    tem.minute,
                    tem.second
                )
                temBean.date = FormatUtils.getFormat()
                    .format(calendar.time)
                temBean.time = calendar.timeInMillis / 1000
                temBean.userId = "0"
                temBean.macAddress = mac
                temBean.deviceCode = ""
                // dataId joins the formatted date, user "0", the mac and the empty device code
                // with underscores. How finely readings are told apart therefore depends on the
                // pattern from FormatUtils.getFormat().
                temBean.dataId =
                    temBean.date + "_" + temBean.userId + "_" + temBean.macAddress + "_" + temBean.deviceCode
                temBean.wristTem = tem.wristTem
                temBean.foreHeadTem = tem.foreHeadTem
                temDataEntities.add(temBean)
            }
        }
        // The whole day's list is passed in one call, even when no reading passed the filter.
        TemServiceImpl.getInstance()
            .saveData(temDataEntities)
    }

    /**
     * 保存其他测量历史数据
     *
     */
    fun saveMeasureHistoryDataDB(
        mac: String,
        btMeasureHistory: WristbandMeasureHistory
    ) {
        LogUtils.i(
            TAG,
            "saveMeasureHistoryDataDB 测量历史:" + GsonUtils.getGson()
                .toJson(btMeasureHistory)
        )
        // The history's measureType picks the branch below, and within it each part's matching
        // field is read.
        val measureHistoryParts: List<WristbandMeasureHistoryPart> =
            btMeasureHistory.measureHistoryParts
        // bleName from this lookup names the heart rate, pressure, oxygen, sugar and temperature
        // records. Uric acid and lipid records use DeviceDao's devName instead, or an empty string
        // when the device or its name is null.
        val info =
            DeviceInfoDao.getDeviceInfoModel(mac)
        when (btMeasureHistory.measureType) {
            WristbandMeasureEnum.HeartRate -> {
                val datas = ArrayList<HealthData>()
                for (data in measureHistoryParts) {
                    // Each branch keeps parts with a positive value, stamps them with getTimeStamp
                    // converted to seconds, and saves the batch only if it is not empty.
                    if (data.heartRate > 0) {
                        datas.add(
                            HealthData.create(
                                HealthData.TYPE_HEART_RATE, getTimeStamp(
                                    data
                                ) / 1000, mac, data.heartRate, info.bleName
                            )
                        )
                    }
                }
                if (datas.size > 0) {
                    LogUtils.d(
                        TAG,
                        "心率数据保存数据库 " + GsonUtils.toJson(datas)
                    )
                    HiDataManager.saveData(datas)
                }
            }
            WristbandMeasureEnum.BloodPressure -> {
                val list2 = ArrayList<HealthData>()
                for (data in measureHistoryParts) {
                    // A pressure part is kept if either value is positive.
                    if (data.bloodPressureH > 0 || data.bloodPressureL > 0) {
                        list2.add(
                            HealthData.createBP(
                                HealthData.TYPE_BLOOD_PRESSURE,
                                getTimeStamp(data) / 1000,
                                mac,
                                data.bloodPressureL,
                                data.bloodPressureH,
                                0,
                                info.bleName
                            )
                        )
                    }
                }
                if (list2.size > 0) {
                    LogUtils.d(
                        TAG,
                        "血压数据保存数据库 " + GsonUtils.toJson(list2)
                    )
                    HiDataManager.saveData(list2)
                }
            }
            WristbandMeasureEnum.BloodOxygen -> {
                val list3 = ArrayList<HealthData>()
                for (data in measureHistoryParts) {
                    if (data.bloodOxygen > 0) {
                        list3.add(
                            HealthData.create(
                                HealthData.TYPE_BLOOD_OXYGEN,
                                getTimeStamp(data) / 1000,
                                mac,
                                data.bloodOxygen,
                                info.bleName
                            )
                        )
                    }
                }
                if (list3.size > 0) {
                    LogUtils.d(
                        TAG,
                        "血氧数据保存数据库 " + GsonUtils.toJson(list3)
                    )
                    HiDataManager.saveData(list3)
                }
            }
            WristbandMeasureEnum.BloodSugar -> {
                val list4 = ArrayList<HealthData>()
                for (data in measureHistoryParts) {
                    if (data.bloodSugar > 0) {
                        list4.add(
                            HealthData.create(
                                HealthData.TYPE_BLOOD_SUGAR,
                                getTimeStamp(data) / 1000, mac, data.bloodSugar, info.bleName
                            )
                        )
                    }
                }
                if (list4.size > 0) {
                    LogUtils.d(
                        TAG,
                        "血糖数据保存数据库 " + GsonUtils.toJson(list4)
                    )
                    HiDataManager.saveData(list4)
                }
            }
            WristbandMeasureEnum.Temperature -> {
                val list5 = ArrayList<HealthData>()
                for (data in measureHistoryParts) {
                    if (data.temperature > 0) {
                        list5.add(
                            HealthData.create(
                                HealthData.TYPE_TEMPERATURE,
                                getTimeStamp(data) / 1000, mac, data.temperature, info.bleName
                            )
                        )
                    }
                }
                if (list5.size > 0) {
                    LogUtils.d(
                        TAG,
                        "体温数据保存数据库 " + GsonUtils.toJson(list5)
                    )
                    HiDataManager.saveData(list5)
                }
            }
            WristbandMeasureEnum.Uric_Acid -> {
                val list6 = ArrayList<HealthData>()
                for (data in measureHistoryParts) {
                    if (data.uricAcid > 0) {
                        // DeviceDao.getDevice is called up to three times per part to read devName
                        // safely against null.
                        list6.add(
                            HealthData.createUA(
                                getTimeStamp(data) / 1000, data.uricAcid, data.status,
                                mac, data.physicalState, "",
                                "0", if ((DeviceDao.getDevice(mac) == null || DeviceDao.getDevice(
                                        mac
                                    ).devName == null)
                                ) "" else DeviceDao.getDevice(mac).devName
                            )
                        )
                    }
                }
                if (list6.size > 0) {
                    LogUtils.d(
                        TAG,
                        "尿酸数据保存数据库 " + GsonUtils.toJson(list6)
                    )
                    HiDataManager.saveData(list6)
                }
            }
            WristbandMeasureEnum.BloodLipids -> {
                val list7 = ArrayList<HealthData>()
                for (data in measureHistoryParts) {
                    if (data.cholesterol > 0) {
                        list7.add(
                            HealthData.createBF(
                                getTimeStamp(data) / 1000, data.cholesterol, data.triglyceride,
                                data.highCholesterol, data.lowCholesterol, data.status, mac, "0",
                                if ((DeviceDao.getDevice(mac) == null || DeviceDao.getDevice(
                                        mac
                                    ).devName == null)
                                ) "" else DeviceDao.getDevice(mac).devName
                            )
                        )
                    }
                }
                if (list7.size > 0) {
                    LogUtils.d(
                        TAG,
                        "血脂数据保存数据库 " + GsonUtils.toJson(list7)
                    )
                    HiDataManager.saveData(list7)
                }
            }
            else -> LogUtils.w(TAG, "saveMeasureHistoryDataDB 没东西")
        }
    }

    /**
     * 保存睡眠数据
     *
     * @param sleepDetail 睡眠详情
     */
    fun saveSleepDataDB(mac: String, sleepDetail: WristbandSleepDetail) {
        LogUtils.i(
            TAG,
            "分段睡眠数据 " + GsonUtils.toJson(
                sleepDetail
            )
        )
        val list: MutableList<HealthData> = ArrayList()
        // When isValidData is false, nothing is stored.
        if (sleepDetail.isValidData()) {
            //表示有睡眠数据
            val info = DeviceInfoDao.getDeviceInfoModel(mac)
            if ((sleepDetail
                    .sumAwake + sleepDetail.sumDeep + sleepDetail.sumLight) <= 0
            ) {
                LogUtils.w(TAG, "没有真实数据 不入库")
                return
            }
            val list1 = sleepDetail.btSleepPartDataList
            for (data in list1) {
                // Uses the years from totalSleep, which already include 2000, in a
                // minute-precision pattern matching the parse pattern below.
                val strDate = String.format(
                    "%04d-%02d-%02d %02d:%02d",
                    data.year, data.month, data.day,
                    data.hour, data.minute
                )
                val startTime = DateUtil.String2Data(
                    strDate,
                    "yyyy-MM-dd HH:mm"
                )
                // 这里要除以1000，需要的是秒级时间戳
                val times = startTime.time / 1000
                val duration = data.duration
                // Device states are remapped: 1 (awake) becomes 3, 3 (deep) becomes 2, and 2
                // (light) or any other value becomes 1.
                val state = when (data.state) {
                    1 -> 3
                    3 -> 2
                    else -> 1
                }
                list.add(
                    HealthData.createSleep(
                        HealthData.TYPE_SLEEP,
                        times,
                        mac,
                        info.bleName,
                        state,
                        duration
                    )
                )
            }
            if (list.size > 0) {
                LogUtils.i(
                    TAG,
                    "保存到数据库里的睡眠数据 " + GsonUtils.toJson(
                        list
                    )
                )
                /**保存数据库  */
                HiDataManager.saveData(list)
            }
        }
    }

    /**
     * 历史数据不完整时组出来
     */
    private fun getNotFullData(): WristbandMeasureHistory? {
        // Packages the buffered parts with the last recorded type and resets all tracking fields.
        // It returns null when no type was recorded or nothing is buffered. The parts are copied
        // into a new list first because the shared buffer is cleared immediately after.
        LogUtils.i(TAG, "tmpType = $tmpType")
        LogUtils.i(TAG, "btMeasureHistoryParts = " + btMeasureHistoryParts.size)
        var history: WristbandMeasureHistory? = null
        if (tmpType != null && btMeasureHistoryParts.size > 0) {
            history = WristbandMeasureHistory()
            history.measureType = tmpType
            val btMeasureHistoryParts = ArrayList<WristbandMeasureHistoryPart>()
            btMeasureHistoryParts.addAll(this.btMeasureHistoryParts)
            history.measureHistoryParts = btMeasureHistoryParts
            this.btMeasureHistoryParts.clear()
            tmpType = null
            tmpIndex = -1
            tmpTotal = -1
        }
        return history
    }

    /**
     * Returns the assembled history only while neither counter is -1. parserGetMeasureHistory
     * assigns both from bytes[4] and bytes[5] just before calling this. The resets below also run
     * when getNotFullData returns null without resetting, so the counters are -1 on return
     * whenever the check passed.
     */
    private fun exeDelay(): WristbandMeasureHistory? {
        LogUtils.i(TAG, "执行:tmpTotal = $tmpTotal,tmpIndex = $tmpIndex")
        if (tmpTotal != -1 && tmpIndex != -1) {
            val history = getNotFullData()
            tmpType = null
            tmpIndex = -1
            tmpTotal = -1
            return history
        }
        return null
    }

    // byte3：测量数据类型，byte4：总包数，byte5：包帧号，byte6-10：数据产生时间
    private var tmpTotal = -1
    /**
     * A value of -1 means no packet is being tracked. These counters, tmpType and the parts buffer
     * live per HealthHelper instance. HealthDataAnalyzer creates a new instance for each history
     * packet, so calls from there start with all of them empty.
     */
    private var tmpIndex = -1

    private var tmpType: WristbandMeasureEnum? = null
    /**
     * Parts gathered since the last index-1 packet; cleared by getNotFullData and by the invalid
     * and first-packet cases.
     */
    private val btMeasureHistoryParts: MutableList<WristbandMeasureHistoryPart>  = ArrayList()
    /**
     * Decodes one history packet. bytes[3] is the type flag, bytes[4] the total and bytes[5] the
     * index. bytes[6..10] are the raw year (offset from 2000, added later in getTimeStamp), month,
     * day, hour and minute. Values start at bytes[12]. An index and total both of 0 return a
     * type-only history, index 1 restarts the buffer, and otherwise the part is buffered and
     * exeDelay decides the result.
     */
    fun parserGetMeasureHistory(bytes: ByteArray): WristbandMeasureHistory? {
        val dataType: Int = BtUtil.byte2IntLR(bytes[3])
        val total: Int = BtUtil.byte2IntLR(bytes[4])
        val index: Int = BtUtil.byte2IntLR(bytes[5])
        tmpTotal = total
        tmpIndex = index

        //        byte2IntLR  数据时间
        val year: Int = BtUtil.byte2IntLR(bytes[6])
        val month: Int =
            BtUtil.byte2IntLR(bytes[7])
        val day: Int =
            BtUtil.byte2IntLR(bytes[8])
        val hour: Int =
            BtUtil.byte2IntLR(bytes[9])
        val minute: Int =
            BtUtil.byte2IntLR(bytes[10])
        //        dataType 测量数据类型
        val part = WristbandMeasureHistoryPart()
        part.year = year
        part.month = month
        part.day = day
        part.hour = hour
        part.minute = minute
        if (dataType == 1) {
            part.measureType = WristbandMeasureEnum.HeartRate //心率
            part.heartRate = bytes[12].toInt()
        } else if (dataType == 2) {
            part.measureType = WristbandMeasureEnum.BloodPressure //血压
            part.bloodPressureH = bytes[12].toInt()
            part.bloodPressureL = bytes[13].toInt() //舒张压
        } else if (dataType == 4) {
            part.measureType = WristbandMeasureEnum.BloodOxygen //血氧
            part.bloodOxygen = bytes[12].toInt()
        } else if (dataType == 32) {
            part.measureType = WristbandMeasureEnum.BloodSugar //血糖
            part.bloodSugar = bytes[12].toInt() / 10.0f
            part.status = bytes[13].toInt()
        } else if (dataType == 64) {
            part.measureType = WristbandMeasureEnum.Temperature //体温
            // The high byte is signed and the low byte masked, in tenths: 0x01 and 0x6D give 256 +
            // 109 = 365, stored as 36.5.
            part.temperature = (((bytes[12].toInt() shl 8) +
                    (bytes[13].toInt() and 0xFF)) / 10.0).toFloat()
        } else if (dataType == 128) {
            part.measureType = WristbandMeasureEnum.Uric_Acid //尿酸
            // Big-endian 16-bit value; status and physical state come from bytes[16] and
            // bytes[17].
            part.uricAcid = (((bytes[12].toLong() and 0xFF
                    ) shl 8) + (bytes[13].toLong() and 0xFF)).toInt()
            part.status = bytes[16].toInt()
            part.physicalState = bytes[17].toInt()
        } else if (dataType == 129) {
            //dataType 测量结果类型为 81
            val qidValue : Long =
                ((bytes[12].toLong() and 0xFF
                        ) shl 32) + ((bytes[13].toLong() and 0xFF
                        ) shl 24) + ((bytes[16].toLong() and 0xFF
                        ) shl 16) + ((bytes[17].toLong() and 0xFF
                        ) shl 8) + (bytes[18].toLong() and 0xFF)// 高低位拼接
            // The 40-bit value takes bytes 12, 13, 16, 17 and 18, skipping 14 and 15. It is split
            // with the same bit ranges as the realtime 0x81 path: status 33 to 36, low 24 to 32,
            // high 17 to 23, total 8 to 16 and triglyceride 0 to 7, each in hundredths.
            part.measureType = WristbandMeasureEnum.BloodLipids
            part.status = extractBits(qidValue, 33, 36).toInt()
            part.lowCholesterol = (extractBits(
                qidValue,
                24,
                32
            ) / 100.0).toFloat() // 低密度脂蛋白（除以 100）
            part.highCholesterol = (extractBits(
                qidValue,
                17,
                23
            ) / 100.0).toFloat()// 高密度脂蛋白（除以 100）
            part.cholesterol = (extractBits(qidValue, 8, 16) / 100.0).toFloat() // 总胆固醇（除以 100）
            part.triglyceride = (extractBits(qidValue, 0, 7) / 100.0).toFloat() // 甘油三酯（除以 100）
        }
        // An unlisted dataType leaves the part's initial measureType, and that value is recorded
        // as tmpType.
        tmpType = part.measureType

        // index 与 total 都为 0 表示无效数据，返回只带类型的历史供分析
        if (index == total && index == 0) {
            LogUtils.i(TAG, "无效数据")
            // Pending Handler posts and buffered parts are dropped before the type-only history is
            // returned.
            handler.removeCallbacksAndMessages(null)
            btMeasureHistoryParts .clear()

            val history = WristbandMeasureHistory()
            history.measureType = part.measureType
            return history
        } else if (index == 1) {
            //更新index=1
            handler.removeCallbacksAndMessages(null)
            // Index 1 starts a new history, so pending posts, the counter and the buffered parts
            // are cleared before this part is added.
            dataCount = 0
            btMeasureHistoryParts .clear()
        }
        btMeasureHistoryParts .add(part)
        dataCount++
        return exeDelay()
    }

    /** 测量历史数据  */
    private var dataCount : Int = 0

    fun totalTem(
        todayBefore: Int,
        bufferMapTemp: HashMap<String, MutableList<ByteArray>>
    ): WristbandDayTemp? {
        // The same guard as totalSleep: a missing or empty list for the day-offset key returns
        // null.
        if (!bufferMapTemp.containsKey(todayBefore.toString()) ||  bufferMapTemp[todayBefore.toString()] == null ||  bufferMapTemp[todayBefore.toString()]!!.size <= 0) {
            return null
        }
        val dayTemp = WristbandDayTemp()
        val tmpTems: MutableList<ByteArray> =  bufferMapTemp[todayBefore.toString()]!!
        // Accumulates the forehead value of each reading; dailyAverageTem below is this sum
        // divided by the number of packets.
        var wristTem = 0f
        var hourKey: String
        var hourTem: WristbandHourTemp
        var year = 0
        var month = 0
        var day = 0
        var tmpHourTems: MutableMap<String, WristbandHourTemp> =  mutableMapOf()
        for (tmpTem in tmpTems) {
            // 年（2000+byte[6]）、月、日、时、分、秒（byte[7]-byte[11]），
            // 体表温度（byte[12-13]）与额头温度（byte[14-15]），均除以 100
            year = 2000 + BtUtil.byte2IntLR(tmpTem[6])
            month = BtUtil.byte2IntLR(tmpTem[7])
            day = BtUtil.byte2IntLR(
                tmpTem[8]
            )
            val hour = BtUtil.byte2IntLR(
                tmpTem[9]
            )
            val minute = BtUtil.byte2IntLR(
                tmpTem[10]
            )
            val second = BtUtil.byte2IntLR(
                tmpTem[11]
            )
            val wristTemV = (BtUtil.byte2IntLR(
                tmpTem[12], tmpTem[13]
            ).toDouble() / 100.0).toFloat()
            val foreHeadTem = (BtUtil.byte2IntLR(
                tmpTem[14], tmpTem[15]
            ).toDouble() / 100.0).toFloat()
            wristTem += foreHeadTem
            val temValue = WristbandTemp(
                year,
                month,
                day,
                hour,
                minute,
                second,
                wristTemV,
                foreHeadTem
            )
            dayTemp.dayDetails.add(temValue)


            //按天分小时 体温
            val formatDate =
                String.format(Locale.US, "%d-%02d-%02d", year, month, day)
            // Readings are grouped by a date-plus-hour key formatted with Locale.US. The first
            // reading of an hour creates a WristbandHourTemp and appends it to hourDetails, and
            // later readings reuse it from tmpHourTems, so hours keep the order in which they were
            // first seen.
            val formatHourDate =
                String.format(Locale.US, "%s %02d", formatDate, hour)
            hourKey = formatHourDate
            if (!tmpHourTems.containsKey(hourKey)) {
                hourTem = WristbandHourTemp()
                hourTem.year = year
                hourTem.month = month
                hourTem.day = day
                hourTem.hour = hour
                dayTemp.hourDetails.add(hourTem)
            } else {
                hourTem = tmpHourTems[hourKey]!!
            }
            hourTem.hourDetails.add(temValue)

            tmpHourTems.put(hourKey, hourTem)
        }
        // The day's date comes from the last packet in the list.
        dayTemp.year = year
        dayTemp.month = month
        dayTemp.day = day
        // Mean over all packets: forehead values 36.50 and 36.70 give 73.20 / 2 = 36.60. The guard
        // above ensures the list is not empty.
        dayTemp.dailyAverageTem = wristTem / tmpTems.size

        return dayTemp
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so a HealthHelper must be
     * created on a thread that has one, or construction throws.
     */
    private val handler =
        Handler()

    private val packLossWaitTime = 1200

    /**
     * Adds 2000 to the raw year, replaces a negative hour, minute or second with 0, and formats
     * with Locale.ENGLISH so the digits match the parse pattern. It returns epoch milliseconds,
     * which every caller divides by 1000.
     */
    private fun getTimeStamp(data: WristbandMeasureHistoryPart): Long {
        val strDate = String.format(
            Locale.ENGLISH,
            "%04d-%02d-%02d %02d:%02d:%02d", data.year + 2000, data.month, data.day,
            if (data.hour > 0) data.hour else 0, if (data.minute > 0) data.minute else 0,
            if (data.second > 0) data.second else 0
        )
        val startTime = DateUtil.String2Data(
            strDate,
            "yyyy-MM-dd HH:mm:ss"
        )
        return startTime.time
    }
}
