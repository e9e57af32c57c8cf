// Stand-in for MPAndroidChart's Entry (the chart library is not served): a point at x with value y.
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    void setY(float y) {
        this.y = y;
    }
}
