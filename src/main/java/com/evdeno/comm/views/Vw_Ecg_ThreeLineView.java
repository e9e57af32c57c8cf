package com.evdeno.comm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ECG health score on a bar of three coloured parts (0-59 poor, 60-79 fair, 80-100 good) with a
 * marker and the score above it.
 */
public class Vw_Ecg_ThreeLineView extends View {

    private static final int[] BOUNDS = {0, 60, 80, 100};
    private static final int[] COLORS = {Color.parseColor("#E7513C"), Color.parseColor("#F39A1E"), Color.parseColor("#3D9D64")};

    private int mScore;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Vw_Ecg_ThreeLineView(Context context) {
        super(context);
    }

    public Vw_Ecg_ThreeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Vw_Ecg_ThreeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The score, held to 0..100. */
    public void setSorce(int score) {
        mScore = Math.max(0, Math.min(100, score));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float lineY = h * 0.75f, lineH = h * 0.1f;
        for (int i = 0; i < 3; i++) {
            mPaint.setColor(COLORS[i]);
            canvas.drawRect(w * BOUNDS[i] / 100f, lineY, w * BOUNDS[i + 1] / 100f, lineY + lineH, mPaint);
        }
        float x = w * mScore / 100f;
        int part = mScore >= BOUNDS[2] ? 2 : mScore >= BOUNDS[1] ? 1 : 0;
        mPaint.setColor(COLORS[part]);
        canvas.drawCircle(x, lineY + lineH / 2, lineH, mPaint);
        mPaint.setTextSize(h * 0.35f);
        String s = String.valueOf(mScore);
        float tx = Math.max(0, Math.min(w - mPaint.measureText(s), x - mPaint.measureText(s) / 2));
        canvas.drawText(s, tx, lineY - lineH, mPaint);
    }
}
