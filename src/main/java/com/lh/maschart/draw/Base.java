package com.lh.maschart.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lh.maschart.ChartType;
import com.lh.maschart.ChtPonit;
import com.lh.maschart.GridUnit;

/**
 * Geometry shared by the charts: axis scaling, the number of points an axis type shows, point
 * positions on a circle and the background.
 */
public class Base {

    /**
     * Lays an axis over the pixels P0_px..P1_px: scaleNum scales of (P1-P0)/scaleNum pixels,
     * ScaleG[i] = min + (max-min)*(i+1)/scaleNum, and d_px = (P1-P0)/(max-min) pixels per unit.
     * For example max 32, min 0, 4 scales over 100..300 px: scales of 50 px at 8, 16, 24, 32 and
     * 6.25 px per unit.
     */
    public static void SetLAxisUint_Value(int scaleType, GridUnit.AxisUnit axis, int max, int min,
                                          int scaleNum, float p0_px, float p1_px) {
        axis.ScaleType = scaleType;
        axis.Max = max;
        axis.Min = min;
        axis.ScaleNum = scaleNum;
        axis.P0_px = p0_px;
        axis.P1_px = p1_px;
        float span = p1_px - p0_px;
        axis.dUnit_px = span / scaleNum;
        axis.d_px = max == min ? 0 : span / (max - min);
        axis.ScaleG = new float[Math.max(scaleNum, 0)];
        for (int i = 0; i < axis.ScaleG.length; i++)
            axis.ScaleG[i] = min + (max - min) * (i + 1) / (float) scaleNum;
    }

    /**
     * How many points the X axis holds for an axis type: a week 7, a month 31, a year 12; a value
     * axis holds as many points as there are.
     */
    public static int GetPointLimit(int chartStyle, int size) {
        switch (chartStyle) {
            case ChartType.AxisType.WEEK:
                return 7;
            case ChartType.AxisType.MONTH:
                return 31;
            case ChartType.AxisType.YEAR:
                return 12;
            default:
                return size;
        }
    }

    /** X pixel of point i: the middle of its slot on the axis. */
    static float pointX(float x0_px, float dUnit_px, int i) {
        return x0_px + dUnit_px * (i + 0.5f);
    }

    /** The point at angleDeg (clockwise from 3 o'clock) on the circle round centre. */
    public static ChtPonit Get_AngleToPointOn_Circle(ChtPonit centre, float radius, float angleDeg) {
        double rad = Math.toRadians(angleDeg);
        return new ChtPonit((float) (centre.x + radius * Math.cos(rad)),
                (float) (centre.y + radius * Math.sin(rad)));
    }

    /** Fills the whole canvas with a rounded rectangle. */
    public static void RoundRect_BG(Canvas canvas, float rx, float ry, Paint paint) {
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), rx, ry, paint);
    }
}
