// Stand-in for MPAndroidChart's BarEntry (the chart library is not served): a stacked bar at x
// whose y is the sum of its stack values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float[] vals) {
        super(x, 0f);
        yVals = vals;
        float sum = 0f;
        for (float v : vals) sum += v;
        setY(sum);
    }

    public float[] getYVals() {
        return yVals;
    }
}
