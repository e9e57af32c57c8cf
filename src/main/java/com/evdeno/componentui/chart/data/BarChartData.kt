package com.evdeno.componentui.chart.data

import com.github.mikephil.charting.data.BarEntry

/**
 * The bars of a period that starts at beginTime (seconds): one stacked entry per place, the
 * colours of the stack's parts and, for the selected bar, their highlight colours.
 */
class BarChartData(val beginTime: Long, val entries: List<BarEntry>) {

    var colors: IntArray = intArrayOf()

    var highlight: IntArray = intArrayOf()
        private set

    fun setHighlightColors(colors: IntArray) {
        highlight = colors
    }
}
