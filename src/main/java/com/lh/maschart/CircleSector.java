package com.lh.maschart;

/**
 * One sector of a pie chart: its value, its legend text and its colour (ARGB).
 */
public class CircleSector {
    public float value;
    public String value_Str;
    public int colorRGB;

    public CircleSector(float value, String value_Str, int colorRGB) {
        this.value = value;
        this.value_Str = value_Str;
        this.colorRGB = colorRGB;
    }
}
