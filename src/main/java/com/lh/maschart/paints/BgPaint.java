package com.lh.maschart.paints;

import android.graphics.Paint;

import com.lh.maschart.Charts;

/**
 * Paint of a chart's background.
 */
public class BgPaint extends Paint {

    public BgPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.FILL);
    }

    /** colorId is a colour resource of the host app. */
    public BgPaint(int colorId) {
        this();
        setColor(Charts.Color(colorId));
    }
}
