package com.evdeno.componentui.chart

import java.util.Calendar

/** Helpers of the health charts; times in seconds. */
object ChartUtils {

    /** The number of days of the month of a time. */
    @JvmStatic
    fun getDayCount(seconds: Long): Int {
        val c = Calendar.getInstance()
        c.timeInMillis = seconds * 1000
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
