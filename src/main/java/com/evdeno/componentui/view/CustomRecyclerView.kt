/*
 * A RecyclerView that divides drags with its parent. On down it stores the touch point. On each
 * move, when it has more than one child, it keeps horizontal drags for itself by blocking parent
 * interception and hands clearly vertical drags back to the parent. The isScroll flag, updated on
 * move, decides whether move, up and cancel events reach RecyclerView's own handling or are
 * consumed here.
 */
package com.evdeno.componentui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.evdeno.common.log.LogUtils

class CustomRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Down-point coordinates in view-local pixels, compared against every later move event of the
     * same gesture.
     */
    private var x1 = 0f
    private var y1 = 0f
    /**
     * Reset on every down; once a move is read as vertical, later moves and the final up or cancel
     * return true without reaching super.
     */
    private var isScroll = false

    override fun onTouchEvent(evt: MotionEvent?): Boolean {
        evt?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    x1 = it.x
                    y1 = it.y
                    isScroll = false
                }
                MotionEvent.ACTION_MOVE -> {
                    // With zero or one child the move goes straight to default handling, and
                    // parent interception is left unchanged.
                    if (childCount > 1) {
                        val x2 = it.x
                        val y2 = it.y
                        var msg = ""
                        // Horizontal is tested first with only a 1 px margin, so it wins over
                        // vertical: down at (100, 200) and move to (98, 50) gives x1 - x2 = 2, a
                        // horizontal result despite 150 px of upward travel.
                        if (x1 - x2 > 1f) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            isScroll = false
                            msg = "向右滑"
                        } else if (x2 - x1 > 1f) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            isScroll = false
                            msg = "向左滑"
                        } else if (y1 - y2 > 100f) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            isScroll = true
                            msg = "向上滑"
                        } else if (y2 - y1 > 100f) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            isScroll = true
                            msg = "向下滑"
                        }
                        LogUtils.e("CustomRecyclerView", "--== $x1 $x2 $msg")

                        // A horizontal or still-unclassified move is passed to RecyclerView, while
                        // a vertical one is swallowed here.
                        if (!isScroll) {
                            return super.onTouchEvent(evt)
                        } else return true


                    } else return super.onTouchEvent(evt)

                }
                // The parent's disallow flag is set one last time from the final classification
                // before the gesture ends.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {

                    if (isScroll) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    return if (!isScroll) {
                        super.onTouchEvent(evt)
                    } else true

                }
                else -> return super.onTouchEvent(evt)

            }
        }


        return super.onTouchEvent(evt)
    }

}
