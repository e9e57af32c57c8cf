/*
 * Shows a user's sleep for one day, week, month or year, with cards for deep, light and awake
 * time, a stage chart for a single night and a stacked bar chart for longer periods. initData
 * turns the "lastTime" argument into a reference day, and refreshData turns that day plus mType
 * into beginTime/endTime and requests records. The result comes back through healthLiveData into
 * showSleepData, which fills the cards and charts and then makes a selection. The chart select
 * callbacks write the description text. The calendar dialog changes currentTime and calls
 * refreshData again, and month paging asks which days have data so they can be marked.
 */
package com.evdeno.feature.health.home.sleep

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.CollectionUtils
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.evdeno.common.base.BaseFragment
import com.evdeno.common.storage.DeviceDao
import com.evdeno.common.utils.CommonUtil
import com.evdeno.common.utils.DateUtil
import com.evdeno.component.module.data.HealthData
import com.evdeno.componentui.chart.BaseBarChart
import com.evdeno.componentui.chart.ChartUtils
import com.evdeno.componentui.chart.IndicatorBarChart
import com.evdeno.componentui.chart.SleepChart
import com.evdeno.componentui.chart.data.BarChartData
import com.evdeno.componentui.chart.data.RangeFill
import com.evdeno.componentui.chart.data.SleepData
import com.evdeno.componentui.chart.data.SleepTypeData
import com.evdeno.componentui.dialog.CalendarSelectDialog
import com.evdeno.feature.health.R
import com.evdeno.feature.health.databinding.FragmentSleepBinding
import com.evdeno.feature.health.home.viewmodel.HealthDataViewModel
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Listens to both charts: the stacked bar chart reports a bar index and entry, and the
 * single-night chart reports a sleep stage segment.
 */
class SleepFragment : BaseFragment<HealthDataViewModel, FragmentSleepBinding>(), IndicatorBarChart.OnSelectListener, SleepChart.OnSelectListener {

    /**
     * Period selector, mapped by refreshData: 0 is a day, 1 a week starting Monday, 2 a month, 3 a
     * year. Other values leave the previous range in place.
     */
    private var mType = 0
    private var shallowPercent = 0
    private lateinit var calendarDialog: CalendarSelectDialog
    private var awakePercent = 0
    private var deepPercent = 0
    private var showDetail = false
    private var totalSleepDuration = 0 // 总睡眠时间
    private var beginTime: Long = 0
    private var endTime: Long = 0
    /**
     * Held in seconds, since it is multiplied by 1000 before the millisecond-based DateUtil.addDay
     * and DateUtil.toString calls.
     */
    private var currentTime: Long = 0 // 当前时间戳
    private var mDataType = HealthData.TYPE_SLEEP


    override fun loadData() {
        super.loadData()
        refreshData()
    }

    override fun initData() {
        mType = arguments?.getInt("type", 0) ?: 0
        // Throws if the fragment has no arguments, so it must be created through newInstance or
        // given the same bundle keys.
        currentTime = arguments!!.getLong("lastTime")
        val hour = DateUtil.getHour(currentTime)
        // A time between midnight and noon counts as the end of the previous evening's sleep. A
        // reading at 07:30 on the 5th moves currentTime to the 4th, while one at 22:00 on the 5th
        // stays on the 5th.
        currentTime = if (hour in 0..12) {
            DateUtil.addDay(currentTime * 1000, -1) / 1000
        } else {
            currentTime
        }
        // After this currentTime is a day start, and day mode in refreshData then reads the day
        // after it.
        currentTime = DateUtil.getDayStartTime(currentTime)
    }

