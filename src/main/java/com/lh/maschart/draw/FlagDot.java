/*
 * Draws the flags from state set beforehand: setPointPaint and setBrokenLineData must both be
 * called before draw. draw turns the stored lists into pixel points through BkLine.points and
 * paints each flag on the canvas given at construction.
 */
package com.lh.maschart.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lh.maschart.PaintInfo;
import com.lh.maschart.paints.ColorPaint;
import com.lh.maschart.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Flags of a flag chart: for each measured point a pole from the base line up to the value, a
 * ringed dot on top and the value above it. A value of 0 (nothing measured) draws nothing.
 */
public class FlagDot {

    private final Canvas canvas;
    private ColorPaint circlePaint;
    private ColorPaint dotPaint;
    private List<String> xData = new ArrayList<>();
    private List<Integer> yData = new ArrayList<>();
    private float yPxPerUnit;

    public FlagDot(Canvas canvas) {
        this.canvas = canvas;
    }

    public void setPointPaint(ColorPaint circle, ColorPaint dot) {
        circlePaint = circle;
        dotPaint = dot;
    }

    public void setBrokenLineData(List<String> x, List<Integer> y, float yPxPerUnit) {
        xData = x;
        yData = y;
        this.yPxPerUnit = yPxPerUnit;
    }

    public void draw(int chartStyle, float x0_px, float x1_px, float dUnit_px, float yBase_px, PaintInfo info) {
        List<PointF> pts = BkLine.points(xData, yData, x0_px, dUnit_px, yBase_px, yPxPerUnit);
        // The pole paint is a copy, so making it a 2 px stroke leaves the shared line paint or
        // circlePaint unchanged.
        Paint pole = new Paint(info != null && info.mLColPaint != null ? info.mLColPaint : circlePaint);
        pole.setStyle(Paint.Style.STROKE);
        pole.setStrokeWidth(2f);
        // yData is indexed by the points' positions, so it needs at least as many entries as pts.
        for (int i = 0; i < pts.size(); i++) {
            Integer v = yData.get(i);
            if (v == null || v == 0)
                continue;
            PointF p = pts.get(i);
            canvas.drawLine(p.x, yBase_px, p.x, p.y, pole);
            // The 6 px ring goes first and the 3 px dot over it; the other order would hide the
            // dot.
            canvas.drawCircle(p.x, p.y, 6f, circlePaint);
            canvas.drawCircle(p.x, p.y, 3f, dotPaint);
            if (info != null && info.mTxtPaint != null) {
                String s = String.valueOf(v);
                // Shifting left by half the text width centres the label. Its baseline sits 10 px
                // above the dot's centre, which is 4 px above the ring's edge.
                canvas.drawText(s, p.x - DrawUtils.getTextWidth(s, info.mTxtPaint) / 2, p.y - 10f, info.mTxtPaint);
            }
        }
    }
}
