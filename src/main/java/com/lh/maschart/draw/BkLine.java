/*
 * Draws one series of a line chart on the canvas given at construction. setPointPaint and
 * setBrokenLineData must run before draw, since draw uses their paints and data. draw maps the
 * values to pixel points and fills the area under the line down to the base with a translucent
 * copy of the fill paint. It then strokes the line and marks each point with a ring and a dot.
 */
package com.lh.maschart.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.lh.maschart.ChartType;
import com.lh.maschart.PaintInfo;
import com.lh.maschart.paints.ColorPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Broken (or curved) line of a line chart: the area under it, the line, and a ringed dot at each
 * point.
 */
public class BkLine {

    private final Canvas canvas;
    private int lineType = ChartType.BKLineType.Ployline;
    private ColorPaint circlePaint;
    private ColorPaint dotPaint;
    private List<String> xData = new ArrayList<>();
    private List<Integer> yData = new ArrayList<>();
    /**
     * Multiplies a value into pixels above the base, for example the Y axis' d_px.
     */
    private float yPxPerUnit;

    public BkLine(Canvas canvas) {
        this.canvas = canvas;
    }

    public void setBkLineType(int type) {
        lineType = type;
    }

    public void setPointPaint(ColorPaint circle, ColorPaint dot) {
        circlePaint = circle;
        dotPaint = dot;
    }

    /** One point per X label; yPxPerUnit is the Y axis' pixels per unit of value. */
    public void setBrokenLineData(List<String> x, List<Integer> y, float yPxPerUnit) {
        xData = x;
        yData = y;
        this.yPxPerUnit = yPxPerUnit;
    }

    /**
     * Point i sits in the middle of X slot i, value*yPxPerUnit above yBase_px.
     */
    static List<PointF> points(List<String> x, List<Integer> y, float x0_px, float dUnit_px, float yBase_px, float yPxPerUnit) {
        List<PointF> pts = new ArrayList<>();
        for (int i = 0; i < x.size(); i++) {
            // y needs an entry for every X label, and a null value is plotted on the base line.
            Integer v = y.get(i);
            // Example: x0 100, slot 50, i 1 gives x 175; value 8 at 6.25 px per unit over base 300
            // gives y 250.
            pts.add(new PointF(Base.pointX(x0_px, dUnit_px, i), yBase_px - (v == null ? 0 : v) * yPxPerUnit));
        }
        return pts;
    }

    /** The line through the points: straight segments, or for Curvedline a smooth cubic curve. */
    static Path linePath(List<PointF> pts, int lineType) {
        Path path = new Path();
        for (int i = 0; i < pts.size(); i++) {
            PointF p = pts.get(i);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else if (lineType == ChartType.BKLineType.Curvedline) {
                PointF q = pts.get(i - 1);
                // Both control points sit at the midpoint x and keep the previous and next y, so
                // the curve leaves and enters each point level. From (125,300) to (175,250), the
                // controls are (150,300) and (150,250).
                float mx = (q.x + p.x) / 2;
                path.cubicTo(mx, q.y, mx, p.y, p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }

    public void draw(int chartStyle, float x0_px, float x1_px, float dUnit_px, float yBase_px, PaintInfo info) {
        List<PointF> pts = points(xData, yData, x0_px, dUnit_px, yBase_px, yPxPerUnit);
        // With no X labels nothing is drawn.
        if (pts.isEmpty())
            return;
        Path line = linePath(pts, lineType);
        if (info != null && info.mColPaint != null) {
            // The area follows the line, drops to the base at the last point's x, runs back to the
            // first point's x and closes.
            Path area = new Path(line);
            area.lineTo(pts.get(pts.size() - 1).x, yBase_px);
            area.lineTo(pts.get(0).x, yBase_px);
            area.close();
            // Copying the paint leaves the shared one's style and alpha unchanged.
            Paint fill = new Paint(info.mColPaint);
            fill.setStyle(Paint.Style.FILL);
            fill.setAlpha(0x55);
            canvas.drawPath(area, fill);
        }
        // Without a line paint in info, the line uses a stroked copy of circlePaint.
        Paint stroke = new Paint(info != null && info.mLColPaint != null ? info.mLColPaint : circlePaint);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(3f);
        canvas.drawPath(line, stroke);
        for (PointF p : pts) {
            // The 3 px dot is drawn after the 6 px circle so it shows inside it.
            canvas.drawCircle(p.x, p.y, 6f, circlePaint);
            canvas.drawCircle(p.x, p.y, 3f, dotPaint);
        }
    }
}
