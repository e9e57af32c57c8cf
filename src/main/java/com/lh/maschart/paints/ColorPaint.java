package com.lh.maschart.paints;

import android.graphics.Paint;

import com.lh.maschart.Charts;

/**
 * Anti-aliased fill paint for chart shapes.
 */
public class ColorPaint extends Paint {

    public ColorPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.FILL);
    }

    /** colorId is a colour resource of the host app. */
    public ColorPaint(int colorId) {
        this();
        setColor(Charts.Color(colorId));
    }
}
