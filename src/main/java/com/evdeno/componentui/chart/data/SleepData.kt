package com.evdeno.componentui.chart.data

/** A night for the stage chart: the span shown (seconds) and its stages in time order. */
class SleepData(val startTime: Long, val endTime: Long, val list: MutableList<SleepTypeData>)
