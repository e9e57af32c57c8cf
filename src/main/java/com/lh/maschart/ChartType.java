package com.lh.maschart;

/**
 * Kinds of chart axes, line shapes and bar shapes.
 */
public class ChartType {

    /** What the X axis spans: the points given (VALUE), a week, a month or a year. */
    public static class AxisType {
        public static final int VALUE = 0;
        public static final int WEEK = 1;
        public static final int MONTH = 2;
        public static final int YEAR = 3;
    }

    public static class BKLineType {
        /** Straight segments between the points. */
        public static final int Ployline = 0;
        /** A smooth curve through the points. */
        public static final int Curvedline = 1;
    }

    public static class BarShapeType {
        public static final int RECTANGLE = 0;
        public static final int ROUND_RECTANGLE = 1;
    }
}