    override fun initViews() {
        super.initViews()
        mBinding.mSleepBarNormalChart.setSelectListener(this)
        mBinding.mSleepBarDayChart.setSelectListener(this)
        // The picked time becomes the new reference for all range calculations before data is
        // reloaded.
        calendarDialog = CalendarSelectDialog(mContext) { time, _, _, _ ->
            currentTime = time
            refreshData()
        }
        calendarDialog.setMonthChange { year, month ->
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, year)
            // The dialog gives a 1-based month and Calendar uses 0-based months. The day is set to
            // 1 first so a shorter month does not roll over; time of day keeps its current value.
            c.set(Calendar.DAY_OF_MONTH, 1)
            c.set(Calendar.MONTH, month - 1)
            // Day view uses the sleep-specific day query, and the other views pass mType and the
            // data type. Either result reaches dayListData and is marked in the dialog by
            // addObserve.
            if (mType == 0) {
                mViewModel.querySleepDay(c.timeInMillis / 1000, DeviceDao.getCurrentDeviceMac())
            } else {
                mViewModel.queryDataDay(c.timeInMillis / 1000, mType, mDataType, DeviceDao.getCurrentDeviceMac())
            }
        }
        // 初始化睡眠时间卡片
        mBinding.cardBgRange.tvTitle.text = mContext.getString(R.string.sleep_duration_deep)
        // Placeholders stay until showSleepData has results; refreshData resets them before each
        // request.
        mBinding.cardBgRange.tvValueOne.text = "--"
        mBinding.cardBgRange.tvValueTwo.text = "--"
        mBinding.cardBgAvg.tvTitle.text = mContext.getString(R.string.sleep_duration_light)
        mBinding.cardBgAvg.tvValueOne.text = "--"
        mBinding.cardBgAvg.tvValueTwo.text = "--"
        mBinding.cardBgWake.tvTitle.text = mContext.getString(R.string.sleep_wake_duration)
        mBinding.cardBgWake.tvValueOne.text = "--"
        mBinding.cardBgWake.tvValueTwo.text = "--"
        mBinding.tvDate.setOnClickListener { showCalendarDialog() }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.healthLiveData.observe(this) {
            // The second element of the pair is the record list; the first is ignored here.
            showSleepData(it.second)
        }
        mViewModel.dayListData.observe(this) { timeList ->
            calendarDialog.setSchemeDate(timeList)
        }
    }

    private fun showCalendarDialog() {
        calendarDialog.show(currentTime)
        // Opening the dialog also asks for the days that have data, so the visible month gets
        // marked.
        mViewModel.queryDataDay(currentTime, mType, mDataType)
    }


    fun refreshData() {
        // Every branch sets both bounds and the date label; mType values outside 0..3 keep the
        // bounds of the last call.
        when (mType) {
            0 -> {
                // In day view the queried range is the day after currentTime while the label still
                // shows currentTime. For a reference of the 4th, records for the 5th are loaded
                // under the 4th's date, matching the evening-to-morning rule in initData.
                val nextDay = DateUtil.addDay(currentTime * 1000, 1) / 1000
                beginTime = DateUtil.getDayStartTime(nextDay)
                endTime = DateUtil.getDayEndTime(nextDay)
                mBinding.tvDate.text = DateUtil.formatDateToMMdd(currentTime)
            }
            1 -> {
                beginTime = DateUtil.getFirstDayOfWeekFromMonDay(currentTime)
                endTime = DateUtil.getEndDayOfWeekFromMonDay(currentTime)
                mBinding.tvDate.text = DateUtil.formatDateToMMdd(beginTime) + "-" + DateUtil.formatDateToMMdd(endTime)
            }

            2 -> {
                beginTime = DateUtil.getFirstDayOfMonth(currentTime)
                endTime = DateUtil.getEndDayOfMonth(currentTime)
                mBinding.tvDate.text = DateUtil.formatDateToYYYYMM(currentTime)
            }

            3 -> {
                beginTime = DateUtil.getFirstDayOfYear(currentTime)
                endTime = DateUtil.getEndDayOfYear(currentTime)
                mBinding.tvDate.text = DateUtil.toString(currentTime * 1000, "yyyy")
            }
        }

        // 清空数据
        mBinding.cardBgRange.tvValueOne.text = "--"
        mBinding.cardBgRange.tvValueTwo.text = "--"
        mBinding.cardBgAvg.tvValueOne.text = "--"
        mBinding.cardBgAvg.tvValueTwo.text = "--"
        mBinding.cardBgWake.tvValueOne.text = "--"
        mBinding.cardBgWake.tvValueTwo.text = "--"

        // The final flag is true for week, month and year, where the response is read as one
        // summary record with a detailList rather than one record per sleep segment.
        mViewModel.requestHealthData(mDataType, beginTime, endTime, DeviceDao.getCurrentDeviceMac(), 1, false, mType != 0)
    }

    private fun showSleepData(healthDataList: List<HealthData>) {
        // The LiveData result can arrive after the fragment is detached, when bindings and
        // resources must not be touched.
        if (activity == null || !isAdded) {
            return
        }
        // Everything is reset to the no-data state first, so an empty result leaves no values from
        // the previous period.
        showDetail = false
        mBinding.sleepColorLayout.visibility = View.GONE
        mBinding.mSleepBarNormalChart.setCustomLabel(floatArrayOf())
        mBinding.noData.visibility = View.VISIBLE
        mBinding.sleepDesc.visibility = View.INVISIBLE
        mBinding.tvSelectLayout.visibility = View.INVISIBLE
        mBinding.mSleepBarNormalChart.visibility = if (mType == 0) View.GONE else View.VISIBLE
        mBinding.mSleepBarDayChart.visibility = if (mType == 0) View.VISIBLE else View.GONE
        mBinding.mSleepBarNormalChart.clearRangeFill()
        awakePercent = 0
        deepPercent = 0
        shallowPercent = 0
        totalSleepDuration = 0
        if (healthDataList.isNotEmpty()) {
            if (mType == 0) { // 日
                var sumSober = 0
                var sumLight = 0
                var sumDepth = 0
                var startTime = 0L
                var endTime = 0L

                val sleepDataList = mutableListOf<SleepTypeData>()
                // Records are read as consecutive sleep segments: type 1 is light, 2 is deep and
                // any other type counts as awake. Durations are in minutes.
                for ((index, data) in healthDataList.withIndex()) {
                    val sleepType = data.getValue("value_sleep_type")
                    val duration = data.getValue("value_duration")
                    when (sleepType) {
                        1 -> sumLight += duration
                        2 -> sumDepth += duration
                        else -> sumSober += duration
                    }
                    // Called on every pass with running totals, so the cards end up showing the
                    // full totals after the last record.
                    setSleepCardData(sumDepth, sumLight, sumSober)
                    val sleepTime: Long = data.time
                    sleepDataList.add(SleepTypeData(sleepType, duration, sleepTime))
                    // The night span runs from the first record's start to the last record's end,
                    // found by converting minutes to seconds. This assumes the list is in time
                    // order.
                    if (index == 0) {
                        startTime = data.time
                    }
                    if (index == healthDataList.size - 1) {
                        endTime = data.time + duration * 60L
                    }
                }
                totalSleepDuration = sumSober + sumLight + sumDepth

                // Awake takes the remainder so the three shares add up to 100. With deep 90, light
                // 240 and awake 30 minutes (total 360), deep is 25, light rounds 66.7 up to 67 and
                // awake is 8.
                deepPercent = (sumDepth * 1.0f / totalSleepDuration * 100).roundToInt()
                shallowPercent = (sumLight * 1.0f / totalSleepDuration * 100).roundToInt()
                awakePercent = 100 - deepPercent - shallowPercent

                showDetail = true
                mBinding.mSleepBarDayChart.setData(SleepData(startTime, endTime, sleepDataList))
                mBinding.noData.visibility = View.GONE
                mBinding.tvSelectLayout.visibility = android.view.View.VISIBLE
                mBinding.sleepDesc.visibility = View.VISIBLE
                mBinding.sleepColorLayout.visibility = View.VISIBLE
                // The total in minutes is turned into milliseconds and formatted as HH:mm, then
                // split into the hour and minute fields.
                val (hours, minutes) = CommonUtil.toString(Date(totalSleepDuration.toLong() * 60 * 1000), "HH:mm").split(":")
                mBinding.tvSelectHour.text = hours
                mBinding.tvSelectMin.text = minutes

                // Preselects the final segment so the description shows the last stage of the
                // night.
                onSelect(sleepDataList[sleepDataList.size - 1])
            } else {

                // In aggregated views only the first record is used: it carries the ratio fields
                // and one detail item per bar.
                val data = healthDataList[0]
                val entries = mutableListOf<BarEntry>()
                var deepCount = 0
                var itemCount = 0
                var sumDeep = 0
                var effectiveDeep = 0
                var sumShallow = 0
                var effectiveShallow = 0
                var sumAwake = 0
                var effectiveAwake = 0
                var sumDuration = 0
                var xIndex = 0
                var deepRatio = 0
                var shallowRatio = 0
                var awakeRatio = 0
                if (healthDataList.isNotEmpty()) {
                    deepRatio = data.getValue("deepRatio")
                    shallowRatio = data.getValue("shallowRatio")
                    awakeRatio = data.getValue("awakeRatio")
                    val list = healthDataList[0].detailList
                    if (list.isNotEmpty()) {
                        for (item in list) {
                            val deepY = item.getValueY("deepY")
                            val shallowY = item.getValueY("shallowY")
                            val awakeY = item.getValueY("awakeY")
                            // Sleep length per bar counts deep and shallow only; awake time is
                            // stacked on the bar but left out of the average.
                            val sumY = deepY + shallowY
                            if (mType == 3) { // 年数据是月数据的平均值
                                val effectiveCount = item.getValueY("effective_count")
                                // Year bars show per-day averages. For example, 3000 deep minutes
                                // over an effective_count of 25 becomes 3000 / 60 / 25 = 2 hours.
                                entries.add(BarEntry(item.position, floatArrayOf(deepY / 60f / effectiveCount, shallowY / 60f / effectiveCount, awakeY / 60f / effectiveCount)))
                                // Counts are accumulated across all months.
                                deepCount = deepCount + effectiveCount
                            } else {
                                // Minutes are converted to hours, so bar heights and the range
                                // fill share an hour scale.
                                entries.add(BarEntry(item.position, floatArrayOf(deepY / 60f, shallowY / 60f, awakeY / 60f)))
                            }
                            sumDuration += sumY
                            itemCount++
                            sumDeep += deepY
                            // Each stage average divides only by the bars where that stage is
                            // non-zero, so empty days do not pull it down.
                            if (deepY > 0) {
                                effectiveDeep++
                            }
                            sumShallow += shallowY
                            if (shallowY > 0) {
                                effectiveShallow++
                            }
                            sumAwake += awakeY
                            if (awakeY > 0) {
                                effectiveAwake++
                            }
                            xIndex = max(sumY, xIndex)
                        }
                    }
                }
                // Integer minutes averaged over every bar, including empty ones. For example, 1200
                // minutes over 3 items gives 400.
                totalSleepDuration = if (itemCount == 0) {
                    0
                } else {
                    sumDuration / itemCount
                }
                val deepAvg = if (effectiveDeep == 0) {
                    0
                } else {
                    // With deep values 60, 0 and 90, sumDeep is 150 and effectiveDeep is 2, giving
                    // 75 minutes.
                    sumDeep / effectiveDeep
                }
                val shallowAvg = if (effectiveShallow == 0) {
                    0
                } else {
                    sumShallow / effectiveShallow
                }
                val awakeAvg = if (effectiveAwake == 0) {
                    0
                } else {
                    sumAwake / effectiveAwake
                }
                // With no detail items the cards keep the "--" set by refreshData instead of
                // showing zeros.
                if (itemCount > 0) {
                    setSleepCardData(deepAvg, shallowAvg, awakeAvg)
                }
                deepPercent = data.getValue("deepRatio")
                shallowPercent = data.getValue("shallowRatio")
                awakePercent = data.getValue("awakeRatio")

                /**
                 * 柱状图展示
                 */
                val barDataSet = BarChartData(beginTime, entries)
                // Color order follows the stack order built above: deep, shallow, awake.
                val colors = intArrayOf(ContextCompat.getColor(mContext, R.color.color_99892BE2), ContextCompat.getColor(mContext, R.color.color_99C54BE4), ContextCompat.getColor(mContext, R.color.color_99FC8281))
                val highLightColors =
                    intArrayOf(ContextCompat.getColor(mContext, R.color.color_892BE2), ContextCompat.getColor(mContext, R.color.color_C54BE4), ContextCompat.getColor(mContext, R.color.color_FC8281))
                barDataSet.colors = colors
                barDataSet.setHighlightColors(highLightColors)

                mBinding.mSleepBarNormalChart.setBarType(BaseBarChart.BAR_TYPE_NORMAL)
                mBinding.mSleepBarNormalChart.setType(mType, beginTime)
                mBinding.mSleepBarNormalChart.setData(barDataSet)

                // Selects the bar with the largest x. With no entries it falls back to 7 for a
                // week, 12 for a year, or the day count of beginTime's month.
                val selectX = entries.map { it.x }.maxOrNull()?.toInt() ?: when (mType) {
                    1 -> 7
                    3 -> 12
                    else -> ChartUtils.getDayCount(beginTime)
                }
                mBinding.mSleepBarNormalChart.selectIndex(selectX)
                // The summary's sumDuration decides whether details and the average line are
                // shown, independent of the per-bar values.
                if (data.getValue("sumDuration") > 0) {
                    showDetail = true
                    mBinding.noData.visibility = View.GONE
                    mBinding.tvSelectLayout.visibility = android.view.View.VISIBLE
                    mBinding.sleepDesc.visibility = View.VISIBLE
                    mBinding.sleepColorLayout.visibility = View.VISIBLE
                    // 添加平均睡眠时长的范围填充
                    var rangFill = RangeFill(0f, (totalSleepDuration * 1f / 60), ContextCompat.getColor(mContext, R.color.color_eeeeee), 0)
                    rangFill.setRangText((totalSleepDuration / 60).toString() + getString(R.string.unit_sleep_hour) + (totalSleepDuration % 60).toString() + getString(R.string.unit_sleep_minute))
                    rangFill.setRangTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
                    mBinding.mSleepBarNormalChart.addRangFill(rangFill)
                }
                // Selects again using the last entry's x, or the period default when entries is
                // empty.
                selectLast(entries)
            }
        } else {
            val beginTime = beginTime
            // With no records the night chart spans 43200 seconds, that is 12 hours, on each side
            // of beginTime.
            mBinding.mSleepBarDayChart.setData(SleepData(beginTime - 43200, beginTime + 43200, mutableListOf()))

            // Both charts get an empty data set so neither keeps drawing the previous period.
            mBinding.mSleepBarNormalChart.setType(mType, beginTime)
            mBinding.mSleepBarNormalChart.setData(BarChartData(beginTime, mutableListOf()))
            selectLast(null)
        }
    }


    private fun selectLast(entries: List<Entry>?) {
        if (CollectionUtils.isEmpty(entries)) {
            // Default selection when nothing is plotted: 7 for a week, the day count of
            // currentTime's month for a month, 12 for a year, and 0 otherwise.
            val index = when (mType) {
                1 -> 7
                2 -> ChartUtils.getDayCount(currentTime)
                3 -> 12
                else -> 0
            }
            mBinding.mSleepBarNormalChart.selectIndex(index)
        } else {
            // Only reached with a non-empty list, because the empty and null case is handled
            // above.
            mBinding.mSleepBarNormalChart.selectIndex(entries!!.last().x.toInt())
        }
    }

    override fun onSelect(index: Int, entry: BarEntry) {
        if (activity == null || !isAdded) {
            return
        }
        // Bar index is turned back into a date: for week and month the DateUtil helpers map the
        // index from currentTime, and for a year the index is printed with the month unit.
        mBinding.sleepDesc.text = when (mType) {
            1 -> {
                val week = DateUtil.getTimeByWeekIndex(currentTime, index)
                DateUtils.formatDateTime(mContext, week * 1000, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
            }

            2 -> {
                val monthTime = DateUtil.getTimeByMonthIndex(currentTime, index)
                DateUtils.formatDateTime(mContext, monthTime * 1000, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
            }

            3 -> {
                index.toString() + getString(R.string.tab_month)
            }

            else -> {
                ""
            }
        }
        // For a stacked BarEntry, y is the sum of its stack values in MPAndroidChart, so the shown
        // time includes the awake part. A y of 7.5 hours gives 450 minutes, shown as 7 and 30.
        val minutes = (entry.y * 60).roundToInt()
        mBinding.tvSelectHour.text = (minutes / 60).toString()
        mBinding.tvSelectMin.text = (minutes % 60).toString()
    }

    override fun onSelect(data: SleepTypeData) {
        if (activity == null || !isAdded) {
            return
        }
        var desc = ""
        // Types 1, 2 and 3 map to light, deep and awake labels; any other type gets no label.
        desc += when (data.type) {
            1 -> getString(R.string.sleep_light)
            2 -> "" + getString(R.string.sleep_deep)
            3 -> "" + getString(R.string.sleep_sober)
            else -> ""
        }
        val (hours, minutes) = CommonUtil.toString(Date(data.duration.toLong() * 60 * 1000), "HH:mm").split(":")
        // Shows whole hours when there is at least one, otherwise minutes, so a 90-minute segment
        // reads as 1 hour and the extra 30 minutes are not shown.
        val duration = if (hours.toInt() > 0) {
            hours.toInt().toString() + getString(R.string.hour)
        } else {
            minutes + getString(R.string.min)
        }
        // End of the segment is its start plus duration minutes converted to seconds, then both
        // are formatted in milliseconds.
        desc = desc + " " + duration + " " + DateUtil.toString(data.sleepTime * 1000, "HH:mm") + "-" + DateUtil.toString((data.sleepTime + data.duration * 60) * 1000, "HH:mm")

        mBinding.sleepDesc.visibility = android.view.View.VISIBLE
        mBinding.sleepDesc.text = desc
    }

    /**
     * Splits minutes into hour and minute text: 135 gives "2" and "15", and zero or negative parts
     * come out as "0".
     */
    private fun formatMinutesToTimeString(minutes: Int): Pair<String, String> {
        val hours = minutes / 60
        val remainingMinutes = minutes % 60

        val hourString = if (hours > 0) hours.toString() else "0"
        val minuteString = if (remainingMinutes > 0) remainingMinutes.toString() else "0"

        return Pair(hourString, minuteString)
    }


    /**
     * Maps its arguments in order to the deep, light and awake cards, matching the titles set in
     * initViews. Values are minutes, totals in day view and averages in the other views.
     */
    private fun setSleepCardData(sumDepth : Int, sumLight : Int, sumSober : Int)    {
        var sleepDurationDeep = formatMinutesToTimeString(sumDepth)
        var sleepDurationSober = formatMinutesToTimeString(sumLight)
        var sleepDurationWake = formatMinutesToTimeString(sumSober)
        mBinding.cardBgRange.tvValueOne.text = sleepDurationDeep.first!!
        mBinding.cardBgRange.tvValueTwo.text = sleepDurationDeep.second!!
        mBinding.cardBgAvg.tvValueOne.text = sleepDurationSober.first!!
        mBinding.cardBgAvg.tvValueTwo.text = sleepDurationSober.second!!
        mBinding.cardBgWake.tvValueOne.text = sleepDurationWake.first!!
        mBinding.cardBgWake.tvValueTwo.text = sleepDurationWake.second!!
    }



    companion object {
        /**
         * Stores the bundle keys that initData reads. lastTime is in seconds, and type is the
         * period index kept in mType.
         */
        fun newInstance(lastTime: Long, type: Int): SleepFragment {
            val bundle = Bundle()
            val fragment = SleepFragment()
            bundle.putInt("type", type)
            bundle.putLong("lastTime", lastTime)
            fragment.arguments = bundle
            return fragment
        }
    }

}
