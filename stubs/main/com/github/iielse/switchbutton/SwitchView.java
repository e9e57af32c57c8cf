// Stand-in for the switch-button library's SwitchView (not served by the registry): a tap flips it, callers read and set it.
// It draws as a plain shape: a rounded track, green when on and grey when off, with a white knob at the on or off end.
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    private static final int ON = 0xFF4CAF50, OFF = 0xFFBDBDBD;

    private boolean opened;
    private final Paint knob = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable track = new GradientDrawable();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        knob.setColor(0xFFFFFFFF);
        track.setColor(OFF);
        setBackground(track);
    }

    @Override
    public boolean performClick() {
        setOpened(!opened);
        return super.performClick();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        setSelected(opened);
        track.setColor(opened ? ON : OFF);
        invalidate();
    }

    /** 48 x 28 dp unless the layout gives a size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * dp), widthMeasureSpec), resolveSize((int) (28 * dp), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        track.setCornerRadius(h / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() * 0.4f;
        float c = getHeight() / 2f;
        canvas.drawCircle(opened ? getWidth() - c : c, c, r, knob);
    }
}
