package com.evdeno.componentui.chart.data

/**
 * One stage of a night: its type (1 light, 2 deep, any other awake), its length in minutes and
 * its start (seconds).
 */
class SleepTypeData(val type: Int, val duration: Int, val sleepTime: Long)
