package com.lh.maschart;

import android.content.Context;

import com.lh.maschart.utils.UiUtils;

/**
 * Margins of a chart's plot area inside the view and the default text size, in pixels.
 */
public class ChartConstant {

    public float margin_top;
    public float margin_bottom;
    public float margin_left;
    public float margin_right;
    public float text_size;

    public ChartConstant(Context context) {
        // The first chart built registers the context the colour ids are resolved with.
        if (Charts.getContext() == null)
            Charts.init(context);
        // Room above for the top grid label, below for the X labels, left for the Y labels.
        margin_top = UiUtils.dpToPx(context, 15);
        margin_bottom = UiUtils.dpToPx(context, 20);
        margin_left = UiUtils.dpToPx(context, 30);
        margin_right = UiUtils.dpToPx(context, 10);
        text_size = UiUtils.dpToPx(context, 8);
    }
}
