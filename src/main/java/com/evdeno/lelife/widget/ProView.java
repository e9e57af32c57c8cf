/*
 * Draws a fully rounded bar that fills its bounds, painted with a three-colour horizontal gradient
 * spread over the current width. A narrower bar therefore shows the whole colour range compressed,
 * not a cut-off part of it.
 */
package com.evdeno.lelife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The filled part of ColorfulProgressView: a rounded bar with a colour gradient over its width.
 */
public class ProView extends View {

    private static final int[] COLORS = {0xFF4FC3F7, 0xFF1E88E5, 0xFF7E57C2};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProView(Context context) {
        super(context);
    }

    public ProView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Skips drawing before layout or while collapsed, which would also give LinearGradient a
        // zero-length span.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Rebuilt on each draw so the gradient follows the width; null positions spread the
        // colours evenly, at 0, w/2 and w.
        paint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
        rect.set(0, 0, w, h);
        // A corner radius of half the height turns the ends into semicircles; a 10 px tall bar
        // gets radius 5.
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
    }
}
