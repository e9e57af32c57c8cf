/*
 * A custom view that draws a rounded track with a round knob at knobX and moves the knob with the
 * finger. The knob is as wide as the view is high, so it can travel width minus height. Letting go
 * past nine tenths of that travel reports an unlock with index 0. Every release or cancel, open or
 * not, puts the knob back at the left end.
 */
package com.evdeno.tjdmainS2.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The workout's lock bar: a knob the user slides to the right end to unlock the screen; the
 * knob springs back when let go before the end.
 */
public class Vw_Bar_Lock extends View {

    public interface OnLockOpenListener {
        void OnLockOpen(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnLockOpenListener listener;
    private float knobX;
    private boolean dragging;

    public Vw_Bar_Lock(Context context) {
        super(context);
    }

    public Vw_Bar_Lock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLockOpenListener(OnLockOpenListener listener) {
        this.listener = listener;
    }

    private float knobSize() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. a 300 by 60 bar gives travel 240; letting go with knobX at 216 or more opens it.
        float travel = getWidth() - knobSize();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only on or left of the knob's right edge; returning false then
                // lets the rest of that gesture go elsewhere.
                dragging = event.getX() <= knobX + knobSize();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Centres the knob under the finger, clamped to 0..travel.
                    knobX = Math.max(0, Math.min(travel, event.getX() - knobSize() / 2));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The travel > 0 test keeps a bar no wider than its height from opening at knobX
                // 0.
                boolean open = dragging && travel > 0 && knobX >= travel * 0.9f;
                dragging = false;
                knobX = 0;
                invalidate();
                if (open && listener != null) listener.OnLockOpen(0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        paint.setColor(Color.parseColor("#33FFFFFF"));
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX + r, r, r * 0.85f, paint);
    }
}
