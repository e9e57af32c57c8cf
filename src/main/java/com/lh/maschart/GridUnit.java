package com.lh.maschart;

/**
 * The two axes of a chart's grid, each mapping values to pixels.
 */
public class GridUnit {

    public AxisUnit XAxisU = new AxisUnit();
    public AxisUnit YAxisU = new AxisUnit();

    /**
     * One axis. P0_px..P1_px is its pixel span (left to right for X, top to bottom for Y),
     * divided into ScaleNum scales of dUnit_px pixels. ScaleG holds the value at the end of each
     * scale (ScaleG[ScaleNum-1] is the maximum); d_px is the pixels per unit of value.
     */
    public static class AxisUnit {
        public int ScaleType;
        public int Max;
        public int Min;
        public int ScaleNum;
        public float P0_px;
        public float P1_px;
        public float dUnit_px;
        public float d_px;
        public float[] ScaleG = new float[0];
        /** Factor and DecimalFormat pattern for the scale labels (0.1 and "0.0" show a tenth). */
        public float yK = 1f;
        public String yKFormat = "0";
    }
}
