/*
 * Routes extended wristband packets, which start with 0x5A, by the command in the third value.
 * Each command goes to a parser for sleep, measurement or temperature data, and decoded results go
 * to HealthHelper to be saved. Sleep segments and daily temperature history arrive as several
 * packets, so they are collected in two per-day buffers keyed by the day offset. Only the packet
 * whose sequence equals its total triggers aggregation, saving and removal of that day's buffer.
 * Single-packet commands are decoded and saved or posted at once, and a new HealthHelper is
 * created for each call.
 */
package com.evdeno.module.device.work.analyzer

import com.blankj.utilcode.util.GsonUtils
import com.evdeno.common.GlobalLiveDataManager
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.enums.DeviceFunctionEnum
import com.evdeno.common.storage.enums.WristbandMeasureEnum
import com.evdeno.common.storage.model.device.entity.measure.WristbandMeasureResult
import lib.tjd.tjd_data_lib.data.wristband.sleep.WristbandSleepTotal
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandDayTemp
import lib.tjd.tjd_data_lib.data.wristband.temp.WristbandTemp
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.common.utils.ByteUtils
import com.evdeno.component.tools.TimeOutBiz
import java.text.ParseException

/**
 * 健康数据，含3个动作： 睡眠、测量、数据
 */
class HealthDataAnalyzer : BleOrderAnalyzer {
    private val TAG = "HealthDataAnalyzer"
    /**
     * Raw sleep-segment packets per day, keyed by the day offset from bytes[3] as a decimal
     * string. It is created as a HashMap so the casts to HashMap before HealthHelper.totalSleep
     * succeed; a different map type would make those casts throw ClassCastException.
     */
    private val bufferMapSleep: MutableMap<String, MutableList<ByteArray>?> = HashMap()
    /**
     * The same per-day buffering for temperature history packets, which HealthHelper.totalTem
     * reads; the same HashMap cast rule applies.
     */
    private val bufferMapTemp: MutableMap<String, MutableList<ByteArray>?> = HashMap()

