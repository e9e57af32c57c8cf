package com.evdeno.feature.health.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdeno.common.utils.DateUtil
import com.evdeno.component.module.data.HealthConfig
import com.evdeno.component.module.data.HealthData
import com.evdeno.component.module.data.HiDataManager

/**
 * The health pages' data from the phone's health store (times in seconds): the records of a type
 * in a range, and the days of a month that have records, for the calendar.
 */
class HealthDataViewModel : ViewModel() {

    /** The data type asked for and its records. */
    val healthLiveData = MutableLiveData<Pair<Int, List<HealthData>>>()

    /** The starts of the days that have records. */
    val dayListData = MutableLiveData<List<Long>>()

    /**
     * The records of a type from beginTime to endTime of one watch (every watch for null), as
     * stored on the phone (source 1). A period's statistics (week, month, year) come from the
     * back end's statistics download, which nothing requests here, so such a request has no
     * records.
     */
    fun requestHealthData(dataType: Int, beginTime: Long, endTime: Long, mac: String?, source: Int, isDesc: Boolean, isStatistics: Boolean) {
        if (isStatistics) {
            healthLiveData.value = dataType to emptyList()
            return
        }
        val config = HealthConfig.Builder(dataType).setStartTime(beginTime).setEndTime(endTime).setMac(mac).setIsDesc(isDesc).build()
        healthLiveData.value = dataType to HiDataManager.queryData(config)
    }

    /**
     * The nights of the month of a time that have sleep records; a night is named by the evening
     * it began, the day before its records' day, as the sleep page shows it.
     */
    fun querySleepDay(time: Long, mac: String?) {
        val begin = nextDay(DateUtil.getFirstDayOfMonth(time))
        val end = nextDay(DateUtil.getEndDayOfMonth(time))
        dayListData.value = recordDays(HealthData.TYPE_SLEEP, mac, begin, end).map { DateUtil.addDay(it * 1000, -1) / 1000 }
    }

    /** The days of the month of a time that have records of a type; the day view of sleep counts nights. */
    fun queryDataDay(time: Long, type: Int, dataType: Int, mac: String? = null) {
        if (type == 0 && dataType == HealthData.TYPE_SLEEP) {
            querySleepDay(time, mac)
            return
        }
        dayListData.value = recordDays(dataType, mac, DateUtil.getFirstDayOfMonth(time), DateUtil.getEndDayOfMonth(time))
    }

    private fun nextDay(time: Long): Long = DateUtil.addDay(time * 1000, 1) / 1000

    private fun recordDays(dataType: Int, mac: String?, begin: Long, end: Long): List<Long> {
        val config = HealthConfig.Builder(dataType).setStartTime(begin).setEndTime(end).setMac(mac).build()
        return HiDataManager.queryData(config).map { DateUtil.getDayStartTime(it.time) }.distinct()
    }
}
