package com.evdeno.componentui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdeno.common.utils.DateUtil
import com.evdeno.lelife.R
import com.evdeno.tjdmainS2.views.calendar.KCalendar
import java.util.Calendar
import java.util.Date

/**
 * Picks a day (up to today) from a month calendar; days that have data are marked. A tap on a day
 * gives its start (seconds), year, month (1..12) and day, and closes the dialog; paging to another
 * month tells the month listener.
 */
class CalendarSelectDialog(context: Context, private val onSelect: (time: Long, year: Int, month: Int, day: Int) -> Unit) : Dialog(context) {

    private var monthChange: ((year: Int, month: Int) -> Unit)? = null
    private var schemeDays: List<Long> = emptyList()
    private lateinit var calendar: KCalendar
    private lateinit var title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kcaledar3)
        calendar = findViewById(R.id.calendar)!!
        title = findViewById(R.id.title)!!
        calendar.setMaxDay(Date())
        calendar.setOnCalendarClickListener { year, month, date ->
            val day = date.substring(8, 10).toInt()
            val c = Calendar.getInstance()
            c.clear()
            c.set(year, month - 1, day)
            dismiss()
            onSelect(c.timeInMillis / 1000, year, month, day)
        }
        calendar.setOnCalendarDateChangedListener { year, month ->
            title.text = "$year-$month"
            monthChange?.invoke(year, month)
        }
        findViewById<View>(R.id.btnPre)!!.setOnClickListener { calendar.previousMonth() }
        findViewById<View>(R.id.btnNext)!!.setOnClickListener { calendar.nextMonth() }
        findViewById<View>(R.id.tv_today)!!.setOnClickListener { calendar.showToday() }
        findViewById<View>(R.id.cancel)!!.setOnClickListener { dismiss() }
    }

    fun setMonthChange(listener: (year: Int, month: Int) -> Unit) {
        monthChange = listener
    }

    /** Marks the days (any time of the day, seconds) that have data. */
    fun setSchemeDate(days: List<Long>) {
        schemeDays = days
        if (isShowing) mark()
    }

    /** Opens on the month of a time (seconds). */
    fun show(time: Long) {
        show()
        val c = Calendar.getInstance()
        c.timeInMillis = time * 1000
        calendar.showMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)
        mark()
    }

    private fun mark() {
        calendar.clearMarks()
        schemeDays.forEach { calendar.markDate(DateUtil.formatDateToString(it, "yyyy-MM-dd"), R.drawable.kbg_calendar) }
    }
}
