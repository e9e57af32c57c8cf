/*
 * Draws a night's stages as rectangles along its time span and lets a tap select one. setData
 * stores the night and clears the selection. onDraw and onTouchEvent both place a stage through
 * xOf, so the stage that is tapped is the one drawn there. While a stage is selected, the other
 * stages are dimmed.
 */
package com.evdeno.componentui.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evdeno.componentui.chart.data.SleepData
import com.evdeno.componentui.chart.data.SleepTypeData

/**
 * The stages of a night along its time span: awake at the top, light in the middle, deep at the
 * bottom, each as wide as it lasted. A tap selects the stage under it and tells the listener.
 */
class SleepChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnSelectListener {
        fun onSelect(data: SleepTypeData)
    }

    private var data: SleepData? = null
    private var selected: SleepTypeData? = null
    private var listener: OnSelectListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    /**
     * A new night drops the old selection, since that stage object belongs to the previous list.
     */
    fun setData(data: SleepData) {
        this.data = data
        selected = null
        invalidate()
    }

    /**
     * Scales seconds since startTime to the view's width. For a 3600 s span on 360 px, a stage
     * from 900 s lasting 30 min spans x 90 to 270. An empty or reversed span puts every edge at 0.
     */
    private fun xOf(d: SleepData, seconds: Long): Float =
        if (d.endTime <= d.startTime) 0f else (seconds - d.startTime).toFloat() / (d.endTime - d.startTime) * width

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without data the touch is not consumed and passes on; with data the view claims the
        // gesture, so it receives ACTION_UP.
        val d = data ?: return false
        if (event.action == MotionEvent.ACTION_UP) {
            // Spans are half-open, so at a shared edge only the later stage matches. Where stages
            // overlap, the earlier one in the list wins.
            d.list.firstOrNull { event.x >= xOf(d, it.sleepTime) && event.x < xOf(d, it.sleepTime + it.duration * 60L) }?.let {
                selected = it
                invalidate()
                listener?.onSelect(it)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = data ?: return
        val row = height / 3f
        for (stage in d.list) {
            val (color, level) = when (stage.type) {
                1 -> 0xFFC54BE4.toInt() to 1
                2 -> 0xFF892BE2.toInt() to 2
                else -> 0xFFFC8281.toInt() to 0
            }
            paint.color = color
            // Alpha is set after the colour, because setting the colour also sets its alpha; 153
            // is 60% opacity.
            paint.alpha = if (selected == null || selected === stage) 255 else 153
            canvas.drawRect(xOf(d, stage.sleepTime), row * level, xOf(d, stage.sleepTime + stage.duration * 60L), row * (level + 1), paint)
        }
    }
}