    /**
     * datas is used only for routing, while the handlers read the raw bytes at fixed indexes. Each
     * packet must therefore be at least as long as the highest index its handler reads, or an
     * ArrayIndexOutOfBoundsException is thrown. Commands not listed below are ignored.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 3) {
            return
        }
        if (datas[0] != 0x5A) { // 扩展指令
            return
        }
        when (datas[2]) { // 第三个字节是命令类型
            0x14 -> { //睡眠总数据
                analyzerSleepTotal(mac, bytes)
                // TimeOutBiz is refreshed after sleep and measurement-history packets; this method
                // does not call it for the temperature, start-measure or realtime-result commands.
                TimeOutBiz.getInstance().setWake()
            }

            0x15 -> {  //睡眠分段数据
                analyzerSleepDetails(mac, bytes)
                TimeOutBiz.getInstance().setWake()
            }

            0x34 -> { //测量实时体温数据
                analyzerMeasureTemperature(mac, bytes)
            }

            0x36 -> { //测量基础体温历史数据
                analyzerMeasureTemperatureHistory(mac, bytes)
            }

            0x0F -> { // start measure 开始测量指令
                analyzerStartMeasure(bytes)
            }

            0x10 -> { // 测量结果
                analyzerMeasureResult(mac, bytes)
            }

            0x11 -> { // 历史测量结果
                analyzerMeasureHistoryResult(mac, bytes)
                TimeOutBiz.getInstance().setWake()
            }
        }
    }

    private fun analyzerSleepTotal(mac: String, bytes: ByteArray) {
        LogUtils.i(
            TAG,
            "解析总睡眠数据 ${ByteUtils.bytesToHexStr(bytes)}"
        )
        val sleepTotal = WristbandSleepTotal()
        // Date fields are single bytes taken as they are; unlike the other parsers, no 2000 is
        // added to the year here.
        val year = BtUtil.byte2IntLR(bytes[4])
        val month = BtUtil.byte2IntLR(bytes[5])
        val day = BtUtil.byte2IntLR(bytes[6])
        // Total sleep is a two-byte value from bytes[7] and bytes[8], combined by
        // BtUtil.byte2IntLR.
        val totalSleep = BtUtil.byte2IntLR(bytes[7], bytes[8])
        sleepTotal.year = year
        sleepTotal.month = month
        sleepTotal.day = day
        sleepTotal.totalSleep = totalSleep // 总睡眠时长
        // The assembled WristbandSleepTotal is only logged; this command stores and posts nothing.
        LogUtils.i(TAG, "总睡眠数据 ${GsonUtils.toJson(sleepTotal)}")
    }

    private fun analyzerSleepDetails(mac: String, bytes: ByteArray) {
        LogUtils.i(
            TAG,
            "解析分段式睡眠数据 ${ByteUtils.bytesToHexStr(bytes)}"
        )
        // Packet header read here: bytes[3] is the day offset, bytes[4..5] the packet total and
        // bytes[6..7] the sequence. The segment fields from bytes[8] on are decoded later by
        // HealthHelper.totalSleep.
        val beforeToday = BtUtil.byte2IntLR(bytes[3]) // 属于哪一天的数据
        val totalCount = BtUtil.byte2IntLR(bytes[4], bytes[5]) // 总数
        val packageSeq = BtUtil.byte2IntLR(bytes[6], bytes[7]) // 包序列号
        // Concatenating with "" gives the decimal string, for example offset 1 becomes "1". This
        // must match the todayBefore.toString() lookup in totalSleep.
        val key = "" + beforeToday
        // Packets are appended in arrival order. A packet whose sequence is not above the last
        // buffered one starts a new transfer and replaces the packets of an unfinished one.
        var listSubPack = bufferMapSleep[key]?.takeIf { packageSeq > BtUtil.byte2IntLR(it.last()[6], it.last()[7]) }
        listSubPack = if (null == listSubPack) {
            mutableListOf(bytes)
        } else {
            listSubPack.add(bytes)
            listSubPack
        }
        bufferMapSleep[key] = listSubPack
        // Completion depends only on the sequence reaching the total: with a total of 3, the
        // packet carrying sequence 3 triggers processing. Until then the day's packets stay
        // buffered.
        if (packageSeq == totalCount) {//数据接收完成，计算睡眠
            LogUtils.i(
                TAG,
                "睡眠 分段 数据接完成，开始处理"
            )
            try {
                // totalSleep reads only this day's list from the map. beforeToday is copied onto
                // the result because totalSleep does not set it.
                HealthHelper().totalSleep(bufferMapSleep as HashMap<String, MutableList<ByteArray>>, beforeToday)?.let {
                    it.beforeToday = beforeToday
                    HealthHelper().saveSleepDataDB(mac, it) // 数据整理/计算后，入库
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            } finally {
                // Cleared even on ParseException, so later packets for the same day start fresh.
                bufferMapSleep.remove(key)
            }
        }
        TimeOutBiz.getInstance().setWake()
    }

    private fun analyzerStartMeasure(bytes: ByteArray) {
        // A value of 1 in bytes[4] means the device accepted the start, and any other value is
        // reported as failure. The result is posted with LiveData.postValue, which may be called
        // off the main thread; observers receive it on the main thread.
        val startResult = BtUtil.byte2IntLR(bytes[4])
        val isSuccess = startResult == 1
        LogUtils.i(TAG, "启动测量结果 $isSuccess")
        // 接收到启动测量的回复，传递给UI界面，让UI显示
        GlobalLiveDataManager.getInstance().deviceSettingFuncLiveData.postValue(
            Pair(DeviceFunctionEnum.START_MEASURE, isSuccess)
        )
    }

    private fun analyzerMeasureResult(mac: String, bytes: ByteArray) {
        val wristbandMeasureResult = WristbandMeasureResult()
        // bytes[3] selects the measurement kind with a single flag value. An unlisted kind leaves
        // the new result with its initial values, and it is still passed to saveMeasureDataNewDB.
        val measureKind = BtUtil.byte2IntLR(bytes[3])
        when (measureKind) {
            0x01 -> { // 心率
                wristbandMeasureResult.heartRate = BtUtil.byte2IntLR(bytes[4])
                wristbandMeasureResult.measureType = WristbandMeasureEnum.HeartRate
            }

            0x02 -> { // 血压
                wristbandMeasureResult.bloodPressureH = BtUtil.byte2IntLR(bytes[4])
                wristbandMeasureResult.bloodPressureL = BtUtil.byte2IntLR(bytes[5])
                wristbandMeasureResult.measureType = WristbandMeasureEnum.BloodPressure
            }

            0x04 -> { // 血氧
                wristbandMeasureResult.bloodOxygen = BtUtil.byte2IntLR(bytes[4])
                wristbandMeasureResult.measureType = WristbandMeasureEnum.BloodOxygen
            }

            0x20 -> { // 血糖
                wristbandMeasureResult.measureType = WristbandMeasureEnum.BloodSugar
                // One byte in tenths, for example 56 becomes 5.6.
                wristbandMeasureResult.bloodSugar = BtUtil.byte2IntLR(bytes[4]) / 10f
            }

            0x40 -> { // 体温
                wristbandMeasureResult.measureType = WristbandMeasureEnum.Temperature
                // Two bytes in tenths, for example a combined 365 becomes 36.5.
                wristbandMeasureResult.temperature = (BtUtil.byte2IntLR(bytes[4], bytes[5]) / 10f)
            }

            0x80 -> { // 尿酸
                wristbandMeasureResult.measureType = WristbandMeasureEnum.Uric_Acid
                // Big-endian 16-bit value: bytes 0x01 and 0x2C give 256 + 44 = 300.
                wristbandMeasureResult.uricAcid = (((bytes[4].toInt() and 0xFF).toLong() shl 8) + (bytes[5].toInt() and 0XFF).toLong()).toInt()
                wristbandMeasureResult.status = 6 // 蓝牙数据类型,暂时固定为6,对应App LiteDataType
                wristbandMeasureResult.physicalState = 4 // 蓝牙物理状态,2：快走 3：跑步 4：静息
            }

            0x81 -> { // 血脂
                wristbandMeasureResult.measureType = WristbandMeasureEnum.BloodLipids
                // 5个字节拼成一个数
                val combinedNumber = ((bytes[4].toInt() and 0xFF).toLong() shl 32) + ((bytes[5].toInt() and 0XFF).toLong() shl 24) + ((bytes[6].toInt() and 0XFF).toLong() shl 16) + ((bytes[7].toInt() and 0XFF).toLong() shl 8) + ((bytes[8].toInt() and 0XFF).toLong())
                wristbandMeasureResult.measureType = WristbandMeasureEnum.BloodLipids
                val value1 = extractBits(combinedNumber, 33, 36) // 4 bit
                wristbandMeasureResult.status = value1.toInt() // 状态: 0用伸手指开始检测啦，1：正在检测，2：超时  3：异常结束，4：正常结束
                val value2 = extractBits(combinedNumber, 24, 32) // 9 bit （最低有效位）
                // Lipid fields are in hundredths, for example a raw 9-bit value of 150 becomes
                // 1.5.
                wristbandMeasureResult.lowCholesterol = (value2 / 100.0).toFloat()
                val value3 = extractBits(combinedNumber, 17, 23) // 7bit
                wristbandMeasureResult.highCholesterol = (value3 / 100.0).toFloat()
                val value4 = extractBits(combinedNumber, 8, 16) // 9bit
                wristbandMeasureResult.cholesterol = (value4 / 100.0).toFloat()
                val value5 = extractBits(combinedNumber, 0, 7) // 8bit
                wristbandMeasureResult.triglyceride = (value5 / 100.0).toFloat()
                LogUtils.i(TAG, "$wristbandMeasureResult")
            }
        }
        // Saved with the phone's current time rather than a device timestamp.
        HealthHelper().saveMeasureDataNewDB(mac, wristbandMeasureResult)
    }

    private fun analyzerMeasureHistoryResult(mac: String, bytes: ByteArray) {
        // Because a fresh HealthHelper is used, parserGetMeasureHistory starts with empty buffered
        // state. A null result saves nothing.
        val wristbandMeasureHistory = HealthHelper().parserGetMeasureHistory(bytes)
        if (null != wristbandMeasureHistory) {
            HealthHelper().saveMeasureHistoryDataDB(mac, wristbandMeasureHistory)
        }
    }

    // 通用体温数据测量(0x34 Command)
    private fun analyzerMeasureTemperature(mac: String, bytes: ByteArray) {
        val wristbandTemp = WristbandTemp()
        // Layout: bytes[4..9] hold the date and time with the year offset from 2000. bytes[10..11]
        // hold the forehead temperature and bytes[12..13] the wrist temperature, both in
        // hundredths, so 3650 becomes 36.5.
        val year = 2000 + BtUtil.byte2IntLR(bytes[4])
        val month = BtUtil.byte2IntLR(bytes[5])
        val day = BtUtil.byte2IntLR(bytes[6])
        val hour = BtUtil.byte2IntLR(bytes[7])
        val minute = BtUtil.byte2IntLR(bytes[8])
        val second = BtUtil.byte2IntLR(bytes[9])
        val forehead = BtUtil.byte2IntLR(bytes[10], bytes[11]) * 1.0 / 100 // 添加小数位 传给UI的数据
        val wrist = BtUtil.byte2IntLR(bytes[12], bytes[13]) * 1.0 / 100 // 添加小数位 传给UI的数据
        wristbandTemp.year = year
        wristbandTemp.month = month
        wristbandTemp.day = day
        wristbandTemp.hour = hour
        wristbandTemp.minute = minute
        wristbandTemp.second = second
        wristbandTemp.foreHeadTem = forehead.toFloat()
        wristbandTemp.wristTem = wrist.toFloat()
        // The decoded reading is only logged; nothing is stored or posted for this command.
        LogUtils.i(
            TAG,
            "解析实时测量温度1:${BtUtil.byte2HexStr(bytes.copyOf())}"
        )
        LogUtils.i(TAG, "解析实时测量温度2:$wristbandTemp")
    }

    private fun analyzerMeasureTemperatureHistory(mac: String, bytes: ByteArray) {
        val wristbandDayTemp = WristbandDayTemp()
        val beforeToday = BtUtil.byte2IntLR(bytes[3]) // 0是今天数据，1是昨天数据，2是前天数据，依此
        // Unlike sleep packets, the total and sequence here are single bytes (bytes[4] and
        // bytes[5]). The per-reading fields from bytes[6] on are decoded in HealthHelper.totalTem.
        val totalPackage = BtUtil.byte2IntLR(bytes[4])
        val packageSeq = BtUtil.byte2IntLR(bytes[5])
        // 将当前包放入缓存池
        val key = "" + beforeToday
        // A packet whose sequence is not above the last buffered one starts a new transfer.
        var listSubPack = bufferMapTemp[key]?.takeIf { packageSeq > BtUtil.byte2IntLR(it.last()[5]) }
        if (null == listSubPack) {
            listSubPack = arrayListOf()
        }
        listSubPack.add(bytes)
        bufferMapTemp[key] = listSubPack
        // 接收完毕，则数据总和计算保存
        if (packageSeq == totalPackage) {// 数据接收完成，计算体温
            LogUtils.i(
                TAG,
                "体温 当日数据接完成，开始处理"
            )
            try {
                // totalTem takes the day before the map, the reverse of totalSleep. The day's buffer
                // is cleared even on an exception.
                HealthHelper().totalTem(beforeToday, bufferMapTemp as HashMap<String, MutableList<ByteArray>>)?.let {
                    it.beforeToday = beforeToday
                    HealthHelper().saveMeasureTemperatureHistoryData(mac, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                bufferMapTemp.remove(key)
            }
        }
    }
}
