// Stand-in for the zxinglibrary scanner overlay view (library not served): dims the preview outside a centred square frame.
package com.yzq.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay drawn above the camera preview: a translucent mask with a clear square in the middle
 * (the area the user aims the code into) and its corners marked.
 */
public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
        framePaint.setColor(Color.GREEN);
        framePaint.setStrokeWidth(6f);
    }

    /** The clear square, in this view's coordinates. */
    public Rect getFramingRect() {
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFramingRect();
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, f.top, maskPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, maskPaint);
        canvas.drawRect(f.right, f.top, w, f.bottom, maskPaint);
        canvas.drawRect(0, f.bottom, w, h, maskPaint);
        int c = f.width() / 10;
        canvas.drawLine(f.left, f.top, f.left + c, f.top, framePaint);
        canvas.drawLine(f.left, f.top, f.left, f.top + c, framePaint);
        canvas.drawLine(f.right, f.top, f.right - c, f.top, framePaint);
        canvas.drawLine(f.right, f.top, f.right, f.top + c, framePaint);
        canvas.drawLine(f.left, f.bottom, f.left + c, f.bottom, framePaint);
        canvas.drawLine(f.left, f.bottom, f.left, f.bottom - c, framePaint);
        canvas.drawLine(f.right, f.bottom, f.right - c, f.bottom, framePaint);
        canvas.drawLine(f.right, f.bottom, f.right, f.bottom - c, framePaint);
    }
}
