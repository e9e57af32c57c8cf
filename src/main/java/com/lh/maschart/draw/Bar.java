package com.lh.maschart.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lh.maschart.ChartType;
import com.lh.maschart.GridUnit;
import com.lh.maschart.paints.ColorPaint;
import com.lh.maschart.paints.TextPaint;
import com.lh.maschart.utils.DrawUtils;

import java.util.List;

/**
 * Bars of a bar chart, one per X label, standing on the Y axis' base line.
 */
public class Bar {

    private int shape = ChartType.BarShapeType.RECTANGLE;
    private Paint barPaint;
    private boolean valueText;
    private Canvas canvas;
    private float barWidth;
    private float interval;
    private float topValue;
    private TextPaint valPaint;

    public void setBarShape(int shape) {
        this.shape = shape;
    }

    public void setBarPaint(ColorPaint paint) {
        barPaint = paint;
    }

    /** Whether each bar shows its value (or its text from the text list) above it. */
    public void setIsBarInnerValueText(boolean show) {
        valueText = show;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /** Bar width and the distance between two bars' centres, in pixels. */
    public void setBarWidthAndInterval(float width, float interval) {
        barWidth = width;
        this.interval = interval;
    }

    /** The value of a bar that reaches the top of the plot. */
    public void setTopValue(float top) {
        topValue = top;
    }

    public void setValTxtPaint(TextPaint paint) {
        valPaint = paint;
    }

    /** Bar height for a value: its share of the top value, of the plot's height. */
    static float barHeight(float value, float topValue, float plotHeight) {
        if (topValue <= 0)
            return 0;
        return plotHeight * value / topValue;
    }

    public void drawBar(int chartStyle, List<String> xLabels, List<String> texts, List<Integer> values, GridUnit grid) {
        GridUnit.AxisUnit x = grid.XAxisU, y = grid.YAxisU;
        float plotHeight = y.P1_px - y.P0_px;
        for (int i = 0; i < xLabels.size(); i++) {
            Integer v = values.get(i);
            float value = v == null ? 0 : v;
            float cx = Base.pointX(x.P0_px, interval, i);
            float h = barHeight(value, topValue, plotHeight);
            RectF r = new RectF(cx - barWidth / 2, y.P1_px - h, cx + barWidth / 2, y.P1_px);
            if (shape == ChartType.BarShapeType.ROUND_RECTANGLE)
                canvas.drawRoundRect(r, barWidth / 2, barWidth / 2, barPaint);
            else
                canvas.drawRect(r, barPaint);
            if (valueText && valPaint != null && value > 0) {
                String s = i < texts.size() ? texts.get(i) : String.valueOf(v);
                canvas.drawText(s, cx - DrawUtils.getTextWidth(s, valPaint) / 2, r.top - 4f, valPaint);
            }
        }
    }
}
