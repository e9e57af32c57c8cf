/*
 * A custom view that keeps an int progress in 0..max (max is 300) and draws it as a ring, with a
 * clockwise arc from twelve o'clock and a thumb at the arc's end. Touches are turned into progress
 * by angleProgress and stored by setProgress, which clamps, skips unchanged values and tells the
 * listener whether the change came from a touch. The listener hears start on press and stop on
 * release or cancel.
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
 * A round seek bar: a ring track, the progress arc clockwise from the top and a thumb at its end.
 * Dragging around the ring sets the progress (0..max) from the touch angle.
 */
public class Vw_CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(Vw_CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(Vw_CircularSeekBar seekBar);

        void onStartTrackingTouch(Vw_CircularSeekBar seekBar);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 300;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public Vw_CircularSeekBar(Context context) {
        this(context, null);
    }

    public Vw_CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and the 220 dp minimum size are scaled by screen density so they keep the
        // same physical size.
        float d = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(10 * d);
        track.setColor(Color.parseColor("#33FFFFFF"));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(10 * d);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.parseColor("#FC6303"));
        thumb.setColor(Color.WHITE);
        setMinimumWidth((int) (220 * d));
        setMinimumHeight((int) (220 * d));
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener l) {
        listener = l;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int p) {
        setProgress(p, false);
    }

    private void setProgress(int p, boolean fromUser) {
        p = Math.max(0, Math.min(max, p));
        // An unchanged value redraws nothing and makes no callback, so dragging within one step
        // reports only once.
        if (p == progress) return;
        progress = p;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The view is always measured square, taking the smaller of the resolved width and height.
        int s = Math.min(w, h);
        setMeasuredDimension(s, s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is inset by one stroke width so the stroke and the thumb, whose radius equals
        // the stroke width, stay inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - track.getStrokeWidth();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, track);
        // E.g. progress 75 of 300 gives a 90 degree sweep, ending at three o'clock.
        float sweep = 360f * progress / max;
        canvas.drawArc(oval, -90, sweep, false, arc);
        double a = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), track.getStrokeWidth(), thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                setProgress(angleProgress(e.getX(), e.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(angleProgress(e.getX(), e.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(e);
    }

    /** Clockwise angle from the top to the touch, as progress. */
    private int angleProgress(float x, float y) {
        // atan2 of (dx, -dy) measures clockwise from straight up: a touch right of centre gives 90
        // degrees, so 75 of 300; a touch left of centre gives -90, moved to 270, so 225.
        double deg = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (deg < 0) deg += 360;
        // Angles just short of 360 round to max rather than wrapping to 0.
        return (int) Math.round(deg / 360 * max);
    }
}
