package com.lh.maschart;

import android.graphics.RectF;

import java.util.List;

/**
 * Geometry and values of a round chart (progress ring or pie). Angles are in degrees, clockwise
 * from 3 o'clock, as Canvas.drawArc takes them.
 */
public class CircleInfo {
    public float centre_x;
    public float centre_y;
    public float mRadius;
    public RectF mRectF;

    /** Value of a full circle. */
    public float SumValue;
    /** Degrees per unit of value. */
    public float d_Angle;
    public float startAngle;
    public float sweepAngle;

    /** Number of scale marks round the circle, the degrees and the value between two of them. */
    public int ScaleNum;
    public float dUnit_Angle;
    public float ScaleUnit;

    public String NameStr;
    public List<CircleSector> SectorLi;
}
