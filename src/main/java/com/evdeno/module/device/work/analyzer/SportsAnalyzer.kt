/*
 * Decodes step packets from a wristband and stores them as hourly step records. analyzeOrder
 * checks the 0x5a header and dispatches on the command byte. Command 0x12 carries the day's
 * totals, which may update the live step count and, once per active refresh, add the difference to
 * the current hour's record on a background coroutine. Command 0x13 carries hour-level detail
 * packets, which are buffered per day offset in bufferMap until the final one arrives. totalStep
 * then merges them into per-hour sums, saveStepDetailsDB stores them, and the watch is asked for
 * its total sport data.
 */
package com.evdeno.module.device.work.analyzer

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.evdeno.common.GlobalLiveDataManager
import com.evdeno.common.log.LogUtils
import com.evdeno.common.storage.DeviceDao
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepDetail
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepPartData
import lib.tjd.tjd_data_lib.data.wristband.step.WristbandStepTotal
import lib.tjd.tjd_utils_lib.utils.BtUtil
import com.evdeno.common.utils.DateUtil
import com.evdeno.common.utils.UserDataCalculate
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.ble.BleOrderManager
import com.evdeno.component.module.data.HealthConfig
import com.evdeno.component.module.data.HealthData
import com.evdeno.component.module.data.HiDataManager
import com.evdeno.component.module.device.work.tools.AppCommonTool
import com.evdeno.component.tools.TimeOutBiz
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SportsAnalyzer : BleOrderAnalyzer {
    internal val TAG = "SportsAnalyzer"
    /**
     * Detail packets are keyed by their day offset as a string. An entry is removed only when a
     * packet with order == totalOrder arrives. A packet whose order is not above the last buffered
     * one starts a new transfer and replaces the packets of an unfinished one.
     */
    private val bufferMap = HashMap<String, MutableList<ByteArray>>()

    /**
     * Needs at least three values, with datas[0] as the 0x5a header and datas[2] as the command;
     * parsing then reads the raw bytes array, not datas. Any other command is ignored and does not
     * call setWake.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 3) {
            return
        }
        if (datas[0] != 0x5a) {
            return
        }
        when (datas[2]) {
            0x12 -> {
                analyzerStepTotal(mac, bytes)
                TimeOutBiz.getInstance().setWake()
            }

            0x13 -> {
                analyzerStepDetails(mac, bytes)
                TimeOutBiz.getInstance().setWake()
            }
            else -> {
            }
        }
    }

    /**
     * 解析总步数数据
     */
    private fun analyzerStepTotal(mac: String, data: ByteArray) {
        // Reads a fixed layout: date at bytes 4 to 6 with a two-digit year, then steps, distance
        // and calories as four-byte values at 7, 11 and 15, so 19 bytes is the minimum.
        if (data.size < 19) {
            return
        }
        val stepTotal = WristbandStepTotal()
        val stepYear = BtUtil.byte2IntLR(data[4])
        val stepMonth = BtUtil.byte2IntLR(data[5])
        val stepDay = BtUtil.byte2IntLR(data[6])
        val stepSum = BtUtil.byte2IntLR(data[7], data[8], data[9], data[10])
        val stepDis = BtUtil.byte2IntLR(data[11], data[12], data[13], data[14])
        val stepCal = BtUtil.byte2IntLR(data[15], data[16], data[17], data[18])

        stepTotal.year = stepYear
        stepTotal.month = stepMonth
        stepTotal.day = stepDay
        stepTotal.stepTotal = stepSum
        stepTotal.distanceTotal = stepDis
        stepTotal.calorieTotal = stepCal
        // A zero total changes nothing: no live update, no save, and the active-refresh flag stays
        // set.
        if (stepSum > 0) {
            // 刷新界面计步数据
            var currentDate = System.currentTimeMillis() / 1000
            var curDay = DateUtil.formatDateToString(currentDate, "yyyy-MM-dd")
            // The live step count is posted only when the packet's formatted date equals today's
            // yyyy-MM-dd string, so totals for past days do not overwrite it.
            if (stepTotal.formatDate == curDay) {
                GlobalLiveDataManager.getInstance().stepChangeLiveData.postValue(stepSum)
            }
            // The flag is cleared before the save, so only the first non-zero total after an
            // active refresh is written; later totals only update the live count.
            if (AppCommonTool.instance.isActiveRefresh) {
                // 标识不再是主动刷新
                AppCommonTool.instance.isActiveRefresh = false
                saveReaTimeStepData(mac, stepTotal)
            }
        }
    }

    /**
     * 保存实时步数数据
     *
     * @param mac
     * @param btStepTotal
     */
    private fun saveReaTimeStepData(mac: String, btStepTotal: WristbandStepTotal) {
        // Runs on the IO dispatcher in GlobalScope, so the query and save are not tied to any
        // lifecycle and complete after analyzerStepTotal has returned.
        GlobalScope.launch(Dispatchers.IO) {
            // 获取当前健康库的数据
            val config = HealthConfig.Builder(HealthData.TYPE_STEP)
                .setStartTime(DateUtil.getDayStartTime())
                .setEndTime(DateUtil.getDayEndTime())
                .setMac(mac)
                .setIsDesc(true)
                .build()
            val list = HiDataManager.queryData(config)
            // The bucket time is the device's date (year plus 2000) with the phone's current hour
            // and minute 00, the same hour format used by saveStepDetailsDB.
            val curTime = String.format(
                Locale.ENGLISH, "%04d-%02d-%02d %02d:00",
                btStepTotal.year + 2000,
                btStepTotal.month,
                btStepTotal.day,
                DateUtil.getHour(System.currentTimeMillis() / 1000)
            )
            val curTimeSecond: Long =
                DateUtil.String2Data(curTime, "yyyy-MM-dd HH:mm").time / 1000
            // 计算设备的全天总步数
            val totalStepDevice = btStepTotal.stepTotal
            // 计算app的全天总步数
            var totalStepApp = 0
            // Example: today's records of 3000 at 08:00 and 1200 at 09:00 give an app total of
            // 4200; a device total of 5000 leaves 800 steps not yet stored.
            for (healthData in list) {
                totalStepApp += healthData.getValue("value_step_total")
            }
            // 手环走的步数 减去  之前同步到钱铺的步数
            val totalStepBand: Int = totalStepDevice - totalStepApp
            // If the app already holds as many steps as the device reports, or more, nothing is
            // written.
            if (totalStepBand <= 0) {
                return@launch
            }
            // 查找当前时间点的数据
            var foundStep = 0
            // If the current hour already has a record, its steps are kept and the difference is
            // added on top; continuing the example at 09:00, 1200 plus 800 gives 2000 for that
            // hour.
            for (healthData in list) {
                if (healthData.getTime() == curTimeSecond) {
                    foundStep = healthData.getValue("value_step_total")
                }
            }
            // 总步数 =  找到的历史数据 +  手环走的步数 减去  之前同步到钱铺的步数
            val totalStep = foundStep + totalStepBand
            // Distance is only an intermediate for calories; the stored record carries steps and
            // calories.
            val distance: Int = UserDataCalculate.getDistance(totalStep)
            val calorie: Int = UserDataCalculate.getCalorie(distance)
            // An unknown device, or one without a name, gets an empty device name.
            val devName: String =
                if (DeviceDao.getDevice(mac) == null || DeviceDao.getDevice(mac).devName == null) "" else DeviceDao.getDevice(
                    mac
                ).devName
            val healthData: HealthData =
                HealthData.createStep(
                    HealthData.TYPE_STEP,
                    curTimeSecond,
                    mac,
                    devName,
                    totalStep,
                    calorie
                )

            LogUtils.d(TAG, "保存实时步数数据 " + GsonUtils.toJson(healthData))
            // 保存健康库
            HiDataManager.saveData(healthData)
        }
    }


    /**
     * 解析步数详情
     */
    private fun analyzerStepDetails(mac: String, data: ByteArray) {
        // Each detail packet carries one entry: day offset at byte 3, packet order and total count
        // at 4 and 5, date at 6 to 8, hour and minute at 9 and 10, then two-byte steps, distance
        // and calories at 11, 13 and 15.
        if (data.size < 17) {
            return
        }
        val todayBefore = BtUtil.byte2IntLR(data[3])
        val order = BtUtil.byte2IntLR(data[4])
        val totalOrder = BtUtil.byte2IntLR(data[5])

        var key = todayBefore.toString()
        val lastData = bufferMap[key]?.lastOrNull()
        // Appends only when the order rises above the last buffered packet; otherwise a fresh list
        // starts. Example: orders 1, 2, then 1 again leave a single packet, so a repeated transfer
        // does not double the steps.
        var list = if (lastData != null && order > BtUtil.byte2IntLR(lastData[4])) bufferMap[key] else ArrayList()
        list!!.add(data)
        bufferMap[key] = list
        // Processing waits for order == totalOrder, so a single packet marked 1 of 1 is processed
        // at once. If the final packet never comes, the entry stays until a later transfer for the
        // same offset restarts it.
        if (order == totalOrder) {
            // 开始处理
            LogUtils.i(TAG, "计步 数据接完成，开始处理")
            val detail = totalStep(todayBefore)
            if (detail != null) {
                detail.beforeToday = todayBefore
                saveStepDetailsDB(mac, detail)
            }
            // The buffer for this offset is cleared whether or not a detail was produced.
            bufferMap.remove(key)
        }
    }

    /**
     * Returns null when nothing is buffered for the offset. Packets are grouped by date and hour
     * and their steps summed; example: 120 steps at 08:10, 80 at 08:40 and 50 at 09:05 give 200
     * for hour 08, 50 for hour 09 and stepSum 250.
     */
    private fun totalStep(todayBefore: Int): WristbandStepDetail? {
        var stepDetail: WristbandStepDetail? = null
        var year: Int = 0
        var month: Int = 0
        var day: Int = 0
        var hour: Int
        var step: Int
        LogUtils.d(TAG, "totalStep ${bufferMap.size}")
        val key = todayBefore.toString()
        if (bufferMap.containsKey(key) && bufferMap[key] != null && bufferMap[key]!!.size > 0) {
            stepDetail = WristbandStepDetail()
            val datas: MutableList<WristbandStepPartData> = ArrayList()

            // 临时存放各个小时的步数(小时 =》对象)
            val tempPartDataMap = HashMap<String, WristbandStepPartData>()

            // 总步数
            var totalStepCount = 0

            // 最后一条记录的日期
            var dateTag: String? = null

            var stepPartData: WristbandStepPartData
            for (oData in bufferMap[key]!!) {
                year = 2000 + BtUtil.byte2IntLR(oData[6])
                month = BtUtil.byte2IntLR(oData[7])
                day = BtUtil.byte2IntLR(oData[8])

                hour = BtUtil.byte2IntLR(oData[9])
                val minute = BtUtil.byte2IntLR(oData[10])
                step = BtUtil.byte2IntLR(oData[11], oData[12])
                val dis = BtUtil.byte2IntLR(oData[13], oData[14])
                val cal = BtUtil.byte2IntLR(oData[15], oData[16])

                dateTag = String.format(Locale.US, "%d-%02d-%02d", year, month, day)
                val hourName = String.format(Locale.US, "%s %02d", dateTag, hour)
                // 判断最新的就详情列表是否包含这条记录
                if (!tempPartDataMap.containsKey(hourName)) {
                    stepPartData = WristbandStepPartData()
                    stepPartData.year = year
                    stepPartData.month = month
                    stepPartData.day = day
                    stepPartData.hour = hour
                } else {
                    stepPartData = tempPartDataMap[hourName]!!
                }

                // 叠加数值
                stepPartData.step = stepPartData.step + step

                //叠加总数据
                totalStepCount += step

                // 更新交换记录?
                tempPartDataMap[hourName] = stepPartData
            }

            // 设置正确的年月日
            stepDetail.year = year
            // The detail's date comes from the last buffered packet.
            stepDetail.month = month
            stepDetail.day = day


            // 计算距离和卡路里
            var sumDis: Int = 0
            var sumCal: Int = 0
            // 虚位填充stepPartData

            if (!TextUtils.isEmpty(dateTag) && tempPartDataMap.size > 0) {
                // Walking hours 0 to 23 emits the hourly entries in ascending hour order, but only
                // for the last packet's date; steps from packets of another date still count
                // toward stepSum.
                for (h in 0..23) {
                    val hourName = String.format(Locale.US, "%s %02d", dateTag, h)
                    if (tempPartDataMap.containsKey(hourName)) {
                        val findPartData = tempPartDataMap[hourName]!!

                        // patchPartStep fills distance and calories from the hour's step count
                        // instead of the values parsed from the packet, and the sums are built
                        // from those derived figures.
                        val patchData = patchPartStep(findPartData)
                        // 计算距离和卡路里
                        sumDis += patchData.distance
                        sumCal += patchData.calorie
                        datas.add(patchData)
                    }

                }
            }

            stepDetail.stepSum = totalStepCount
            stepDetail.distanceSum = sumDis
            stepDetail.calorieSum = sumCal

            stepDetail.minuteDetails = datas
        }
        return stepDetail
    }

    /**
     * 保存计步详情
     * 保存到DB
     *
     * @param mac
     * @param stepDetail
     */
    private fun saveStepDetailsDB(mac: String, stepDetail: WristbandStepDetail) {
        LogUtils.i(TAG, "saveStepDetailsDB - " + GsonUtils.toJson(stepDetail))
        // Invalid details or a zero step sum skip the save but still send the total-sport request
        // at the end; only an empty hourly list returns before that request.
        if (stepDetail.isValidData && stepDetail.stepSum > 0) {
            if (stepDetail.minuteDetails.size <= 0) {
                LogUtils.i(TAG, "没有分段数据")
                return
            }
            val healthDatas: MutableList<HealthData> = ArrayList()
            for (partData in stepDetail.minuteDetails) {
                // Each hour becomes one record timed at minute 00 of that hour; a negative hour is
                // clamped to 0.
                val curTime = String.format(
                    Locale.ENGLISH, "%04d-%02d-%02d %02d:00",
                    partData.year,
                    partData.month,
                    partData.day,
                    if (partData.hour <= 0) 0 else partData.hour
                )
                val curTimeSecond: Long =
                    DateUtil.String2Data(curTime, "yyyy-MM-dd HH:mm").time / 1000

                val totalStep = partData.step
                // Calories are derived from the hourly steps through distance, as in
                // saveReaTimeStepData.
                val distance: Int = UserDataCalculate.getDistance(totalStep)
                val calorie: Int = UserDataCalculate.getCalorie(distance)

                val devName: String =
                    if (DeviceDao.getDevice(mac) == null || DeviceDao.getDevice(mac).devName == null) "" else DeviceDao.getDevice(
                        mac
                    ).devName
                val healthData: HealthData =
                    HealthData.createStep(
                        HealthData.TYPE_STEP,
                        curTimeSecond,
                        mac,
                        devName,
                        totalStep,
                        calorie
                    )
                healthDatas.add(healthData)
            }

            if (healthDatas.size > 0) {
                LogUtils.d(TAG, "保存分段式数据 " + GsonUtils.toJson(healthDatas))
                // All hourly records of the day are saved in one batch call.
                HiDataManager.saveData(healthDatas)
            }
        }
        // 保存完成后，顺手叫获取总运动
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().sendGetTotalSport(0))
    }


    /**
     * Writes the derived distance and calories into the given object and returns that same
     * instance, so the entries held in totalStep's map are changed as well.
     */
    fun patchPartStep(wristbandStepPartData: WristbandStepPartData): WristbandStepPartData {
        val distance: Int = UserDataCalculate.getDistance(wristbandStepPartData.step)
        val calorie: Int = UserDataCalculate.getCalorie(distance)
        wristbandStepPartData.distance = distance
        wristbandStepPartData.calorie = calorie
        return wristbandStepPartData
    }


}
