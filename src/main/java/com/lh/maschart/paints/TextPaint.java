package com.lh.maschart.paints;

import android.graphics.Paint;

import com.lh.maschart.Charts;

/**
 * Anti-aliased paint for chart labels.
 */
public class TextPaint extends Paint {

    public TextPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    /** colorId is a colour resource of the host app, textSize is in pixels. */
    public TextPaint(int colorId, float textSize) {
        this();
        setColor(Charts.Color(colorId));
        setTextSize(textSize);
    }
}
