package com.lh.maschart.utils;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text measuring for chart labels.
 */
public class DrawUtils {

    /** Height of the text's ink (its bounds), in pixels. */
    public static float getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /** Advance width of the text, in pixels. */
    public static float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }
}
