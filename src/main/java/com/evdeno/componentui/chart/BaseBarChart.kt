package com.evdeno.componentui.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.evdeno.componentui.chart.data.BarChartData
import com.evdeno.componentui.chart.data.RangeFill
import com.github.mikephil.charting.data.BarEntry

/**
 * Stacked bars of a period, one place per day of the week (type 1) or month (type 2), or per
 * month of the year (type 3); an entry's x is its place, 1 for the first. Bands (range fills) are
 * drawn behind the bars, and the y axis reaches the highest bar, band or custom label.
 */
open class BaseBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    companion object {
        const val BAR_TYPE_NORMAL = 0
    }

    protected var type = 1
    protected var beginTime = 0L
    private var barType = BAR_TYPE_NORMAL
    private var data: BarChartData? = null
    protected var selectedIndex = -1
    private var customLabels = floatArrayOf()
    private val rangeFills = mutableListOf<RangeFill>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = context.resources.displayMetrics.density

    fun setType(type: Int, beginTime: Long) {
        this.type = type
        this.beginTime = beginTime
        invalidate()
    }

    fun setBarType(barType: Int) {
        this.barType = barType
        invalidate()
    }

    fun setData(data: BarChartData) {
        this.data = data
        invalidate()
    }

    /** The values that the y axis names; none for the axis' own. */
    fun setCustomLabel(labels: FloatArray) {
        customLabels = labels
        invalidate()
    }

    fun addRangFill(fill: RangeFill) {
        rangeFills.add(fill)
        invalidate()
    }

    fun clearRangeFill() {
        rangeFills.clear()
        invalidate()
    }

    /** The number of places of the period. */
    protected fun placeCount(): Int = when (type) {
        1 -> 7
        3 -> 12
        else -> ChartUtils.getDayCount(beginTime)
    }

    /** The place (1 for the first) under the x coordinate. */
    protected fun placeAt(x: Float): Int {
        val count = placeCount()
        return (x / width * count).toInt().coerceIn(0, count - 1) + 1
    }

    protected fun entryAt(index: Int): BarEntry? = data?.entries?.firstOrNull { it.x.toInt() == index }

    private fun maxValue(): Float {
        var max = customLabels.maxOrNull() ?: 0f
        data?.entries?.forEach { max = maxOf(max, it.y) }
        rangeFills.forEach { max = maxOf(max, it.end) }
        return if (max > 0f) max else 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = 16 * density
        val h = height - top
        val max = maxValue()
        fun yOf(v: Float) = top + h * (1 - v / max)
        paint.textSize = 10 * density
        for (fill in rangeFills) {
            paint.color = fill.color
            canvas.drawRect(0f, yOf(fill.end), width.toFloat(), yOf(fill.start), paint)
            fill.text?.let {
                paint.color = fill.textColor
                canvas.drawText(it, 0f, yOf(fill.end) - 2 * density, paint)
            }
        }
        paint.color = Color.GRAY
        for (label in customLabels) {
            canvas.drawText(label.toString(), 0f, yOf(label), paint)
        }
        val d = data ?: return
        val slot = width.toFloat() / placeCount()
        for (entry in d.entries) {
            val left = (entry.x - 1) * slot + slot / 4
            val colors = if (entry.x.toInt() == selectedIndex && d.highlight.isNotEmpty()) d.highlight else d.colors
            var base = 0f
            entry.yVals.forEachIndexed { i, v ->
                paint.color = if (colors.isEmpty()) Color.GRAY else colors[i % colors.size]
                canvas.drawRect(left, yOf(base + v), left + slot / 2, yOf(base), paint)
                base += v
            }
        }
    }
}
