package com.lh.maschart.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.lh.maschart.GridUnit;
import com.lh.maschart.PaintInfo;
import com.lh.maschart.paints.TextPaint;
import com.lh.maschart.utils.DrawUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Axis lines, grid lines and axis labels of the line, bar and flag charts.
 */
public class Axis {

    private static Paint gridPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.parseColor("#66FFFFFF"));
        p.setStrokeWidth(1f);
        p.setPathEffect(new DashPathEffect(new float[]{4f, 4f}, 0));
        return p;
    }

    private static void dashedLine(Canvas canvas, float x0, float y0, float x1, float y1) {
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        canvas.drawPath(path, gridPaint());
    }

    /** The dotted base line from x0 to x1 at y. */
    public static void drawDot_HLine1(Canvas canvas, float x0, float x1, float y) {
        dashedLine(canvas, x0, y, x1, y);
    }

    /**
     * A dotted line at each Y scale and its label left of the plot: the scale value times yK in
     * the yKFormat pattern (32 with 0.1 and "0.0" reads "3.2").
     */
    public static void drawGrid_HAll(Canvas canvas, GridUnit grid, PaintInfo info) {
        GridUnit.AxisUnit x = grid.XAxisU, y = grid.YAxisU;
        DecimalFormat format = new DecimalFormat(y.yKFormat);
        for (int i = 0; i < y.ScaleNum; i++) {
            float py = y.P1_px - y.dUnit_px * (i + 1);
            dashedLine(canvas, x.P0_px, py, x.P1_px, py);
            if (info != null && info.mTxtPaint != null) {
                String label = scaleLabel(format, y.ScaleG[i], y.yK);
                float w = DrawUtils.getTextWidth(label, info.mTxtPaint);
                float h = DrawUtils.getTextHeight(label, info.mTxtPaint);
                canvas.drawText(label, x.P0_px - w - h / 2, py + h / 2, info.mTxtPaint);
            }
        }
    }

    static String scaleLabel(DecimalFormat format, float value, float k) {
        return format.format(value * k);
    }

    /** A dotted vertical line through each point's slot, then the X labels. */
    public static void drawGrid_VAll(Canvas canvas, int chartStyle, GridUnit grid, List<String> labels, TextPaint paint) {
        GridUnit.AxisUnit x = grid.XAxisU, y = grid.YAxisU;
        for (int i = 0; i < labels.size(); i++) {
            float px = Base.pointX(x.P0_px, x.dUnit_px, i);
            dashedLine(canvas, px, y.P0_px, px, y.P1_px);
        }
        drawLabel_VAll(canvas, chartStyle, grid, labels, paint);
    }

    /**
     * The X labels centred under their points. Where the labels are wider than a slot, only every
     * n-th is drawn (the first always), so that none overlap.
     */
    public static void drawLabel_VAll(Canvas canvas, int chartStyle, GridUnit grid, List<String> labels, TextPaint paint) {
        GridUnit.AxisUnit x = grid.XAxisU, y = grid.YAxisU;
        float widest = 0, tallest = 0;
        for (String s : labels) {
            widest = Math.max(widest, DrawUtils.getTextWidth(s, paint));
            tallest = Math.max(tallest, DrawUtils.getTextHeight(s, paint));
        }
        int step = labelStep(widest + tallest / 2, x.dUnit_px);
        for (int i = 0; i < labels.size(); i += step) {
            String s = labels.get(i);
            float px = Base.pointX(x.P0_px, x.dUnit_px, i);
            canvas.drawText(s, px - DrawUtils.getTextWidth(s, paint) / 2, y.P1_px + tallest * 1.5f, paint);
        }
    }

    /** Every how many slots a label of the given width fits. */
    static int labelStep(float labelWidth, float slotWidth) {
        if (slotWidth <= 0)
            return 1;
        return Math.max(1, (int) Math.ceil(labelWidth / slotWidth));
    }
}
