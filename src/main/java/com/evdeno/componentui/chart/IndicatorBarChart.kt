package com.evdeno.componentui.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.data.BarEntry

/**
 * A bar chart with one selected place, marked by a line; a tap selects the bar under it, and the
 * listener hears of each selected place that has a bar.
 */
class IndicatorBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseBarChart(context, attrs) {

    interface OnSelectListener {
        fun onSelect(index: Int, entry: BarEntry)
    }

    private var listener: OnSelectListener? = null
    private val linePaint = Paint().apply { color = Color.LTGRAY }

    fun setSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    fun selectIndex(index: Int) {
        selectedIndex = index
        invalidate()
        entryAt(index)?.let { listener?.onSelect(index, it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            selectIndex(placeAt(event.x))
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        if (selectedIndex > 0) {
            val x = (selectedIndex - 0.5f) * width / placeCount()
            canvas.drawLine(x, 0f, x, height.toFloat(), linePaint)
        }
        super.onDraw(canvas)
    }
}
