package com.evdeno.componentui.chart.data

/**
 * A band drawn across the chart behind the bars, from the value start to the value end, in a
 * colour, with a label at its top; type is its kind as the page gives it.
 */
class RangeFill(val start: Float, val end: Float, val color: Int, val type: Int) {

    var text: String? = null
        private set
    var textColor: Int = 0
        private set

    fun setRangText(text: String) {
        this.text = text
    }

    fun setRangTextColor(color: Int) {
        textColor = color
    }
}
